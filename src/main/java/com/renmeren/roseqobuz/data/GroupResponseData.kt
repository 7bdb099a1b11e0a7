package com.renmeren.roseqobuz.data

/**
 * Base of the member-server list answers.
 */
open class GroupResponseData
