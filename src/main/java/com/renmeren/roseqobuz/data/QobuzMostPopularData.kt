/*
 * Each Item pairs a type string with JSON that has not been parsed yet, so one list can mix
 * artists, playlists and albums. Callers dispatch on type before they parse content.
 */
package com.renmeren.roseqobuz.data

import com.google.gson.JsonElement

/**
 * The most_popular part of catalog/search. items is a val so that callers can smart-cast it after
 * a null check; Gson still fills it.
 */
class QobuzMostPopularData {
    val items: ArrayList<Item>? = null

    /**
     * type is "artists", "playlists", "albums" or another kind; content is that kind's object,
     * kept as raw JSON so that callers parse it as the matching class.
     */
    class Item {
        var type: String? = null
        var content: JsonElement? = null
    }
}
