/*
 * Hosts the main screen: tab buttons swap fragments into fragment_container, and each tab click
 * slides a side mode menu open or shut. onCreate registers the activity on the event bus and binds
 * the play service, whose binder is kept in the shared companion field mService; onDestroy undoes
 * both. onClick loads the menu with the clicked tab's modes and hands off to movingMenu, which
 * animates the menu width and only swaps the fragment once that animation ends. isFragmentChange
 * blocks further tab clicks until then. Login and logout events rerun the login check, which
 * either opens the login screen or shows the main tab.
 */
package com.renmeren.roseqobuz.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.renmeren.roseqobuz.IQobuzMediaPlayService
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseActivity
import com.renmeren.roseqobuz.common.BaseFragment
import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.eventbus.BusProvider
import com.renmeren.roseqobuz.eventbus.UpdateEvent
import com.renmeren.roseqobuz.ui.fragment.QobuzGenreFragment
import com.renmeren.roseqobuz.ui.fragment.QobuzMainFragment
import com.renmeren.roseqobuz.ui.fragment.QobuzMySettingFragment
import com.renmeren.roseqobuz.ui.fragment.TabBaseFragment
import com.renmeren.roseqobuz.ui.fragment.TabMainBaseFragment
import com.renmeren.roseqobuz.ui.listener.OnChangeListener
import com.renmeren.roseqobuz.ui.view.ModeMenuView
import com.renmeren.roseqobuz.utils.Utils
import com.squareup.otto.Subscribe

class MainActivity : BaseActivity(), View.OnClickListener, OnChangeListener {

    private var mClMain: ConstraintLayout? = null
    var mCusAdviceMenuView: ModeMenuView? = null
    /**
     * Tab button clicked last; onClick clears its selected flag before handling the next click.
     */
    private var mllCurrentMenu: LinearLayout? = null

    var mainTab: QobuzMainFragment? = null
    /**
     * Declared lateinit so onClick can test isInitialized and create each of these tabs only on
     * first use.
     */
    lateinit var genreTab: QobuzGenreFragment
    lateinit var settingTab: QobuzMySettingFragment

    /**
     * Fragment last swapped in by movingMenu. menuListener sends menu picks to it, and onClick
     * compares against it to spot a repeat click on the same tab.
     */
    var mSelectFg: BaseFragment? = null
    private var mIsBound = false
    /**
     * True from the start of movingMenu until its transition ends, is cancelled or pauses. While
     * true, onClick ignores tab clicks.
     */
    var isFragmentChange = false
    lateinit var conn: ServiceConnection

    companion object{
        /**
         * Assigned in onServiceConnected, so reading it before the first connection throws
         * UninitializedPropertyAccessException. As a companion field it is shared by every
         * instance of this activity.
         */
        lateinit var mService: IQobuzMediaPlayService
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding made in onCreate is released even when the service never connected or its
        // process died (which clears mIsBound).
        if(::conn.isInitialized) {
            mIsBound = false
            unbindService(conn)
        }
        BusProvider.getInstance().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        BusProvider.getInstance().register(this)
        initBinder()
    }

