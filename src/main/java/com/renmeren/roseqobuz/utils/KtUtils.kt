/*
 * Static helpers for the Qobuz side of the app: request headers, the stored sound-quality code,
 * artist names, purchase checks and parsing of "key:value" state strings. A track list is handed
 * to the queue app through a JSON file. setDataFile names the file by timestamp, creates it with
 * makeFileCheck and fills it with writeMusicDataFile in the folder given by MUSIC_DATA_PATH.
 * readTextFile reads such a file back by name and then deletes it. checkPlaylistAdd picks between
 * that handoff and the in-app Qobuz playlist dialog, and an OnListener is told when the flow is
 * done.
 */
package com.renmeren.roseqobuz.utils

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.text.Html
import android.util.Log
import com.renmeren.remotecontrol.CurrentStateItem
import com.renmeren.remotecontrol.define.ControlConst
import com.renmeren.roseqobuz.common.Define
import com.renmeren.roseqobuz.common.RoseWareSharedProvider
import com.renmeren.roseqobuz.common.SharedPrefManager
import com.renmeren.roseqobuz.data.QobuzAlbum
import com.renmeren.roseqobuz.data.QobuzAlbumSinglelistData
import com.renmeren.roseqobuz.data.QobuzAlbumWithSingle
import com.renmeren.roseqobuz.data.QobuzAlbumlistData
import com.renmeren.roseqobuz.data.QobuzOwnerData
import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.data.RoseTrackItem
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.ui.dialog.QobuzAddPlayListDialog
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.Type
import java.util.ConcurrentModificationException
import java.util.Locale

