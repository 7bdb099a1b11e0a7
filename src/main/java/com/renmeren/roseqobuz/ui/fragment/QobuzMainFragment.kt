package com.renmeren.roseqobuz.ui.fragment

import android.os.Bundle

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.eventbus.BusProvider
import com.renmeren.roseqobuz.eventbus.UpdateEvent
import com.renmeren.roseqobuz.network.QobuzAPI
import com.squareup.otto.Subscribe

/**
 * The home (chart) tab: featured albums and featured playlists, the twin of QobuzGenreFragment.
 */
class QobuzMainFragment : TabMenuBaseFragment() {

    override fun initMenu() {
        mModeArr.add(ModeItem(getString(R.string.new_releases), "new-releases", QobuzModeItem.TYPE.ALBUM))
        mModeArr.add(ModeItem(getString(R.string.qobuz_playlists), "editor-picks", QobuzModeItem.TYPE.PLAYLIST))
    }

    override fun init() {
        super.init()
        mTvTitle.text = getString(R.string.home_title)
        mIvIcon.setBackgroundResource(R.drawable.bugs_ico_genre_gold)
    }

    override fun onResume() {
        super.onResume()
        childFragmentManager.beginTransaction().replace(R.id.fragment_container, TrackPlayTitleInfoFragment()).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusProvider.getInstance().register(this)

        if(mModeArr.size > 0) {
            // As in QobuzGenreFragment: reload only when the genre filter changed meanwhile.
            if(mGenreArr != QobuzAPI.genres) {
                onRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }

    @Subscribe fun onUpdate(event: UpdateEvent) {
        if(event.type == UpdateEvent.TYPE.REFRESH) {
            onRefresh()
        } else if(event.state == UpdateEvent.STATE.LOG_IN) {
            onRefresh()
        }
    }
}
