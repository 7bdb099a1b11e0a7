/*
 * Gson holder for a list of articles; items stays null when the list is absent.
 */
package com.renmeren.roseqobuz.data

class QobuzArticleData {
    var items: ArrayList<QobuzArticle>? = null
}
