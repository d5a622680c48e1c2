/*
 * Supplies the page view for image banners: each page is a bare ImageView that fills the pager and
 * crops its picture to fill it. Subclasses only bind data to that view.
 */
package common.modules.banner2.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import common.modules.banner2.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages that are one picture each; the subclass loads the picture in onBindView.
 */
public abstract class BannerImageAdapter<T> extends BannerAdapter<T, BannerImageHolder> {

    public BannerImageAdapter(List<T> datas) {
        super(datas);
    }

    public BannerImageAdapter(List<T> datas, boolean infiniteLoop) {
        super(datas, infiniteLoop);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // ViewPager2 requires every page to fill it and throws otherwise, hence MATCH_PARENT on
        // both axes.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Scales the picture to cover the whole page and crops the overflow, so pages of any
        // aspect ratio are never letterboxed.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }
}
