/*
 * Lists product voucher tickets and turns a tap on one into a purchase. A valid ticket first looks
 * up its product by productId and buys it with isCountDown true. An invalid ticket, or a failed
 * lookup, instead queries store details for disProductId and buys a product built from the ticket,
 * with isCountDown false. Both purchase outcomes, and a failed details query, call
 * notifyActivityDialogDismissed and close the dialog. The heading texts come from the backpack
 * description map when it has non-blank entries for ProductVoucher.
 */
package com.obtafen.android.app.modules.backpack.ui.dialog

import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.AppConstant
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.BasicProduct
import com.obtafen.android.app.data.PurchaseResult
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.modules.backpack.BackpackDataHelper
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket
import com.obtafen.android.app.modules.backpack.data.TicketState
import com.obtafen.android.app.modules.backpack.data.TicketType
import com.obtafen.android.app.modules.backpack.ui.adapter.PrductVoucherAdapter
import com.obtafen.android.app.modules.billing.AllProductsHelper
import com.obtafen.android.app.modules.billing.BuyProductHelper
import com.obtafen.android.app.modules.billing.PurchaseHelper
import com.obtafen.android.app.modules.billing.data.PayInfo
import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper
import com.obtafen.android.app.modules.billing.data.ProductInfo
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogNewProductVouchersLayoutBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class NewVouchersDialog @JvmOverloads constructor(
    private var tickets: List<PrductVoucherTicket> = emptyList()
) : BaseDialog() {
    private lateinit var binding: DialogNewProductVouchersLayoutBinding
    private val logger: Logger = LoggerFactory.getLogger("NewVouchersDialog")

    override fun getLayoutResId(): Int {
        return R.layout.dialog_new_product_vouchers_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackBlocked(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // An empty list still builds the views and then closes the dialog at once, since there is
        // nothing to pick.
        tickets?.takeIf { it.isEmpty() }?.let {
            dismissDialog()
        }
    }

    private fun initViews(view: View) {
        logger.debug("initViews tickets = {}", this.tickets)
        binding = DialogNewProductVouchersLayoutBinding.bind(view)
        binding.ivCloseBtn.setDebouncedClickListener { this.dismiss() }
        // The adapter and the click handler share this.tickets, so a clicked position maps to the
        // ticket shown in that row.
        val adapter = PrductVoucherAdapter(this.tickets, this)
        adapter.setOnItemClickListener { _, _, position, _ ->
            this.onProductVoucherClick(this.tickets[position])
        }

        binding.recyclerView.setAdapter(adapter)

        // If the map is null or has no ProductVoucher entry, the layout's own texts stay. A blank
        // title or content also leaves its text untouched. The title fills secondText and the
        // content fills firstText.
        val map = BackpackDataHelper.getDesMap()
        if (map != null) {
            map[TicketType.ProductVoucher]?.let { des ->
                if (des.title.isNotBlank()) {
                    binding.secondText.text = des.title
                }

                if (des.content.isNotBlank()) {
                    binding.firstText.text = des.content
                }
            }
        }
    }

    private fun onProductVoucherClick(ticket: PrductVoucherTicket) {
        // Only a ticket in Validate state tries the productId lookup; any other state goes
        // straight to the store details query.
        if (ticket.status == TicketState.Validate) {
            // Signals the activity before the asynchronous lookup; the purchase callbacks later
            // send notifyActivityDialogDismissed.
            notifyActivityDialogShown()
            AllProductsHelper.getInstance().getProduct(ticket.productId, object : BaseGetObjectCallback<ProductInfo> {
                override fun onFetched(product: ProductInfo?) {
                    if (product != null) {
                        buyProductVoucher(product, true)
                    }
                }

                override fun onError(reason: String?) {
                    logger.error("getProduct onError : reason = {}", reason)
                    // A lookup failure is not final: it falls back to the same store query used
                    // for invalid tickets.
                    retrieveSkuAndBuy(ticket)
                }
            })
        } else {
            logger.debug("onProductVoucherClick invalidate click:{}", ticket)
            retrieveSkuAndBuy(ticket)
        }
    }

    /**
     * Queries details for ticket.disProductId alone, which is passed as the trailing argument,
     * with false as the first argument.
     */
    private fun retrieveSkuAndBuy(ticket: PrductVoucherTicket) {
        PurchaseHelper.getInstance().queryProductDetails(
            false,
            object : BaseGetObjectCallback<List<ProductDetailsWrapper>?> {
                override fun onFetched(list: List<ProductDetailsWrapper>?) {
                    // Builds the product from the ticket's disProductId and dollarPrice plus the
                    // first details entry; a null list starts no purchase.
                    list?.let {
                        buyProductVoucher(
                            BasicProduct(ticket.disProductId, ticket.dollarPrice, list[0]),
                            false
                        )
                    }
                }

                override fun onError(reason: String) {
                    // A failed query ends the flow: the activity is told the dialog is gone, and
                    // the dialog closes.
                    logger.error("launchGoogleBuy -> queryDetails :error$reason")
                    notifyActivityDialogDismissed()
                    this@NewVouchersDialog.dismiss()
                }
            },
            ticket.disProductId
        )
    }

    private fun buyProductVoucher(product: ProductInfo, isCountDown: Boolean) {
        // Tags the payment with the name of voucher_popup as its enter source.
        val payInfo = PayInfo(product, AppConstant.EnterSource.voucher_popup.name)
        BuyProductHelper.getInstance().purchaseProduct(
            activity,
            isCountDown,
            payInfo,
            object : BuyProductHelper.Callback {
                // Success and failure end the same way, by notifying the activity and then
                // dismissing; only the log level differs.
                override fun onSuccess(result: PurchaseResult?) {
                    logger.debug("onProductVoucherUse onSuccess")
                    notifyActivityDialogDismissed()
                    this@NewVouchersDialog.dismiss()
                }

                override fun onFailed(reason: String?) {
                    logger.error("onProductVoucherUse onFailed : reason = {}", reason)

                    notifyActivityDialogDismissed()
                    this@NewVouchersDialog.dismiss()
                }
            }
        )
    }
}
