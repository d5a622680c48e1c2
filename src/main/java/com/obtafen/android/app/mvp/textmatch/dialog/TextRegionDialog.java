/*
 * Runs a country picker dialog for matching, backed by a RecyclerView of default country options
 * plus a footer that expands or collapses the extra options. init supplies the user, a working
 * copy of the option and whether pricing follows text match limits or wall refresh limits, and it
 * must run before the view appears, because loadOptions and onResume dereference selectedOption.
 * Only hiPlus users may pick a row; others are sent to the HiPlus page and have their key cleared
 * on resume. The bottom button either reports the selection through Listener.onOptionSelected or,
 * when the user cannot pay, opens quick recharge. EventBus registration spans onStart to
 * onDestroyView, so a subscription change refetches the user and limits.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchCountryOption;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.TextMatchTimeLimit;
import com.obtafen.android.app.data.WallRefreshPrice;
import com.obtafen.android.app.data.response.TextMatchOptionalCountrysResponse;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.TextMatchLimitHelper;
import com.obtafen.android.app.helper.TextMatchRegionOptionHelper;
import com.obtafen.android.app.helper.WallLimitHelper;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.DialogTextRegionBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextRegionDialog extends BaseDialog {

    private List<TextMatchCountryOption> defaultOptions = new ArrayList<>();            // 默认显示国家选项
    private List<TextMatchCountryOption> moreOptions  = new ArrayList<>();           // 展开后更多选项
    /**
     * The adapter reads only this list; extra options are appended after the defaults, so the
     * first extra sits at index defaultOptions.size().
     */
    private List<TextMatchCountryOption> displayedOptions = new ArrayList<>();          // 当前显示的选项

    private TextMatchOption selectedOption;                             // 用户当前选择的option
    private TextMatchOption initialOption;                              // 初始的选择

    private OldUser user;
    /**
     * Selects text match limits and option price when true, and wall refresh limits and refresh
     * price when false, in both the label and canPurchase.
     */
    private boolean isTextMatch;
    /**
     * Footer holding the expand and collapse buttons; it is added to the list only when the server
     * returns extra options.
     */
    private View dialogView;

    private DialogTextRegionBinding binding;
    private Listener listener;
    private TextMatchContract.MainView mainView;
    private TextMatchContract.Presenter presenter;
    private TextMatchRegionSelectAdapter regionAdapter;
    private SmartRecyclerAdapter regionListAdapter;
    private LinearLayoutManager layoutManager;

    private View expandButton;
    private View collapseButton;

    /**
     * Taken from the user in init and updated after a subscription change; it gates row selection
     * and whether confirmSelection reports anything.
     */
    private boolean hiPlus;

    /**
     * Must run before loadOptions, because the fetch callback attaches dialogView and toggles both
     * buttons. Expanding appends moreOptions and collapsing removes them, and each button hides
     * itself so only one action is offered at a time.
     */
    private void initFooterView() {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_region_more_item, null);
        expandButton = dialogView.findViewById(R.id.see_more_text);
        collapseButton = dialogView.findViewById(R.id.see_less_text);

        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayedOptions.addAll(moreOptions);
                collapseButton.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.GONE);
                regionAdapter.notifyDataSetChanged();
            }
        });

        collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayedOptions.removeAll(moreOptions);
                collapseButton.setVisibility(View.GONE);
                expandButton.setVisibility(View.VISIBLE);
                regionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * SmartRecyclerAdapter wraps regionAdapter so a footer can be appended, while data changes are
     * still signalled on regionAdapter directly.
     */
    private void initRecyclerView() {
        regionAdapter = new TextMatchRegionSelectAdapter();
        regionListAdapter = new SmartRecyclerAdapter(regionAdapter);
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(regionListAdapter);
    }

    /**
     * The retry area and the check box both go through refresh, so either one clears the selected
     * key.
     */
    private void onRetryClick(View view){
        refresh();
    }

    private void onReloadClick(View view){
        refresh();
    }

    private void onConfirmClick(View view){
        confirmSelection();
    }

    private void onMainViewClick(View view){
        openMainViewAction();
    }

    private void onDoneClick(View view){
        confirmSelection();
    }

    private void onHiRegionalClick(View view){
        openHiRegionalPage();
    }

    /**
     * Scrolls the list to the item at the given position.
     *
     * @param recyclerView The list to scroll.
     * @param layoutManager Linear layout manager managing the recycler view.
     * @param position The target position to scroll to.
     */
    private void scrollToItem(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        if (recyclerView == null || layoutManager == null){
            return;
        }

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // A target at or above the first visible row is simply scrolled into view.
        if (position <= firstVisiblePosition) {
            // Case: Target is at or above the first visible item
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisiblePosition) {
            // Case: Target is within the visible range
            View targetView = layoutManager.findViewByPosition(position);
            // Scrolling by the row's top offset aligns it with the list top; a row whose top is at
            // 240px moves up by 240px.
            int scrollOffset = (targetView != null) ? targetView.getTop() : 0;
            recyclerView.scrollBy(0, scrollOffset);
        } else {
            // Case: Target is below the visible range
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Mutates the shared selectedOption and rebinds every row, so only the row whose key matches
     * shows as checked; an empty key matches no row. The listener hears every change immediately,
     * including clears.
     */
    private void selectKey(String key) {
        selectedOption.setKey(key);
        regionAdapter.notifyDataSetChanged();
        if (listener != null){
            listener.onOptionSelected(selectedOption);
        }
    }

    /**
     * The check box mirrors isWorldWide. In text match mode the label reads start when a match is
     * allowed, with a remaining-rounds line only under a limit; otherwise it shows a coin price
     * fetched asynchronously. Wall mode shows refresh, or the refresh price with coins.
     */
    private void updatePriceText() {
        binding.checkBox.setChecked(selectedOption.isWorldWide());
        if (isTextMatch) {
            if (TextMatchLimitHelper.getInstance().canMatch()) {
                if (TextMatchLimitHelper.getInstance().isLimited()) {
                    // The text is set only under a limit, and the visibility line below uses the
                    // same test, so a stale count is never shown.
                    binding.firstTextView.setText(ResourceUtil.getFormattedString(R.string.general_remaining_rounds, TextMatchLimitHelper.getInstance().getRemainingTimes()));
                }
                binding.firstTextView.setVisibility(TextMatchLimitHelper.getInstance().isLimited() ? View.VISIBLE : View.GONE);
                binding.btnTextView.setText(ResourceUtil.getString(R.string.mingle_start));
            } else {
                binding.firstTextView.setVisibility(View.GONE);
                NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
                    @Override
                    public void onFetched(TextMatchOption object) {
                        // The fetch may finish after dismissal or without a price, so the label is
                        // left unchanged in those cases.
                        if (!isVisible() || object == null || object.getPrice() == null) {
                            return;
                        }
                        int coins = object.getPrice().getFee();
                        binding.btnTextView.setText(ResourceUtil.getFormattedString(R.string.button_start_mingle_coins, coins));
                        SpannableUtil.applyCoinSpan(binding.btnTextView);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        } else {
            WallRefreshPrice price = WallLimitHelper.getInstance().getRefreshPrice2();
            if (WallLimitHelper.getInstance().canRefresh()) {
                binding.btnTextView.setText(ResourceUtil.getString(R.string.button_refresh));
            } else {
                // When no refresh price is available, a fee of 100 is shown instead.
                int coins = (price != null)? price.getFee() : 100;
                binding.btnTextView.setText(ResourceUtil.getFormattedString(R.string.button_refresh_coins, coins));
                SpannableUtil.applyCoinSpan(binding.btnTextView);
            }
        }
    }

    @Override
    protected boolean interceptBack() {
        // The listener, when set, decides alone whether back is consumed.
        if (listener != null) {
            return listener.onBackIntercept();
        }
        return super.interceptBack();
    }

    /**
     * Returns true when the current limit still allows a free action; otherwise it compares the
     * user's balance with the fee. A balance of 50 against a fee of 60 gives false, and a missing
     * user or price also gives false.
     */
    public boolean canPurchase(){
        if (isTextMatch) {
            if (selectedOption == null) {
                return false;
            }
            if (TextMatchLimitHelper.getInstance().canMatch()) {
                return true;
            }
            return user != null && selectedOption.getPrice() != null && user.getMoney() >= selectedOption.getPrice().getFee();
        } else {
            if (WallLimitHelper.getInstance().canRefresh()) {
                return true;
            }
            return WallLimitHelper.getInstance().getRefreshPrice2() != null
                    && user != null && user.getMoney() >= WallLimitHelper.getInstance().getRefreshPrice2().getFee();
        }
    }

    public boolean isHiPlus() {
        return hiPlus;
    }

    // 获取所有选项
    public void loadOptions() {
        // Each list is replaced only when the response holds items, so an empty default list keeps
        // whatever is already displayed. When the selected key is not among the displayed defaults
        // but extras exist, the list expands itself, mirroring the expand click.
        TextMatchRegionOptionHelper.getInstance().getOptionalCountrys(new BaseGetObjectCallback<TextMatchOptionalCountrysResponse>() {
            @Override
            public void onFetched(TextMatchOptionalCountrysResponse response) {
                if (response != null) {
                    if (!ListUtil.isEmpty(response.getMatchDefaultOptions())) {
                        defaultOptions = response.getMatchDefaultOptions();
                        displayedOptions.clear();
                        displayedOptions.addAll(defaultOptions);
                    }

                    if (!ListUtil.isEmpty(response.getMatchMoreOptions())) {
                        moreOptions = response.getMatchMoreOptions();
                        regionListAdapter.addFooterView(dialogView);
                    }

                    regionAdapter.notifyDataSetChanged();

                    // Reads selectedOption without a null check, so init must have run before this
                    // callback.
                    String selectedKey = selectedOption.getKey();
                    if (!TextUtils.isEmpty(selectedKey)) {
                        if (ListUtil.isEmpty(displayedOptions)) {
                            return;
                        }

                        // 先检查默认选项是否包含目标选项
                        for (int i = 0; i < displayedOptions.size(); i++) {
                            if (selectedKey.equals(displayedOptions.get(i).getKey())) {
                                return;
                            }
                        }

                        // 默认选项未找到，检查更多选项
                        if (ListUtil.isEmpty(moreOptions)) {
                            return;
                        }

                        // The buttons are switched here as well, so a later collapse click removes
                        // exactly the extras just added.
                        displayedOptions.addAll(moreOptions);
                        collapseButton.setVisibility(View.VISIBLE);
                        expandButton.setVisibility(View.GONE);

                        // Starts at the first appended extra: with 5 defaults and 20 extras it
                        // checks indices 5 to 24.
                        for (int j = defaultOptions.size(); j < displayedOptions.size(); j++) {
                            if (selectedKey.equals(displayedOptions.get(j).getKey())) {
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void init(OldUser user, TextMatchOption option, boolean isTextMatch) {
        // Both fields are built from the same argument; selectKey and row taps change
        // selectedOption only.
        selectedOption = new TextMatchOption(option);
        initialOption = new TextMatchOption(option);
        this.user = user;
        // A null user counts as not hiPlus.
        hiPlus = user != null && user.getIsHiPlus();
        this.isTextMatch = isTextMatch;
    }

    /**
     * Dismisses before reporting, and only hiPlus users have their selection reported; for others
     * the dialog just closes. The slide group also calls this when dragged.
     */
    public void confirmSelection(){
        if(DoubleClickUtil.isDoubleClick()){
            return;
        }
        dismissDialog();
        if (isHiPlus() && listener != null) {
            listener.onOptionSelected(selectedOption);
        }
    }

    @Override
    public void onDestroyView() {
        // Resume pairs with the pause in onViewCreated, and the unregister pairs with the register
        // in onStart.
        super.onDestroyView();
        if (presenter != null) {
            presenter.resume();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Refetches the user, then the match limit; success and error both rerender the same way,
     * clearing the key when the user is no longer hiPlus and refreshing the label, but only while
     * the dialog is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHiPlusStatusChange(SubscriptionChangedMessageEvent event) {
        // 重新拉取用户状态
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                TextRegionDialog.this.user = user;
                // Reads getIsHiPlus on the fetched user without a null check.
                hiPlus = TextRegionDialog.this.user.getIsHiPlus();

                TextMatchLimitHelper.getInstance().fetchLimit(new BaseGetObjectCallback<TextMatchTimeLimit>() {
                    @Override
                    public void onFetched(TextMatchTimeLimit object) {
                        if (isVisible()) {
                            if (!hiPlus) {
                                selectKey(""); // 用户可能取消了订阅
                            }
                            updatePriceText();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isVisible()) {
                            if (!hiPlus) {
                                selectKey(""); // 用户可能取消了订阅
                            }
                            updatePriceText();
                        }
                    }

                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a user who comes back from the HiPlus page without subscribing
        // has the key cleared again.
        if (!hiPlus) {
            // 非hiplus用户将选择选项置为全世界
            selectKey("");
        }
        updatePriceText();

        // Checked only after selectKey and updatePriceText have already dereferenced
        // selectedOption.
        if (selectedOption == null) {
            return;
        }

        String selectedKey = selectedOption.getKey();
        if (!TextUtils.isEmpty(selectedKey)) {
            if (ListUtil.isEmpty(displayedOptions)) {
                return;
            }

            // 先检查当前显示的选项是否包含目标选项
            for (int i = 0; i < displayedOptions.size(); i++) {
                if (selectedKey.equals(displayedOptions.get(i).getKey())) {
                    // 找到后直接滚动到该 item
                    scrollToItem(binding.recyclerView, layoutManager, i);
                    return;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check matters because onStart can run several times, and EventBus throws when the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding must exist before initRecyclerView and the footer setup, and the footer must
        // exist before loadOptions, whose callback attaches it.
        binding = DialogTextRegionBinding.bind(view);

        initFooterView();

        initRecyclerView();

        loadOptions();

        StatisticUtils.event("TEXT_PREFER_COUNTRY_ENTER").send();
        StatisticUtils.event("TEXT_MATCH_REGION_OPTION_BTN").send();

        if (presenter != null) {
            // Pausing here is undone by presenter.resume in onDestroyView.
            presenter.pause();
        }

        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // canScrollVertically(-1) is false at the top, so the slide group may intercept
                // drags only once the list cannot scroll further up. Returning false leaves the
                // touch to the list itself.
                boolean isScroll = !binding.recyclerView.canScrollVertically(-1); // 检查是否已经滑动到顶部
                binding.slideGroup.setInterceptEnabled(isScroll);
                return false;
            }
        });

        binding.slideGroup.setTargetView(binding.secondLinearLayout);
        // Dragging the panel away confirms the selection rather than cancelling it.
        binding.slideGroup.setmListener(this::confirmSelection);

        binding.relativeLayout.setOnClickListener(this::onRetryClick);
        binding.checkBox.setOnClickListener(this::onReloadClick);
        binding.view.setOnClickListener(this::onConfirmClick);
        binding.firstLinearLayout.setOnClickListener(this::onMainViewClick);
        binding.fourthLinearLayout.setOnClickListener(this::onDoneClick);
        binding.thirdLinearLayout.setOnClickListener(this::onHiRegionalClick);
        binding.btnTextView.setOnClickListener(this::onPurchaseClick);
    }

    public void openHiRegionalPage() {
        if(DoubleClickUtil.isDoubleClick()){
            return;
        }
        ActivityUtil.startHiPlusActivity(getActivity(), "hi_regional", false);
    }

    public void openMainViewAction() {
        if(DoubleClickUtil.isDoubleClick()){
            return;
        }
        if (mainView != null){
            mainView.showDisclaimer();
        }
    }

    /**
     * When the user can pay and a listener exists, the dialog dismisses and reports the option.
     * Otherwise it opens quick recharge with the balance and the fee, for example balance 30 and
     * fee 50. A missing price sends 0, and recharge is skipped when the user is unknown.
     */
    public void onPurchaseClick(View view){
        if(DoubleClickUtil.isDoubleClick()){
            return;
        }

        if (isTextMatch) {
            StatisticUtils.event("TEXT_MATCH_REGION_OPTION_BTN2").send();
            if (canPurchase() && listener != null) {
                dismissDialog();
                listener.onOptionSelected(selectedOption);
            } else {
                int coins = 0;
                // In text match mode the fee comes from the selected option; wall mode below uses
                // the refresh price.
                if (user != null && selectedOption != null && selectedOption.getPrice() != null) {
                    coins = selectedOption.getPrice().getFee();
                }
                if (user != null) {
                    ActivityUtil.openQuickRechargeForPurchase(getActivity(), AppConstant.EnterSource.text_match_change, user.getMoney(),  coins, "", StoreTip.common);
                }
            }
        } else {
            if (canPurchase() && listener != null) {
                dismissDialog();
                listener.onOptionSelected(selectedOption);
            } else {
                int coins = 0;
                if (WallLimitHelper.getInstance().getRefreshPrice2() != null) {
                    coins = WallLimitHelper.getInstance().getRefreshPrice2().getFee();
                }
                if (user != null){
                    ActivityUtil.openQuickRechargeForPurchase(getActivity(), AppConstant.EnterSource.text_match_change, user.getMoney(),  coins, "", StoreTip.common);
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_text_region;
    }

    public void refresh() {
        if(DoubleClickUtil.isDoubleClick()){
            return;
        }
        // 清空选择
        selectKey("");
        updatePriceText();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the page becomes visible, the fetched option replaces selectedOption
            // outright, so a key chosen in the dialog is overwritten whenever the callback
            // arrives.
            NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
                @Override
                public void onFetched(TextMatchOption object) {
                    selectedOption = object;
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMainView(TextMatchContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void setPresenter(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public interface Listener {
        boolean onBackIntercept();

        void onOptionSelected(TextMatchOption option);
    }

    /**
     * Holds the check box and name label of a single country row.
     */
    public static class TextMatchRegionViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView nameText;

        public TextMatchRegionViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            nameText = itemView.findViewById(R.id.name_text);
        }
    }

    /**
     * TextMatch的国家选择器Adapter
     */
    class TextMatchRegionSelectAdapter extends RecyclerView.Adapter<TextMatchRegionViewHolder> {
        @Override
        public TextMatchRegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_region, parent, false);
            return new TextMatchRegionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TextMatchRegionViewHolder holder, int position) {
            // With no selection object, rows are left unbound.
            if (selectedOption == null) {
                return;
            }

            TextMatchCountryOption option = displayedOptions.get(position);
            // Empty keys never count as selected, so a cleared selection shows every row
            // unchecked.
            boolean isSelected = !TextUtils.isEmpty(selectedOption.getKey()) && selectedOption.getKey().equals(option.getKey());
            holder.checkBox.setChecked(isSelected);
            holder.checkBox.setEnabled(true);
            if (isSelected) {
                holder.nameText.setTextColor(ResourceUtil.getColor(R.color.white));
            } else {
                holder.nameText.setTextColor(ResourceUtil.getColor(R.color.content_default));
            }
            holder.nameText.setText(option.getLocalRegionName());
            try {
                // Posting defers the width math until the check box has been laid out. The maximum
                // name width is screen width minus check box width minus 70dp: on a 1080px screen
                // at 3x density, with a 60px check box, that gives 1080 − (60 + 210) = 810px.
                holder.checkBox.post(new Runnable() {
                    @Override
                    public void run() {
                        // 这里可能存在异步，导致dialog或者其他的资源已经被释放
                        if (getContext() == null) {
                            return;
                        }
                        int maxWidth = WindowUtil.getScreenWidth() - (holder.checkBox.getWidth() + DensityUtil.dpToPx(70));
                        holder.nameText.setMaxWidth(maxWidth);
                    }
                });
            } catch (Exception ignore) {
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(DoubleClickUtil.isDoubleClick()){
                        return;
                    }
                    // Non-hiPlus users are sent to the HiPlus page instead of selecting. selectKey
                    // always sets the tapped key, so tapping a selected row does not deselect it,
                    // and the rebind redraws every row from the key.
                    if (isHiPlus()) {
                        selectKey(option.getKey());
                        holder.checkBox.setChecked(!isSelected);
                        updatePriceText();
                    } else {
                        ActivityUtil.startHiPlusActivity(getActivity(), "hi_regional", false);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts option rows only; the footer is appended by the wrapping adapter.
            return displayedOptions.size();
        }
    }
}
