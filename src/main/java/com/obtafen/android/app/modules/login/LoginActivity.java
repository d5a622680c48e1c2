/*
 * Drives the login screen. setupViews inflates the login-type stub into binding2, wires the
 * buttons and builds the clickable terms text, and initContent starts the presenter, which reports
 * back through onLoginTypesLoaded or onLoginChannelsLoaded. Both callbacks show the history-user
 * list when past logins exist, and otherwise show buttons for the reported types. Every login
 * button and history entry ends in showPolicyThenLogin, so the presenter's login call happens only
 * after the policy dialog's agree callback, followed by a tracked click event. binding2 is null
 * until setupViews runs, so every view callback depends on it having run first.
 */
package com.obtafen.android.app.modules.login;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.R;
import com.obtafen.android.app.data.HistoryLoginUser;
import com.obtafen.android.app.data.response.LoginChannel;
import com.obtafen.android.app.helper.login.LoginType;
import com.obtafen.android.app.mvp.login.BaseLoginActivity;
import com.obtafen.android.app.mvp.login.FirstPolicyDialog;
import com.obtafen.android.app.mvp.login.HistoryLoginAdapter;
import com.obtafen.android.app.mvp.login.LoginContract;
import com.obtafen.android.app.mvp.login.LoginPresenter;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.dialog.NewStyleSingleConfirmDialog;
import com.obtafen.android.databinding.LayoutLoginTypeBinding;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginActivity extends BaseLoginActivity implements LoginContract.View {
    private static final Logger logger = LoggerFactory.getLogger(LoginActivity.class);

    /**
     * Binding for the inflated login-type stub; assigned once in setupViews.
     */
    private LayoutLoginTypeBinding binding2;
    /**
     * Starts false, matching the collapsed state that showHistoryLogins sets up when there is more
     * than one type.
     */
    private boolean loginTypesExpanded;
    private NewStyleSingleConfirmDialog confirmDialog;
    /**
     * The extra channels from onLoginChannelsLoaded, held until the footer is tapped.
     */
    private List<LoginChannel> loginChannels;
    /**
     * The type order stored by showHistoryLogins and read by toggleLoginTypes.
     */
    private List<String> loginTypes;
    /**
     * Reset to false on each channel load; when true, a footer tap shows only the first button.
     */
    private boolean channelsRevealed = false;

    @Override
    public void setLoading(boolean loading) {
    }
    @Override
    protected void showLoading() {
        // Buttons are disabled before the base class shows loading; hideLoading re-enables all
        // three.
        binding2.secondButton.setClickable(false);
        binding2.firstButton.setClickable(false);
        super.showLoading();
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
        binding2.secondButton.setClickable(true);
        binding2.thirdButton.setClickable(true);
        binding2.firstButton.setClickable(true);
    }

    @Override
    public void onLoginTypesLoaded(List<String> types, List<HistoryLoginUser> loginUsers) {
        if (loginUsers != null && !loginUsers.isEmpty()) {
            showHistoryLogins(loginUsers, types);
        } else {
            // With no history users, types must be non-null. Any of "fbs", "sms" or "aks" turns on
            // the first button, and the description view follows "fb".
            binding2.secondButton.setVisibility(types.contains("fb") ? View.VISIBLE: View.GONE);
            binding2.thirdButton.setVisibility(types.contains("google") ? View.VISIBLE: View.GONE);
            boolean smsVisible = types.contains("fbs") || types.contains("sms") || types.contains("aks");
            binding2.firstButton.setVisibility(smsVisible ? View.VISIBLE: View.GONE);

            binding2.getRoot().setVisibility(View.VISIBLE);
            binding2.descriptionView.setVisibility(types.contains("fb") ? View.VISIBLE: View.GONE);
        }
    }

    @Override
    public void onLoginChannelsLoaded(List<LoginChannel> loginTypes, List<LoginChannel> moreChannels, List<HistoryLoginUser> loginUsers, List<String> order) {
        if (loginUsers != null && !loginUsers.isEmpty()) {
            showHistoryLogins(loginUsers, order);
        } else {
            // The footer shows only when extra channels exist. Those channels are stored for
            // showChannelsOnDemand, and only the primary channels, passed here as loginTypes, get
            // buttons now.
            channelsRevealed = false;

            boolean hasMoreChannels = moreChannels != null && !moreChannels.isEmpty();
            binding2.footerView.setVisibility(hasMoreChannels ? View.VISIBLE: View.GONE);

            loginChannels = moreChannels;

            updateChannelVisibility(loginTypes);
        }
    }

    @Override
    protected void setupViews() {
        // A ViewStub can be inflated only once, so setupViews must run a single time; binding
        // comes from the base class.
        binding2 = LayoutLoginTypeBinding.bind(binding.loginTypeStub.inflate());

        binding2.imageView.setOnClickListener(this::onSignupHelpClick);
        binding2.secondButton.setOnClickListener(this::onFacebookClick);
        binding2.firstButton.setOnClickListener(this::onPhoneClick);
        binding2.thirdButton.setOnClickListener(this::onGoogleClick);
        binding2.footerView.setOnClickListener(this::onMoreChannelsClick);
        binding2.titleView.setOnClickListener(this::onToggleLoginTypesClick);

        String termsOfServiceText = ResourceUtil.getString(R.string.terms_of_service);
        String privacyPolicyText = ResourceUtil.getString(R.string.privacy_policy);
        String content = ResourceUtil.getFormattedString(R.string.year_kda_sd_sdfddf, termsOfServiceText, privacyPolicyText);

        // indexOf finds the first occurrence of each text. Spans are added only if both texts are
        // found; otherwise the text shows without links.
        int termsOfServiceIndex = content.indexOf(termsOfServiceText);
        int privacyPolicyIndex = content.indexOf(privacyPolicyText);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
        if (termsOfServiceIndex != -1 && privacyPolicyIndex != -1) {
            spanBuilder.setSpan(new SpannableUtil.TermsServiceClickSpan(this, R.color.blue_card_start), termsOfServiceIndex, termsOfServiceIndex + termsOfServiceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new SpannableUtil.PrivacyPolicyClickSpan(this, R.color.blue_card_start), privacyPolicyIndex, privacyPolicyIndex + privacyPolicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight avoids a colored flash on tap, and LinkMovementMethod lets the
        // click spans receive taps.
        binding2.subtitleView.setHighlightColor(Color.TRANSPARENT);
        binding2.subtitleView.setText(spanBuilder);
        binding2.subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onSignupHelpClick(View view) {
        showSignupHelp();
    }

    private void onFacebookClick(View view) {
        loginWithFacebook();
    }

    private void onPhoneClick(View view) {
        loginWithPhone();
    }

    private void onGoogleClick(View view) {
        loginWithGoogle();
    }

    private void onMoreChannelsClick(View view) {
        showChannelsOnDemand();
    }

    private void onToggleLoginTypesClick(View view) {
        toggleLoginTypes();
    }

    /**
     * Maps the stored login type to a flow. The three phone-style types share the phone flow, and
     * any other enum value does nothing.
     */
    private void onHistoryLoginSelected(HistoryLoginUser user) {
        logger.debug("HistoryLoginAdapter =" + user.getLoginType());
        LoginType loginType = LoginType.fromType(user.getLoginType());
        switch (loginType) {
            case facebook -> loginWithFacebook();
            case Google -> loginWithGoogle();
            case accountKit, inHouse, fireBase -> loginWithPhone();
        }
    }

    private void showSignupHelp() {
        // The event is tracked before the help page opens.
        StatisticUtils.newEvent("SIGNUP_HELP_CLICK")
                .addParam("source", "login")
                .track();

        WebLauncher.openWebPage(this,
                "https://help.example/hc/en-001", "");
    }

    /**
     * The flag records whether all types are shown. When false, this tap shows all types, with
     * history hidden. When true: only the first type plus the account history. subList(0, 1) needs a non-empty
     * loginTypes; titleView is made visible only when order has more than one entry.
     */
    private void toggleLoginTypes() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (!loginTypesExpanded) {
            updateLoginButtons(loginTypes);
            binding2.titleView.setText(R.string.log_in_with);
            binding2.recyclerView.setVisibility(View.GONE);
        } else {
            updateLoginButtons(loginTypes.subList(0, 1));
            binding2.titleView.setText(R.string.login_with_other_accounts);
            binding2.recyclerView.setVisibility(View.VISIBLE);
        }
        // Reached only when the tap is not filtered as a double click, so filtered taps change
        // neither the views nor the flag.
        loginTypesExpanded = !loginTypesExpanded;
    }

    /**
     * Shows the history list and keeps order as loginTypes. With more than one type, the title
     * toggle appears and only the first type's button shows. With zero or one type, the title is
     * hidden and updateLoginButtons gets the whole list, so a null or empty order hides all three
     * buttons.
     */
    private void showHistoryLogins(List<HistoryLoginUser> loginUsers, List<String> order) {
        binding2.firstLayout.setVisibility(View.VISIBLE);

        loginTypes = order;
        binding2.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HistoryLoginAdapter adapter = new HistoryLoginAdapter(loginUsers, this::onHistoryLoginSelected);
        binding2.recyclerView.setAdapter(adapter);
        binding2.recyclerView.setVisibility(View.VISIBLE);

        int orderSize = order == null ? 0: order.size();
        if (orderSize > 1) {
            binding2.titleView.setVisibility(View.VISIBLE);
            updateLoginButtons(loginTypes.subList(0, 1));
        } else {
            binding2.titleView.setVisibility(View.GONE);
            updateLoginButtons(loginTypes);
        }
    }

    @Override
    protected void initContent() {
        presenter = new LoginPresenter(this, this);
        presenter.onCreate();
    }

    /**
     * Only turns buttons on, never off, so buttons for unlisted types keep their current
     * visibility. Types other than "google", "fb" and "sms" are ignored, and the root is shown
     * only for a non-empty list.
     */
    private void updateChannelVisibility(List<LoginChannel> moreChannels) {
        if (moreChannels != null && !moreChannels.isEmpty()) {
            for (LoginChannel channel : moreChannels) {
                switch (channel.getType()) {
                    case "google" -> binding2.thirdButton.setVisibility(View.VISIBLE);
                    case "fb" -> {
                        binding2.secondButton.setVisibility(View.VISIBLE);
                        binding2.descriptionView.setVisibility(View.VISIBLE);
                    }
                    case "sms" -> binding2.firstButton.setVisibility(View.VISIBLE);
                    default -> {
                    }
                }
            }
            binding2.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * All four views are set explicitly, so any type missing from the list is hidden. Each string
     * is matched with contains in the order sms, google, fb, and only its first match counts. For
     * example, ["fbs"] shows the second button, since "fbs" contains "fb" but not "sms".
     */
    private void updateLoginButtons(List<String> types) {
        boolean smsVisible = false;
        boolean fbVisible = false;
        boolean googleVisible = false;

        if (types != null && !types.isEmpty()) {
            for (String type : types) {
                if (type.contains("sms")) {
                    smsVisible = true;
                } else if (type.contains("google")) {
                    googleVisible = true;
                } else if (type.contains("fb")) {
                    fbVisible = true;
                }
            }
        }

        binding2.firstButton.setVisibility(smsVisible ? View.VISIBLE: View.GONE);
        binding2.secondButton.setVisibility(fbVisible ? View.VISIBLE: View.GONE);
        binding2.descriptionView.setVisibility(fbVisible ? View.VISIBLE: View.GONE);
        binding2.thirdButton.setVisibility(googleVisible ? View.VISIBLE: View.GONE);
    }

    /**
     * Login starts only from onAgreed; the dialog instance comes from the base class.
     */
    private void showPolicyThenLogin(int requestCode) {
        FirstPolicyDialog dialog = getFirstPolicyDialog();
        dialog.setListener(new FirstPolicyDialog.Listener() {

            @Override
            public void onAgreed() {
                loginByRequestCode(requestCode);
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    private void loginByRequestCode(int requestCode) {
        // Loading is shown first. The phone codes 60 and 87 hide it right after the presenter
        // call, while 59 and 61 leave it shown. Any other code calls no presenter method and
        // tracks the event with an empty click value.
        showLoading();

        String source = "";
        switch (requestCode) {
            case 60:
                presenter.phoneLogin();
                hideLoading();

                source = "phone";
                break;
            case 59:
                presenter.facebookLogin();
                source = "fb";
                break;
            case 61:
                presenter.googleLogin();
                source = "google";
                break;
            case 87:
                presenter.phoneLogin();
                hideLoading();
                source = "phone";
                break;

        }

        StatisticUtils.newEvent("LOGIN_PAGE_CLICK")
                .addParam("click", source)
                .track();
    }

    @Override
    public void showConfirmDialog() {
        getConfirmDialog().showDialog(getSupportFragmentManager());
    }

    /**
     * Built on first use and reused afterwards. The warning string is formatted with 18, and
     * onConfirm returns true with no other action.
     */
    public NewStyleSingleConfirmDialog getConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new NewStyleSingleConfirmDialog();

            String warning = ResourceUtil.getFormattedString(R.string.message_warning, 18);
            confirmDialog.setContent(null, warning, ResourceUtil.getString(R.string.confirm));
            confirmDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {

                @Override
                public void onCancel() {
                }

                @Override
                public boolean onConfirm() {
                    return true;
                }
            });
        }
        return confirmDialog;
    }

    /**
     * The three entry points pass 60 for phone, 59 for "fb" and 61 for "google", matching the
     * cases in loginByRequestCode.
     */
    public void loginWithPhone() {
        showPolicyThenLogin(60);
    }

    public void loginWithFacebook() {
        showPolicyThenLogin(59);
    }

    public void loginWithGoogle() {
        showPolicyThenLogin(61);
    }

    public void showChannelsOnDemand() {
        // Ignores double taps and always hides the footer. If channelsRevealed is true, only the
        // first button is shown. Otherwise the stored extra channels get their buttons, and a null
        // or empty list shows nothing more.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        binding2.footerView.setVisibility(View.GONE);
        if (channelsRevealed) {
            binding2.firstButton.setVisibility(View.VISIBLE);
        } else {
            updateChannelVisibility(loginChannels);
        }
    }
}
