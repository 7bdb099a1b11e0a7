/*
 * Records the artist of a Qobuz track in the Rose member service's recent-artist list, running its
 * network calls on a background thread through AsyncTask. getQobuzArtist picks an artist from the
 * track, and Qobuz is asked for that artist's full info. The member service is then asked whether
 * a recent entry already exists. The existing entry's id is reused when the thumbnail matches or
 * is unknown; otherwise a new entry is created. Any id obtained is sent in one final recent-artist
 * request.
 */
package com.renmeren.roseqobuz.async

import android.content.Context
import android.os.AsyncTask

import com.renmeren.remotecontrol.define.ControlConst
import com.renmeren.roseqobuz.data.ArtistRecentData
import com.renmeren.roseqobuz.data.ArtistRecentItem
import com.renmeren.roseqobuz.data.QobuzArtist
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.data.RoseMemberAlbumItem
import com.renmeren.roseqobuz.data.RoseMemberArtistItem
import com.renmeren.roseqobuz.data.RoseMemberRatingData
import com.renmeren.roseqobuz.data.RoseMemberRecentCheckData
import com.renmeren.roseqobuz.data.RoseMemberRecentCheckResponseData
import com.renmeren.roseqobuz.data.RoseMemberRecntCheckItem
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.network.RoseMemberAPI
import com.renmeren.roseqobuz.network.RoseMemberServiceGenerator
import com.renmeren.roseqobuz.utils.KtUtils

import java.io.IOException

/**
 * mItem may be null, in which case no artist is found and no member or Qobuz request is made.
 */
class RecentArtistAddAsyncTask(private val mContext : Context,
                               private val mItem : QobuzTrack?) : AsyncTask<Void, Void, Boolean>() {
    override fun doInBackground(vararg params: Void?): Boolean {
        val client = RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClient::class.java)
        val headerMap = KtUtils.getRoseMemberHeaderMap(mContext)
        val rootArtistList = ArrayList<ArtistRecentItem>()

        val artistData = getQobuzArtist()
        if (null != artistData) {
            // An IOException from any call in this block abandons the remaining steps; an id
            // already queued is still sent below.
            try {
                val qobuzClient = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
                val qobuzHeaderMap = KtUtils.getQobuzHeaderMap()

                // Blocking execute() calls are acceptable because doInBackground runs off the main
                // thread; a null body skips the rest of the block.
                val qArtist = qobuzClient.requestArtistInfo(qobuzHeaderMap, artistData.id).execute().body()

                if (null != qArtist) {
                    val artistItem = RoseMemberRecntCheckItem()
                    artistItem.type = ControlConst.PLAY_TYPE.QOBUZ.toString()
                    // The check uses the id from getQobuzArtist, while a created entry takes its
                    // clientKey from the Qobuz response instead.
                    artistItem.clientKey = artistData.id.toString()

                    val recntCheckData = RoseMemberRecentCheckData()
                    recntCheckData.artist = artistItem

                    val recentCallback = client.requestRecentCheck(headerMap, "artist", recntCheckData)
                    var needCreate = true

                    // Prefers the large image, then picture, then an empty string; for example, a
                    // null image.large with a picture set gives the picture.
                    val thumbnail = qArtist.image?.large?: qArtist.picture?:""

                    val response = recentCallback.execute().body()
                    if (null != response) {
                        // needCreate turns false only when the check returns an id and the
                        // thumbnail test passes; a Qobuz thumbnail that differs from
                        // response.thumbnail keeps it true, so a new entry is created.
                        val id = response.id?.toInt()
                        if (null != id) {
                            val newArtist = ArtistRecentItem()
                            newArtist.id = id
                            // Reuse the existing entry unless the thumbnail has changed
                            if (thumbnail.isEmpty() || thumbnail == response.thumbnail) {
                                rootArtistList.add(newArtist)
                                needCreate = false
                            }
                        }
                    }

                    if (needCreate) {
                        val addArtistItem = RoseMemberArtistItem()
                        addArtistItem.clientKey = qArtist.id.toString()
                        addArtistItem.type = ControlConst.PLAY_TYPE.QOBUZ.toString()
                        addArtistItem.name = qArtist.name
                        addArtistItem.thumbnail = listOf(thumbnail)

                        val addRecentData = RoseMemberRatingData()
                        addRecentData.artist = addArtistItem

                        val addCallback = client.requestRecentCreate(headerMap, "artist", addRecentData)
                        val addArtistData = addCallback.execute().body()
                        if (null != addArtistData) {
                            val aId = addArtistData.id?.toInt()
                            if (null != aId) {
                                val addArtist = ArtistRecentItem()
                                addArtist.id = aId
                                rootArtistList.add(addArtist)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
            }
        }
        // Only one id at most is collected, since a reused entry skips creation, and the final
        // request's response is not read.
        if (rootArtistList.size != 0) {
            val recentListData = ArtistRecentData()
            recentListData.artistList = rootArtistList
            try {
                client.requestRecentArtist(headerMap, recentListData).execute()
            } catch (e: IOException) {}
        }
        return false
    }

    /**
     * Chooses, in order, the track's artist if its name is non-null, then a new artist holding
     * only the performer's id and name, then the album's artist, else null.
     */
    private fun getQobuzArtist(): QobuzArtist? {
        var artistInfo : QobuzArtist? = null

        if (null != mItem) {
            if (null != mItem.artist && mItem.artist?.name?.length != null) {
                artistInfo = mItem.artist!!
            } else if (null != mItem.performer) {
                artistInfo = QobuzArtist()
                artistInfo.id = mItem.performer!!.id
                artistInfo.name = mItem.performer!!.name
            } else if (null != mItem.album && null != mItem.album?.artist) {
                artistInfo = mItem.album!!.artist
            }
        }

        return artistInfo
    }

}
