/*
 * Classifies a Retrofit response in two stages: first whether the HTTP exchange succeeded with a
 * body, then which code that body's envelope carries. Every code check goes through
 * isHttpSuccessful, either directly or by way of hasCode or getErrorCode, so a null response, a
 * non-2xx status or a missing body makes each code test false and getErrorCode return -1. Most
 * public methods are one-line aliases of isSuccess or of hasCode with a fixed constant, so several
 * names answer exactly the same question. The class holds no state.
 */
package com.obtafen.android.app.util;

import com.obtafen.android.app.data.response.HttpResponse;

import retrofit2.Response;

/**
 * Reads the outcome of a backend answer: the HTTP status, then the envelope's code
 * ({"code":0,"msg":"","data":{...}}; 0 is success).
 */
public class HttpRequestUtil {

    /**
     * The envelope code that isSuccess and hasErrorResult compare against; every other code counts
     * as a refusal.
     */
    public static final int CODE_SUCCESS = 0;
    /** The sign-in token is unknown or was replaced by a newer sign-in. */
    public static final int CODE_TOKEN_INVALID = 3;
    /**
     * Tested by isMoneyNotEnough, isNoMoney, isNotEnoughMoney and isNoCoinsError, which are the
     * same check.
     */
    public static final int CODE_NOT_ENOUGH_MONEY = 13;
    /**
     * Tested by isNoDataError and isSearchIdNotExist; it is also one of the codes isNonRetryable
     * treats as final.
     */
    public static final int CODE_NOT_FOUND = 20;
    /** The gender option needs a membership. */
    public static final int CODE_NEED_MEMBERSHIP = 21;
    /**
     * Tested by isBlocked, isAccountBlocked and isTextMatchBanned, and counted as final by
     * isNonRetryable.
     */
    public static final int CODE_BLOCKED = 22;
    /**
     * Kept apart from CODE_NEED_MEMBERSHIP (21): isPreferOptionNotPaid tests this code and
     * isGenderNotPaid tests the other.
     */
    public static final int CODE_NEED_SUBSCRIPTION = 23;
    public static final int CODE_ALREADY_CLAIMED = 24;
    /** A daily or count limit is reached. */
    public static final int CODE_LIMIT_REACHED = 25;
    public static final int CODE_PAYMENT_NOT_COMPLETED = 31;
    /**
     * Tested by isPaymentRepeat.
     */
    public static final int CODE_PURCHASE_USED = 32;
    /**
     * Shared by isSearchingSelf, isRequestRejected and isSilentFailure, so the code alone cannot
     * tell them apart; isNonRetryable also treats it as final.
     */
    public static final int CODE_REJECTED = 40;
    public static final int CODE_OPTION_INVALID = 41;
    /**
     * Tested by isPayLimit; it is separate from CODE_LIMIT_REACHED (25), which the match, like and
     * friend limit checks use.
     */
    public static final int CODE_PAY_LIMIT = 42;
    public static final int CODE_ACCOUNT_DELETED = 43;
    public static final int CODE_AGE_BANNED = 44;
    /**
     * Tested by needSecondaryAuth, while CODE_OTHER_AUTH below is tested by needWechatAuth.
     */
    public static final int CODE_SECONDARY_AUTH = 45;
    public static final int CODE_OTHER_AUTH = 46;
    /** A form field of the request is not valid. */
    public static final int CODE_FORMAT_ERROR = 10011;

    /** The HTTP status is 2xx and there is a body. */
    public static boolean isHttpSuccessful(Response<? extends HttpResponse<?>> response) {
        // The null check comes first so the later calls cannot throw. A non-2xx answer fails even
        // when it carries a JSON error, because Retrofit puts that payload in errorBody() and
        // leaves body() null.
        return response != null && response.isSuccessful() && response.body() != null;
    }

    /** The envelope's code, or -1 when there is no envelope. */
    public static int getErrorCode(Response<? extends HttpResponse<?>> response) {
        // Every code above is 0 or more, so -1 never matches a constant. For example, a 500 status
        // gives -1, and a 200 with {"code":13} gives 13.
        return isHttpSuccessful(response) ? response.body().getCode() : -1;
    }

    /**
     * Needs both a usable HTTP answer and an exact code match. A 200 with {"code":13} makes
     * hasCode(r, 13) true and isSuccess false.
     */
    public static boolean hasCode(Response<? extends HttpResponse<?>> response, int code) {
        return isHttpSuccessful(response) && response.body().getCode() == code;
    }

    public static boolean hasReturnCode(Response<? extends HttpResponse<?>> response, int code) {
        return hasCode(response, code);
    }

    /** An envelope came back with a code other than success. */
    public static boolean hasErrorResult(Response<? extends HttpResponse<?>> response) {
        // True only for a 2xx body whose code is not 0. A 500 status or a null response gives
        // false here, so this is not the inverse of isSuccess.
        return isHttpSuccessful(response) && response.body().getCode() != CODE_SUCCESS;
    }

