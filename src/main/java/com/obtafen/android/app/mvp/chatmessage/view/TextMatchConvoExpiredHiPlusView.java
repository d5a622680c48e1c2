/*
 * Drives the stub view that offers to recover an expired text-match conversation. It shows the
 * original price struck through beside the Hi Plus price, fills a subtitle chosen from the day
 * count, the message count and the partner's gender, and reports delete and recover taps to a
 * Listener. The constructor binds the inflated view, wires the headline to delete and wires the
 * primary button to recover. Callers set a listener, call bindRecoverInfo to fill in the prices
 * and text, and show or hide the root view. A recover tap disables the button until enableRecover
 * is called, and after destroy the show and hide calls do nothing.
 */
package com.obtafen.android.app.mvp.chatmessage.view;

import android.graphics.Paint;
import android.view.View;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.databinding.StubTextMatchConvoExpiredHiPlusBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TextMatchConvoExpiredHiPlusView implements BaseChatMessageView {
    private final StubTextMatchConvoExpiredHiPlusBinding binding;
    /**
     * Index 0 is formatted with the day count and index 1 with the message count. The lists are
     * indexed through nextInt(2), so each one must keep at least two entries.
     */
    private List titleResIds = Arrays.asList(new Integer[]{Integer.valueOf(2131953091), Integer.valueOf(2131953093)});
    /**
     * When the suffix flag is set, a suffix is picked from this list at random. Otherwise the
     * fixed resource used is this list's second entry, and the same holds for the female list.
     */
    private List maleSuffixResIds = Arrays.asList(new Integer[]{Integer.valueOf(2131953095), Integer.valueOf(2131953097)});
    private List femaleSuffixResIds = Arrays.asList(new Integer[]{Integer.valueOf(2131953094), Integer.valueOf(2131953096)});
    private Listener listener;
    private View rootView;
    /**
     * Holds the Hi Plus price from the last complete bindRecoverInfo. It stays 0 if that never ran
     * or returned early, and notifyRecover reports it.
     */
    private int hiPlusPrice = 0;

    public interface Listener {
        void onDelete();

        void onRecover(int price);
    }

    public TextMatchConvoExpiredHiPlusView(View inflated) {
        this.rootView = inflated;
        binding = StubTextMatchConvoExpiredHiPlusBinding.bind(inflated);
        // A tap on the headline, not a separate button, starts the delete path.
        binding.headline.setOnClickListener(v -> onDeleteClick(v));
        binding.primaryButton.setOnClickListener(v -> onRecoverClick(v));
    }

    private void onDeleteClick(View v) {
        notifyDelete();
    }

    private void onRecoverClick(View v) {
        notifyRecover();
    }

    /**
     * The thresholds are at least 3 days and at least 10 messages. With both met, a random title
     * is formatted with its matching count. For example, 5 days and 4 messages gives title 0 formatted with 5, then
     * a newline and a suffix. Any gender other than "F" or "M", null included, returns an empty
     * string.
     */
    public String buildMessage(long oldConversationCreatedTime, int oldConversationMessageCount, boolean oldConversationIsSuffix, String partnerGender) {
        long dayCount = TimeUtil.getDaysSince(oldConversationCreatedTime);
        boolean isMessageCountEnough = oldConversationMessageCount >= 10;
        String convoMsgStr = "";
        if (dayCount >= 3L && isMessageCountEnough) {
            //消息数和时长都达到要求
            if ("F".equals(partnerGender)) {
                // E.g. 4 days and 12 messages with "F" gives a random title from buildBothTitle, a
                // newline and a female suffix that is random only if the flag is set.
                convoMsgStr = oldConversationIsSuffix ? buildBothTitle(dayCount, oldConversationMessageCount) + "\n" + ResourceUtil.getString((Integer) femaleSuffixResIds.get(new Random().nextInt(2))) : buildBothTitle(dayCount, oldConversationMessageCount) + "\n" + ResourceUtil.getString(2131953096);
            } else if ("M".equals(partnerGender)) {
                convoMsgStr = oldConversationIsSuffix ? buildBothTitle(dayCount, oldConversationMessageCount) + "\n" + ResourceUtil.getString((Integer) maleSuffixResIds.get(new Random().nextInt(2))) : buildBothTitle(dayCount, oldConversationMessageCount) + "\n" + ResourceUtil.getString(2131953097);
            }
        } else if (dayCount >= 3L) {
            //仅时长达到要求
            if ("F".equals(partnerGender)) {

                convoMsgStr = oldConversationIsSuffix ? ResourceUtil.getFormatString((Integer) titleResIds.get(0), dayCount) + "\n" + ResourceUtil.getString((Integer) femaleSuffixResIds.get(new Random().nextInt(2))) : ResourceUtil.getFormatString((Integer) titleResIds.get(0), dayCount) + "\n" + ResourceUtil.getString(2131953096);
            } else if ("M".equals(partnerGender)) {
                convoMsgStr = oldConversationIsSuffix ? ResourceUtil.getFormatString((Integer) titleResIds.get(0), dayCount) + "\n" + ResourceUtil.getString((Integer) maleSuffixResIds.get(new Random().nextInt(2))) : ResourceUtil.getFormatString((Integer) titleResIds.get(0), dayCount) + "\n" + ResourceUtil.getString(2131953097);
            }
        } else if (isMessageCountEnough) {
            //仅消息数达到要求
            if ("F".equals(partnerGender)) {
                // Only the message count is met here, so title 1 is formatted with the count: 2
                // days and 15 messages gives title 1 with 15.
                convoMsgStr = oldConversationIsSuffix ? ResourceUtil.getFormatString((Integer) titleResIds.get(1), oldConversationMessageCount) + "\n" + ResourceUtil.getString((Integer) femaleSuffixResIds.get(new Random().nextInt(2))) : ResourceUtil.getFormatString((Integer) titleResIds.get(1), oldConversationMessageCount) + "\n" + ResourceUtil.getString(2131953096);
            } else if ("M".equals(partnerGender)) {
                convoMsgStr = oldConversationIsSuffix ? ResourceUtil.getFormatString((Integer) titleResIds.get(1), oldConversationMessageCount) + "\n" + ResourceUtil.getString((Integer) maleSuffixResIds.get(new Random().nextInt(2))) : ResourceUtil.getFormatString((Integer) titleResIds.get(1), oldConversationMessageCount) + "\n" + ResourceUtil.getString(2131953097);
            }
        } else {
            //都未达到要求
            if ("F".equals(partnerGender)) {
                // With neither threshold met, only a suffix comes back, with no title or newline.
                // E.g. 1 day, 2 messages, "M" and the flag false give just the fixed male suffix.
                convoMsgStr = oldConversationIsSuffix ? ResourceUtil.getString((Integer) femaleSuffixResIds.get(new Random().nextInt(2))) : ResourceUtil.getString(2131953096);
            } else if ("M".equals(partnerGender)) {
                convoMsgStr = oldConversationIsSuffix ? ResourceUtil.getString((Integer) maleSuffixResIds.get(new Random().nextInt(2))) : ResourceUtil.getString(2131953097);
            }
        }
        return convoMsgStr;
    }

    private String buildBothTitle(long dayCount, int messageCount) {
        // A new Random is made on each call, so binding the same conversation again can show
        // either title. A 0 picks the day title and a 1 picks the message title.
        int index = new Random().nextInt(2);
        return index == 0 ? ResourceUtil.getFormatString((Integer) titleResIds.get(0), dayCount) : ResourceUtil.getFormatString((Integer) titleResIds.get(1), messageCount);
    }

    public void hide() {
        // rootView is null after destroy, so this and show do nothing from then on.
        if (rootView == null) return;
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        hide();
        // The binding and listener are still held after this, so the button click handlers can
        // still reach the listener.
        rootView = null;
    }

    public void bindRecoverInfo(AppConfigInformation appConfig, long oldConversationCreatedTime, int oldConversationMessageCount, boolean oldConversationIsSuffix, String partnerGender) {
        // With no config or no recover price, nothing is bound, and the previous text and
        // hiPlusPrice stay as they were.
        if (appConfig == null || appConfig.getTextMatchConvoRecoverPrice() == null) return;

        //价格
        final int price = appConfig.getTextMatchConvoRecoverPrice().getOriginal();
        hiPlusPrice = appConfig.getTextMatchConvoRecoverPrice().getHiPlusPrice();
        // SpannableUtil.applyIconSpan is applied to this same field below, after its text is set
        // here.
        binding.hintText.setText("[gem] ");
        // timerText shows the original price, while noteText shows the Hi Plus price with a
        // leading space.
        binding.timerText.setText(String.valueOf(price));
        // Strike-through is added to the existing paint flags.
        binding.timerText.getPaint().setFlags(binding.timerText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.noteText.setText(" " + hiPlusPrice);
        SpannableUtil.applyIconSpan(binding.hintText);
        //文案
        binding.subtitle.setText(buildMessage(oldConversationCreatedTime, oldConversationMessageCount, oldConversationIsSuffix, partnerGender));
    }

    public void notifyDelete() {
        // Taps that come before setListener are dropped silently.
        if (listener != null) {
            listener.onDelete();
        }
    }

    public void notifyRecover() {
        if (listener != null) {
            // The button stays unclickable until enableRecover is called, which blocks repeat
            // recover taps. With no listener the tap does nothing and the button stays clickable.
            binding.primaryButton.setClickable(false);
            listener.onRecover(hiPlusPrice);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void enableRecover() {
        // This is the only call that undoes the lock set in notifyRecover.
        binding.primaryButton.setClickable(true);
    }

    public void show() {
        if (rootView == null) return;
        rootView.setVisibility(View.VISIBLE);
    }
}
