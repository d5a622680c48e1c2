/*
 * Empty parent type for several response classes; it declares no fields and only a no-argument
 * constructor.
 */
package com.obtafen.android.app.data.response;

public class BaseResponse {

    public BaseResponse() {
    }

}
