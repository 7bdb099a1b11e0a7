/*
 * Shows a single track's credit in the AboutTabBaseFragment tab layout, with "Credit" as its only
 * mode. onCreate reads the track from the "qobuz_data" argument and adds its parsed detail as the
 * one row, and init then shows the recycler view for that mode.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.os.Bundle

import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzTrack

class QobuzAboutTrackFragment : AboutTabBaseFragment() {
    var mTrack: QobuzTrack? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTrack = arguments?.getParcelable("qobuz_data")
        if (mTrack == null)
            return

            mModeArr.add(ModeItem("Credit", "Credit",QobuzModeItem.TYPE.ABOUT))
            mArr.add(onParsingTrackDetail(mTrack!!))
            mAdapter.notifyDataSetChanged()

    }
    override fun init() {
        super.init()
        onModeClickResponse(mModeArr[mCurrentPosition],0)
    }

    override fun onModeClickResponse(item: ModeItem, position: Int) { // mode change
        onRequestStart(item,position)
        when(mModeArr[mCurrentPosition].path) {
            "Credit" -> {
                onRecyclerviewVisible()
            }
        }
    }
}
