package com.renmeren.roseqobuz.service

/**
 * Private to this file, so other files repeat the literal.
 */
private const val TAG: String = "QobuzMediaPlayService"
