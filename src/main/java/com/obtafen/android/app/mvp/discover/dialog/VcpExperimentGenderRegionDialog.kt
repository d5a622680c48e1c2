/*
 * Shows a match-filter dialog where the user picks a partner gender (any, female or male) or, on a
 * second panel, preferences for age range, language and liked or disliked regions. The chosen
 * values are written into the dialog's own OnlineOption and reported through
 * Listener.onOptionChanged. Callers must supply the user, option and config data through bind or
 * the setters before the view is created, because onViewCreated builds the list header, wires
 * every click handler and then calls refreshView, which reads those fields. Every change is gated
 * on the VCP and SVip flags, the unlimited-match and reward-ad states, and whether the SVip+
 * experiment variant is on. The presenter is paused while the view exists, and a match ban
 * observed from MatchBanHelper locks the controls and resets the option.
 */
package com.obtafen.android.app.mvp.discover.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obtafen.android.R
import com.obtafen.android.app.data.AppConfigInformation
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.OnlineOption
import com.obtafen.android.app.data.response.GetAccountInfoResponse
import com.obtafen.android.app.data.response.GetAllMatchOptionsResponse
import com.obtafen.android.app.data.response.PreferOption
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.app.helper.MatchBanBean
import com.obtafen.android.app.helper.MatchBanHelper
import com.obtafen.android.app.helper.PreferenceHelper
import com.obtafen.android.app.helper.RewardAdHelper
import com.obtafen.android.app.helper.SVipPlusExperimentHelper
import com.obtafen.android.app.helper.UnlimitedMatchHelper
import com.obtafen.android.app.helper.VcpGenderMatchTimesHelper
import com.obtafen.android.app.mvp.chatmessage.dialog.RegionOptionDialog
import com.obtafen.android.app.mvp.discover.DiscoverContract
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo
import com.obtafen.android.app.mvp.vcpstore.VcpRenewGuideDialog
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.ListUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter
import com.obtafen.android.app.widget.seekbar.OnRangeChangedListener
import com.obtafen.android.app.widget.seekbar.RangeSeekBar
import com.obtafen.android.app.widget.seekbar.Utils
import com.obtafen.android.databinding.DialogVcpExperimentGenderRegionBinding
import com.obtafen.android.databinding.ItemChooseRegionBinding

import java.util.concurrent.CopyOnWriteArrayList

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Dialog fragment for gender and region filtering; its state lives in the fields below and is
 * refreshed through refreshView whenever the membership state changes.
 */
class VcpExperimentGenderRegionDialog : BaseDialog() {
    /**
     * Membership flags are set from currentUser in bind and replaced in updateVcpStatus;
     * refreshView and the click handlers use them to decide whether a filter is allowed or sends
     * the user to the store.
     */
    private var isVcp = false
    private var isSVip = false

    private var presenter: DiscoverContract.Presenter? = null
    private var mainView: DiscoverContract.MainView? = null
    fun getMainView() = mainView

    private var listener: Listener? = null

    fun getListener() = listener

    private var onlineOption: OnlineOption? = null

    fun setOnlineOption(onlineOption: OnlineOption?) {
        // Stores a newly constructed OnlineOption built from the argument, not the argument
        // reference itself, so the dialog's edits go to this instance and reach the caller through
        // onOptionChanged.
        this.onlineOption = OnlineOption(onlineOption)
    }

    private var currentUser: OldUser? = null
    fun setCurrentUser(oldUser: OldUser) {
        this.currentUser = oldUser
    }

    private var appConfigInformation: AppConfigInformation? = null
    private var vcpConfigs: VCPConfigs? = null

    // VCP 状态信息
    private var vcpStatusInfo: VCPStatusInfo? = null

    // 账户信息
    private var accountInfoResponse: GetAccountInfoResponse? = null

    private var regionAdapter: RegionSelectAdapter? = null
    private var selectedRegion: GetAllMatchOptionsResponse.Region? = null

    private var matchBanBean: MatchBanBean? = null

    private var binding: DialogVcpExperimentGenderRegionBinding? = null
    private var logger = LoggerFactory.getLogger(VcpExperimentGenderRegionDialog::class.java)

    fun getLogger(): Logger = logger

    override fun getLayoutResId(): Int {
        return R.layout.dialog_vcp_experiment_gender_region
    }

    /**
     * State counts as safe to save only while the main view reports itself active; with no main
     * view set this is false.
     */
    override fun isStateSavedSafe(): Boolean {
        return mainView?.isActive ?: false
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setMainView(mainView: DiscoverContract.MainView?) {
        this.mainView = mainView
    }

    fun setPresenter(presenter: DiscoverContract.Presenter?) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableDayNightTheme()
    }

    /**
     * Undoes onViewCreated: resumes the presenter it paused, forgets the tapped region and
     * unregisters the countdown observer so reward-ad ticks stop reaching this dialog.
     */
    override fun onDestroyView() {
        presenter?.resume()
        selectedRegion = null
        RewardAdHelper.getInstance().removeListener(rewardAdListener)
        super.onDestroyView()
    }

    // 保存传入的数据
    fun bind(
        currentUser: OldUser,
        onlineOption: OnlineOption?,
        appConfigInformation: AppConfigInformation,
        vcpConfigs: VCPConfigs,
        vcpStatusInfo: VCPStatusInfo,
        accountInfoResponse: GetAccountInfoResponse?,
        source: String
    ) {
        // Must run before the dialog is shown; the membership flags come from the user object
        // here, and updateVcpStatus can override them later.
        this.currentUser = currentUser
        this.isVcp = currentUser.getIsVcp()
        this.isSVip = currentUser.getIsSVip()
        setOnlineOption(onlineOption)
        this.appConfigInformation = appConfigInformation
        this.vcpConfigs = vcpConfigs
        this.vcpStatusInfo = vcpStatusInfo
        this.accountInfoResponse = accountInfoResponse
        this.source = source
        // Every bind starts on the gender panel, whatever panel was open before.
        this.filterType = "gender"
        // Fills regions from PreferenceHelper so the list has data before the view is built.
        loadRegions()
    }

