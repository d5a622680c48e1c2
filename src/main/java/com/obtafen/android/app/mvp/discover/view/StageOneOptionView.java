/*
 * Shows the gender and region choices of an OnlineOption and forwards taps on them to a Listener.
 * bindOption stores the option, fills the gender text and icon, and then asks VideoRegionVipHelper
 * for region data. Both success and error lead to updateRegionView, which picks one of three
 * layouts from the option's region and flag lists. RegionListCallback fills the option's name and
 * flag lists once country data is loaded and rebinds the option, so the region views refresh.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.helper.VideoRegionVipHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.util.CountryFlagUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StageOneOptionView implements BaseDiscoverView {

    /**
     * Receives the two option taps; when no listener is set, the taps do nothing.
     */
    public interface Listener {
        void onGenderSelected();

        void onRegionSelected();
    }

    @BindView(2131362528)
    ImageView mGenderIcon;
    @BindView(2131364130)
    TextView mGenderText;
    @BindView(2131362529)
    ImageView mSingleRegionIcon;
    @BindView(2131364132)
    TextView mSingleRegionText;
    @BindView(2131362845)
    LinearLayout mMultiRegionFlags;
    @BindView(2131362846)
    View mSingleRegionContent;
    @BindView(2131362869)
    View mUnlimitedTextContent;
    @BindView(2131364190)
    TextView mUnlimitedText;
    @BindView(2131362918)
    View mWorldRegionAnim;
    @BindView(2131362716)
    LinearLayout mLlGenderDiscount;
    @BindView(2131363800)
    TextView mTvGenderDiscountLeft;
    @BindView(2131363801)
    TextView mTvGenderDiscountRight;

    private View rootView;
    private StageOneOptionView.Listener listener;

    /**
     * The last option passed to bindOption, kept even when the views are not bound yet.
     * RegionListCallback reads and rewrites its lists.
     */
    OnlineOption option;

    public void setListener(StageOneOptionView.Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns before touching any view while mGenderIcon is null, that is, before binding or after
     * unbind; the option is still stored so a later call can use it.
     */
    final void bindOption(OnlineOption option) {
        this.option = option;
        if (mGenderIcon == null) {
            return;
        }

        mGenderText.setText(option.getGenderOptionString());
        mGenderIcon.setImageResource(option.getGenderOptionIcon());
        fetchRegionVip();
    }

    /**
     * The branch is chosen by the region list's size, but flags and names come from the flag and
     * name lists, so the three are expected to line up index by index; the single-region case
     * needs a non-empty name list.
     */
    private void updateRegionView(RegionVip regionVip) {
        if (option == null || option.getRegionList() == null || option.getRegionList().size() <= 0
                || option.getRegionFlagList() == null || option.getRegionFlagList().size() <= 0) {
            mSingleRegionContent.setVisibility(View.VISIBLE);
            mMultiRegionFlags.setVisibility(View.GONE);

            mSingleRegionIcon.setVisibility(View.GONE);
            mWorldRegionAnim.setVisibility(View.VISIBLE);

            mSingleRegionText.setText(ResourceUtil.getString(R.string.stage_one_option_single_region));
        } else if (option.getRegionList().size() == 1) {
            mSingleRegionContent.setVisibility(View.VISIBLE);
            mMultiRegionFlags.setVisibility(View.GONE);
            mWorldRegionAnim.setVisibility(View.GONE);

            mSingleRegionIcon.setImageResource(option.getRegionFlagList().get(0));
            mSingleRegionIcon.setVisibility(View.VISIBLE);

            mSingleRegionText.setText(option.getRegionNameList().get(0));
        } else {
            // Show at most three flags
            int size = option.getRegionFlagList().size() > 3 ? 3 : option.getRegionFlagList().size();
            // Clears flags left by an earlier call so repeated binds do not stack them; for
            // example, five flags give a size of 3 and two flags give a size of 2.
            mMultiRegionFlags.removeAllViews();
            for (int i = 0; i < size; i++) {
                ImageView flagView = new ImageView(mMultiRegionFlags.getContext());
                flagView.setImageResource(option.getRegionFlagList().get(i));

                // Each flag is a 20dp square, centred, with 4dp on its left; passing i as the
                // index keeps the flags in list order.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(20f),
                        DensityUtil.dpToPx(20f));
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.leftMargin = DensityUtil.dpToPx(4f);
                mMultiRegionFlags.addView(flagView, i, layoutParams);
            }

            mMultiRegionFlags.setVisibility(View.VISIBLE);
            mSingleRegionContent.setVisibility(View.GONE);
            mWorldRegionAnim.setVisibility(View.GONE);

            mSingleRegionIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while rootView is null.
     */
    public void stopAnimation() {
        if (rootView == null) {
            return;
        }

        DiscoverAnimationHelper.getInstance().fadeOutVisibleViews(0L, 0, rootView);
    }

    @Override
    public void destroy() {
        // stopAnimation runs before rootView is cleared, since it needs the root to fade out.
        stopAnimation();
        rootView = null;
    }

    /**
     * The result arrives through the callback; on error, null is passed, and updateRegionView lays
     * out from option in both cases.
     */
    public void fetchRegionVip() {
        VideoRegionVipHelper.getInstance().getRegionVip(new BaseGetObjectCallback<RegionVip>() {
            @Override
            public void onFetched(RegionVip data) {
                updateRegionView(data);
            }

            @Override public void onError(String msg) {
                updateRegionView(null);
            }
        });
    }

    @OnClick
    public void onGenderClick() {
        // Quick repeat taps are dropped before the listener is checked.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onGenderSelected();
        }
    }

    @OnClick
    public void onRegionClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onRegionSelected();
        }
    }

    /**
     * user and view must be set before the country list loads. A null user makes the callback
     * return early, while a null view, option or region list would throw.
     */
    private static class RegionListCallback implements CountryFlagUtil.FlagCallback {
        OldUser user;
        StageOneOptionView view;

        @Override
        public void onCountryListLoaded() {
            if (this.user == null) {
                return;
            }
            List<String> regionNames = new ArrayList<>();
            List<Integer> regionFlags = new ArrayList<>();
            Iterator<String> iterator = this.view.option.getRegionList().iterator();

            while (iterator.hasNext()) {
                // The placeholder code is swapped for the user's own nation code before the
                // lookup, so each name and flag sits at the same index as its region.
                String nationCode = iterator.next();
                // Placeholder entry stands for the user's own country
                if ("my_country_code".equals(nationCode)) {
                    nationCode = this.user.getNationCode();
                }

                regionNames.add(DeviceUtil.getCountryName(nationCode));
                regionFlags.add(CountryFlagUtil.getInstance().getFlagResId(nationCode));
            }

            this.view.option.setRegionNameList(regionNames);
            this.view.option.setRegionFlagList(regionFlags);
            // Rebinding refreshes the gender views and fetches region data again, and that fetch
            // is what redraws the regions with the new lists.
            this.view.bindOption(this.view.option);
        }
    }
}
