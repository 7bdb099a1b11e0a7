/*
 * Shows a dialog with a four-column grid of genres fetched from the service and lets the user pick
 * several. The fetched list is marked from the shared selection in QobuzAPI.genre_ids and gets an
 * all-genres entry at its head. On confirm, the chosen items are written back to
 * QobuzAPI.genre_ids and QobuzAPI.genres, and a REFRESH UpdateEvent is posted on the bus, which
 * QobuzGenreFragment answers by refreshing. A genre_ids value of "0" means no genre is selected.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzGenre
import com.renmeren.roseqobuz.eventbus.BusProvider
import com.renmeren.roseqobuz.eventbus.UpdateEvent
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzGenreResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.adapter.QobuzFilterAdapter
import com.renmeren.roseqobuz.ui.view.TopMenuView
import com.renmeren.roseqobuz.utils.KtUtils

import retrofit2.Call
import retrofit2.Response

class QobuzGenreFilterFragment : DialogFragment(), View.OnClickListener {
    lateinit var progressbar: ProgressBar
    var rvList: RecyclerView? = null
    lateinit var adapter: QobuzFilterAdapter
    var mTopMenuView: TopMenuView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.popCasterDlgTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v =
            inflater.inflate(R.layout.fragment_filter_sub_menu, container)
        return init(v)
    }

    /**
     * Binds the views, wires the back and confirm buttons and starts the genre request.
     * progressbar must be assigned before getGenreInfo runs, because that call shows it straight
     * away.
     */
    fun init(itemView: View): View {
        mTopMenuView = itemView.findViewById(R.id.cus_top_menu)
        rvList = itemView.findViewById(R.id.rv_list)
        adapter = QobuzFilterAdapter(itemView.context, QobuzFilterAdapter.FILTER_TYPE.VIEW_ALL, null)
        rvList?.let {
            it.layoutManager = GridLayoutManager(itemView.context, 4)
            it.adapter = adapter
        }
        progressbar = itemView.findViewById<ProgressBar>(R.id.pb_loading)
        val llBack = itemView.findViewById<LinearLayout>(R.id.ll_back)
        llBack.setOnClickListener { dismiss() }
        mTopMenuView!!.onInVisible()
        itemView.findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
        getGenreInfo()
        return itemView
    }

    override fun onClick(v: View?) {
        // Before the genre list has loaded the adapter is empty, so confirm does nothing.
        if (v?.id == R.id.tv_confirm && adapter.items.size != 0) {
            var allIds: String = ""
            val qobuzGenreList = ArrayList<QobuzGenre>()
            for (info: QobuzGenre in adapter.items) {
                if (info.isSelected) {
                    qobuzGenreList.add(info)
                    allIds += info.id.toString() + ","
                }
            }
            // Ids are joined with a trailing comma that is then cut off, e.g. selecting 12 and 5
            // gives "12,5," and then "12,5". With nothing selected the value becomes "0".
            if (allIds.isEmpty()) allIds = "0"
            else allIds = allIds.substring(0, allIds.lastIndexOf(","))
            QobuzAPI.genre_ids = allIds
            // The shared list is cleared and refilled in place, not replaced by a new list.
            QobuzAPI.genres.clear()
            QobuzAPI.genres.addAll(qobuzGenreList)
            BusProvider.getInstance().post(UpdateEvent(UpdateEvent.TYPE.REFRESH))

            dismiss()
        }
    }

    private fun getGenreInfo() {
        val service = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        val call: Call<QobuzGenreResponse> = service.requestGenreList(KtUtils.getQobuzHeaderMap())
        progressbar.visibility = View.VISIBLE
        QobuzServiceGenerator.request(call, context, QobuzServiceGenerator.RequestEvent(object :QobuzServiceGenerator.RequestEvent.onListener {
            override fun onResponse(networkResponse: Response<*>?) {
                progressbar.visibility = View.GONE
                val obj = networkResponse?.body()
                            as QobuzGenreResponse
                val info = QobuzGenre()
                // The response must contain a genres list; a null one makes the !! throw inside
                // the callback.
                adapter.items = obj.genres?.items!!
                // Without an attached activity, the all-genres entry is neither built nor added
                // and the grid is not notified.
                activity?.let {
                    info.name = it.getString(R.string.all_genres)
                    if (QobuzAPI.genre_ids != "0") {
                        // Saved ids go into a map keyed by their string form, and each item is
                        // selected when its id's string is a key, e.g. "3,7" selects the genres
                        // whose ids are 3 and 7.
                        val selectIds: List<String> = QobuzAPI.genre_ids.split(",")
                        val map = HashMap<String?,String?>()
                        selectIds.map{ map[it] = it }
                        adapter.items.map{ if(map.containsKey(it.id.toString())) {
                            it.isSelected = true
                        }}
                    } else {
                        // With genre_ids at "0", only the all-genres entry starts selected.
                        info.isSelected = true
                    }
                    // The all-genres entry is inserted at index 0 after the matching step, so it
                    // is never tested against the saved ids.
                    adapter.items.add(0, info)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<*>?, throwable: Throwable?) {
            }

            // A total error hides the spinner and shows the empty-state view, if the fragment's
            // view still exists.
            override fun onTotalError(code: Int, message: String?) {
                progressbar.visibility = View.GONE
                view?.findViewById<View>(R.id.tv_empty)?.visibility = View.VISIBLE
            }

        }))
    }
}
