/*
 * Runs as an Android service whose binder, ServiceStub, exposes Qobuz search and in-app navigation
 * to other components. On creation and on each start command it schedules, after a 500 ms delay,
 * the com.renmeren.common.Qobuz.api broadcast; repeated starts within that window collapse into
 * one broadcast. getSearchApi checks the Qobuz login through Utils, runs the Retrofit call
 * synchronously and returns the body as JSON text, with an empty string on every failure.
 * getMoveInApp checks the login the same way, parses JSON into a model, and then either opens
 * GroupDetailActivity or broadcasts a player action.
 */
package com.renmeren.roseqobuz.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log

import androidx.core.app.NotificationCompat

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzAlbum
import com.renmeren.roseqobuz.data.QobuzArtist
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.activity.GroupDetailActivity
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils
import com.renmeren.rosequeue.IApiQobuzService
import com.google.gson.Gson

import java.net.URLDecoder

class QobuzApiService : Service() {
    /**
     * Set to the service itself in onCreate; the binder methods read it, and it stays null until
     * onCreate runs.
     */
    private var mContext: Context? = null
    private var mBinder: ServiceStub = ServiceStub()

    /**
     * Message code for the delayed broadcast; API_REBIND_DELAY is that delay in milliseconds.
     */
    val API_REBIND = 1
    val API_REBIND_DELAY = 500L

    /**
     * The no-argument Handler binds to the looper of the creating thread; Android constructs
     * services on the main thread, so these messages run there.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == API_REBIND) {
                if (mContext != null) {
                    mContext!!.sendBroadcast(Intent().setAction("com.renmeren.common.Qobuz.api"))
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        Log.d("QobuzApiService", "onCreate")
        sendMessage(API_REBIND, API_REBIND_DELAY)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("QobuzApiService", "onStartCommand")
        sendMessage(API_REBIND, API_REBIND_DELAY)
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and reschedules the broadcast.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    fun sendMessage(what: Int, delay: Long) {
        // Removing pending messages with the same code first debounces the broadcast: onCreate
        // followed by onStartCommand 200 ms later leaves one message due 500 ms after the second
        // call.
        handler.removeMessages(what)
        handler.sendEmptyMessageDelayed(what, delay)
    }

    /**
     * When called from another process these methods run on binder threads rather than the main
     * thread, which is why network calls use the blocking execute() and UI work is posted to the
     * main looper.
     */
    inner class ServiceStub: IApiQobuzService.Stub() {
        override fun getSearchApi(type: String, query: String?, start: Int, end: Int): String {
            // Stays empty unless a search succeeds; a type that matches no branch, or
            // MOST_POPULAR, returns it unchanged.
            var response = ""
            if (!Utils.isQobuzLogin(mContext)) {
                Log.d("QobuzApiService", "Qobuz is not Login, getSearchApi ")
                return ""
            }

            // The query arrives URL-encoded and is decoded as UTF-8 before it is handed to the
            // request.
            val cleanQuery = URLDecoder.decode(query, "utf-8")
            val client = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
            val header = KtUtils.getQobuzHeaderMap()
            when(type) {
                "ALBUM" -> {

                    // The span end - start and then start go to the request; for start 20 and end
                    // 40 the call receives 20 and 20.
                    val requestApi = client.requestAlbumSearch(header, cleanQuery, end - start, start)
                    try {
                        // execute() blocks until the response arrives; a non-2xx response leaves
                        // response empty, and an exception is printed and swallowed.
                        val result = requestApi.execute()
                        if (result.isSuccessful) {
                            // A fresh Gson turns the parsed body back into JSON text, since the
                            // interface method returns a String.
                            response = Gson().toJson(result.body())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                "PLAYLIST" -> {

                    val requestApi = client.requestPlaylistSearch(header, cleanQuery, end - start, start)
                    try {
                        val result = requestApi.execute()
                        if (result.isSuccessful)
                            response = Gson().toJson(result.body())
                    }catch (e:Exception) {
                        e.printStackTrace()
                    }

                }
                "TRACKS" -> {
                    val requestApi = client.requestTrackSearch(header, cleanQuery, end - start, start)
                    try {
                        val result = requestApi.execute()
                        if (result.isSuccessful)
                            response = Gson().toJson(result.body())
                    } catch (e:Exception) {
                        e.printStackTrace()
                    }
                }
                "ARTIST" -> {
                    val requestApi = client.requestArtistSearch(header, cleanQuery, end - start, start)
                    try {
                        val result = requestApi.execute()
                        if (result.isSuccessful)
                            response = Gson().toJson(result.body())
                    } catch (e:Exception) {
                        e.printStackTrace()
                    }
                }
                "MOST_POPULAR" -> {

                }
            }
            return response
        }

        override fun getTempApi(api: String, data: String): String {
            TODO("Not yet implemented")
        }

        override fun getMoveInApp(api: String, data: String) {
            // Returns quietly if onCreate has not set mContext yet.
            val context = mContext ?: return
            if (!Utils.isQobuzLogin(context)) {
                // The toast is posted to the main looper because this method may run on a binder
                // thread that has no looper of its own.
                Handler(Looper.getMainLooper()).post{
                    Utils.showToast(context, R.string.qobuz_login_info_title)
                }

                return
            }

            // PLAYLIST, ALBUM and ARTIST open GroupDetailActivity; any other value, unknown ones
            // included, sends the ACTION_ROSE_GO_TO_TOTAL_PLAYER broadcast.
            when(api) {
                "PLAYLIST" -> {
                    // Gson returns null for empty input, hence the check; malformed JSON throws
                    // instead.
                    val info = Gson().fromJson<QobuzPlaylist>(data, QobuzPlaylist::class.java)
                    if (info != null) {
                        val intent = Intent(context, GroupDetailActivity::class.java)
                        // qobuz_mode tells GroupDetailActivity which model type is stored under
                        // qobuz_data; the three branches differ only in that pair.
                        intent.putExtra("qobuz_mode", QobuzModeItem.TYPE.PLAYLIST)
                        intent.putExtra("qobuz_data", info)
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                        // context, which has no task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }

                "ALBUM" -> {
                    val info = Gson().fromJson<QobuzAlbum>(data, QobuzAlbum::class.java)
                    if (info !=null) {
                        val intent = Intent(context, GroupDetailActivity::class.java)
                        intent.putExtra("qobuz_mode", QobuzModeItem.TYPE.ALBUM)
                        intent.putExtra("qobuz_data", info)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }

                "ARTIST" -> {
                    val info = Gson().fromJson<QobuzArtist>(data, QobuzArtist::class.java)
                    if (info != null) {
                        val intent = Intent(context, GroupDetailActivity::class.java)
                        intent.putExtra("qobuz_mode", QobuzModeItem.TYPE.ARTIST)
                        intent.putExtra("qobuz_data", info)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
                else -> context.sendBroadcast(Intent().setAction("com.renmeren.common.ACTION_ROSE_GO_TO_TOTAL_PLAYER"))
            }
        }
    }

    /**
     * Posts a ticker-only notification with the home icon and auto-cancel under a fixed id, so
     * each repeat replaces the previous one.
     */
    fun Notification() {
        val builder = NotificationCompat.Builder(this)
        builder
            .setTicker("qobuzapi")
            .setSmallIcon(R.drawable.ico_home)
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(3001, builder.build())
    }
}
