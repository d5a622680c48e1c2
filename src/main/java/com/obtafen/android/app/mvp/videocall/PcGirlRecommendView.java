/*
 * LinearLayout that shows up to three recommended user cards. setPcGirlRecommendList hides the
 * view for an empty or null list. Otherwise it inflates three cards once, fills the first
 * min(size, 3) with avatar, name and call fee, and hides the rest. While the user holds a call
 * coupon, each card also shows the discounted fee. Tapping a card gives the matching list entry to
 * the registered listener.
 */
package com.obtafen.android.app.mvp.videocall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;

import java.util.List;

public class PcGirlRecommendView extends LinearLayout {

    public interface OnClickItemListener {
        void onItemClick(GetOldOtherUserV3Response data);
    }

    private OnClickItemListener clickListener;

    private RequestOptions requestOptions;

    public PcGirlRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void addItemViews() {
        // Cards are created only on the first call; later calls reuse the same three children.
        if (getChildCount() > 0) {
            return;
        }

        int marginRight = DensityUtil.dpToPx(4);
        // Starts from screen width and subtracts the padding, each dimension margin twice, and 4
        // dp on both sides of all three cards, then splits the rest three ways. Example: 1080 px
        // screen, no padding, dimensions 16 and 24 px, 4 dp = 12 px gives (1080-32-48-72)/3 = 309.
        int width = (int) ((WindowUtil.getScreenWidth() - getPaddingLeft() - getPaddingRight() - DensityUtil.getDimensionPixelSize(R.dimen.call_debrief_plus_margin) * 2
                - DensityUtil.getDimensionPixelSize(R.dimen.call_freetimes_margin) * 2 - marginRight * (3 * 2)) / 3.0);
        // The thumbnail keeps the ratio of the thumb-height dimension to 100 dp. Example: 400 px
        // against 300 px, at width 309, gives a height of 412.
        int height = (int) ((float) DensityUtil.getDimensionPixelSize(R.dimen.girl_card_thumb_image_view_height) / DensityUtil.dpToPx(100) * width);
        LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = marginRight;
        layoutParams.rightMargin = marginRight;
        for (int i = 0; i < 3; i++) {
            View childView = LayoutInflater.from(getContext()).inflate(R.layout.view_cc_pc_girl_card, null);
            View iconView = childView.findViewById(R.id.girlThumbNailImageView);
            iconView.getLayoutParams().width = width;
            iconView.getLayoutParams().height = height;
            // The tag stores the card's index (0 to 2), which onItemClicked reads back to choose
            // the list entry.
            childView.setTag(i);
            addView(childView, layoutParams);
        }
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        clickListener = listener;
    }

    private void onItemClicked(List<GetOldOtherUserV3Response> recommendations, View view) {
        if (clickListener != null) {
            // The index matches a valid entry because only the first min(size, 3) cards are
            // visible and clickable.
            int index = (int) view.getTag();
            clickListener.onItemClick(recommendations.get(index));
        }
    }

    public void setPcGirlRecommendList(List<GetOldOtherUserV3Response> recommendations) {
        if (recommendations == null || recommendations.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        addItemViews();
        // Glide options are built once and reused for every later list.
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .placeholder(R.drawable.default_image_4)
                    .error(R.drawable.default_image_4)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(8)));
        }
        // At most three entries are shown; any beyond that are ignored.
        int len = recommendations.size() > 3 ? 3 : recommendations.size();

        for (int i = 0; i < 3; i++) {
            View childView = getChildAt(i);
            if (i >= len) {
                childView.setVisibility(View.GONE);
                continue;
            } else {
                childView.setVisibility(View.VISIBLE);
            }

            GetOldOtherUserV3Response data = recommendations.get(i);
            ImageView iconView = childView.findViewById(R.id.girlThumbNailImageView);

            Glide.with(CCApplication.getInstance()).load(data.getMiniAvatar()).apply(requestOptions).into(iconView);

            ((TextView) childView.findViewById(R.id.girlThumbNailNameTextView)).setText(data.getFirstName());
            TextView subtitleTextView = childView.findViewById(R.id.girlThumbNailSubTitleTextView);
            String privateCallFee = ResourceUtil.getString(R.string.common_unit, data.getPrivateCallFee());
            subtitleTextView.setText(privateCallFee);

            // The coupon state is read again for each card.
            boolean hasTicket = CallCouponHelper.getInstance().hasTicket();
            if (hasTicket) {
                childView.findViewById(R.id.girlThumbNailBackImageView).setVisibility(View.VISIBLE);
                childView.findViewById(R.id.girlThumbNailLineView).setVisibility(View.VISIBLE);
                // With a coupon, the event label shows the discounted fee and the original fee is
                // recolored.
                String privateCallFee1 = ResourceUtil.getString(R.string.common_unit, CallCouponHelper.getInstance().applyDiscount(data.getPrivateCallFee()));
                ((TextView) childView.findViewById(R.id.girlThumbNailEventTextView)).setText(privateCallFee1);
                subtitleTextView.setTextColor(ResourceUtil.getColor(R.color.color_754E2C));
            } else {
                childView.findViewById(R.id.girlThumbNailBackImageView).setVisibility(View.GONE);
                childView.findViewById(R.id.girlThumbNailLineView).setVisibility(View.GONE);
                subtitleTextView.setTextColor(ResourceUtil.getColor(R.color.common_first_text_color));
            }
            // The click handler is replaced on each call, so it captures the current list.
            childView.setOnClickListener((v) -> {
                onItemClicked(recommendations, v);
            });

        }
    }
}