    override fun init() {

        mClMain = findViewById<ConstraintLayout>(R.id.cl_main)

        mCusAdviceMenuView = findViewById<ModeMenuView>(R.id.cus_sub_menu)
        // Menu picks go to menuListener, which forwards them to the fragment currently shown.
        mCusAdviceMenuView!!.listener = menuListener


        // initTab needs mClMain and the menu view found first, because it constrains the menu
        // width inside mClMain.
        initTab()

        findViewById<LinearLayout>(R.id.ll_chart).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_genres).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_my_setting).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_home).setOnClickListener(onClickListener)


        // 로그인 체크후.
        if (Utils.isQobuzLogin(mContext)) {
            // The purchases broadcast is sent only when logged in. When logged out, the login
            // check in initTab has already opened the login screen.
            mContext.sendBroadcast(Intent().setAction("qobuzPlay_getPurchasesIds"))
        }
    }

    var menuListener: ModeMenuView.ModeMenuListener = object : ModeMenuView.ModeMenuListener {
        override fun onSelectMenu(position: Int) {
            // Only a TabBaseFragment has modes to respond to. For any other selected fragment, or
            // none, the pick is dropped.
            if (mSelectFg is TabBaseFragment) {
                val tabBaseFragment = mSelectFg as TabBaseFragment
                val list: ArrayList<ModeItem> = tabBaseFragment.modeArr
                // Positions past the end are ignored: position 3 with a three-item list does
                // nothing.
                if (list.size > position) {
                    tabBaseFragment.onModeClickResponse(list[position], position)
                }
            }
        }
    }

    private val onClickListener = View.OnClickListener { v ->
        if (v == null) return@OnClickListener
        when (v.id) {
            R.id.iv_home -> {
                // The home button does not navigate inside this app. It broadcasts to the shared
                // service action and carries the home command in the BR_KEY extra.
                val intent = Intent("com.renmeren.common.ACTION_ROSE_SERVICE")
                intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT")
                sendBroadcast(intent)
            }
        }
    }

    @Subscribe
    fun onUpdate(event: UpdateEvent) {

        val state = event.state

        // Login and logout run the same check, which picks its branch from Utils.isQobuzLogin
        // rather than from the event state.
        when (state) {
            UpdateEvent.STATE.LOG_IN -> { // 로그인 이벤트 시.
                setCheckLogin()
            }
            UpdateEvent.STATE.LOG_OUT -> { // 로그 아웃 이벤트 시.
                setCheckLogin()
            }
            else -> {}
        }
    }

    fun initBinder() {
        val bind_intent = Intent()
        bind_intent.component = ComponentName(packageName, "com.renmeren.roseqobuz.service.QobuzMediaPlayService")

        conn = object : ServiceConnection{
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                mService = IQobuzMediaPlayService.Stub.asInterface(service)
                mIsBound = true
            }

            override fun onServiceDisconnected(name: ComponentName) {
                mIsBound = false
            }
        }

        // BIND_AUTO_CREATE creates the service if needed. The connection callback arrives later,
        // so mService cannot be used right after this call.
        bindService(bind_intent, conn, Context.BIND_AUTO_CREATE)

    }

    /**
     * TAB 생성.
     */
    private fun initTab() {
        run {
            // Reloads the layout's constraints and sets the menu width to 0, so the side menu
            // starts closed. movingMenu later reads a width of 0 as closed.
            val constraintSet = ConstraintSet()
            constraintSet.clone(mContext, R.layout.activity_main)
            constraintSet.constrainWidth(mCusAdviceMenuView!!.id, 0)
            constraintSet.applyTo(mClMain)
        }
        // Only the main tab is built here. The genre and settings tabs are built on their first
        // click.
        mainTab = QobuzMainFragment()

        // ll_chart counts as the current button, so the first click clears its selected state.
        mllCurrentMenu = findViewById<LinearLayout>(R.id.ll_chart)

        setCheckLogin()
    }

    /**
     * 로그인 체크.
     */
    private fun setCheckLogin() {
        if (!Utils.isQobuzLogin(mContext)) {

            // CLEAR_TOP with SINGLE_TOP reuses a login activity already in the task instead of
            // stacking a new one.
            val intent = Intent(mContext, QobuzLoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP)
            mContext.startActivity(intent)

        } else {
            if (mainTab != null) {
                // Shows the main tab directly, without movingMenu, so mSelectFg is not set here.
                // commitAllowingStateLoss lets this run even after state has been saved.
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, mainTab!!)
                    .commitAllowingStateLoss()
            }

            if (mainTab != null) {
                // After 500 ms the chart tab is clicked in code, which runs onClick. On first
                // login mSelectFg is still null, so this counts as a new tab and the menu opens
                // with the main tab's modes.
                Handler().postDelayed({ findViewById<LinearLayout>(R.id.ll_chart).performClick() }, 500)
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks during a running transition are dropped, so a second swap cannot start while one
        // is pending.
        if (isFragmentChange) {
            return
        }
        if (v == null) {
            return
        }
        if (mllCurrentMenu != null) {
            mllCurrentMenu!!.isSelected = false

        }

        var fgTmp: BaseFragment? = null

        // Genre and settings fragments are created lazily and then reused. Any other id falls back
        // to the main tab.
        when (v.id) {
            R.id.ll_genres -> {
                if (!this@MainActivity::genreTab.isInitialized)
                    genreTab = QobuzGenreFragment()

                fgTmp = genreTab
            }

            R.id.ll_my_setting -> {

                if (!this@MainActivity::settingTab.isInitialized)
                    settingTab = QobuzMySettingFragment()

                fgTmp = settingTab
            }

            R.id.ll_chart -> {
                fgTmp = mainTab
            }

            else -> {
                fgTmp = mainTab
            }
        }

        // Every tab is treated as a TabMainBaseFragment. If the main tab is null, the menu update
        // and the move are skipped, but the button selection still changes.
        val fg = fgTmp as TabMainBaseFragment?
        fg?.let {
            val currentMenuPosition = it.currentPosition
            if (mCusAdviceMenuView != null) {
                mCusAdviceMenuView!!.setData(it.modeArr, currentMenuPosition, it)
            }

            // This comparison is made before the move, and it tells movingMenu whether to toggle
            // the menu or open it.
            val isTheSameFg = mSelectFg == fgTmp
            movingMenu(fgTmp!!, isTheSameFg)
        }

        // When the clicked button is the current one, it was just cleared above, so the flip
        // leaves it selected.
        v.isSelected = !v.isSelected
        mllCurrentMenu = v as LinearLayout
    }

    private fun movingMenu(nextFg: BaseFragment, isSameFragment: Boolean) {
        isFragmentChange = true

        val transition = AutoTransition()
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {

            }

            // The next fragment is notified first. It is swapped in only if it differs from the
            // one shown, so a repeat click on the same tab just toggles the menu and keeps the
            // fragment.
            override fun onTransitionEnd(transition: Transition) {
                nextFg.onChangeFragment()
                if (this@MainActivity.isDestroyed) {
                    return
                }

                if (mSelectFg != nextFg) {
                    mSelectFg = nextFg
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.fragment_container, nextFg)
                        .commitAllowingStateLoss()
                }
                endFragmentChange()

                if (mCusAdviceMenuView != null) {
                    // The menu takes focus only while open, judged by its width after the
                    // animation, where 0 means closed.
                    mCusAdviceMenuView!!.setFocusable(mCusAdviceMenuView!!.width != 0)
                }
            }

            // Cancel and pause also clear the flag, so tab clicks are not blocked when the
            // animation does not finish.
            override fun onTransitionCancel(transition: Transition) {
                endFragmentChange()
            }

            override fun onTransitionPause(transition: Transition) {
                endFragmentChange()
            }

            override fun onTransitionResume(transition: Transition) {

            }

            private fun endFragmentChange() {
                isFragmentChange = false
            }
        })

        if (mCusAdviceMenuView != null) {
            var id = mCusAdviceMenuView!!.id
            // Width is read before the new constraints apply, so it gives the current state: 0
            // means closed, anything else means open.
            var width = mCusAdviceMenuView!!.width

            // beginDelayedTransition must come before applyTo, so the constraint change is
            // animated and the listener fires at its end.
            TransitionManager.beginDelayedTransition(mClMain, transition)
            val constraintSet = ConstraintSet()
            // Cloning from the layout resets all constraints to their XML values before the width
            // is set.
            constraintSet.clone(mContext, R.layout.activity_main)
            mCusAdviceMenuView!!.setVisible(View.VISIBLE)
            // Same tab again toggles the menu: open it when closed, close it when open.
            if (isSameFragment) {
                if (width == 0) {
                    constraintSet.setVisibility(id, View.VISIBLE)
                    width = Utils.getDimension(R.dimen.featured_menu_width)
                } else {
                    width = 0
                }
            } else {
                // A different tab always opens the menu at featured_menu_width, even if it is
                // already open. Then the width does not change and only the fragment swap follows.
                constraintSet.setVisibility(id, View.VISIBLE)
                width = Utils.getDimension(R.dimen.featured_menu_width)
            }

            constraintSet.constrainWidth(id, width)
            constraintSet.applyTo(mClMain)
        }
    }

    /**
     * Handles a mode change reported for a tab fragment. An empty menu is filled with that
     * fragment's modes, otherwise only the focus moves. The position must lie inside modeArr, so
     * position 2 needs at least 3 modes.
     */
    override fun onModeChangeFg(fg: TabMainBaseFragment?) {
        val focusPosition = fg!!.currentPosition
        if (fg.modeArr != null && fg.modeArr.size > focusPosition && mCusAdviceMenuView != null) {
            val adapter = mCusAdviceMenuView!!.adapter
            if (adapter.arr.size == 0) {
                mCusAdviceMenuView!!.setData(fg.modeArr, focusPosition)
            } else {
                mCusAdviceMenuView!!.setFocusPosition(focusPosition)
            }
        }
    }
}
