/*
 * Plays one stream at a time through a fresh MediaPlayer and reports its events to
 * QobuzMediaPlayService. setAudioDataSource releases the old player, wires listeners that ignore
 * any player but the current one, and prepares asynchronously; the prepared callback seeks, starts
 * and calls onPlayerStart. Until then isPrepared is false, so start and seekTo do nothing and
 * position and duration read 0. release resets the player, the flag and the buffer percent
 * together.
 */
package com.renmeren.roseqobuz.service

import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * The service's player: one MediaPlayer per source. Callbacks of a player already replaced are
 * dropped, so only the track now loaded reports to the service.
 */
class QobuzPlayer(private val service: QobuzMediaPlayService) {
    private var player: MediaPlayer? = null

    var isPrepared = false
        private set

    /** Percent of the stream buffered, from the buffering callback. */
    var bufferPercent = 0
        private set

    val isPlaying: Boolean
        get() = isPrepared && player?.isPlaying == true

    /** Milliseconds; 0 until prepared. */
    val position: Long
        get() = if (isPrepared) (player?.currentPosition ?: 0).toLong() else 0L

    val duration: Long
        get() = if (isPrepared) (player?.duration ?: 0).toLong() else 0L

    /**
     * Loads url asynchronously; once prepared it seeks to pos (ms, when given) and starts.
     */
    fun setAudioDataSource(url: String, pos: Long?) {
        // Once the old player is released and replaced, its late callbacks fail the identity
        // checks below and are dropped.
        release()
        val mp = MediaPlayer()
        player = mp
        mp.setAudioAttributes(AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build())
        mp.setOnPreparedListener {
            if (it !== player) return@setOnPreparedListener
            isPrepared = true
            // A null or 0 position starts from the beginning.
            if (pos != null && pos > 0) it.seekTo(pos.toInt())
            it.start()
            service.onPlayerStart()
        }
        mp.setOnBufferingUpdateListener { p, percent -> if (p === player) bufferPercent = percent }
        mp.setOnInfoListener { p, what, _ ->
            if (p === player && (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END)) {
                service.onPlayerBuffering(what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
            }
            false
        }
        mp.setOnCompletionListener { if (it === player) service.onCompletion() }
        mp.setOnErrorListener { p, what, _ ->
            if (p === player) service.onError(what)
            // Returning true marks the error handled, so MediaPlayer does not also fire the
            // completion listener.
            true
        }
        try {
            mp.setDataSource(url)
            mp.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failing setDataSource or prepareAsync reports code 0, with isPrepared still false.
            service.onError(0)
        }
    }

    fun start() {
        if (isPrepared) player?.start()
    }

    fun pause() {
        if (isPlaying) player?.pause()
    }

    fun seekTo(ms: Long) {
        if (isPrepared) player?.seekTo(ms.toInt())
    }

    fun release() {
        player?.release()
        player = null
        isPrepared = false
        bufferPercent = 0
    }
}
