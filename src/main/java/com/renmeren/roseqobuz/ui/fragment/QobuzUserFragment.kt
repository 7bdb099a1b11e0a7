/*
 * Runs a settings screen that shows the logged-in account, stream quality, download folder, login
 * state and sync mode, and lets the user change each one. Three inputs drive it: taps go through
 * clickListener, broadcasts go through mItentReceiver, and bus UpdateEvents go through onUpdate.
 * Each input then writes preferences and refreshes the views that init binds and initInfo fills.
 * The receiver and bus registration start in onCreate and end in onDestroy. mIsSyncCheck links a
 * sync-mode tap to the next sync-check reply, so that one reply toggles sync mode instead of
 * starting a sync.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.renmeren.remotecontrol.define.ControlConst
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseFragment
import com.renmeren.roseqobuz.common.RoseWareSharedProvider
import com.renmeren.roseqobuz.common.SharedPrefManager
import com.renmeren.roseqobuz.eventbus.BusProvider
import com.renmeren.roseqobuz.eventbus.UpdateEvent
import com.renmeren.roseqobuz.ui.activity.DownloadStateActivity
import com.renmeren.roseqobuz.ui.activity.MainActivity
import com.renmeren.roseqobuz.ui.dialog.CustomDialog
import com.renmeren.roseqobuz.ui.dialog.SyncDataUpdateProcessDialog
import com.renmeren.roseqobuz.ui.view.SoundQualityDialog
import com.renmeren.roseqobuz.utils.LogUtil
import com.renmeren.roseqobuz.utils.Utils
import com.squareup.otto.Subscribe
import java.io.File

class QobuzUserFragment : BaseFragment() {
    private var mTvAccountName: TextView? = null
    private var mTvQualityName: TextView? = null
    private var mTvLogin: TextView? = null
    private var mPbLoading: ProgressBar? = null
    private var mTvDownloadPath: TextView? = null
    private var mIvDownloadState: ImageView? = null
    private var mRlQuality: RelativeLayout? = null
    private var mRlLogInOut: RelativeLayout? = null
    private var mRlSync: RelativeLayout? = null
    /**
     * Labels for the quality choices, indexed by the position saved through SharedPrefManager, so
     * a stored position must stay within this array's bounds.
     */
    private var mSoundQualityList: Array<String>? = null
    private var mSoundQualityPos = 0
    private var mSyncDialog: SyncDataUpdateProcessDialog? = null
    private var format: String? = null
    /**
     * Mirrors the sync-mode flag in RoseWareSharedProvider. It decides whether the sync row is
     * visible and whether the sync-mode row is selected.
     */
    var mIsSyncMode = false

    var mRlSyncMode: RelativeLayout? = null
    /**
     * Set only by a tap on the sync-mode row. The next ROSE_SYNC_CHECK_VALUE reply with a non-null
     * Value clears it and is handled as a sync-mode toggle rather than a sync request.
     */
    private var mIsSyncCheck = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets onUpdate receive UpdateEvents; onDestroy undoes it.
        BusProvider.getInstance().register(this)
        registerRecevicer()
    }

    override fun getInflateResourceId(): Int {
        return R.layout.fragment_cus_setting
    }

    override fun init() {
        mSoundQualityList = mContext.resources.getStringArray(R.array.qobuz_stream_quality)
        // Read before initInfo runs, because initInfo indexes mSoundQualityList with the stored
        // position.
        mSoundQualityPos = SharedPrefManager.getSoundQuality()

        mPbLoading = mView.findViewById(R.id.pb_loading)
        mTvAccountName = mView.findViewById(R.id.tv_account_name)
        mTvQualityName = mView.findViewById(R.id.tv_quality_name)
        mTvDownloadPath = mView.findViewById(R.id.tv_download_path)
        mTvLogin = mView.findViewById(R.id.tv_login_title)
        mRlLogInOut = mView.findViewById(R.id.rl_login_bg)
        mRlQuality = mView.findViewById(R.id.rl_quality)
        mRlSync = mView.findViewById(R.id.rl_sync)
        mRlSyncMode = mView.findViewById(R.id.rl_sync_mode)
        mIvDownloadState = mView.findViewById(R.id.iv_download_state)
        mRlQuality?.setOnClickListener(clickListener)
        mRlLogInOut?.setOnClickListener(clickListener)
        mRlSync?.setOnClickListener(clickListener)
        mRlSyncMode?.setOnClickListener(clickListener)
        mIvDownloadState?.setOnClickListener(clickListener)
        mView.findViewById<ImageView>(R.id.iv_sync_info).setOnClickListener(clickListener)
        mView.findViewById<TextView>(R.id.tv_download_path_select).setOnClickListener(clickListener)
        // Sync mode is read back on every init, so the rows match the stored flag after the view
        // is rebuilt.
        mIsSyncMode = RoseWareSharedProvider.getAppSyncMode(mContext)
        mRlSync?.visibility = if (mIsSyncMode) View.VISIBLE else View.GONE
        mRlSyncMode?.isSelected = mIsSyncMode
        initInfo()
    }

    /**
     * Subscribes to the three actions handled in mItentReceiver; onDestroy unregisters it.
     */
    private fun registerRecevicer() {
        var filter = IntentFilter()
        filter.addAction("com.renmeren.common.ROSE_SYNC_CHECK_VALUE")
        filter.addAction("com.renmeren.common.ROSE_SYNC_MODE_CHANGE")
        filter.addAction("com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_PATH")
        mContext.registerReceiver(mItentReceiver, filter)
    }

    val clickListener = View.OnClickListener  {
        when (it.id) {
            R.id.rl_login_bg -> {
                val popup = CustomDialog(mContext, getString(R.string.logout_popup_title),
                        getString(R.string.logout_popup_content), true, true)
                popup.setListener(object : CustomDialog.onItemClikListener {
                    override fun onOk() {
                        // Passes the opposite of the current state. A logged-in user gets false,
                        // which takes the logout branch of setToggleLogin.
                        setToggleLogin(!Utils.isQobuzLogin(mContext))
                    }

                    override fun onCancel() {}
                })
                popup.show()
            }
            R.id.rl_quality -> {
                val qualityPopup = SoundQualityDialog(mContext, mSoundQualityList, mSoundQualityPos)
                qualityPopup.setListener(itemClikListener)
                qualityPopup.show()
            }
            R.id.rl_sync -> {
                // mIsSyncCheck stays false here, so the reply to this check goes to the plain sync
                // path of the receiver.
                if (RoseWareSharedProvider.isLoginState(mContext)) {
                    mContext.sendBroadcast(Intent().setAction("com.renmeren.common.ROSE_SYNC_CHECK"))
                } else {
                    Utils.showToast(mContext, R.string.rose_logout_function_not_support)
                }
            }
            R.id.rl_sync_mode -> {
                // Raised before the broadcast so that the reply can be told apart from one sent
                // for the sync row.
                mIsSyncCheck = true
                mContext.sendBroadcast(Intent().setAction("com.renmeren.common.ROSE_SYNC_CHECK"))
            }
            R.id.iv_sync_info -> {
                val syncInfoPopup = CustomDialog(mContext, getString(R.string.sync),
                        getString(R.string.sync_info_comment), false, true,
                        CustomDialog.CONTENT_LINE.LINE_2)
                syncInfoPopup.show()
            }
            R.id.tv_download_path_select -> {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The folder_type extra tells the external folder picker which kind of folder to
                // choose.
                intent.putExtra("folder_type", "QOBUZ_DOWNLOAD")
                intent.component = ComponentName("com.renmeren.multiscreen.mybox", "com.renmeren.view.home.FolderActivity")
                mContext.startActivity(intent)
            }
            R.id.iv_download_state -> {
                mContext.startActivity(Intent(mContext, DownloadStateActivity::class.java))
            }
        }
    }

    var itemClikListener: SoundQualityDialog.onItemClikListener = object : SoundQualityDialog.onItemClikListener {
        override fun onItemClick(position: Int) {
            // A pick updates the field, the label and the stored preference together, so a later
            // onUpdate or initInfo shows the same label.
            mSoundQualityPos = position
            mTvQualityName?.setText(if (mSoundQualityList != null) mSoundQualityList!![mSoundQualityPos] else null)
            SharedPrefManager.setSoundQuality(mContext, mSoundQualityPos)
        }
    }

    private val mItentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action){
                "com.renmeren.common.ROSE_SYNC_CHECK_VALUE" -> {
                    val value = intent.getStringExtra("Value")
                    value?.let {
                        // Only the reply to a sync-mode tap comes through here. Any other reply
                        // takes the else branch that starts a sync.
                        if (mIsSyncCheck) {
                            mIsSyncCheck = false
                            // While the reply names one of these three play types, turning sync
                            // mode off is refused with a toast. Any other value asks for
                            // confirmation before the flag flips.
                            if (value == ControlConst.PLAY_TYPE.TIDAL.toString() ||
                                    value == ControlConst.PLAY_TYPE.QOBUZ.toString() ||
                                    value == ControlConst.PLAY_TYPE.BUGS.toString()) {
                                Utils.showToast(mContext, R.string.sync_use_off_fail)
                            } else {
                                val popup = CustomDialog(mContext, getString(R.string.sync_use),
                                        getString(R.string.sync_mode_comment), true, true,
                                        CustomDialog.CONTENT_LINE.LINE_3)
                                popup.setListener(object : CustomDialog.onItemClikListener {
                                    override fun onOk() {
                                        // Toggling on OK keeps the view, the field and the stored
                                        // flag in step. For example, true becomes false, which
                                        // hides the sync row and deselects the sync-mode row.
                                        mIsSyncMode = !mIsSyncMode
                                        mRlSync?.visibility = if (mIsSyncMode) View.VISIBLE else View.GONE
                                        mRlSyncMode?.isSelected = mIsSyncMode
                                        RoseWareSharedProvider.setAppSyncMode(mContext, mIsSyncMode)
                                    }

                                    override fun onCancel() {

                                    }
                                })
                                popup.show()
                            }
                        } else {
                            // A QOBUZ reply opens the sync progress dialog at once. TIDAL and BUGS
                            // replies only show a toast. Any other value asks first and syncs on
                            // OK.
                            when {
                                value == ControlConst.PLAY_TYPE.QOBUZ.toString() -> showSyncDialog()
                                value == ControlConst.PLAY_TYPE.TIDAL.toString() -> Utils.showToast(mContext, R.string.syncing_tidal)
                                value == ControlConst.PLAY_TYPE.BUGS.toString() -> Utils.showToast(mContext, R.string.syncing_bugs)
                                else -> {
                                    val popup = CustomDialog(mContext, getString(R.string.sync),
                                            getString(R.string.sync_comment), true, true)
                                    popup.setListener(object : CustomDialog.onItemClikListener {
                                        override fun onOk() {
                                            showSyncDialog()
                                        }

                                        override fun onCancel() {

                                        }
                                    })
                                    popup.show()
                                }
                            }
                        }
                    }
                }
                "com.renmeren.common.ROSE_SYNC_MODE_CHANGE" -> {
                    // Defaults to true when the broadcast has no Value extra. Unlike the OK path
                    // above, this one does not write the flag back to RoseWareSharedProvider.
                    mIsSyncMode = intent.getBooleanExtra("Value", true)
                    mRlSync?.visibility = if (mIsSyncMode) View.VISIBLE else View.GONE
                    mRlSyncMode?.isSelected = mIsSyncMode
                }
                "com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_PATH" -> {
                    val value = intent.getStringExtra("Value")
                    // Any app can send this, so the folder is taken only inside one of the device's
                    // storage volumes (the roots of the app's external files folders).
                    val volumes = mContext.getExternalFilesDirs(null).filterNotNull().map { it.canonicalPath.substringBefore("/Android/") }
                    // For example, if a files dir is /storage/emulated/0/Android/data/x/files, the
                    // root is /storage/emulated/0. A Value of /storage/emulated/0/Music then
                    // resolves to /storage/emulated/0/Music/QobuzDownload and is accepted. A Value
                    // of /storage/emulated/0/../../data resolves outside that root and is ignored.
                    if (value != null && !value.isEmpty() && volumes.any { File("$value/QobuzDownload").canonicalPath.startsWith("$it/") }) {
                        // What gets stored and shown is the path as sent plus the fixed subfolder,
                        // not its canonical form.
                        var downloadPath = "$value/QobuzDownload"
                        val file = File(downloadPath)
                        // The folder is created on demand; the path is saved whatever mkdirs
                        // returns.
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        SharedPrefManager.setDownloadPath(downloadPath)
                        mTvDownloadPath?.text = downloadPath
                        // The download-state icon appears once a path is set, matching what
                        // initInfo does for a non-empty stored path.
                        mIvDownloadState?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The reference is kept so that onDestroy can close a dialog that is still open. The dismiss
     * listener clears it when the dialog closes on its own.
     */
    fun showSyncDialog() {
        mSyncDialog = SyncDataUpdateProcessDialog(mContext)
        mSyncDialog?.setOnDismissListener { mSyncDialog = null }
        mSyncDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
        mContext.unregisterReceiver(mItentReceiver)
        // The dialog is closed only when it is still showing, and the reference is dropped either
        // way.
        mSyncDialog?.apply {
            if (isShowing) {
                dismiss()
            }
            mSyncDialog = null
        }
    }

    @Subscribe
    fun onUpdate(event: UpdateEvent) {
        // REFRESH and LOG_IN events reload the whole screen. SOUND_QUALITY only refreshes the
        // quality label from the stored position, and other states are ignored.
        if (event.type != UpdateEvent.TYPE.REFRESH) {
            if (event.state == UpdateEvent.STATE.LOG_IN) {
                initInfo()
            } else if (event.state == UpdateEvent.STATE.SOUND_QUALITY) {
                mTvQualityName?.setText(if (mSoundQualityList != null) mSoundQualityList!![SharedPrefManager.getSoundQuality()] else null)
            }
        } else {
            initInfo()
        }
    }

    override fun onChangeFragment() {}

    /**
     * true means log in: the label switches to log-out and MainActivity is brought forward with
     * flags that clear activities above it. false shows a toast and sends the logout broadcast.
     * Because both branches run synchronously, the progress bar is shown and hidden within the
     * same call.
     */
    fun setToggleLogin(isLoginState: Boolean) {
        mPbLoading?.visibility = View.VISIBLE
        if (isLoginState) {
            mTvLogin?.setText(R.string.log_out)
            mRlLogInOut?.setSelected(false)

            var intent = Intent(mContext, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        } else {
            mTvLogin?.setText(R.string.log_in)
            mRlLogInOut?.setSelected(true)
            Utils.showToast(mContext, getString(R.string.logout_success))
            LogUtil.logD("devuser", "devuser qobuz logout 1")
            mContext.sendBroadcast(Intent("com.renmeren.roseqobuz.logout"))
        }
        mPbLoading?.visibility = View.GONE
    }

    /**
     * Fills the views from stored preferences. While logged out, only the login row changes, and
     * the account, quality and path views keep their earlier text.
     */
    private fun initInfo() {
        if (Utils.isQobuzLogin(mContext)) {
            var userId = SharedPrefManager.getStringPreferences("QOBUZ_UserEmail", "")
            mTvAccountName?.setText(userId)
            mTvQualityName?.setText(if (mSoundQualityList != null) mSoundQualityList!![SharedPrefManager.getSoundQuality()] else null)
            var path = SharedPrefManager.getDownloadPath()
            // A null or empty stored path shows a blank field and hides the download-state icon.
            if (path.isNullOrEmpty()) {
                mTvDownloadPath?.text = ""
                mIvDownloadState?.visibility = View.GONE
            } else {
                mTvDownloadPath?.text = path
                mIvDownloadState?.visibility = View.VISIBLE
            }
            mTvLogin?.setText(R.string.log_out)
            // Not selected means logged in. setToggleLogin uses the same mapping.
            mRlLogInOut?.setSelected(false)
        } else {
            mTvLogin?.setText(R.string.log_in)
            mRlLogInOut?.setSelected(true)
        }

    }

}
