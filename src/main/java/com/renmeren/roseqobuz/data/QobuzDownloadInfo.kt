/*
 * Immutable record of one track's download: track id, its title, artist and release, a state
 * string, a size and an integer progress.
 */
package com.renmeren.roseqobuz.data

data class QobuzDownloadInfo(val trackId: Int,
                             val title: String,
                             val artist: String,
                             val release: String,
                             val state: String,
                             val size: Long,
                             val progress: Int
                             )
