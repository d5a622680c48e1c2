/*
 * Shows a subscription store with a VIP tab and an SVIP tab, and lets the user buy, upgrade from
 * VIP to SVIP, or renew. The presenter built in onCreate holds the subscription, status and config
 * data. It reports back through showState, showDescriptions and the payment callbacks, and the
 * activity then redraws by reading that data back from the presenter. Every tab change sets
 * tabPosition first and then redraws: through refreshContent, or through updateTabStyles plus
 * updateContent. updateContent always ends in updateButtons, so the product list, expiry row,
 * banner and pay button all match the active tab. Subscription-change events and the no-network
 * retry button both lead to presenter refresh.
 */
package com.obtafen.android.app.mvp.hayplus

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.R
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.callback.BaseSetObjectCallback
import com.obtafen.android.app.camera.nomal.NetWorkStateManager
import com.obtafen.android.app.data.AppConfigInformation
import com.obtafen.android.app.data.CombinedConversationWrapper
import com.obtafen.android.app.data.OnlineOption
import com.obtafen.android.app.data.VCPDescription
import com.obtafen.android.app.data.product.PrimeProduct
import com.obtafen.android.app.event.BeautyVcpGuideNotPurchaseEvent
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.helper.AppInformationHelper
import com.obtafen.android.app.helper.NewMatchOptionHelper
import com.obtafen.android.app.helper.SlideClearConditionHelper
import com.obtafen.android.app.ktx.addUnderline
import com.obtafen.android.app.ktx.removeUnderline
import com.obtafen.android.app.mvp.common.BasePaymentActivity
import com.obtafen.android.app.mvp.hayplus.dialog.SVipPrivilegeDetailDialog
import com.obtafen.android.app.mvp.vcpstore.SubscriptionTipDialog
import com.obtafen.android.app.mvp.vcpstore.UnSubscribeDialog
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs
import com.obtafen.android.app.mvp.webview.WebViewActivity
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.util.statistics.AnalyticsUtil
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog
import com.obtafen.android.app.view.CustomTitleView
import com.obtafen.android.databinding.ActivityHayPlusStoreBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Implements the store view contract. The click handlers and the presenter callbacks share
 * tabPosition, selectedProduct and the presenter data as the state that every redraw reads.
 */
class HayPlusStoreActivity : BasePaymentActivity(), HayPlusStoreContract.View {

    val logger: Logger = LoggerFactory.getLogger("HayPlusStoreActivity")

    /**
     * Assigned in onCreate through setPresenter. onDestroy dereferences it with !!, so it must be
     * set before the activity can be destroyed.
     */
    private var presenter: HayPlusStoreContract.Presenter? = null
    private lateinit var binding: ActivityHayPlusStoreBinding

    // ---- data ----
    private var productAdapter: HayPlusProductAdapter? = null
    /**
     * Created at most once, in showDescriptions, on the first non-empty description list. Later
     * lists are ignored.
     */
    private var svipPrivilegeAdapter: SvipPrivilegeAdapter? = null
    /**
     * Set only by productListener. While it is null, updateButtons shows the start_sale text
     * instead of a price.
     */
    private var selectedProduct: PrimeProduct? = null
    /**
     * Read in onDestroy: while false, leaving the store from the sticker or upgrade source
     * triggers the follow-up actions there.
     */
    private var purchased = false
    /**
     * True from onSaveInstanceState until the next onResume.
     */
    private var stateSaved = false
    /**
     * Once a privilege detail has been opened, this stays non-null even after the dialog closes.
     * From then on, onResume and onNetworkRestored skip their network handling.
     */
    private var detailDialog: SVipPrivilegeDetailDialog? = null

    // ---- intent extras ----
    private var sourceType: String? = "me_icon"

    // ---- tab state ----
    private var firstStatusCheck = true

    /**
     * Called by the product adapter when a product is picked. It stores the choice and redraws
     * only the buttons, not the list.
     */
    private val productListener = object : HayPlusProductAdapter.Listener {
        override fun onProductSelected(selectProduct: PrimeProduct) {
            logger.debug("listener refresh purchaseProduct")
            selectedProduct = selectProduct
            updateButtons()
        }
    }

