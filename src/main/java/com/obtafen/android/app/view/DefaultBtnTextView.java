/*
 * A text button whose background drawable and padding switch between an idle look and a pressed
 * look, chosen by a numeric style. The constructor reads the style and side padding from
 * attributes and applies the idle look. A touch listener reapplies the look on press and on
 * release. setClickable(false) shows a disabled look and removes the listener, setClickable(true)
 * restores both, and setCurrentBgColor changes the style at runtime.
 */
package com.obtafen.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obtafen.android.R;
import com.obtafen.android.app.util.DensityUtil;

public class DefaultBtnTextView extends AppCompatTextView {

    /**
     * Values compared against bgStyle in applyBackground; a style with no branch, such as 0, keeps
     * the default red background and paddings.
     */
    private final int kind0 = 0;
    private final int kind2 = 2;
    private final int kind3 = 3;
    private final int kind7 = 7;
    private final int kind8 = 8;
    private final int kind9 = 9;
    private final int kind11 = 11;
    private final int kind12 = 12;
    private final int kind13 = 13;
    private final int kind14 = 14;
    private final int kind15 = 15;
    private final int kind10 = 10;
    private final int kind16 = 16;
    private final int kind17 = 17;
    private final int kind18 = 18;
    private final int kind24 = 24;
    private final int kind25 = 25;
    private final int kind26 = 26;
    private final int kind27 = 27;

    /**
     * Shared left and right padding. Style 24 draws with zero side padding without changing this
     * field.
     */
    private int horizontalPadding = DensityUtil.dpToPx(10);

    /**
     * Taken from attribute index 0 with default 0, and replaced by setCurrentBgColor.
     */
    private int bgStyle;

