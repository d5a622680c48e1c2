/*
 * Public-field holder for a captcha result: randstr, ret code, ticket and error details.
 */
package com.obtafen.android.app.data;

public class Captcha {

    public String randstr;
    public int ret;
    // 票据
    public String ticket;
    // 错误码详情
    public String errorMessage;
    // 错误码
    public String errorCode;
}