    /**
     * Tab indexes: VIP is 0 and SVIP is 1. onCreate replaces the initial tab with the
     * SVIP_POSITION extra, which defaults to 0.
     */
    private val vipTab = 0
    private val svipTab = 1
    private var tabPosition: Int = vipTab

    fun getVipTab(): Int = vipTab

    fun getSvipTab(): Int = svipTab

    /**
     * Must run after binding is inflated. It sets the titles and layout managers and wires every
     * click handler in the screen.
     */
    private fun initViews() {
        val hayStr = ResourceUtil.formatString(R.string.svip_tag, ResourceUtil.getString(R.string.brand_hay_cap))
        binding.apply {
            titleView.setTitleText(hayStr)
            tvVipTab.text = hayStr
            tvSvipTab.text = ResourceUtil.formatString(R.string.svip_status, ResourceUtil.getString(R.string.brand_hay_cap))
            listVipProduct.layoutManager = LinearLayoutManager(this@HayPlusStoreActivity, RecyclerView.VERTICAL, false)
            productList.layoutManager = LinearLayoutManager(this@HayPlusStoreActivity, RecyclerView.VERTICAL, false)
            titleView.setOnNavigationListener(object : CustomTitleView.OnNavigationListener.SimpleListener() {
                override fun onLeftClick() {
                    super.onLeftClick()
                    finish()
                }
            })
            btnPay.setDebouncedClickListener {

                // A second guard against rapid repeats, on top of the debounced listener.
                if (DoubleClickUtil.isDoubleClick()) return@setDebouncedClickListener

                // On the VIP tab, a user who already holds VIP gets an upgrade instead of a
                // purchase: the button switches to the SVIP tab, logs the event and stops.
                if (tabPosition == getVipTab() && presenter?.statusInfo?.isVipFlag == true) {
                    tabPosition = getSvipTab()
                    refreshContent()
                    StatisticUtils.event("BTN_UPGRADE_CLICK").send()
                    return@setDebouncedClickListener
                }

                // Type codes are 4 for VIP and 8 for SVIP. showSubscribeFailed and
                // showStatusAfterSubscribe branch on the same codes. selectedProduct is passed
                // even when it is null.
                val vcpType = if (tabPosition == getVipTab()) 4 else 8
                presenter?.subscribe(sourceType, selectedProduct, vcpType)
            }
            // The container and the label of each tab both handle clicks, with the same effect.
            llTabVip.setDebouncedClickListener {
                tabPosition = getVipTab()
                refreshContent()
            }
            tvVipTab.setDebouncedClickListener {
                tabPosition = getVipTab()
                refreshContent()
            }
            tvSvipTab.setDebouncedClickListener {
                tabPosition = getSvipTab()
                refreshContent()
            }
            llTabSvip.setDebouncedClickListener {
                tabPosition = getSvipTab()
                refreshContent()
            }
            // Only reloads data. The no-network view is hidden later, in onNetworkRestored.
            noNetItem.retryButton.setDebouncedClickListener {
                presenter?.refresh()
            }
            // The expiry row opens the renewal tip only when the active tab's tier is renewable.
            // For example, on the VIP tab with isVcpRenewable null or false, the tap does nothing.
            // The underline drawn in updateContent marks the same condition.
            llExpirationTime.setDebouncedClickListener {
                if(tabPosition == getVipTab() && presenter?.isVcpRenewable != true) {
                    return@setDebouncedClickListener
                }

                if(tabPosition == getSvipTab() && presenter?.isSVipRenewable != true) {
                    return@setDebouncedClickListener
                }

                showSubscriptionTip()
            }
        }
    }

    /**
     * Order matters: tab styles first, then the adapter flag (true while the VIP tab is active),
     * then the content. updateContent returns early until the presenter has subscription, status
     * and config data.
     */
    private fun refreshContent() {
        updateTabStyles()
        svipPrivilegeAdapter?.setSvipSelected(tabPosition == vipTab)
        updateContent(presenter?.subsInfo, presenter?.statusInfo, presenter?.configs)
    }

