/*
 * A title bar with a left button, a centred title and a right button, built by inflating one of
 * two layouts into itself. The constructor reads text, colours, icons and flags from layout
 * attributes and passes them through the same public setters that callers use later. Clicks on any
 * of the three views go through the notify methods to a single navigation listener, which may be
 * absent.
 */
package com.obtafen.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;

public class CustomTitleView extends RelativeLayout {

    /**
     * Assigned in initAttributes, so every setter relies on the constructor having run.
     */
    TextView leftButton;
    TextView titleView;
    TextView rightButton;
    private View contentView;

    private OnNavigationListener navigationListener;

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each index is read once for one use: 9 title, 3 and 5 button texts, 7 and 4 colours, 0
        // background, 10 layout choice, 1, 2 and 8 icons, 6 all caps.
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleView, defStyleAttr, 0);
        String title = ty.getString(9);
        String leftBtn = ty.getString(3);
        String rightBtn = ty.getString(5);

        // Missing colours fall back to theme colours; the left button's text colour stays as the
        // layout defines it.
        int titleTextColor = ty.getColor(7, getResources().getColor(R.color.theme_use_dark_text));
        int rightBtnTextColor = ty.getColor(4, getResources().getColor(R.color.theme_use_dark_text));
        int bgColor = ty.getColor(0, getResources().getColor(R.color.theme_bg_primary));
        boolean isTransparent = ty.getBoolean(10, false);

        Drawable leftBtnDrawable = ty.getDrawable(1);
        Drawable rightBtnDrawable = ty.getDrawable(2);
        Drawable titleDrawable = ty.getDrawable(8);

        boolean isUpper = ty.getBoolean(6, false);
        // The transparent flag only chooses which layout is inflated.
        int layoutResID = isTransparent ? R.layout.layout_custom_title_white : R.layout.layout_custom_title;
        // With attachToRoot true, inflate returns this view itself, so the background set here and
        // by setBkgColor paints the whole bar.
        contentView = LayoutInflater.from(context).inflate(layoutResID, this, true);
        titleView = contentView.findViewById(R.id.title_center_id);
        leftButton = contentView.findViewById(R.id.title_left_id);
        rightButton = contentView.findViewById(R.id.title_right_id);
        titleView.setAllCaps(isUpper);
        contentView.setBackgroundColor(bgColor);

        titleView.setTextColor(titleTextColor);
        setTitle(title, titleDrawable);

        rightButton.setTextColor(rightBtnTextColor);
        setRightButton(rightBtn, rightBtnDrawable);

        setLeftButton(leftBtn, leftBtnDrawable);

        //设置按钮监听
        leftButton.setOnClickListener(this::onLeftButtonClicked);
        rightButton.setOnClickListener(this::onRightButtonClicked);
        titleView.setOnClickListener(this::onTitleClicked);

        // Recycled only after every value, drawables included, has been read.
        ty.recycle();
    }

    private void onLeftButtonClicked(View v) {
        notifyLeftClick();
    }

    private void onRightButtonClicked(View v) {
        notifyRightClick();
    }

    private void onTitleClicked(View v) {
        notifyTitleClick();
    }

    /**
     * Public, so callers can trigger the same callback as a tap; without a listener nothing
     * happens.
     */
    public void notifyLeftClick() {
        if (navigationListener != null) {
            navigationListener.onLeftClick();
        }
    }

    public void notifyRightClick() {
        if (navigationListener != null) {
            navigationListener.onRightClick();
        }
    }

    public void notifyTitleClick() {
        if (navigationListener != null) {
            navigationListener.onTitleClick();
        }
    }

    /**
     * 设置左按钮文字与左侧图标
     *
     * @param text     按钮文字
     * @param drawable 按钮图标
     */
    public void setLeftButton(String text, Drawable drawable) {
        setLeftBtnText(text);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is given
        // its intrinsic size first.
        if (drawable != null) {
            int ih = drawable.getIntrinsicHeight();
            int iw = drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, iw, ih);
            leftButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            leftButton.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * 设置右按钮文字与右侧图标
     *
     * @param text     按钮文字
     * @param drawable 按钮图标
     */
    public void setRightButton(String text, Drawable drawable) {
        setRightBtnText(text);
        if (drawable != null) {
            int ih = drawable.getIntrinsicHeight();
            int iw = drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, iw, ih);
            rightButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            rightButton.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置标题文字与右侧图标
     *
     * @param text     标题文字
     * @param drawable 标题图标
     */
    public void setTitle(String text, Drawable drawable) {
        setTitleText(text);
        if (drawable != null) {
            int ih = drawable.getIntrinsicHeight();
            int iw = drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, iw, ih);
            titleView.setCompoundDrawables(null, null, drawable, null);
            // A 6 dp gap between the title text and its icon; it is reset to 0 when the icon is
            // removed.
            titleView.setCompoundDrawablePadding(DensityUtil.dpToPx(6));
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
            titleView.setCompoundDrawablePadding(0);
        }
    }

    public void setBkgColor(int color) {
        if (null == contentView)
            return;
        contentView.setBackgroundColor(color);
    }

    public void setLeftBtnText(String leftStr) {
        // Null and empty text both become an empty string, so the view is cleared instead of
        // keeping old text.
        if (TextUtils.isEmpty(leftStr)) leftStr = "";
        leftButton.setText(leftStr);
    }

    public void setOnNavigationListener(OnNavigationListener listener) {
        navigationListener = listener;
    }

    public void setRightBtnText(String rightStr) {
        if (TextUtils.isEmpty(rightStr)) rightStr = "";
        rightButton.setText(rightStr);
    }

    public void setRightDrawable(int resId) {
        // Relies on the right button already having layout params, which it gets from inflation.
        ViewGroup.LayoutParams params = rightButton.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightButton.setLayoutParams(params);
        rightButton.setBackgroundResource(resId);
    }

    public void setRightDrawableAlpha(boolean isAble) {
        // Changes clickability and text colour together: the accent colour when enabled, the
        // disabled accent otherwise; alpha is not touched.
        rightButton.setClickable(isAble);
        rightButton.setTextColor(ResourceUtil.getColor(isAble ? R.color.theme_accent_primary : R.color.theme_accent_disable));
    }

    public void setRightButtonState(float alphaValue, boolean isClickable){
        rightButton.setClickable(isClickable);
        rightButton.setAlpha(alphaValue);
    }

    public void setRightDrawableVisible(boolean isVisible) {
        rightButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setTilteColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) title = "";
        titleView.setText(title);
    }

    public interface OnNavigationListener {
        void onLeftClick();

        void onTitleClick();

        void onRightClick();

        /**
         * Empty callbacks, so a listener overrides only the ones it needs.
         */
        abstract class SimpleListener implements OnNavigationListener {

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
            }
        }
    }
}
