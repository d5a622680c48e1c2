/*
 * Update prompt whose content list is built from the version info's display entries.
 * setVersionUpdate must run before the view is created, because onViewCreated reads versionUpdate
 * and the items built from it. A forced update hides the close button, and back needs two presses
 * within 2000 ms to finish a MainActivity host. An optional update stores the current time in
 * shared preferences when its view is created, and its close button or back dismisses it.
 */
package com.obtafen.android.app.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.R;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.response.GetAppVersionInfoResponse;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.update.ForceUpdateItem;
import com.obtafen.android.app.mvp.update.UpdateContentAdapter;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.databinding.DialogBaseUpdateBinding;

import java.util.ArrayList;
import java.util.List;

public class BaseUpdateDialog extends BaseDialog {

    private List<ForceUpdateItem> updateItems;
    private AppVersionInformation.VersionUpdate versionUpdate;
    private boolean forceUpdate;
    private DialogBaseUpdateBinding binding;
    /**
     * -1 makes the first back press always count as a first press, since the current time minus -1
     * is far above 2000.
     */
    private long lastBackPressTime = -1;

    private void setupRecyclerView() {
        binding.contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.contentList.setNestedScrollingEnabled(false);
        UpdateContentAdapter adapter = new UpdateContentAdapter(getContext(), updateItems);
        binding.contentList.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_base_update;
    }

    private void onUpdateClick(View view) {
        goToAppStore();
    }

    private void onLaterClick(View view) {
        dismissDialog();
    }

    @Override
    protected boolean isStateSavedSafe() {
        return super.isStateSavedSafe();
    }

    @Override
    protected void onBackPressed() {
        // Example: presses at 10000 and 11500 ms differ by 1500, which is below 2000, so the host
        // finishes if it is a MainActivity. Presses at 10000 and 13000 differ by 3000, so a toast
        // is shown and the timestamp moves to 13000. A host of any other type stays open.
        if (forceUpdate) {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    getActivity().finish();
                }
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showToast(ResourceUtil.getString(2131953002));
            }
        } else {
            // Optional updates fall back to the base handling, which dismisses because backBlocked
            // is false for them.
            super.onBackPressed();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds to the view the base class inflated; setupRecyclerView then needs updateItems to
        // be set already.
        binding = DialogBaseUpdateBinding.bind(view);
        setupRecyclerView();
        binding.closeButton.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        setBackBlocked(forceUpdate);
        String title = versionUpdate.getTitle();
        binding.titleText.setText(title);
        // An empty title hides the title view.
        binding.titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        String btnText = versionUpdate.getBtnText();
        // An empty button text falls back to a default string.
        if (TextUtils.isEmpty(btnText)) {
            btnText = ResourceUtil.getString(2131953935);
        }
        binding.updateButton.setText(btnText);
        // Only optional updates record when they were last shown.
        if (!forceUpdate) {
            SharedPrefUtils.getInstance()
                    .put("APP_RECOMMEND_UPDATE_TIME", TimeUtil.getCurrentTime());
        }
        binding.updateButton.setOnClickListener(this::onUpdateClick);
        binding.closeButton.setOnClickListener(this::onLaterClick);
    }

    public void goToAppStore() {
        // Fast repeated taps are ignored, and so is a host that is no longer usable.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        ActivityUtil.openUpgrade(activity);
    }

    /**
     * A null argument is ignored and keeps the previous state. forceUpdate is stored before the
     * list check, so an update with no display infos keeps its flag but leaves updateItems as it
     * was.
     */
    public void setVersionUpdate(AppVersionInformation.VersionUpdate versionUpdate, boolean forceUpdate) {
        if (versionUpdate == null) {
            return;
        }
        this.versionUpdate = versionUpdate;
        this.forceUpdate = forceUpdate;
        List<GetAppVersionInfoResponse.VersionUpdate.DisplayInfo> list = versionUpdate.getDisplayInfos();
        if (list == null || list.size() == 0) {
            return;
        }
        List<ForceUpdateItem> newData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GetAppVersionInfoResponse.VersionUpdate.DisplayInfo info = list.get(i);
            // Entries with a null or unknown type are skipped. A "list" entry expands into one
            // item per string, while "text" and "image" entries give one item each. Example: one
            // list entry with two strings plus one text entry yield three items.
            if (info.type != null) {
                if (info.type.equals("list")) {
                    List<String> _list = (List<String>) info.value;
                    for (int j = 0; j < _list.size(); j++) {
                        String item = _list.get(j);
                        ForceUpdateItem newItem = new ForceUpdateItem();
                        newItem.list = item;
                        newData.add(newItem);
                    }
                } else if (info.type.equals("text")) {
                    String item = (String) info.value;
                    ForceUpdateItem newItem = new ForceUpdateItem();
                    newItem.text = item;
                    newData.add(newItem);
                } else if (info.type.equals("image")) {
                    String item = (String) info.value;
                    ForceUpdateItem newItem = new ForceUpdateItem();
                    newItem.imgUrl = item;
                    newData.add(newItem);
                }
            }
        }
        // The list is replaced, not appended to, on each call.
        updateItems = new ArrayList<>();
        updateItems.addAll(newData);
    }
}
