package com.renmeren.roseqobuz.service

/**
 * The playback service's log tag, shared by the files of this package.
 */
internal const val TAG: String = "QobuzMediaPlayService"
