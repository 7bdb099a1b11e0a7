/*
 * Wraps the streaming-service HTTP API behind static helpers. Each helper builds a Retrofit
 * service from QobuzServiceGenerator, adds the header map from KtUtils.getQobuzHeaderMap, and
 * reports results to small listener interfaces while showing and hiding an optional ProgressBar.
 * Requests run one of three ways: a blocking execute for the token refresh,
 * QobuzServiceGenerator.request with a RequestEvent for Call-based endpoints, or RxJava
 * observables run on the io scheduler and observed on the main thread. Tokens, the login user item
 * and the search filter are shared through SharedPrefManager, and login state changes go out as
 * broadcasts and UpdateEvent posts on BusProvider. Login runs setQobuzLogin first, which stores
 * the tokens and then calls getQobuzUserInfo to build and save the full user item.
 */
package com.renmeren.roseqobuz.network

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ProgressBar

import com.renmeren.remotecontrol.define.ControlConst
import com.renmeren.rosepremium.remote.network.data.tidal.QobuzAccessTokenData
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.SharedPrefManager
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzSearchFilterData
import com.renmeren.roseqobuz.data.QobuzUserInfoData
import com.renmeren.roseqobuz.data.QobuzUserItem
import com.renmeren.roseqobuz.eventbus.BusProvider
import com.renmeren.roseqobuz.eventbus.UpdateEvent
import com.renmeren.roseqobuz.ui.activity.QobuzViewAllActivity
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.LogUtil
import com.renmeren.roseqobuz.utils.Utils
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import retrofit2.Call
import okhttp3.ResponseBody
import retrofit2.Response

