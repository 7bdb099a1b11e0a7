/*
 * Keeps the play queue, the current index and the shuffle and repeat modes, and drives one
 * QobuzPlayer through them. Queue changes arrive from the queue app through the binder and are
 * posted to the main thread. playAt fetches a signed file URL for the chosen track, fetches one
 * for the following entry and asks for the favourite status. The player callbacks onPlayerStart,
 * onCompletion and onError feed reportStream, which sends the stream-start and stream-end reports,
 * and sendState, whose broadcasts the views follow. A receiver handles play, logout, download and
 * stream-log commands from other programs.
 */
package com.renmeren.roseqobuz.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.os.RemoteException

import com.renmeren.remotecontrol.CurrentStateItem
import com.renmeren.remotecontrol.define.ControlConst
import com.renmeren.roseaudio.IAudioPlaybackService
import com.renmeren.roseqobuz.IQobuzMediaPlayService
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.async.RecentArtistAddAsyncTask
import com.renmeren.roseqobuz.common.Define
import com.renmeren.roseqobuz.common.RoseApp
import com.renmeren.roseqobuz.common.RoseWareSharedProvider
import com.renmeren.roseqobuz.common.SharedPrefManager
import com.renmeren.roseqobuz.data.QobuzQueueData
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.data.QueueDeleteItem
import com.renmeren.roseqobuz.data.ReportStream
import com.renmeren.roseqobuz.eventbus.BusProvider
import com.renmeren.roseqobuz.eventbus.UpdateEvent
import com.renmeren.roseqobuz.manager.AudioDownloadManager
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.network.QobuzResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.view.ControlPlayView
import com.renmeren.roseqobuz.ui.view.PlayTitleView
import com.renmeren.roseqobuz.ui.view.ThumbnailView
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.LogUtil
import com.renmeren.roseqobuz.utils.Utils
import com.renmeren.rosequeue.IQueueService
import com.renmeren.server.PlayQobuzControl
import com.google.gson.Gson

import java.util.ArrayList
import kotlin.random.Random

import retrofit2.Call
import retrofit2.Response

/**
 * The playback service, bound in-process: the views call ServiceStub directly. A play request
 * goes to the queue app, which calls back setOpenPlayList/setOpenPlayPosition; each track's file
 * URL is signed and fetched, then played by mPlayer. State changes go out as
 * Define.ROSE_QOBUZ_STATE_PLAY broadcasts with a "state" extra.
 */
class QobuzMediaPlayService : Service() {
    /** The service itself; the listeners cast it back. */
    var mContext: Context? = null
    /**
     * Set by audioConnection once the bind completes. It is null until then and again after a
     * disconnect.
     */
    var audioPlaybackService: IAudioPlaybackService? = null
    /**
     * The play-type name, sent as the TYPE extra of the login-change broadcast.
     */
    val QOBUZ: String = ControlConst.PLAY_TYPE.QOBUZ.toString()
    var nextformat_ID: Int = 0
    /**
     * Format id of the stream now loaded; isHiresAudio, getTrackInfo and reportStream read it. For
     * example, 7 is shown as "24bit 96kHz@FLAC".
     */
    var currentformat_ID: Int = 0
    /**
     * Created in onCreate and released on every track change, but never set back to null.
     */
    var mPlayer: QobuzPlayer? = null

    private val mBinder = ServiceStub()
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Null until queueConnection reports in; playQueueFile binds again when it finds it null.
     */
    private var queueBinder: IQueueService? = null
    /**
     * The last CurrentStateItem that came with ACTION_ROSE_PLAY_TYPE_CHANGE, or null before the
     * first one.
     */
    private var mCurrentState: CurrentStateItem? = null

    /**
     * Indexed by mPosition in currentTrack, pickNext and playAt, always through getOrNull.
     */
    private val mPlayList = ArrayList<QobuzTrack>()
    /**
     * -1 means there is no current entry, and currentTrack then gives null.
     */
    private var mPosition = -1
    private var mShuffle = 0
    // 0 off, 1 one, 2 all
    private var mRepeat = 0
    /**
     * 1 when the server reports the current track as a favourite, else 0. playAt resets it, so the
     * previous track's value is not shown for the new one.
     */
    private var mFavCnt = 0
    /**
     * Text stored by setSessionInfo and returned unchanged by getSessionInfo; a null is stored as
     * "".
     */
    private var mSessionInfo = ""

