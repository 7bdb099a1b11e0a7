/*
 * Holds an optional list of user picks on top of the group response fields.
 */
package com.renmeren.roseqobuz.data

import java.util.ArrayList

class UserPickResponse : GroupResponseData() {
    var userPicks: ArrayList<UserPickData>? = null
}
