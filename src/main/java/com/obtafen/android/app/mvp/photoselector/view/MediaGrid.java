/*
 * Square grid cell that shows a media thumbnail, an elapsed-time label for videos and a selection
 * overlay, plus a color wash over everything while checking is disabled. setPreBindInfo has to
 * come before bindMedia and before any click, because the thumbnail load reads its position and
 * placeholder and the click passes its holder on. A click reports the image view, the bound item
 * and that holder to the registered listener.
 */
package com.obtafen.android.app.mvp.photoselector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.photoselector.SelectionConfig;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.databinding.ItemPhotoMediaGridContentBinding;

public class MediaGrid extends SquareFrameLayout implements View.OnClickListener{
    private ItemPhotoMediaGridContentBinding binding;
    private OnMediaGridClickListener clickListener;
    /**
     * Resolved once, when the class initializes, and shared by every cell.
     */
    private static final int disabledColor = ResourceUtil.getColor(R.color.item_checkCircle_backgroundColor);

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this cell itself, and bind finds the layout's
        // children inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_media_grid_content, this, true);
        binding = ItemPhotoMediaGridContentBinding.bind(view);

        setOnClickListener(this);
    }

    private MediaItem media;
    private PreBindInfo preBindInfo;
    /**
     * Starts false, so a new cell draws the disabled wash until setCheckEnabled(true) is called.
     */
    private boolean checkEnabled;

    private void loadThumbnail() {
        SelectionConfig.getInstance().imageEngine.loadImageWithDrawable(getContext(),
                preBindInfo.position,
                preBindInfo.placeholder, binding.imageView, media.getUri());
    }

    private void bindDuration() {
        if (media.isVideo()) {
            binding.textView.setVisibility(VISIBLE);
            // duration is treated as milliseconds and truncated to whole seconds; 65,900 becomes
            // 65 and is shown as 01:05.
            binding.textView.setText(DateUtils.formatElapsedTime(media.duration / 1000L));
        } else {
            binding.textView.setVisibility(GONE);
        }
    }

    public void bindMedia(MediaItem item) {
        this.media = item;
        loadThumbnail();
        bindDuration();
    }

    public void setPreBindInfo(PreBindInfo info) {
        this.preBindInfo = info;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Painted after super.draw, so the color covers the thumbnail and every child across the
        // whole canvas.
        if (!checkEnabled) {
            canvas.drawColor(disabledColor);
        }
    }

    public MediaItem getMedia() {
        return media;
    }

    public static class PreBindInfo {
        int position;
        Drawable placeholder;
        RecyclerView.ViewHolder holder;

        public PreBindInfo(int position, Drawable placeholder, RecyclerView.ViewHolder holder) {
            this.position = position;
            this.placeholder = placeholder;
            this.holder = holder;
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is set only on this cell; preBindInfo must already be set or this throws.
        if (clickListener != null && v == this) {
            clickListener.onItemClick(binding.imageView, media, preBindInfo.holder);
        }
    }

    public interface OnMediaGridClickListener {
        void onItemClick(View thumbnail, MediaItem item,
                         RecyclerView.ViewHolder holder);
    }

    public void setCheckEnabled(boolean b) {
        // Redraws only when the value actually changes.
        if (checkEnabled != b) {
            checkEnabled = b;
            invalidate();
        }
    }

    public void setChecked(boolean b) {
        binding.overlayView.setSelected(b);
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
        clickListener = listener;
    }
}
