/*
 * Drives a sticker panel of two lists: a horizontal row of package icons and a four-column grid of
 * the chosen package's stickers. The view observes EmojiStickerHelper. Each packages update
 * filters out empty packages, keeps or resets the selected index and refills the grid through
 * showPackage. A package icon tap calls showPackage, a sticker tap goes to the listener as
 * onEmojiSelected, and hide reports hideEmojiPanel. After destroy, show, hide and
 * onPackagesChanged do nothing, isShowing returns false and the helper no longer notifies the
 * view.
 */
package com.obtafen.android.app.mvp.emojisticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.EmojiStickerPackage;
import com.obtafen.android.app.mvp.chatmessage.view.BaseChatMessageView;
import com.obtafen.android.databinding.ViewEmojiStickerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat sticker panel, over an inflated view_emoji_sticker: a row of packages (emojiList) and
 * the stickers of the chosen package (stickerList). A tap on a sticker hands it to the listener;
 * a tap on the divider closes the panel.
 */
public class EmojiStickerView implements BaseChatMessageView, EmojiStickerHelper.Observer {

    private static final int COLUMNS = 4;

    private final ViewEmojiStickerBinding binding;
    private final PackageAdapter packageAdapter = new PackageAdapter();
    private final StickerAdapter stickerAdapter = new StickerAdapter();

    private Listener listener;
    private List<EmojiStickerPackage> packages = new ArrayList<>();
    /**
     * Index into packages of the package whose stickers fill the grid. onPackagesChanged keeps it
     * in range.
     */
    private int selectedPackage;
    private boolean destroyed;

    public EmojiStickerView(View view) {
        binding = ViewEmojiStickerBinding.bind(view);
        Context context = view.getContext();
        binding.emojiList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.emojiList.setAdapter(packageAdapter);
        binding.stickerList.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        binding.stickerList.setAdapter(stickerAdapter);
        binding.divider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Registering and then applying the helper's current packages fills the panel at once. If
        // a load was already applied, addObserver also posts the same packages, which repeats this
        // refresh once.
        EmojiStickerHelper.getInstance().addObserver(this);
        onPackagesChanged(EmojiStickerHelper.getInstance().getPackages());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        if (destroyed) {
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Hides the panel and tells the listener.
     */
    public void hide() {
        if (destroyed) {
            return;
        }
        binding.getRoot().setVisibility(View.GONE);
        if (listener != null) {
            listener.hideEmojiPanel();
        }
    }

    public boolean isShowing() {
        return !destroyed && binding.getRoot().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onPackagesChanged(List<EmojiStickerPackage> newPackages) {
        if (destroyed) {
            return;
        }
        packages = new ArrayList<>();
        if (newPackages != null) {
            for (EmojiStickerPackage esp : newPackages) {
                // Packages with a null or empty sticker list are left out, so every kept package
                // has a non-null list that showPackage can iterate.
                if (esp != null && esp.getEmojiStickerList() != null && !esp.getEmojiStickerList().isEmpty()) {
                    packages.add(esp);
                }
            }
        }
        // With package 2 selected and an update down to two packages, the selection falls back to
        // 0. With no packages it stays 0 and the grid empties.
        if (selectedPackage >= packages.size()) {
            selectedPackage = 0;
        }
        packageAdapter.notifyDataSetChanged();
        showPackage(selectedPackage);
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
        EmojiStickerHelper.getInstance().removeObserver(this);
    }

    private void showPackage(int index) {
        selectedPackage = index;
        List<EmojiSticker> stickers = new ArrayList<>();
        // An index past the list, as when no packages remain, leaves the grid empty. Stickers
        // whose isShow is false are skipped.
        if (index < packages.size()) {
            for (EmojiSticker sticker : packages.get(index).getEmojiStickerList()) {
                if (sticker != null && sticker.isShow()) {
                    stickers.add(sticker);
                }
            }
        }
        stickerAdapter.setStickers(stickers);
        // The package row is redrawn so the highlight and full opacity move to the new selection.
        packageAdapter.notifyDataSetChanged();
    }

    private void onStickerClick(EmojiSticker sticker) {
        if (listener != null) {
            listener.onEmojiSelected(sticker);
        }
    }

    private static ImageView newImageView(ViewGroup parent, int sizeDp) {
        // Sizes are given in dp, scaled by density and truncated to whole pixels. 72 dp at density
        // 2.0 gives a 144-pixel square with 18 pixels of padding. 44 dp at 3.0 gives 132 pixels
        // with 16 pixels of padding, since 132 / 8 = 16.5 is truncated.
        int size = (int) (sizeDp * parent.getResources().getDisplayMetrics().density);
        int padding = size / 8;
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public interface Listener {
        void hideEmojiPanel();

        void onEmojiSelected(EmojiSticker emojiSticker);
    }

    private class PackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item view is a bare ImageView, which onBindViewHolder casts back.
            return new RecyclerView.ViewHolder(newImageView(parent, 44)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            EmojiStickerPackage esp = packages.get(position);
            Glide.with(imageView).load(esp.getPackageIcon()).into(imageView);
            // The selected icon is drawn at full opacity and marked selected, and the others are
            // drawn at half opacity.
            imageView.setSelected(position == selectedPackage);
            imageView.setAlpha(position == selectedPackage ? 1f : 0.5f);
            // The captured index matches the current rows because every change of packages or
            // selection calls notifyDataSetChanged, which rebinds them.
            final int index = position;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPackage(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return packages.size();
        }
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<EmojiSticker> stickers = new ArrayList<>();

        void setStickers(List<EmojiSticker> newStickers) {
            stickers.clear();
            stickers.addAll(newStickers);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(newImageView(parent, 72)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            final EmojiSticker sticker = stickers.get(position);
            Glide.with(imageView).load(sticker.getIconUrl()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sticker is captured per bind, so a recycled holder reports the sticker
                    // it now shows.
                    onStickerClick(sticker);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }
}
