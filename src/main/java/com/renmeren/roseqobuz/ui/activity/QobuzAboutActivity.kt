/*
 * Shows details for a single album or track. The launching intent names the kind in its "type"
 * extra and carries the item as the "qobuz_data" parcelable, which is handed to the matching
 * fragment as its arguments. The side mode menu sends picks to the shown fragment through
 * menuListener. onModeChangeFg fills or refocuses that menu when the fragment's mode changes.
 */
package com.renmeren.roseqobuz.ui.activity

import android.os.Bundle
import android.view.View

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseActivity
import com.renmeren.roseqobuz.common.BaseFragment
import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.data.QobuzAlbum
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.ui.fragment.AboutTabBaseFragment
import com.renmeren.roseqobuz.ui.fragment.QobuzAboutAlbumFragment
import com.renmeren.roseqobuz.ui.fragment.QobuzAboutTrackFragment
import com.renmeren.roseqobuz.ui.fragment.TabMainBaseFragment
import com.renmeren.roseqobuz.ui.listener.OnChangeListener
import com.renmeren.roseqobuz.ui.view.ModeMenuView

class QobuzAboutActivity : BaseActivity(),
    OnChangeListener {

    var menuView: ModeMenuView? = null
    var mAboutFg: AboutTabBaseFragment? = null
    var mSelectFg: BaseFragment? = null
    var type: TYPE? = null

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        // Launchers must put a TYPE value under "type"; if it is missing, this non-null cast
        // throws.
        type = intent.getSerializableExtra("type") as TYPE
        findViewById<View>(R.id.ll_back).setOnClickListener{
            finish()
        }

    }

    override fun init() {
        menuView = findViewById<ModeMenuView>(R.id.cus_sub_menu)
        menuView!!.listener = menuListener

        // Only ALBUM and TRACK build a fragment. Each copies the intent's qobuz_data into a fresh
        // bundle, so the fragment receives the item as its arguments.
        when(type){
            TYPE.ALBUM -> {
                mAboutFg = QobuzAboutAlbumFragment()
                val bundle = Bundle()
                bundle.putParcelable("qobuz_data", intent.getParcelableExtra<QobuzAlbum>("qobuz_data"))
                mAboutFg!!.arguments = bundle
                changeFg(mAboutFg!!)
            }

            TYPE.TRACK -> {
                mAboutFg = QobuzAboutTrackFragment()
                val bundle = Bundle()
                bundle.putParcelable("qobuz_data", intent.getParcelableExtra<QobuzTrack>("qobuz_data"))
                mAboutFg!!.arguments = bundle
                changeFg(mAboutFg!!)
            }
            else -> {}
        }
        menuView?.setVisible(View.VISIBLE)
    }

    var menuListener: ModeMenuView.ModeMenuListener = object : ModeMenuView.ModeMenuListener {
        override fun onSelectMenu(position: Int) {
            if (mSelectFg is AboutTabBaseFragment) {
                val tabBaseFragment: AboutTabBaseFragment = mSelectFg as AboutTabBaseFragment

                val list: ArrayList<ModeItem> = tabBaseFragment.modeArr
                // Picks beyond the fragment's mode list are dropped.
                if (list.size > position) {
                    tabBaseFragment.onModeClickResponse(list[position], position)
                }
            }
        }
    }

    /**
     * Records the fragment after replacing the container, so that later menu picks reach it.
     * commitAllowingStateLoss lets this run even after state has been saved.
     */
    fun changeFg(nextFg: BaseFragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, nextFg)
            .commitAllowingStateLoss()

        mSelectFg = nextFg
    }


    /**
     * When the menu is empty, it is filled from position 0 and linked to fg, and focus then moves
     * to the reported position. For example, currentPosition 2 with 4 modes fills the menu and
     * then focuses item 2.
     */
    override fun onModeChangeFg(fg: TabMainBaseFragment?) {
        val focusPosition: Int = fg!!.currentPosition
        if (fg.modeArr != null && fg.modeArr.size > focusPosition) {
            if (menuView != null) {
                val adapter = menuView!!.adapter
                if (adapter.arr.size == 0) {
                    menuView!!.setData(fg.modeArr, 0, fg)
                }
                menuView!!.setFocusPosition(focusPosition)
            }
        }
    }

    /**
     * Values passed in the "type" extra to choose the album or the track fragment.
     */
    enum class TYPE{
        ALBUM,
        TRACK
    }
}