    /**
     * Runs a two-step confirmation. Confirming the first dialog opens UnSubscribeDialog and closes
     * the first one. Confirming the second dialog calls renew and closes it. Both confirm handlers
     * return false and close their dialog themselves through dismissDialog.
     */
    fun showSubscriptionTip() {
        if (DoubleClickUtil.isDoubleClick()) return

        val dialog = SubscriptionTipDialog().apply {
            // Appends whatever expiry date updateContent last wrote into tvExpirationTime.
            setMessage(ResourceUtil.getString(R.string.continue_transfer_tip) + binding.tvExpirationTime.text)
            setListener(object : NewStyleBaseConfirmDialog.Listener {
                override fun onCancel() {}

                override fun canDismissOnConfirm(): Boolean {
                    val unsubscribeDialog = UnSubscribeDialog().apply {
                        setMessage(ResourceUtil.getString(R.string.un_subscribe_tip))
                        setListener(object : NewStyleBaseConfirmDialog.Listener {
                            override fun onCancel() {
                            }

                            override fun canDismissOnConfirm(): Boolean {
                                // Receives the tab index (0 or 1), not the 4/8 type code.
                                presenter?.renew(tabPosition)
                                dismissDialog()
                                return false
                            }
                        })
                    }
                    unsubscribeDialog.showDialog(supportFragmentManager)
                    dismissDialog()
                    return false
                }
            })
        }
        dialog.showDialog(supportFragmentManager)
    }

    /**
     * Does nothing until the presenter has a status. SVIP holders get no pay button or tag.
     * Everyone else sees a price when a product is selected, or the start_sale text otherwise.
     */
    private fun updateButtons() {
        val info = presenter?.statusInfo ?: return
        binding.apply {

            if (info.isSvip) {

                btnPay.setVisible(false)
                tagText.setVisible(false)
            } else {
                btnPay.setVisible(true)
                tagText.setVisible(true)
                // Hidden here on every pass. updatePriceText shows it again only when a first-time
                // discount applies.
                totalText.setVisible(false)

                // VIP holders on the VIP tab see the renew text, because the button upgrades them
                // instead of buying. The early return keeps the generic branch below from
                // overwriting that.
                if(info.isVipFlag) {
                    if(tabPosition == vipTab) {
                        descriptionText.text = ResourceUtil.getString(R.string.hay_plus_renew)
                        val hayStr = ResourceUtil.formatString(R.string.svip_tag, ResourceUtil.getString(R.string.brand_hay_cap))
                        tagText.text = ResourceUtil.formatString(R.string.open_svip, hayStr)
                        tagText.setVisible(false)
                    } else if(selectedProduct != null){
                        updatePriceText()
                    } else {
                        descriptionText.text = ResourceUtil.getString(R.string.start_sale)
                    }
                    return
                }

                if (selectedProduct != null) {
                    updatePriceText()
                } else {
                    descriptionText.text = ResourceUtil.getString(R.string.start_sale)
                }
            }
        }
    }

    /**
     * Requires selectedProduct to be non-null; every caller checks this first. The unit is picked
     * by testing minutes, day, week, then month, in that order. Any other product gets an empty
     * unit.
     */
    private fun updatePriceText() {
        if (presenter?.statusInfo == null) return
        val product = selectedProduct!!
        val unitString: String = if (product.isMinutesProduct()) {
            ResourceUtil.getString(R.string.unit_min)
        } else if (product.isDayProduct()) {
            ResourceUtil.getString(R.string.unit_day)
        } else if(product.isWeeklyProduct()) {
            ResourceUtil.getString(R.string.unit_week)
        } else if(product.isMonthProduct()){
            ResourceUtil.getString(R.string.unit_month)
        } else {
            ""
        }

        // Applies only with a positive first discount and a non-empty discount price. The store
        // price is struck through with del before the discount. For example, store price 9.99,
        // discount price 4.99 and period 1 give "（<del>9.99</del> > 4.99/1<unit>）".
        if(product.getFirstDiscount() > 0 && !product.getSubscriptionDiscountPrice().isNullOrEmpty()) {
            val text = "（<del>${product.getStorePrice()}</del> > ${product.getSubscriptionDiscountPrice()}/${product.period}$unitString" + "）"
            binding.totalText.text = Html.fromHtml(text)
            binding.totalText.setVisible(true)
            binding.descriptionText.text = ResourceUtil.getString(R.string.countdown_hint)
        } else {
            binding.totalText.setVisible(false)
            binding.descriptionText.text = ResourceUtil.getString(R.string.start_sale)
        }

        // The tag always shows the store price and period, whether or not a discount applies.
        val tipString = ResourceUtil.formatString(R.string.buy_goods, product.getStorePrice(), product.period.toString())
        binding.tagText.text = tipString
    }