    // The track whose stream start was reported and the epoch second it started; null when none.
    private var mStreamTrack: QobuzTrack? = null
    private var mStreamStart = 0L

    /**
     * Passed to reportStream so that a follow-up step waits until the end report is answered.
     */
    interface onFinishListener {
        fun onFinish()
    }

    /**
     * Only stores or drops the binder. Nothing waits for the connection, so audioPlaybackService
     * can be null for a while after onCreate.
     */
    private val audioConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            audioPlaybackService = IAudioPlaybackService.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            audioPlaybackService = null
        }
    }

    private val queueConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            queueBinder = IQueueService.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            queueBinder = null
        }
    }

    /**
     * registerReceiver without a handler delivers on the main thread, so this code can touch
     * mPlayList directly.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Only a "tracks" request that carries a file path is played; any other TYPE is
                // ignored.
                Define.ROSE_QOBUZ_PLAY -> if (intent.getStringExtra("TYPE") == "tracks") {
                    intent.getStringExtra("qobuz.path")?.let { playQueueFile(it) }
                }
                // A missing play_position means entry 0, and playAt ignores an index outside the
                // list.
                Define.ACTION_ITEM_QUEUE_PLAY -> playAt(intent.getIntExtra("play_position", 0))
                "qobuzPlay_getPurchasesIds" -> QobuzServiceGenerator.request(
                        QobuzServiceGenerator.createService(QobuzAPI.Client::class.java).requestUserPurchasesIds(KtUtils.getQobuzHeaderMap()),
                        context, QobuzServiceGenerator.RequestEvent(QobuzPurchasesIdsListener()))
                // Acts only while logged in, so a repeated logout broadcast posts no event and
                // sends no login change.
                Define.ACTION_QOBUZ_LOG_OUT -> if (Utils.isQobuzLogin(context)) {
                    SharedPrefManager.setQobuzAccessDataClear()
                    BusProvider.getInstance().post(UpdateEvent(UpdateEvent.STATE.LOG_OUT))
                    sendBroadcast(Intent(Define.ACTION_LOGIN_STATE_CHANGE).putExtra(Define.TYPE, QOBUZ))
                }
                Define.ACTION_QOBUZ_DOWNLOAD_ITEMS -> {
                    // Without a file name this return leaves onReceive entirely.
                    val file = intent.getStringExtra(Define.VALUE) ?: return
                    val tracks = KtUtils.readTextFile<ArrayList<QobuzTrack>?>(file, null, QobuzTrackListTypeToken().type)
                    val path = SharedPrefManager.getDownloadPath()
                    // Without a download path a toast asks the user to check it and nothing is
                    // queued. An unreadable file, where tracks is null, is dropped silently.
                    if (path == null) Utils.showToast(context, R.string.check_download_path_and_storage)
                    else if (tracks != null) AudioDownloadManager.getInstance(context).enqueueDownloads(tracks, path)
                }
                Define.ACTION_QOBUZ_DOWNLOAD_RETRY -> AudioDownloadManager.getInstance(context).retryAllErrorTasks()
                Define.ACTION_QOBUZ_DOWNLOAD_STATE_CLEAR -> AudioDownloadManager.getInstance(context).clearFinishedTasks()
                // Sends the pending stream end before the device goes off. The listener runs when
                // the report is answered, or at once when no stream start was reported.
                Define.ACTION_ROSE_OFF_COMMAND_FOR_QOBUZ_STREAMLOG ->
                    reportStream(true, QobuzStreamLogFinishListener(this@QobuzMediaPlayService))
                Define.ACTION_ROSE_REBOOT_COMMAND_FOR_QOBUZ_STREAMLOG ->
                    reportStream(true, QobuzStreamLogRebootListener(this@QobuzMediaPlayService))
                // get accepts an extra of any type and passes its toString as the playlist id, or
                // null when the extra is absent.
                Define.ACTION_PLAYLIST_LAST_UPDATE_TIME_GET -> QobuzCall.getSinglePlaylistInfo(
                        intent.extras?.get(Define.VALUE)?.toString(), 1, "", QobuzPlaylistUpdateListener(this@QobuzMediaPlayService))
                // Runs only when the device account is logged in, and currentTrack may be null
                // when nothing is playing.
                Define.ACTION_ROSE_QOBUZ_RECENT_ARTIST_ADD -> if (RoseWareSharedProvider.isLoginState(context)) {
                    RecentArtistAddAsyncTask(context, currentTrack()).execute()
                }
                // Replaces the stored state with the intent's CurrentStateItem, or with null when
                // it carries none.
                Define.ACTION_ROSE_PLAY_TYPE_CHANGE -> mCurrentState = intent.getParcelableExtra("currentState")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        // mPlayer exists before setService hands this service to the views.
        mPlayer = QobuzPlayer(this)
        ControlPlayView.setService(this)
        PlayTitleView.setService(this)
        ThumbnailView.setService(this)
        initAudioBinder()
        // Both binds are asynchronous, so audioPlaybackService and queueBinder stay null until
        // their connections report in.
        bindQueue()

        val filter = IntentFilter()
        for (action in arrayOf(Define.ROSE_QOBUZ_PLAY, Define.ACTION_ITEM_QUEUE_PLAY, "qobuzPlay_getPurchasesIds",
                Define.ACTION_QOBUZ_LOG_OUT, Define.ACTION_QOBUZ_DOWNLOAD_ITEMS, Define.ACTION_QOBUZ_DOWNLOAD_RETRY,
                Define.ACTION_QOBUZ_DOWNLOAD_STATE_CLEAR, Define.ACTION_ROSE_OFF_COMMAND_FOR_QOBUZ_STREAMLOG,
                Define.ACTION_ROSE_REBOOT_COMMAND_FOR_QOBUZ_STREAMLOG, Define.ACTION_PLAYLIST_LAST_UPDATE_TIME_GET,
                Define.ACTION_ROSE_QOBUZ_RECENT_ARTIST_ADD, Define.ACTION_ROSE_PLAY_TYPE_CHANGE)) {
            filter.addAction(action)
        }
        // The queue app and the device system send most of these, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(mReceiver, filter)
        }
    }

    override fun onDestroy() {
        // The pending stream end goes out before release, while mPlayer still gives the position
        // it uses as the duration.
        reportStream(true, null)
        mPlayer?.release()
        unregisterReceiver(mReceiver)
        // unbindService throws IllegalArgumentException for a connection that was never bound.
        // Each connection is therefore tried on its own, so the other one is still unbound.
        for (conn in arrayOf(audioConnection, queueConnection)) {
            try {
                unbindService(conn)
            } catch (e: IllegalArgumentException) {
                // never bound
            }
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    /**
     * Returns the same stub that onBind returns.
     */
    fun getBinder(): IBinder? = mBinder

    fun getMQueueService(): IQueueService? = queueBinder

    fun initAudioBinder() {
        bindService(Intent().setComponent(ComponentName("com.renmeren.roseaudio", "com.renmeren.roseaudio.AudioPlaybackService")),
                audioConnection, Context.BIND_AUTO_CREATE)
    }

    private fun bindQueue() {
        bindService(Intent().setComponent(ComponentName("com.renmeren.rosequeue", "com.renmeren.rosequeue.service.QueueService")),
                queueConnection, Context.BIND_AUTO_CREATE)
    }

    fun currentStateItem(): CurrentStateItem? = mCurrentState

    fun getShuffleMode(): Int = mShuffle

    fun getRepeatMode(): Int = mRepeat

    /**
     * True only when there is a current track and the format is 7 or 27, the two ids that
     * getTrackInfo labels as 24bit.
     */
    fun isHiresAudio(): Boolean = currentTrack() != null && (currentformat_ID == 7 || currentformat_ID == 27)

    fun toggleShuffle() {
        // Any value other than SHUFFLE_ON, including one set through setShuffle, flips to
        // SHUFFLE_ON.
        mShuffle = if (mShuffle == QobuzAPI.Shuffle.SHUFFLE_ON) QobuzAPI.Shuffle.SHUFFLE_OFF else QobuzAPI.Shuffle.SHUFFLE_ON
        sendState("shuffle_change")
    }

    fun cycleRepeat() {
        // Cycles 0 to 1 to 2 and back to 0, that is off, one, all.
        mRepeat = (mRepeat + 1) % 3
        sendState("toggle_change")
    }

    /**
     * Stops the failed track; the "pause" state clears the views' loading state.
     */
    fun onError(code: Int) {
        LogUtil.logD(TAG, "onError $code")
        // The end report goes first, so the played time is read from the player before release.
        reportStream(true, null)
        mPlayer?.release()
        sendState("pause")
    }

    fun onPlayerStart() {
        // Remembers which track the start report belongs to and its epoch second. The end report
        // then names the same track and start even after mPosition has moved.
        mStreamTrack = currentTrack()
        mStreamStart = System.currentTimeMillis() / 1000
        reportStream(false, null)
        sendState("play")
    }

    fun onPlayerBuffering(isBuffering: Boolean) {
        // The end of buffering is sent as a plain "play" state.
        sendState(if (isBuffering) "buffer" else "play")
    }

    fun onCompletion() {
        reportStream(true, null)
        sendState("completion")
        // Repeat one replays the same index; otherwise pickNext chooses. At the end of the list
        // without repeat all, pickNext gives -1, so playback stops after the "completion" state.
        val next = if (mRepeat == 1) mPosition else pickNext()
        if (next >= 0) playAt(next)
    }

    /**
     * getOrNull turns -1, or an index past a shrunk list, into null instead of throwing.
     */
    private fun currentTrack(): QobuzTrack? = mPlayList.getOrNull(mPosition)

    private fun sendState(state: String) {
        val intent = Intent(Define.ROSE_QOBUZ_STATE_PLAY).putExtra("state", state)
        // Only "play.start" carries the track. The cast picks the Parcelable overload of putExtra,
        // and a null track goes out as a null extra.
        if (state == "play.start") intent.putExtra("trackItem", currentTrack() as Parcelable?)
        sendBroadcast(intent)
    }

    /** The entry after the current one: random under shuffle, wrapping only under repeat all. */
    private fun pickNext(): Int {
        val size = mPlayList.size
        return when {
            size == 0 -> -1
            // Picks among the other entries only. With size 5 and mPosition 2, nextInt(4) gives 0
            // to 3, so (3 to 6) mod 5 is 3, 4, 0 or 1, never 2. A single entry falls through to
            // the plain rules below.
            mShuffle == QobuzAPI.Shuffle.SHUFFLE_ON && size > 1 -> (mPosition + 1 + Random.nextInt(size - 1)) % size
            // Without shuffle it steps forward. At the last entry it wraps to 0 only under repeat
            // all; otherwise it gives -1.
            mPosition + 1 < size -> mPosition + 1
            mRepeat == 2 -> 0
            else -> -1
        }
    }

    private fun playAt(index: Int) {
        // An index outside the list, including -1, does nothing at all, not even stopping the
        // current track.
        val track = mPlayList.getOrNull(index) ?: return
        LogUtil.logD(TAG, "playAt $index id=${track.id}")
        // The previous track's end report is sent before release, so its duration is read from the
        // still-loaded player.
        reportStream(true, null)
        mPlayer?.release()
        mPosition = index
        mFavCnt = 0
        // Set before the play.start broadcast, so RoseApp.getCurrentPlayId already names this
        // track when receivers react.
        RoseApp.setCurrentPlayId(track.id)
        sendState("play.start")
        requestFileUrl(track, QobuzTrackUrlListener(this, this, null, track))
        // pickNext runs here with the new mPosition. When it gives -1, getOrNull yields null and
        // no second URL is requested.
        mPlayList.getOrNull(pickNext())?.let { requestFileUrl(it, QobuzNextUrlListener(this, true)) }
        // Reads the favourite status without toggling it; the answer arrives as fav_change.
        requestFavorite(false)
    }

    private fun requestFileUrl(track: QobuzTrack, listener: QobuzServiceGenerator.RequestEvent.onListener) {
        val format = KtUtils.stringFormat
        // ts is taken once and used both in the digest and as the request's timestamp, so the two
        // always agree.
        val ts = (System.currentTimeMillis() / 1000).toString()
        // The MD5 input joins, without separators, the method name, each parameter name followed
        // by its value, ts and a fixed trailing constant. For example, format 27 and track 123
        // give "trackgetFileUrlformat_id27track_id123", then ts.
        val sig = Utils.getMD5EncryptedString("trackgetFileUrl" + "format_id" + format + "track_id" + track.id + ts + "YOUR_QOBUZ_APP_SECRET")
        val call = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
                .requestGetTrackFileUrl(KtUtils.getQobuzHeaderMap(), track.id.toString(), format, ts, sig)
        QobuzServiceGenerator.request(call, this, QobuzServiceGenerator.RequestEvent(listener))
    }

    /** Reads the current track's favourite status, or toggles it; the result comes as fav_change. */
    private fun requestFavorite(toggle: Boolean) {
        // With no current track, no request is made.
        val track = currentTrack() ?: return
        val client = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        val call = if (toggle) {
            client.requestGetFavoriteToggle(KtUtils.getQobuzHeaderMap(), track.id.toString(), "track")
        } else {
            client.requestGetFavoriteStatus(KtUtils.getQobuzHeaderMap(), track.id.toString(), "track")
        }
        QobuzServiceGenerator.request(call, this, QobuzServiceGenerator.RequestEvent(object : QobuzServiceGenerator.RequestEvent.onListener {
            override fun onResponse(networkResponse: Response<*>?) {
                val status = (networkResponse?.body() as QobuzResponse?)?.status ?: return
                // The answer can arrive after playback has moved to another track. It is then
                // dropped, so it cannot set the star for the wrong track.
                if (currentTrack()?.id != track.id) return
                // Only the exact text "true" counts as a favourite.
                mFavCnt = if (status == "true") 1 else 0
                sendState("fav_change")
            }

            // Failures leave mFavCnt as it was and send no fav_change.
            override fun onFailure(call: Call<*>?, throwable: Throwable?) {}
            override fun onTotalError(code: Int, message: String) {}
        }))
    }

    /**
     * Sends the stream start (end = false) or end of the track now reported. listener runs when
     * the report is answered, or at once when there is nothing to report.
     */
    private fun reportStream(end: Boolean, listener: onFinishListener?) {
        val track = mStreamTrack
        // No reported start, either because nothing played or because the end was already sent,
        // means there is nothing to send. The listener still runs, so the shutdown steps go on.
        if (track == null) {
            listener?.onFinish()
            return
        }
        val report = ReportStream()
        // The stored ids are text, and an empty or non-numeric value becomes null.
        report.credential_id = SharedPrefManager.getStringPreferences(SharedPrefManager.CredentiaID, "")?.toIntOrNull()
        report.user_id = SharedPrefManager.getStringPreferences(SharedPrefManager.UserID, "")?.toIntOrNull()
        report.date = mStreamStart
        // The start report has duration 0. The end report uses the player position divided by
        // 1000, so 95400 gives 95.
        report.duration = if (end) ((mPlayer?.position ?: 0L) / 1000).toInt() else 0
        report.format_id = currentformat_ID
        // Bought as the option popups decide Download: the track itself or its album.
        val bought = KtUtils.isUserPurchases(track.id.toString(), true) ||
                track.album?.id?.let { KtUtils.isUserPurchases(it, false) } == true
        report.purchase = bought
        // purchase and sample never both hold: a bought track is never reported as a sample.
        report.sample = !track.streamable && !bought
        report.track_id = track.id
        // Cleared before the request goes out, so a second end call, for example onDestroy after
        // stop, finds nothing and sends no duplicate.
        if (end) mStreamTrack = null

        val ts = (System.currentTimeMillis() / 1000).toString()
        // The signature prefix names the report kind, and ts is shared with the call, as in
        // requestFileUrl.
        val sig = report.getRequest_sig(if (end) "trackreportStreamingEnd" else "trackreportStreamingStart", ts)
        // The body is a JSON array, here always holding one event.
        val events = Gson().toJson(arrayListOf(report))
        val client = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        val call = if (end) {
            client.requestReportStreamEnd(KtUtils.getQobuzHeaderMap(), ts, sig, events)
        } else {
            client.requestReportStreamStart(KtUtils.getQobuzHeaderMap(), ts, sig, events)
        }
        QobuzServiceGenerator.request(call, this, QobuzServiceGenerator.RequestEvent(QobuzReportStreamListener(listener)))
    }

    /**
     * Hands a Utils.sendTracksPlay file to the queue app, which answers through setOpenPlayList and
     * setOpenPlayPosition. Without a bound queue service PlayControl asks for a rebind instead.
     */
    private fun playQueueFile(path: String) {
        // An unreadable file, or one without tracks, is dropped.
        val data = Utils.readTextFile<QobuzQueueData?>(path, null, QobuzQueueData::class.java) ?: return
        val tracks = data.tracks ?: return
        // The rebind is asynchronous, so the call below still goes ahead this time.
        if (queueBinder == null) bindQueue()
        try {
            // Only hands the queue over. Playback starts when the queue app calls back
            // setOpenPlayPosition.
            PlayQobuzControl(this).setQueue(tracks, data.currendPosition, data.playType, data.shuffle)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /** The queue app's whole queue and the entry now current; playing is left to setOpenPlayPosition. */
    private fun openPlayList(list: List<QobuzTrack>, position: Int, shuffle: Int) {
        // Only the two known shuffle values are taken; any other value keeps the current mode.
        if (shuffle == QobuzAPI.Shuffle.SHUFFLE_OFF || shuffle == QobuzAPI.Shuffle.SHUFFLE_ON) mShuffle = shuffle
        mPlayList.clear()
        mPlayList.addAll(list)
        // Sent even when the list is empty, ahead of the playlist-empty broadcast from emptied.
        sendBroadcast(Intent(Define.ROSE_QOBUZ_PLAY_LIST_UPDATE))
        if (mPlayList.isEmpty()) {
            emptied()
        } else {
            // Stored as given, without a check against the list; currentTrack's getOrNull absorbs
            // a bad value.
            mPosition = position
        }
    }

    /**
     * Shared by openPlayList and deletePlayItem when the list ends up empty. Both then leave the
     * same state: nothing current and RoseApp's id back at -1.
     */
    private fun emptied() {
        reportStream(true, null)
        mPlayer?.release()
        mPosition = -1
        RoseApp.setCurrentPlayId(-1)
        sendBroadcast(Intent(Define.ACTION_QOBUZ_PLAYLIST_EMPTY))
    }

    /**
     * The binder. Methods declare no RemoteException, so the in-process views call them without
     * try/catch. Calls from the queue app that change the list run on the main thread.
     */
    inner class ServiceStub : IQobuzMediaPlayService.Stub() {
        override fun addPlayList(track: QobuzTrack?) {
            if (track == null) return
            // Posted, so the append and its broadcast happen on the main thread. A null track is
            // dropped at once.
            mHandler.post {
                mPlayList.add(track)
                sendBroadcast(Intent(Define.ROSE_QOBUZ_PLAY_LIST_UPDATE))
            }
        }

        override fun currentPlayPosition(): Int = mPosition

        /**
         * Gives an empty string, never null, when nothing is current.
         */
        override fun currentPlayTitle(): String = currentTrack()?.title ?: ""

        /** item names a ROSE_WARE file holding a QueueDeleteItem; its positions are removed. */
        override fun deletePlayItem(item: String?): Boolean {
            val data = Utils.readTextFile<QueueDeleteItem<*>?>(item, null, QueueDeleteItem::class.java) ?: return false
            // Out-of-range and repeated positions are dropped. Removal runs from the highest index
            // down, so each removal leaves the lower indices valid.
            val removed = (data.deletePosition ?: return false).filter { it in mPlayList.indices }.distinct().sortedDescending()
            removed.forEach { mPlayList.removeAt(it) }
            sendBroadcast(Intent(Define.ROSE_QOBUZ_PLAY_LIST_UPDATE))
            // The current index moves down by the number of removed positions below it. Example: a
            // list of 5 with mPosition 3 and positions 1 and 3 deleted gives index 3 − 1 = 2.
            // Since 3 itself was removed, entry 2 of the new list, the former entry 4, starts.
            val index = mPosition - removed.count { it < mPosition }
            when {
                mPlayList.isEmpty() -> emptied()
                // coerceAtMost covers removing the last entry while it was current: the new last
                // entry plays instead.
                mPosition in removed -> playAt(index.coerceAtMost(mPlayList.size - 1))
                else -> mPosition = index
            }
            return true
        }

        override fun duration(): Long = mPlayer?.duration ?: 0L

        override fun getAudioQuality(): Int = SharedPrefManager.getSoundQuality()

        /** Seconds buffered ahead of the position. */
        override fun getBuf(): Int {
            val player = mPlayer ?: return 0
            // Buffered milliseconds minus the position, in seconds, with a floor of 0. For
            // example, duration 200000, bufferPercent 50 and position 40000 give (100000 − 40000)
            // / 1000 = 60.
            return ((player.duration * player.bufferPercent / 100 - player.position) / 1000).toInt().coerceAtLeast(0)
        }

        override fun getCurrentPlay(): QobuzTrack? = currentTrack()

        override fun getFavCnt(): Int = mFavCnt

        override fun getFavorite() {
            requestFavorite(false)
        }

        /**
         * In-process callers get mPlayList itself, so they see every later edit.
         */
        override fun getPlayList(): List<QobuzTrack> = mPlayList

        /** Writes the list to a ROSE_WARE file and returns its name ("" on failure). */
        override fun getPlayListPath(): String = KtUtils.setDataFile(mPlayList) ?: ""

        override fun getQobuzDownloadInfo(): String =
                Gson().toJson(AudioDownloadManager.getInstance(this@QobuzMediaPlayService).getDownloadInfo())

        override fun getRepeat(): Int = mRepeat

        override fun getSessionInfo(): String = mSessionInfo

        override fun getShuffle(): Int = mShuffle

        /** "quality@format" of the stream now loaded, "" without a track. */
        override fun getTrackInfo(): String {
            if (currentTrack() == null) return ""
            // Any other format id, including 0 before a stream loads, gives "".
            return when (currentformat_ID) {
                27 -> "24bit 192kHz@FLAC"
                7 -> "24bit 96kHz@FLAC"
                6 -> "16bit 44.1kHz@FLAC"
                5 -> "320kbps@MP3"
                else -> ""
            }
        }

        override fun isPlaying(): Boolean = mPlayer?.isPlaying ?: false

        override fun next(value: Int) {
            val next = pickNext()
            // At the end without repeat all, pickNext gives -1, and next then restarts at entry 0
            // instead of stopping.
            playAt(if (next >= 0) next else 0)
        }

        override fun pause() {
            mPlayer?.pause()
            sendState("pause")
        }

        override fun pause_play() {
            if (isPlaying()) pause() else play()
        }

        override fun play() {
            val player = mPlayer ?: return
            // A prepared player resumes where it was. Otherwise the current entry, or entry 0 when
            // there is none, is loaded afresh through playAt.
            if (player.isPrepared) {
                player.start()
                sendState("play")
            } else {
                playAt(if (mPosition >= 0) mPosition else 0)
            }
        }

        override fun position(): Long = mPlayer?.position ?: 0L

        override fun prev() {
            // From the first entry, or with nothing current, it wraps to the last one. On an empty
            // list size − 1 is -1, and playAt does nothing.
            playAt(if (mPosition > 0) mPosition - 1 else mPlayList.size - 1)
        }

        override fun seek(position: Long): Long {
            mPlayer?.seekTo(position)
            // Returns the requested position, not one read back from the player.
            return position
        }

        override fun setAudioQuality(quality: Int) {
            SharedPrefManager.setSoundQuality(this@QobuzMediaPlayService, quality)
        }

        override fun setFavorite() {
            requestFavorite(true)
        }

        /** From the queue app: the whole queue, its current entry, the play type and shuffle. */
        override fun setOpenPlayList(list: List<QobuzTrack>?, position: Int, playType: Int, shuffle: Int) {
            // The list is copied on the binder thread and the copy is handed to the main thread,
            // so later changes by the caller do not reach mPlayList.
            val tracks = ArrayList(list ?: emptyList())
            mHandler.post { openPlayList(tracks, position, shuffle) }
        }

        /** From the queue app: play entry position (arg2 is not used). */
        override fun setOpenPlayPosition(position: Int, arg2: Int) {
            // Posted to the same handler after setOpenPlayList's post. When the two calls come in
            // that order, the list is replaced before the position plays.
            mHandler.post { playAt(position) }
        }

        override fun setRepeat(repeat: Int) {
            // Stored without a check; pickNext and onCompletion react only to 1 and 2.
            mRepeat = repeat
            sendState("toggle_change")
        }

        override fun setSessionInfo(sessionInfo: String?) {
            mSessionInfo = sessionInfo ?: ""
        }

        override fun setShuffle(shuffle: Int) {
            // Stored without a check; pickNext shuffles only on SHUFFLE_ON.
            mShuffle = shuffle
            sendState("shuffle_change")
        }

        override fun stop() {
            // mPosition is kept, so a later play() reloads the same entry through playAt.
            reportStream(true, null)
            mPlayer?.release()
            sendState("pause")
        }

        override fun toggleRepeat(): Int {
            // Returns the mode after the step, so 2 becomes 0.
            cycleRepeat()
            return mRepeat
        }
    }
}
