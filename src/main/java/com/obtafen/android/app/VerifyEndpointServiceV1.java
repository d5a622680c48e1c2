/*
 * Declares two Retrofit POST calls. Each sends a Gson JsonObject as the request body and returns
 * an unexecuted Call whose reply is parsed as VerifyCodeResultResponse.
 */
package com.obtafen.android.app;

import com.google.gson.JsonObject;
import com.obtafen.android.app.data.response.VerifyCodeResultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VerifyEndpointServiceV1 {

    /**
     * The send call uses a v2 path while the check call uses v1, both relative to the Retrofit
     * base URL.
     */
    @POST("api/v2/verifycode/requestSend")
    Call<VerifyCodeResultResponse> sendVerifyCodeV2(@Body JsonObject body);

    @POST("api/v1/verifycode/verify")
    Call<VerifyCodeResultResponse> checkVerifyCode(@Body JsonObject body);

}
