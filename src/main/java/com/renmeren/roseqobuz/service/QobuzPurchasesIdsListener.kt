/*
 * Stores the user's purchased ids. A non-null reply body is cast to QobuzPurchasesIds, serialized
 * back to JSON with Gson, and saved through SharedPrefManager. Null bodies, errors and failures
 * store nothing.
 */
package com.renmeren.roseqobuz.service

import com.renmeren.roseqobuz.common.SharedPrefManager
import com.renmeren.roseqobuz.network.QobuzPurchasesIds
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.google.gson.GsonBuilder

import retrofit2.Call
import retrofit2.Response

internal class QobuzPurchasesIdsListener : QobuzServiceGenerator.RequestEvent.onListener {
    override fun onResponse(networkResponse: Response<out Any?>?) {
        networkResponse?.body()?.let { it ->
            val qobuzPurchasesIds = it as QobuzPurchasesIds
            val gson = GsonBuilder().create()
            // Passing the class explicitly makes Gson serialize by the declared type.
            val json = gson.toJson(qobuzPurchasesIds, QobuzPurchasesIds::class.java)

            SharedPrefManager.setUserPurchasesIdsData(json)
        }
    }

    override fun onTotalError(code: Int, message: String) {}
    override fun onFailure(call: Call<out Any>, throwable: Throwable) {}

}
