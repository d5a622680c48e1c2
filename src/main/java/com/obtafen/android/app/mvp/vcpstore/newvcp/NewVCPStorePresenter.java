/*
 * Drives the store screen: it loads subscription info, subscription status and store configs
 * through VCPHelper, keeps the latest of each in fields, and pushes them to the view. A refresh
 * chains the three fetches in order, subscription info, then status, then configs, and each
 * callback path ends in fetchConfigs, which then renders. Nothing loads until setVisibleState has
 * been called once. Purchase, subscribe and unsubscribe go through SubscribeVCPHelper and trigger
 * a new refresh or config fetch when they finish. After onDestroy, or once the activity is
 * invalid, every callback returns without touching the view.
 */
package com.obtafen.android.app.mvp.vcpstore.newvcp;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.modules.billing.SubscribeVCPHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ToastUtils;

public class NewVCPStorePresenter implements NewVCPStoreContract.Presenter {
  @Nullable private BasePaymentActivity activity;
  @Nullable private NewVCPStoreContract.View view;

  /**
   * Three states: null means visibility has not been reported yet, and refresh and onStart do
   * nothing until it is.
   */
  private Boolean visible;
  private VCPSubsInfo subsInfo;
  private VCPStatusInfo statusInfo;
  private VCPConfigs configs;

  public NewVCPStorePresenter(BasePaymentActivity activity,
      NewVCPStoreContract.View view) {
    this.activity = activity;
    this.view = view;
  }

  /**
   * On error the previous configs value stays in place, and the view is still rendered so the
   * loading state ends.
   */
  private void fetchConfigs() {
    VCPHelper.getInstance().getVCPConfigs(new BaseGetObjectCallback<VCPConfigs>() {
      @Override
      public void onFetched(VCPConfigs config) {
        configs = config;
        renderView();
      }

      @Override
      public void onError(String errorMsg) {
        renderView();
      }
    });
  }

  /**
   * Loading is cleared before the null check, so a failed subscription or status fetch still stops
   * the spinner but shows no content; a null visible is passed to the view as false.
   */
  private void renderView() {
    if (isDetached()) {
      return;
    }
    view.setLoading(false);
    if (subsInfo == null || statusInfo == null) {
      return;
    }
    view.showDescriptions(subsInfo.getDescriptions(),
        statusInfo.isBasicVipActive());
    view.showSubscriptionInfo(subsInfo, statusInfo,
        visible != null && visible, configs);
  }

  @Nullable
  private PayInfo buildPayInfo(String channel, PrimeProduct product, int index) {
    if (subsInfo == null || statusInfo == null || product == null) {
      return null;
    }
    return new PayInfo(product, channel, index);
  }

  /**
   * Each asynchronous callback checks this first, because billing and fetch results can arrive
   * after onDestroy has cleared the view.
   */
  public boolean isDetached() {
    return view == null || ActivityUtil.isActivityInvalid(activity);
  }

  @Override
  public void purchase(String channel, PrimeProduct clickedProduct, int type) {
    PayInfo payInfo = buildPayInfo(channel, clickedProduct, type);
    // The view itself is cast to the Activity handed to billing, so a view that is not an Activity
    // makes this a no-op.
    if (payInfo == null || !(view instanceof Activity)) {
      return;
    }
    Activity activity = (Activity) view;
    SubscribeVCPHelper.getInstance()
        .startVcpPurchase(activity, payInfo, true,
            new SubscribeVCPHelper.VcpCallback() {
              @Override
              public void onFailed(String errorMessage) {
                if (isDetached()) {
                  return;
                }
                view.setLoading(false);
                view.showTipBubble();
              }

              @Override
              public void onSuccess() {
                VCPHelper.getInstance()
                    .getVCPStatus(new BaseGetObjectCallback.SimpleCallback<VCPStatusInfo>() {
                      @Override
                      public void onFetched(VCPStatusInfo status) {
                        if (isDetached()) {
                          return;
                        }
                        view.onPurchaseSuccess(status);
                      }
                    });
                // Runs right after the status request is issued, without waiting for its result.
                refresh();
              }
            });
  }

  @Override
  public VCPConfigs getConfigs() {
    return configs;
  }

