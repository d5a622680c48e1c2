/*
 * Generic RecyclerView adapter that inflates one layout resource for every row and hands each
 * row's view, item and position to a caller-supplied binder lambda. onCreateViewHolder wraps the
 * inflated view and the shared binder in a BaseViewHolder, and onBindViewHolder forwards the item
 * at that position to it.
 */
package com.obtafen.android.app.exts.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BaseRecyclerViewAdapter<T> : RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder<in T>> {
    /**
     * These lateinit fields are set by the constructor.
     */
    private lateinit var items: List<T>
    private lateinit var inflater: LayoutInflater

    private var layoutRes: Int = 0
    private var maxItemCount: Int = 0
    private lateinit var binder: (View, T, Int) -> Unit

    constructor(items: List<T>, inflater: LayoutInflater, layoutRes: Int, maxItemCount: Int, binder: (View, T, Int) -> Unit) : super() {
        this.items = items
        this.inflater = inflater
        this.layoutRes = layoutRes
        this.maxItemCount = maxItemCount
        this.binder = binder
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: BaseViewHolder<in T>, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val view = inflater.inflate(layoutRes, parent, false)
        return BaseViewHolder(view, binder)
    }

    /**
     * A max of -1 or lower shows all items, and so does a max above the list size; e.g. a max of 3
     * with 5 items shows 3, a max of 10 with 5 items shows 5, and a max of 0 shows none.
     */
    override fun getItemCount(): Int = if (maxItemCount > -1 && maxItemCount <= items.size) maxItemCount else items.size

    class BaseViewHolder<T>(view: View, private val binder: (View, T, Int) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(item: T, position: Int) {
            binder.invoke(itemView, item, position)
        }
    }

    interface OnItemClickListener {

    }

    interface OnItemLongClickListener {

    }
}
