/*
 * Screen for picking profile tags, driven by a ProfileTagContract presenter that is created in
 * onCreate and follows the activity's start, stop and destroy. It shows two flex-wrapped tag
 * lists: a main list and, in a header placed above it, a second list capped at one selection.
 * showTags fills them and shows the header's empty view only when a preset list is present;
 * changes from either list go through one shared listener to presenter.saveTags. The title's right
 * button shows loading and asks the presenter for tags, and a failed request closes the screen.
 */
package com.obtafen.android.app.mvp.profiletag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.obtafen.android.R;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.ActivityProfileTagBinding;

import java.util.List;

public class ProfileTagActivity extends BaseTwoPInviteActivity
        implements ProfileTagContract.View, CustomTitleView.OnNavigationListener {
    private ActivityProfileTagBinding binding;
    private ProfileTagContract.Presenter presenter;

    private ProfileTagAdapter adapter;
    private ProfileTagAdapter secondAdapter;

    private RecyclerView headerRecycler;
    private View headerView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityProfileTagBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter gets this activity as both context and view, and its onCreate runs before
        // the views below are set up.
        presenter = new ProfileTagPresenter(this, this);
        presenter.onCreate();

        // Inflated without a parent, so its layout params come from the wrapper that adds it as a
        // header.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_title_tag_empty, null);
        headerRecycler = headerView.findViewById(R.id.recycler);
        emptyView = headerView.findViewById(R.id.empty_view);

        binding.titleView.setOnNavigationListener(this);

        binding.recyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        adapter = new ProfileTagAdapter();
        // SmartRecyclerAdapter wraps the tag adapter so headerView scrolls as the first item above
        // the main tags.
        SmartRecyclerAdapter smartAdapter = new SmartRecyclerAdapter(adapter);
        smartAdapter.addHeaderView(headerView);
        binding.recyclerView.setAdapter(smartAdapter);
        adapter.setListener(tagListener);

        headerRecycler.setLayoutManager(new FlexboxLayoutManager(this));
        // Limit of 1 instead of the adapter's default of 5.
        secondAdapter = new ProfileTagAdapter(1);
        headerRecycler.setAdapter(secondAdapter);
        secondAdapter.setListener(tagListener);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        // Nulled so late listener callbacks and right-button taps skip the presenter.
        presenter = null;
        binding.titleView.setOnLongClickListener(null);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void showTags(List<ProfileTag> list, List<ProfileTag> preList) {
        binding.titleView.setRightDrawable(R.drawable.icon_question);

        // Confirm starts disabled each time tags are shown.
        setConfirmEnabled(false);

        if (adapter != null) {
            // The second argument is the adapter's event mode, true whenever the preset list is
            // non-empty.
            adapter.setTags(list, !ListUtil.isEmpty(preList));
        }

        // With no preset list the empty view is hidden and secondAdapter keeps its earlier tags;
        // otherwise it is shown and secondAdapter gets the preset list in event mode.
        if (ListUtil.isEmpty(preList)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            if (secondAdapter != null) {
                secondAdapter.setTags(preList, !ListUtil.isEmpty(preList));
            }
        }
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        // The disabled state is drawn at 48% opacity.
        float alpha = enabled ? 1f : 0.48f;
        binding.titleView.setRightButtonState(alpha, enabled);
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onRequestFailed() {
        // A failed request hides loading and closes the screen as if back were pressed.
        hideLoading();
        onBackPressed();
    }


    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {
        // Does nothing once the presenter has been released in onDestroy.
        if (presenter != null) {
            showLoading();
            presenter.loadTags();
        }
    }

    /**
     * Shared by both adapters, so a change in either list reaches the same presenter call.
     */
    private ProfileTagAdapter.Listener tagListener = new ProfileTagAdapter.Listener() {
        @Override
        public void onLimitReached(boolean eventMode) {
            ToastUtils.showToast(ResourceUtil.getString(R.string.already_selected_best_5));
        }

        @Override
        public void onSelectionChanged(List<ProfileTag> tags, boolean eventMode) {
            if (presenter != null) {
                presenter.saveTags(tags, eventMode);
            }
        }

        @Override
        public void onCannotDeselect() {
            ToastUtils.showToast(R.string.select_at_least_one);
        }
    };
}