  @Override
  public void subscribe(String channel, PrimeProduct product, int type) {
    PayInfo payInfo = buildPayInfo(channel, product, type);
    if (payInfo == null || !(view instanceof Activity)) {
      return;
    }
    // Unlike purchase, the activity handed to billing is the one given to the constructor, while
    // the check above tests the view.
    SubscribeVCPHelper.getInstance()
        .startVcpPurchase(activity, payInfo, true,
            new SubscribeVCPHelper.VcpCallback() {
              @Override
              public void onFailed(String errorMessage) {
                if (isDetached()) {
                  return;
                }
                view.setLoading(false);
                view.showTipBubble();
              }

              @Override
              public void onSuccess() {
                VCPHelper.getInstance()
                    .getVCPStatus(new BaseGetObjectCallback.SimpleCallback<VCPStatusInfo>() {
                      @Override
                      public void onFetched(VCPStatusInfo status) {
                        if (isDetached()) {
                          return;
                        }
                        view.onPurchaseSuccess(status);
                      }
                    });
                refresh();
              }
            });
  }

  @Override
  public void unsubscribe(int renewStatus) {
    if (isDetached()) {
      return;
    }
    // For example, renewStatus 0 with getBasicStoreShow true gives basic; any other renewStatus,
    // or no configs, cancels the regular plan.
    boolean basic = renewStatus == 0 && configs != null
        && configs.getBasicStoreShow();
    // The subscription type passed on is 7 for the basic plan and 3 otherwise
    SubscribeVCPHelper.getInstance()
        .cancelThirdVcpSubscription(new BaseGetObjectCallback<Boolean>() {
          @Override
          public void onFetched(Boolean cancellable) {
            // The renew status is set to 1 locally and saved before the configs are fetched again,
            // so the re-render shows the cancelled state; the returned flag only decides whether
            // the expiry toast appears.
            if (basic) {
              configs.setBasicRenewStatus(1);
            } else {
              configs.setVcpRenewStatus(1);
            }
            VCPHelper.getInstance()
                .setVCPConfigs(configs,
                    new BaseGetObjectCallback.SimpleCallback<>());
            fetchConfigs();
            if (cancellable) {
              ToastUtils.showToast(R.string.vcp_will_expire_threeday);
            }
          }

          @Override
          public void onError(String errorMsg) {
            ToastUtils.showToast(R.string.vcp_cancel_failed);
          }
        }, basic ? 7 : 3);
  }

  @Override
  public boolean isSubscribed() {
    // A renew status of 0 counts as subscribed; unsubscribe sets it to 1.
    return configs != null && !isDetached()
        && configs.getVcpRenewStatus() == 0;
  }

  @Override
  public void onDestroy() {
    activity = null;
    view = null;
  }

  @Override
  public void onStart() {
    // Refreshes on start only after visibility has been reported once.
    if (visible != null) {
      refresh();
    }
  }

  @Override
  public void setVisibleState(boolean isVisible) {
    // A repeated value is ignored, and the first call always refreshes because visible starts as
    // null.
    if ((visible != null && visible.equals(isVisible))) {
      return;
    }
    this.visible = isVisible;
    refresh();
  }

  @Override
  public void refresh() {
    if (visible == null || isDetached()) {
      return;
    }
    // Whether the spinner shows depends on VCPHelper.isRefreshed.
    view.setLoading(VCPHelper.getInstance().isRefreshed());
    VCPHelper.getInstance().getVCPSubsInfo(new BaseGetObjectCallback<VCPSubsInfo>() {
      @Override
      public void onFetched(VCPSubsInfo info) {
        subsInfo = info;
        // Status is only requested after subscription info succeeds; on a subscription error
        // statusInfo keeps whatever an earlier refresh stored.
        VCPHelper.getInstance().getVCPStatus(new BaseGetObjectCallback<VCPStatusInfo>() {
          @Override
          public void onFetched(VCPStatusInfo info) {
            statusInfo = info;
            fetchConfigs();
          }

          @Override
          public void onError(String errorMsg) {
            fetchConfigs();
          }
        });
      }

      @Override
      public void onError(String errorMsg) {
        fetchConfigs();
      }
    });
  }
}
