/*
 * Invite-friends screen: inflates its binding, sets up a three-column grid with the reward
 * adapter, and forwards its lifecycle to the presenter. The presenter answers through three calls.
 * showLinks stores the links response and reveals the share panel, showInviteUsers builds the
 * progress title and fills the adapter, and showLoadError reveals the share panel alone. Each
 * share button reads the stored response and falls back to a resource string when the response,
 * the channel or its link is missing, then logs a click event. Snapchat goes through a paste tip:
 * the button toggles it, OK copies the link and opens Snapchat, and onResume hides it again.
 */
package com.obtafen.android.app.mvp.invitefriend;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.response.GetAddFriendsLinksResponse;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.bottomSnackBar.BaseBottomSnackBar;
import com.obtafen.android.databinding.ActivityInviteFriendsNoUserNameBinding;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InviteFriendsWithoutUserNameActivity extends BaseTwoPInviteActivity implements InviteFriendsContract.View {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Stays null until showLinks runs, which is why every share handler checks for null before
     * reading it.
     */
    private GetAddFriendsLinksResponse linksResponse;
    private InviteFriendTestAdapter inviteAdapter;
    private InviteFriendsPresenter presenter;
    private BaseBottomSnackBar snackBar;
    private ActivityInviteFriendsNoUserNameBinding binding;

    private CountDownTimer countDownTimer;

    /**
     * Tapping the title's left button simply closes the screen.
     */
    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
        @Override
        public void onLeftClick() {
            finish();
        }
    };

    @Override
    public void showLinks(GetAddFriendsLinksResponse linksResponse) {
        // The share panel starts GONE in onCreate and becomes visible only once the links, or an
        // error, come back.
        this.linksResponse = linksResponse;
        binding.layoutShare.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * One snackbar is created lazily over the content view and reused, so its "Copied" message is
     * set only once.
     */
    public void showCopiedSnackBar() {
        if (findViewById(android.R.id.content) == null) {
            return;
        }

        if (snackBar == null) {
            snackBar = BaseBottomSnackBar.make(((ViewGroup) findViewById(android.R.id.content)));
            snackBar.setMessage("Copied");
        }
        snackBar.show();
    }

    @Override
    public void showInviteUsers(List<RelationUser> users, List<Integer> rewards) {
        // The progress area is shown even when no title can be built below.
        binding.layoutProgress.getRoot().setVisibility(View.VISIBLE);
        String title = "";
        // A title is built only when exactly three rewards exist; 0, 1 or 2 users pick a string
        // holding the next reward, e.g. rewards 10, 20, 30 with one user formats 20. Three or more
        // users leave the title empty. Both lists must be non-null here.
        if (rewards.size() == 3) {
            if (users.size() == 0) {
                title = ResourceUtil.getFormatString(2131952946, rewards.get(0));
            } else if (users.size() == 1){
                title = ResourceUtil.getFormatString(2131952947, rewards.get(1));
            } else if (users.size() == 2){
                title = ResourceUtil.getFormatString(2131952948, rewards.get(2));
            }
                // 将宝石之前的内容设置到title上
                if (title.contains("[")) {
                    int bracketIndex = title.indexOf("[");
                    String substring = title.substring(0, bracketIndex);
                    binding.layoutProgress.progressTitle.setText(substring);

                    Drawable gem = ContextCompat.getDrawable(this, 2131231827);
                    // getDrawable may return null, so bounds are set only when it exists;
                    // setCompoundDrawables accepts a null drawable.
                    if (gem != null) {
                        gem.setBounds(0, 0, DensityUtil.dp2px(20f), DensityUtil.dp2px(20f));
                    }
                    binding.layoutProgress.progressTitle.setCompoundDrawables(gem, null, null, null);
                }
        }

        // The adapter is refreshed whatever the reward count, and it blanks any missing reward.
        inviteAdapter.updateData(users, rewards);
    }

    @Override
    public void showLoadError() {
        // On error only the share panel appears, so sharing still works with fallback text while
        // the progress area stays hidden.
        binding.layoutShare.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInviteFriendsNoUserNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Hidden until the presenter reports either links or an error.
        binding.layoutShare.getRoot().setVisibility(View.GONE);

        inviteAdapter = new InviteFriendTestAdapter();
        // The span count of 3 matches the adapter's fixed three items, so the steps sit in a
        // single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.layoutProgress.recyclerView.setLayoutManager(gridLayoutManager);
        binding.layoutProgress.recyclerView.setAdapter(inviteAdapter);

        // The presenter must exist before onStart, which calls it without a null check.
        presenter = new InviteFriendsPresenter(this, this);
        presenter.onCreate();

        binding.titleView.setOnNavigationListener(navigationListener);
        binding.layoutShare.messenger.setOnClickListener(this::onMessengerlicked);
        binding.layoutShare.whatsapp.setOnClickListener(this::onWhatsAppClicked);
        binding.layoutShare.snapchat.setOnClickListener(this::onSnapchatClicked);
        binding.layoutShare.moreApps.setOnClickListener(this::onMoreAppsClicked);
        binding.layoutShare.copyUrl.setOnClickListener(this::onCopyUrlClicked);
        // The cancel button and the tip background both only hide the paste tip.
        binding.layoutShare.cancelPaste.setOnClickListener(v -> dismissPasteTip(v));
        binding.pasteOk.setOnClickListener(this::onPasteOkClicked);
        binding.pasteTipBackground.setOnClickListener(v -> dismissPasteHint(v));
    }

    private void dismissPasteTip(View v) {
        binding.pasteTip.setVisibility(View.GONE);
    }

    private void dismissPasteHint(View v) {
        binding.pasteTip.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The presenter clears its own references before being dropped, so callbacks still in
        // flight stop at isDetached.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
        // The timer is cancelled only if one was set.
        if (null != countDownTimer){
            countDownTimer.cancel();
        }
    }

    /**
     * Unlike the other channels, Messenger falls back to a fixed URL rather than the resource
     * text, and it shares the link alone, without the content text.
     */
    public void onMessengerlicked(View v) {
        if (linksResponse != null && linksResponse.getAddFriendMessenger() != null
                && !TextUtils.isEmpty(linksResponse.getAddFriendMessenger().getLink())) {
            ActivityUtil.shareToMessenger(this, linksResponse.getAddFriendMessenger().getLink());
        } else {
            ActivityUtil.shareToMessenger(this, "https://invite.example");
        }
        // 免费要钻石邀请渠道跟踪用户点击
        AnalyticsUtil.getInstance().logEvent("FREE_GEMS_CLICK", "source", "Messsenger");
        DwhAnalyticUtil.getInstance().logEvent("FREE_GEMS_CLICK", "source", "Messsenger");
        // If the Snapchat paste tip is open when another channel is chosen, a redirect result is
        // logged as well.
        if (binding.pasteTip.getVisibility() == View.VISIBLE) {
            AnalyticsUtil.getInstance().logEvent("INVITE_CLICK_SNAP", "result", "redirect");
        }
    }

    public void onMoreAppsClicked(View v) {
        if (linksResponse != null && linksResponse.getAddFriendMoreapps() != null) {
            if (!TextUtils.isEmpty(linksResponse.getAddFriendMoreapps().getLink())) {
                // The content text and link are joined with no separator.
                ActivityUtil.shareText(this, linksResponse.getAddFriendMoreapps().getContent() +
                        linksResponse.getAddFriendMoreapps().getLink());
            } else {
                ActivityUtil.shareText(this, ResourceUtil.getString(2131952499));
            }
        }else {
            ActivityUtil.shareText(this, ResourceUtil.getString(2131952499));
        }
        // 免费要钻石邀请渠道跟踪用户点击
        AnalyticsUtil.getInstance().logEvent("FREE_GEMS_CLICK", "source", "Other Apps");
        DwhAnalyticUtil.getInstance().logEvent("FREE_GEMS_CLICK", "source", "Other Apps");
        if (binding.pasteTip.getVisibility() == View.VISIBLE) {
            AnalyticsUtil.getInstance().logEvent("INVITE_CLICK_SNAP", "result", "redirect");
        }
    }

    public void onPasteCancel(View v) {
        binding.pasteTip.setVisibility(View.GONE);
    }

    public void onPasteCancelClicked(View v){
        binding.pasteTip.setVisibility(View.GONE);
    }

    /**
     * Copies the Snapchat link, or the fallback text, then opens Snapchat even when no clipboard
     * was available, and logs the copy and open result.
     */
    public void onPasteOkClicked(View v) {
        if (linksResponse != null && linksResponse.getAddFriendSnapchat() != null) {
            if (!TextUtils.isEmpty(linksResponse.getAddFriendSnapchat().getLink())) {
                // The clipboard service object is a subclass of this text-only ClipboardManager
                // type, so the cast holds.
                final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(linksResponse.getAddFriendSnapchat().getLink());
                }
            } else {
                final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(ResourceUtil.getString(2131952499));
                }
            }
        }else {
            final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setText(ResourceUtil.getString(2131952499));
            }
        }
        ActivityUtil.openSnapchat(this);
        //统计Snapchat的复制按钮点击数据
        AnalyticsUtil.getInstance().logEvent("INVITE_CLICK_SNAP", "result", "copy and open");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the tip on return, for example after coming back from Snapchat, so a stale tip is
        // not left open.
        if (binding.pasteTip.getVisibility() == View.VISIBLE) {
            binding.pasteTip.setVisibility(View.GONE);
        }
    }

    public void onSnapchatClicked(View v) {
        // If Snapchat is installed, the tip opens or closes on each tap; otherwise a long toast is
        // shown. The click is logged in both cases.
        if (DeviceUtil.isAppInstalled("com.snapchat.android")) {
            if (binding.pasteTip.getVisibility() == View.GONE) {
                binding.pasteTip.setVisibility(View.VISIBLE);
            } else {
                binding.pasteTip.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(CCApplication.getInstance(), ResourceUtil.getString(2131953728), Toast.LENGTH_LONG).show();
        }

        // 免费要钻石邀请渠道跟踪用户点击
        AnalyticsUtil.getInstance().logEvent("FREE_GEMS_CLICK", "source", "Snapchat");
        DwhAnalyticUtil.getInstance().logEvent("FREE_GEMS_CLICK", "source", "Snapchat");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start triggers a fresh load of links and invited users.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    /**
     * Copies the copy-channel link, or the fallback text, then confirms with the snackbar whether
     * or not a clipboard was available.
     */
    public void onCopyUrlClicked(View v){
        if (linksResponse != null && linksResponse.getAddFriendCopy() != null) {
            if (!TextUtils.isEmpty(linksResponse.getAddFriendCopy().getLink())) {
                final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(linksResponse.getAddFriendCopy().getLink());
                }
            } else {
                final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(ResourceUtil.getString(2131952499));
                }
            }
        }else {
            final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setText(ResourceUtil.getString(2131952499));
            }
        }
        showCopiedSnackBar();
        // 免费要钻石邀请渠道跟踪用户点击
        AnalyticsUtil.getInstance().logEvent("FREE_GEMS_CLICK", "source", "Copy URL");
        DwhAnalyticUtil.getInstance().logEvent("FREE_GEMS_CLICK", "source", "Copy URL");
    }

    /**
     * WhatsApp gets the content text followed by the link, or the fallback resource text when the
     * response, channel or link is missing.
     */
    public void onWhatsAppClicked(View v){
        if(linksResponse!=null && linksResponse.getAddFriendWhatsapp() !=null) {
            if (!TextUtils.isEmpty(linksResponse.getAddFriendWhatsapp().getLink())) {
                ActivityUtil.shareToWhatsApp(this, linksResponse.getAddFriendWhatsapp().getContent() +
                        linksResponse.getAddFriendWhatsapp().getLink());
            } else {
                ActivityUtil.shareToWhatsApp(this, ResourceUtil.getString(2131952499));
            }
        }else {
            ActivityUtil.shareToWhatsApp(this, ResourceUtil.getString(2131952499));
        }
        // 免费要钻石邀请渠道跟踪用户点击
        AnalyticsUtil.getInstance().logEvent("FREE_GEMS_CLICK", "source", "WhatsApp");
        DwhAnalyticUtil.getInstance().logEvent("FREE_GEMS_CLICK", "source", "WhatsApp");
        if (binding.pasteTip.getVisibility() == View.VISIBLE) {
            AnalyticsUtil.getInstance().logEvent("INVITE_CLICK_SNAP", "result", "redirect");
        }
    }
}
