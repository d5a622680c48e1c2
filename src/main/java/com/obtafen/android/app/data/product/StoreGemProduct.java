/*
 * Gson-mapped gem store item on top of ProductInfo, and the base for the daily, limited-time and
 * break-limit products. Integer flags from JSON are turned into booleans by the is-methods.
 * Equality uses the product id. originStorePrice joins the inherited store price with
 * discountProportion.
 */
package com.obtafen.android.app.data.product;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.modules.billing.data.ProductInfo;
import com.obtafen.android.app.util.StringUtil;

public class StoreGemProduct extends ProductInfo {

  @SerializedName("scene_type")
  private SceneType sceneType;

  /**
   * Flags hot and best count as set only when equal to 1.
   */
  @SerializedName("hot")
  private int hot;

  @SerializedName("best")
  private int best;

  /**
   * Coded 1 for a limited one-life item and 2 for a constant one. Any other value is not one-life.
   */
  @SerializedName("one_life")
  private int oneLife;

  @SerializedName("gemcount")
  private int gemcount;

  @SerializedName("original_gemcount")
  private int originGem;

  @SerializedName("extra_gemcount")
  private int extraGem;

  @SerializedName("icon")
  private String icon;

  @SerializedName("icon_small")
  private String smallIcon;

  @SerializedName("discount")
  private String discount;

  @SerializedName("activity_gemcount")
  private int activityCount;

  @SerializedName("activity_label")
  private String activityLabel;

  @SerializedName("product_id")
  private String productId;

  @SerializedName("dollar_price")
  private String dollarPrice;

  @SerializedName("is_low_price")
  private boolean isLowPrice;

  @SerializedName("discountProportion")
  private float discountProportion;

  public boolean isBest() {
    return best == 1;
  }

  public void setDollarPrice(String dollarPrice) {
    this.dollarPrice = dollarPrice;
  }

  public int getActivityCount() {
    return activityCount;
  }

  public String getActivityLabel() {
    return activityLabel;
  }

  public int getBest() {
    return best;
  }

  public boolean isConstantOneLife() {
    // Example: oneLife 2 makes this true, isLimitOneLife false and isOneLife true.
    return getOneLife() == 2;
  }

  public String getDiscount() {
    return discount;
  }

  public float getDiscountProportion() {
    return discountProportion;
  }

  @Override
  public String getDollarPrice() {
    return dollarPrice;
  }

  public int getExtraGem() {
    return extraGem;
  }

  public int getGemcount() {
    return gemcount;
  }

  public int getHot() {
    return hot;
  }

  /**
   * 是否是热门
   */
  public boolean getIsHot() {
    return hot == 1;
  }

  public String getIcon() {
    return icon;
  }

  public boolean isLowPrice() {
    return isLowPrice;
  }

  public boolean isLimitOneLife() {
    return oneLife == 1;
  }

  public int getOneLife() {
    return oneLife;
  }

  public boolean isOneLife() {
    return oneLife == 1 || oneLife == 2;
  }

  public int getOriginGem() {
    return originGem;
  }

  @Override
  public String getProductId() {
    return productId;
  }

  public SceneType getSceneType() {
    return sceneType;
  }

  public String getSmallIcon() {
    return smallIcon;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
  }

  public void setExtraGem(int extraGem) {
    this.extraGem = extraGem;
  }

  public void setGemcount(int gemcount) {
    this.gemcount = gemcount;
  }

  public void setHot(int hot) {
    this.hot = hot;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  @Override public String toString() {
    // The label reads GetStoreItemResponse, and fields such as sceneType and activityCount are
    // left out.
    return "GetStoreItemResponse{" + "hot=" + hot + ", best=" + best + ", gemcount=" + gemcount
        + ", originGem=" + originGem + ", extraGem=" + extraGem + ", icon='" + icon + '\''
        + ", smallIcon='" + smallIcon + '\'' + ", discount='" + discount + '\'' + ", productId='"
        + productId + '\'' + ", dollarPrice=" + dollarPrice
        + ", oneLife="+oneLife
        + '}';
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) return true;
    // This product's id must be non-null, since equals is called on it. Subclass instances pass
    // the instanceof test, so a daily-coins item and a plain gem item with the same id are equal.
    if (obj instanceof StoreGemProduct) {
      return getProductId().equals(((StoreGemProduct) obj).getProductId());
    } else {
      return false;
    }
  }

  /**
   * Calculates origin prices
   * */
  public String originStorePrice() {
    // A missing discountProportion leaves 0.0f, and that is what is passed to StringUtil.
    return StringUtil.calculateOriginPrice(getStorePrice(), getDiscountProportion());
  }
}
