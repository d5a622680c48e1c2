/*
 * Shows the backpack's tickets as a list filtered by category, as either the page of valid tickets
 * or the page of invalid ones, and handles taps on each kind of ticket. Navigation arguments set
 * the starting category and the page mode. initView wires the radio tabs, the per-tab count labels
 * and the shared list observer. The app-config reply then calls syncView, which checks a tab, and
 * that check runs changeType to attach the observer to the matching ticket LiveData. Ticket taps
 * go through the adapter listener to the privilege API, the billing helpers, or navigation to
 * chat.
 */
package com.obtafen.android.app.modules.backpack.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.obtafen.android.R
import com.obtafen.android.app.AppConstant
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.AppConfigInformation
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.PurchaseResult
import com.obtafen.android.app.data.BasicProduct
import com.obtafen.android.app.data.product.PrimeProduct
import com.obtafen.android.app.data.request.BackpackPrivilegeRequest
import com.obtafen.android.app.data.response.BaseResponse
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.callback.ResultCallback
import com.obtafen.android.app.helper.AppInformationHelper
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.modules.backpack.BackpackDataHelper
import com.obtafen.android.app.modules.backpack.data.AvatarAndBubbleTicket
import com.obtafen.android.app.modules.backpack.data.BaseTicket
import com.obtafen.android.app.modules.backpack.data.CallCouponTicket
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket
import com.obtafen.android.app.modules.backpack.data.PrimeTrialTicket
import com.obtafen.android.app.modules.backpack.data.TicketState
import com.obtafen.android.app.modules.backpack.data.TicketType
import com.obtafen.android.app.modules.backpack.ui.adapter.BackpackTicketAdapter
import com.obtafen.android.app.modules.backpack.viewmodel.LuckWheelViewMode
import com.obtafen.android.app.modules.billing.AllProductsHelper
import com.obtafen.android.app.modules.billing.BuyProductHelper
import com.obtafen.android.app.modules.billing.PurchaseHelper
import com.obtafen.android.app.modules.billing.data.PayInfo
import com.obtafen.android.app.modules.billing.data.ProductInfo
import com.obtafen.android.app.mvp.common.BaseFragment
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.LottieUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.view.CustomTitleView
import com.obtafen.android.databinding.FragBackpageValidateLayoutBinding
import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CouponListFragment : BaseFragment(), CustomTitleView.OnNavigationListener {
    /**
     * Assigned in onCreateView; every view access below assumes that has already run.
     */
    lateinit var binding: FragBackpageValidateLayoutBinding
    private val logger = LoggerFactory.getLogger("CouponListFragment")
    private val navArgs by navArgs<CouponListFragmentArgs>()
    /**
     * Set from the navigation arguments in initArguments, forced to All by syncView when the
     * voucher tab is disabled, and updated by every changeType call.
     */
    private lateinit var currentType: TicketType
    /**
     * Shared list observer created at the end of initView. changeType detaches it from all six
     * ticket sources before attaching it to one, so it must exist before the first tab check.
     */
    private lateinit var mObserver: Observer<List<BaseTicket>>
    private val luckWheelViewMode by viewModels<LuckWheelViewMode> { defaultViewModelProviderFactory }
    /**
     * False for the page of valid tickets, true for the page of invalid ones. It flips every
     * validity filter, hides the lottery banner and the link to the invalid page, and picks the
     * title.
     */
    private var invalidate = false
    /**
     * Each listener method forwards to the fragment handler for that ticket kind, so the adapter
     * holds no purchase or API logic.
     */
    private val adapter = BackpackTicketAdapter(this).apply {
        setListener(object : BackpackTicketAdapter.Listener {
            override fun onAvatarAndBubbleClick(ticket: AvatarAndBubbleTicket) {
                avatarAndBubbleBtnClick(ticket)
            }

            override fun onProductVoucherClick(ticket: PrductVoucherTicket) {
                onProductVoucherClickInternal(ticket)
            }

            override fun onPrimeTrialClick(ticket: PrimeTrialTicket) {
                checkVipStatusBeforeTrial(ticket)
            }

            override fun onCallCouponClick(ticket: CallCouponTicket) {
                this@CouponListFragment.onCallCouponClick(ticket)
            }

        })
    }

    /**
     * enable says whether the voucher tab is allowed. Setting isChecked on the chosen button fires
     * the radio group listener from initView, which calls changeType. initView must therefore run
     * first. For example, with a navigation type of ProductVoucher and enable false, currentType
     * becomes All and radioButton1 is checked.
     */
    private fun syncView(enable: Boolean) {
        // Returns early when the config callback arrives after the view is gone, so binding is
        // never touched for a destroyed view.
        val view = view ?: return
        binding.radioGroup.visibility = View.VISIBLE
        binding.firstTextView.visibility = View.VISIBLE
        binding.radioButton6.visibility = if (enable) View.VISIBLE else View.GONE
        if (!enable) {
            currentType = TicketType.All
        }
        when (currentType) {
            TicketType.AvatarFrame -> {
                binding.radioButton2
            }
            TicketType.CallCoupon -> {
                binding.radioButton3
            }
            TicketType.ChatBubble -> {
                binding.radioButton4
            }
            TicketType.ProductVoucher -> {
                binding.radioButton6
            }
            // Both single types share tab 5, and that tab's listener passes the combined
            // PrimeTrialAndUnlimitedMatch type to changeType.
            TicketType.PrimeTrial, TicketType.UnlimitedMatch -> {
                binding.radioButton5
            }
            else -> {
                binding.radioButton1
            }
        }.isChecked = true
        // Overrides the earlier VISIBLE, so the link to the invalid page appears only on the valid
        // page.
        binding.firstTextView.visibility = if (invalidate) View.GONE else View.VISIBLE
        binding.titleView.setTitleText(getString(if (invalidate) R.string.ticket_invalidate else R.string.ticket_validate))
        if (invalidate) {
            binding.relativeLayout.visibility = View.GONE
        } else {
            // Observed only on the valid page. The banner becomes visible only once the Lottie
            // animation loads, and the divider follows the lottery item's iconTips flag.
            luckWheelViewMode.lotteryData.observe(viewLifecycleOwner) {
                if (it != null) {
                    LottieUtil.loadAnimation(it.icon, binding.animationView, object : BaseGetObjectCallback<Any> {
                        override fun onFetched(`object`: Any?) {
                            binding.relativeLayout.visibility = View.VISIBLE
                            binding.divider.visibility = if (it.iconTips) View.VISIBLE else View.GONE
                        }

                        override fun onError(reason: String?) {
                            binding.relativeLayout.visibility = View.GONE
                        }
                    })
                } else {
                    binding.relativeLayout.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Toggles whether an avatar frame or chat bubble is in use. Taps on tickets that are not valid
     * are only logged.
     */
    private fun avatarAndBubbleBtnClick(ticket: AvatarAndBubbleTicket) {
        // The state is read before the flip below, so the API choice and the statistics both
        // reflect what the user is undoing or applying.
        val isUsing = ticket.isUsing
        if (ticket.status == TicketState.Validate) {
            val request = BackpackPrivilegeRequest()
            request.setToken(CurrentUserHelper.getInstance().getToken())
            request.ticketId = ticket.id
            val callback = object : Callback<HttpResponse<BaseResponse>> {
                override fun onResponse(call: Call<HttpResponse<BaseResponse>>, response: Response<HttpResponse<BaseResponse>>,) {
                    // Only a successful response refreshes the current user and the backpack data
                    // of this ticket type. A failure is ignored.
                    if (HttpRequestUtil.isSuccessful(response)) {
                        CurrentUserHelper.getInstance().refresh()
                        BackpackDataHelper.refresh(ticket.type)
                    }
                }

                override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {}
            }
            if (isUsing) {
                ApiEndpointClient.getApi().disableBackpackPrivilege(request).enqueue(callback)
            } else {
                ApiEndpointClient.getApi().enableBackpackPrivilege(request).enqueue(callback)
            }
            // The local flag flips as soon as the request is enqueued, without waiting for the
            // response.
            ticket.isUsing = !isUsing
            StatisticUtils.event("BACKPACK_CLICK").param("item", if (ticket.type == TicketType.AvatarFrame) {
                "frame"
            } else {
                "bubble"
            }).param("use_type", if (isUsing) {
                "remove"
            } else {
                "use"
            }).param("item_id", ticket.id.toString()).send()
        } else {
            logger.debug("avatarAndBubbleBtnClick invalidate click:{}", ticket)
        }

    }

    /**
     * Wraps the product in a PayInfo tagged with the backpack enter source and passes b unchanged
     * to the purchase helper. The vouchers' product path passes true and the SKU fallback passes
     * false. The outcome is only logged.
     */
    private fun buyProduct(productInfo: ProductInfo, b: Boolean) {
        val payInfo = PayInfo(productInfo, AppConstant.EnterSource.backpack.name)
        BuyProductHelper.getInstance().purchaseProduct(activity, b, payInfo, object : BuyProductHelper.Callback {
            override fun onFailed(reason: String?) {
                logger.error("onProductVoucherUse onFailed : reason = {}", reason)
            }

            override fun onSuccess(result: PurchaseResult?) {
                logger.debug("onProductVoucherUse onSuccess")
            }

        })
    }

    /**
     * A valid call coupon sends the user to the main screen with the chat target and records a
     * statistics event. Taps on other tickets are only logged.
     */
    private fun onCallCouponClick(ticket: CallCouponTicket) {
        if (ticket.status == TicketState.Validate) {
            activity?.let { ActivityUtil.openMainWithTarget(it, "GO_TO_CHAT") }
            StatisticUtils.event("BACKPACK_CLICK").param("item", "coupon").param("item_id", ticket.id.toString()).send()
        } else {
            logger.debug("onCallCouponClick invalidate click:{}", ticket)
        }

    }

    /**
     * Chooses the LiveData for the tab. Any type not listed, including the single PrimeTrial and
     * UnlimitedMatch values, falls back to all tickets.
     */
    private fun changeType(type: TicketType) {
        currentType = type
        logger.debug("changeType : type = {}", type.name)
        val data: LiveData<out List<BaseTicket>> = when (type) {
            TicketType.CallCoupon -> BackpackDataHelper.getViewModel().getCallCouponTickets()
            TicketType.ProductVoucher -> BackpackDataHelper.getViewModel().getProductVoucherTickets()
            TicketType.AvatarFrame -> BackpackDataHelper.getViewModel().getAvatarFrameTickets()
            TicketType.ChatBubble -> BackpackDataHelper.getViewModel().getChatBubbleTickets()
            TicketType.PrimeTrialAndUnlimitedMatch -> BackpackDataHelper.getViewModel().getPrimeTrialTickets()
            else -> BackpackDataHelper.getViewModel().getAllTicketsLiveData()
        }
        // Detaching from every source, including the one about to be observed, leaves exactly one
        // source feeding the list. Re-adding the observer makes LiveData deliver its current
        // value, so the list refreshes right away on a tab switch.
        BackpackDataHelper.getViewModel().getProductVoucherTickets().removeObserver(mObserver)
        BackpackDataHelper.getViewModel().getCallCouponTickets().removeObserver(mObserver)
        BackpackDataHelper.getViewModel().getAvatarFrameTickets().removeObserver(mObserver)
        BackpackDataHelper.getViewModel().getChatBubbleTickets().removeObserver(mObserver)
        BackpackDataHelper.getViewModel().getPrimeTrialTickets().removeObserver(mObserver)
        BackpackDataHelper.getViewModel().getAllTicketsLiveData().removeObserver(mObserver)
        data.observe(viewLifecycleOwner, mObserver)
    }

    /**
     * enable is true when the user already has VIP status. In that case only a toast is shown and
     * nothing is bought.
     */
    private fun buyPrimeTrial(ticket: PrimeTrialTicket, enable: Boolean) {
        if (enable) {
            ToastUtils.showShortToast(R.string.backpack_has_vip)
            return
        }
        // Builds the trial product with a price string of "0.0" and passes the ticket id to the
        // purchase call.
        val product = PrimeProduct(ticket.productId, "0.0")
        PurchaseHelper.getInstance().purchaseWithParams(activity, PayInfo(product, "backpack"), ticket.id, AppConstant.PayScene.backpack.name, object : ResultCallback {
            override fun onSuccess() {
                // On success the ticket is marked Used and written back to the view model. The
                // LiveData observers then move it off the valid list and lower the tab counts.
                ticket.status = TicketState.Used
                BackpackDataHelper.getViewModel().updateTicket(ticket)
                // Feedback is shown only while the activity is still usable, and only when it is a
                // BaseTwoPInviteActivity that can show the top bar.
                if (!ActivityUtil.isActivityInvalid(activity)) {
                    val activity = activity
                    if (activity is BaseTwoPInviteActivity) {
                        activity.showTopBarWithIcon(0, ResourceUtil.getString(R.string.global_purchase_success))
                    }
                }

            }

            override fun onError(reason: String) {
                if (ActivityUtil.isActivityInvalid(activity)) {
                    return
                }
                val activity = activity
                if (activity is BaseTwoPInviteActivity) {
                    activity.showTopBarWithIcon(R.drawable.ic_two_p_failure, ResourceUtil.getString(R.string.global_purchase_failure))
                }
            }
        })
    }

    /**
     * Must run before syncView and the invalid-page link, both of which read currentType and
     * invalidate.
     */
    private fun initArguments() {
        currentType = navArgs.type
        invalidate = navArgs.invalidate
    }

    private fun initView() {
        binding.titleView.setOnNavigationListener(this)
        binding.recyclerView.setAdapter(adapter)
        // The banner opens the lottery screen with the backpack source. Rapid repeat taps are
        // dropped.
        binding.relativeLayout.setOnClickListener {
            if (DoubleClickUtil.isDoubleClick()) {
                return@setOnClickListener
            }
            ActivityUtil.startLotteryActivity(this@CouponListFragment, AppConstant.LotterySource.backpack)
        }
        binding.firstTextView.setOnClickListener {
            if (DoubleClickUtil.isDoubleClick()) {
                return@setOnClickListener
            }
            val navController = findNavController()
            // Skips navigating when the controller is already on the invalid page, which guards
            // against stacking it twice.
            if (navController.currentDestination?.id == R.id.invalidateFragment) {
                return@setOnClickListener
            }
            // Passes the current category so the invalid page opens on the same tab.
            val action = CouponListFragmentDirections.actionValidateFragmentToInvalidateFragment(currentType)
            navController.navigate(action)
        }
        // The single place where tab checks become changeType calls. Both user taps and syncView's
        // programmatic check arrive here, and unknown ids map to All.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio_button2 -> {
                    changeType(TicketType.AvatarFrame)
                }
                R.id.radio_button3 -> {
                    changeType(TicketType.CallCoupon)
                }
                R.id.radio_button4 -> {
                    changeType(TicketType.ChatBubble)
                }
                R.id.radio_button5 -> {
                    changeType(TicketType.PrimeTrialAndUnlimitedMatch)
                }
                R.id.radio_button6 -> {
                    changeType(TicketType.ProductVoucher)
                }
                else -> {
                    changeType(TicketType.All)
                }
            }
        }
        // Each count observer below counts tickets with `(status == Validate) == !invalidate`,
        // which matches the list filter. On the valid page that means valid tickets, and on the
        // invalid page every other status. For example, 3 valid and 2 used vouchers show "(3)" on
        // the valid page and "(2)" on the invalid page.
        BackpackDataHelper.getViewModel().getProductVoucherTickets().observe(viewLifecycleOwner) {
            val tickets = it.filter { (it.status == TicketState.Validate) == !invalidate }
            val count = tickets.size
            val text = getString(R.string.backpack_prime_buy) + " (" + count + ")"
            binding.radioButton6.text = text
        }
        logger.debug("observer")
        BackpackDataHelper.getViewModel().getCallCouponTickets().observe(viewLifecycleOwner) {
            logger.debug("observer : tickets = {}", it)
            val tickets = it.filter { (it.status == TicketState.Validate) == !invalidate }
            val count = tickets.size
            logger.debug("observer : count = {}", count)
            val text = getString(R.string.backpack_call_coupon) + " (" + count + ")"
            binding.radioButton3.text = text
        }
        BackpackDataHelper.getViewModel().getAllTicketsLiveData().observe(viewLifecycleOwner) {
            val tickets = it.filter { (it.status == TicketState.Validate) == !invalidate }
            val count = tickets.size
            val text = getString(R.string.backpack_all) + " (" + count + ")"
            binding.radioButton1.text = text
        }
        BackpackDataHelper.getViewModel().getPrimeTrialTickets().observe(viewLifecycleOwner) {
            val tickets = it.filter { (it.status == TicketState.Validate) == !invalidate }
            val count = tickets.size
            val text = getString(R.string.backpack_prime_try) + " (" + count + ")"
            binding.radioButton5.text = text
        }
        BackpackDataHelper.getViewModel().getAvatarFrameTickets().observe(viewLifecycleOwner) {
            val tickets = it.filter { (it.status == TicketState.Validate) == !invalidate }
            val count = tickets.size
            val text = getString(R.string.backpack_my_frame) + " (" + count + ")"
            binding.radioButton2.text = text
        }
        BackpackDataHelper.getViewModel().getChatBubbleTickets().observe(viewLifecycleOwner) {
            val tickets = it.filter { (it.status == TicketState.Validate) == !invalidate }
            val count = tickets.size
            val text = getString(R.string.backpack_my_bubble) + " (" + count + ")"
            binding.radioButton4.text = text
        }
        // Shows only the tickets whose validity matches this page (valid or invalid list)
        mObserver = Observer {
            // With invalidate false, a Validate ticket gives true != false and is kept, while a
            // Used one is dropped. The invalid page keeps the reverse and sorts by expiry, newest
            // first, instead of by creation time.
            val tickets = it.filter { (it.status == TicketState.Validate) != invalidate }
            val show = if (invalidate) {
                tickets.sortedByDescending { it.expireAt }
            } else {
                tickets.sortedByDescending { it.createAt }
            }
            // When nothing matches, the empty view replaces the recycler view. The adapter is not
            // cleared and keeps its previous items, hidden behind that view.
            syncEmptyView(show.isEmpty())
            logger.debug("update list data:invalidate = {},tickets = {},show = {},", invalidate, it, show)
            if (show.isNotEmpty()) {
                adapter.setData(show)
            }
        }
    }

    /**
     * VIP or VCP status blocks the trial. When the user lookup fails or needs login, the status
     * counts as not VIP, so the purchase still goes ahead.
     */
    private fun checkVipStatusBeforeTrial(ticket: PrimeTrialTicket) {
        CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser {
            override fun onFetched(user: OldUser) {
                val oldUser = user
                val invip = oldUser.isVip || oldUser.isVcp()
                buyPrimeTrial(ticket, invip)
            }

            override fun onError() {
                buyPrimeTrial(ticket, false)
            }

            override fun onNeedLogin() {
                buyPrimeTrial(ticket, false)
            }
        })
    }

    /**
     * A valid voucher without a discountSku fails at once with a toast. Otherwise the voucher's
     * productId is looked up. A found product is bought, a null result does nothing, and a lookup
     * error falls back to retrieveSkuAndBuy.
     */
    private fun onProductVoucherClickInternal(ticket: PrductVoucherTicket) {
        if (ticket.status == TicketState.Validate) {
            if (ticket.discountSku == null) {
                ToastUtils.showToast(getString(R.string.backpack_buy_product_fail))
                return
            }
            AllProductsHelper.getInstance().getProduct(ticket.productId, object : BaseGetObjectCallback<ProductInfo> {
                override fun onFetched(productInfo: ProductInfo?) {
                    if (productInfo != null) {
                        buyProduct(productInfo, true)
                    }
                }

                override fun onError(reason: String?) {
                    logger.error("getProduct onError : reason = {}", reason)
                    retrieveSkuAndBuy(ticket)
                }

            })
            // Sent right after the lookup starts, so the event is recorded whatever the purchase
            // outcome.
            StatisticUtils.event("BACKPACK_CLICK").param("item", "voucher").param("item_id", ticket.id.toString()).send()
        } else {
            logger.debug("onProductVoucherClick invalidate click:{}", ticket)
        }

    }

    /**
     * Queries store details for the voucher's disProductId and buys the first entry, wrapped in a
     * BasicProduct with the voucher's dollarPrice. An empty or failed query is only logged.
     */
    private fun retrieveSkuAndBuy(ticket: PrductVoucherTicket) {
        PurchaseHelper.getInstance().queryProductDetails(false, object : BaseGetObjectCallback<List<ProductDetailsWrapper>> {
            override fun onFetched(skuDetails: List<ProductDetailsWrapper>?) {
                if (!skuDetails.isNullOrEmpty()) {
                    buyProduct(BasicProduct(ticket.disProductId, ticket.dollarPrice, skuDetails[0]), false)
                } else {
                    logger.error("retrieveSkuAndBuy: skuDetails = " + skuDetails)
                }
            }

            override fun onError(reason: String) {
                logger.error("launchGoogleBuy -> queryProductDetails :error" + reason)
            }
        }, ticket.disProductId)
    }

    /**
     * Exactly one of the empty view and the recycler view is visible at a time.
     */
    private fun syncEmptyView(empty: Boolean) {
        logger.debug("syncEmptyView:empty = $empty")
        binding.frameLayout.visibility = if (empty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /**
     * Pops this page off the navigation stack. When there is nothing to pop, the whole activity
     * finishes instead.
     */
    override fun onLeftClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return
        }
        val navController = findNavController()
        if (!navController.popBackStack()) {
            activity?.finish()
        }
    }

    override fun onRightClick() {

    }

    override fun onTitleClick() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragBackpageValidateLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order is required: arguments, then views, listeners and mObserver, and only after that
     * the config call whose syncView triggers the first changeType.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        initView()
        AppInformationHelper.getInstance().getAppConfig(object : BaseGetObjectCallback<AppConfigInformation> {
            override fun onFetched(information: AppConfigInformation?) {
                // A null config counts as enabled and shows the voucher tab. A config error hides
                // it and forces the All tab.
                syncView(information?.isEnableChargeCoupon ?: true)
            }

            override fun onError(reason: String?) {
                syncView(false)
            }
        })
    }

}
