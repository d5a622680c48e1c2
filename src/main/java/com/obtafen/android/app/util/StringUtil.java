package com.obtafen.android.app.util;

import android.text.TextUtils;
import android.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: emptiness and number checks, ids, truncation, masking, and prices written as
 * store strings ("$9.99", "9,99 €"): their numeric part is changed and the currency text around it
 * kept.
 */
public class StringUtil {
    private static final Logger logger = LoggerFactory.getLogger(StringUtil.class);

    private static final Pattern NUMBER_IN_PRICE = Pattern.compile("\\d+(?:[.,]\\d+)*");
    private static final Pattern NAME = Pattern.compile("^[\\p{L} ·.'-]{2,30}$");

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    /** Null becomes "". */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Digits only, at least one. */
    public static boolean isNumeric(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Any decimal number, sign and fraction allowed. */
    public static boolean isNumber(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 0 when s is not a number. */
    public static float toFloat(String s) {
        if (!isNumber(s)) {
            return 0f;
        }
        return Float.parseFloat(s.trim());
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static String truncate(String s, int maxLength) {
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, maxLength);
    }

    /** Cuts s to maxLength characters and ends it with "..." when it was longer. */
    public static String ellipsize(String s, int maxLength) {
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, maxLength) + "...";
    }

    /** Keeps the last four characters and masks the rest with '*'. */
    public static String mask(String s) {
        if (s == null) {
            return null;
        }
        int keep = Math.min(4, s.length());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length() - keep; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - keep)).toString();
    }

    /** Shows the country code and the last four digits, e.g. "+86 ******1234". */
    public static String formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String trimmed = phone.trim();
        int space = trimmed.indexOf(' ');
        if (trimmed.startsWith("+") && space > 0) {
            return trimmed.substring(0, space) + " " + mask(trimmed.substring(space + 1).replace(" ", ""));
        }
        return mask(trimmed);
    }

    /** Counts above 99 show as "99+". */
    public static String formatCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static boolean isValidName(String name) {
        return !TextUtils.isEmpty(name) && NAME.matcher(name).matches();
    }

    public static String substringBetween(String s, String open, String close) {
        if (s == null || open == null || close == null) {
            return null;
        }
        int start = s.indexOf(open);
        if (start < 0) {
            return null;
        }
        start += open.length();
        int end = s.indexOf(close, start);
        if (end < 0) {
            return null;
        }
        return s.substring(start, end);
    }

    /** Base64 without line breaks. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    // ---- prices ----

    private static BigDecimal priceValue(String price) {
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        Matcher m = NUMBER_IN_PRICE.matcher(price);
        if (!m.find()) {
            return null;
        }
        String number = m.group();
        int lastDot = Math.max(number.lastIndexOf('.'), number.lastIndexOf(','));
        // A separator followed by exactly two digits is the decimal point; the others group.
        if (lastDot >= 0 && number.length() - lastDot - 1 == 2) {
            number = number.substring(0, lastDot).replaceAll("[.,]", "") + "." + number.substring(lastDot + 1);
        } else {
            number = number.replaceAll("[.,]", "");
        }
        try {
            return new BigDecimal(number);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String withValue(String price, BigDecimal value) {
        Matcher m = NUMBER_IN_PRICE.matcher(price);
        if (!m.find()) {
            return price;
        }
        String old = m.group();
        int lastDot = Math.max(old.lastIndexOf('.'), old.lastIndexOf(','));
        boolean decimals = lastDot >= 0 && old.length() - lastDot - 1 == 2;
        String number = value.setScale(decimals ? 2 : 0, RoundingMode.HALF_UP).toPlainString();
        if (decimals) {
            number = number.replace('.', old.charAt(lastDot));
        }
        return price.substring(0, m.start()) + number + price.substring(m.end());
    }

    /** The price per month of a product of period months. */
    public static String formatMonthlyPrice(String price, int period) {
        BigDecimal value = priceValue(price);
        if (value == null || period <= 0) {
            return price;
        }
        return withValue(price, value.divide(BigDecimal.valueOf(period), 2, RoundingMode.HALF_UP));
    }

    public static String getAveragePrice(String price, int period) {
        return formatMonthlyPrice(price, period);
    }

    /** The price before a discount of proportion (0.3 = 30% off). */
    public static String calculateOriginPrice(String price, float proportion) {
        BigDecimal value = priceValue(price);
        if (value == null || proportion <= 0f || proportion >= 1f) {
            return price;
        }
        BigDecimal rest = BigDecimal.ONE.subtract(BigDecimal.valueOf(proportion));
        return withValue(price, value.divide(rest, 2, RoundingMode.HALF_UP));
    }

    /** The price before a discount of percent (30 = 30% off). */
    public static String calculateOriginalPrice(String price, int percent) {
        return calculateOriginPrice(price, percent / 100f);
    }

    public static String calculateOriginalPrice(String price, String percent) {
        return calculateOriginalPrice(price, (int) toFloat(percent));
    }

    /** How much less discountPrice is than originPrice, in originPrice's currency text. */
    public static String calculateDiscountPrice(String originPrice, String discountPrice) {
        BigDecimal origin = priceValue(originPrice);
        BigDecimal discount = priceValue(discountPrice);
        if (origin == null || discount == null) {
            return originPrice;
        }
        return withValue(originPrice, origin.subtract(discount).max(BigDecimal.ZERO));
    }
}
