/*
 * Joins the edit-profile view and presenter. The presenter calls View methods to draw the profile,
 * row states and photo upload progress. The view calls Presenter methods to save fields, report
 * photo changes, and ask for a refresh or an upload retry.
 */
package com.obtafen.android.app.mvp.editprofile;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;

import java.util.List;

public interface EditProfileContract {

    interface View extends BaseView<Presenter> {

        void clearLoadingState(OldUser user);

        void resetPhotoUpload();

        void onUploadRetry();

        List<MediaItem> getPhotoList();

        void closeScreen();

        void showIncompleteDialog();

        void hidePhotoProgress();

        void setNavigationEnabled(boolean enabled);

        void showBirthdayPicker(OldUser user);

        void showProfileStatus(OldUser user, boolean isEditName, boolean isSaveBirthday);

        void finishPhotoUpload();

        void onSaveResult(boolean isSucc, OldUser user);

        void showPhotoUploadProgress(List<MediaItem> photos);

        /**
         * stage is the zero-based index of the item being reported; the activity shows it as stage
         * + 1 out of photos.size().
         */
        void updatePhotoUploadProgress(MediaItem item, int stage, List<MediaItem> photos);

        void onPhotosLoaded(List<MediaItem> photos);

        void showProfile(OldUser user);

    }

    interface Presenter extends BasePresenter {

        void saveBirthday(String birthday);

        void saveEmotional(int emotional);

        void onPhotosChanged();

        void loadPhotoPicker();

        boolean isPhotoAllowed();

        void refresh();

        void retryUpload();

    }

}