    public static boolean isFailed(Response<? extends HttpResponse<?>> response) {
        // Unlike hasErrorResult, this is also true for a null response, an HTTP failure or a
        // missing body, because it only negates isSuccess.
        return !isSuccess(response);
    }

    public static boolean isSuccess(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_SUCCESS);
    }

    /**
     * The same check as isSuccess. So is every one-line wrapper from here through onHttpResponse;
     * they differ only in name.
     */
    public static boolean isSuccessful(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isValidResponse(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isResponseSuccessful(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isResponseSuccess(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isSuccessResponse(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isSuccess2(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isOk(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isResultOk(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isResponseOk(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isResponseValid(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isDataResponseOk(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isBaseSuccessful(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean checkResponse(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean onHttpResponse(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    /**
     * Adds a data check to isSuccess: a 200 with {"code":0,"data":null} gives false.
     */
    public static boolean isSuccessWithData(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response) && response.body().getData() != null;
    }

    /**
     * The same test as isSuccessWithData, as are hasResponseData and hasKeyData.
     */
    public static boolean hasData(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response) && response.body().getData() != null;
    }

    public static boolean hasResponseData(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response) && response.body().getData() != null;
    }

    public static boolean hasKeyData(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response) && response.body().getData() != null;
    }

    public static boolean isNeedLogin(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_TOKEN_INVALID);
    }

    /**
     * Despite its name, this only reports code 3 on a usable answer, exactly like isNeedLogin; it
     * starts no token refresh itself.
     */
    public static boolean onHttpResponseFreshToken(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_TOKEN_INVALID);
    }

    public static boolean isMoneyNotEnough(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_NOT_ENOUGH_MONEY);
    }

    public static boolean isNoMoney(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_NOT_ENOUGH_MONEY);
    }

    public static boolean isNotEnoughMoney(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_NOT_ENOUGH_MONEY);
    }

    public static boolean isNoCoinsError(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_NOT_ENOUGH_MONEY);
    }

    public static boolean isNoDataError(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_NOT_FOUND);
    }

    public static boolean isSearchIdNotExist(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_NOT_FOUND);
    }

    /** The server refuses a search for the user's own id. */
    public static boolean isSearchingSelf(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_REJECTED);
    }

    /**
     * Both this method and isGenderOptionUnavailable test code 21.
     */
    public static boolean isGenderNotPaid(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_NEED_MEMBERSHIP);
    }

    public static boolean isGenderOptionUnavailable(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_NEED_MEMBERSHIP);
    }

    public static boolean isPreferOptionNotPaid(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_NEED_SUBSCRIPTION);
    }

    public static boolean isBlocked(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_BLOCKED);
    }

    public static boolean isAccountBlocked(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_BLOCKED);
    }

    public static boolean isTextMatchBanned(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_BLOCKED);
    }

    public static boolean isPaymentRepeat(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_PURCHASE_USED);
    }

    public static boolean isPayLimit(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_PAY_LIMIT);
    }

    /**
     * This method and the next three all test code 25, so any kind of limit makes every one of
     * them true; only the calling screen gives the code its meaning.
     */
    public static boolean isMatchLimit(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_LIMIT_REACHED);
    }

    public static boolean isLikeLimit(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_LIMIT_REACHED);
    }

    public static boolean isFriendLimitReached(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_LIMIT_REACHED);
    }

    public static boolean isNoRefreshTimeError(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_LIMIT_REACHED);
    }

    public static boolean isRequestRejected(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_REJECTED);
    }

    public static boolean isSilentFailure(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_REJECTED);
    }

    public static boolean isPreferOptionInvalid(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_OPTION_INVALID);
    }

    /**
     * Code 10011 is the only multi-digit code here; it is compared like any other envelope code.
     */
    public static boolean isFormattedError(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_FORMAT_ERROR);
    }

    public static boolean isAccountDeleted(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_ACCOUNT_DELETED);
    }

    public static boolean isAgeBanned(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_AGE_BANNED);
    }

    public static boolean needSecondaryAuth(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_SECONDARY_AUTH);
    }

    public static boolean needWechatAuth(Response<? extends HttpResponse<?>> response) {
        return hasCode(response, CODE_OTHER_AUTH);
    }

    /** The server answered and refused the request (as opposed to a transport or HTTP failure). */
    public static boolean isBusinessError(Response<? extends HttpResponse<?>> response) {
        // Another name for hasErrorResult, so an HTTP or transport failure is not counted as a
        // business error.
        return hasErrorResult(response);
    }

    /** A refusal that asking again will not change. */
    public static boolean isNonRetryable(Response<? extends HttpResponse<?>> response) {
        // HTTP failures give -1 here, which matches none of the four codes, so they count as
        // retryable. For example, a 500 status gives false, code 13 gives false, and code 3 gives
        // true.
        int code = getErrorCode(response);
        return code == CODE_TOKEN_INVALID || code == CODE_NOT_FOUND || code == CODE_BLOCKED
                || code == CODE_REJECTED;
    }
}
