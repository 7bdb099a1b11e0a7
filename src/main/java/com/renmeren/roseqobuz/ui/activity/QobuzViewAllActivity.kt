/*
 * Shows a "view all" screen by picking one fragment for the QobuzModeItem.TYPE passed under MODE.
 * It copies that mode's extras into a new Bundle and places the fragment in fragment_container.
 * The companion keys name both the launching intent's extras and the fragment's argument keys, so
 * callers and fragments must use the same constants. TITLE and URL are copied for every mode.
 */
package com.renmeren.roseqobuz.ui.activity

import android.os.Bundle
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseActivity
import com.renmeren.roseqobuz.common.BaseFragment
import com.renmeren.roseqobuz.data.QobuzAlbumlistData
import com.renmeren.roseqobuz.data.QobuzArtistData
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzPlaylistData
import com.renmeren.roseqobuz.data.QobuzTracklistData
import com.renmeren.roseqobuz.ui.fragment.QobuzAlbumTrackViewAllFragment
import com.renmeren.roseqobuz.ui.fragment.QobuzAlbumViewAllFragment
import com.renmeren.roseqobuz.ui.fragment.QobuzArtistViewAllFragment
import com.renmeren.roseqobuz.ui.fragment.QobuzPlaylistViewAllFragment
import com.renmeren.roseqobuz.ui.fragment.QobuzTrackViewAllFragment

class QobuzViewAllActivity : BaseActivity() {
    /**
     * The same key strings are used to read the launching intent and to fill the fragment
     * arguments.
     */
    companion object {
        const val MODE: String = "qobuz_mode"
        const val DATA: String = "qobuz_data"
        const val USER_MODE: String = "user_mode"
        const val IS_PURCHASES: String = "is_purchases"
        const val TITLE: String = "qobuz_title"
        const val URL: String = "qobuz_url"
        const val GROUP_ID: String = "group_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        // The cast is non-null, so a missing MODE extra or a value of another type throws here.
        val mode: QobuzModeItem.TYPE = intent.getSerializableExtra(MODE) as QobuzModeItem.TYPE
        val argument: Bundle = Bundle()

        val fragment: BaseFragment? = when (mode) {
            QobuzModeItem.TYPE.ALBUM -> {
                argument.putParcelable(DATA, intent.getParcelableExtra<QobuzAlbumlistData>(DATA))
                // IS_PURCHASES defaults to false and is passed only for album lists.
                argument.putBoolean(IS_PURCHASES, intent.getBooleanExtra(IS_PURCHASES, false))
                QobuzAlbumViewAllFragment()
            }
            QobuzModeItem.TYPE.ARTIST -> {
                argument.putParcelable(DATA, intent.getParcelableExtra<QobuzArtistData>(DATA))
                QobuzArtistViewAllFragment()
            }
            QobuzModeItem.TYPE.PLAYLIST -> {
                argument.putParcelable(DATA, intent.getParcelableExtra<QobuzPlaylistData>(DATA))
                QobuzPlaylistViewAllFragment()
            }
            QobuzModeItem.TYPE.TRACK -> {
                argument.putParcelable(DATA, intent.getParcelableExtra<QobuzTracklistData>(DATA))
                // Defaults are -1 for GROUP_ID and false for USER_MODE when the intent lacks them.
                argument.putInt(GROUP_ID, intent.getIntExtra(GROUP_ID, -1))
                argument.putBoolean(USER_MODE, intent.getBooleanExtra(USER_MODE, false))
                QobuzTrackViewAllFragment()
            }
            QobuzModeItem.TYPE.ALBUM_TRACK -> {
                argument.putParcelable(DATA, intent.getParcelableExtra<QobuzTracklistData>(DATA))
                QobuzAlbumTrackViewAllFragment()
            }
            else -> {
                // Any other type closes the activity and yields null, so no fragment is attached.
                finish()
                null
            }
        }

        // Runs only when a fragment was chosen; a TITLE or URL missing from the intent is stored
        // as null.
        fragment?.apply {
            argument.putString(TITLE, intent.getStringExtra(TITLE))
            argument.putString(URL, intent.getStringExtra(URL))
            // Arguments are set before the commit so the fragment can read them once it is
            // created.
            this.arguments=argument

            // replace swaps out whatever fragment is already in fragment_container.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, this).commit()
        }
    }

    /**
     * Empty, because all setup happens in onCreate.
     */
    override fun init() {
    }
}
