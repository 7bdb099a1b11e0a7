/*
 * Wraps member-service endpoints in one-shot calls that report back through onCallNetworkListener.
 * Most methods build an Rx client from RoseMemberServiceGenerator and attach the header map from
 * KtUtils.getRoseMemberHeaderMap. They run the request on the io scheduler and deliver onSuccess
 * or onFail on the Android main thread. getRoseFavGroup instead uses the plain client and hands
 * the call to RoseMemberServiceGenerator.request with a RequestEvent. The three Disposable fields
 * are shared object state: each call that assigns one replaces the previous reference, and only
 * setCreate disposes the old value first.
 */
package com.renmeren.roseqobuz.network

import android.content.Context

import com.renmeren.remotecontrol.define.ControlConst
import com.renmeren.roseqobuz.common.RoseWareSharedProvider
import com.renmeren.roseqobuz.data.FavoriteContentDto
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.RoseMemberRatingData
import com.renmeren.roseqobuz.data.RoseMemberRecentCheckData
import com.renmeren.roseqobuz.data.RoseRatingData
import com.renmeren.roseqobuz.utils.KtUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import retrofit2.Response

object RoseMemberCall {
    /**
     * Holds the subscription from the latest getRating or setRating call; both write it, so it
     * refers to whichever of them ran last.
     */
    private var getAllAppDataObservable: Disposable? = null
    /**
     * Subscription of the latest setCreate request, disposed by the next setCreate before it is
     * reassigned.
     */
    private var getStarDataObservable: Disposable? = null
    private var getCheckObservable: Disposable? = null

    /**
     * Callback pair used by every call here except updateAlbumThumbnail; onSuccess gets the raw
     * Retrofit Response, so callers check status and body themselves, and onFail carries no detail
     * about the error.
     */
    interface onCallNetworkListener {
        fun onSuccess (networkResponse: Response<*>?)
        fun onFail ()
    }

    /**
     * Requests the playlist tracks at pPath with both numeric arguments fixed at 0; the Disposable
     * is not kept, so the request cannot be cancelled from here.
     */
    fun getPlaylistInfo (pContext: Context, pPath: String, pListener: onCallNetworkListener?) {
        RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
            .requestGetPlaylistTrack(KtUtils.getRoseMemberHeaderMap(pContext), pPath, 0, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                it.subscribe({
                    pListener?.onSuccess(it)
                },{
                    // Any error, network exceptions included, collapses into onFail with no
                    // argument.
                    pListener?.onFail()
                })
        }
    }

    /**
     * Deletes the playlist by numeric id; no login check is made here, unlike getRoseFavGroup and
     * getRating.
     */
    fun deleteExternalPlaylist (pContext: Context, pPlaylistId: Int, pListener: onCallNetworkListener?) {
        RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
            .requestDeleteExternalPlaylist(KtUtils.getRoseMemberHeaderMap(pContext), pPlaylistId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                it.subscribe({
                    pListener?.onSuccess(it)
                },{
                    pListener?.onFail()
                })
        }
    }




    //Get Favorite
    @JvmStatic
    fun getRoseFavGroup (pContext: Context, modelType: QobuzModeItem.TYPE, groupId: String, onCallNetworkListener: RoseMemberCall.onCallNetworkListener) {
        // When the user is not logged in this returns without calling either listener method, so a
        // caller waiting on the listener gets no signal.
        if (!RoseWareSharedProvider.isLoginState(pContext))
            return

        // Builds a rating body naming a single content item, with groupId as its clientKey and
        // QOBUZ as the media type, and posts it to the endpoint chosen by getDataType.
        val client = RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClient::class.java)
        val map = KtUtils.getRoseMemberHeaderMap(pContext)
        val data = RoseRatingData()
        data.mediaType = ControlConst.PLAY_TYPE.QOBUZ.toString()
        val list = ArrayList<FavoriteContentDto>()
        val dto = FavoriteContentDto()
        dto.clientKey = groupId
        list.add(dto)
        data.contents = list
        val dataType = getDataType(modelType)

