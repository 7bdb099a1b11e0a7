/*
 * Shows a horizontally scrolling list loaded from the network, with a progress bar and an
 * empty-text label, and leaves fetching and binding to subclasses. onCreate must run before init,
 * because init shows the title read from the arguments. getPaging switches the views to the
 * loading state, sends the call, and passes any response body to responseData. The shared
 * mNetworkRequesting flag stops the scroll listener from calling requestMore while a request
 * started through getPaging is still running.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseFragment
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.view.TopMenuView
import retrofit2.Call
import retrofit2.Response

/**
 * Fragment > Activity 를 사용 타입의 폼
 */
abstract class QobuzViewBaseFragment : BaseFragment() {
    var url: String = ""
    protected var mPbLoading: ProgressBar? = null
    lateinit var modeiItem: QobuzModeItem
    protected var mTopMenuView: TopMenuView? = null

    private var mTvTitle: TextView? = null
    protected var mTvEmpty: TextView? = null
    protected var mRv: RecyclerView? = null

    protected var mNetworkRequesting: Boolean = false
    var title: String = ""
    protected var mType: QobuzModeItem.TYPE? = null

    /**
     * 스크롤 리스너
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The check runs only when scrolling stops or a drag begins, so reaching the end while
            // flinging triggers nothing until the scroll settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (recyclerView.adapter == null)
                    return

                val manager = recyclerView.layoutManager as LinearLayoutManager?
                val itemCount = recyclerView.adapter!!.itemCount - 1
                if (itemCount > 0) {
                    // The cast depends on the LinearLayoutManager set in init.
                    if (itemCount == manager!!.findLastVisibleItemPosition()) {
                        if (mNetworkRequesting == false) {
                            requestMore()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments must be present or the !! throws. Only the text from index 35 onward is
        // kept, so a shorter url makes substring throw.
        url = arguments?.getString("qobuz_url")!!.substring(35)
        title = arguments?.getString("qobuz_title")!!
    }

    override fun getInflateResourceId(): Int {
        return R.layout.fragment_filter_sub_menu
    }

    override fun init() {
        mPbLoading = mView.findViewById<ProgressBar>(R.id.pb_loading)
        mTopMenuView = mView.findViewById<TopMenuView>(R.id.cus_top_menu)
        mTopMenuView?.setListener(null)

        mTvTitle = mView.findViewById<TextView>(R.id.tv_title)

        mTvEmpty = mView.findViewById<TextView>(R.id.tv_empty)
        mRv = mView.findViewById<RecyclerView>(R.id.rv_list)
        // The list scrolls sideways, and the listener attached next drives paging from its last
        // visible position.
        mRv?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mRv?.addOnScrollListener(onScrollListener)

        mTvTitle?.setText(title)
        val llBack = mView.findViewById<LinearLayout>(R.id.ll_back)
        llBack.setOnClickListener(View.OnClickListener {
            activity?.finish()
        })
        mTopMenuView!!.onInVisible()
        mView.findViewById<TextView>(R.id.tv_confirm).setVisibility(View.GONE)
    }

    /**
     * 처음 네트워크를 가지고 올때 해당 view 들을 조정합니다.
     */
    protected open fun setRequestListView() {
        // Setting this flag first blocks the scroll listener from starting a second request.
        mNetworkRequesting = true

        mTvEmpty!!.setVisibility(View.GONE)
        mPbLoading!!.setVisibility(View.VISIBLE)
    }

    /**
     * 처음 네트워크를 가지고 오는데 데이터가 없을 경우 해당 view 들을 조정합니다.
     */
    protected open fun setEmptyView() {
        mTvEmpty?.setText(R.string.list_empty)
        mTvEmpty!!.setVisibility(View.VISIBLE)
        mPbLoading!!.setVisibility(View.GONE)
    }

    /**
     * 네트워크를 완료하고 해당 view 들을 조정합니다.
     */
    protected open fun setCompleteListView() {
        mNetworkRequesting = false

        mTvEmpty!!.setVisibility(View.GONE)
        mPbLoading!!.setVisibility(View.GONE)
    }

    /**
     * 네트워크 > 데이터 값 요청
     * 네트워크 값이 존재 하면 responseData(Object response) 호출 함.
     *
     * @param callback NetworkCall 객체
     */
    protected fun <T> getPaging(callback: Call<T>) {
        setRequestListView()
        QobuzServiceGenerator.request(callback, mContext, QobuzServiceGenerator.RequestEvent(object : QobuzServiceGenerator.RequestEvent.onListener {
            override fun onResponse(networkResponse: Response<*>?) {
                var body: Any? = null
                if (networkResponse != null)
                    body = networkResponse.body()
                // The progress bar is hidden and the flag cleared even when the body is null. In
                // that case responseData is skipped and the list keeps its current contents.
                setCompleteListView()
                if (body != null)
                    responseData(body)
            }

            override fun onFailure(call: Call<*>?, throwable: Throwable?) {
                // Both failure paths show the list_empty text and hide the progress bar.
                setEmptyView()
            }

            override fun onTotalError(code: Int, message: String?) {
                setEmptyView()
            }
        }))
    }

    /**
     * Called by the scroll listener when the last item is visible and no request is running.
     */
    abstract fun requestMore()

    /**
     * Receives the non-null response body from getPaging.
     */
    abstract fun responseData(data: Any?)
}
