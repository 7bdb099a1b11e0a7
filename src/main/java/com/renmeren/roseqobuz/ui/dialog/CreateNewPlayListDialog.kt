/*
 * Collects a new playlist name in a dialog titled with mTitle and passes it to the registered
 * onFinishListener when apply is tapped. Cancel, apply and the close icon all hide the keyboard
 * and dismiss. While the name is being typed, the window sits on the left with the margin from
 * Utils.getDialogLeftMargin. An editor action moves it back to the center and hides the keyboard.
 * setListener must be called before apply is tapped, or the name goes nowhere.
 */
package com.renmeren.roseqobuz.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.ui.view.BaseDialog
import com.renmeren.roseqobuz.utils.Utils

class CreateNewPlayListDialog(context: Context, private val mTitle: String) :
        BaseDialog(context, R.style.CustomInputDialog), View.OnClickListener {

    private var mEtPlayList: EditText? = null
    private var mListener: onFinishListener? = null

    init {
        // A window feature has to be requested before any content is set, so this runs in the
        // constructor, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_create_new_playlist)

        setDialogGravity(Gravity.LEFT)

        mEtPlayList = findViewById(R.id.et_name)
        mEtPlayList?.let {
            it.requestFocus()
            Utils.showKeyboard(mContext, it)
            // Each finger lift puts back the left position and the keyboard, since an editor
            // action may have centered the dialog and hidden it; returning false still lets the
            // EditText handle the touch itself.
            it.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    setDialogGravity(Gravity.LEFT)
                    Utils.showKeyboard(mContext, it)
                    false
                } else {
                    false
                }
            }

            // Returning false leaves the editor action to its default handling as well.
            it.setOnEditorActionListener { _, _, _ ->
                setDialogGravity(Gravity.CENTER)
                Utils.hideKeyboard(mContext, it)
                false
            }
        }

        findViewById<TextView>(R.id.tv_title).text = mTitle

        findViewById<TextView>(R.id.tv_cancel_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_apply_btn).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_popup_close).setOnClickListener(this)
    }

    interface onFinishListener {
        fun onWorkFinish(title: String, description: String)
    }

    fun setListener(pListener: onFinishListener?) {
        mListener = pListener
    }

    /**
     * Only CENTER and LEFT are handled, and any other gravity leaves the window unchanged. The
     * margin is written into the window's attributes, which are then assigned back so the window
     * applies them.
     */
    fun setDialogGravity(gravity: Int) {
        val params = window!!.attributes
        when (gravity) {
            Gravity.CENTER -> {
                window!!.setGravity(Gravity.CENTER)
                window!!.attributes.horizontalMargin = 0f
                window!!.attributes = params
            }
            Gravity.LEFT -> {
                window!!.setGravity(Gravity.LEFT)
                window!!.attributes.horizontalMargin = Utils.getDialogLeftMargin().toFloat()
                window!!.attributes = params
            }
        }
    }

    /**
     * Only apply reports the text, with an empty description; every click, apply included, then
     * closes the dialog.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_apply_btn -> {
                val title = mEtPlayList?.text.toString()
                mListener?.onWorkFinish(title, "")
            }
        }

        Utils.hideKeyboard(mContext, mEtPlayList)
        dismiss()
    }
}
