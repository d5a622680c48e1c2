/*
 * Gson maps an order creation reply; orderInfo is filled from the redirect_url key, not an info
 * key.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class CreateOrderResponse(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("redirect_url")
    val orderInfo: String
): BaseResponse()
