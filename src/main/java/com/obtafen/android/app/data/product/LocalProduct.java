/*
 * Gson-mapped product record whose counts and prices all arrive as strings, exposed through
 * read-only getters.
 */
package com.obtafen.android.app.data.product;

import com.google.gson.annotations.SerializedName;

public class LocalProduct {

  @SerializedName("product_id")
  private String productId;

  /**
   * Counts are strings, so callers must parse them and handle null or non-numeric values.
   */
  @SerializedName("gemcount")
  private String gemCount;

  @SerializedName("extra_gemcount")
  private String extraGemCount;

  @SerializedName("dollar_price")
  private String dollarPrice;

  @SerializedName("price")
  private String price;

  @SerializedName("currency")
  private String currency;

  /**
   * The field is spelled symbool but reads the JSON key symbol, so keep the SerializedName when
   * renaming.
   */
  @SerializedName("symbol")
  private String symbool;

  @SerializedName("discount_price")
  private String discountPrice;

  @SerializedName("item_category")
  private String itemCategory;

  @SerializedName("nation_code")
  private String nationCode;

  public String getCurrency() {
    return currency;
  }

  public String getDiscountPrice() {
    return discountPrice;
  }

  public String getDollarPrice() {
    return dollarPrice;
  }

  public String getExtraGemCount() {
    return extraGemCount;
  }

  public String getGemCount() {
    return gemCount;
  }

  public String getItemCategory() {
    return itemCategory;
  }

  public String getNationCode() {
    return nationCode;
  }

  public String getPrice() {
    return price;
  }

  public String getProductId() {
    return productId;
  }

  public String getSymbool() {
    return symbool;
  }
}
