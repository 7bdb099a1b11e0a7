/*
 * Login landing screen that waits for a login and then closes itself. It is on the Otto bus from
 * onCreate to onDestroy, so a LOG_IN UpdateEvent finishes it; onResume also finishes it whenever
 * Utils.isQobuzLogin already reports a login. tv_login opens QobuzLoginAuthActivity, and both home
 * and back broadcast the home command.
 */
package com.renmeren.roseqobuz.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseActivity
import com.renmeren.roseqobuz.eventbus.BusProvider
import com.renmeren.roseqobuz.eventbus.UpdateEvent
import com.renmeren.roseqobuz.utils.Utils
import com.squareup.otto.Subscribe

/**
 * Login landing screen shown by MainActivity while no login exists. tv_login opens the OAuth
 * sign-in (QobuzLoginAuthActivity); this screen closes once a login exists. The BACK key is
 * swallowed here (Utils.backPointCheck), as on MainActivity.
 */
class QobuzLoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        BusProvider.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }

    override fun init() {
        // Nothing loads on this screen, so its spinner stays hidden.
        findViewById<View>(R.id.pb_guide_loading).visibility = View.GONE
        findViewById<View>(R.id.tv_login).setOnClickListener {
            startActivity(Intent(mContext, QobuzLoginAuthActivity::class.java))
        }
        // Without a login the app has nothing to go back to, so back leaves for the home screen too.
        val homeListener = View.OnClickListener {
            val intent = Intent("com.renmeren.common.ACTION_ROSE_SERVICE")
            intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT")
            sendBroadcast(intent)
        }
        findViewById<View>(R.id.iv_home).setOnClickListener(homeListener)
        findViewById<View>(R.id.ll_back).setOnClickListener(homeListener)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, the first included, so the screen closes as soon as a login
        // exists.
        if (Utils.isQobuzLogin(mContext)) finish()
    }

    @Subscribe
    fun onUpdate(event: UpdateEvent) {
        if (event.state == UpdateEvent.STATE.LOG_IN) finish()
    }
}
