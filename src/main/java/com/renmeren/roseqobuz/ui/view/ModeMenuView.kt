/*
 * Wraps a vertical RecyclerView of ModeItem rows in a RelativeLayout and turns a row tap into
 * ModeMenuListener.onSelectMenu(position). Callers fill it through setData, which hands the list
 * and selected index straight to ModeMenuAdapter, and they move the focus with setFocusPosition.
 * Every constructor inflates the same layout and wires its list to the one adapter.
 */
package com.renmeren.roseqobuz.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.ui.adapter.ModeMenuAdapter
import com.renmeren.roseqobuz.ui.fragment.TabMainBaseFragment

/**
 * The mode menu beside a tab: a list of the tab's modes (cus_featured_menu). A tapped row is
 * reported to listener by position; the host routes it to the shown fragment.
 */
class ModeMenuView : RelativeLayout {

    interface ModeMenuListener {
        fun onSelectMenu(position: Int)
    }

    var listener: ModeMenuListener? = null

    /**
     * The property initializer runs before each constructor's body, so init() finds the adapter
     * ready. The lambda reads listener at tap time, so a listener set later still gets taps, and a
     * null one drops them.
     */
    val adapter: ModeMenuAdapter = ModeMenuAdapter(context, ModeMenuAdapter.onItemClickListener { position ->
        listener?.onSelectMenu(position)
    })

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // With attachToRoot set to true, the layout's views become children of this view, which is
        // why findViewById on this finds rv_list next.
        LayoutInflater.from(context).inflate(R.layout.cus_featured_menu, this, true)
        val rv = findViewById<RecyclerView>(R.id.rv_list)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
    }

    /**
     * Shows the modes of fg with pos as the selected row. The menu needs nothing else from fg:
     * taps go to listener, which knows the shown fragment.
     */
    fun setData(arr: ArrayList<ModeItem>, pos: Int, fg: TabMainBaseFragment?) {
        setData(arr, pos)
    }

    fun setData(arr: ArrayList<ModeItem>, pos: Int) {
        adapter.setData(arr, pos)
    }

    /**
     * Moves the focus to the row at position when the rows are bound again.
     */
    fun setFocusPosition(position: Int) {
        adapter.setFocusPosition(position)
        // notifyDataSetChanged rebinds every row now, so the new focus position takes effect
        // without waiting for another data change.
        adapter.notifyDataSetChanged()
    }

    fun setVisible(visibility: Int) {
        this.visibility = visibility
    }
}
