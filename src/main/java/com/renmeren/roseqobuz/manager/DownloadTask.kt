/*
 * Tracks one track's download to a file path, with mutable state, progress and byte count that
 * start at pending and zero.
 */
package com.renmeren.roseqobuz.manager

import com.renmeren.roseqobuz.data.QobuzTrack

data class DownloadTask(
    val track: QobuzTrack,
    var filePath: String,
    var state: DownloadState = DownloadState.PENDING,
    var progress: Int = 0,
    var totalBytes: Long = 0
)