class KtUtils {
    companion object {
        @JvmStatic
        val stringFormat: String
            get() {
                // The preference is read again on every access. Three quality types map to their
                // own codes, and any other value falls through to "5"; for example
                // SOUND_QUALITY_24BIT_96 gives "7".
                return when (SharedPrefManager.getSoundQuality()) {
                    SharedPrefManager.SOUND_QUALITY_TYPE.SOUND_QUALITY_24BIT_192 -> "27"
                    SharedPrefManager.SOUND_QUALITY_TYPE.SOUND_QUALITY_24BIT_96 -> "7"
                    SharedPrefManager.SOUND_QUALITY_TYPE.SOUND_QUALITY_CD_44 -> "6"
                    else -> "5"
                }
            }

        /**
         * Computed on every access. When the storage path string contains "null", a fixed fallback
         * path is used instead. setDataFile writes its JSON handoff files to this folder and
         * readTextFile reads them from it.
         */
        val MUSIC_DATA_PATH: String
            get() {
                var path = Environment.getExternalStorageDirectory().absolutePath
                if (path.contains("null")) {
                    path = "storage/emulated/0"
                }
                return "$path/ROSE_WARE"
            }

        /**
         * Uses the same storage root and "null" fallback as MUSIC_DATA_PATH, with a separate
         * folder name.
         */
        val AUDIO_DOWNLOAD_DATA_PATH: String
            get() {
                var path = Environment.getExternalStorageDirectory().absolutePath
                if (path.contains("null")) {
                    path = "storage/emulated/0"
                }
                return "$path/ROSE_QOBUZ_DOWNLOAD"
            }

        /**
         * Tries the track artist, then the performer, then the album artist, and takes the first
         * one present. For example, a track whose artist is null but whose performer is set
         * returns the performer's name. The result is empty when the item is null or none of the
         * three is set.
         */
        fun getArtistNm(item: QobuzTrack?): String {
            var artist_nm = ""
            if (item != null) {
                if (item.artist != null && item.artist!!.name != null) artist_nm =
                    item.artist?.name!!
                else if (item.performer != null) artist_nm =
                    item.performer!!.name!!
                else if (item.album != null && item.album?.artist != null) artist_nm =
                    item.album?.artist?.name!!
            }
            return artist_nm
        }

        /**
         * Empty unless the album has an artist.
         */
        fun getAlbumArtistNm(item: QobuzAlbum?): String {
            var album_nm = ""
            if (item != null) {
                if (item.artist != null) album_nm = item.artist?.name!!
            }
            return album_nm
        }

        /**
         * A null input gives an empty string. Otherwise Html.fromHtml drops the tags and decodes
         * entities, so "a &amp; <b>b</b>" becomes "a & b".
         */
        fun stripHtml(html: String?): String {
            return html?.let {
                Html.fromHtml(html).toString()
            } ?: ""
        }

        /**
         * Asks ActivityManager for only the first running task and returns the class name of its
         * top activity.
         */
        fun getRunActivityClassName(pContext: Context): String {
            return (pContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getRunningTasks(1)[0].topActivity!!.className
        }

        /**
         * Each single-release entry is wrapped through the QobuzAlbum constructor, and limit,
         * offset and total are copied unchanged. items must be non-null, because the !! throws
         * otherwise.
         */
        fun getAlbumData(pSingleData: QobuzAlbumSinglelistData): QobuzAlbumlistData {
            val listData = QobuzAlbumlistData()
            val items: ArrayList<QobuzAlbum> = ArrayList<QobuzAlbum>()
            for (item: QobuzAlbumWithSingle in pSingleData.items!!) {
                items.add(QobuzAlbum(item))
            }
            listData.limit = pSingleData.limit
            listData.offset = pSingleData.offset
            listData.total = pSingleData.total
            listData.items = items
            return listData
        }

        fun setDataFile(data: Any): String? {
            // The name is the current time in milliseconds with no extension. The caller later
            // passes this bare name to readTextFile.
            val fileName = "${System.currentTimeMillis()}"
            // The result is ignored, since FileWriter in writeMusicDataFile creates the file
            // anyway. The call still makes sure the folder exists.
            makeFileCheck(MUSIC_DATA_PATH, fileName)
            // Returns the bare name only when the write succeeded, otherwise null, so
            // gotoPlayListAdd then skips the launch.
            return if (writeMusicDataFile(MUSIC_DATA_PATH, fileName, data)) {
                fileName
            } else null
        }

        /**
         * mkdir creates only the last folder level, so the parent must already exist. Returns true
         * only when this call created the JSON file. It returns false when the file already
         * existed or creation failed.
         */
        fun makeFileCheck(startPath: String = MUSIC_DATA_PATH, path: String): Boolean {
            val file = File(startPath)
            if (!file.exists()) {
                file.mkdir()
            }
            val checkFile = File(startPath, "$path.json")
            if (!checkFile.exists()) {
                try {
                    return checkFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return false
        }

        @Synchronized
        fun writeMusicDataFile(
            startPath: String = MUSIC_DATA_PATH,
            path: String,
            obj: Any?
        ): Boolean {
            try {
                val data: String = Gson().toJson(obj)
                // FileWriter truncates any existing file, and use closes the writer even when
                // writing throws.
                BufferedWriter(FileWriter("$startPath/$path.json")).use { writer ->
                    writer.write(data)
                    writer.flush()
                }
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ConcurrentModificationException) {
            }
            return false
        }

        /**
         * Entries are read as "key:value", and the first entry that merely contains value wins.
         * For example, "volume:30" with value "volume" gives "30". An entry with no colon gives
         * indexOf -1, so the whole entry is returned. The result is "" when the item is null or
         * nothing matches.
         */
        fun getCheckStateItemValue(pItem: CurrentStateItem?, value: String): String {
            if (pItem != null && pItem.tempArr.size > 0) {
                for (temp in pItem.tempArr) {
                    if (temp != null) {
                        if (temp.contains(value)) {
                            return temp.substring(temp.indexOf(":") + 1, temp.length)
                        }
                    }
                }
            }
            return ""
        }

        // The data file is read once and always deleted afterwards.
        fun <T> readTextFile(path: String, item: T, obj: Type): T {
            // Starts as the caller's default and is replaced only when the file exists and Gson
            // returns without throwing, so a missing or malformed file yields the default.
            var item = item
            val gson = Gson()
            val file = File(MUSIC_DATA_PATH, "$path.json")
            try {
                if (file.exists()) {
                    FileReader(file).use { reader ->
                        item = gson.fromJson(reader, obj)
                    }
                    Log.d("Qobuz_KtUtils", "readTextFile : $path, delete success")
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JsonIOException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            } finally {
                // Runs whether or not parsing worked, so a bad file is discarded as well and any
                // later read returns the default.
                if (file.exists()) file.delete()
            }
            return item
        }

        fun <T> setTransfromClass(data: String, classOfT: Class<T>): T {
            // A malformed string makes Gson throw JsonSyntaxException to the caller.
            return Gson().fromJson(data, classOfT)
        }

        fun checkPlaylistAdd(pContext: Context, pArr: ArrayList<QobuzTrack>, pListener: OnListener?) {
            // An empty user id sends the tracks to the Qobuz playlist dialog. Otherwise each track
            // is serialized as JSON into a RoseTrackItem tagged QOBUZ and handed to the queue app.
            val memberId = RoseWareSharedProvider.getUserId(pContext)
            if (memberId.isEmpty()) {
                showQobuzPlaylist(pContext, pArr, pListener)
            } else {
                val rosePlayData: ArrayList<RoseTrackItem> = ArrayList<RoseTrackItem>()
                for (track in pArr) {
                    val rData = RoseTrackItem()
                    rData.setPLAY_TAG(ControlConst.PLAY_TYPE.QOBUZ)
                    rData.setTrack(Gson().toJson(track))
                    rosePlayData.add(rData)
                }
                gotoPlayListAdd(pContext, rosePlayData, ControlConst.PLAY_TYPE.QOBUZ)
                // Called right after gotoPlayListAdd, without waiting for the other app. It is
                // also called when nothing was launched because the app is missing or the file
                // write failed.
                pListener?.onFinish()
            }
        }

        fun isQobuzUserMode(pOwner: QobuzOwnerData?): Boolean {
            if (pOwner != null) {
                // The owner id is turned into text and compared with the stored user id string. A
                // null owner always gives false.
                val userID = SharedPrefManager.getStringPreferences("QOBUZ_UserID", "")
                return pOwner.id.toString() == userID
            }
            return false
        }

        fun showQobuzPlaylist(
            pContext: Context,
            pArr: ArrayList<QobuzTrack>,
            pListener: OnListener?
        ) {
            var audio_ids = ""
            for (track in pArr) {
                audio_ids += track.id.toString() + ","
            }
            // Removes the trailing comma, so tracks 12 and 34 give "12,34".
            audio_ids = audio_ids.substring(0, audio_ids.length - 1)

            val dialog = QobuzAddPlayListDialog(pContext)
            dialog.setAudioId(audio_ids)
            // Once a playlist is chosen or created, onFinish comes from that path alone, not from
            // the dismiss that follows.
            var chosen = false
            dialog.setAddPlayListListener(object : QobuzAddPlayListDialog.onAddPlayListListener {
                override fun onAddPlayList(pos: Int, item: QobuzPlaylist?) {
                    chosen = true
                    if (item != null) {
                        // The listener is passed to QobuzCall.addPlaylist rather than called here.
                        QobuzCall.addPlaylist(
                            pContext,
                            null,
                            item.id.toString(),
                            audio_ids,
                            pListener
                        )
                    } else {
                        // When no playlist item comes back, the flow finishes at once.
                        pListener?.onFinish()
                    }
                }
            })
            dialog.setOnDismissListener {
                // A dismiss with no choice made, for example a cancel, is the only case that
                // finishes here.
                if (!chosen) pListener?.onFinish()
            }
            dialog.show()
        }

        fun gotoPlayListAdd(
            pContext: Context,
            pArr: ArrayList<RoseTrackItem>,
            play_type: ControlConst.PLAY_TYPE
        ) {
            // Nothing happens when the queue package is not installed or when setDataFile returns
            // null.
            if (Utils.isAppInstalled(pContext, "com.renmeren.rosequeue")) {
                setDataFile(pArr)?.let { path ->
                    val launchIntent = Intent(Intent.ACTION_MAIN).apply {
                        // CLEAR_TOP with SINGLE_TOP reuses an existing TotalPlaylistActivity
                        // instance instead of stacking a new one.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        addCategory(Intent.CATEGORY_LAUNCHER);
                        putExtra("playlist_type", play_type.toString())
                        // Carries the bare file name that setDataFile returned, with no folder or
                        // extension.
                        putExtra("playlist_arr", path)
                        component = ComponentName(
                            "com.renmeren.rosequeue",
                            "com.renmeren.rosequeue.ui.activity.TotalPlaylistActivity"
                        )
                    }
                    pContext.startActivity(launchIntent)
                    return
                }
            }
        }

        fun getRoseMemberHeaderMap(pContext: Context?, isAccessKey: Boolean = true): HashMap<String, String> {
            val params: HashMap<String, String> = HashMap<String, String>()
            // The Authorization header is added only when isAccessKey is true and a context is
            // given. User-Agent and Accept-Language are always set, the latter from the default
            // locale, for example "en_US".
            if (isAccessKey && pContext != null) {
                val accessKey = RoseWareSharedProvider.getRoseAccessKey(pContext)
                params["Authorization"] = "Bearer $accessKey"
            }
            params["User-Agent"] = "set-com.renmeren.roseqobuz-5.11.04"
            params["Accept-Language"] = Locale.getDefault().toString()
            return params
        }

        @JvmStatic
        fun getQobuzHeaderMap(): HashMap<String, String> {
            val params: HashMap<String, String> = HashMap<String, String>()
            // Define.IS_QOBUZ_AUTH picks the scheme: a bearer Authorization header or an
            // X-User-Auth-Token header. Both read the same stored token, which is empty when none
            // is saved.
            if(Define.IS_QOBUZ_AUTH) {
                params["X-App-id"] = "YOUR_QOBUZ_APP_ID"
                params.put(
                    "Authorization", "bearer ${
                        SharedPrefManager.getStringPreferences(
                            "QOBUZ_AccessToken",
                            ""
                        )
                    }"
                )
            }
            else {
                params["X-App-id"] = "YOUR_QOBUZ_APP_ID"
                params["X-User-Auth-Token"] =
                    SharedPrefManager.getStringPreferences("QOBUZ_AccessToken", "")
            }
            return params
        }

        fun isEqVisibleCheck(): Boolean {
            // True only for the two listed device model strings.
            return Build.MODEL == "RS201" || Build.MODEL == "RS520"
        }

        fun isTempItemValue(pItem: CurrentStateItem?, value: String?): Boolean {
            // Works like getCheckStateItemValue, but the first entry containing value decides the
            // result. It is true only when the text after the colon is exactly "true", so
            // "eq:true" gives true and "eq:TRUE" gives false.
            if (pItem != null && pItem.tempArr != null && pItem.tempArr.size > 0) {
                for (temp in pItem.tempArr) {
                    temp?.apply {
                        if (contains(value!!)) return temp.substring(temp.indexOf(":") + 1, temp.length) == "true"
                    }
                }
            }
            return false
        }

        fun isUserPurchases(id: String, isTrack: Boolean): Boolean {
            // Returns false when no purchase data is stored, or when the needed tracks or albums
            // section is null. Otherwise an id must match exactly, as a string, in that section.
            var idsData = SharedPrefManager.getUserPurchasesIdsData() ?: return false
            var result = false
            if(isTrack)
                result = idsData.tracks?.let { tracks -> tracks.items!!.firstOrNull{ it.id == id} != null } ?: false
            else
                result = idsData.albums?.let { albums -> albums.items!!.firstOrNull{ it.id == id} != null } ?: false
            return result
        }

        fun getCacheState(): Int {
            val state = Utils.getProp("getprop rose.audio.music_cache")
            // For example, a property of "0" gives 0, while "abc" or a missing property gives 1.
            var res = 1
            // Falls back to 1 when the property is null, empty or not a number.
            if(!state.isNullOrEmpty()) {
                try {
                    res = state.toInt()
                } catch (e : NumberFormatException) {
                }
            }
            return res
        }

        /**
         * Told when the playlist flow started by checkPlaylistAdd or showQobuzPlaylist ends.
         */
        interface OnListener {
            fun onFinish()
        }
    }

}
