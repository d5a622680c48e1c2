/*
 * Shows the about screen: the current user's id, a horizontal row of social media icons from the
 * app config, and two rows that open the privacy and terms pages in the in-app web view. onCreate
 * builds the views and the adapter. The presenter, started in onStart, sends data back through
 * showUserId and showAppConfig. The adapter must exist before showAppConfig runs, because that
 * method returns early without it.
 */
package com.obtafen.android.app.mvp.about;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.R;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.MediaLink;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActAboutInfoBinding;

public class AboutInfoActivity extends BaseTwoPInviteActivity implements AboutInfoContract.View {
    private ActAboutInfoBinding binding;
    private AboutInfoPresenter presenter;
    private MediaLinkAdapter mediaLinkAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActAboutInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter's onCreate does nothing, and data only arrives after onStart, by which
        // time setupRecyclerView has already run.
        presenter = new AboutInfoPresenter(this, this);
        presenter.onCreate();

        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        setupRecyclerView();

        binding.primaryLayout.setOnClickListener(this::onPrivacyClick);
        binding.secondaryLayout.setOnClickListener(this::onTermsClick);
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first so that its late callbacks find no view, then the field is
        // cleared so nothing calls into it after destroy.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void showUserId(long userId) {
        binding.secondText.setText(DeviceUtil.formatUid(userId));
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
    public void showAppConfig(AppConfigInformation config) {
        // Skips the update if a callback arrives before the views or the adapter have been built.
        if (binding == null || mediaLinkAdapter == null) {
            return;
        }

        // Any missing level (no config, no media link block or an empty list) hides the whole
        // section. This includes the error path, where the presenter passes null.
        if (config == null
                || config.getMediaAppLink() == null
                || ListUtil.isEmpty(config.getMediaAppLink().getAboutMediaLink())) {
            binding.contentLayout.setVisibility(View.GONE);
        } else {
            mediaLinkAdapter.setLinks(config.getMediaAppLink().getAboutMediaLink());
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // true makes each icon take an equal share of the screen width instead of a fixed right
        // margin.
        mediaLinkAdapter = new MediaLinkAdapter(true);
        mediaLinkAdapter.setListener(new MediaLinkAdapter.Listener() {
            @Override
            public void onItemClick(MediaLink link) {
                // The second argument is a fixed source tag passed along with the tapped link.
                ActivityUtil.openSocialMedia(link, "about_hay");
            }
        });
        binding.recyclerView.setAdapter(mediaLinkAdapter);
    }

    private void onPrivacyClick(View view) {
        // Ignores a tap that comes too soon after another, so the web page is not opened twice.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        WebLauncher.open(this, "https://www.company.example/privacy.html", ResourceUtil.getString(R.string.about_privacy));
    }

    private void onTermsClick(View view) {
        // Same fast-click guard as the privacy row.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        WebLauncher.open(this, "https://www.company.example/terms.html", ResourceUtil.getString(R.string.about_terms));
    }
}
