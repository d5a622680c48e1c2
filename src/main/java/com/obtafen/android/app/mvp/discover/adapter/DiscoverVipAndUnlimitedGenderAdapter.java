/*
 * Supplies the pages of a looping banner carousel whose list mixes item types. getView picks a
 * layout from the runtime type of each element. An UnlimitedMatchProduct becomes an
 * unlimited-match purchase card, and a DiscoverGenderVipProduct becomes a VIP banner whose text
 * arrives later from VCPHelper. Anything else is cast to RegionVcpDesItem and drawn like
 * DiscoverRegionRollAdapter's pages. Taps reach the one Listener through onUnlimitedPurchased,
 * onVipClicked or onRegionSelected, and setProducts and setData both store the list and refresh
 * the pager.
 */
package com.obtafen.android.app.mvp.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.DiscoverGenderVipProduct;
import com.obtafen.android.app.data.RegionVcpDesItem;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.store.dialog.UnlimitedProductCard;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class DiscoverVipAndUnlimitedGenderAdapter extends LoopPagerAdapter {

    /**
     * Store products (VIP offer, unlimited match) and RegionVcpDesItem pages, in page order.
     */
    private List<?> products;
    private Listener listener;

    /**
     * Passes a null pager to the base; the public constructor ties the adapter to a RollPagerView.
     */
    protected DiscoverVipAndUnlimitedGenderAdapter() {
        super(null);
    }

    public DiscoverVipAndUnlimitedGenderAdapter(RollPagerView pagerView) {
        super(pagerView);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only narrows the element type for callers passing store products; the list is then handled
     * exactly as in setData.
     */
    public void setProducts(List<? extends StoreGemProduct> products) {
        setData(products);
    }

    public void setData(List<?> items) {
        // Keeps the caller's list itself, so changes to it show up only after a refresh.
        this.products = items;
        notifyDataSetChanged();
    }

    @Override
    public int getRealCount() {
        // The pager asks for a count when the adapter is set, before any products are given.
        return products == null ? 0 : products.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view;

        // A new page is inflated on every call; nothing is reused between positions.
        Object product = products.get(position);
        LayoutInflater inflator = LayoutInflater.from(container.getContext());

        if (product instanceof UnlimitedMatchProduct) {
            view = inflator.inflate(R.layout.view_layout_discover_banner_unlimited_match, container, false);
            UnlimitedProductCard rootView = new UnlimitedProductCard((ViewGroup) view.findViewById(R.id.combined_layout),
                    AppConstant.EnterSource.gender_banner_unlimited.getTag()
            );
            // The card is built around the combined_layout view with the gender_banner_unlimited
            // enter source, then bound to the product.
            rootView.bind(((UnlimitedMatchProduct) product), false);

            rootView.setListener(new UnlimitedProductCard.Listener() {
                @Override
                public void onPayClick(PayInfo payInfo) {
                    // The purchase goes to the listener first. The GENDER_BANNER_UNLIMITED event
                    // is reported after it, even when no listener is set.
                    if (listener != null) {
                        listener.onUnlimitedPurchased(payInfo);
                    }
                    StatisticUtils.event("GENDER_BANNER_UNLIMITED")
                            .report();
                }
            });

        } else if (product instanceof DiscoverGenderVipProduct) {
            view = inflator.inflate(R.layout.view_discover_gender_vip_banner, container, false);

            View videoBg = view.findViewById(R.id.video_bg);
            TextView videoDes = view.findViewById(R.id.video_des);

            videoBg.setVisibility(View.VISIBLE);

            // The description is filled when the configs come back. On error, or when the configs
            // or their tip are null, the text stays as the layout defines it.
            VCPHelper.getInstance().getVCPConfigs(new BaseGetObjectCallback<VCPConfigs>() {
                @Override
                public void onFetched(VCPConfigs result) {
                    if (result != null && result.getVcpTip() != null && videoDes != null) {
                        videoDes.setText(result.getVcpTip().getVcpGender());
                    }
                }

                @Override
                public void onError(String message) {

                }
            });

            // Sizes the span images to 20dp by 20dp, converted to pixels, on whatever spans
            // videoDes holds at this point.
            SpannableUtil.setSpanImageSize(videoDes, DensityUtil.dip2px(20),
                    DensityUtil.dip2px(20));

            // Unlike the region pages, this click has no fast-click filter.
            videoBg.setOnClickListener(this::onVipViewClicked);
        } else {
            // Any element that is neither product type must be a RegionVcpDesItem, or this cast
            // throws ClassCastException.
            RegionVcpDesItem regionItem = ((RegionVcpDesItem) product);

            view = inflator.inflate(R.layout.view_discover_video_chat_banner, container, false);

            View videoBg = view.findViewById(R.id.video_bg);
            TextView videoDes = view.findViewById(R.id.video_des);

            ImageView paintImg = view.findViewById(R.id.unlock_paint);
            View leftImg = view.findViewById(R.id.paint_left);
            View rightImg = view.findViewById(R.id.paint_right);

            videoDes.setText(regionItem.getDes());

            // This is the same split as in DiscoverRegionRollAdapter. Only the key "region_free"
            // gets the blue style and reports "region_free"; every other key reports
            // "region_discount" with its own key.
            if ("region_free".equals(regionItem.getKey())) {
                videoBg.setBackgroundColor(ResourceUtil.getColor(R.color.color_0099FF));
                paintImg.setImageResource(R.drawable.ic_banner_start_video);
                leftImg.setBackgroundResource(R.drawable.bg_banner_paint_left1);
                rightImg.setBackgroundResource(R.drawable.bg_banner_paint_right1);

                videoBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtil.isFastClick()) {
                            return;
                        }

                        // As with the other region branch, the event is reported only when a
                        // listener is set.
                        if (listener != null) {
                            StatisticUtils.event("VIDEO_REGION_BANNER_CLICK1")
                                    .report();
                            listener.onRegionSelected("region_free", regionItem.getKey());
                        }
                    }
                });
            } else {
                videoBg.setBackgroundColor(ResourceUtil.getColor(R.color.color_ED19CD));
                paintImg.setImageResource(R.drawable.bg_vip_banner_gem_icon);
                leftImg.setBackgroundResource(R.drawable.bg_banner_paint_left2);
                rightImg.setBackgroundResource(R.drawable.bg_banner_paint_right2);

                videoBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtil.isFastClick()) {
                            return;
                        }

                        if (listener != null) {
                            StatisticUtils.event("VIDEO_REGION_BANNER_CLICK2")
                                    .report();

                            listener.onRegionSelected("region_discount", regionItem.getKey());
                        }
                    }
                });
            }

            videoBg.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Method reference target for the VIP banner click; it forwards straight to the listener's
     * onVipClicked.
     */
    private void onVipViewClicked(View view) {
        listener.onVipClicked();
    }

    public interface Listener {
        void onVipClicked();

        void onRegionSelected(String regionType, String regionKey);

        void onUnlimitedPurchased(PayInfo payInfo);
    }
}