    // 更新VCP状态并刷新界面
    fun updateVcpStatus(
        isVcp: Boolean,
        isSVip: Boolean,
        vcpConfigs: com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs?,
        vcpStatusInfo: com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo?,
        accountInfoResponse: GetAccountInfoResponse?
    ) {
        // Returns without any change when isShouldShow is false.
        if (!isShouldShow) {
            return
        }
        this.isVcp = isVcp
        this.isSVip = isSVip
        this.vcpConfigs = vcpConfigs
        this.vcpStatusInfo = vcpStatusInfo
        this.accountInfoResponse = accountInfoResponse

        // Emptying regions makes refreshView call loadRegions, so the list is refilled from
        // PreferenceHelper on each status update.
        regions.clear()
        // Passes false because this refresh comes from a status change rather than from the first
        // view setup.
        refreshView(false)
    }

    /**
     * Inflated in onViewCreated and used as the region list header by setupRegionList; refreshView
     * returns early while binding is null, so setupRegionList cannot reach this before it is set.
     */
    private lateinit var mHeadView: View
    private var rangeSeekBar: RangeSeekBar? = null
    private var titleText: TextView? = null
    private var genderBlockView: View? = null
    private var preferBlockView: View? = null
    private var maskView: View? = null
    /**
     * Backing list for RegionSelectAdapter; positions and item count are read straight from it, so
     * clearing it without a reload leaves the list empty.
     */
    private val regions: CopyOnWriteArrayList<GetAllMatchOptionsResponse.Region> =
        CopyOnWriteArrayList()
    /**
     * Filled from the preferOption in onViewCreated and used only to seed each region's likeLevel
     * there.
     */
    private var likeRegions = ArrayList<String>()
    private var dislikeRegions = ArrayList<String>()

    // 免广告提示文本的观察者
    private val rewardAdListener: RewardAdHelper.Listener = object : RewardAdHelper.Listener {
        override fun onCountdownTick(remain: String) {
            // 更新倒计时文本
            showRemainHint(ResourceUtil.getFormattedString(R.string.free_unlimited_next_tip, remain))
        }

        override fun onCountdownChanged(isActive: Boolean) {
            // 根据是否正在倒计时设置 textView9 是否可见
            setRemainHintVisible(isActive)
        }
    }

    // 直接修改 textView9 的可见状态
    fun setRemainHintVisible(visible: Boolean) {
        val b = binding ?: return
        b.textView9.visibility = if (visible) View.VISIBLE else View.GONE
        // 如果不可见，清空文本
        if (!visible) {
            b.textView9.text = ""
            b.textView9.visibility = View.GONE
        }
    }

