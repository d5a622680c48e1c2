/*
 * Shows the user's profile summary on a main-screen tab and turns taps on its rows into
 * navigation, analytics or presenter calls. A MePresenter lives from onCreate to onDestroy, gets
 * this fragment as its MeContract.View, and follows the fragment's start and stop. The view
 * binding lives only from onCreateView to onDestroyView, so every view callback and async result
 * checks it for null. Data is reloaded through presenter.loadAll, with false from onResume and
 * true from showLoggedOtherDeviceDialogIfNeeded. Every tap handler ends in a method that drops
 * repeated taps through DoubleClickUtil.
 */
package com.obtafen.android.app.mvp.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AbstractUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.SVipPlusExperimentHelper;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.profilename.ProfileNameActivity;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.NetworkUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.FragMeBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeFragment extends MainActivity.AbstractMainFragment implements MeContract.View {
    private static final Logger LOG = LoggerFactory.getLogger(MeFragment.class);

    private FragMeBinding binding;
    /**
     * True from onSaveInstanceState until the next onResume.
     */
    private boolean stateSaved;
    private MePresenter presenter;

    private int tabIndex = 0;
    /**
     * Last VIP flag given to updateVipIcons; openIconEntry passes it to the store as 1 or 0.
     */
    private boolean isVip = false;

    /**
     * Display flags from setDisplayTypes, sent as the type parameter of the name and age click
     * events; both are false until the first call.
     */
    private boolean nameTypeFlag;
    private boolean ageTypeFlag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate rather than onCreateView, so it survives the view being recreated
        // while the fragment lives.
        presenter = new MePresenter(getMainActivity(), this);
        presenter.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_me, container, false);
        binding = FragMeBinding.bind(view);
        return view;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cleared here so late callbacks find binding null and skip UI work instead of touching a
        // destroyed view.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        stateSaved = false;
        super.onResume();

        // Posting defers the load until the current main-thread work, including the rest of
        // resume, has finished.
        MainHandlerUtil.getInstance().post(this::refreshOnResume);
    }

    private void refreshOnResume() {
        // The fragment can be destroyed before the posted task runs, which leaves presenter null.
        if (presenter == null) {
            return;
        }
        LOG.debug("onResume()");
        presenter.loadAll(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
    }

    @Override
    public void onFragmentHidden() {
    }

    @Override
    public void showLoggedOtherDeviceDialogIfNeeded() {
        super.showLoggedOtherDeviceDialogIfNeeded();
        if (presenter == null) {
            return;
        }
        LOG.debug("onViewDidAppear()");
        presenter.loadAll(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    public void setBadgeCount(Integer badge) {
//        refresh count
        if (binding == null) {
            return;
        }
        // A null badge counts as 0, so the text reads 0 and the badge is hidden; a badge of 3
        // shows "3" and is visible.
        if (badge == null) {
            badge = 0;
        }
        binding.badgeText.setText(String.valueOf(badge));
        binding.badgeText.setVisibility(badge > 0 ? View.VISIBLE : View.GONE);
    }

    public void updateVipIcons(final boolean isSVip, final boolean isVip) {
        // Stored before the async config fetch, so openIconEntry sees the new value even if the
        // fetch fails.
        this.isVip = isVip;
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation response) {
                if (binding == null) {
                    return;
                }
                boolean enableVip = response.cnVipSwitch();

                // The entry shows when the config switch allows it or the user already holds
                // either VIP flag; for example, with the switch off and isSVip true it still
                // shows.
                boolean enableVipEntry = enableVip || isVip || isSVip;

                binding.vipIcon.setVisibility(enableVipEntry ? View.VISIBLE : View.GONE);

                // isVip takes priority over isSVip, and when neither is set the third icon is
                // chosen.
                int vipIcon = isVip ? 2131232283 : (isSVip ? 2131232286 : 2131232285);
                binding.vipIcon.setImageResource(vipIcon);
                int icon = isVip ? 2131232276 : 2131232277;
                binding.vipBanner.bannerIcon.setImageResource(icon);
                binding.vipBanner.getRoot().setVisibility(enableVipEntry ? View.VISIBLE : View.GONE);

                // In the experiment variant the banner title is a format string, chosen by isVip
                // and filled with one common string argument; otherwise it is a fixed title.
                if (SVipPlusExperimentHelper.getInstance().isExperimentVariant()) {
                    String bannerText = isVip ? ResourceUtil.getFormattedString(2131953457, ResourceUtil.getString(2131953328)) : ResourceUtil.getFormattedString(2131953491, ResourceUtil.getString(2131953328));
                    binding.vipBanner.bannerTitle.setText(bannerText);
                } else {
                    binding.vipBanner.bannerTitle.setText(ResourceUtil.getString(2131953945));
                }

                // Nested fetch. binding is null if the view was never created or is destroyed.
                VCPHelper.getInstance().getVCPSubsInfo(new BaseGetObjectCallback<VCPSubsInfo>() {
                    @Override
                    public void onFetched(VCPSubsInfo response) {
                        if (binding == null) {
                            return;
                        }

                        if (response != null) {
                            // The hint count prefers the SVip description list size and falls back
                            // to the descriptions array length; the hint is left unchanged when
                            // neither exists. For example, a list of 4 entries formats with 4.
                            if (response.getSVipDescriptionList() != null) {
                                binding.vipBanner.bannerHint.setText(ResourceUtil.getFormattedString(2131953148, response.getSVipDescriptionList().size()));
                            } else if (response.getDescriptions() != null) {
                                binding.vipBanner.bannerHint.setText(ResourceUtil.getFormattedString(2131953148, response.getDescriptions().length));
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }

            // Errors from either fetch are ignored, leaving whatever the views showed before.
            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void showUserInfo(OldUser user) {
        LOG.debug("onUserInfoInit user = {}", user.getIntroduction());
        if (binding == null) {
            return;
        }
        // No animation and a center crop, with the default avatar shown while the mini avatar
        // loads.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .placeholder(AbstractUser.getDefaultAvatar());

        // Glide is tied to this fragment, so the request follows the fragment's lifecycle.
        Glide.with(MeFragment.this).load(user.getMiniAvatar())
                .apply(options)
                .into(binding.avatarImage);

        binding.nameText.setText(user.getFirstName());
        // Prefixed with a comma so it reads after the name; an age of 25 shows ", 25".
        binding.ageText.setText(", " + (user.getAge()));
        binding.genderIcon.setImageResource(user.getGenderIconSelected());
        binding.matchScoreText.setText(String.valueOf(user.getMatchScore()));
        binding.moneyText.setText(String.valueOf(user.getMoney()));

        // The frame is shown only when a decorator exists with a non-empty frame URL; otherwise it
        // is hidden, which clears any frame from an earlier bind.
        if (user.getUserAvatarDecorator() != null && !TextUtils.isEmpty(user.getUserAvatarDecorator().getFrameUrl())) {
            ImageUtils.getInstance().load(binding.avatarFrame, user.getUserAvatarDecorator().getFrameUrl());
            binding.avatarFrame.setVisibility(View.VISIBLE);
        } else {
            binding.avatarFrame.setVisibility(View.GONE);
        }

        // For example, uid 1234 shows "ID:1234".
        binding.uidText.setText("ID:" + user.getUid());

        binding.matchCounterLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onViewCreated, once binding exists. The handlers reach these targets: the avatar
     * and profile rows both open profile editing, the discover row calls presenter.openSettings,
     * the match counter calls presenter.copyUid, and the name and age rows only send analytics.
     */
    private void bindClickListeners() {
        binding.avatarLayout.setOnClickListener(this::onAvatarClick);
        binding.profileLayout.setOnClickListener(this::onProfileClick);
        binding.discoverLayout.setOnClickListener(this::onDiscoverClick);
        binding.settingsLayout.setOnClickListener(this::onSettingsClick);
        binding.missionRewardLayout.setOnClickListener(this::onMissionRewardClick);
        binding.nameEntryLayout.setOnClickListener(this::onNameEntryClick);
        binding.vipIcon.setOnClickListener(this::onIconEntryClick);
        binding.matchCounterLayout.setOnClickListener(this::onMatchCounterClick);
        binding.nameText.setOnClickListener(this::onNameRowClick);
        binding.ageText.setOnClickListener(this::onAgeRowClick);
        binding.vipBanner.getRoot().setOnClickListener(this::onBannerClick);
        binding.walletEntry.getRoot().setOnClickListener(this::onWalletClick);
    }

    private void onAvatarClick(View view) {
        openSettingsPage();
    }

    private void onProfileClick(View view) {
        openBanner();
    }

    private void onBannerClick(View view) {
        openBannerPage();
    }

    private void onWalletClick(View view) {
        openWallet();
    }

    private void onDiscoverClick(View view) {
        openDiscover();
    }

    private void onSettingsClick(View view) {
        openSettings();
    }

    private void onMissionRewardClick(View view) {
        openMissionReward();
    }

    private void onNameEntryClick(View view) {
        openNameEdit();
    }

    private void onIconEntryClick(View view) {
        openIconEntry();
    }

    private void onMatchCounterClick(View view) {
        openMatchDetail();
    }

    private void onNameRowClick(View view) {
        trackNameClick();
    }

    private void onAgeRowClick(View view) {
        trackAgeClick();
    }

    public void trackAgeClick() {
        if (DoubleClickUtil.isDoubleClick()) return;

        // The type parameter carries ageTypeFlag from setDisplayTypes as "true" or "false".
        StatisticUtils.event("PROFILE_AGE_CLICK")
                .param("source", "me")
                .param("type", String.valueOf(ageTypeFlag))
                .send();
    }

    public void openMatchDetail() {
        if (DoubleClickUtil.isDoubleClick()) return;
        presenter.copyUid();
    }

    public void openMissionReward() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        ActivityUtil.openMissionReward(getActivity(), AppConstant.MissionRewardEnterSource.me);
    }

    public void openSettingsPage() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Uses getContext, where openBanner uses getActivity for the same edit-profile page.
        ActivityUtil.openEditProfile(getContext(), "me");
    }

    public void openDiscover() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        presenter.openSettings();
    }

    public void openWallet() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        ActivityUtil.openRedeemInfo(getActivity(), "me");
    }

    public void trackNameClick() {
        if (DoubleClickUtil.isDoubleClick()) return;

        StatisticUtils.event("PROFILE_NAME_CLICK")
                .param("source", "me")
                .param("type", String.valueOf(nameTypeFlag))
                .send();
    }

    public void openBanner() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        ActivityUtil.openEditProfile(getActivity(), "me");
    }

    public void openNameEdit() {
        // Offline taps do nothing and show no message.
        if (!NetworkUtil.isConnected()) {
            return;
        }
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        ActivityUtil.openActivity(getActivity(), ProfileNameActivity.class);
    }

    public void openSettings() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        ActivityUtil.openSetting(getActivity());
    }

    public void openBannerPage() {
        if (DoubleClickUtil.isDoubleClick()) return;
        ActivityUtil.openVcpStoreSimple(getActivity(), "me_banner", false, 0);
    }

    public void openIconEntry() {
        if (DoubleClickUtil.isDoubleClick()) return;
        // The last argument is 1 for a VIP user and 0 otherwise; the banner entry always passes 0.
        ActivityUtil.openVcpStoreSimple(getActivity(), "me_icon", false, isVip ? 1 : 0);
    }

    @Override
    public void setDisplayTypes(boolean nameTypeFlag, boolean ageTypeFlag) {
        this.nameTypeFlag = nameTypeFlag;
        this.ageTypeFlag = ageTypeFlag;

        // ME_SHOW is logged on every call, with both flags as strings.
        StatisticUtils.event("ME_SHOW")
                .param("name_type", String.valueOf(nameTypeFlag))
                .param("age_type", String.valueOf(ageTypeFlag))
                .send();
    }

    @Override
    public void openStorePage() {
        // Unlike the tap handlers, this has no double-click guard.
        ActivityUtil.openStoreFromFragment(this, AppConstant.EnterSource.me, StoreTip.common, false, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
    }
}
