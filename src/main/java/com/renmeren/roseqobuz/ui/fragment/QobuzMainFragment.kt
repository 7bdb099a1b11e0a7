/*
 * Turns QobuzGenreFragment into the home tab by giving it two modes, new-release albums and
 * editor-pick playlists, and the home title.
 */
package com.renmeren.roseqobuz.ui.fragment

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.eventbus.UpdateEvent
import com.squareup.otto.Subscribe

/**
 * The home (chart) tab: featured albums and featured playlists. It behaves as QobuzGenreFragment
 * and differs only in its modes and title.
 */
class QobuzMainFragment : QobuzGenreFragment() {

    override fun initMenu() {
        mModeArr.add(ModeItem(getString(R.string.new_releases), "new-releases", QobuzModeItem.TYPE.ALBUM))
        mModeArr.add(ModeItem(getString(R.string.qobuz_playlists), "editor-picks", QobuzModeItem.TYPE.PLAYLIST))
    }

    override fun init() {
        super.init()
        // This runs after super.init, so it replaces any title super.init writes.
        mTvTitle.text = getString(R.string.home_title)
    }

    /** Otto finds subscribers only on the registered object's own class, so this one is declared here. */
    @Subscribe override fun onUpdate(event: UpdateEvent) {
        super.onUpdate(event)
    }
}