    /**
     * Returns until all three inputs exist. The product adapter is created lazily, once, and is
     * wired to productListener.
     */
    private fun updateContent(subsInfo: VCPSubsInfo?, statusInfo: VCPStatusInfo?, config: VCPConfigs?) {

        if(subsInfo == null || statusInfo == null || config == null){
            return
        }
        logger.debug("vipSubsInfo:{}", subsInfo.toString())

        if(productAdapter == null) {
            productAdapter = HayPlusProductAdapter()
            productAdapter?.setListener(productListener)
            binding.listVipProduct.adapter = productAdapter
        }

        // Loads the active tab's product list, but only when it is non-empty. An empty list leaves
        // the adapter holding whatever products it had before.
        if(vipTab == tabPosition){
            if (subsInfo.multiProducts.isNullOrEmpty().not()) {
                productAdapter?.setProducts(subsInfo.multiProducts)
            }
        } else {
            if (subsInfo.multiSVipProducts.isNullOrEmpty().not()) {
                productAdapter?.setProducts(subsInfo.multiSVipProducts)
            }
        }

        binding.apply {
            // SVIP holders see the expiry row instead of products. The date defaults to the SVIP
            // end. When the user also holds VIP with a later end, the VIP tab shows the VIP end
            // and banner. For example, vipEndAt 2000 against svipEndAt 1000 shows 2000 on the VIP
            // tab.
            if (statusInfo.isSvip) {
                llExpirationData.setVisible(true)
                listVipProduct.setVisible(false)
                var date = TimeUtil.formatDate(statusInfo.svipEndAt)
                bannerImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.hay_plus_header))
                if(statusInfo.isVip && statusInfo.vipEndAt > statusInfo.svipEndAt) {
                    if(vipTab == tabPosition) {
                        date = TimeUtil.formatDate(statusInfo.vipEndAt)
                        bannerImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.hay_vip_header))
                    } else {
                        date = TimeUtil.formatDate(statusInfo.svipEndAt)
                        bannerImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.hay_plus_header))
                    }
                }
                tvExpirationTime.text = date
                // The underline marks the row as tappable for renewal. It follows the same
                // renewable test as the expiry row's click handler.
                if(presenter?.isSVipRenewable == true && (svipTab == tabPosition)) {
                    tvExpirationTime.addUnderline()
                    tvExpiration.addUnderline()
                } else {
                    tvExpirationTime.removeUnderline()
                    tvExpiration.removeUnderline()
                }
                hintText.setVisible(false)
            } else {
                // Users without SVIP who hold VIP see their expiry on the VIP tab and products on
                // the SVIP tab. The countdown hint appears only when the purchase source config is
                // non-zero.
                btnPay.setVisible(true)
                if (statusInfo.isVip){
                    tvExpirationTime.text = TimeUtil.formatDate(statusInfo.vipEndAt)
                    bannerImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.hay_vip_header))
                    if(vipTab == tabPosition) {
                        llExpirationData.setVisible(true)
                        listVipProduct.setVisible(false)
                        if(config.getVcpPurchaseSource() != 0) {
                            updateCountdown(statusInfo.vipEndAt)
                        } else {
                            hintText.setVisible(false)
                        }
                    } else {
                        llExpirationData.setVisible(false)
                        listVipProduct.setVisible(true)
                        hintText.setVisible(false)
                    }
                    if(presenter?.isVcpRenewable == true && (vipTab == tabPosition)) {
                        tvExpirationTime.addUnderline()
                        tvExpiration.addUnderline()
                    } else {
                        tvExpirationTime.removeUnderline()
                        tvExpiration.removeUnderline()
                    }
                } else {
                    // Users with neither tier see the product list. hintText is left as it was.
                    listVipProduct.setVisible(true)
                    llExpirationData.setVisible(false)
                }
            }
        }

        // Runs last, so the buttons read the tab and selection that were just drawn.
        updateButtons()
    }

    /**
     * Returns without drawing for a null or zero end time, or when the end has already passed. For
     * example, an end of 10000 ms with the clock at 4000 passes 6000 ms to formatCountdown.
     */
    private fun updateCountdown(vipEndAt: Long?) {
        if (vipEndAt == null || vipEndAt == 0L) {
            return
        }
        val curTime = TimeUtil.currentTimeMillis()

        val duraTime = vipEndAt - curTime

        if (duraTime <= 0) {
            return
        }

        val time = TimeUtil.formatCountdown(duraTime).toString()
        binding.apply {
            hintText.setVisible(true)
            val tipStr = ResourceUtil.formatString(R.string.unsubscribe_refund_tips, time)
            logger.debug("time.length:${time.length}")
            // A case-sensitive search for the formatted countdown inside the tip. tipStr is
            // asserted non-null.
            val firstIndex = tipStr!!.indexOf(time, 0, false)

            // length of the countdown label plus the separating character
            val total = ResourceUtil.getString(R.string.countdown).length + 1
            // For example, with the countdown at index 10, time length 8 and label length 4, the
            // color spans 10 to 23 and the bold spans 10 to 31. setSpan needs every end to be
            // within tipStr's length.
            if (firstIndex != -1) {
                val ssb = SpannableStringBuilder(tipStr).apply {
                    setSpan(ForegroundColorSpan(ResourceUtil.getColor(R.color.purple)), firstIndex, firstIndex + time.length + total, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), firstIndex, firstIndex + time.length + total + time.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                hintText.text = ssb
            } else {
                hintText.text = tipStr
            }
            logger.debug("duraTime:{} time:{}", duraTime, time)
        }

    }

    override fun setLoading(b: Boolean) {
        if(b) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * The failure banner is chosen by type code: 4 gets an explicit 73×22 dp size, and 8 gets a
     * 5000 duration. Any other code shows nothing.
     */
    override fun showSubscribeFailed(vcpType: Int) {
        if(vcpType == 4){
            showTip(R.drawable.vip_top_bar, DensityUtil.dpToPx(73f), DensityUtil.dpToPx(22f), ResourceUtil.getString(R.string.top_bar_failed))
        } else if(vcpType == 8){
            showTip(R.drawable.svip_top_bar, ResourceUtil.getString(R.string.top_bar_failed), 5000)
        }
    }

    /**
     * Builds the privilege list only on the first non-empty data. Later calls change nothing, even
     * when they bring new descriptions.
     */
    override fun showDescriptions(data: List<VCPDescription>?) {
        if (data.isNullOrEmpty().not() && svipPrivilegeAdapter == null) {
            svipPrivilegeAdapter = SvipPrivilegeAdapter()
            binding.productList.adapter = svipPrivilegeAdapter
            svipPrivilegeAdapter?.setItems(data!!)
            svipPrivilegeAdapter?.setListener(object : SvipPrivilegeAdapter.Listener {
                override fun onVipToggled(vipSelected: Boolean) {
                    // Mirrors a tab click. Unlike refreshContent, it does not call setSvipSelected
                    // back on the adapter that raised the toggle.
                    tabPosition = if(vipSelected) getVipTab() else getSvipTab()
                    updateTabStyles()
                    updateContent(presenter?.subsInfo, presenter?.statusInfo, presenter?.configs)
                }

                override fun onPrivilegeClick(description: VCPDescription) {
                    // Each click replaces the field with a new dialog, keyed to the current tab.
                    detailDialog = SVipPrivilegeDetailDialog()
                    detailDialog?.setDescription(description, tabPosition)
                    detailDialog?.showDialog(supportFragmentManager)
                }
            })
            svipPrivilegeAdapter?.setSvipSelected(tabPosition == vipTab)
        }
    }

    override fun onPayStart() {
        // The presenter flag is true while billing is connected (purchases can start).
        presenter?.setFlag(true)
    }

    /**
     * Clears the flag that onPayStart set.
     */
    override fun onPayEnd() {
        presenter?.setFlag(false)
    }

    /**
     * Each tab has four views that share one selected state. When tabPosition is 0 or 1, exactly
     * one group is selected.
     */
    private fun updateTabStyles() {
        binding.apply {
            llTabVip.isSelected = (tabPosition == vipTab)
            giftImage.isSelected = (tabPosition == vipTab)
            tvVipTab.isSelected = (tabPosition == vipTab)
            spacerBottom.isSelected = (tabPosition == vipTab)
            llTabSvip.isSelected = (tabPosition == svipTab)
            coinImage.isSelected = (tabPosition == svipTab)
            tvSvipTab.isSelected = (tabPosition == svipTab)
            spacerTop.isSelected = (tabPosition == svipTab)
        }
    }

    /**
     * Picks the success banner by type code, 4 or 8. Any other code shows nothing.
     */
    override fun showStatusAfterSubscribe(vipStatusInfo: VCPStatusInfo, vcpType: Int) {
        if (vcpType == 4) {
            showTip(2131232281, ResourceUtil.getString(R.string.top_bar_vip), 5000)
        } else if (vcpType == 8) {
            showTip(2131232138, ResourceUtil.getString(R.string.top_bar_vip), 5000)
        }
    }

    /**
     * Acts only on the first status after launch. An SVIP holder is moved to the SVIP tab,
     * overriding the intent extra. Later statuses never move the tab.
     */
    fun handleFirstStatus(vipStatusInfo: VCPStatusInfo) {
        if (!firstStatusCheck) return
        if (vipStatusInfo.isSvip) {
            tabPosition = svipTab
        }
        updateTabStyles()
        firstStatusCheck = false
    }

    /**
     * When config is null, updateContent returns early. The agreement text is reset on every call,
     * even when no data arrived.
     */
    override fun showState(
        subsInfo: VCPSubsInfo?,
        statusInfo: VCPStatusInfo?,
        needShowRedeemButton: Boolean,
        config: VCPConfigs?
    ) {
        if (subsInfo != null && statusInfo != null) {

            // 处理数据显示
            handleFirstStatus(statusInfo)
            updateContent(subsInfo, statusInfo, config)
        }

        setAgreementText(binding.timeText, R.string.agreement_vcp_tip)
    }

    /**
     * Formats res with the two link labels and wraps the first occurrence of each in a clickable
     * span. LinkMovementMethod routes taps to those spans, and the transparent highlight hides the
     * tap flash. If either label is missing, the text is shown plain, with no links.
     */
    fun setAgreementText(textView: TextView?, res: Int) {
        val serviceTerms = ResourceUtil.getString(R.string.terms_of_service)
        val privacyPolicy = ResourceUtil.getString(R.string.privacy_policy)
        val string = ResourceUtil.formatString(res, serviceTerms, privacyPolicy)!!
        val first = string.indexOf(serviceTerms!!, 0, false)
        val second = string.indexOf(privacyPolicy!!, 0, false)
        if (first != -1  && second != -1) {
            val ssb = SpannableStringBuilder(string).apply {
                setSpan(TermsServiceClickSpan(), first, first + serviceTerms.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(PrivacyPolicyClickSpan(), second, second + privacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView?.highlightColor = Color.TRANSPARENT
            textView?.text = ssb
            textView?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            textView?.text = string
        }
    }

    fun setPresenter(presenter: HayPlusStoreContract.Presenter?) {
        this.presenter = presenter
    }

    /**
     * Order matters: binding before initViews, which reads it. Registering on EventBus here pairs
     * with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHayPlusStoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sourceType = intent.getStringExtra("SOURCE_TYPE")
        tabPosition = intent.getIntExtra("SVIP_POSITION", 0)
        setPresenter(HayPlusPresenter(this))
        EventBus.getDefault().register(this)
        initViews()

        // Cancels the scheduled slide-clear work. onDestroy triggers it again through
        // scheduleShowNow.
        SlideClearConditionHelper.getInstance().cancelScheduled()

        // Store entry is logged to both analytics sinks, and only when a source is present.
        if (!TextUtils.isEmpty(sourceType)) {
            AnalyticsUtil.getInstance().logEvent("VCP_STORE_ENTER", "source", sourceType)
            DwhAnalyticUtil.getInstance().logEvent("VCP_STORE_ENTER", "source", sourceType)
        }

        // When the fetched config turns cnVipSwitch off, a mask covers the store content and
        // pointsText gets the agreement_wr_tip links. A null result or an error leaves the store
        // visible.
        AppInformationHelper.getInstance().getAppConfig(object : BaseGetObjectCallback<AppConfigInformation> {
            override fun onFetched(information: AppConfigInformation?) {
                if(information != null) {
                    if (!information.cnVipSwitch()) {
                        binding.apply {
                            llVipCloseMsk.visibility = View.VISIBLE
                            llVipOpenContent.visibility = View.GONE
                            setAgreementText(binding.pointsText, R.string.agreement_wr_tip)
                        }
                    }
                }
            }

            override fun onError(reason: String) {}

        })
    }

    /**
     * presenter!! requires that onCreate has set it. When the user has not purchased: the sticker
     * source posts a not-purchased event, and the upgrade source re-saves the online option with
     * its gender set to the empty string.
     */
    override fun onDestroy() {
        detailDialog?.dismiss()
        presenter!!.onDestroy()
        EventBus.getDefault().unregister(this)
        SlideClearConditionHelper.getInstance().scheduleShowNow()
        super.onDestroy()
        if (!purchased && "sticker" == sourceType) {
            EventBus.getDefault().post(BeautyVcpGuideNotPurchaseEvent())
        } else if (!purchased && "upgrade" == sourceType) {
            NewMatchOptionHelper.getInstance().getOnlineOption2(object : BaseGetObjectCallback<OnlineOption> {
                override fun onFetched(option: OnlineOption?) {
                    if (option != null) {
                        option.setGender("")
                        NewMatchOptionHelper.getInstance().setOnlineOption2(option, object : BaseSetObjectCallback.SimpleCallback<OnlineOption>() {})
                    }
                }

                override fun onError(errorMsg: String?) {}
            })
        }
    }

    /**
     * Shows the no-network view when offline and no privilege detail has been opened. It never
     * hides the view, even when online.
     */
    override fun onResume() {
        stateSaved = false
        super.onResume()
        if(!NetWorkStateManager.isNetworkConnected() && detailDialog == null) {
            binding?.apply {
                noNetItem?.root?.setVisible(true)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns false for every input.
     */
    fun shouldShowBanner(combinedConversationWrapper: CombinedConversationWrapper?): Boolean {
        return false
    }

    /**
     * Forwards to the presenter each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    /**
     * Any subscription change raised elsewhere reloads the store data, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVIPStatusRefresh(changedMessageEvent: SubscriptionChangedMessageEvent?) {
        presenter?.refresh()
    }

    /**
     * Drawn in purple with an explicit underline. A tap clears the widget background and opens the
     * privacy page in the in-app web view.
     */
    inner class PrivacyPolicyClickSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            widget.setBackgroundColor(Color.TRANSPARENT)
            val title = ResourceUtil.getString(R.string.privacy_policy)
            openWebPage("https://www.appsite.example/privacy.html", title)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ResourceUtil.getColor(R.color.purple)
            ds.isUnderlineText = true
        }
    }

    /**
     * Drawn in purple. The underline set by ClickableSpan's default updateDrawState is kept.
     */
    inner class TermsServiceClickSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            widget.setBackgroundColor(Color.TRANSPARENT)
            val title = ResourceUtil.getString(R.string.terms_of_service)
            openWebPage("https://www.appsite.example/terms.html", title)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ResourceUtil.getColor(R.color.purple)
        }
    }

    /**
     * Passes the address and title as the LOAD_URL and TITLE_TEXT extras, and starts the web view
     * from this activity.
     */
    private fun openWebPage(url: String?, title: String?) {
        val intent = Intent(CCApplication.getInstance(), WebViewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("LOAD_URL", url)
        bundle.putString("TITLE_TEXT", title)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Hides the no-network view, if shown. It reloads only when no privilege detail has been
     * opened, matching the check in onResume.
     */
    fun onNetworkRestored() {
        if(binding.noNetItem?.root?.visibility == View.VISIBLE){
            binding.noNetItem?.root?.visibility = View.GONE
        }
        if(detailDialog == null){
            presenter?.refresh()
        }
    }
}
