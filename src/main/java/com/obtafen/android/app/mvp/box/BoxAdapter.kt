/*
 * RecyclerView adapter that shows a replaceable list of message-box items. Each holder receives
 * the shared timer helper and action listener. It flags the row where the list turns from valid to
 * invalid items, so the view holder can mark that boundary.
 */
package com.obtafen.android.app.mvp.box

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.R
import com.obtafen.android.app.data.response.BoxItem
import com.obtafen.android.databinding.ItemMsgBoxBinding

class BoxAdapter(
    private val timerFlyHelper: MsgBoxTimerFly,
    private val listener: ViewHolder.Listener
) :
RecyclerView.Adapter<ViewHolder>() {
    private val items = mutableListOf<BoxItem>()
    /**
     * Replaces the whole list rather than appending, then redraws every row.
     */
    fun addData(data: List<BoxItem>) {
        items.clear()
        items.addAll(data)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // True only for the first invalid item that follows a valid one, or at position 0 when
        // that item is invalid. Example: valid flags [true, false, false] give false, true, false;
        // [false, false] give true, false.
        val isExpired = if (position == 0) {
            !items[position].valid
        } else {
            !items[position].valid && items[position - 1].valid
        }
        holder.bind(items[position], isExpired, timerFlyHelper, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemMsgBoxBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_msg_box, parent, false)
                )
            )
    }

    override fun getItemCount() = items.size
}
