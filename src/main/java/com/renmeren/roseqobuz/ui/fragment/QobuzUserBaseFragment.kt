/*
 * Base fragment for user lists. It inflates a layout holding a list, a progress bar and an
 * empty-text view, finds them in init, and offers three view states that subclasses switch between
 * around a network request.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseFragment

open class QobuzUserBaseFragment: BaseFragment() {
    protected var mPbLoading: ProgressBar? = null
    protected var mEmpty: TextView? = null

    /**
     * This is true from setRequestListView until setCompleteListView. setEmptyView does not clear
     * it.
     */
    protected var mNetworkRequesting = false
    protected var mRv: RecyclerView? = null

    override fun getInflateResourceId(): Int {
        return R.layout.fragment_user_base
    }

    override fun init() {
        mRv = mView.findViewById<RecyclerView>(R.id.rv_list)
        if (mRv != null) {
            mRv!!.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        }
        mPbLoading = mView.findViewById<ProgressBar>(R.id.pb_loading)
        mEmpty = mView.findViewById<TextView>(R.id.tv_empty)
    }

    /**
     * mPbLoading must have been found in init, because !! throws if it is null.
     */
    protected open fun setRequestListView() {
        mNetworkRequesting = true
        if (mEmpty != null) {
            mEmpty?.visibility = View.GONE
        }
        mPbLoading!!.visibility = View.VISIBLE
    }

    /**
     * The progress bar hides, but mNetworkRequesting keeps its value.
     */
    protected open fun setEmptyView() {
        if(mEmpty != null){
            mEmpty!!.setText(R.string.list_empty)
            mEmpty!!.visibility = View.VISIBLE
        }
        mPbLoading!!.visibility = View.GONE
    }

    /**
     * This ends the request state, so a subclass can start another request.
     */
    protected open fun setCompleteListView() {
        mNetworkRequesting = false
        mEmpty?.visibility = View.GONE
        mPbLoading!!.visibility = View.GONE
    }

    override fun onChangeFragment() {

    }
}
