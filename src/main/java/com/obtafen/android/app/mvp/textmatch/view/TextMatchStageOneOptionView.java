/*
 * Drives the stage-one option panel of text match, showing the chosen gender with its icon and the
 * region name, and turning taps on the two areas into Listener calls. loadRegionOptions() stores
 * the option and the VIP flag, then fetches the region list asynchronously. Once the list arrives,
 * it copies the name of the region whose key matches into the option and only then binds the
 * option to the views. destroy() stops the animation and drops rootView, after which
 * stopAnimation() and onConfigChanged() do nothing.
 */
package com.obtafen.android.app.mvp.textmatch.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.TextMatchRegionOption;
import com.obtafen.android.app.helper.TextMatchRegionOptionHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.List;

public class TextMatchStageOneOptionView implements BaseTextMatchView {

    /**
     * The owner sets this through setListener(); the methods are called only after a tap passes
     * the double-click filter.
     */
    public interface Listener {
        void onGenderClick2();

        void onRegionClick2();
    }

    private View rootView;

    /**
     * These view fields are filled by ButterKnife.bind() in the constructor; updateRegionText()
     * uses them without null checks, so they must be bound before it runs with a non-null option.
     */
    ImageView mGenderIcon;

    TextView mGenderText;

    TextView mSingleRegionText;

    LinearLayout mMultiRegionFlags;

    View mSingleRegionContent;

    private TextMatchOption option;

    private boolean isVip;

    private Listener listener;

    public TextMatchStageOneOptionView(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    private void bindOption(TextMatchOption option) {
        this.option = option;
        // A null mGenderIcon means the views are not bound; the option is still stored for a later
        // updateRegionText().
        if (mGenderIcon == null) {
            return;
        }
        mGenderText.setText(option.getGenderString());
        mGenderIcon.setImageResource(option.getGenderOptionIcon());
        updateRegionText();
    }

    public void setVip(boolean vip) {
        isVip = vip;
        updateRegionText();
    }

    public void stopAnimation() {
        if (rootView == null) return;
        DiscoverAnimationHelper.getInstance().animateHide(0, 0, rootView);
    }

    @Override
    public void destroy() {
        stopAnimation();
        rootView = null;
    }

    public void loadRegionOptions(OldUser user, TextMatchOption option) {
        isVip = user.getIsVip();
        this.option = option;
        // The callback may arrive later and reads this.option at that time, so it updates and
        // binds whichever option was set most recently. On a null list or onError, nothing is
        // bound.
        TextMatchRegionOptionHelper.getInstance().getRegionOptions(new BaseGetObjectCallback<List<TextMatchRegionOption>>() {
            @Override
            public void onFetched(List<TextMatchRegionOption> regionOptions) {
                if (regionOptions != null) {
                    for (TextMatchRegionOption regionOption: regionOptions) {
                        // Every match sets the name, so with duplicate keys the last one wins;
                        // getRegionKey() must not return null for equals() to be called.
                        if (regionOption.getRegionKey().equals(TextMatchStageOneOptionView.this.option.getRegion())) {
                            TextMatchStageOneOptionView.this.option.setRegionName(regionOption.getRegionName());
                        }
                    }
                    bindOption(TextMatchStageOneOptionView.this.option);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onConfigChanged(AppConfigInformation appConfigInformation) {
        if (rootView == null) return;
        updateRegionText();
        DiscoverAnimationHelper.getInstance().animateShow(0, 0, rootView);
    }

    public void updateRegionText() {
        if (option == null) return;
        // A non-empty region shows its resolved name. An empty or null region switches to the
        // single-region layout and shows a fixed string resource.
        if (!TextUtils.isEmpty(option.getRegion())) {
            mSingleRegionText.setText(option.getRegionName());
        } else {
            mSingleRegionContent.setVisibility(View.VISIBLE);
            mMultiRegionFlags.setVisibility(View.GONE);
            mSingleRegionText.setText(ResourceUtil.getString(2131952537));
        }
    }

    @OnClick
    public void onGenderClick() {
        // A tap that DoubleClickUtil reports as a double click is dropped, and with no listener
        // set the tap does nothing.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onGenderClick2();
        }
    }

    @OnClick
    public void onRegionClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onRegionClick2();
        }
    }
}
