/*
 * A single process-wide instance owns three PopupWindows: a sticker preview, a mission award
 * bubble and an elevated sticker preview. Each show method inflates fresh content, dismisses the
 * previous popup of the same kind, builds a new PopupWindow and shows it as a drop-down from the
 * anchor with a negative vertical offset, which lifts it upward. The two sticker popups remember
 * their anchor, so repeated calls for the same view are ignored until a dismissal clears it. The
 * fields are unsynchronized and the methods touch views, so calls belong on the UI thread.
 */
package com.obtafen.android.app.widget.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.MissionLevelAward;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuUtil
{
    private static final Logger logger = LoggerFactory.getLogger("MenuUtil");

    /**
     * stickerPopup and stickerAnchor are paired. A non-null anchor means a sticker popup for that
     * view was shown and not yet dismissed.
     */
    private PopupWindow stickerPopup;
    private View stickerAnchor;

    private PopupWindow awardPopup;

    private PopupWindow elevatedStickerPopup;

    private View elevatedStickerAnchor;

    /**
     * The holder class creates the instance on first use, and class initialization guarantees only
     * one is ever built.
     */
    public static MenuUtil getInstance()
    {
        return LazyHolder.INSTANCE;
    }

    public void dismissStickerPopup()
    {
        if (stickerPopup != null && stickerPopup.isShowing()) {
            stickerPopup.dismiss();
            stickerAnchor = null;
        }
    }

    public void dismissAwardPopup()
    {
        if (awardPopup != null && awardPopup.isShowing()) {
            awardPopup.dismiss();
        }
    }

    public void dismissElevatedStickerPopup()
    {
        if (elevatedStickerPopup != null && elevatedStickerPopup.isShowing()) {
            elevatedStickerPopup.dismiss();
            elevatedStickerAnchor = null;
        }
    }

    public void showStickerPopup(Context context, View anchor, EmojiSticker selectedSticker)
    {
        if (context == null || anchor == null || selectedSticker == null) {
            return;
        }

        // The same view as the current popup returns early and keeps the existing popup instead of
        // rebuilding it.
        if (stickerAnchor == anchor) {
            return;
        }

        View v = LayoutInflater.from(context).inflate(2131559035, null);

        ImageView icon = v.findViewById(R.id.icon);
        ImageUtils.getInstance().load(icon, selectedSticker.getAnimationUrl());

        if (stickerPopup != null && stickerPopup.isShowing()) {
            stickerPopup.dismiss();
        }

        // The anchor is set after the old popup is dismissed. That dismissal runs the old popup's
        // listener, which nulls stickerAnchor and would otherwise wipe the new value.
        stickerAnchor = anchor;

        stickerPopup = new PopupWindow(context, null, 0, 2132017654);
        stickerPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        stickerPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        stickerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This popup is focusable, while the award popup is not.
        stickerPopup.setFocusable(true);
        stickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                stickerAnchor = null;
            }
        });
        stickerPopup.setContentView(v);

        int xOff = 0;
        // In right-to-left layouts the popup shifts left by the anchor's natural width. measure(0,
        // 0) passes UNSPECIFIED specs, so the anchor reports its unconstrained width.
        if (DeviceUtil.isRtl()) {
            anchor.measure(0, 0);
            xOff = -anchor.getMeasuredWidth();
        }

        // The lift is two dimensions minus 4 dp. For example, 40 + 20 - 8 px (4 dp at 2x density)
        // = 52 px, passed negated to raise the popup.
        int yOff = DensityUtil.getDimensionPixelSize(2131165485) + DensityUtil.getDimensionPixelSize(2131165482);
        yOff -= DensityUtil.dp2px(4.0F);

        stickerPopup.showAsDropDown(anchor, xOff, -yOff);
    }

    /**
     * btnWidth is the anchor button's width in px, used for centering. There is no anchor check
     * here, so every call rebuilds the popup.
     */
    public void showAwardPopup(Context context, View anchor, MissionLevelAward award, boolean showPlus, int btnWidth)
    {
        if (context == null || anchor == null || award == null) {
            return;
        }

        View v = LayoutInflater.from(context).inflate(2131559046, null);

        TextView awardTv = v.findViewById(R.id.award);
        TextView extraAwardTv = v.findViewById(R.id.extra_award);
        View awardIc = v.findViewById(R.id.award_icon);
        View awardContain = v.findViewById(R.id.container);

        int margin = 0;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On the last level the bubble aligns to the end with a 24 dp end margin; otherwise it is
        // centered with zero margin.
        if (award.isLastLevel()) {
            lp.gravity = Gravity.END;
            margin = DensityUtil.dp2px(24.0F);
        }

        else {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }

        awardContain.setLayoutParams(lp);
        MarginUtil.setMarginsRelative(awardContain, 0, 0, margin, 0);

        awardTv.setText(String.valueOf(award.getAward()));
        extraAwardTv.setText("+" + award.getAward_extra());
        // The extra text is always set, but it and its icon show only when showPlus is true and
        // the extra amount is positive.
        extraAwardTv.setVisibility(showPlus && award.getAward_extra() > 0 ? View.VISIBLE : View.GONE);
        awardIc.setVisibility(showPlus && award.getAward_extra() > 0 ? View.VISIBLE : View.GONE);

        // The view is measured before showing so that getMeasuredWidth is valid for the centering
        // below.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        if (awardPopup != null && awardPopup.isShowing()) {
            awardPopup.dismiss();
        }

        awardPopup = new PopupWindow(context, null, 0, 2132017654);
        awardPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        awardPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        awardPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        awardPopup.setFocusable(false);
        awardPopup.setContentView(v);
        int manualX = DensityUtil.dp2px(9.0F);

        // Center the popup over the button when it is wider than the button
        if (v.getMeasuredWidth() > btnWidth) {
            // For example, a 200 px bubble over a 120 px button at 3x density gives 27 + -(80)/2 =
            // 27 - 40 = -13 px.
            manualX += -(v.getMeasuredWidth() - btnWidth) / 2;
        }

        // The bubble is raised a fixed 110 dp whatever its measured height.
        awardPopup.showAsDropDown(anchor, manualX, -DensityUtil.dp2px(110.0F));
    }

    /**
     * Follows the same flow as showStickerPopup, with its own layout, its own anchor state, an
     * added elevation, and a lift made of two other dimensions minus 2 dp.
     */
    public void showElevatedStickerPopup(Context context, View anchor, EmojiSticker selectedSticker)
    {
        if (context == null || anchor == null || selectedSticker == null) {
            return;
        }

        if (elevatedStickerAnchor == anchor) {
            return;
        }

        View v = LayoutInflater.from(context).inflate(2131559057, null);

        // setElevation takes pixels, so this is 2 px at every density.
        v.setElevation(2);
        ImageView icon = v.findViewById(R.id.icon);
        ImageUtils.getInstance().load(icon, selectedSticker.getAnimationUrl());

        if (elevatedStickerPopup != null && elevatedStickerPopup.isShowing()) {
            elevatedStickerPopup.dismiss();
        }

        // This is assigned after dismissing the old popup, whose listener would otherwise clear
        // it.
        elevatedStickerAnchor = anchor;

        elevatedStickerPopup = new PopupWindow(context, null, 0, 2132017654);
        elevatedStickerPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        elevatedStickerPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        elevatedStickerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        elevatedStickerPopup.setFocusable(true);
        elevatedStickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                elevatedStickerAnchor = null;
            }
        });
        elevatedStickerPopup.setContentView(v);

        int xOff = 0;
        if (DeviceUtil.isRtl()) {
            anchor.measure(0, 0);
            xOff = -anchor.getMeasuredWidth();
        }

        int yOff = DensityUtil.getDimensionPixelSize(2131166228) + DensityUtil.getDimensionPixelSize(2131166229);
        yOff -= DensityUtil.dp2px(2.0F);

        elevatedStickerPopup.showAsDropDown(anchor, xOff, -yOff);
    }

    private static class LazyHolder
    {
        private static final MenuUtil INSTANCE = new MenuUtil();
    }
}
