package com.renmeren.roseqobuz.data

/**
 * Base of the member-server answers that are only checked for success.
 */
open class RoseResponseState
