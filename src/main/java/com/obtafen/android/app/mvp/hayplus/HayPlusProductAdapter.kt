/*
 * Shows PrimeProduct entries as selectable cards and keeps track of which one is chosen.
 * setProducts replaces the list and preselects a default product. Binding a row sets its selection
 * state, a period badge, a unit label, and either a discounted price or the store price. Tapping a
 * row changes selectedProduct and rebinds every row. The rebind of the selected row is what
 * reports it to the Listener, so a listener set after the first bind misses that first report.
 */
package com.obtafen.android.app.mvp.hayplus

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.R
import com.obtafen.android.app.data.product.PrimeProduct
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.framework.logger
import com.obtafen.android.databinding.ItemHayPlusProductBinding

class HayPlusProductAdapter : RecyclerView.Adapter<HayPlusProductAdapter.ViewHolder>() {

    /**
     * Public and mutable. Changes made here instead of through setProducts are not followed by
     * notifyDataSetChanged.
     */
    val products = mutableListOf<PrimeProduct>()
    /**
     * Matched by equality in bind. setProducts does not reset it, so when no incoming product is
     * default the earlier selection remains.
     */
    var selectedProduct: PrimeProduct? = null
    
    private var listener: Listener? = null

    /**
     * A null list leaves the adapter empty. Because of the break, only the first product with
     * isDefault becomes selected.
     */
    fun setProducts(list: List<PrimeProduct>?) {
        products.clear()
        list?.let { products.addAll(it) }
        for (product in products) {
            if (product.isDefault) {
                selectedProduct = product
                break
            }
        }
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHayPlusProductBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(products[position], position)
    }

    inner class ViewHolder(private val binding: ItemHayPlusProductBinding) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(product: PrimeProduct, position: Int) {
            binding?.let {
                // 设置选中状态
                if (product == selectedProduct) {
                    it.container.isSelected = true
                    it.imageView.isSelected = true
                    // Runs on every bind of the selected row, so the listener can hear about the
                    // same product many times, for example after each notifyDataSetChanged or when
                    // the row scrolls back into view.
                    listener?.onProductSelected(product)
                } else {
                    it.container.isSelected = false
                    it.imageView.isSelected = false
                }

                it.badgeText.text = product.period.toString()
                
                // The first matching flag wins, checked in the order minutes, day, week, month. A
                // product flagged both day and week shows the day label, and one with no flag gets
                // empty text.
                val zhekou: String
                if(product.isMinutesProduct){
                    zhekou=ResourceUtil.getString(R.string.minutes)
                }else if(product.isDayProduct){
                    zhekou=ResourceUtil.getString(R.string.day)
                }else if(product.isWeeklyProduct){
                    zhekou=ResourceUtil.getString(R.string.week)
                }else if(product.isMonthProduct){
                    zhekou=ResourceUtil.getString(R.string.month)
                }else{
                    zhekou=""
                }
                it.priceText.text = zhekou
                
                val firstDiscount = product.firstDiscount
                // 设置折扣信息
                if (firstDiscount > 0 && !TextUtils.isEmpty(product.subscriptionDiscountPrice)) {
                    
                    it.subtitleText.text =  product.subscriptionDiscountPrice
                    
                    it.titleText.visibility = View.VISIBLE
                    it.separatorView.visibility = View.VISIBLE
                    it.titleText.text = product.discount
                } else {
                    it.titleText.visibility = View.GONE
                    it.separatorView.visibility = View.GONE

                    it.subtitleText.text = product.storePrice
                }
                logger.debug("${product.productId} subscriptionDiscountPrice:${product.subscriptionDiscountPrice} storePrice:${product.storePrice}")
                // 设置点击事件
                it.root.setOnClickListener {
                    // Uses the position captured when this row was bound. The full rebind then
                    // moves the highlight and triggers the listener through bind.
                    selectedProduct = products[position]
                    notifyDataSetChanged()
                }
            }
        }
    }

    interface Listener {
        fun onProductSelected(product: PrimeProduct)
    }
}
