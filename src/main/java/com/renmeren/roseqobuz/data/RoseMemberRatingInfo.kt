/*
 * Rating change payload: a type string, a favorite flag that defaults to false and a star count
 * that defaults to 0.
 */
package com.renmeren.roseqobuz.data

class RoseMemberRatingInfo {
    var type: String? = null
    var favorite: Boolean = false
    var star: Int = 0
}
