/*
 * Wraps article data on top of the shared Qobuz status fields, read-only outside.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzArticleData

class QobuzArticleResponse : QobuzResponse() {
    var articles: QobuzArticleData? = null
        private set
}
