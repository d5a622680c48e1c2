/*
 * Turns plain and marked-up text into styled Spannables for TextViews. The render path reads the
 * view's current text and parses HTML-like markup with Html.fromHtml, but only when the text
 * contains '<'. It then scans the result for bracketed tags and lays a CenteredImageSpan over each
 * tag listed in ICONS, so the tag characters stay in the text but draw as an image. The many
 * public TextView names each call one of the two render overloads; other helpers place one
 * drawable by tag or before or after the text, or colour chosen parts of a string. Link spans
 * react to taps only after setLinkMovementMethod.
 */
package com.obtafen.android.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Styled text. Texts carry icon tags such as "[gem]" and "[coin]" and simple markup (&lt;b&gt;,
 * &lt;font color&gt;); the TextView helpers turn the text already set on the view into spans:
 * markup into styles, icon tags into images of the text's height (or of the size given).
 */
public class SpannableUtil {
    private static final Logger logger = LoggerFactory.getLogger(SpannableUtil.class);

    /**
     * Matches a tag in square brackets made of lowercase letters and underscores only; group 1 is
     * the name, so "[gold_coin]" yields gold_coin, while "[Gem]" and "[gem1]" do not match.
     */
    private static final Pattern TAG = Pattern.compile("\\[([a-z_]+)]");
    /**
     * Maps a tag name to a drawable id; singular and plural names share one image. It is filled
     * once in the static block and only read afterwards.
     */
    private static final Map<String, Integer> ICONS = new LinkedHashMap<>();

    static {
        ICONS.put("gem", R.drawable.ic_gems);
        ICONS.put("gems", R.drawable.ic_gems);
        ICONS.put("coin", R.drawable.ic_gold_coin);
        ICONS.put("coins", R.drawable.ic_gold_coin);
    }

    // ---- spans ----

    /** An image span drawn centred on the line instead of on the baseline. */
    public static class CenteredImageSpan extends ImageSpan {
        public CenteredImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the drawable between ascent and descent around baseline y. Example: y = 40,
            // ascent -30 and descent 8 give a text middle of (48 + 10) / 2 = 29, so a drawable 24
            // high is moved to 29 - 12 = 17 and spans 17 to 41.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
            // save and restore keep the translation from affecting whatever is drawn after the
            // span.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /** A link in a colour, not underlined, that opens url. */
    public static class UrlClickSpan extends ClickableSpan {
        private final Context context;
        private final int color;
        private final String url;

        public UrlClickSpan(Context context, @ColorRes int colorRes, String url) {
            this.context = context;
            // The colour is resolved once here, from the context the span was created with.
            this.color = ContextCompat.getColor(context, colorRes);
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets the link start an activity from a non-activity context such as the
                // application context; without it Android rejects such a start.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // When no app can open url, the error is only logged, so a tap does not crash the
                // screen.
                logger.warn("cannot open {}", url, e);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            // Replaces the default link look, which is the theme's link colour with an underline.
            ds.setUnderlineText(false);
        }
    }

    public static class PrivacyPolicyClickSpan extends UrlClickSpan {
        public PrivacyPolicyClickSpan(Context context, @ColorRes int colorRes) {
            super(context, colorRes, AppConstant.Common.PRIVACY_POLICY_URL);
        }
    }

    public static class TermsServiceClickSpan extends UrlClickSpan {
        public TermsServiceClickSpan(Context context, @ColorRes int colorRes) {
            super(context, colorRes, AppConstant.Common.TERMS_OF_SERVICE_URL);
        }
    }

    /** The end-user licence agreement is the terms of service page. */
    public static class EULAClickSpan extends UrlClickSpan {
        public EULAClickSpan(Context context, @ColorRes int colorRes) {
            super(context, colorRes, AppConstant.Common.TERMS_OF_SERVICE_URL);
        }
    }

    // ---- icon tags ----

