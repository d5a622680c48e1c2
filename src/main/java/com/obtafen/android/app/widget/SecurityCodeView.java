/*
 * Draws the code boxes itself over a full-size EditText whose text is transparent. The field takes
 * focus and keys and holds the code, and dispatchDraw paints each digit from getCode into its box.
 * A length filter caps input at digitCount. Each text change repaints and tells the listener
 * whether the length equals digitCount. setDigitCount replaces the filter and clears the field, so
 * the count should be set before the user types.
 */
package com.obtafen.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The SMS code entry: a row of digit boxes over a hidden field. Listeners hear each change and whether
 * all digits are in.
 */
public class SecurityCodeView extends FrameLayout {

    private static final int DEFAULT_DIGIT_COUNT = 4;

    public interface OnInputChangeListener {
        void onInputChange(boolean codeComplete, String input);
    }

    private final EditText editText;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int digitCount = DEFAULT_DIGIT_COUNT;
    private OnInputChangeListener onInputChangeListener;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        // The box stroke is 1dp, and the text is 24sp, following the user's font scale.
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.BLACK);
        editText = new EditText(context);
        // Number input limits the soft keyboard to digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setCursorVisible(false);
        editText.setBackground(null);
        // Transparent text, no cursor and no background leave the field invisible; only the boxes
        // show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.CENTER);
        // The length filter truncates inserted text to fit, so pasting "123456" with four boxes
        // keeps "1234".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digitCount)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repaints so the boxes show the new digits.
                invalidate();
                if (onInputChangeListener != null) {
                    // The code counts as complete only when its length equals digitCount exactly.
                    onInputChangeListener.onInputChange(s.length() == digitCount, s.toString());
                }
            }
        });
        // The field fills the view, so a tap anywhere on the row lands on it.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDigitCount(int digitCount) {
        this.digitCount = digitCount;
        // A new filter replaces the old one, so the limit follows the new count.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digitCount)});
        clearCode();
    }

    public void setOnInputChangeListener(OnInputChangeListener onInputChangeListener) {
        this.onInputChangeListener = onInputChangeListener;
    }

    public String getCode() {
        return editText.getText().toString();
    }

    /** Clears the digits typed so far. */
    public void clearCode() {
        editText.setText("");
        invalidate();
    }

    /** Hides the soft keyboard. */
    public void hideSoftInput() {
        // getSystemService may return null; the keyboard is hidden using the field's window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Guards against dividing by a zero digit count and drawing before layout.
        if (digitCount <= 0 || getWidth() == 0) {
            return;
        }
        // A width of 400 with four digits gives 100-pixel cells. At a height of 60 the box size is
        // min(80, 60) = 60, so box 1 spans 120 to 180.
        float cell = getWidth() / (float) digitCount;
        float size = Math.min(cell * 0.8f, getHeight());
        float top = (getHeight() - size) / 2f;
        String code = getCode();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < digitCount; i++) {
            float left = i * cell + (cell - size) / 2f;
            canvas.drawRect(left, top, left + size, top + size, boxPaint);
            if (i < code.length()) {
                // Align.CENTER centres each digit on the box middle. Subtracting half of ascent
                // plus descent centres it vertically: with ascent -50 and descent 14, the baseline
                // sits 18 below the middle.
                canvas.drawText(code.substring(i, i + 1), left + size / 2f,
                        getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f, textPaint);
            }
        }
    }
}
