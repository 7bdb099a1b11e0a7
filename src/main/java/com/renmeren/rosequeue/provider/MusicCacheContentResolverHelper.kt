/*
 * Looks up, deletes and clears music cache records held by a content provider, always through the
 * single CONTENT_URI. The resolver is taken from the given Context once at construction and shared
 * by every method. getItem runs a query and maps one row into CacheData. The two delete methods
 * either delete by a selection or invoke the provider's named deleteAll method.
 */
package com.renmeren.rosequeue.provider

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri

class MusicCacheContentResolverHelper(private var mContext: Context) {
    private val contentResolver: ContentResolver
    /**
     * path is passed as the query's selection text and media as its only selection argument, so
     * the caller supplies the whole filter clause.
     */
    fun getItem(
        path: String,
        media: String
    ): CacheData? {
        val cursor: Cursor? =
            contentResolver.query(CONTENT_URI, null, path, arrayOf(media), null)
        // A null cursor and an empty cursor both give null. The cursor is closed on every return.
        if (cursor != null && cursor.count > 0) cursor.use {
            // The return inside the loop means only the first matching row is read; any later rows
            // are ignored.
            while (cursor.moveToNext()) {
                val id = cursor.getColumnIndex("id")
                cursor.getLong(id)
                val srcPath = cursor.getColumnIndex("srcPath")
                val srcPathValue = cursor.getString(srcPath)
                val time = cursor.getColumnIndex("time")
                val timeValue = cursor.getString(time)
                val state = cursor.getColumnIndex("state")
                val playState = cursor.getInt(state)
                val type = cursor.getColumnIndex("type")
                val playType = cursor.getString(type)
                val formatIndex = cursor.getColumnIndex("currentFormatId")
                val formatId = cursor.getInt(formatIndex)
                return CacheData(
                    srcPathValue,
                    timeValue,
                    playState,
                    playType,
                    formatId
                )
            }
        } else {
            cursor?.close()
            return null
        }
        return null
    }

    /**
     * path is the entire selection clause with no arguments, so which rows go is decided by that
     * text and the provider.
     */
    fun deleteItem(path: String) {
        contentResolver.delete(CONTENT_URI, path, null)
    }

    /**
     * Both branches call the provider method deleteAll; they differ only in the arg string
     * dirRemove, which is passed when isDbDelete is false.
     */
    fun deleteAll(isDbDelete: Boolean) {
        if (isDbDelete)
            contentResolver.call(CONTENT_URI, "deleteAll", null, null)
        else
            contentResolver.call(CONTENT_URI, "deleteAll", "dirRemove", null)
    }

    /**
     * Holds the values read from one row of the srcPath, time, state, type and currentFormatId
     * columns.
     */
    data class CacheData(
        var srcPath: String,
        var time: String,
        var state: Int = 0,
        var type: String,
        var currentFormatId: Int = 0
    )

    companion object {
        const val AUTHORITY = "com.renmeren.rosequeue.cache.provider.MusicCacheProvider"
        const val MUSIC_CACHE = "music_cache"
        const val URI_STRING = "content://$AUTHORITY/$MUSIC_CACHE"
        val CONTENT_URI: Uri = Uri.parse(URI_STRING)
    }

    init {
        contentResolver = mContext.contentResolver
    }
}