class QobuzCall {
    companion object {
        /**
         * Tag passed to LogUtil.logD for the log lines here; the entry trace in
         * setQobuzRefreshToken uses its own tag with Log.d.
         */
        private const val TAG = "devlog"
        /**
         * Holds the subscription from the latest toggleFavoritePlaylist call. It is one companion
         * field shared by all callers, so each new toggle replaces the previous reference.
         */
        private var favDisposable: Disposable? = null

        /**
         * Receives a parsed response body from getInfoBase, or onfailed when there is no body, a
         * failure or an error code.
         */
        interface InfoListener {
            fun requestData(data : Any?)
            fun onfailed()
        }

        /**
         * Receives the raw Retrofit Response so the caller can read the code and body itself;
         * onFail carries no detail about the cause.
         */
        interface onCallListener {
            fun onSuccess(networkResponse: Response<*>?)
            fun onFail()
        }

        /**
         * Refreshes the access token with the stored refresh token and blocks on call.execute, so
         * it must run off the Android main thread. An IOException returns null without touching
         * storage. A null body also returns null, but first broadcasts the logout action. When a
         * body arrives, the new access token, refresh token and expiry are written to preferences
         * and a saved login user item is rewritten with the same three values. A login-state
         * broadcast and a REFRESH UpdateEvent follow, and the mIsRefreshToken flag is cleared
         * before the body is returned.
         */
        @JvmStatic
        fun setQobuzRefreshToken(context : Context?): QobuzAccessTokenData? {
            Log.d("devtrace", "<--  setQobuzRefreshToken() ")
            val refreshToken = SharedPrefManager.getStringPreferences("QOBUZ_RefreshToken", "")
            LogUtil.logD(TAG,"devlog setQobuzRefreshToken old refreshToken loaded")

            // The token request carries the client id, the client secret, the stored refresh token
            // and the refresh_token grant type.
            val call = QobuzServiceGenerator.refreshTokenCreateService(QobuzAPI.Client::class.java)
                    .requestRefreshToken(QobuzAPI.ID,
                            QobuzAPI.CLIENT_SECRET,
                            refreshToken, "refresh_token")


            var responseBody : QobuzAccessTokenData? = null
            try {
                // A null call or a null body both leave responseBody null, which leads to the
                // logout branch below.
                responseBody = call?.execute()?.body()
            } catch (e: IOException) {
                e.printStackTrace()
                return responseBody
            }
            try {
                if (responseBody == null) {
                    LogUtil.logD(TAG,"devlog qobuz logout 2")
                    context?.sendBroadcast(Intent("com.renmeren.roseqobuz.logout"))
                    return null
                } else {
                    LogUtil.logD(TAG,"devlog setQobuzRefreshToken new AccessToken received")
                    LogUtil.logD(TAG,"devlog setQobuzRefreshToken new refreshToken received")
                    SharedPrefManager.setStringPreferences("QOBUZ_AccessToken", responseBody.access_token)
                    SharedPrefManager.setStringPreferences("QOBUZ_RefreshToken", responseBody.refresh_token)
                    SharedPrefManager.setIntgerPreferences("QOBUZ_ExpiresIn", responseBody.expires_in)
                    // Runs only when a non-empty login user item is saved: its JSON is read back,
                    // the three token fields are replaced, and the item is written again, so later
                    // readers of the item see the fresh tokens.
                    SharedPrefManager.getStringPreferences("QOBUZ_LoginUserItem", "")?.takeIf { it.isNotEmpty() }?.let {

                        val qobuzUserItem : QobuzUserItem = Gson().fromJson(it, QobuzUserItem::class.java)
                                .apply {
                                    this.user_auth_token = responseBody.access_token!!
                                    this.user_refresh_token = responseBody.refresh_token!!
                                    this.user_expires_in = responseBody.expires_in
                                }
                        val user = GsonBuilder().create().toJson(qobuzUserItem, QobuzUserItem::class.java)
                        SharedPrefManager.setStringPreferences("QOBUZ_LoginUserItem", user)

                        // The broadcast and the REFRESH event fire only when a saved user item
                        // exists; with no item, only the token preferences change.
                        context?.sendBroadcast(Intent()
                                .setAction("com.renmeren.common.ACTION_LOGIN_STATE_CHANGE")
                                .putExtra("Type", ControlConst.PLAY_TYPE.QOBUZ.toString())
                        )
                        BusProvider.getInstance().post(UpdateEvent(UpdateEvent.TYPE.REFRESH))
                    }
                    // Cleared only on this success path; the earlier returns leave the flag as it
                    // was.
                    QobuzServiceGenerator.mIsRefreshToken = false
                    LogUtil.logD(TAG,"devlog qobuz mIsRefreshToken false 1")
                    return responseBody
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return responseBody
        }
        /**
         * Opens QobuzViewAllActivity for album, artist, track, album-track and playlist modes,
         * putting the mode's own object under qobuz_data plus extras specific to that mode. Any
         * other mode leaves intent null, so nothing starts. For example, a TRACK item sends its
         * track, groupId and isUserMode, then the shared mode, path and title extras.
         */
        fun sendQobuzViewAll(context: Context, modeItem : QobuzModeItem) {
            var intent : Intent? = null
            when(modeItem.modeType) {
                QobuzModeItem.TYPE.ALBUM -> {
                    intent = Intent(context, QobuzViewAllActivity::class.java)
                    intent.putExtra("qobuz_data", modeItem.album)
                    intent.putExtra("is_purchases", modeItem.isPurchases)
                }
                QobuzModeItem.TYPE.ARTIST -> {
                    intent = Intent(context, QobuzViewAllActivity::class.java)
                    intent.putExtra("qobuz_data", modeItem.artist)
                }
                QobuzModeItem.TYPE.TRACK, QobuzModeItem.TYPE.ALBUM_TRACK -> {
                    intent = Intent(context, QobuzViewAllActivity::class.java)
                    intent.putExtra("qobuz_data", modeItem.track)
                    intent.putExtra("group_id", modeItem.groupId)
                    intent.putExtra("user_mode", modeItem.isUserMode)
                }
                QobuzModeItem.TYPE.PLAYLIST -> {
                    intent = Intent(context, QobuzViewAllActivity::class.java)
                    intent.putExtra("qobuz_data", modeItem.playlist)
                }
                else -> intent = null
            }
            // The extras that every handled mode needs are added here, after the branch, so each
            // branch sets only what differs.
            intent?.run {
                this.putExtra("qobuz_mode", modeItem.modeType)
                this.putExtra("qobuz_url", modeItem.path)
                this.putExtra("qobuz_title", modeItem.title)
                context.startActivity(this)
            }
        }

        /**
         * Fetches one page of the user's playlists, with limit and offset passed straight to the
         * endpoint. Only a response reaches the listener, through onSuccess. A failure or an error
         * code only hides the progress bar, and the listener is not called in those cases.
         */
        fun getPlaylistInfo(context: Context,
                            limit:Int, offset: Int,
                            pbLoading: ProgressBar?,
                            listener: onCallListener
        ) {
            val api = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
            val call = api.requestGetUserPlaylist(KtUtils.getQobuzHeaderMap(), limit, offset)

            // Shown before the request starts and hidden again in each of the three callbacks.
            pbLoading?.visibility = View.VISIBLE
            QobuzServiceGenerator.request(call, context,
                    QobuzServiceGenerator.RequestEvent(object: QobuzServiceGenerator.RequestEvent.onListener {
                        override fun onResponse(networkResponse: Response<*>) {
                            listener.onSuccess(networkResponse)
                            pbLoading?.visibility = View.GONE
                        }

                        override fun onFailure(call: Call<*>?, throwable: Throwable?) {
                            pbLoading?.visibility = View.GONE
                        }

                        override fun onTotalError(code: Int, message: String) {
                            pbLoading?.visibility = View.GONE
                        }
                    })
            )
        }

        /**
         * Loads one playlist with the Rx client, passing limit and extra to the endpoint
         * unchanged. On the main thread, the listener gets onSuccess with the response or onFail
         * on a stream error. A null pId starts nothing and reports onFail synchronously.
         */
        fun getSinglePlaylistInfo(pId : String?, limit: Int,extra: String,pListener: onCallListener?) {
            val rx = QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)
            // let runs only for a non-null id, so disposable is null exactly when no request was
            // made.
            val disposable = pId?.let { id ->
                rx.requestPlaylistGet(KtUtils.getQobuzHeaderMap(), id, limit, extra)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (pListener != null)
                            {
                                pListener.onSuccess(it)
                            }
                        }, {
                            if (pListener != null)
                            {
                                pListener.onFail()
                            }
                        })
            }
            // No request was started without a playlist id
            if (disposable == null)
            {
                if (pListener != null)
                {
                    pListener.onFail()
                }
            }
        }

