/*
 * Turns a Play Billing ProductDetails into display strings: a price, its currency code, and a
 * subscription's first-phase discount price. Missing data yields "--" or an empty string. The
 * instance properties read the held productDetails on every access and delegate to the companion
 * functions. Those functions also accept a bare ProductDetails or a wrapper. For subscriptions,
 * only the first offer in subscriptionOfferDetails is consulted.
 */
package com.obtafen.android.app.modules.billing.data

import com.android.billingclient.api.ProductDetails
import kotlin.jvm.JvmStatic

/**
 * Placeholder returned by the price and currency functions when no value can be read.
 */
const val UNKNOWN_PRICE = "--"
/**
 * Placeholder for a missing product id and for the absent discount price.
 */
const val UNKNOWN_STR = ""

class ProductDetailsWrapper {
    // 商品详情,参考使用最新的 ProductDetails
    var productDetails: ProductDetails? = null
    /**
     * Recomputed on each read, so it follows later assignments to productDetails.
     */
    val productId: String
        get() = productDetails?.productId ?: UNKNOWN_STR

    val price: String
        get() {
            return getWrapperPrice(productDetails)
        }

    val priceCurrencyCode: String
        get() {
            return getWrapperPriceCurrencyCode(productDetails)
        }

    companion object {
        /**
         * 获取Product简短价格
         */
        @JvmStatic
        fun getWrapperPrice(wrapper: ProductDetailsWrapper?): String {
            // A null wrapper gives the placeholder; otherwise the ProductDetails overload resolves
            // the price.
            if (wrapper == null) return UNKNOWN_PRICE
            return getWrapperPrice(wrapper.productDetails)
        }

        @JvmStatic
        fun getWrapperPriceCurrencyCode(details: ProductDetails?): String {
            var price = UNKNOWN_PRICE
            if (details == null) {
                return price
            }
            // Here the one-time purchase currency wins over subscription data, while
            // getWrapperPrice checks subscriptions first.
            if (details.oneTimePurchaseOfferDetails != null) {
                return details.oneTimePurchaseOfferDetails!!.priceCurrencyCode
            }

            if (details.subscriptionOfferDetails != null) {
                // Only the first offer and its first pricing phase supply the currency; a null
                // code leaves "--".
                val offer = details.subscriptionOfferDetails!![0]
                val pricingPhase = offer?.pricingPhases?.pricingPhaseList?.get(0)
                val currencyCode = pricingPhase?.priceCurrencyCode
                if (currencyCode != null) {
                    price = currencyCode
                }
            }

            return price
        }

        @JvmStatic
        fun getWrapperPrice(details: ProductDetails?): String {
            var price = UNKNOWN_PRICE
            if (details == null) {
                return price
            }
            // 同时支持订阅和内购
            if (details.subscriptionOfferDetails != null) {
                val offer = details.subscriptionOfferDetails!![0]
                val firstPhaseIndex = 0
                // A null phase list counts as size zero.
                val discountIndex = offer?.pricingPhases?.pricingPhaseList?.size ?: 0
                // With several phases the last one is shown, otherwise the first. For example,
                // phases [0.99 intro, 4.99 regular] give size 2, so index 1 and the price 4.99.
                val priceIndex = if (discountIndex > 1) discountIndex - 1 else firstPhaseIndex
                val pricingPhase = details.subscriptionOfferDetails!![0]?.pricingPhases?.pricingPhaseList?.get(priceIndex)
                val formattedPrice = pricingPhase?.formattedPrice
                if (formattedPrice != null) {
                    price = formattedPrice
                }
            } else {
                // Reached only when there is no subscription data; with neither kind of offer the
                // result stays "--".
                if (details.oneTimePurchaseOfferDetails != null) {
                    val inapp = details.oneTimePurchaseOfferDetails
                    price = inapp!!.formattedPrice
                }
            }
            return price
        }


        // 获取订阅首个阶段的优惠价格,仅在有多个价格阶段时返回
        @JvmStatic
        fun getSubscriptionDiscountPrice(details: ProductDetails?): String {
            var discountPrice = UNKNOWN_STR
            if (details == null || details.subscriptionOfferDetails == null) {
                return discountPrice
            }
            // Counts the phases of the first offer; a null list counts as zero.
            val totalCount = details.subscriptionOfferDetails!![0]?.pricingPhases?.pricingPhaseList?.size ?: 0
            // With phases [0.99, 4.99] this returns 0.99. A single-phase plan returns the empty
            // string, so callers can tell there is no discount.
            if (totalCount > 1) {
                val pricingPhase = details.subscriptionOfferDetails!![0]?.pricingPhases?.pricingPhaseList?.get(0)
                val formattedPrice = pricingPhase?.formattedPrice
                if (formattedPrice != null) {
                    discountPrice = formattedPrice
                }
            }
            return discountPrice
        }

    }

}