    public DefaultBtnTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultBtnTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 gives the style; index 1 gives the side padding in pixels, with a 10 dp default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefaultBtnTextView);
        if (null != typedArray) {
            bgStyle = typedArray.getInt(0, kind0);
            horizontalPadding = typedArray.getDimensionPixelSize(1, DensityUtil.dpToPx(10));
            typedArray.recycle();
        }


        initBackground();
    }

    /**
     * Starts from the default look: red drawable, top padding 9 dp idle or 13 dp pressed, bottom 0
     * and the shared side padding. Each style branch overrides only what it names, so the larger
     * pressed top padding pushes the text down unless a style changes it.
     */
    private void applyBackground(boolean isPress) {
        int bgId = isPress ? R.drawable.bg_order_red_pressed : R.drawable.bg_order_red;
        int paddingTop = isPress ? DensityUtil.dpToPx(13) : DensityUtil.dpToPx(9);
        int paddingBottom =0;
        int sidePadding = horizontalPadding;
        if (bgStyle == kind2) {
            // These literal values are passed to setBackgroundResource as resource ids, as in
            // styles 7, 1, 20, 24 and 29 of the two button classes.
            bgId = isPress ? 2131100854 : 2131231416;
            paddingTop = isPress ? DensityUtil.dpToPx(6) : DensityUtil.dpToPx(4);
        } else if (bgStyle == kind3) {
            bgId = isPress ? R.drawable.medical_diagnose_result_btn_bg_pr : R.drawable.medical_diagnose_result_btn_bg;
            // Style 3 raises both paddings on press: idle 10 and 6 dp, pressed 14 and 10 dp.
            paddingTop = isPress ? DensityUtil.dpToPx(14) : DensityUtil.dpToPx(10);
            paddingBottom = isPress ? DensityUtil.dpToPx(10) : DensityUtil.dpToPx(6);
        } else if (bgStyle == kind7) {
            bgId = isPress ? 2131231380 : 2131231379;
        }else if (bgStyle == kind8) {
            bgId = isPress ? R.drawable.mediclinic_rediagnosis_price_selected_bg : R.drawable.train_header_bg;
        }else if (bgStyle == kind9) {
            bgId = isPress ? R.drawable.medical_list_task_button_bg_pr : R.drawable.medical_list_button_bg;
        }else if (bgStyle == kind11) {
            bgId = isPress ? R.drawable.medical_scheme_add_medicine_pr : R.drawable.medical_scheme_add_medicine;
        }else if (bgStyle == kind12) {
            bgId = isPress ? R.drawable.medical_diagnose_result_btn_bg_pr : R.drawable.medical_diagnose_result_btn_bg;
        }else if (bgStyle == kind13) {
            bgId = isPress ? R.drawable.doctor_info_pay_btn_bg_pr : R.drawable.doctor_info_pay_btn_bg;
            paddingTop = isPress ? DensityUtil.dpToPx(6) : DensityUtil.dpToPx(4);
        }else if (bgStyle == kind14) {
            bgId = isPress ? R.drawable.edit_sceme_bottom_btn_right_bg_pr : R.drawable.edit_sceme_bottom_btn_right_bg;
            paddingTop = DensityUtil.dpToPx(9);
            // Style 14 keeps the top at 9 dp and only the bottom changes, 13 dp idle and 9 dp
            // pressed.
            paddingBottom = isPress ? DensityUtil.dpToPx(9) : DensityUtil.dpToPx(13);
        }else if (bgStyle == kind15) {
            bgId = isPress ? R.drawable.edit_sceme_bottom_btn_left_bg_pr : R.drawable.edit_sceme_bottom_btn_left_bg;
            paddingTop = DensityUtil.dpToPx(6);
            paddingBottom = isPress ? DensityUtil.dpToPx(6) : DensityUtil.dpToPx(13);
        }else if(bgStyle == kind10){
            bgId = isPress ? R.drawable.medical_evaluate_comment_bg_pr : R.drawable.medical_evaluate_comment_bg;
        } else if (bgStyle == kind16) {
            // Styles 16 and 18 keep the red drawable and change only the top padding.
            paddingTop = isPress ? DensityUtil.dpToPx(4) : DensityUtil.dpToPx(2);
        } else if (bgStyle == kind17) {
            // Style 17 uses one drawable for both states, so pressing changes only the top
            // padding, 9 to 13 dp.
            bgId = R.drawable.bg_order_red_small;
        } else if (bgStyle == kind18) {
            paddingTop = isPress ? DensityUtil.dpToPx(8) : DensityUtil.dpToPx(4);
        } else if (bgStyle == kind24) {
            bgId = isPress ? R.drawable.shape_battle_dialog_pr : R.drawable.shape_battle_dialog;
            paddingTop = isPress ? DensityUtil.dpToPx(8) : DensityUtil.dpToPx(4);
            // Only this style uses zero side padding.
            sidePadding = 0;
        }else if (bgStyle == kind25) {
            bgId = isPress ? R.drawable.shape_battle_dialog_pr : R.drawable.shape_battle_dialog;
            paddingTop = isPress ? DensityUtil.dpToPx(4) : DensityUtil.dpToPx(2);
        }else if (bgStyle == kind26) {
            bgId = isPress ? R.drawable.shape_battle_dialog_pr : R.drawable.shape_battle_dialog;
            paddingTop = DensityUtil.dpToPx(isPress ? 5 :3);
        } else if (bgStyle == kind27) {
            bgId = isPress ? R.drawable.shape_step_tip_cancel_bg_pr : R.drawable.shape_step_tip_cancel_bg;
            paddingTop = isPress ? DensityUtil.dpToPx(4) : DensityUtil.dpToPx(2);
            paddingBottom = isPress ? DensityUtil.dpToPx(2) : DensityUtil.dpToPx(4);
        }

        setBackgroundResource(bgId);
        // Padding is set on every call, so a pressed style's padding is undone on release.
        setPadding(sidePadding, paddingTop, sidePadding, paddingBottom);
    }


    private void initBackground() {
        applyBackground(false);
        setOnTouchListener(touchListener);
    }

    /**
     * Returns false so the event still reaches the view's own handling and clicks keep working.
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
                // Up, cancel and outside all restore the idle look; other actions such as move
                // leave the current look.
                case MotionEvent.ACTION_OUTSIDE: {
                    applyBackground(false);
                    break;
                }
            }
            return false;
        }
    };

    /**
     * The disabled look ignores the style: a fixed drawable, a 9 dp top, a 0 bottom and the shared
     * side padding. Re-enabling reapplies the style's idle look.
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
            setPadding(horizontalPadding, DensityUtil.dpToPx(9), horizontalPadding, 0);
        }
    }

    /**
     * The argument is a style value like the layout attribute, not a colour.
     */
    public void setCurrentBgColor(int bgColor) {
        bgStyle = bgColor;
        applyBackground(false);
    }


}
