/*
 * Edit-profile screen that acts as the view half of an MVP pair. It builds an EditProfilePresenter
 * in onCreate, passes lifecycle and user actions to it, and draws whatever the presenter pushes
 * back through the contract callbacks. showProfile draws the profile fields and leaves the name
 * and age rows unclickable until showProfileStatus or clearLoadingState turns them back on. Photo
 * changes from the photo manager view and from selector results go to presenter.onPhotosChanged,
 * and upload progress is shown by the show, update and hide progress calls. Boolean fields gate
 * taps and one-time actions, and presenter is nulled in onDestroy, so asynchronous callbacks check
 * it first.
 */
package com.obtafen.android.app.mvp.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.data.response.LanguageProfileListResponse;
import com.obtafen.android.app.helper.LanguageProfileHelper;
import com.obtafen.android.app.mvp.common.BaseStorageActivity;
import com.obtafen.android.app.mvp.editprofile.PhotoGrids.PhotoManagerView;
import com.obtafen.android.app.mvp.editprofile.adapter.EditProfileQuestionAdapter;
import com.obtafen.android.app.mvp.editprofile.dialog.EditEmotionalDialog;
import com.obtafen.android.app.mvp.editprofile.dialog.EditIncompleteDialog;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.profileintroduce.ProfileIntroductionActivity;
import com.obtafen.android.app.mvp.profilename.ProfileNameActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.dialog.ChangAvatarChooseDialog;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.pickview.TimePickerView;
import com.obtafen.android.app.widget.pickview.Type;
import com.obtafen.android.app.widget.recycleview.Itemdecoration.FlexboxLayoutManagerDecoration;
import com.obtafen.android.databinding.ActEditProfileBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditProfileActivity extends BaseStorageActivity implements EditProfileContract.View, CustomTitleView.OnNavigationListener {

    private static final Logger logger = LoggerFactory.getLogger(EditProfileActivity.class);

    private ActEditProfileBinding binding;
    private EditProfileContract.Presenter presenter;

    private EditProfileQuestionAdapter questionAdapter;
    private ChangAvatarChooseDialog avatarDialog;
    private EditIncompleteDialog incompleteDialog;
    private EditEmotionalDialog emotionalDialog;

    /**
     * Read from the "SOURCE_TYPE" intent extra in onCreate and sent only with the enter statistic;
     * it is null when the extra is absent.
     */
    private String sourceType;

    /**
     * Makes the REFINE_PROFILE_ENTER event fire at most once per activity instance, even though
     * showProfileStatus can run many times.
     */
    private boolean enterStatSent;
    /**
     * ageDone and nameDone hold the last flags from showProfileStatus and are cleared by
     * clearLoadingState; they decide whether a row tap opens an editor or only shows a toast.
     */
    private boolean ageDone;
    private boolean nameDone;
    /**
     * Set by the first showProfile. Until then, age and name taps are ignored, and after that,
     * refreshes do not apply the emotional status again.
     */
    private boolean dataLoaded;
    /**
     * True from showPhotoUploadProgress until a reset, hide, finish or load call clears it; while
     * it is set, the title's right button does nothing.
     */
    private boolean photoUploading;
    /**
     * True from onSaveInstanceState until the next onResume; the avatar dialog reads it to block
     * dismissal while the fragment state is saved.
     */
    private boolean stateSaved;
    /**
     * Set when the gallery option is chosen, so the next OK selector result replaces the whole
     * photo list instead of appending to it.
     */
    private boolean replacingPhotos;

    private TimePickerView birthdayPicker;
    /**
     * Birthday string last shown or picked; showAgePicker passes it to setBirthDate.
     */
    private String birthday;

    /**
     * Bridge from the photo manager view. List changes go to the presenter, and are skipped once
     * onDestroy has nulled it. Avatar taps open the chooser dialog, and add taps open the selector
     * with the count the view supplies.
     */
    private PhotoManagerView.PhotoManagerCallBack photoCallback = new PhotoManagerView.PhotoManagerCallBack() {
        @Override
        public void onPhotoListChanged() {
            if (presenter != null) {
                presenter.onPhotosChanged();
            }
        }

        @Override
        public void onAvatarClick() {
            getAvatarDialog().showDialog(getSupportFragmentManager());
        }

        @Override
        public void onAddPhotoClick(int itemCount) {
            ActivityUtil.openPhotoSelector(EditProfileActivity.this, itemCount);
        }
    };

    private EditProfileQuestionAdapter.Listener questionListener = new EditProfileQuestionAdapter.Listener() {
        @Override
        public void onQuestionClick(ProfileQuestion item) {
            ActivityUtil.openProfileQuestion(EditProfileActivity.this, item);
        }
    };

    /**
     * Returns both rows to the not-done state: clears the flags, makes the rows clickable again
     * after showProfile disabled them, and gives both texts the colour showProfileStatus uses for
     * an unset flag.
     */
    @Override
    public void clearLoadingState(OldUser user) {
        ageDone = false;
        nameDone = false;
        binding.llName.setClickable(true);
        binding.tvName.setTextColor(ResourceUtil.getColor(2131099971));
        binding.llAge.setClickable(true);
        binding.tvAge.setTextColor(ResourceUtil.getColor(2131099971));
    }

    @Override
    public void onRightClick() {
        // Ignored during an upload so the picker cannot start a second batch.
        if (photoUploading) {
            return;
        }
        // Either the storage permission or the presenter's own check is enough; if both fail, the
        // denial message is shown instead.
        boolean allowed = PermissionUtil.hasStoragePermission() || presenter.isPhotoAllowed();
        if (allowed) {
            presenter.loadPhotoPicker();
            binding.layoutPhotoTip.getRoot().setVisibility(View.GONE);
        } else {
            showPermissionDenied();
        }
    }

    @Override
    public void resetPhotoUpload() {
        // Full teardown after an upload. Besides the progress row, it also clears the highlighted
        // uploading item, shows the photo tip again and hides loading, none of which
        // hidePhotoProgress touches.
        photoUploading = false;
        binding.llUploadProgress.setVisibility(View.GONE);
        binding.tvUploadProgress.setText(ResourceUtil.getString(2131953483) + "0/0");
        binding.pbUpload.setMax(0);
        binding.photoManagerView.setUploadingItem(null);
        binding.layoutPhotoTip.getRoot().setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void onUploadRetry() {
        // Loading shown here can later be hidden by finishPhotoUpload, resetPhotoUpload or
        // onSaveResult.
        showLoading();
        presenter.retryUpload();
    }

    @Override
    public List<MediaItem> getPhotoList() {
        // Binding is null until onCreate inflates it; returning an empty list means callers never
        // get null.
        if (binding == null) {
            return new ArrayList<>();
        }
        return binding.photoManagerView.getPhotoList();
    }

    @Override
    public void closeScreen() {
        // Finishing is skipped once isStateSaved() reports true, which leaves the screen open.
        if (isStateSaved()) {
            return;
        }

        finish();
    }

    @Override
    public void showIncompleteDialog() {
        getIncompleteDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    public void hidePhotoProgress() {
        // Resets only the progress row's visibility, text and bar maximum and clears the upload
        // flag. It leaves the uploading item, the tip and any loading indicator as they are.
        binding.llUploadProgress.setVisibility(View.GONE);
        binding.tvUploadProgress.setText(ResourceUtil.getString(2131953483) + "0/0");
        binding.pbUpload.setMax(0);
        photoUploading = false;
    }

    /**
     * Builds one chooser dialog on first use and reuses it for later avatar taps.
     */
    public ChangAvatarChooseDialog getAvatarDialog() {
        if (avatarDialog == null) {
            avatarDialog = new ChangAvatarChooseDialog();
            avatarDialog.setListener(new ChangAvatarChooseDialog.Listener() {
                @Override
                public void onCameraChosen() {
                    // Asks only for the free slots out of six: with 2 photos, the selector allows
                    // 4 more.
                    ActivityUtil.openPhotoSelector(EditProfileActivity.this, 6 - binding.photoManagerView.getPhotoList().size());
                }

                @Override
                public boolean isDismissBlocked() {
                    return stateSaved;
                }

                @Override
                public void onGalleryChosen() {
                    // Requests all six because the result replaces the list; the flag is read in
                    // onActivityResult, which runs after this call has returned.
                    ActivityUtil.openPhotoSelector(EditProfileActivity.this, 6);
                    replacingPhotos = true;
                }
            });
        }
        return avatarDialog;
    }

    @Override
    public void setNavigationEnabled(boolean enabled) {
        binding.titleView.setRightDrawableAlpha(enabled);
    }

    @Override
    public void showBirthdayPicker(OldUser user) {
        // The right drawable is dimmed while the picker is open; setNavigationEnabled can set it
        // back.
        binding.titleView.setRightDrawableAlpha(false);
        getBirthdayPicker().show(true);
    }

    @Override
    public void showProfileStatus(OldUser user, boolean isEditName, boolean isSaveBirthday) {
        // Stores the flags for the row click handlers and turns both rows back on after
        // showProfile disabled them. A true flag gets the done colour and a false one gets the
        // undone colour.
        ageDone = isSaveBirthday;
        nameDone = isEditName;
        binding.llName.setClickable(true);
        binding.llAge.setClickable(true);
        if (isEditName) {
            binding.tvName.setTextColor(ResourceUtil.getColor(2131100463));
        } else {
            binding.tvName.setTextColor(ResourceUtil.getColor(2131099971));
        }
        if (isSaveBirthday) {
            binding.tvAge.setTextColor(ResourceUtil.getColor(2131100463));
        } else {
            binding.tvAge.setTextColor(ResourceUtil.getColor(2131099971));
        }
        // The enter event carries the flags from the first call only.
        if (!enterStatSent) {
            StatisticUtils.event("REFINE_PROFILE_ENTER")
                .param("source", sourceType)
                .param("name_type", String.valueOf(isEditName))
                .param("age_type", String.valueOf(isSaveBirthday))
                .send();
            enterStatSent = true;
        }
    }

    @Override
    public void finishPhotoUpload() {
        hideLoading();
        photoUploading = false;
    }

    @Override
    public void onSaveResult(boolean isSucc, OldUser user) {
        // Loading is hidden on both outcomes, but the screen closes only on success, so a failed
        // save leaves it open.
        hideLoading();
        if (isSucc) {
            finish();
        }
    }

    @Override
    public void showPhotoUploadProgress(List<MediaItem> photos) {
        photoUploading = true;
        binding.llUploadProgress.setVisibility(View.VISIBLE);
        // The counter starts at (0/n) and the bar's maximum is n, so updatePhotoUploadProgress can
        // step the bar by item count.
        binding.tvUploadProgress.setText(ResourceUtil.getString(2131953483) + " (0/" + photos.size() + ")");
        binding.pbUpload.setMax(photos.size());
        binding.pbUpload.setProgress(0);
        binding.photoManagerView.startUpload(photos);
    }

    @Override
    public void updatePhotoUploadProgress(MediaItem item, int stage, List<MediaItem> photos) {
        // Returns early while binding is not yet set.
        if (binding == null) {
            return;
        }
        // stage is zero-based: stage 0 of 4 photos shows (1/4) and sets the bar to 1.
        final int item_done_cnt = stage + 1;
        binding.tvUploadProgress.setText(ResourceUtil.getString(2131953483) + " (" + item_done_cnt + "/" + photos.size() + ")");
        binding.photoManagerView.setUploadingItem(item);
        binding.pbUpload.setProgress(item_done_cnt);
    }

    @Override
    public void onPhotosLoaded(List<MediaItem> photos) {
        // A loaded list ends any upload state and replaces what the photo manager shows.
        photoUploading = false;
        binding.photoManagerView.setPhotoList(photos);
    }

    @Override
    public void onLeftClick() {
        // Both the left title button and onBackClick leave the decision to presenter.refresh
        // instead of finishing directly.
        presenter.refresh();
    }

    @Override
    public void onTitleClick() {
    }

    public void onBackClick() {
        presenter.refresh();
    }

    @Override
    public void showProfile(OldUser user) {
        // The rows stay unclickable until showProfileStatus or clearLoadingState turns them back
        // on.
        binding.llName.setClickable(false);
        binding.llAge.setClickable(false);
        binding.tvName.setText(user.getFirstName());
        binding.tvZodiac.setText(user.getZodiacName());
        // Zodiac 0 gets the undone colour; any other value gets the done colour.
        if (user.getZodiac() == 0) {
            binding.tvZodiac.setTextColor(ResourceUtil.getColor(2131099971));
        } else {
            binding.tvZodiac.setTextColor(ResourceUtil.getColor(2131100463));
        }
        binding.ivZodiac.setImageDrawable(user.getZodiacImg());
        // With no spoken languages, the placeholder is shown and no fetch is made.
        if (ListUtil.isEmpty(user.getSpokenLanguages())) {
            binding.tvLanguage.setText(ResourceUtil.getString(2131953400));
            binding.tvLanguage.setTextColor(ResourceUtil.getColor(2131099971));
        } else {
            LanguageProfileHelper.getInstance().fetchProfileLanguages(new BaseGetObjectCallback<LanguageProfileListResponse>() {
                @Override
                public void onFetched(LanguageProfileListResponse response) {
                    // The fetch is asynchronous, so its result is dropped if the activity is no
                    // longer valid.
                    if (ActivityUtil.isActivityInvalid(EditProfileActivity.this)) {
                        return;
                    }
                    List<LanguageProfileListResponse.LanguageData> spokenLanguages = response.getTalentLanguages();
                    StringBuilder sb = new StringBuilder();

                    // Names are joined with commas in the order of the fetched list, not the
                    // user's list. For example, user keys B, A against a fetched list A, B show
                    // A's name first. Keys with no match add nothing, so when none match the label
                    // is empty.
                    for (int i = 0; i < spokenLanguages.size(); i++) {
                        for (int j = 0; j < user.getSpokenLanguages().size(); j++) {
                            String key = spokenLanguages.get(i).getKey();
                            String text = spokenLanguages.get(i).getLang();
                            if (user.getSpokenLanguages().get(j).equals(key)) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(text);
                            }
                        }
                    }
                    binding.tvLanguage.setText(sb.toString());
                }

                @Override
                public void onError(String errorMsg) {
                    // On a fetch error, the same placeholder as the no-language case is shown.
                    binding.tvLanguage.setText(ResourceUtil.getString(2131953400));
                    binding.tvLanguage.setTextColor(ResourceUtil.getColor(2131099971));
                }
            });
        }
        binding.tvAge.setText(String.valueOf(user.getAge()));
        // Kept for showAgePicker, which hands it to the picker's setBirthDate.
        birthday = user.getBirthday();
        binding.ivGender.setImageResource(user.getGenderIconSelected());
        // An empty or null introduction shows the centred placeholder text and icon. Otherwise the
        // real text is shown, centred only vertically.
        if (TextUtils.isEmpty(user.getIntroduction())) {
            binding.llIntroduction.setGravity(Gravity.CENTER);
            binding.ivIntroductionEmpty.setVisibility(View.VISIBLE);
            binding.tvIntroduction.setTextColor(ResourceUtil.getColor(2131099970));
            binding.tvIntroduction.setText(2131952306);
        } else {
            binding.llIntroduction.setGravity(Gravity.CENTER_VERTICAL);
            binding.ivIntroductionEmpty.setVisibility(View.GONE);
            binding.tvIntroduction.setTextColor(ResourceUtil.getColor(2131100463));
            binding.tvIntroduction.setText(user.getIntroduction());
        }
        showQuestions(user.getProfileQuestions());

        // Applied only on the first profile. applyEmotionalStatus also saves the code through the
        // presenter, and later refreshes leave any value picked in the dialog on screen.
        if (!dataLoaded) {
            applyEmotionalStatus(user.getEmotional());
            dataLoaded = true;
        }
    }

    // Shows at most the last three questions
    private void showQuestions(List<ProfileQuestion> questions) {
        // For null or empty input, the list is hidden, the add row is shown and the counter reads
        // (0/3); the adapter is not updated.
        if (questions == null || questions.size() == 0) {
            binding.llQuestions.setVisibility(View.GONE);
            binding.llAddQuestion.setVisibility(View.VISIBLE);
            binding.tvQuestionCount.setText(" (0/" + 3 + ")");
            return;
        }
        if (questions.size() >= 3) {
            // Keeps the last three. With 5 questions, subList(2, 5) shows items 2 to 4, and the
            // add row is hidden because the limit is reached.
            questions = questions.subList(questions.size() - 3, questions.size());
            String text = " (3/3)";
            binding.tvQuestionCount.setText(text);
            binding.llAddQuestion.setVisibility(View.GONE);
        } else {
            binding.tvQuestionCount.setText(" (" + questions.size() + "/" + 3 + ")");
            binding.llAddQuestion.setVisibility(View.VISIBLE);
        }
        questionAdapter.setQuestions(questions, false);
        binding.llQuestions.setVisibility(View.VISIBLE);
    }

    /**
     * Created once on first use; a picked code is both shown and saved through
     * applyEmotionalStatus.
     */
    private EditEmotionalDialog getEmotionalDialog() {
        if (emotionalDialog == null) {
            emotionalDialog = new EditEmotionalDialog();
            emotionalDialog.setListener(new EditEmotionalDialog.Listener() {
                @Override
                public void onEmotionalSelected(int emotionalCode) {
                    applyEmotionalStatus(emotionalCode);
                }
            });
        }
        return emotionalDialog;
    }

    private EditIncompleteDialog getIncompleteDialog() {
        if (incompleteDialog == null) {
            incompleteDialog = new EditIncompleteDialog();
            // Cancel leaves the screen open. Confirm finishes the activity through the superclass
            // finish and returns true so the dialog can close.
            incompleteDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                @Override
                public void onCancel() {
                }

                @Override
                public boolean canDismissOnConfirm() {
                    EditProfileActivity.super.finish();
                    return true;
                }
            });
        }
        return incompleteDialog;
    }

    // Birthday picker limited to ages 18 to 100
    private TimePickerView getBirthdayPicker() {
        if (birthdayPicker == null) {
            // The year range, current year minus 100 through current year minus 18, is computed
            // only when the picker is first built and is not recomputed when it is reused.
            birthdayPicker = new TimePickerView(this, Type.YEAR_MONTH_DAY);
            Calendar calendar = Calendar.getInstance();

            birthdayPicker.setItemOffsets(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) - 18);
            birthdayPicker.setCyclic(false);
            birthdayPicker.setLabelVisible(false);
            birthdayPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(String date, int age) {
                    // Picker callbacks that arrive after onDestroy has nulled presenter are
                    // ignored.
                    if (presenter == null || binding == null) {
                        return;
                    }

                    logger.debug("onTimeSelect :{}, age:{}", date, age);
                    // Stored before saving, so that the next setBirthDate opens at the picked
                    // date.
                    EditProfileActivity.this.birthday = date;
                    presenter.saveBirthday(birthday);
                    // The age label is set from the picker's age straight away rather than waiting
                    // for the save.
                    binding.tvAge.setText(String.valueOf(age));
                }
            });
        }
        return birthdayPicker;
    }

    /**
     * Each row passes to a public handler; the name handler gets the view so it can disable itself
     * while its editor opens.
     */
    private void bindClickListeners() {
        binding.llAge.setOnClickListener(v -> onAgeViewClick(v));
        binding.llName.setOnClickListener(v -> onNameContentClick(v));
        binding.llIntroduction.setOnClickListener(v -> onIntroViewClick(v));
        binding.llAddQuestion.setOnClickListener(v -> onQuestionsViewClick(v));
        binding.llEmotional.setOnClickListener(v -> onEmotionalViewClick(v));
        binding.llLanguage.setOnClickListener(v -> onLanguageViewClick(v));
        binding.llExtraInfo.setOnClickListener(v -> onExtraViewClick(v));
    }

    private void onAgeViewClick(View v) {
        showAgePicker();
    }

    private void onIntroViewClick(View v) {
        openIntroductionEditor();
    }

    private void onQuestionsViewClick(View v) {
        openQuestionEditor();
    }

    private void onEmotionalViewClick(View v) {
        showEmotionalDialog();
    }

    private void onLanguageViewClick(View v) {
        openLanguageSelector();
    }

    private void onExtraViewClick(View v) {
        openExtraInfo();
    }

    /**
     * Codes 1 and 2 get their own text with the done colour; any other code, 0 included, gets the
     * default text and colour. The display is updated even without a presenter, but the save is
     * skipped then.
     */
    private void applyEmotionalStatus(int emotionalCode) {
        int stringRes;
        int colorRes;
        switch (emotionalCode) {
            case 1:
                stringRes = 2131952989;
                colorRes = 2131100463;
                break;

            case 2:
                stringRes = 2131952991;
                colorRes = 2131100463;
                break;

            default:
                stringRes = 2131952988;
                colorRes = 2131099784;
                break;
        }

        binding.tvEmotional.setText(ResourceUtil.getString(stringRes));
        binding.tvEmotional.setTextColor(ResourceUtil.getColor(colorRes));

        if (presenter == null) {
            return;
        }

        presenter.saveEmotional(emotionalCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("onActivityResult requestCode:{}, resultCode:{}, data:{}", requestCode, resultCode, data);

        // A non-OK result changes nothing, so a cancelled gallery pick leaves replacingPhotos set
        // for the next result.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 115) {
            if (binding == null) {
                return;
            }

            // The replace path calls presenter.onPhotosChanged itself, then clears the flag so
            // later results append.
            if (replacingPhotos) {
                binding.photoManagerView.setPhotoList(data.getParcelableArrayListExtra("selected_items"));
                if (presenter != null) {
                    presenter.onPhotosChanged();
                }
                replacingPhotos = false;
            } else {
                binding.photoManagerView.addPhotos(data.getParcelableArrayListExtra("selected_items"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must exist before the presenter and listeners touch any view.
        binding = ActEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new EditProfilePresenter(this, this);
        bindClickListeners();
        binding.titleView.setOnNavigationListener(this);
        presenter.onCreate();
        binding.photoManagerView.setCallback(photoCallback);

        sourceType = getIntent().getStringExtra("SOURCE_TYPE");
        logger.debug("enter edit profile type:{}", sourceType);

        // A vertical list with 4 dp gaps from the decoration. The adapter is created here, and
        // showQuestions uses it.
        binding.rvQuestions.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        questionAdapter = new EditProfileQuestionAdapter();
        binding.rvQuestions.addItemDecoration(new FlexboxLayoutManagerDecoration(DensityUtil.dp2px(4.0f)));
        binding.rvQuestions.setAdapter(questionAdapter);
        questionAdapter.setListener(questionListener);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and nulled; callbacks that may still arrive check for null.
        presenter.onDestroy();
        presenter = null;
        binding.titleView.setOnLongClickListener(null);
        super.onDestroy();
    }

    public void openIntroductionEditor() {
        // When DoubleClickUtil reports a double click, the tap is ignored, so only one editor
        // opens.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        ActivityUtil.openActivity(this, ProfileIntroductionActivity.class);
    }

    public void openQuestionEditor() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        // Passes no question, unlike list taps, which pass the tapped item.
        ActivityUtil.openProfileQuestion(this, null);
    }

    public void showAgePicker() {
        // Ignored until the first profile is shown. When age is done, the picker gets the stored
        // birthday through setBirthDate; otherwise only a toast appears. The click event is sent
        // in both cases with the ageDone flag.
        if (!dataLoaded) {
            return;
        }
        if (ageDone) {
            getBirthdayPicker().setBirthDate(birthday);
        } else {
            ToastUtils.showShort(2131952313);
        }
        StatisticUtils.event("PROFILE_AGE_CLICK").param("source", "profile").param("type", String.valueOf(ageDone)).send();
    }

    public void openLanguageSelector() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        ActivityUtil.openLanguageProfile(this, "profile");
    }

    public void openExtraInfo() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        ActivityUtil.openSignProfile(this);
    }

    public void showEmotionalDialog() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        getEmotionalDialog().showDialog(getSupportFragmentManager());
    }

    public void onNameContentClick(View view) {
        // Same gate as showAgePicker. When allowed, the row is made unclickable before the name
        // screen opens, so a second tap cannot open it twice until showProfileStatus or
        // clearLoadingState turns the row back on.
        if (!dataLoaded) {
            return;
        }
        if (nameDone) {
            view.setClickable(false);
            ActivityUtil.openActivity(this, ProfileNameActivity.class);
        } else {
            ToastUtils.showShort(2131952863);
        }
        StatisticUtils.event("PROFILE_NAME_CLICK").param("source", "profile").param("type", String.valueOf(nameDone)).send();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter hears onStart after the activity has started, and onStop before the
        // activity stops.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

}