        /**
         * Deletes a playlist by id through the Rx client, reporting onSuccess with the response or
         * onFail on a stream error. A null id reports onFail at once, without a request.
         */
        fun deletePlaylist(pContext: Context?, pId : String?,pListener: onCallListener?) {
            val rx = QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)
            if (pId != null) {
                rx.requestPlaylistDelete(KtUtils.getQobuzHeaderMap(), pId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (pListener != null)
                            {
                                pListener.onSuccess(it)
                            }
                        }, {
                            if (pListener != null)
                            {
                                pListener.onFail()
                            }
                        })
            } else {
                if (pListener != null)
                {
                    pListener.onFail()
                }
            }
        }

        /**
         * Removes tracks from a playlist, with all the track ids passed as one string. The outcome
         * reaches the listener on the main thread as onSuccess with the response or onFail on a
         * stream error.
         */
        fun deletePlaylistTrack(pContext: Context?, playlist_id : String?, playlist_track_ids : String?, pListener: onCallListener?) {
            // Both ids must be non-null; the callers always pass them.
            QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)
                    .requestDeleteTreackToPlaylist(KtUtils.getQobuzHeaderMap(), playlist_id!!, playlist_track_ids!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (pListener != null)
                        {
                            pListener.onSuccess(it)
                        }
                    }, {
                        if (pListener != null)
                        {
                            pListener.onFail()
                        }
                    })
        }

        /**
         * Subscribes to or unsubscribes from a playlist given a numeric id: status true picks the
         * subscribe request and false picks the unsubscribe one. Every outcome hides the progress
         * bar, and the listener gets onSuccess only for a successful HTTP status.
         */
        fun toggleFavoritePlaylist(status: Boolean, playlist_id: Int,
                                   pbLoading: ProgressBar?,
                                   listener: onCallListener) {
            val rx = QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)
            // Both branches below assign it before it is used.
            var observable: Observable<Response<QobuzResponse>>? = null

            if(status){
                observable = rx.requestSubscribePlaylist(KtUtils.getQobuzHeaderMap(), playlist_id)
            }else{
                observable = rx.requestUnSubscribePlaylist(KtUtils.getQobuzHeaderMap(), playlist_id)
            }
            pbLoading?.visibility = View.VISIBLE

            // The disposable is kept in the shared companion field rather than returned to the
            // caller.
            favDisposable = observable!!
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A non-2xx HTTP response still arrives here and is reported as onFail. A
                        // transport error goes to the handler below, which reports onFail too.
                        if (it.isSuccessful()) {
                            listener.onSuccess(it)
                        } else {
                            listener.onFail()
                        }
                        pbLoading?.visibility = View.GONE
                    }, {
                        pbLoading?.visibility = View.GONE
                        listener.onFail()
                    })
        }

        /**
         * Queries or toggles the favorite state of an item: status true calls the status endpoint
         * and false the toggle endpoint, both with item_id and itemType. The parsed body, or a
         * failure, reaches the InfoListener through getInfoBase, which also drives the progress
         * bar.
         */
        fun getFavorite(context: Context, pbloading: ProgressBar?,itemType : String ,item_id : String, status: Boolean, listener: InfoListener) {
            val rx = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
            val call = if (status) {
                rx.requestGetFavoriteStatus(KtUtils.getQobuzHeaderMap(), item_id, itemType)
            } else {
                rx.requestGetFavoriteToggle(KtUtils.getQobuzHeaderMap(), item_id, itemType)
            }
            getInfoBase(context, call, pbloading, listener)
        }

        /**
         * Adds tracks to a playlist with the Call client. A success toast appears only when a
         * response arrives. onFinish is called on a response, a failure and an error code alike,
         * so callers use it to end their own waiting state rather than to learn the result.
         */
        fun addPlaylist(pContext: Context, pbLoading: ProgressBar?
                        , pPlaylistId : String?
                        , pTrackIds : String?
                        , pListener : KtUtils.Companion.OnListener?) {
            val rx = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
            // pTrackIds is passed through as given.
            val call = rx.requestAddTreackToPlaylist(KtUtils.getQobuzHeaderMap(), pPlaylistId!!, pTrackIds)
            pbLoading?.visibility = View.VISIBLE
            QobuzServiceGenerator.request(call, pContext,
                    QobuzServiceGenerator.RequestEvent(object: QobuzServiceGenerator.RequestEvent.onListener {
                        override fun onResponse(networkResponse: Response<*>) {
                            Utils.showToast(pContext, R.string.success_insert_playlist)
                            pbLoading?.visibility = View.GONE
                            if (pListener != null)
                            {
                                pListener.onFinish()
                            }
                        }

                        override fun onFailure(call: Call<*>?, throwable: Throwable?) {
                            pbLoading?.visibility = View.GONE
                            if (pListener != null)
                            {
                                pListener.onFinish()
                            }
                        }

                        override fun onTotalError(code: Int, message: String) {
                            pbLoading?.visibility = View.GONE
                            if (pListener != null)
                            {
                                pListener.onFinish()
                            }
                        }
                    })
            )
        }

        /**
         * Fetches the search filter options and caches them as JSON under QOBUZ_SearchFilter for
         * later reads. There is no listener: a null body or a stream error leaves any earlier
         * cached value in place.
         */
        fun getSearchFilter() {
            val rx = QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)

            rx.requestGetSearchFilter(KtUtils.getQobuzHeaderMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val model = it.body()
                        if(model != null) {
                            val gson = GsonBuilder().create()
                            val json = gson.toJson(model, QobuzSearchFilterData::class.java)
                            SharedPrefManager.setStringPreferences("QOBUZ_SearchFilter", json)
                        }
                    }, {
                    })
        }

        /**
         * Fetches file info for a track and forwards a response through onSuccess. A failure
         * reports onFail, and so does an error code other than 404. A 404 is rebuilt as an error
         * Response, so the listener gets onSuccess with code 404 and the message as the body.
         */
        fun getTrackInfo(pContext: Context?, pId : String?,pListener: onCallListener?) {
            QobuzServiceGenerator.request(QobuzServiceGenerator.createService(QobuzAPI.Client::class.java).requestGetTrackFileInfo(
                    KtUtils.getQobuzHeaderMap(), pId!!)
                    , pContext, QobuzServiceGenerator.RequestEvent(object: QobuzServiceGenerator.RequestEvent.onListener {
                override fun onResponse(networkResponse: Response<*>) {
                    if (pListener != null)
                    {
                        pListener.onSuccess(networkResponse)
                    }
                }

                override fun onFailure(call: Call<*>?, throwable: Throwable?) {
                    if (pListener != null)
                    {
                        pListener.onFail()
                    }
                }

                // Retrofit's Response.error accepts only codes of 400 or more, which 404 meets;
                // the body is created with no media type.
                override fun onTotalError(code: Int, message: String) {
                    if (pListener != null)
                    {
                        // The listener tells a missing track apart by the 404 response.
                        if (code == 404) pListener.onSuccess(Response.error<Any>(code, ResponseBody.create(null, message))) else pListener.onFail()
                    }
                }
            }))
        }

        /**
         * Loads an album by id and passes the response to onSuccess; a failure and any error code
         * both report onFail.
         */
        fun getAlbumTrackGet(pContext: Context?, pId : String?,pListener: onCallListener?) {
            val call = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
                    .requestAlbumGet(KtUtils.getQobuzHeaderMap(),pId.toString())

            QobuzServiceGenerator.request(call, pContext, QobuzServiceGenerator.RequestEvent(object: QobuzServiceGenerator.RequestEvent.onListener {
                override fun onResponse(networkResponse: Response<*>) {
                    if (pListener != null)
                    {
                        pListener.onSuccess(networkResponse)
                    }
                }

                override fun onFailure(call: Call<*>?, throwable: Throwable?) {
                    if (pListener != null)
                    {
                        pListener.onFail()
                    }
                }

                override fun onTotalError(code: Int, message: String) {
                    if (pListener != null)
                    {
                        pListener.onFail()
                    }
                }
            }))
        }

        /**
         * Subscribes to or unsubscribes from a playlist given a string id with the Call client,
         * with status choosing which. The call is handed to getInfoBase, so the parsed body
         * reaches the InfoListener.
         */
        fun getSubscribe(context: Context, pbloading: ProgressBar?, item_id: String, status: Boolean, listener: InfoListener) {
            var rx = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
            val call = if (status) {
                rx.requestSubscribePlaylist(KtUtils.getQobuzHeaderMap(), item_id)
            } else {
                rx.requestUnSubscribePlaylist(KtUtils.getQobuzHeaderMap(), item_id)
            }

            getInfoBase(context, call, pbloading, listener)
        }

        /**
         * Runs any Call through QobuzServiceGenerator.request and reduces the outcome to two cases
         * for the InfoListener. A non-null body goes to requestData, while a null body, a failure
         * or an error code go to onfailed. The progress bar is shown first and hidden on every
         * path before the listener is called.
         */
        fun <T> getInfoBase(context: Context,
                            callback: Call<T>, pbloading: ProgressBar?,
                            listener: InfoListener) {
            pbloading?.visibility = View.VISIBLE
            QobuzServiceGenerator.request(callback, context, QobuzServiceGenerator.RequestEvent(object: QobuzServiceGenerator.RequestEvent.onListener {
                override fun onResponse(networkResponse: Response<*>?) {
                    val model = networkResponse?.body()
                    pbloading?.visibility = View.GONE
                    if (model != null) {
                        listener.requestData(model)
                    } else {
                        listener.onfailed()
                    }
                }

                override fun onFailure(call: Call<*>?, throwable: Throwable?) {
                    pbloading?.visibility = View.GONE
                    listener.onfailed()
                }

                override fun onTotalError(code: Int, message: String) {
                    pbloading?.visibility = View.GONE
                    listener.onfailed()
                }
            }))
        }

        /**
         * Exchanges an authorization code for tokens. The code is stored first, then the request
         * is enqueued asynchronously with the client id, the secret, the authorization_code grant
         * and the redirect URI. A missing body or a failure shows the login failure toast and
         * calls onFinish. On success the flow continues in getQobuzUserInfo with isLogin true,
         * which calls onFinish later.
         */
        fun setQobuzLogin(context: Context?, code: String, pListener: KtUtils.Companion.OnListener?) {
            LogUtil.logD(TAG, "devlog setQobuzLogin code received")
            SharedPrefManager.setQobuzAuthCode(context, code)

            // No token interceptor here: no refresh token is stored yet on a first login.
            val qobuzService = QobuzServiceGenerator.refreshTokenCreateService(QobuzAPI.Client::class.java)
            val call = qobuzService.requestAuthLoginInfo(QobuzAPI.ID,
                    QobuzAPI.CLIENT_SECRET,
                    code,
                    "authorization_code",
                    QobuzAPI.REDIRECT_URI)

            // A null call ends the method with no toast and no onFinish.
            if (call != null) {
                call.enqueue(object : retrofit2.Callback<QobuzAccessTokenData> {
                    override fun onResponse(call: Call<QobuzAccessTokenData>?, response: Response<QobuzAccessTokenData>?) {
                        val responseBody = response?.body()
                        if (responseBody == null) {
                            Utils.showToast(context, R.string.login_fail)
                            pListener?.onFinish()
                            return
                        }
                        val accessToken = responseBody.access_token
                        // The tokens are stored and LOG_IN is posted before the user profile
                        // is fetched. The full login item is saved only later, in
                        // getQobuzUserInfo.
                        SharedPrefManager.setStringPreferences("QOBUZ_AccessToken", accessToken)
                        SharedPrefManager.setStringPreferences("QOBUZ_RefreshToken", responseBody.refresh_token)
                        BusProvider.getInstance().post(UpdateEvent(UpdateEvent.STATE.LOG_IN))

                        // The token response is passed on so that the user item can be built from
                        // it together with the profile.
                        QobuzCall.getQobuzUserInfo(context, responseBody, pListener, true)
                    }

                    override fun onFailure(call: Call<QobuzAccessTokenData>?, t: Throwable?) {
                        //로그인에 실패했습니다
                        Utils.showToast(context, R.string.login_fail)
                        pListener?.onFinish()
                    }
                })
            }
        }

        /**
         * Fetches the user profile and saves it, with the given tokens, as one QobuzUserItem
         * through setQobuzAccessData. isLogin controls only the success and failure toasts.
         * onFinish is called on a response, a failure and an error code.
         */
        fun getQobuzUserInfo(context: Context?, qobuzAccessTokenData : QobuzAccessTokenData?, pListener: KtUtils.Companion.OnListener?, isLogin : Boolean) {

            val call = QobuzServiceGenerator.createServiceNoToken(QobuzAPI.Client::class.java)
                    .requestUserInfo(KtUtils.getQobuzHeaderMap())

            try {
                QobuzServiceGenerator.request(call, context, QobuzServiceGenerator.RequestEvent(object: QobuzServiceGenerator.RequestEvent.onListener {
                    override fun onResponse(networkResponse: Response<*>) {
                        // The safe cast turns a body of any other type into null.
                        val resData = networkResponse.body() as? QobuzUserInfoData

                        // The token fields come from the qobuzAccessTokenData argument rather than
                        // from preferences, and the profile comes from this response.
                        val qobuzUserItem = QobuzUserItem().apply {
                            this.user_auth_token = qobuzAccessTokenData?.access_token!!
                            this.user_refresh_token = qobuzAccessTokenData?.refresh_token!!
                            this.user_expires_in = qobuzAccessTokenData?.expires_in!!
                            this.user = resData!!
                        }
                        SharedPrefManager.setQobuzAccessData(context, qobuzUserItem)
                        if(isLogin) Utils.showToast(context, R.string.login_success)
                        if (pListener != null)
                        {
                            pListener.onFinish()
                        }
                    }

                    override fun onFailure(call: Call<*>?, throwable: Throwable?) {
                        if(isLogin) Utils.showToast(context, R.string.login_fail)
                        pListener?.onFinish()
                    }

                    override fun onTotalError(code: Int, message: String) {
                        if(isLogin) Utils.showToast(context, R.string.login_fail)
                        pListener?.onFinish()
                    }
                }))
            } catch (e : NullPointerException) {
                if(isLogin) Utils.showToast(context, R.string.login_fail)
                if (pListener != null)
                {
                    pListener.onFinish()
                }
            }
        }
    }
}
