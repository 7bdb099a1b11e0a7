/*
 * Shows an album's "About" text and "Credit" track rows in the tab layout supplied by
 * AboutTabBaseFragment. onCreate reads the album from the "qobuz_data" argument and adds the modes
 * it can show. It then fills mArr from tracks already on the album, or fetches the album through
 * getAlbumInfo, after which onAlbumDataComplete appends the parsed tracks and refreshes the
 * adapter. init shows the mode at mCurrentPosition, and onDestroy disposes any pending fetch.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.data.QobuzAlbum
import com.renmeren.roseqobuz.data.QobuzAlbumWithSingle
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.utils.KtUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Locale

import retrofit2.Response

class QobuzAboutAlbumFragment : AboutTabBaseFragment() {
    var mAlbum: QobuzAlbum? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The album comes only from the "qobuz_data" argument; without it no modes or rows are
        // added.
        mAlbum = arguments?.getParcelable("qobuz_data")
        if (mAlbum == null)
            return

        // "About" is offered only when the album has at least one description entry, so "Credit"
        // is always the last mode.
        if (mAlbum!!.description != null && mAlbum!!.description!!.size > 0)
            mModeArr.add(ModeItem("About", "About",QobuzModeItem.TYPE.ABOUT))
        mModeArr.add(ModeItem("Credit", "Credit",QobuzModeItem.TYPE.ABOUT))
        // An album without tracks gets its rows later from the network reply; otherwise they are
        // parsed right away.
        if (mAlbum!!.tracks == null) {
            getAlbumInfo(mAlbum!!.id!!)
        } else {
            mAlbum!!.tracks!!.items!!.forEach {
                mArr.add(onParsingTrackDetail(it))
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun init() {
        super.init()
        onModeClickResponse(mModeArr[mCurrentPosition],0)
    }

    override fun onDestroy() {
        super.onDestroy()
        getDataObservable?.let{
            it.dispose()
        }
    }

    override fun onModeClickResponse(item: ModeItem,position :Int) {
        onRequestStart(item,position)
        // The branch is chosen from mModeArr[mCurrentPosition], not from the item passed in.
        when(mModeArr[mCurrentPosition].path) {
            "About" -> {
                val mItem = mAlbum
                // infoStr starts as the first description entry and is then wrapped with the
                // title, artist, label and release date.
                var infoStr: String? = mAlbum?.description?.get(0)
                mItem?.let{ qobuz_item ->
                    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    val sdf = SimpleDateFormat(" dd MMM ,yyyy", Locale.US)
                    // release_date_original is read as yyyy-MM-dd and rewritten in US month form,
                    // so "2020-03-05" becomes " 05 Mar ,2020"; a date in another form makes parse
                    // throw.
                    val strDate = dateFormat.parse(qobuz_item.release_date_original)
                    infoStr = qobuz_item.title + "\n " + getString(R.string.by) + " " + qobuz_item.artist?.name +
                            "\n\n"+getString(R.string.release_by)+" " + qobuz_item.label?.name + " " + getString(R.string.on) + " " +
                                sdf.format(strDate) + "\n" + KtUtils.stripHtml(infoStr)
                    mTvContent?.text = infoStr
                    mTvContent?.movementMethod = LinkMovementMethod.getInstance()
                    onScrollViewVisible()
                }
            }
            "Credit" -> {
                onRecyclerviewVisible()
            }
        }
    }

    /**
     * Holds the album fetch so onDestroy can dispose it and a late reply is dropped.
     */
    protected var getDataObservable: Disposable? = null
    fun getAlbumInfo(id :String) {
        val rxService = QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)
        val headerMap = KtUtils.getQobuzHeaderMap()
        pbLoading?.visibility = View.VISIBLE
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // onAlbumDataComplete touches the views.
        getDataObservable = rxService.requestAlbumGet(headerMap, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onAlbumDataComplete(it)
            }, {
                // A failed request adds no rows; the spinner is hidden all the same.
                pbLoading?.visibility = View.GONE
            })
    }


    fun onAlbumDataComplete(response : Response<QobuzAlbumWithSingle>) {
        // Rows are added only for a successful reply with a body and tracks; the spinner is hidden
        // and the adapter refreshed in every case.
        if(response.isSuccessful && response.body() != null) {
            response.body()?.tracks?.let { tracks ->
                tracks.items!!.forEach {
                    mArr.add(onParsingTrackDetail(it))
                }
            }
        }
        pbLoading?.visibility = View.GONE
        mAdapter.notifyDataSetChanged()

    }
}
