/*
 * Drives a panel in the chat screen that shows an expired conversation. The constructor binds a
 * view that is already inflated and sends three clicks to notify methods. bind fills the price
 * rows and the message text, and show, hide and destroy switch the root view on or off. bind
 * writes the main price row at once, then asks CurrentUserHelper for the current user and fills a
 * second price row in its callback. The message comes from buildExpiredText, which picks from the
 * three id lists. A recover tap disables the primary button until the owner calls enableRecover.
 */
package com.obtafen.android.app.mvp.chatmessage.view;

import android.graphics.Paint;
import android.view.View;

import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.databinding.StubTextMatchConvoExpiredBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TextMatchConvoExpiredView implements BaseChatMessageView {

    private final StubTextMatchConvoExpiredBinding binding;
    private View rootView;
    private Listener listener;
    /**
     * Index 0 is always formatted with a day count and index 1 with a message count, both here and
     * in randomHeadline.
     */
    private List headlineIds = Arrays.asList(2131953091, 2131953093);
    /**
     * With ordinal true, one of the two suffixes is drawn at random on each call, so repeated
     * binds can show different text.
     */
    private List maleSuffixIds = Arrays.asList(2131953095, 2131953097);
    private List femaleSuffixIds = Arrays.asList(2131953094, 2131953096);
    /**
     * This is the price passed to onRecover; it stays 0 until a bind gets past its null guard.
     */
    private int currentPrice = 0;

    public TextMatchConvoExpiredView(View rootView) {
        this.rootView = rootView;
        binding = StubTextMatchConvoExpiredBinding.bind(rootView);
        // Each click goes through a notify method, which does nothing while no listener is set.
        binding.headline.setOnClickListener(this::onCloseClick);
        binding.primaryButton.setOnClickListener(this::onRecoverClick);
        binding.secondaryButton.setOnClickListener(this::onChatClick);
    }

    private void onCloseClick(View view) {
        notifyClose();
    }

    private void onRecoverClick(View view) {
        notifyRecover();
    }

    private void onChatClick(View view) {
        notifyChat();
    }

    @Override
    public void destroy() {
        // Once rootView is cleared, show and hide return early, so the panel cannot be shown
        // again; the binding is kept.
        hide();
        rootView = null;
    }

    /**
     * Two thresholds: at least 3 days old and at least 10 messages. Both reached: a random
     * headline, formatted with its own count. Only days: headline 0 with the day count. Only messages: headline 1
     * with the count. Neither: the suffix alone. With ordinal false, the suffix is always the
     * second entry of the gender's list. For example, 4 days with 3 messages gives headline 0
     * formatted with 4.
     */
    public String buildExpiredText(long createAt, int totalMsgCount, boolean ordinal, String gender) {

        long days = TimeUtil.getDaysSince(createAt);

        boolean msgReachLimited = totalMsgCount >= 10;

        if (days >= 3 && msgReachLimited) {
            if ("F".equals(gender)) {
                return ordinal ? randomHeadline(days, totalMsgCount) + "\n" + ResourceUtil.getString((Integer) femaleSuffixIds.get(new Random().nextInt(2)))
                        : randomHeadline(days, totalMsgCount) + "\n" + ResourceUtil.getString(2131953096);
            } else if ("M".equals(gender)) {
                return ordinal ? randomHeadline(days, totalMsgCount) + "\n" + ResourceUtil.getString((Integer) maleSuffixIds.get(new Random().nextInt(2)))
                        : randomHeadline(days, totalMsgCount) + "\n" + ResourceUtil.getString(2131953097);
            }
        } else if (days >= 3) {
            if ("F".equals(gender)) {
                return ordinal ? ResourceUtil.getFormattedString((Integer) headlineIds.get(0), days) + "\n" + ResourceUtil.getString((Integer) femaleSuffixIds.get(new Random().nextInt(2)))
                        : ResourceUtil.getFormattedString((Integer) headlineIds.get(0), days) + "\n" + ResourceUtil.getString(2131953096);
            } else if ("M".equals(gender)) {
                return ordinal ? ResourceUtil.getFormattedString((Integer) headlineIds.get(0), days) + "\n" + ResourceUtil.getString((Integer) maleSuffixIds.get(new Random().nextInt(2)))
                        : ResourceUtil.getFormattedString((Integer) headlineIds.get(0), days) + "\n" + ResourceUtil.getString(2131953097);
            }
        } else if (msgReachLimited) {
            if ("F".equals(gender)) {
                return ordinal ? ResourceUtil.getFormattedString((Integer) headlineIds.get(1), totalMsgCount) + "\n" + ResourceUtil.getString((Integer) femaleSuffixIds.get(new Random().nextInt(2)))
                        : ResourceUtil.getFormattedString((Integer) headlineIds.get(1), totalMsgCount) + "\n" + ResourceUtil.getString(2131953096);
            } else if ("M".equals(gender)) {
                return ordinal ? ResourceUtil.getFormattedString((Integer) headlineIds.get(1), totalMsgCount) + "\n" + ResourceUtil.getString((Integer) maleSuffixIds.get(new Random().nextInt(2)))
                        : ResourceUtil.getFormattedString((Integer) headlineIds.get(1), totalMsgCount) + "\n" + ResourceUtil.getString(2131953097);
            }
        } else {
            if ("F".equals(gender)) {
                return ordinal ? ResourceUtil.getString((Integer) femaleSuffixIds.get(new Random().nextInt(2))) : ResourceUtil.getString(2131953096);
            } else if ("M".equals(gender)) {
                return ordinal ? ResourceUtil.getString((Integer) maleSuffixIds.get(new Random().nextInt(2))) : ResourceUtil.getString(2131953097);
            }
        }
        // Reached only when gender is neither "F" nor "M", null included, whatever the day and
        // message counts.
        return "";
    }

    private String randomHeadline(long days, int totalMsgCount) {
        // A fresh index is drawn on each call, so the headline can change between binds. For 5
        // days and 12 messages this yields either headline 0 formatted with 5 or headline 1
        // formatted with 12; boxing as Object lets either the long or the int go to the formatter.
        int index = new Random().nextInt(2);
        Object count = index == 0 ? (Object) days : (Object) totalMsgCount;
        return ResourceUtil.getFormattedString((Integer) headlineIds.get(index), count);
    }

    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    public void bind(AppConfigInformation info, long createAt, int totalMsgCount, boolean ordinal, String gender) {
        // Without price config nothing is written, the subtitle included, so the view keeps
        // whatever an earlier bind set.
        if (info == null || info.getTextMatchConvoRecoverPrice() == null) {
            return;
        }

        int oldPrice = info.getTextMatchConvoRecoverPrice().getOriginal();
        currentPrice = info.getTextMatchConvoRecoverPrice().getPrice();
        // Discount case, e.g. original 100 and price 80: noteText shows the label and a gem tag,
        // timerText shows 100 struck through, and actionText shows 80. Otherwise noteText shows
        // the gem tag with the price, and timerText is hidden.
        if (currentPrice < oldPrice) {
            binding.noteText.setText(ResourceUtil.getString(2131953089) + " [gem] ");
            binding.timerText.setText(String.valueOf(oldPrice));
            binding.timerText.setVisibility(View.VISIBLE);
            binding.actionText.setText(" " + currentPrice);
            // OR-ing keeps the paint's existing flags and adds strike-through.
            binding.timerText.getPaint().setFlags(binding.timerText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            binding.noteText.setText("[gem] " + currentPrice);
            binding.timerText.setVisibility(View.GONE);
        }
        // Runs after both branches so the gem tag in whichever text was set gets replaced.
        SpannableUtil.replaceIconTags(binding.noteText);

        // The callback captures info and oldPrice; whether it runs before or after bind returns
        // depends on CurrentUserHelper. HiPlus users leave the second price row and the
        // secondaryButton visibility untouched.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (user.getIsHiPlus() || binding == null) {
                    return;
                }

                // Non-HiPlus users see a HiPlus row: the icon tag is replaced by a 20 dp drawable,
                // the original price is struck through in hintText, and the HiPlus price goes in
                // footerText.
                int hiPlusPrice = info.getTextMatchConvoRecoverPrice().getHiPlusPrice();
                binding.statusText.setText("[hiplus] " + ResourceUtil.getString(2131952107));
                SpannableUtil.replaceIconTagsWithDrawable(binding.statusText, 2131231448, DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(20.0F));
                binding.detailText.setText("[gem] ");
                binding.hintText.setText(String.valueOf(oldPrice));
                binding.footerText.setText(" " + String.valueOf(hiPlusPrice));
                binding.hintText.getPaint().setFlags(binding.hintText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                SpannableUtil.replaceIconTags(binding.detailText);

                binding.secondaryButton.setVisibility(info.isRemoveTextMatch() ? View.GONE : View.VISIBLE);
            }
        });

        binding.subtitle.setText(buildExpiredText(createAt, totalMsgCount, ordinal, gender));
        // extraText is set only for "F" or "M"; any other gender leaves its previous text.
        if ("F".equals(gender)) {
            binding.extraText.setText(ResourceUtil.getString(2131953090));
        } else if ("M".equals(gender)) {
            binding.extraText.setText(ResourceUtil.getString(2131953098));
        }
    }

    public void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public void notifyRecover() {
        if (listener != null) {
            // The button is disabled before calling out so a second tap cannot send a second
            // recover; only enableRecover turns it back on.
            binding.primaryButton.setClickable(false);
            listener.onRecover(currentPrice);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void enableRecover() {
        binding.primaryButton.setClickable(true);
    }

    public void show() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
    }

    public void notifyChat() {
        if (listener != null) {
            // The chat source is always this fixed string.
            listener.onChat("hi_im1");
        }
    }


    /**
     * Callbacks for the panel's three actions; onRecover receives the price stored by the last
     * successful bind.
     */
    public interface Listener {
        void onClose();

        void onRecover(int price);

        void onChat(String warSource);
    }
}
