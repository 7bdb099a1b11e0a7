/*
 * The four stages a download task can report; a new DownloadTask starts at PENDING.
 */
package com.renmeren.roseqobuz.manager

enum class DownloadState {
    PENDING,
    IN_PROGRESS,
    FINISHED,
    ERROR
}
