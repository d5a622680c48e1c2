/*
 * Store gem product type with no fields or behavior of its own.
 */
package com.obtafen.android.app.data.product;

public class BreakLimitProduct extends StoreGemProduct {

}
