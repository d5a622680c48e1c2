/*
 * Turns a list of store gem products into looping banner pages. Unlimited-match products get a
 * page with expiry text and two click targets; every other product gets a gem-pack page with
 * discount, gem count and price. Each one-life page puts its label in oneLifeTexts, and one shared
 * countdown listener rewrites every label on each tick. destroyItem takes a page's label out of
 * that list, so removed pages stop being updated. The listener stays registered with the helper
 * singleton until unregisterOneLifeListener is called, and all clicks go to the Listener.
 */
package com.obtafen.android.app.mvp.store.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.mvp.limittimestore.IDiscoverLimitProduct;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreBannerAdapter extends LoopPagerAdapter {

    /**
     * The adapter owns this list. setProducts replaces its contents instead of the reference, so
     * getView's index lookups always match getRealCount.
     */
    private List<StoreGemProduct> products = new ArrayList<>();

    private Listener listener;

    /**
     * Stays null until the first one-life page is built, then is reused for every later one-life
     * page.
     */
    private IDiscoverLimitProduct.Listener oneLifeListener;

    /**
     * Labels of one-life pages that are currently built. getView adds to it, destroyItem removes
     * from it, and the countdown listener writes into each entry.
     */
    private final List<TextView> oneLifeTexts = new ArrayList<>();

    public StoreBannerAdapter(RollPagerView rollPagerView) {
        super(rollPagerView);
    }

    /**
     * Does nothing if no one-life page was ever built. The field is not cleared, so a later bind
     * registers the same listener object again.
     */
    public void unregisterOneLifeListener() {
        if (oneLifeListener != null) {
            OneLifeLimitProductHelper.getInstance().removeListener(oneLifeListener);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Old entries are dropped before the new ones are copied in. A null list makes addAll throw a
     * NullPointerException.
     */
    public void setProducts(List<StoreGemProduct> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The label is looked up on the page that was just removed. If the page has no such label,
        // findViewById returns null; if the label was never tracked, it is not in the list. Either
        // way remove finds nothing to drop.
        TextView oneLifeText = ((View) object).findViewById(R.id.mOneLifeText);
        oneLifeTexts.remove(oneLifeText);
    }

    @Override
    public int getRealCount() {
        // getView indexes products with its position, so that position must stay below this size.
        return products.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The runtime type of the product picks the layout and the click callbacks.
        StoreGemProduct storeGemProduct = products.get(position);

        View view;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        if (storeGemProduct instanceof UnlimitedMatchProduct) {
            view = inflater.inflate(R.layout.item_unlimited_store_match_banner, container, false);
            final UnlimitedMatchProduct matchProduct = (UnlimitedMatchProduct) storeGemProduct;

            ImageView mBanner = view.findViewById(R.id.mBanner);
            TextView mExpTxt = view.findViewById(R.id.mExpTxt);
            TextView mContent = view.findViewById(R.id.mContent);

            mExpTxt.setText(ResourceUtil.formatString(R.string.store_unlimited_match_expire_desc, ResourceUtil.getString(R.string.expire_title), matchProduct.getExpireTimeFormat()));
            mContent.setText(matchProduct.getStorePrice());

            // The banner image has its own click listener and the whole page has another. A tap on
            // the image reports onMatchBannerClick; a tap anywhere else on the page reports
            // onUnlimitedMatchClick with the product.
            mBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.i(v);
                    if (listener != null) {
                        listener.onMatchBannerClick();
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.i(v);
                    if (listener != null) {
                        listener.onUnlimitedMatchClick(matchProduct);
                    }
                }
            });
        } else {
            view = inflater.inflate(R.layout.item_event_store_banner, container, false);

            TextView oneLifeText = view.findViewById(R.id.mOneLifeText);
            TextView mDiscount_percentage = view.findViewById(R.id.mDiscount_percentage);
            TextView bonusGem = view.findViewById(R.id.mBonusGem);
            TextView storePrice = view.findViewById(R.id.mStorePrice);

            mDiscount_percentage.setText(storeGemProduct.getDiscount());
            // Example: origin 100 and extra 0 show "100"; origin 100 and extra 20 show "100 + 20".
            if (storeGemProduct.getExtraGem() == 0) {
                bonusGem.setText(String.valueOf(storeGemProduct.getOriginGem()));
            } else {
                bonusGem.setText(storeGemProduct.getOriginGem() + " + " + storeGemProduct.getExtraGem());
            }

            storePrice.setText(String.valueOf(storeGemProduct.getStorePrice()));

            boolean isConstantOneLife = storeGemProduct.isConstantOneLife();
            // A one-life label shows only the base text until the first countdown tick replaces
            // it.
            if (isConstantOneLife) {
                oneLifeText.setText(R.string.one_limit_dialog);
                oneLifeText.setVisibility(View.VISIBLE);
                // Each bind inflates a new page, so each bind adds a new TextView here.
                oneLifeTexts.add(oneLifeText);

                // Only one listener exists per adapter. It updates the oneLifeText of every built
                // one-life page. addListener still runs on every bind of a one-life page.
                if (oneLifeListener == null) {
                    // Appends the remaining time behind a sand clock icon
                    oneLifeListener = new IDiscoverLimitProduct.Listener() {

                        @Override
                        public void onCountdownUpdate(String timeText) {
                            // TextUtils.isEmpty is true for both null and "", so such a tick
                            // leaves the labels unchanged.
                            if(TextUtils.isEmpty(timeText)) {
                                return;
                            }
                            for (TextView text : oneLifeTexts) {
                                // setText must run first, because replaceWithImage receives the
                                // TextView and not this string. It swaps the placeholder for the
                                // sand clock drawable, sized 14 by 17 dp.
                                String des = ResourceUtil.getString(R.string.one_limit_dialog)
                                        + "[sand_clock]"
                                        + timeText;
                                text.setText(des);
                                SpannableUtil.replaceWithImage(text, "[sand_clock]", R.drawable.ic_sand_center,
                                        DensityUtil.dp2px(14.0F), DensityUtil.dp2px(17.0F));
                            }
                        }

                        // Visibility and refresh events are ignored here; only the countdown text
                        // is shown.
                        @Override
                        public void onShowChanged(boolean visible) {
                        }

                        @Override
                        public void onRefreshed() {
                        }
                    };
                }
                OneLifeLimitProductHelper.getInstance().addListener(oneLifeListener);
            } else {
                // Labels of non-one-life pages are hidden and never added to oneLifeTexts, so the
                // countdown does not touch them.
                oneLifeText.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.i(v);

                    if (listener != null) {
                        listener.onProductClick(storeGemProduct);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Each callback runs only when a listener has been set with setListener.
     */
    public interface Listener {
        void onMatchBannerClick();

        void onUnlimitedMatchClick(UnlimitedMatchProduct product);

        void onProductClick(StoreGemProduct product);
    }
}
