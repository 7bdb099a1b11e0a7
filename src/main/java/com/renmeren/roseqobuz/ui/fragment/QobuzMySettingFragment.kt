/*
 * Hosts the user's collection screen as a four-entry tab menu. Each selection swaps one of four
 * child screens, created on first use, into the settings container. initMenu fills mModeArr and
 * requestTabMode opens the first entry. Each click runs through onModeClickResponse, which calls
 * onRequestStart and then hands the chosen screen to onChangeFragment. currentFg records the
 * screen on display, so both the swap and the top-menu reset act only on it.
 */
package com.renmeren.roseqobuz.ui.fragment

import androidx.fragment.app.FragmentActivity

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseFragment
import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.ui.view.TopMenuView

class QobuzMySettingFragment : TabBaseFragment() {

    lateinit var user: QobuzUserFragment
    /**
     * Created eagerly because tab 0 is the default selection; the other three screens are created
     * on their first click.
     */
    var userPlaylist: QobuzUserPlaylistFragment = QobuzUserPlaylistFragment()
    lateinit var userPurchases: QobuzUserPurchasesFragment
    lateinit var userfavorite: QobuzUserFavoriteFragment
    var currentFg: BaseFragment? = null

    override fun initMenu() {
        // Entry order fixes the tab positions (0 playlists, 1 favorites, 2 purchases, 3 settings),
        // which must match the branches in onModeClickResponse.
        mModeArr.add(ModeItem(getString(R.string.my_playlist), "my-playlists", QobuzModeItem.TYPE.PLAYLIST))
        mModeArr.add(ModeItem(getString(R.string.favorites), "my-favorites", QobuzModeItem.TYPE.TRACK))
        mModeArr.add(ModeItem(getString(R.string.my_purchases), "my-purchases", QobuzModeItem.TYPE.TRACK))
        mModeArr.add(ModeItem(getString(R.string.settings), "settings", QobuzModeItem.TYPE.SETTING))

    }

    override fun getInflateResourceId(): Int {
        return R.layout.fragment_setting_tab
    }

    override fun init() {
        super.init()
        mTvTitle.text = getString(R.string.my_collection)
        mIvIcon.setBackgroundResource(R.drawable.bugs_ico_my_gold)
        mTopMenuView.setListener(listener)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so fragment_container always gets a new TrackPlayTitleInfoFragment
        // instance.
        this.childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, TrackPlayTitleInfoFragment())
                .commit()
    }

    override fun requestTabMode() {
        // onModeResponse forwards to onModeClickResponse, which already switches to userPlaylist,
        // so the next call finds it current and starts no transaction.
        onModeResponse(mModeArr[0], 0)
        onChangeFragment(this.userPlaylist)
    }


    override fun onModeResponse(item: ModeItem, position: Int) {
        onModeClickResponse(item, position)
    }

    override fun onModeClickResponse(item: ModeItem, position: Int) {
        val fg: BaseFragment?
        when (position) {
            0 -> fg = userPlaylist
            1 -> {
                if (!this::userfavorite.isInitialized) {
                    this.userfavorite = QobuzUserFavoriteFragment()
                }
                fg = userfavorite
            }
            2 -> {
                if (!this::userPurchases.isInitialized) {
                    this.userPurchases = QobuzUserPurchasesFragment()
                }
                fg = userPurchases
            }
            else -> {
                if (!this::user.isInitialized) {
                    this.user = QobuzUserFragment()
                }
                fg = user
            }
        }
        onRequestStart(item, position)

        if (fg != null) {
            this.onChangeFragment(fg)
        }
    }


    fun onChangeFragment(fg: BaseFragment) {
        // Compared by reference, so reselecting the tab on display starts no transaction. The swap
        // uses the host activity's fragment manager rather than childFragmentManager, which
        // requires mContext to be a FragmentActivity or the cast throws.
        if (this.currentFg != fg) {
            this.currentFg = fg
            (mContext as FragmentActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_setting_container, fg).commit()
        }
    }

    var listener: TopMenuView.onTopMenuListener = object : TopMenuView.onTopMenuListener{
        override fun onReset() {
            // Only the three list screens reload; when the user screen or nothing is current, a
            // reset does nothing.
            when (currentFg) {
                is QobuzUserPlaylistFragment -> {
                    (currentFg as QobuzUserPlaylistFragment).onReload()
                }
                is QobuzUserFavoriteFragment -> {
                    (currentFg as QobuzUserFavoriteFragment).onReload()
                }
                is QobuzUserPurchasesFragment -> {
                    (currentFg as QobuzUserPurchasesFragment).onReload()
                }
            }
        }

        override fun onShow(isShow: Boolean, length: Int) {}

        override fun onKeyboardFocus(isFocus: Boolean) {}
    }
}