        // Errors reported to onTotalError become onFail with the code and message dropped;
        // onResponse passes the Response through unchanged.
        RoseMemberServiceGenerator.request(client.requestPostRating(map, dataType, data), pContext, RoseMemberServiceGenerator.RequestEvent(object : RoseMemberServiceGenerator.RequestEvent.onListener {
            override fun onTotalError(code: Int, message: String?) {
                onCallNetworkListener.onFail()
            }

            override fun onResponse(networkResponse: Response<*>) {
                onCallNetworkListener.onSuccess(networkResponse)
            }
        }))
    }

    /**
     * Posts contents to the rating-list endpoint at path; like getRoseFavGroup, it does nothing,
     * not even onFail, when logged out.
     */
    @JvmStatic
    fun getRating (pContext: Context, path: String, contents: RoseRatingData, pListener: onCallNetworkListener?) {
        if (!RoseWareSharedProvider.isLoginState(pContext))
            return

        getAllAppDataObservable = RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
            .requestGetRatingList(KtUtils.getRoseMemberHeaderMap(pContext), path, contents)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                it.subscribe({
                    pListener?.onSuccess(it)
                },{
                    pListener?.onFail()
                })
        }
    }


    /**
     * Sends the recent-check body to path; there is no login check, so the request always goes
     * out.
     */
    @JvmStatic
    fun getRecentCheck (pContext: Context, path: String, data: RoseMemberRecentCheckData, pListener: onCallNetworkListener?) {
        getCheckObservable = RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
            .requestRecentCheck(KtUtils.getRoseMemberHeaderMap(pContext), path, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                it.subscribe({
                    pListener?.onSuccess(it)
                },{
                    pListener?.onFail()
                })
        }
    }

    /**
     * Writes a rating of the given type; its subscription overwrites getAllAppDataObservable, the
     * same field getRating uses.
     */
    @JvmStatic
    fun setRating (pContext: Context, type: String, rating: RoseMemberRatingData, pListener: onCallNetworkListener?) {
        getAllAppDataObservable = RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
            .requestSetRating(KtUtils.getRoseMemberHeaderMap(pContext), type, rating)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                it.subscribe({
                             pListener?.onSuccess(it)
                }, {
                    pListener?.onFail()
                })
            }
    }

    /**
     * Posts item to path; because the previous subscription is disposed, a second call made before
     * the first finishes means the first caller's listener is never invoked.
     */
    @JvmStatic
    fun setCreate (pContext: Context, path: String, item: RoseMemberRatingData, pListener: onCallNetworkListener?) {
        // Cancel the previous create request before starting a new one
        getStarDataObservable?.dispose()
        getStarDataObservable = RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
            .requestCreate(KtUtils.getRoseMemberHeaderMap(pContext), path, item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                it.subscribe({
                    pListener?.onSuccess(it)
                },{
                    pListener?.onFail()
                })
            }
    }

    /**
     * Maps a model type to the string used as the dataType argument of requestPostRating. It
     * starts from TRACK, so any type not listed also yields TRACK's string. For example,
     * ALBUM_TRACK gives the same value as TRACK, while ALBUM gives ALBUM's string.
     */
    private fun getDataType(modelType: QobuzModeItem.TYPE) : String {
        var type = QobuzModeItem.TYPE.TRACK

        when(modelType) {
            QobuzModeItem.TYPE.ALBUM -> type = QobuzModeItem.TYPE.ALBUM
            QobuzModeItem.TYPE.ALBUM_TRACK -> type = QobuzModeItem.TYPE.TRACK
            QobuzModeItem.TYPE.ARTIST -> type = QobuzModeItem.TYPE.ARTIST
            QobuzModeItem.TYPE.PLAYLIST -> type = QobuzModeItem.TYPE.PLAYLIST
            QobuzModeItem.TYPE.TRACK -> type = QobuzModeItem.TYPE.TRACK
            else -> {}
        }
        return type.toString()
    }

    /**
     * Sends an album update with the id converted to text and the thumbnail string; both handlers
     * are empty, so success and failure are silent and no Disposable is returned to cancel it.
     */
    fun updateAlbumThumbnail(pContext: Context, pAlbumId: Int, pThumbnail: String){
        RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
            .requestAlbumUpdate(KtUtils.getRoseMemberHeaderMap(pContext), pAlbumId.toString(), pThumbnail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({},{})
    }
}
