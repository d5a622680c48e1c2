/*
 * Shows a bottom-entering dialog that describes one gift parcel and hands that parcel back to the
 * caller when the price button is tapped. show2 puts the parcel into the fragment arguments and
 * sets the listener on the instance. onViewCreated reads the parcel back, binds the layout and
 * fills the views. populateViews looks up each parcel item's gift by id through GiftDataHelper and
 * adds one text row for each gift it finds. A tap on youPrice goes through submit, which ignores
 * fast repeat taps, notifies the listener and dismisses.
 */
package com.obtafen.android.app.mvp.sendGift.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.data.GiftParcel;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogGiftParcelBinding;

import java.util.List;

public class GiftParcelDialog extends BaseDialog {

  private DialogGiftParcelBinding binding;

  GiftParcel parcel;

  Listener listener;

  /**
   * The listener lives only in a field, not in the arguments, so a recreated instance has none;
   * onCreate closes such instances.
   */
  public static void show2(FragmentManager manager, GiftParcel parcel, Listener listener) {
    GiftParcelDialog dialog = new GiftParcelDialog();
    dialog.setListener(listener);
    Bundle bundle = new Bundle();
    bundle.putSerializable("param_gift_parcel", parcel);
    dialog.setArguments(bundle);
    dialog.showDialog(manager);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_gift_parcel;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A dialog recreated from saved state is closed right away
    if (savedInstanceState != null) {
      dismissDialog();
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    if (dialog.getWindow() != null) {
      // A zero dim amount leaves the screen behind the dialog undimmed.
      dialog.getWindow().setDimAmount(0);
      dialog.getWindow().getAttributes().windowAnimations = R.style.dialogBottomEnterAnimStyle;
    }
    return dialog;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = getArguments();
    // Returning here leaves binding null and attaches no click listener, so the dialog shows an
    // unfilled layout.
    if (bundle == null) {
      return;
    }
    parcel = (GiftParcel) bundle.getSerializable("param_gift_parcel");

    this.binding = DialogGiftParcelBinding.bind(view);

    setBackBlocked(false);

    setCancelableOnTouchOutside(true);

    populateViews();

    binding.youPrice.setOnClickListener(this::onSendClick);
  }

  private void populateViews() {

    // Only the first banner is loaded; a null or empty banner list leaves firstImage as the layout
    // defines it.
    if (parcel.getBanners() != null && parcel.getBanners().size() > 0) {
      String banner = parcel.getBanners().get(0);
      ImageUtils.getInstance().loadImage(binding.firstImage, banner);
    }

    binding.getsText.setText(parcel.getTitles() != null ? parcel.getTitles().getLabel() : "");
    binding.ourPrice.setText(String.valueOf(parcel.getPrice()));
    binding.stringPrice.setText(String.valueOf(parcel.getOrigPrice()));
    // Clearing old rows first keeps a second call from stacking duplicate rows.
    binding.firstLayout.removeAllViews();

    Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.jakarta_sans_regular);
    List<GiftParcel.GiftParcelItem> giftIdList = parcel.getGiftIdList();
    // The item list must be non-null here, because size() is called on it directly.
    int size = giftIdList.size();
    for (int i = 0; i < size; i++) {
      GiftParcel.GiftParcelItem item = giftIdList.get(i);
      Gift gift = GiftDataHelper.getInstance().getGiftById(item.getId());
      // Items whose gift is not known locally, or whose gift has no titles, are skipped without a
      // row, so fewer rows than items may appear.
      if (gift == null || gift.getTitles() == null) {
        continue;
      }

      // For example, label "Rose" with count 3 gives "Rose x3".
      String text = String.format("%1$s x%2$s", gift.getTitles().getLabel(), item.getCount());

      TextView tv = new TextView(getContext());
      // ARGB colour: white with alpha 0xB7, which is about 72% opaque.
      tv.setTextColor(0xB7FFFFFF);
      tv.setTextSize(12);
      tv.setText(text);
      tv.setTypeface(typeface);
      tv.setLines(1);
      tv.setEllipsize(TextUtils.TruncateAt.END);
      // Rows after the first get 8dp of top spacing. Because i counts list items, not rows, a
      // skipped first item still gives the first visible row its padding.
      tv.setPadding(0, i == 0 ? 0 : DensityUtil.dp2px(8), 0, 0);
      // -2 is WRAP_CONTENT for both width and height.
      binding.firstLayout.addView(tv, -2, -2);
    }
  }

  private void onSendClick(View view) {
    submit();
  }

  public void submit() {
    // When DoubleClickUtil reports a fast repeat tap, the call returns with no callback and no
    // dismiss.
    if (DoubleClickUtil.isFastDoubleClick()) {
      return;
    }
    if (listener != null) {
      listener.onParcelSelected(parcel);
    }
    // The dialog dismisses even when no listener is set.
    dismiss();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {
    void onParcelSelected(GiftParcel parcel);
  }
}
