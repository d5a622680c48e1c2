/*
 * Extension functions that cap EditText input length and change how a TextView draws its text:
 * underline or strike-through, and a trailing arrow drawable. Length capping attaches a
 * TextWatcher that trims the text after each edit. Calling setText inside afterTextChanged fires
 * the watcher again, but the second pass finds the text within the limit and stops. Underlines
 * come in two independent kinds: spans stored in the text (addUnderline, removeUnderline) and a
 * paint flag on the whole view (applyLinkStyle, clearLinkStyle). Removing one kind leaves the
 * other in place.
 */
package com.obtafen.android.app.ktx

import android.graphics.Paint
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import com.obtafen.android.app.util.ToastUtils

/** Cuts the text down to [maxLength] characters, showing [tipInfo] as a toast when it does. */
fun EditText.limitTextLength(maxLength: Int, tipInfo: String?) {
    // Each call adds another watcher, and nothing here removes it, so calling this twice on one
    // view leaves two watchers trimming the same text.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            if (TextUtils.isEmpty(editable.toString())) return
            this@limitTextLength.text?.let {
                val limit = maxLength
                val limitTipInfo = tipInfo
                val mineEditText = this@limitTextLength
                try {
                    // Example: with a limit of 10, pasting text that brings the field to 13
                    // characters keeps the first 10 and shows the tip. The nested setText pass
                    // then sees 10 characters and does nothing.
                    if (it.length > limit) {
                        limitTipInfo?.let {
                            ToastUtils.showText(it)
                        }
                        val newEditable = it.subSequence(0, limit)
                        mineEditText.setText(newEditable)
                        // setText puts the cursor back at the start, so it is moved to the end of
                        // the trimmed text.
                        mineEditText.setSelection(mineEditText.text.length)
                    }
                } catch (e: NumberFormatException) {
                    // On this exception the error is logged and the field is emptied, not trimmed.
                    Log.e(
                        "TextViewKtx",
                        "limitAndToast: ",e
                    )
                    mineEditText.setText("")
                }
            }
        }
    })
}

fun TextView.removeUnderline() {
    // Works on a copy of the current text and removes only UnderlineSpan instances across its
    // whole length. A paint-flag underline set by applyLinkStyle stays.
    val spannableString = SpannableString(text)
    val underlineSpans =
        spannableString.getSpans(0, spannableString.length, UnderlineSpan::class.java)
    for (span in underlineSpans) {
        spannableString.removeSpan(span)
    }
    text = spannableString
}

fun TextView.setStrikeThrough(boolean: Boolean) {
    // Turning it on also sets anti-aliasing. Turning it off clears only the strike-through bit, so
    // anti-aliasing stays on.
    paintFlags = if (boolean) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    } else {
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

fun TextView.addUnderline() {
    val spannableString = SpannableString(text)
    val ss = UnderlineSpan()
    // The span covers the whole current text with flags 0. Any text assigned later replaces this
    // spannable and is not underlined.
    spannableString.setSpan(ss, 0, spannableString.length, 0)
    text = spannableString
}

/**
 * Alias that forwards its arguments unchanged to limitTextLength.
 */
fun EditText.limitInputLength(maxLength: Int, tipInfo: String?) = limitTextLength(maxLength, tipInfo)

/**
 * Another alias with the same behaviour as limitInputLength.
 */
fun EditText.limitLength(maxLength: Int, tipInfo: String?) = limitTextLength(maxLength, tipInfo)

/** Underlined, as a link that can be tapped. */
fun TextView.applyLinkStyle() {
    // The flag underlines everything the view draws, whatever the text is, and survives later text
    // changes.
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
}

fun TextView.clearLinkStyle() {
    // Clears only the underline bit. Anti-aliasing and any UnderlineSpan in the text are left
    // alone.
    paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

/** A forward arrow after the text, for a row that opens a page. */
fun TextView.showArrow() {
    // Relative placement puts the arrow at the end side: right in left-to-right layouts and left
    // in right-to-left ones. Passing 0 for the other three slots clears any start, top or bottom
    // drawables.
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.obtafen.android.R.drawable.ic_arrow_right, 0)
}

fun TextView.hideArrow() {
    // Clears all four compound drawables, not just the arrow.
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}
