/*
 * Shows a list of report reasons as a dialog, sends the reason the user taps and closes itself
 * once sending ends. Callers configure it through the setters before it is shown, and
 * onViewCreated then inflates one row per Item and wires the close controls. A row tap runs
 * submitReport, which logs a REPORT_ACTION statistic, tells the Listener and passes the item to
 * the subclass's sendReport. The ResultCallback marks success in reported and calls finishReport,
 * which hides the second layout and posts dismissRunnable on the handler; onDismissed fires only
 * after a successful report.
 */
package com.obtafen.android.app.modules.report;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogCopyReportUserBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseReportDialog extends BaseDialog {
    /**
     * Read by subclasses to pick the request path and scene, and by submitReport for the statistic
     * origin.
     */
    protected Type type;
    @Nullable
    protected NearbyCardUser user;
    private boolean withTp;
    private boolean showAction;
    private boolean showIcons = true;
    private List<Item> items;
    private final List<ItemViewHolder> itemHolders = new ArrayList<>();
    private DialogCopyReportUserBinding binding;
    private Listener listener;

    /**
     * The handler and the reported flag are reset in each onViewCreated, so they describe one
     * showing only; onDestroyView uses the handler to drop a dismiss that is still queued.
     */
    private Handler handler;
    private boolean reported;
    /**
     * Closes the dialog and, only when a report succeeded in this showing, calls onDismissed; the
     * cancel, close and slide paths call dismissDialog directly and never reach this listener
     * call.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();

            if (reported && listener != null) {
                listener.onDismissed();
            }
        }
    };

    /**
     * Binds one inflated row to one Item. showIcons is read once, when the row is built, so
     * changing it later does not affect rows already shown.
     */
    class ItemViewHolder {
        private Item item;
        TextView textView;
        ViewGroup container;
        ImageView iconLeft;
        ImageView iconRight;

        ItemViewHolder(View itemView, Item item) {
            this.item = item;

            textView = itemView.findViewById(R.id.tv_report_item_content);
            container = itemView.findViewById(R.id.cn_report_item);
            iconLeft = itemView.findViewById(R.id.iv_report_icon_left);
            iconRight = itemView.findViewById(R.id.iv_report_icon_right);

            textView.setText(item.text);

            if (showIcons) {
                // config left icon
                if (item.iconLeftResId > 0) {
                    iconLeft.setBackgroundResource(item.iconLeftResId);
                    iconLeft.setVisibility(View.VISIBLE);
                } else {
                    iconLeft.setVisibility(View.GONE);
                }

                // config right icon
                if (item.iconRightResId > 0) {
                    iconRight.setBackgroundResource(item.iconRightResId);
                    iconRight.setVisibility(View.VISIBLE);
                } else {
                    iconRight.setVisibility(View.GONE);
                }
            } else {
                iconLeft.setVisibility(View.GONE);
                iconRight.setVisibility(View.GONE);
            }

            container.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // Ignores the tap when DoubleClickUtil reports a double click, so one quick double tap
            // does not send two reports.
            if (DoubleClickUtil.isDoubleClick()) return;
            submitReport(item);
        }
    }

    /**
     * Copies the varargs into a new list, so later changes to the caller's array do not alter the
     * rows. Rows are built only in onViewCreated, so this must be called before the view is
     * created.
     */
    public void setItems(Item... items) {
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setUser(@Nullable NearbyCardUser user) {
        this.user = user;
    }

    /**
     * Only feeds the with_tp statistic parameter, as "true" or "false".
     */
    public void setWithTp(boolean withTp) {
        this.withTp = withTp;
    }

    public void setShowAction(boolean showAction) {
        this.showAction = showAction;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_copy_report_user;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableDayNightTheme();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // Dims the content behind the dialog at 0.9.
        dialog.getWindow().setDimAmount(0.9f);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogCopyReportUserBinding.bind(view);
        // Touches outside the dialog do not close it; it closes through the cancel, close or slide
        // controls or after a report.
        setCancelableOnTouchOutside(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes a dismiss still queued by finishReport so that it cannot run after the view is
        // gone.
        handler.removeCallbacks(dismissRunnable);
        // Pairs with cancelScheduled in onViewCreated: the helper's schedule is held while the
        // dialog shows and released here.
        SlideClearConditionHelper.getInstance().scheduleShowNow();
        super.onDestroyView();

        if (listener != null) {
            listener.onDestroyView();
        }
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new Handler each time the view is created, bound to the looper of the calling thread,
        // so dismissRunnable runs there.
        handler = new Handler();
        reported = false;

        // Pads the bottom by the back-gesture inset so the rows clear the system gesture area.
        binding.rootLayout.setPadding(0, 0, 0, getBackGestureInset());

        // finishReport hides secondLayout, and a dialog shown again would otherwise keep its old
        // rows, so both are reset before the rows are rebuilt.
        binding.secondLayout.setVisibility(View.VISIBLE);
        binding.firstLayout.removeAllViews();
        itemHolders.clear();

        LayoutInflater inflater = LayoutInflater.from(view.getContext());

        if (items !=null && !items.isEmpty()) {
            for (Item item : items) {
                View itemView = inflater.inflate(R.layout.dialog_copy_report_user_item, binding.firstLayout, false);
                ItemViewHolder holder = new ItemViewHolder(itemView, item);
                binding.firstLayout.addView(holder.container);
                itemHolders.add(holder);
            }
        }

        // Called even when items is null or empty and no rows were added.
        if (listener != null) {
            listener.onItemsShown();
        }

        // set click listener
        binding.likeSlideGroup.setTargetView(binding.rootLayout);
        // A slide on likeSlideGroup, which tracks rootLayout, closes the dialog the same way as
        // the cancel and close taps.
        binding.likeSlideGroup.setmListener(this::dismissDialog);
        binding.firstText.setOnClickListener(this::onCancelClick);
        binding.divider.setOnClickListener(this::onCloseClick);

        SlideClearConditionHelper.getInstance().cancelScheduled();
    }

    private void submitReport(Item item) {
        // No statistic is sent when type is null or rvc_video. For example, type chat with item
        // nudity sends origin "chat", source "porn" and with_tp "false" unless setWithTp(true) was
        // called.
        if (type != null && type != Type.rvc_video) {
            Map<String, String> params = new HashMap<>();
            params.put("origin", type.origin);
            params.put("source", item.source);
            params.put("with_tp", withTp ? "true" : "false");

            if (user != null) {
                params.put("receiver_id", String.valueOf(user.getUid()));
                params.put("receiver_app", user.getAppName());
                params.put("receiver_gender", EventParamUtil.nearbyUserGender(user));
            }

            StatisticUtils.event("REPORT_ACTION").putParams(params).send();
        }

        if (listener != null) {
            listener.onItemClicked(item);
        }

        // The dialog closes only through this callback, so a subclass's sendReport must call
        // onSuccess or onError for finishReport to run.
        sendReport(item, new ResultCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onReportResult(item, true);
                }

                // Set after the listener call but before finishReport, so the posted
                // dismissRunnable sees it and calls onDismissed.
                reported = true;
                finishReport();
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onReportResult(item, false);
                }

                finishReport();
            }
        });
    }

    protected abstract void sendReport(Item item, ResultCallback callback);

    public void finishReport() {
        // A result that arrives after the dialog is hidden or dismissed is ignored and nothing is
        // posted.
        if (!isVisible()) {
            return;
        }

        binding.secondLayout.setVisibility(View.GONE);
        // The dismiss is posted rather than run here, so it runs on the handler's thread after the
        // current callback returns, and onDestroyView can still remove it while it is queued.
        handler.post(dismissRunnable);
    }

    /**
     * Calls arrive in this order: onItemsShown when rows are built, onItemClicked before
     * sendReport, onReportResult with the outcome, onDismissed after a successful report only, and
     * onDestroyView when the view is torn down.
     */
    public interface Listener {
        void onItemsShown();
        void onDismissed();
        void onDestroyView();
        void onItemClicked(Item item);
        void onReportResult(Item item, boolean success);
    }

    /**
     * A no-op Listener, so callers override only the callbacks they need.
     */
    public static class SimpleListener implements Listener {
        @Override
        public void onItemsShown() {

        }

        @Override
        public void onDismissed() {

        }

        @Override
        public void onDestroyView() {

        }

        @Override
        public void onItemClicked(Item item) {

        }

        @Override
        public void onReportResult(Item item, boolean success) {

        }
    }
}
