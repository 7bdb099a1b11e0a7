/*
 * A full-screen dialog that lets the user pick search filters from two lists and returns the picks
 * through OnFinishListener. The given items are split by their type: 'multiple' items go to a
 * horizontal list and 'unique' items go to a three-column grid. Preselected items seed each
 * adapter, matched by their order value. Confirm gathers the selections of both adapters into one
 * list for the listener and closes the dialog. Back and cancel close it without calling the
 * listener.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzSearchFilterItem
import com.renmeren.roseqobuz.ui.adapter.QobuzSearchFilterAdapter

class QobuzSearchFilterDialogFragment: DialogFragment, View.OnClickListener {
    private var mArr = arrayListOf<QobuzSearchFilterItem>()
    private var mSelectArr = arrayListOf<QobuzSearchFilterItem>()
    private var mMultipleAdapter: QobuzSearchFilterAdapter? = null
    private var mUniqueAdapter: QobuzSearchFilterAdapter? = null
    private var mRvMultiple: RecyclerView? = null
    private var mRvUnique: RecyclerView? = null
    private var mView: View? = null
    private var mListener: OnFinishListener? = null
    interface OnFinishListener{
        fun onConfirm(arr:ArrayList<QobuzSearchFilterItem>)
    }
    /**
     * The no-argument constructor leaves both lists empty and sets no listener, so such a dialog
     * shows empty lists and its confirm reports to no one.
     */
    constructor():super()
    /**
     * The caller's lists are kept by reference, not copied.
     */
    constructor(pArr:ArrayList<QobuzSearchFilterItem>,  pSelectArr:ArrayList<QobuzSearchFilterItem>, pListener: OnFinishListener?):this(){
        mArr = arrayListOf()
        mArr = pArr
        mSelectArr = pSelectArr
        mListener = pListener
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature has to be requested before the dialog gets its content view, which is
        // why this runs ahead of inflating.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        mView = inflater.inflate(R.layout.fragment_qobuz_search_filter, container, false)
        // init() reads mView, so it runs only after inflation.
        init()
        return mView
    }

    private fun init() {
        initMultipleList()
        initUniqueList()
        mView!!.findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(this)
        mView!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        mView!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        mView!!.findViewById<ImageView>(R.id.iv_home).setOnClickListener(this)
    }

    private fun initMultipleList() {
        mRvMultiple = mView?.findViewById(R.id.rv_multiple)
        mRvMultiple?.let {rv ->
            rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }
        (activity as Context).let {activity ->
            mMultipleAdapter = QobuzSearchFilterAdapter(activity, 0, null)
            mRvMultiple?.adapter = mMultipleAdapter
            mMultipleAdapter?.let {
                it.mMultipleMap = getSelectMultiple()
                it.mArr = getArr("multiple")
                it.notifyDataSetChanged()
            }

        }

    }
    private fun initUniqueList() {
        mRvUnique = mView?.findViewById(R.id.rv_unique)
        mRvUnique?.let {rv ->
            rv.layoutManager = GridLayoutManager(activity, 3)
        }
        (activity as Context).let {activity ->
            mUniqueAdapter = QobuzSearchFilterAdapter(activity, 1, null)
            mRvUnique?.adapter = mUniqueAdapter
            mUniqueAdapter?.let {
                it.mUnique = getSelectUnique()
                it.mArr = getArr("unique")
                it.notifyDataSetChanged()
            }

        }

    }

    private fun getSelectMultiple(): HashMap<Int, QobuzSearchFilterItem> {
        // Maps the order of each preselected 'multiple' item to that item. Items sharing an order
        // overwrite earlier ones, and with no preselection the map is empty.
        val map = hashMapOf<Int, QobuzSearchFilterItem>()
        if (mSelectArr.size > 0){
            for (item in mSelectArr){
                if (item.type == "multiple"){
                    map[item.order] = item
                }
            }
        }
        return map
    }


    private fun getSelectUnique(): Int {
        // Only the first preselected 'unique' item counts, so any later one is ignored; -1 means
        // nothing is preselected.
        if (mSelectArr.size > 0){
            for (item in mSelectArr){
                if (item.type == "unique"){
                    return item.order
                }
            }
        }
        return -1
    }

    /**
     * Keeps the caller's order; an empty source or a type no item has yields an empty list.
     */
    private fun getArr(pType:String):ArrayList<QobuzSearchFilterItem>{
        val arr = arrayListOf<QobuzSearchFilterItem>()
        if (mArr.size > 0){
            for (item in mArr){
                if (item.type == pType){
                    arr.add(item)
                }
            }
        }
        return arr
    }


    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // The black background and match-parent size make the dialog cover the whole screen.
            window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }
    override fun onClick(v: View) {
        when(v.id){
            R.id.ll_back, R.id.tv_cancel ->{
                dismiss()
            }
            R.id.tv_confirm ->{
                // Multiple picks are added first, then the unique one; an adapter returning null
                // adds nothing.
                val arr = arrayListOf<QobuzSearchFilterItem>()
                mMultipleAdapter?.getSelectMultiple()?.let {arr.addAll(it) }
                mUniqueAdapter?.getSelectUnique()?.let {arr.addAll(it) }
                mListener?.onConfirm(arr)
                dismiss()
            }
            R.id.iv_home ->{
                // Broadcasts a home command to the service; the dialog itself is not dismissed
                // here.
                Intent("com.renmeren.common.ACTION_ROSE_SERVICE").apply {
                    putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT")
                }.run {activity?.sendBroadcast(this)}
            }
        }
    }
}
