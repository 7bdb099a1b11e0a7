/*
 * Hosts a WebView that opens an OAuth2 sign-in page built from QobuzServiceGenerator.API_HOST,
 * QobuzAPI.ID and QobuzAPI.REDIRECT_URI. It watches each page start for the redirect URI, pulls
 * the code value out of it, hands that code to QobuzCall.setQobuzLogin, and closes the activity
 * from that call's callback. Before the first load, webSetting clears the cache, history, form
 * data and cookies. The progress bar is shown in onCreate and hidden when a signin page finishes
 * or loginFinish runs. Back presses on ll_back or the hardware key first step back through WebView
 * history.
 */
package com.renmeren.roseqobuz.ui.activity

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseActivity
import com.renmeren.roseqobuz.common.SharedPrefManager
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.LogUtil
import com.renmeren.roseqobuz.utils.Utils

class QobuzLoginAuthActivity : BaseActivity() {
    private val TAG: String = "QobuzLoginAuthActivity"

    private var mWebView: WebView? = null
    private var mWebSettings: WebSettings? = null
    private var mPbLoading: ProgressBar? = null
    /**
     * Asks for an authorization code (response_type=code), and onPageStarted detects the return by
     * matching the same REDIRECT_URI prefix.
     */
    val AUTH_URL = QobuzServiceGenerator.API_HOST + "/signin/oauth2" +
            "?client_id" + "=" + QobuzAPI.ID +
            "&redirect_uri" + "=" + QobuzAPI.REDIRECT_URI +
            "&response_type" + "=" + "code"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_qoubz_auth_login)

        mPbLoading = findViewById<ProgressBar>(R.id.pb_loading)
        // The spinner stays visible until onPageFinished sees a signin page or loginFinish runs.
        mPbLoading!!.visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            if (mWebView != null && mWebView!!.canGoBack()) {
                mWebView!!.goBack()
            } else onBackPressed()
        }

        mWebView = findViewById<WebView>(R.id.webView)
        // Must run before loadUrl below so the page loads with cleared state; it also uses
        // mWebView, which is assigned just above.
        webSetting(mWebView!!)

        mWebView?.webViewClient = object : WebViewClient() {
            // Loads every navigation in this same WebView; returning true stops the WebView's own
            // load because loadUrl has already been called, and the redirect still reaches
            // onPageStarted.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.url.toString())
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Only pages under API_HOST + "/signin" hide the spinner; other pages leave it as
                // it is.
                if (url.startsWith(QobuzServiceGenerator.API_HOST + "/signin")) {
                    mPbLoading!!.visibility = View.GONE
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The redirect is caught when its load starts, before any of its content is shown.
                if (url.startsWith(QobuzAPI.REDIRECT_URI)) {
                    if (mWebView?.visibility == View.VISIBLE) {
                        // Extract the authorization code from the redirect URL
                        val token: Array<String> = url.split(Regex("code=")).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Example: ".../cb?code=abc&state=x" splits into [".../cb?",
                        // "abc&state=x"], and splitting on "&" leaves "abc"; a URL without "code="
                        // gives one element and is ignored.
                        if (token.size > 1) {
                            val token2: Array<String> = token[1].split(Regex("&")).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (token2.isNotEmpty()) {
                                val code = token2[0]
                                // A code equal to the value from
                                // SharedPrefManager.getQobuzAuthCode starts no login call, so a
                                // repeated start for the same redirect is skipped.
                                if (!SharedPrefManager.getQobuzAuthCode(mContext).equals(code)) {
                                    LogUtil.logD(TAG, "[" + TAG + "] code = " + code)
                                    QobuzCall.setQobuzLogin(mContext, code, object : KtUtils.Companion.OnListener {
                                        override fun onFinish() {
                                            loginFinish()
                                        }
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
        mWebView?.webChromeClient = object : WebChromeClient() {
            // Shows page alerts as a native dialog; returning true marks the alert as handled, and
            // the page's script resumes when result.confirm runs on OK.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this@QobuzLoginAuthActivity)
                builder
                        .setTitle(R.string.app_name)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                builder.create().show()
                return true
            }
        }
        mWebView?.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) {
                // Every event other than a key down is consumed, so each press is acted on once.
                return@setOnKeyListener true
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back goes through WebView history first and leaves the screen only when there is
                // none.
                if (mWebView?.canGoBack() == true) {
                    mWebView?.goBack()
                } else {
                    onBackPressed()
                }
                return@setOnKeyListener true
            }
            // Other keys fall through to default handling.
            return@setOnKeyListener false
        }

        mWebView?.loadUrl(AUTH_URL)

        Utils.showToast(mContext, R.string.facebook_login)
    }

    /**
     * Empty, because all setup happens in onCreate.
     */
    override fun init() {
    }

    private fun webSetting(webView: WebView) {
        mWebSettings = webView.settings
        // This fixed desktop user-agent string is sent with every page this WebView loads.
        mWebSettings?.userAgentString = "Mozilla/5.0 (Windows NT 10.0; rv:91.0) Gecko/20100101 Firefox/91.0"
        mWebSettings?.javaScriptEnabled = true

        mWebView?.setBackgroundColor(Color.BLACK)
        // Passing true also removes the disk cache files.
        mWebView?.clearCache(true)
        mWebView?.clearHistory()
        mWebView?.clearFormData()
        clearCook()
        // Blocks insecure http resources on https pages.
        mWebSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(mWebView, true)
    }

    private fun clearCook() {
        // The empty callback ignores the removal result, and flush writes the current cookie store
        // to storage.
        CookieManager.getInstance().removeAllCookies { }
        CookieManager.getInstance().flush()
    }

    /**
     * Internal so the login listener in onCreate can call it; it hides the spinner and closes the
     * screen.
     */
    internal fun loginFinish() {
        mPbLoading?.visibility = View.GONE
        finish()
    }
}
