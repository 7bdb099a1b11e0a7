/*
 * Sets up the Explore tab menu with four album modes, each given a display string and a slug, and
 * keeps it in step with the genre filter and the login state. The fragment stays registered on the
 * bus from onCreate to onDestroy. onUpdate reruns onRefresh on a REFRESH event, such as the one
 * the genre filter posts on confirm, or on a LOG_IN state.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.os.Bundle

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.eventbus.BusProvider
import com.renmeren.roseqobuz.eventbus.UpdateEvent
import com.renmeren.roseqobuz.network.QobuzAPI
import com.squareup.otto.Subscribe

open class QobuzGenreFragment : TabMenuBaseFragment() {

    override fun initMenu() {
        mModeArr.add(ModeItem(getString(R.string.ideal_discography), "ideal-discography", QobuzModeItem.TYPE.ALBUM))
        mModeArr.add(ModeItem(getString(R.string.press_awards), "press-awards", QobuzModeItem.TYPE.ALBUM))
        mModeArr.add(ModeItem(getString(R.string.top_release), "most-streamed", QobuzModeItem.TYPE.ALBUM))
        mModeArr.add(ModeItem(getString(R.string.qobuzissime), "qobuzissims", QobuzModeItem.TYPE.ALBUM))
    }

    override fun init() {
        super.init()
        mTvTitle.text = getString(R.string.explore)
        mIvIcon.setBackgroundResource(R.drawable.bugs_ico_genre_gold)
    }

    override fun onResume() {
        super.onResume()
        // Each resume swaps a new TrackPlayTitleInfoFragment into fragment_container.
        childFragmentManager.beginTransaction().replace(R.id.fragment_container, TrackPlayTitleInfoFragment()).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusProvider.getInstance().register(this)

        if(mModeArr.size > 0) {
            // The lists are compared by content with !=, so a refresh runs only when the menu has
            // entries and the held genres differ from the shared selection in QobuzAPI.genres.
            if(mGenreArr != QobuzAPI.genres) {
                onRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }

    @Subscribe open fun onUpdate(event: UpdateEvent) {
        if(event.type == UpdateEvent.TYPE.REFRESH) {
            onRefresh()
        } else if(event.state == UpdateEvent.STATE.LOG_IN) {
            onRefresh()
        }
    }
}
