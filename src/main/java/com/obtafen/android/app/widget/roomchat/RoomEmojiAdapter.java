/*
 * Shows emoji stickers as RecyclerView items and spaces them to fit the screen width.
 * onCreateViewHolder works out how many items fit across the row and, when there are more stickers
 * than that, recomputes the shared itemMargin. onBindViewHolder then applies that margin to each
 * item's right side. The compact flag selects the width formula and decides whether items also get
 * a left margin.
 */
package com.obtafen.android.app.widget.roomchat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomEmojiAdapter extends RecyclerView.Adapter<RoomEmojiAdapter.ViewHolder> {

  private final List<EmojiSticker> stickers = new ArrayList<>();
  private boolean compact;
  /**
   * Right margin applied to every item; it starts at dimension resource 2131166099 and may be
   * replaced in onCreateViewHolder.
   */
  private int itemMargin = DensityUtil.getDimen(2131166099);

  public RoomEmojiAdapter(boolean compact) {
    this.compact = compact;
  }

  public void clear() {
    stickers.clear();
    notifyDataSetChanged();
  }

  @Nullable
  public EmojiSticker getSticker(int position) {
    // Despite the Nullable mark, a position outside the list throws IndexOutOfBoundsException from
    // ArrayList.get.
    return stickers.get(position);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    EmojiSticker sticker = stickers.get(position);
    if (sticker == null) {
      return;
    }
    ImageUtils.getInstance().loadImage(holder.icon, sticker.getIconUrl());

    int sLeft = 0;
    int sRight = itemMargin;
    // Non-compact layouts also get a left margin; compact ones keep only the right margin.
    if (!compact) {
      sLeft = DensityUtil.getDimen(2131166099);
    }
    MarginUtil.setMargins(holder.itemView, sLeft, 0, sRight, 0);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.room_item_emoji, parent, false);
    // Available width is the screen width minus fixed dimension resources, subtracted differently
    // for compact and non-compact layouts.
    float itemTotalWidth;
    float itemWidth = DensityUtil.getDimen(2131166095);
    float defaultItemMargin = DensityUtil.getDimen(2131166099);
    if (compact) {
      itemTotalWidth = WindowUtil.getScreenWidth() - DensityUtil.getDimen(2131166099) * 2
        - DensityUtil.getDimen(2131166100) * 2 - DensityUtil.getDimen(2131166080) * 2;
    } else {
      itemTotalWidth = WindowUtil.getScreenWidth() - DensityUtil.getDimen(2131166237)
        - DensityUtil.getDimen(2131166183) - DensityUtil.getDimen(2131166099) * 2;
    }
    // capacity is how many item-plus-margin slots fit. For example, 1000 px of width with 80 px
    // items and 20 px margins gives 10.0.
    float capacity = itemTotalWidth / (itemWidth + defaultItemMargin);// 可横向摆放的个数
    // The margin is recomputed only when there are more stickers than slots. With capacity 10.0,
    // intCapacity is 10 and placeCapacity is 10.5, so margin = (1000 / 10.5 - 80) / 10 ≈ 1.52,
    // which is truncated to 1.
    if (capacity < getItemCount()) {
      int intCapacity = (int) capacity;
      float placeCapacity = (float) Math.max(capacity, intCapacity + 0.5);
      float margin = (itemTotalWidth / placeCapacity - itemWidth) / intCapacity;
      itemMargin = (int) margin;
      // A zero or negative result falls back to the base margin plus 6dp.
      if (itemMargin <= 0) {
        itemMargin = DensityUtil.getDimen(2131166099)
                     + DensityUtil.dp2px(6.0F);
      }
    }
    return new ViewHolder(v);
  }

  public void replaceStickers(List<EmojiSticker> stickerList) {
    stickers.clear();
    stickers.addAll(stickerList);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return stickers.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      icon = itemView.findViewById(R.id.preview_icon);
    }
  }
}
