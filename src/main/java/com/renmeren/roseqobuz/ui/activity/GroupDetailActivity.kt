/*
 * Opens a detail screen for a Qobuz album, artist or playlist that another screen passed in
 * through intent extras. onCreate reads the mode, builds the matching detail fragment, copies the
 * payload into that fragment's arguments, and puts the fragment into the shared container layout.
 * When no fragment is made, nothing is attached, and for a mode outside the listed cases the
 * activity also finishes.
 */
package com.renmeren.roseqobuz.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseActivity
import com.renmeren.roseqobuz.common.BaseFragment
import com.renmeren.roseqobuz.data.QobuzAlbum
import com.renmeren.roseqobuz.data.QobuzArticle
import com.renmeren.roseqobuz.data.QobuzArtist
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.ui.fragment.QobuzAlbumDetailFragment
import com.renmeren.roseqobuz.ui.fragment.QobuzArtistDetailFragment
import com.renmeren.roseqobuz.ui.fragment.QobuzPlaylistDetailFragment

class GroupDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        // The MODE extra must be present and must hold a QobuzModeItem.TYPE, or this cast throws
        // before any fragment is built.
        val mode = intent.getSerializableExtra(MODE) as QobuzModeItem.TYPE

        val fragment: BaseFragment?
        val data = Bundle()
        when (mode) {
            QobuzModeItem.TYPE.ALBUM -> {
                val albumData = intent.getParcelableExtra<QobuzAlbum>(DATA)
                fragment = QobuzAlbumDetailFragment()
                data.putParcelable(DATA, albumData)
            }

            QobuzModeItem.TYPE.ARTIST -> {
                val artistData = intent.getParcelableExtra<QobuzArtist>(DATA)
                fragment = QobuzArtistDetailFragment()
                data.putParcelable(DATA, artistData)
                // Only the artist screen also gets an id, and it falls back to 0 when the caller
                // left ID out.
                data.putInt(
                    ID,
                    intent.getIntExtra(ID, 0)
                )
            }

            QobuzModeItem.TYPE.PLAYLIST -> {
                val playListData = intent.getParcelableExtra<QobuzPlaylist>(DATA)
                fragment = QobuzPlaylistDetailFragment()
                data.putParcelable(DATA, playListData)
            }

            QobuzModeItem.TYPE.ARTICLE -> {
                val articleData = intent.getParcelableExtra<QobuzArticle>(DATA)
                fragment = null
                data.putParcelable(DATA, articleData)
            }

            else -> {
                // finish() only schedules the close, so fragment is still set to null to keep the
                // transaction below from running.
                finish()
                fragment = null
            }
        }

        if (fragment != null) {
            // Arguments are set before the commit so the fragment has its payload by the time it
            // is created.
            fragment.arguments = data
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }

    /**
     * Nothing is set up here, because all of this screen's setup is done in onCreate.
     */
    override fun init() {

    }

    /**
     * Callers use these keys to put the extras that onCreate reads back.
     */
    companion object {
        const val MODE: String = "qobuz_mode"
        const val DATA: String = "qobuz_data"
        const val ID: String = "qobuz_id"
    }
}
