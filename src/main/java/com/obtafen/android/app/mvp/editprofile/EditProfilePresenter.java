/*
 * Presenter for a profile-editing screen. It compares the birthday, emotional value and photo list
 * being edited against the user fetched from CurrentUserHelper, and enables navigation only while
 * something differs. On save, retryUpload sends the changed profile fields first, then hands the
 * view's photo list to uploadPictures. uploadPictures asks the server for one upload slot per
 * local picture and uploads each file through PictureHelper; the pendingUploads countdown calls
 * updateRemotePictures once every file has finished, and that method posts the final ordered list
 * of network URLs. onStart/onStop bracket the EventBus registration, and onDestroy nulls activity
 * and view so that later callbacks bail out through isViewInvalid.
 */
package com.obtafen.android.app.mvp.editprofile;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.URLUtil;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.UserPicture;
import com.obtafen.android.app.data.request.GetMultiPicturesRequest;
import com.obtafen.android.app.data.request.SetMyInformationRequest;
import com.obtafen.android.app.data.request.UpdateProfilePictureRequest;
import com.obtafen.android.app.data.response.GetProfilePicturesResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MyInformationResponse;
import com.obtafen.android.app.event.PictureDeleteMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.helper.MimeType;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.FileConvertUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.PictureHelper;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfilePresenter implements EditProfileContract.Presenter {
    static final Logger logger = LoggerFactory.getLogger(EditProfilePresenter.class);
    Activity activity;
    EditProfileContract.View view;
    private String birthday;
    private int emotional;
    private OldUser user;
    /**
     * Pictures as last loaded from the server; it stays null until applyPictureList parses a list,
     * and photoChanged is measured against it.
     */
    private List<MediaItem> mediaItems;
    private Handler handler;
    /**
     * Recomputed in onPhotosChanged; true while the view's photo list is not equal to mediaItems.
     */
    private boolean photoChanged;
    /**
     * Uploads still outstanding in the current batch. It is set to the slot count when slots
     * arrive and decremented by both the success and failure listeners; whichever listener brings
     * it to zero runs updateRemotePictures.
     */
    volatile int pendingUploads = 0;

    public EditProfilePresenter(Activity activity, EditProfileContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    private boolean isBirthdayChanged() {
        // An empty or null birthday counts as unchanged, and so does any value before the user has
        // been loaded.
        return !TextUtils.isEmpty(birthday) && user != null && !user.getBirthday().equals(birthday);
    }

    private boolean hasChanges() {
        return photoChanged || hasProfileChanges();
    }

    private boolean hasProfileChanges() {
        return isBirthdayChanged() || isEmotionalChanged();
    }

    private boolean isEmotionalChanged() {
        // The emotional field stays 0 until saveEmotional is called, and the comparison is with
        // the user loaded in onStart.
        return user != null && user.getEmotional() != emotional;
    }

    private void applyPictureList(String newPictures) {
        // A null parse result leaves mediaItems untouched and the view is not notified. A parsed
        // empty list still replaces mediaItems and is passed to the view.
        List<UserPicture> pictures = (List<UserPicture>) GsonConverter.fromJson(newPictures, new TypeToken<List<UserPicture>>() {
        }.getType());
        if (pictures != null) {
            logger.debug("picture list:{}", pictures);
            mediaItems = new ArrayList<>();
            if (pictures.size() > 0) {
                for (UserPicture p : pictures) {
                    MediaItem item = new MediaItem();
                    // Every server picture is labelled JPEG whatever its real format, and its
                    // full-size URL becomes the item's uri.
                    item.setMimeType(MimeType.JPEG.toString());
                    if (!TextUtils.isEmpty(p.getFullSize())) {
                        item.setUri(Uri.parse(p.getFullSize()));
                    }
                    if (!TextUtils.isEmpty(p.getThumbnail())) {
                        item.setThumbUri(Uri.parse(p.getThumbnail()));
                    }
                    if (!TextUtils.isEmpty(p.getPicToken())) {
                        // The server's picture token is carried in bucketName, and
                        // updateRemotePictures sends it back as picToken.
                        item.setBucketName(p.getPicToken());
                    }
                    mediaItems.add(item);
                }
            }
            if (isViewInvalid())
                return;
            view.onPhotosLoaded(mediaItems);
        }
    }

    final void updateRemotePictures(List<MediaItem> newStatMediaItems) {
        logger.debug("update picture for remote:{}", newStatMediaItems);
        if (isViewInvalid() || newStatMediaItems.size() == 0)
            return;
        Iterator<MediaItem> it;
        MediaItem item;
        // Clearing the counter here also covers the path where uploadPictures skipped the slot
        // request.
        pendingUploads = 0;
        it = newStatMediaItems.iterator();
        // keep only items that already point to a network location
        while (it.hasNext()) {
            item = it.next();
            if (item.uri != null && URLUtil.isNetworkUrl(item.uri.toString()))
                continue;
            it.remove();
        }

        if (newStatMediaItems.size() == 0) {
            if (isViewInvalid())
                return;
            // Nothing usable is left, so the upload UI is reset and no request is sent.
            view.resetPhotoUpload();
            return;
        }
        // mediaItems must be non-null here, which means applyPictureList has already run.
        mediaItems.clear();
        mediaItems.addAll(newStatMediaItems);
        view.hidePhotoProgress();
        UpdateProfilePictureRequest request = new UpdateProfilePictureRequest();
        request.setToken(user.getToken());
        List<UpdateProfilePictureRequest.UpdateProfilePicture> array = new ArrayList<>();
        for (MediaItem i : mediaItems) {
            UpdateProfilePictureRequest.UpdateProfilePicture p = new UpdateProfilePictureRequest.UpdateProfilePicture();
            p.setFullsize(i.getItemUri().toString());
            if (!TextUtils.isEmpty(i.getBucketName())) {
                p.setPicToken(i.getBucketName());
            }
            array.add(p);
        }
        request.setUpdateProfilePictures(array);
        ApiEndpointClient.getApiService().updateProfilePicture(request).enqueue(new Callback<HttpResponse<MyInformationResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<MyInformationResponse>> call, Throwable t) {
                if (isViewInvalid())
                    return;
                view.resetPhotoUpload();
            }

            @Override
            public void onResponse(Call<HttpResponse<MyInformationResponse>> call, final Response<HttpResponse<MyInformationResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    user = response.body().getData().getGetCurrentUserResponse().toOldUser();
                    // The user is stored before the view check, so the saved copy updates even if
                    // the screen has closed.
                    CurrentUserHelper.getInstance().saveUser(user, new BaseSetObjectCallback.SimpleCallback<>());
                    if (isViewInvalid())
                        return;
                    StatisticUtils.updateUserProperties(user);
                    view.onSaveResult(true, user);
                } else {
                    if (isViewInvalid())
                        return;
                    view.resetPhotoUpload();
                }
            }
        });
    }

    /**
     * 1.get the upload request from server
     * 2. upload one by one
     * 3. get profile picture list set to user object, and set user object to helper
     */
    private void uploadPictures(final List<MediaItem> itemList, boolean isAfterProfileUpdate) {
        logger.debug("update picture start source:{}", itemList);
        // An empty list, or one equal to the loaded pictures, needs no upload. The save is then
        // reported with isAfterProfileUpdate as its result, so it reads true after a profile
        // update and false when nothing was saved.
        if (itemList.size() == 0 || itemList.equals(mediaItems)) {
            if (isViewInvalid())
                return;
            view.onSaveResult(isAfterProfileUpdate, user);
            return;
        }
        final List<String> extensions = new ArrayList<>();
        // Working copy: listeners write uploaded URLs into it and updateRemotePictures removes
        // entries from it, leaving the caller's list alone.
        final List<MediaItem> source = new ArrayList<>(itemList);
        final List<MediaItem> newStatMediaItems = new ArrayList<>();
        // Maps each local picture's index in source to its item, for JPEG, PNG or WEBP only.
        // SparseArray keeps keys ascending, so slot k pairs with the k-th such item. Example:
        // [http A, jpeg B, other-type C, png D] gives extensions [jpeg, png] and arr {1:B, 3:D}; C
        // is never uploaded and is later dropped.
        SparseArray<MediaItem> arr = new SparseArray<>();
        for (int i = 0; i < source.size(); i++) {
            final MediaItem mediaItem = source.get(i);
            if (URLUtil.isNetworkUrl(mediaItem.getItemUri().toString())) {
                continue;
            }
            if (MimeType.JPEG.toString().equals(mediaItem.getMimeType())) {
                extensions.add("jpeg");
                newStatMediaItems.add(mediaItem);
                arr.put(i, mediaItem);
            } else if (MimeType.PNG.toString().equals(mediaItem.getMimeType())) {
                extensions.add("png");
                newStatMediaItems.add(mediaItem);
                arr.put(i, mediaItem);
            } else if (MimeType.WEBP.toString().equals(mediaItem.getMimeType())) {
                extensions.add("webp");
                newStatMediaItems.add(mediaItem);
                arr.put(i, mediaItem);
            }
        }
        view.showPhotoUploadProgress(newStatMediaItems);
        logger.debug("update picture start temp array:{}", arr);
        // With no uploadable local pictures, the slot request is skipped and updateRemotePictures
        // filters source directly.
        if (extensions.size() > 0) {
            GetMultiPicturesRequest body = new GetMultiPicturesRequest();
            body.setToken(user.getToken());
            body.setExtensions(extensions);
            ApiEndpointClient.getApiService().getProfilePicturesRequest(body).enqueue(new Callback<HttpResponse<GetProfilePicturesResponse>>() {
                @Override
                public void onFailure(Call<HttpResponse<GetProfilePicturesResponse>> call, Throwable t) {
                    if (isViewInvalid())
                        return;
                    view.resetPhotoUpload();
                }

                @Override
                public void onResponse(Call<HttpResponse<GetProfilePicturesResponse>> call, Response<HttpResponse<GetProfilePicturesResponse>> response) {
                    if (HttpRequestUtil.isSuccess(response)) {
                        GetProfilePicturesResponse newStatUploadRequest = response.body().getData();
                        final List<GetProfilePicturesResponse.UploadRequest> uploadRequestList = newStatUploadRequest.getUploadRequestList();
                        // The server must return exactly one slot per local picture; any other
                        // count falls through to resetPhotoUpload.
                        if (uploadRequestList.size() == arr.size()) {
                            pendingUploads = arr.size();
                            for (int k = 0; k < arr.size(); k++) {
                                final GetProfilePicturesResponse.UploadRequest request = uploadRequestList.get(k);
                                final int sourceIndex = arr.keyAt(k);
                                final MediaItem item = arr.get(sourceIndex);
                                logger.debug("update picture process item:{}", item);
                                StatisticUtils.createEvent("PHOTO_ACQUISITION")
                                        .addParam("page", "profile_edit")
                                        .send();
                                final File f = FileConvertUtil.uriToFile(item.getItemUri(), activity);
                                final PictureHelper.PictureUploadListener listener = new PictureHelper.PictureUploadListener() {
                                    @Override
                                    public void onSuccess(okhttp3.Response response) {
                                        String location;
                                        if (TextUtils.isEmpty(request.getFormData().getKey())) {
                                            location = response.headers().get("Location");
                                        } else {
                                            location = request.getUrl() + "/" + Uri.encode(request.getFormData().getKey());
                                        }

                                        if (isViewInvalid())
                                            return;
                                        // Progress is reported before the item's uri is replaced
                                        // with its remote location.
                                        view.updatePhotoUploadProgress(item, sourceIndex, newStatMediaItems);
                                        item.setUri(Uri.parse(location));
                                        // Writes the item back at its original index, so the final
                                        // list keeps the user's order.
                                        source.set(sourceIndex, item);
                                        pendingUploads--;
                                        // The listener that finishes last, whether it succeeded or
                                        // failed, triggers the final list update.
                                        if (pendingUploads == 0)
                                            updateRemotePictures(source);
                                    }

                                    @Override
                                    public void onFailure2() {
                                        if (isViewInvalid())
                                            return;
                                        // On failure the item keeps its local uri, so
                                        // updateRemotePictures leaves it out of the final list.
                                        view.updatePhotoUploadProgress(item, sourceIndex, newStatMediaItems);
                                        pendingUploads--;
                                        if (pendingUploads == 0)
                                            updateRemotePictures(source);
                                    }
                                };
                                // A picture that can't be read counts as a failed upload, so the
                                // others still go and the save finishes.
                                if (f == null) {
                                    if (isViewInvalid())
                                        return;
                                    listener.onFailure2();
                                    continue;
                                }
                                PictureHelper.uploadCompressedPicture(request.getUrl(), f, request.getFormData(), listener);
                            }
                            // Returning here means only a failed response or a slot-count mismatch
                            // reaches resetPhotoUpload below.
                            return;
                        }
                    }
                    if (isViewInvalid())
                        return;
                    view.resetPhotoUpload();
                }
            });
        } else {
            updateRemotePictures(source);
        }
    }

    final boolean isViewInvalid() {
        // Returns true after onDestroy, because view is set to null there.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void saveBirthday(String birthday) {
        this.birthday = birthday;
        if (isViewInvalid())
            return;
        // Navigation is enabled only while some edit differs from the loaded user.
        view.setNavigationEnabled(hasChanges());
    }

    @Override
    public void saveEmotional(int emotional) {
        this.emotional = emotional;
        if (isViewInvalid())
            return;
        view.setNavigationEnabled(hasChanges());
    }

    @Override
    public void onPhotosChanged() {
        if (isViewInvalid())
            return;
        // List.equals is used, so a reorder counts as a change as well as an added or removed
        // picture.
        photoChanged = !view.getPhotoList().equals(mediaItems);
        view.setNavigationEnabled(hasChanges());
    }

    @Override
    public void loadPhotoPicker() {
        // Retry is forwarded only once onStart has loaded the user.
        if (user != null)
            view.onUploadRetry();
    }

    @Override
    public void onCreate() {
        handler = new Handler();
        // This fetch fills the photo list and birthday picker; user itself is set by the separate
        // fetch in onStart.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser tempUser) {
                if (isViewInvalid())
                    return;

                applyPictureList(tempUser.getPictureList());
                view.showBirthdayPicker(tempUser);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing both makes every later isViewInvalid call return true, so pending callbacks
        // stop before touching the view.
        activity = null;
        view = null;
    }

    @Override
    public void onStart() {
        // Registered here and unregistered in onStop, so events arrive only while the screen is
        // started.
        EventBus.getDefault().register(this);
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(final OldUser tempUser) {
                user = tempUser;
                if (isViewInvalid())
                    return;
                view.showProfile(tempUser);
                // Edit-form info is requested only after the profile is shown; on error the view
                // just clears its loading state for that user.
                CurrentUserHelper.getInstance().fetchEditFormInfo(new CurrentUserHelper.EditFormCallback() {
                    @Override
                    public void onEditFormLoaded(boolean fetchCity, boolean isInvisibleHighlight) {
                        if (isViewInvalid())
                            return;
                        view.showProfileStatus(tempUser, fetchCity, isInvisibleHighlight);
                    }

                    @Override
                    public void onError(String err) {
                        if (isViewInvalid())
                            return;
                        view.clearLoadingState(tempUser);
                    }
                });
            }
        });

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; refetches the user and reloads the picture list, which replaces
     * mediaItems and so resets the baseline for photoChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProfilePictureResult(PictureDeleteMessageEvent event) {
        //refresh the view
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser tempUser) {
                user = tempUser;
                if (isViewInvalid())
                    return;
                view.showProfile(user);
                applyPictureList(tempUser.getPictureList());
            }
        });
    }

    @Override
    public boolean isPhotoAllowed() {
        // Photos are allowed only when profile fields changed and the photos themselves have not.
        return !photoChanged && hasProfileChanges();
    }

    @Override
    public void refresh() {
        if (isViewInvalid())
            return;

        // Unsaved edits prompt a confirmation dialog instead of closing the screen.
        if (hasChanges()) {
            view.showIncompleteDialog();
        } else {
            view.closeScreen();
        }
    }

    @Override
    public void retryUpload() {
        SetMyInformationRequest setMyInformationRequest;
        setMyInformationRequest = new SetMyInformationRequest();
        // user must already be set by onStart, since its token is read before any check.
        setMyInformationRequest.setToken(user.getToken());
        // Only the fields that differ are put on the request.
        if (isBirthdayChanged())
            setMyInformationRequest.setBirthday(birthday);
        if (isEmotionalChanged())
            setMyInformationRequest.setEmotional(emotional);
        // With no profile changes, the profile request is skipped and photos upload directly with
        // false as the result flag.
        if (!hasProfileChanges()) {
            if (isViewInvalid())
                return;
            uploadPictures(view.getPhotoList(), false);
            return;
        }
        ApiEndpointClient.getApiService().updateUserProfile(setMyInformationRequest).enqueue(new Callback<HttpResponse<MyInformationResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<MyInformationResponse>> call, Throwable t) {
                if (isViewInvalid())
                    return;
                view.finishPhotoUpload();
            }

            @Override
            public void onResponse(Call<HttpResponse<MyInformationResponse>> call, Response<HttpResponse<MyInformationResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    // The returned user is saved first; only after that save finishes do photos
                    // upload with true as the result flag.
                    final OldUser tempUser = response.body().getData().getGetCurrentUserResponse().toOldUser();
                    final BaseSetObjectCallback baseSetObjectCallback = new BaseSetObjectCallback<OldUser>() {
                        @Override
                        public void onFinished(OldUser tempUser) {
                            if (isViewInvalid())
                                return;
                            // The saved user replaces user before uploading, so the picture
                            // requests use its token.
                            user = tempUser;
                            final List<MediaItem> items = view.getPhotoList();
                            uploadPictures(items, true);
                            CurrentUserHelper.getInstance().reset();
                        }

                        @Override
                        public void onError(String err) {
                            if (isViewInvalid())
                                return;
                            // A failed save, like a failed request, ends the upload UI via
                            // finishPhotoUpload.
                            view.finishPhotoUpload();
                        }
                    };
                    CurrentUserHelper.getInstance().saveUser(tempUser, baseSetObjectCallback);

                } else {
                    if (isViewInvalid())
                        return;
                    view.finishPhotoUpload();
                }
            }
        });
    }
}
