/*
 * Shows launch notices as swipeable pages, each with an image from the cache directory, a line of
 * text and a page indicator. Before showing, the caller must set the notice information and the
 * main view, and should set the presenter and listener. showDialog pauses the presenter and
 * dismissDialog resumes it, while isStateSavedSafe asks the main view whether it is active.
 * onCreateDialog builds a full-screen, title-less, dimmed window, and onViewCreated fills the
 * pager from the notice list. Tapping a page hands its link to the listener and dismisses, and the
 * close button calls onClose first and then dismisses.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.AppLaunchNoticeInformation;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogAppNotificationBinding;

import java.io.File;
import java.util.List;

public class AppNotificationDialog extends BaseDialog {
    private LaunchNoticeAdapter adapter;
    private AppNoticeInformation noticeInformation;
    private DialogAppNotificationBinding binding;
    private Listener listener;
    private DiscoverContract.MainView mainView;
    private DiscoverContract.Presenter presenter;
    /**
     * Glide skips both the disk cache and the memory cache, so each page load reads the current
     * contents of the local file rather than a cached copy.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true);

    /**
     * Dereferences mainView without a check, so setMainView must be called before the base dialog
     * asks this question.
     */
    @Override
    protected boolean isStateSavedSafe() {
        return mainView.isActive();
    }

    /**
     * Resumes the presenter only on this path; the close button and page taps call dismiss
     * instead.
     */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (presenter != null) {
            presenter.resume();
        }
    }

    /**
     * The presenter is paused after the base class shows the dialog and stays paused until
     * dismissDialog runs.
     */
    @Override
    public void showDialog(FragmentManager manager) {
        super.showDialog(manager);
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_app_notification;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty full-size RelativeLayout serves as the window's content, and the real layout
        // comes from onCreateView.
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Darkens whatever is behind the dialog to 72 percent.
        dialog.getWindow().setDimAmount(0.72f);
        dialog.setContentView(relativeLayout);
        // A transparent background and a MATCH_PARENT size let the dialog layout fill the screen
        // without the platform's default frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutResId's layout, and the binding is attached to that
        // inflated view.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogAppNotificationBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 禁止点击外部取消
        setCancelableOnTouchOutside(false);
        // noticeInformation must already be set, because it is read here without a null check. A
        // null list leaves the pager without an adapter and the indicator in its inflated state.
        if (noticeInformation.getLaunchNoticeList() != null) {
            adapter = new LaunchNoticeAdapter(getContext(), noticeInformation.getLaunchNoticeList());
            binding.noticePager.setAdapter(adapter);
            binding.pageIndicator.setupWithViewPager(binding.noticePager, true);
            // The indicator appears only for two or more notices. With one notice it is INVISIBLE
            // rather than GONE, so the layout keeps its space.
            binding.pageIndicator.setVisibility(noticeInformation.getLaunchNoticeList().size() > 1 ? View.VISIBLE : View.INVISIBLE);
        }

        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        closeDialog();
    }

    /**
     * The listener is told about the close before the dialog is dismissed.
     */
    public void closeDialog() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    public void setNoticeInformation(@NonNull AppNoticeInformation noticeInformation) {
        this.noticeInformation = noticeInformation;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMainView(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Makes one page per notice on demand. Because instantiateItem returns the page view itself,
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    class LaunchNoticeAdapter extends PagerAdapter {

        private Context context;
        private List<AppLaunchNoticeInformation> noticeList;

        public LaunchNoticeAdapter(Context context, List<AppLaunchNoticeInformation> noticeList) {
            this.context = context;
            this.noticeList = noticeList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return noticeList != null ? noticeList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {
            // Inflates without attaching and then adds the page to the container by hand, as
            // PagerAdapter expects.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_discover_notice_item, container, false);
            container.addView(layout);
            final AppLaunchNoticeInformation notice = noticeList.get(position);
            // The image file is named from the notice version, so version 12 reads 12_notice.jpg
            // from the cache directory. If that file is missing, no image is loaded and only the
            // text shows.
            File file = new File(CCApplication.getInstance().getCacheDir(), notice.getVersion() + "_notice.jpg");
            if (file.exists()) {
                Glide.with(CCApplication.getInstance())
                        .load(file)
                        .apply(requestOptions)
                        .into((ImageView) layout.findViewById(R.id.notice_image_view));
            }
            ((TextView) layout.findViewById(R.id.notice_text_view)).setText(notice.getText());
            // The dialog is dismissed even when no listener is set, and the link is passed to the
            // listener as it stands.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNoticeClick(notice.getLink());
                    }
                    dismiss();
                }
            });

            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface Listener {
        void onNoticeClick(String link);

        void onClose();
    }
}
