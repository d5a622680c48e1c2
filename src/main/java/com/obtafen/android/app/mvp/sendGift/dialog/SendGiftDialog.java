/*
 * Shows a bottom-entering gift chooser that lists gifts and gift parcels in giftTabView and
 * reports the chosen item through a Listener. onViewCreated binds the layout and calls
 * setupContent. setupContent asks for the app config to decide whether the parcel tab shows,
 * subscribes to gift-list and coupon updates, fetches the user's money, and sets up red dots and
 * swipe-to-close. Async callbacks check isViewReady and binding before touching views, because
 * binding is never cleared. onDestroyView detaches the gift observers, remembers the tab for the
 * next view, saves red-dot ids and reschedules the helper whose schedule onViewCreated cancels.
 */
package com.obtafen.android.app.mvp.sendGift.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.data.GiftInfo;
import com.obtafen.android.app.mvp.sendGift.data.GiftParcel;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftCouponModel;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogGiftsChooseBinding;

import java.util.List;

public class SendGiftDialog extends BaseDialog {

  private DialogGiftsChooseBinding binding;

  private Listener listener;

  /**
   * True only from onViewCreated to onDestroyView; late async callbacks use it to skip a view that
   * has been torn down.
   */
  private boolean isViewReady ;

  /**
   * Tab position saved at view teardown (0 when there was no binding) and reselected by the config
   * callback when the view is built again.
   */
  private int lastTabPosition;

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_gifts_choose;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setDimAmount(0);
      dialog.getWindow().getAttributes().windowAnimations = R.style.dialogBottomEnterAnimStyle;
    }
    return dialog;
  }

  @Override
  public void onDestroyView() {
    GiftDataHelper.getInstance().setOnGiftRedDotChangeLisener(null);
    GiftDataHelper.getInstance().removeGiftInfoObserver(giftInfoObserver);
    isViewReady = false;
    if (binding != null) {
      binding.giftTabView.release();
      // Read after release(), so it stores whatever position giftTabView reports once released.
      lastTabPosition = binding.giftTabView.getCurrentPosition();
    } else {
      lastTabPosition = 0;
    }

    // Red-dot list and set ids are saved each time the view is torn down, not only when an item is
    // chosen.
    GiftDataHelper.getInstance().saveRedDotListIds();
    GiftDataHelper.getInstance().saveRedDotSetsIds();
    // Counterpart to cancelScheduled in onViewCreated.
    SlideClearConditionHelper.getInstance().scheduleShowNow();
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding = DialogGiftsChooseBinding.bind(view);
    isViewReady = true;

    setBackBlocked(false);
    setCancelableOnTouchOutside(true);

    setupContent();

    binding.btnChoose.setOnClickListener(this::onCloseClick);
    // Tapping topDivider dismisses without calling onCancel, unlike btnChoose, which goes through
    // cancel().
    binding.topDivider.setOnClickListener(this::onDismissClick);
    SlideClearConditionHelper.getInstance().cancelScheduled();
  }

  private void onCloseClick(View view) {
    cancel();
  }

  private void onDismissClick(View view) {
    dismiss();
  }

  private void setupContent() {

    // On success, the parcel tab's visibility follows isEnableGiftPackage and the earlier tab is
    // reselected; on error, the parcel tab is hidden and no tab is restored.
    AppInformationHelper.getInstance()
        .getAppConfigInformation(
            new BaseGetObjectCallback<AppConfigInformation>() {
              @Override
              public void onFetched(AppConfigInformation object) {
                if (isViewReady && binding != null) {
                  binding.giftTabView.setShowTabSets(object.isEnableGiftPackage());
                  binding.giftTabView.setSelectTab(lastTabPosition);
                }
              }

              @Override
              public void onError(String message) {
                if (isViewReady && binding != null) {
                  binding.giftTabView.setShowTabSets(false);
                }
              }
            });
    binding.giftTabView.setOnItemClickListener(this::onItemSelected);
    // This is the same field instance that onDestroyView removes, so each view adds it once and
    // drops it once.
    GiftDataHelper.getInstance().addGiftListObserver(giftInfoObserver);
    // Bound to the view lifecycle owner, so updates stop with the view without an explicit
    // removal.
    GiftCouponModel.INSTANCE.getCouponsLiveData().observe(getViewLifecycleOwner(), this::onCouponChanged);
    CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
      @Override
      public void onFetched(OldUser object) {
        // No isViewReady check here; updateMoney only guards against a null binding.
        updateMoney(object.getMoney());
      }
    });


    binding.giftTabView.showListRedDot(GiftDataHelper.getInstance().getListRedDotCount() > 0);
    binding.giftTabView.showSetsRedDot(GiftDataHelper.getInstance().getSetsRedDotCount() > 0);

    binding.slideGroup.setTargetView(binding.llContent);
    // A swipe close goes through dismiss, so onCancel is not reported.
    binding.slideGroup.setmListener(new StoryLikeSlideGroup.SlideListener() {
      @Override
      public void onClose() {
        SendGiftDialog.this.dismiss();
      }

    });
  }

  /**
   * A fast repeat tap or a missing listener returns before dismiss, keeping the dialog open; an
   * item that is neither Gift nor GiftParcel still dismisses without a callback.
   */
  private void onItemSelected(View view, int position, GiftInfo info) {
    if (DoubleClickUtil.isFastDoubleClick()) {
      return;
    }
    if (listener == null) {
      return;
    }
    if (info.getItem() instanceof Gift) {
      Gift gift = (Gift) info.getItem();
      listener.onGiftSent(gift);
    } else if (info.getItem() instanceof GiftParcel) {
      GiftParcel parcel = (GiftParcel) info.getItem();
      listener.onGiftParcelSent(parcel);
    }

    dismiss();
  }


  private void onCouponChanged(SparseArrayCompat coupsonArray) {
    if (!isViewReady) {
      return;
    }
    if (binding == null) {
      return;
    }
    // Only the coupon display of the tab view is refreshed; the array itself is not read here.
    binding.giftTabView.refreshCoupons();
  }

  /**
   * Reports onCancel before dismissing; a fast repeat tap skips both.
   */
  public void cancel() {
    if (DoubleClickUtil.isFastDoubleClick()) {
      return;
    }
    if (listener != null) {
      listener.onCancel();
    }
    dismiss();
  }

  public void updateMoney(int money) {
    if (binding == null) {
      return;
    }
    // Money is shown as a plain integer string, for example 1250 becomes "1250".
    binding.tvHeader.setText(String.valueOf(money));
  }

  /**
   * Created with the dialog object, so the same observer instance is added and removed across view
   * recreations.
   */
  private GiftDataHelper.GiftInfoObserver giftInfoObserver = new GiftDataHelper.GiftInfoObserver() {
    @Override
    public void onGiftListChanged(List<List<GiftInfo>> originList, List<List<GiftInfo>> displayList) {
      if (!isViewReady || binding == null) {
        return;
      }
      // Both lists go to the tab view unchanged; the view decides what to display.
      binding.giftTabView.updateGifts(originList, displayList);
    }

    @Override
    public void onGiftDataUpdated() {
    }
  };

  public interface Listener {

    void onGiftSent(Gift gift);

    void onGiftParcelSent(GiftParcel parcel);

    void onCancel();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }
}
