/*
 * A LinearLayout button that switches its background drawable between an idle look and a pressed
 * look by a numeric style, read from the same styleable as DefaultBtnTextView. The constructor
 * applies the idle look and installs a touch listener that reapplies the look on press and on
 * release. setClickable turns the disabled look on or off, and setCurrentBgColor changes the style
 * at runtime.
 */
package com.obtafen.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.DensityUtil;

public class DefaultCommonButton extends LinearLayout {

    /**
     * Values compared against bgStyle; a style with no branch, such as 0, keeps the default red
     * drawable.
     */
    private final int kind0 = 0;
    private final int kind1 = 1;
    private final int kind4 = 4;
    private final int kind6 = 6;
    private final int kind10 = 10;
    private final int kind9 = 9;
    private final int kind14 = 14;
    private final int kind16 = 16;
    private final int kind11 = 11;
    private final int kind19 = 19;
    private final int kind20 = 20;
    private final int kind21 = 21;
    private final int kind22 = 22;
    private final int kind23 = 23;
    private final int kind24 = 24;
    private final int kind28 = 28;
    private final int kind29 = 29;
    private final int kind30 = 30;


    private int bgStyle;

    public DefaultCommonButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultCommonButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only index 0, the style, is read here; padding comes from the layout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefaultBtnTextView);
        if (null != typedArray) {
            bgStyle = typedArray.getInt(0, kind0);
            typedArray.recycle();
        }

        initBackground();
    }

    private void applyBackground(boolean isPress) {
        // Used only by style 16; every other style leaves the view's padding as it is.
        int paddingTop = isPress ? DensityUtil.dpToPx(13) : DensityUtil.dpToPx(9);
        int bgId = isPress ? R.drawable.bg_order_red_pressed : R.drawable.bg_order_red;
        if (bgStyle == kind1) {
            bgId = isPress ? 2131231535 : 2131231534;
        } else if (bgStyle == kind4) {
            bgId = isPress ? R.drawable.mine_action_sheet_bg_pr : R.drawable.mine_action_sheet_bg;
        } else if (bgStyle == kind6) {
            // Styles 6 and 29 use one drawable for both states, so pressing shows no change.
            bgId = R.drawable.purchase_bg_order_press_fail;
        } else if (bgStyle == kind10) {
            bgId = isPress ? R.drawable.medical_evaluate_comment_bg_pr : R.drawable.medical_evaluate_comment_bg;
        } else if (bgStyle == kind9) {
            bgId = isPress ? R.drawable.medical_list_task_button_bg_pr : R.drawable.medical_list_button_bg;
        } else if(bgStyle == kind14){
            bgId = isPress ? R.drawable.edit_sceme_bottom_btn_right_bg_pr : R.drawable.edit_sceme_bottom_btn_right_bg;
        } else if (bgStyle == kind16) {
            paddingTop = isPress ? DensityUtil.dpToPx(4) : DensityUtil.dpToPx(2);
            // Style 16 keeps the red drawable, sets the top to 2 dp idle or 4 dp pressed and
            // zeroes the other sides. This padding stays if setCurrentBgColor later picks a style
            // that sets none.
            setPadding(0, paddingTop, 0, 0);
        } else if (bgStyle == kind11) {
            bgId = isPress ? R.drawable.medical_scheme_add_medicine_pr : R.drawable.medical_scheme_add_medicine;
        } else if (bgStyle == kind19) {
            bgId = isPress ? R.drawable.medical_scheme_list_add_medicine_pr : R.drawable.medical_scheme_list_add_medicine;
        } else if (bgStyle == kind20) {
            bgId = isPress ? 2131231507 : 2131231506;
        } else if (bgStyle == kind21){
            bgId = isPress ? R.drawable.edit_sceme_add_times_bg_pr : R.drawable.edit_sceme_add_times_bg;
        } else if (bgStyle == kind22){
            bgId = isPress ? R.drawable.edit_sceme_add_modify_pr : R.drawable.edit_sceme_add_modify;
        } else if (bgStyle == kind23){
            bgId = isPress ? R.drawable.edit_sceme_add_del_pr : R.drawable.edit_sceme_add_del;
        } else if (bgStyle == kind28) {
            bgId = isPress ? R.drawable.order_pay_btn_bg_pr : R.drawable.order_pay_btn_bg;
        } else if (bgStyle == kind29) {
            bgId = 2131231512;
        } else if (bgStyle == kind24) {
            bgId = isPress ? 2131231532 : 2131231531;
        } else if (bgStyle == kind30) {
            bgId = isPress ? R.drawable.bg_order_red_battle_dialog_pr : R.drawable.bg_order_red_battle_dialog;

        }
        setBackgroundResource(bgId);
    }


    /**
     * Switches to another background style, as the layout attribute would have set it, and shows
     * its idle look.
     */
    public void setCurrentBgColor(int bgStyle) {
        this.bgStyle = bgStyle;
        applyBackground(false);
    }

    private void initBackground() {
        applyBackground(false);
        setOnTouchListener(touchListener);
    }

    /**
     * Returns false so the event still reaches the layout's own handling and clicks keep working;
     * up, cancel and outside restore the idle look.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    applyBackground(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    applyBackground(false);
                    break;
                }
            }
            return false;
        }
    };

    /**
     * Disabling swaps in the disabled drawable and removes the touch listener but leaves padding
     * unchanged; enabling reapplies the style's idle look.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (clickable) {
            applyBackground(false);
            setOnTouchListener(touchListener);
        } else {
            setOnTouchListener(null);
            setBackgroundResource(R.drawable.bg_btn_disable);
        }
    }
}
