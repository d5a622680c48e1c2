/*
 * Full-screen dialog that pages through a list of media items, with the owner's name and avatar
 * and a "current/total" counter. The caller must assign mediaItems, userName, avatarUrl and
 * position before the view is created, because onViewCreated reads them straight away.
 * onCreateDialog builds a dimmed, transparent, full-size window; onViewCreated fills the header,
 * attaches a pager adapter that makes one zoomable PhotoView per item, and moves to the start
 * page. A page-change listener keeps the counter in step with the page shown.
 */
package com.obtafen.android.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.widget.swipecard.card.HackyViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InsPhotoGalleryDialog extends BaseDialog {
    /**
     * Read without a null check at the first counter update and in getCount, so it must be set and
     * non-null before the view is created.
     */
    List<MediaItem> mediaItems;
    String userName;
    String avatarUrl;
    /**
     * Zero-based start page; the counter shows it plus one, so position 2 with five items reads
     * "3/5".
     */
    int position;

    /**
     * Filled by InsPhotoGalleryDialog_ViewBinding, which looks up the same ids and requires each
     * view to exist.
     */
    @BindView(2131364229)
    HackyViewPager mViewPager;
    @BindView(2131362416)
    CircleImageView mIvInsAvatar;
    @BindView(2131363783)
    TextView mTvInsName;
    @BindView(2131363782)
    TextView mTvInsIndicator;
    @BindView(2131362825)
    LinearLayout mLlTopBar;

    @Override
    protected int getLayoutResId() {
        return 2131558621;
    }

    @Override
    protected boolean isFullScreen() {
        // Only delegates, so the full-screen choice is whatever BaseDialog returns.
        return super.isFullScreen();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty full-size layout serves as the window's initial content.
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        ViewGroup.LayoutParams relativeLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayoutParams);

        Dialog dialog = new Dialog(getActivity(), 2132017160);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        // A dim of 0.8 on the 0 to 1 scale darkens the screen behind the dialog strongly.
        dialog.getWindow().setDimAmount(0.8f);
        // A transparent background keeps a default window background from showing around the
        // content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The animation style is set on the live attributes object of the window created above.
        dialog.getWindow().getAttributes().windowAnimations = 2132017420;
        return dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvInsName.setText(userName);
        ImageUtils.getInstance().loadImage(mIvInsAvatar, avatarUrl);
        mTvInsIndicator.setText((position + 1) + "/" + mediaItems.size());
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks for null here even though the start counter was already built from the
                // list.
                if (mediaItems != null) {
                    mTvInsIndicator.setText((position + 1) + "/" + mediaItems.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must follow setAdapter, because ViewPager ignores setCurrentItem while it has no adapter
        // or no pages.
        mViewPager.setCurrentItem(position);
    }

    /**
     * Builds pages on demand; the ViewPager decides which pages exist and destroys those it no
     * longer keeps.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mediaItems.size();
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Loads from the item's uri, which must be non-null because toString is called on it.
            ImageUtils.getInstance().loadImage(photoView, mediaItems.get(position).uri.toString());
            // The returned PhotoView is also the page's key object, which is why isViewFromObject
            // compares by identity.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