    // 设置免广告提示文本
    fun showRemainHint(hintText: String?) {
        val b = binding ?: return
        b.textView9.text = hintText
        if (b.textView9.visibility != View.VISIBLE) {
            b.textView9.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogVcpExperimentGenderRegionBinding.bind(view)
        // Paused for as long as the dialog's view lives; onDestroyView resumes it.
        presenter?.pause()
        setBackBlocked(true)

        binding?.apply {
            // The bottom padding equals the back-gesture inset so the footer stays clear of the
            // system gesture area.
            linearLayout1.setPadding(0, Utils.dpToPx(context, 10f), 0, getBackGestureInset())
            storyLikeSlideGroup.setTargetView(footerLayout)
            // A swipe completed on the slide group closes the dialog.
            storyLikeSlideGroup.setmListener { dismiss() }
            // Lets the slide group intercept drags only when the list is at its top, so a downward
            // swipe dismisses the dialog only there; returning false leaves the touch to the list.
            recyclerView.setOnTouchListener { _, _ ->
                val scrollUp =
                    !recyclerView.canScrollVertically(-1)
                this.storyLikeSlideGroup.setInterceptEnabled(scrollUp)
                false
            }
            // Inflated with no parent; the header is attached later by SmartRecyclerAdapter in
            // setupRegionList.
            mHeadView = LayoutInflater.from(activity)
                .inflate(R.layout.item_config_recycleview_header, null)
            val languagesText = mHeadView.findViewById<TextView>(R.id.config_item_ageText)!!
            rangeSeekBar = mHeadView.findViewById<RangeSeekBar>(R.id.config_item_seekBar)
            titleText = mHeadView.findViewById<TextView>(R.id.config_tv_prefer_language)
            val languageItem = mHeadView.findViewById<RelativeLayout>(R.id.config_ll_prefer_language)
            val minAgeText = mHeadView.findViewById<TextView>(R.id.config_tv_min_age)!!
            val maxAgeText = mHeadView.findViewById<TextView>(R.id.config_tv_max_age)!!
            val arrowView = mHeadView.findViewById<ImageView>(R.id.config_iv_arrow_white)!!
            val arrowShadowView = mHeadView.findViewById<ImageView>(R.id.config_iv_arrow_black)!!
            maskView = mHeadView.findViewById<View>(R.id.config_mask)
            genderBlockView = mHeadView.findViewById<View>(R.id.config_dialog_block_base_gender)
            preferBlockView = mHeadView.findViewById<View>(R.id.config_dialog_block_base_prefer)
            // Posted so the arrow has its laid-out x; the shadow arrow is placed 10dp to its left.
            arrowView.post {
                arrowShadowView.x = arrowView.x - DensityUtil.dpToPx(10f)
            }
            // Seekbar scale runs from 18 to 36, where 36 is shown as "35+"; these locals are also
            // captured by the range listener below and hold the latest thumb values.
            var minAge = 18
            var maxAge = 36
            var title = ResourceUtil.getString(R.string.ai_role_language_ambiguous)
            var languageKey = ""
            // Sets the seekbar range to 18 through 36 with no step value.
            rangeSeekBar?.setRange(minAge.toFloat(), maxAge.toFloat(), 0f)
            onlineOption?.let {
                // imageView3 marks that the paid preference filter is in use.
                imageView3.visibility = if (it.isSpendPreferOption) View.VISIBLE else View.GONE

                val preferOption = onlineOption?.preferOption
                if (preferOption != null) {
                    val ageStr: String
                    // Any stored maximum above 35 is shown as "35+" and mapped to 36 on the
                    // seekbar; for example a stored range of 20 to 99 shows "(20~35+)" and places
                    // the thumbs at 20 and 36.
                    if (preferOption.maxAge > 35) {
                        ageStr = String.format("(%s~%s+)", preferOption.minAge, 35)
                    } else {
                        ageStr = String.format("(%s~%s)", preferOption.minAge, preferOption.maxAge)
                    }
                    languagesText.text = ageStr
                    minAge = preferOption.minAge
                    maxAge = if (preferOption.maxAge > 35) {
                        36
                    } else {
                        preferOption.maxAge
                    }
                    // Only the first stored language is used to pick the title shown in the
                    // header.
                    languageKey =
                        if (ListUtil.isEmpty(preferOption.languagesList)) "" else preferOption.languagesList[0]
                    // These hold the same list objects as the preferOption, not copies.
                    likeRegions = preferOption.likeRegionList
                    dislikeRegions = preferOption.disLikeRegionList
                } else {
                    // With no stored preference the label shows the default 18 to 35+ range and
                    // the language title stays at its default.
                    val ageStr = String.format("(%s~%s+)", minAge, 35)
                    languagesText.text = ageStr
                    languageKey = ""
                }
                // Errors from setProgress are only printed, so a bad stored age leaves the seekbar
                // at its previous position.
                try {
                    rangeSeekBar?.setProgress(
                        minAge.toFloat(),
                        if (maxAge > 35) 36f else maxAge.toFloat()
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // The age labels and the range listener are attached only when PreferenceHelper has
            // age data; without it, moving the seekbar writes nothing to the option.
            PreferenceHelper.getInstance().age?.let {
                minAgeText.text = "" + it.minAge
                val ageStr = String.format("%s+", it.maxAge)
                maxAgeText.text = ageStr
                rangeSeekBar?.setOnRangeChangedListener(object : OnRangeChangedListener {
                    override fun onStopTrackingTouch(
                        view: RangeSeekBar?,
                        isLeft: Boolean,
                    ) {
                        // A locked filter dismisses the dialog on release instead of saving the
                        // age.
                        if (MatchBanHelper.isFilterLocked()) {
                            listener?.onBanned()
                            dismissDialog()
                            return
                        }
                        onlineOption?.preferOption?.minAge = minAge
                        // The top seekbar value 36 means no upper limit and is stored as 99; for
                        // example thumbs released at 22 and 36 store minAge 22 and maxAge 99.
                        onlineOption?.preferOption?.maxAge = if (maxAge > 35) 99 else maxAge
                        logger.debug("onlineOption:{${"onStopTrackingTouch"}}, $onlineOption")
                    }

                    override fun onRangeChanged(
                        view: RangeSeekBar?,
                        leftValue: Float,
                        rightValue: Float,
                        isFromUser: Boolean,
                    ) {
                        // Thumb values are truncated to whole years, and only the label is updated
                        // while dragging; the option is written on release.
                        val minAgel = leftValue.toInt()
                        val rightAge = rightValue.toInt()

                        minAge = minAgel
                        maxAge = rightAge

                        // Worked labels: left 36 and right 36 give "(35+~35+)", left 20 and right
                        // 36 give "(20~35+)", and left 20 and right 30 give "(20~30)".
                        if (minAgel > 35 && rightAge > 35) {
                            val ageStr = String.format(
                                "(%s~%s)",
                                "35+",
                                "35+"
                            )
                            languagesText.text = ageStr
                        } else if (rightAge > 35) {
                            val ageStr = String.format("(%s~%s)", "${minAgel}", "35+")
                            languagesText.text = ageStr
                        } else {
                            val ageStr = String.format("(%s~%s)", "${minAgel}", "${rightAge}")
                            languagesText.text = ageStr
                        }
                    }

                    override fun onStartTrackingTouch(
                        view: RangeSeekBar?,
                        isLeft: Boolean,
                    ) {
                    }
                })
            }
            // Looks up the display name for languageKey; with no match the ambiguous default title
            // stays.
            PreferenceHelper.getInstance().languages?.let { languages ->
                for (language in languages) {
                    if (languageKey == language.key) {
                        title = language.name
                        break
                    }
                }
                titleText?.text = title
            }
            // Seeds each region's likeLevel as 1 for liked, 2 for disliked and 0 otherwise; a key
            // present in both lists counts as liked. regions holds the same objects after
            // loadRegions, so the adapter shows these levels.
            PreferenceHelper.getInstance().regions?.let { regionList ->
                for (region in regionList) {
                    if (likeRegions.contains(region.key)) {
                        region.likeLevel = 1
                    } else if (dislikeRegions.contains(region.key)) {
                        region.likeLevel = 2
                    } else {
                        region.likeLevel = 0
                    }
                }
            }

            // A no-op handler makes the mask clickable, so taps on it are taken by the mask.
            maskView?.setDebouncedClickListener {

            }
            // Opening the language picker first closes the mask, and a filter lock dismisses the
            // whole dialog instead of opening the picker.
            languageItem?.setDebouncedClickListener {
                if (DoubleClickUtil.isDoubleClick()) return@setDebouncedClickListener
                if (maskView?.visibility == View.VISIBLE) {
                    maskView?.setVisible(false)

                }

                if (MatchBanHelper.isFilterLocked()) {
                    listener?.onBanned()
                    dismissDialog()
                    return@setDebouncedClickListener
                }

                val dialog = LanguageFilterDialog()

                // The picker result replaces languagesList with the selected keys; the title shows
                // the name of the first key, or the ambiguous default when nothing was selected.
                dialog.listener = { selectedLanguages: List<GetAllMatchOptionsResponse.Language> ->
                    val selectedLanguageKeys = ArrayList<String>()
                    for (language in selectedLanguages) {
                        selectedLanguageKeys.add(language.key)
                    }

                    onlineOption?.let { option ->
                        option.preferOption?.languagesList = selectedLanguageKeys

                        logger.debug("onlineOption:{}, " + option.preferOption)
                        if (selectedLanguageKeys.isNotEmpty()) {
                            PreferenceHelper.getInstance().languages?.let { languages ->
                                for (language in languages) {
                                    if (language.key == selectedLanguageKeys[0]) {
                                        titleText?.text = language.name
                                    }
                                }
                            }
                        } else {
                            titleText?.text = ResourceUtil.getString(R.string.ai_role_language_ambiguous)
                        }
                    }
                }
                // Without a language list from PreferenceHelper the picker is shown with no data
                // set.
                PreferenceHelper.getInstance().languages?.let {
                    dialog.setData(it, onlineOption)
                }
                dialog.showDialog(childFragmentManager)
            }

            // Tapping the transparent area above either panel dismisses the dialog.
            viewPlaceholderTop.setDebouncedClickListener { dismiss() }
            viewPlaceholderTopPrefer.setDebouncedClickListener { dismiss() }

            linearlayoutGenderBoygirl.setDebouncedClickListener {
                // An empty string means any gender; notify true makes the selection go through the
                // ban check in applyGenderSelection.
                applyGenderSelection("", false, true)
            }
            linearlayoutGenderGirl.setDebouncedClickListener {
                applyGenderSelection("F", false, true)
            }
            linearlayoutGenderBoy.setDebouncedClickListener {
                applyGenderSelection("M", false, true)
            }
            // Confirms the filter; the rules below decide between the store, the renew guide and
            // reporting the option as a user action.
            tvGoMatch.setDebouncedClickListener {
                if (DoubleClickUtil.isDoubleClick()) return@setDebouncedClickListener
                if (MatchBanHelper.isFilterLocked()) {
                    listener?.onBanned()
                    dismissDialog()
                    return@setDebouncedClickListener
                }
                onlineOption?.let {
                    logger.debug("onlineOption:{${"tvGoMatch"}}, $onlineOption")
                    // SVip+ 实验组：根据身份和筛选条件判断是否允许直接开始
                    if (isSVipPlusEnabled) {
                        if (!isVcp && !isSVip && !UnlimitedMatchHelper.getInstance()
                                .isActive && !RewardAdHelper.getInstance().isFreeUnlimitedActive && onlineOption?.gender != "" && !it.isSpendPreferOption
                        ) {
                            showRenewGuideDialog("gender")
                            return@setDebouncedClickListener
                        } else if (!isSVip && it.isSpendPreferOption) {
                            ActivityUtil.openVcpStoreSimple(activity, "preference", false, 1)
                            return@setDebouncedClickListener

                        } else {
                            listener?.onOptionChanged(this@VcpExperimentGenderRegionDialog.onlineOption,true)
                        }
                    } else {
                        // 非实验组
                        if (isVcp || UnlimitedMatchHelper.getInstance().isActive || RewardAdHelper.getInstance().isFreeUnlimitedActive || (onlineOption?.gender == "" && selectedRegion == null)) {
                            listener?.onOptionChanged(this@VcpExperimentGenderRegionDialog.onlineOption,true)
                        } else {
                            showRenewGuideDialog("gender")
                            return@setDebouncedClickListener
                        }
                    }

                    // Reached only after onOptionChanged was sent; the branches that redirect
                    // return before this and leave the dialog open.
                    dismiss()
                    mainView?.setLoadingVisible(false)
                }
            }

            // Handle unlock actions
            llVcpGuide.setDebouncedClickListener { openScreen(isFromBtn = false) }
            tvVcpGuide.setDebouncedClickListener { openScreen(isFromBtn = false) }

            // The preference-panel guides always pass 1 as the store's last argument.
            llVcpGuidePrefer.setDebouncedClickListener { openScreen(isFromBtn = true) }
            tvVcpGuidePrefer.setDebouncedClickListener { openScreen(isFromBtn = true) }

            // 切换为按性别筛选
            btnChangeFilterGender.setDebouncedClickListener {
                if (DoubleClickUtil.isDoubleClick()) return@setDebouncedClickListener
                // 非 SVip 且使用了付费偏好筛选时跳转商店
                onlineOption?.let {
                    if (!isSVip && it.isSpendPreferOption) {
                        ActivityUtil.openVcpStoreSimple(activity, "preference", false, 1)
                        return@setDebouncedClickListener
                    }
                }
                filterType = "gender"

                // Remove-then-add keeps the countdown observer registered once, however often the
                // panel is switched.
                if (!isVcp && !isSVip) {
                    RewardAdHelper.getInstance().removeListener(rewardAdListener)
                    RewardAdHelper.getInstance().addListener(rewardAdListener)
                }
                btnChangeFilterGender.visibility = View.GONE
                btnChangeFilterPreference.visibility = View.VISIBLE

                onlineOption?.let {
                    imageView3.visibility = if (it.isSpendPreferOption) View.VISIBLE else View.GONE
                }
                slideToGenderPanel(llPreferAll, llGenderAll)

                // Reports the switch with isUserAction false so the caller can tell it apart from
                // a confirmed match.
                listener?.onOptionChanged(this@VcpExperimentGenderRegionDialog.onlineOption,false)
            }

            // 切换为按偏好筛选
            btnChangeFilterPreference.setDebouncedClickListener {
                if (DoubleClickUtil.isDoubleClick()) return@setDebouncedClickListener
                onlineOption?.let {
                    // Users with no VCP, SVip, unlimited match or reward-ad pass who already paid
                    // for a gender filter go to the store instead of the preference panel.
                    if (!isVcp && !isSVip && !UnlimitedMatchHelper.getInstance().isActive
                        && !RewardAdHelper.getInstance().isFreeUnlimitedActive && it.isSpendGemsGender
                    ) {
                        ActivityUtil.openVcpStoreSimple(activity, "gender", false, 0)
                        return@setDebouncedClickListener
                    }
                }

                filterType = "preference"

                showPreferGuideView()
                slideToPreferPanel(llGenderAll, llPreferAll)

                listener?.onOptionChanged(this@VcpExperimentGenderRegionDialog.onlineOption, false)
            }

            // The arrow toggles the mask overlay on and off.
            arrowView.setDebouncedClickListener {
                if (maskView?.visibility == View.VISIBLE) {
                    maskView?.setVisible(false)
                } else {
                    maskView?.setVisible(true)
                }
            }
        }

        // Tapping anywhere on the header hides the mask.
        mHeadView.setDebouncedClickListener {
            if (maskView?.visibility == View.VISIBLE) {
                maskView?.setVisible(false)
            }
        }

        // First refresh after all views and handlers are wired; true marks it as the initial
        // setup.
        refreshView(true)

        binding?.recyclerView?.apply {
            smoothScrollToPosition(0)
        }
        // Observed with the dialog as lifecycle owner, so updates stop with the dialog.
        MatchBanHelper.banInfoLiveData.observe(this) { matchBanBean: MatchBanBean? ->
            this.matchBanBean = matchBanBean

            binding?.apply {
                // A filter lock disables confirming, covers both panels, resets gender to any and
                // clears all preferences, then reports the reset with isUserAction false.
                if (matchBanBean != null && matchBanBean.isRvcFilterLock) {
                    tvGoMatch.setClickable(false)
                    imageView5.visibility = View.VISIBLE
                    dividerView.visibility = View.VISIBLE

                    genderBlockView?.visibility = View.VISIBLE
                    preferBlockView?.visibility = View.VISIBLE

                    onlineOption!!.gender = ""
                    onlineOption!!.preferOption = PreferOption()
                    // notify is false here so applyGenderSelection skips its ban check, which
                    // would otherwise dismiss the dialog during this reset.
                    applyGenderSelection("", false, false)

                    notifyListener(false)
                } else {
                    tvGoMatch.setClickable(true)

                    imageView5.visibility = View.GONE
                    dividerView.visibility = View.GONE

                    genderBlockView?.visibility = View.GONE
                    preferBlockView?.visibility = View.GONE

                    // Lifting the lock rebinds the region rows so their ban dividers are hidden.
                    regionAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The last store argument is 1 when called from the preference panel or when the experiment is
     * on and the user is VCP; for example a non-VCP user tapping the gender-panel guide gets 0.
     */
    private fun openScreen(isFromBtn: Boolean) {
        if (DoubleClickUtil.isDoubleClick()) return
        ActivityUtil.openVcpStoreSimple(
            activity,
            "screen",
            false,
            if (isFromBtn || isSVipPlusEnabled && isVcp) 1 else 0
        )
    }

    // 地区列表初始化方法
    private fun setupRegionList() {
        // 偏好筛选未开启时不展示地区选择列表
        if (isPreferOptionDisabled()) {
            return
        }

        binding?.let {
            regionAdapter = RegionSelectAdapter()
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            val recyclerEmptyViewAdapter = SmartRecyclerAdapter(regionAdapter!!)
            recyclerEmptyViewAdapter.setHeaderView(mHeadView)
            it.recyclerView.adapter = recyclerEmptyViewAdapter
            it.recyclerView.itemAnimator = null
        }
    }

    // 偏好筛选是否未开启
    private fun isPreferOptionDisabled(): Boolean {
        // A null option counts as enabled; only an option whose isEnablePreferOption is false
        // disables it.
        return onlineOption != null && !onlineOption!!.isEnablePreferOption
    }

    /**
     * Replaced in bind; the value "ad_complete" changes the default gender in refreshView.
     */
    private var source = "other"
    /**
     * Read once at construction and read again at the start of each refreshView.
     */
    private var isSVipPlusEnabled = SVipPlusExperimentHelper.getInstance().isExperimentVariant

    /**
     * Either "gender" or "preference"; it selects which panel refreshView configures in the
     * experiment.
     */
    private var filterType = "gender"

    /**
     * Re-applies membership styling, the panel state and the default gender to the current option,
     * resets paid filters the user may no longer use, and reports to the listener once if anything
     * changed.
     */
    private fun refreshView(fromBind: Boolean) {
        val b = binding ?: return
        isSVipPlusEnabled = SVipPlusExperimentHelper.getInstance().isExperimentVariant

        // SVip/VCP 用户不需要倒计时监听
        if (isVcp || isSVip) {
            RewardAdHelper.getInstance().removeListener(this.rewardAdListener)
        }

        // 处理 VCP/SVip 布局显示
        if (isSVipPlusEnabled) {
            setupRegionList()
            // 根据 filterType 显示对应的 VIP 信息区块
            if (filterType == "gender") {
                b.llVcpGuide.visibility = View.VISIBLE
                b.tvVcpGuide.setVisible(!isSVip)
                b.btnChangeFilterGender.visibility = View.GONE
                b.btnChangeFilterPreference.visibility =
                    if (isPreferOptionDisabled()) View.GONE else View.VISIBLE

                // Ordinary users get the normal upgrade styling and the countdown observer; VCP or
                // SVip users get the VIP styling instead.
                if (!isVcp && !isSVip) {
                    // 普通用户
                    b.llVcpGuide.setBackgroundResource(R.drawable.shape_config_upgrade_normal_bg)
                    b.imageView6.setImageResource(R.drawable.ic_filter_tab_vip)
                    b.textView7.text = ResourceUtil.getString(R.string.account_upgrade_vip)
                    b.textView7.setTextColor(
                        ResourceUtil.getColor(R.color.config_dialog_upgrade_color_normal)
                    )

                    RewardAdHelper.getInstance().removeListener(this.rewardAdListener)
                    RewardAdHelper.getInstance().addListener(this.rewardAdListener)
                } else if (isVcp || isSVip) {
                    // VCP 或 SVip 用户
                    b.llVcpGuide.setBackgroundResource(R.drawable.shape_config_upgrade_vip_bg)
                    b.imageView6.setImageResource(R.drawable.ic_filter_tab_gem)
                    b.textView7.text = ResourceUtil.getString(R.string.account_upgrade_vcp)
                    b.textView7.setTextColor(
                        ResourceUtil.getColor(R.color.config_dialog_upgrade_color_vip)
                    )

                    // 更新 VIP 时间信息（从 vcpStatusInfo 获取）
                    vcpStatusInfo?.let {
                        // SVip users see their SVip end time instead of the upgrade text.
                        if (isSVip) {
                            b.textView7.text = String.format(
                                "%s", ResourceUtil.getString(R.string.sign_up_success_vip_end_at) +
                                        TimeUtil.formatEndTime(it.svipEndAt)
                            )
                        }
                    }
                }

                // 显示或者隐藏vcp性别匹配次数信息
                val times = VcpGenderMatchTimesHelper.cachedTimes
                // The remaining and total gender-match counts show only when
                // VcpGenderMatchTimesHelper has cached times, for example "3" and "/5".
                if (times != null) {
                    b.linearLayout7.visibility = View.VISIBLE
                    b.textView5.text = times.showRemainTimes.toString()
                    b.textView6.text = String.format("/%s", times.totalTimes)
                } else {
                    b.linearLayout7.visibility = View.GONE
                }

            } else if (filterType == "preference"){
                b.llVcpGuidePrefer.visibility = View.VISIBLE
                b.tvVcpGuidePrefer.setVisible(!isSVip)
                b.btnChangeFilterGender.visibility = View.VISIBLE
                b.btnChangeFilterPreference.visibility = View.GONE
                RewardAdHelper.getInstance().removeListener(this.rewardAdListener)

                b.textView8.text = ResourceUtil.getString(R.string.unlock_screening)
                b.textView8.setTextColor(ResourceUtil.getColor(R.color.config_dialog_upgrade_color_vip))

                // 更新 VIP 时间信息（从 vcpStatusInfo 获取）
                vcpStatusInfo?.let {
                    if (isSVip) {
                        b.textView8.text = String.format(
                            "%s",
                            ResourceUtil.getString(R.string.sign_up_success_vip_end_at) +
                                    TimeUtil.formatEndTime(it.svipEndAt)
                        )
                    }
                }

                b.textView9.visibility = View.GONE

            }
        } else {
            // 非实验组
            setupRegionList()
            b.llVcpGuide.visibility = if (isVcp) View.GONE else View.VISIBLE
        }
        val isFreeUnLimitation = UnlimitedMatchHelper.getInstance().isActive
        val isFreeRewarded = RewardAdHelper.getInstance().isFreeUnlimitedActive
        // 根据 isVcp/isSVip 判断是否显示免广剩余时间（VIP 不显示）
        b.textView9.visibility = if (isVcp || isSVip || !isFreeRewarded) View.GONE else View.VISIBLE

        // Both icons mark an active unlimited-match pass.
        b.imageView4.visibility = if (isFreeUnLimitation) View.VISIBLE else View.GONE
        b.imageView1.visibility = if (isFreeUnLimitation) View.VISIBLE else View.GONE

        // 若 regions 为空则尝试重新加载
        if (regions.isEmpty()) {
            loadRegions()
        }

        // 是否已解锁性别筛选
        val anyUnlocked = isVcp || isSVip || isFreeUnLimitation || isFreeRewarded

        var didSelectionChange = false
        val defaultGender: String

        // ad_complete 来源的男性用户默认选女生；未解锁时默认男女不限
        if (currentUser!!.isMale && "ad_complete" == source) {
            defaultGender = "F"
        } else if (!anyUnlocked) {
            if (onlineOption!!.isSpendGemsGender) {
                onlineOption!!.gender = ""
                didSelectionChange = true
            }
            defaultGender = ""
        } else {
            defaultGender = onlineOption!!.gender!!
        }

        // 应用性别选择
        applyGenderSelection(defaultGender, fromBind, notify = false)

        // 非 SVip 用户使用了付费偏好筛选时重置筛选条件
        val shouldResetFilters = onlineOption!!.isSpendPreferOption && !isSVip
        if (shouldResetFilters) {
            didSelectionChange = true
            onlineOption!!.preferOption?.apply {
                // New lists are assigned, so region rows edited later write to these lists rather
                // than the earlier ones.
                likeRegionList = ArrayList()
                disLikeRegionList = ArrayList()
                // 重置年龄筛选
                minAge = 18
                maxAge = 99
                // 重置语言筛选
                languagesList = listOf()
            }

            // 重置年龄seekbar的UI显示
            try {
                // 36 is the seekbar top, shown as "35+", matching the stored maxAge 99.
                rangeSeekBar?.setProgress(18f, 36f)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // 重置语言显示
            titleText?.text = ResourceUtil.getString(R.string.ai_role_language_ambiguous)

            if (regions.isNotEmpty()) {
                // Region rows return to neutral to match the emptied lists.
                regions.forEach { it.likeLevel = 0 }
                regionAdapter?.notifyDataSetChanged()
            }
            binding?.imageView3?.visibility = View.GONE
        }

        // Gives one listener call for a changed gender, reset filters or both, marked as not a
        // user action.
        if (didSelectionChange) {
            notifyListener(false)
        }
    }

    /**
     * Forwards the current option; trackAction is passed through as isUserAction.
     */
    private fun notifyListener(trackAction: Boolean) {
        logger.debug("mOnlineOption={}", onlineOption)
        listener?.onOptionChanged(onlineOption, trackAction)
    }

    /**
     * Only records the tapped region; outside the experiment, confirming then requires a
     * membership or a pass.
     */
    private fun onRegionSelected(region: GetAllMatchOptionsResponse.Region) {
        // 偏好筛选未开启时禁用地区选择
        if (isPreferOptionDisabled()) {
            return
        }

        logger.debug("region select item:{}", region)
        selectedRegion = region
    }

    private fun setSelectedState(view: View?, selected: Boolean) {
        view?.isSelected = selected
    }

    /**
     * Writes the gender into the option, then marks the matching tile as selected and sets its
     * icon; a value other than "", "F" or "M" is stored but changes no view.
     */
    private fun applyGenderSelection(gender: String, fromBind: Boolean, notify: Boolean) {
        // BAN 点击拦截
        if (matchBanBean != null && notify) {
            if (matchBanBean!!.isRvcFilterLock) {
                listener?.onBanned()
                dismissDialog()
                return
            }
        }
        onlineOption!!.gender = gender
        when (gender) {
            "" -> {
                // 男女不限
                setSelectedState(binding?.linearlayoutGenderBoy, false)
                setSelectedState(binding?.linearlayoutGenderGirl, false)
                setSelectedState(binding?.linearlayoutGenderBoygirl, true)
                binding?.imageView2?.setImageResource(R.drawable.ic_filter_tab_male_female_selected)
            }

            "F" -> {
                // 只选中女生
                setSelectedState(binding?.linearlayoutGenderBoy, false)
                setSelectedState(binding?.linearlayoutGenderGirl, true)
                setSelectedState(binding?.linearlayoutGenderBoygirl, false)
                binding?.imageView2?.setImageResource(R.drawable.ic_filter_tab_female_selected)
            }

            "M" -> {
                // 只选中男生
                setSelectedState(binding?.linearlayoutGenderBoy, true)
                setSelectedState(binding?.linearlayoutGenderGirl, false)
                setSelectedState(binding?.linearlayoutGenderBoygirl, false)
                binding?.imageView2?.setImageResource(R.drawable.ic_filter_tab_male_selected)
            }
        }
    }

    /**
     * Uses the stored flag LAST_TIME_IS_VCP: if it is set, the renew guide dialog is shown inside
     * this dialog; otherwise the store opens for the given entry.
     */
    private fun showRenewGuideDialog(entry: String) {
        //判断之前的身份
        val lastIsVcp = SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_VCP")
        if (lastIsVcp) {
            VcpRenewGuideDialog().apply {
                setEntryInfo(false, entry)
                showDialog(this@VcpExperimentGenderRegionDialog.childFragmentManager)
            }
        } else {
            ActivityUtil.openVcpStoreSimple(activity, entry, false, 0)
        }
    }

    // 显示偏好筛选解锁引导 view
    private fun showPreferGuideView() {
        binding?.apply {
            llVcpGuidePrefer.visibility = View.VISIBLE
            tvVcpGuidePrefer.setVisible(!isSVip)
            btnChangeFilterGender.visibility = View.VISIBLE
            btnChangeFilterPreference.visibility = View.GONE
            RewardAdHelper.getInstance().removeListener(this@VcpExperimentGenderRegionDialog.rewardAdListener)

            textView8.text = ResourceUtil.getString(R.string.unlock_screening)
            textView8.setTextColor(ResourceUtil.getColor(R.color.config_dialog_upgrade_color_vip))

            // 更新 VIP 时间信息（从 vcpStatusInfo 获取）
            vcpStatusInfo?.let {
                if (isSVip) {
                    textView8.text = String.format(
                        "%s", ResourceUtil.getString(R.string.sign_up_success_vip_end_at) +
                                TimeUtil.formatEndTime(it.svipEndAt)
                    )
                }
            }
        }
    }

    /**
     * Both 300 ms animations start together: the old panel moves left by its own width and the new
     * one slides in from the right. For a width of 1080 the values run 0 to -1080 and 1080 to 0.
     * The old panel is not hidden; it stays translated off-screen.
     */
    private fun slideToPreferPanel(
        fromView: View, toView: View
    ) {
        // 按性别筛选内容向左滑出，按偏好筛选内容从右滑入
        val translateXAnimator =
            ObjectAnimator.ofFloat(fromView, "translationX", 0f, -fromView.width.toFloat())
        translateXAnimator.duration = 300
        val translateXAnimator2 = ObjectAnimator.ofFloat(
            toView, "translationX", toView.width.toFloat(), 0f
        )
        translateXAnimator2.duration = 300
        val fadeOutAnimator = AnimatorSet()
        fadeOutAnimator.playTogether(translateXAnimator)
        fadeOutAnimator.start()
        val fadeInAnimator = AnimatorSet()
        fadeInAnimator.playTogether(translateXAnimator2)
        fadeInAnimator.start()
        toView.visibility = View.VISIBLE
    }

    /**
     * Mirror of slideToPreferPanel: the old panel moves right by its width while the new one
     * enters from the left, both over 300 ms.
     */
    private fun slideToGenderPanel(
        fromView: View, toView: View
    ) {
        // 按偏好筛选内容向右滑出，按性别筛选内容从左滑入
        val translateXAnimator =
            ObjectAnimator.ofFloat(fromView, "translationX", 0f, fromView.width.toFloat())
        translateXAnimator.duration = 300
        val translateXAnimator2 = ObjectAnimator.ofFloat(
            toView, "translationX", -toView.width.toFloat(), 0f
        )
        translateXAnimator2.duration = 300
        val fadeOutAnimator = AnimatorSet()
        fadeOutAnimator.playTogether(translateXAnimator)
        fadeOutAnimator.start()
        val fadeInAnimator = AnimatorSet()
        fadeInAnimator.playTogether(translateXAnimator2)
        fadeInAnimator.start()
        toView.visibility = View.VISIBLE
    }

    /**
     * Replaces regions only when PreferenceHelper has a list; otherwise the current contents are
     * kept.
     */
    private fun loadRegions() {
        // 从 PreferenceHelper 载入地区列表
        PreferenceHelper.getInstance().regions?.let {
            // addAll keeps the same Region objects, so likeLevel changes made through the list
            // also affect PreferenceHelper's copy.
            regions.clear()
            regions.addAll(it)
        }
    }

    /**
     * isUserAction is true only when tvGoMatch confirms; panel switches, refresh resets and ban
     * resets pass false.
     */
    interface Listener {
        fun onOptionChanged(option: OnlineOption?, isUserAction: Boolean)
        fun onBanned()
    }

    /**
     * Inner class so rows can read the dialog's regions, matchBanBean, mask and option directly.
     */
    inner class RegionSelectAdapter :
        RecyclerView.Adapter<RegionSelectAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionSelectAdapter.Holder {
            val binding = ItemChooseRegionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: RegionSelectAdapter.Holder, position: Int) {
            // Positions index regions directly, so the list must not change between the count and
            // the bind.
            val region = regions[position]
            holder.bind(region)
        }

        inner class Holder(
            private val binding: ItemChooseRegionBinding,
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(matchOptionalRegion: GetAllMatchOptionsResponse.Region) {
                val banBean = matchBanBean
                // The divider covers the row only while a ban with the filter lock is known.
                if (banBean != null) {
                    // BAN 状态时显示覆盖层
                    binding.divider.visibility =
                        if (banBean.isRvcFilterLock) View.VISIBLE else View.GONE
                } else {
                    binding.divider.visibility = View.GONE
                }

                binding.titleText.text = matchOptionalRegion.name
                val level = matchOptionalRegion.likeLevel
                // Subtitle by likeLevel: 0 gives the neutral text, 1 the preferred text, and any
                // other value the not-allowed text.
                binding.subtitleText.text = when (level) {
                    0 -> ResourceUtil.getString(R.string.ai_role_language_ambiguous)
                    1 -> ResourceUtil.getString(R.string.ai_role_region_prefer_range_preferred)
                    else -> ResourceUtil.getString(R.string.ai_role_region_prefer_range_notAllowed)
                }

                // A tap closes the mask, and a filter lock dismisses the dialog; otherwise the row
                // is recorded and the like picker opens.
                binding.root.setDebouncedClickListener {
                    if (DoubleClickUtil.isDoubleClick()) return@setDebouncedClickListener
                    if (maskView?.visibility == View.VISIBLE) {
                        maskView?.setVisible(false)
                    }

                    if (MatchBanHelper.isFilterLocked()) {
                        listener?.onBanned()
                        dismissDialog()
                        return@setDebouncedClickListener
                    }
                    onRegionSelected(matchOptionalRegion)

                    // 显示 Dialog 选择 喜欢/中立/不喜欢
                    val dialog = RegionOptionDialog()
                    // Updates the row level and keeps each key in at most one list; for example a
                    // liked key set to 2 is removed from the liked list and added once to the
                    // disliked list, and 0 removes it from both.
                    dialog.setListener { level ->
                        // likeLevel：0=中立，1=喜欢，2=不喜欢
                        matchOptionalRegion.likeLevel = level
                        onlineOption?.apply {
                            val isLiked = preferOption!!.likeRegionList
                            val isDisliked = preferOption!!.disLikeRegionList
                            when (level) {
                                0 -> {
                                    // 中立时，从两个集合中清除
                                    isLiked.remove(matchOptionalRegion.key)
                                    isDisliked.remove(matchOptionalRegion.key)
                                }
                                1 -> {
                                    // liked：从 disliked 中移除，再添加到 liked
                                    isDisliked.remove(matchOptionalRegion.key)
                                    if (!isLiked.contains(matchOptionalRegion.key)) isLiked.add(matchOptionalRegion.key)
                                }
                                2 -> {
                                    // disliked：从 liked 中移除，再添加到 disliked
                                    isLiked.remove(matchOptionalRegion.key)
                                    if (!isDisliked.contains(matchOptionalRegion.key)) isDisliked.add(matchOptionalRegion.key)
                                }
                            }
                        }
                        logger.debug("mOnlineOption : " + onlineOption)
                        // 刷新列表
                        notifyDataSetChanged()
                    }
                    dialog.showDialog(childFragmentManager)
                }
            }
        }

        /**
         * Matches regions, the list onBindViewHolder reads.
         */
        override fun getItemCount(): Int {
            return regions.size
        }
    }
}