    private static Drawable drawable(Context context, @DrawableRes int res, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable == null) {
            return null;
        }
        // An ImageSpan takes its size from the drawable's bounds, and CenteredImageSpan reads the
        // bottom of the bounds as the height, so the bounds must be set.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /** Replaces every known icon tag of text with its image, width x height pixels. */
    private static CharSequence iconTags(Context context, CharSequence text, int width, int height) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher m = TAG.matcher(text);
        // The builder holds the same characters the matcher scans, so match positions serve
        // directly as span ranges.
        while (m.find()) {
            Integer res = ICONS.get(m.group(1));
            if (res == null) {
                // Tags not in ICONS stay as plain bracketed text.
                continue;
            }
            Drawable d = drawable(context, res, width, height);
            if (d != null) {
                builder.setSpan(new CenteredImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private static CharSequence markup(CharSequence text) {
        // Text without '<' skips Html.fromHtml, which would otherwise drop the spans already on
        // the text and collapse its whitespace.
        if (TextUtils.isEmpty(text) || text.toString().indexOf('<') < 0) {
            return text;
        }
        // fromHtml treats line breaks as spaces, so each newline becomes <br> first to keep the
        // lines.
        return Html.fromHtml(text.toString().replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY);
    }

    /** Markup and icon tags of the view's text, icons of width x height. */
    private static void render(TextView view, int width, int height) {
        if (view == null) {
            return;
        }
        // Markup runs before icon tags because fromHtml rebuilds the text from a plain string:
        // spans laid first would be lost, and tag positions shift once markup such as <b> is
        // removed.
        CharSequence text = markup(view.getText());
        view.setText(iconTags(view.getContext(), text, width, height));
    }

    /** Markup and icon tags of the view's text, icons as high as the text. */
    private static void render(TextView view) {
        if (view == null) {
            return;
        }
        // Icons are square and 1.2 times the text size in pixels: text of 30 px gives 36 x 36
        // icons.
        int size = (int) (view.getTextSize() * 1.2f);
        render(view, size, size);
    }

    /**
     * Every name in this group does the same thing: it renders markup and icon tags with icons
     * sized from the text.
     */
    public static void replaceIconTags(TextView view) { render(view); }
    public static void applyCoinSpan(TextView view) { render(view); }
    public static void setCoinSpan(TextView view) { render(view); }
    public static void setGemIcon(TextView view) { render(view); }
    public static void applyIconSpan(TextView view) { render(view); }
    public static void applySpan(TextView view) { render(view); }
    public static void applySpans(TextView view) { render(view); }
    public static void applySpannable(TextView view) { render(view); }
    public static void applyStyle(TextView view) { render(view); }
    public static void applyMarkup(TextView view) { render(view); }
    public static void applyRichText(TextView view) { render(view); }
    public static void formatText(TextView view) { render(view); }
    public static void formatSpans(TextView view) { render(view); }
    public static void formatPriceSpan(TextView view) { render(view); }
    public static void styleText(TextView view) { render(view); }
    public static void adjustTextStyle(TextView view) { render(view); }
    public static void adjustTextView(TextView view) { render(view); }
    public static void applyRebateStyle(TextView view) { render(view); }
    public static void applySaveCoinsStyle(TextView view) { render(view); }

    /**
     * These names take explicit icon sizes in pixels but otherwise work like replaceIconTags.
     */
    public static void applyImageSpans(TextView view, int width, int height) { render(view, width, height); }
    public static void resizeImageSpans(TextView view, int width, int height) { render(view, width, height); }
    public static void setImageSpanSize(TextView view, int width, int height) { render(view, width, height); }
    public static void setSpanImageSize(TextView view, int width, int height) { render(view, width, height); }
    public static void autoFitTextSize(TextView view, int width, int height) { render(view, width, height); }
    public static void setTextSizeSpans(TextView view, int width, int height) { render(view, width, height); }

    /** Like replaceIconTags, but every tag, known or not, becomes the image res. */
    public static void replaceIconTagsWithDrawable(TextView view, @DrawableRes int res, int width, int height) {
        if (view == null) {
            return;
        }
        CharSequence text = view.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Unlike iconTags there is no ICONS lookup: any tag the pattern accepts, such as "[star]",
        // gets the image, and markup is not parsed.
        Matcher m = TAG.matcher(text);
        while (m.find()) {
            // A fresh drawable is loaded for each match, so each span has its own bounds.
            Drawable d = drawable(view.getContext(), res, width, height);
            if (d != null) {
                builder.setSpan(new CenteredImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(builder);
    }

    /** Each tag of the view's text becomes the image res. */
    public static void replaceWithImage(TextView view, String tag, @DrawableRes int res, int width, int height) {
        if (view == null || TextUtils.isEmpty(tag)) {
            return;
        }
        CharSequence text = view.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String s = text.toString();
        // A plain substring search, not a pattern, so tag can be any text. After a hit the search
        // resumes past its end, so overlapping occurrences are not matched twice.
        int index = s.indexOf(tag);
        while (index >= 0) {
            Drawable d = drawable(view.getContext(), res, width, height);
            if (d != null) {
                builder.setSpan(new CenteredImageSpan(d), index, index + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index = s.indexOf(tag, index + tag.length());
        }
        view.setText(builder);
    }

    /** The first icon tag of the view's text, or its start when it has none, becomes res. */
    public static void setImageSpan(TextView view, @DrawableRes int res, int width, int height) {
        if (view == null) {
            return;
        }
        CharSequence text = view.getText();
        Matcher m = TAG.matcher(text);
        if (m.find()) {
            // Passes the whole first tag, brackets included, so every occurrence of that same tag
            // gets the image, while other tags are left as they are.
            replaceWithImage(view, m.group(), res, width, height);
        } else {
            // With no tag in the text, the image is put in front of the text instead.
            addIconSpan(view, res, width, height);
        }
    }

    public static void insertImage(TextView view, @DrawableRes int res, int width, int height) {
        setImageSpan(view, res, width, height);
    }

    /** Puts the image res before the view's text. */
    public static void addIconSpan(TextView view, @DrawableRes int res, int width, int height) {
        if (view == null) {
            return;
        }
        Drawable d = drawable(view.getContext(), res, width, height);
        if (d == null) {
            return;
        }
        // The image needs a character to sit on, so one space carries the span and a second, plain
        // space separates it from the text: "Hi" becomes image, space, "Hi".
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        builder.setSpan(new CenteredImageSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(' ').append(view.getText());
        view.setText(builder);
    }

    public static void setDrawableLeft(TextView view, @DrawableRes int res, int width, int height) {
        if (view == null) {
            return;
        }
        Drawable d = drawable(view.getContext(), res, width, height);
        // The drawable goes on the start side: the left in left-to-right layouts and the right in
        // right-to-left ones. A drawable that cannot be loaded clears that side.
        view.setCompoundDrawablesRelative(d, null, null, null);
    }

    /** Puts the image res after the view's text. */
    public static void appendImageSpan(TextView view, @DrawableRes int res, int width, int height) {
        if (view == null) {
            return;
        }
        view.setText(appendImageSpan(new SpannableStringBuilder(view.getText()), res, width, height));
    }

    public static SpannableStringBuilder appendImageSpan(SpannableStringBuilder builder, @DrawableRes int res, int width, int height) {
        // Uses the application context because a builder has no view to take a context from.
        Context context = com.obtafen.android.app.CCApplication.getInstance();
        Drawable d = drawable(context, res, width, height);
        if (d == null) {
            return builder;
        }
        // The image is laid over one appended space; when the drawable cannot be loaded, the
        // builder is returned unchanged.
        int start = builder.length();
        builder.append(' ');
        builder.setSpan(new CenteredImageSpan(d), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    // ---- whole-view styles ----

    public static void applyBold(TextView view) {
        if (view != null) {
            // Keeps the current typeface family and only adds bold.
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
    }

    public static void applyFont(TextView view) {
        applyBold(view);
    }

    public static void applyUnderline(TextView view) {
        if (view != null) {
            // The paint flag underlines the whole text of the view, not a range.
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public static void underlineText(TextView view) {
        applyUnderline(view);
    }

    public static void applyEllipsis(TextView view) {
        if (view != null) {
            // Limits the view to two lines and cuts the rest with an ellipsis at the end.
            view.setMaxLines(2);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /** The markup (colours, bold) and icon tags of the view's text. */
    public static void applyHighlight(TextView view) {
        render(view);
    }

    public static void setTextPadding(TextView view, int horizontal, int vertical) {
        if (view != null) {
            view.setPadding(horizontal, vertical, horizontal, vertical);
        }
    }

    /** Text colour and a minimum size for a badge-like label. */
    public static void setBadgeStyle(TextView view, @ColorInt int textColor, int minWidth, int minHeight) {
        if (view == null) {
            return;
        }
        view.setTextColor(textColor);
        view.setMinWidth(minWidth);
        view.setMinHeight(minHeight);
    }

    public static void addLinks(TextView view) {
        if (view != null) {
            // Only web addresses become links; Linkify reads the text already set on the view, so
            // call it after setText.
            Linkify.addLinks(view, Linkify.WEB_URLS);
        }
    }

    public static void setLinkMovementMethod(TextView view) {
        if (view != null) {
            // ClickableSpans such as UrlClickSpan react to taps only when the view has
            // LinkMovementMethod.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    // ---- building texts ----

    private static void color(SpannableStringBuilder builder, String part, @ColorInt int color, boolean all) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        // Searching a String copy is enough because spans never change the characters, so indices
        // stay valid.
        String s = builder.toString();
        int index = s.indexOf(part);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!all) {
                return;
            }
            // The search resumes after the matched part, so with all set to true, "aa" in "aaaa"
            // is coloured twice, at 0 and 2, not three times.
            index = s.indexOf(part, index + part.length());
        }
    }

    /** text with the first part in color. */
    public static CharSequence highlight(String text, String part, @ColorInt int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        color(builder, part, color, false);
        return builder;
    }

    /** text with part in the app's primary colour. */
    public static CharSequence highlight(String text, String part) {
        return highlight(text, part, ContextCompat.getColor(com.obtafen.android.app.CCApplication.getInstance(), R.color.primary));
    }

    public static CharSequence highlightText(String text, String part, @ColorInt int color) {
        return highlight(text, part, color);
    }

    public static CharSequence highlightPart(String text, String part, @ColorInt int color) {
        return highlight(text, part, color);
    }

    public static CharSequence colorSubstring(String text, String part, @ColorInt int color) {
        return highlight(text, part, color);
    }

    /**
     * Each part is coloured at its first occurrence only; a missing or empty part is skipped.
     */
    public static CharSequence highlightTwoParts(String text, String first, String second, @ColorInt int firstColor, @ColorInt int secondColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        color(builder, first, firstColor, false);
        color(builder, second, secondColor, false);
        return builder;
    }

    public static CharSequence highlightBoth(String text, String first, String second, @ColorInt int firstColor, @ColorInt int secondColor) {
        return highlightTwoParts(text, first, second, firstColor, secondColor);
    }

    /** info with price in color and bold, and the old price struck through. */
    public static CharSequence buildPriceSpannable(String info, String price, @ColorInt int color, String oldPrice) {
        SpannableStringBuilder builder = new SpannableStringBuilder(info == null ? "" : info);
        String s = builder.toString();
        if (!TextUtils.isEmpty(price)) {
            int index = s.indexOf(price);
            if (index >= 0) {
                builder.setSpan(new ForegroundColorSpan(color), index, index + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), index, index + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!TextUtils.isEmpty(oldPrice)) {
            // The price uses its first occurrence and the old price its last, so in "$5 now, was
            // $5" the same text marks two places: the first is bold and coloured, the second
            // struck through.
            int index = s.lastIndexOf(oldPrice);
            if (index >= 0) {
                builder.setSpan(new android.text.style.StrikethroughSpan(), index, index + oldPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** The whole text underlined, as a link looks. */
    public static CharSequence createLinkText(String text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // The span covers the text's full length, giving a link look with no click behaviour.
        span.setSpan(new UnderlineSpan(), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
