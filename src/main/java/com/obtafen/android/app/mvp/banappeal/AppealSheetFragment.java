/*
 * Lets a banned user collect camera photos, crop them and send them to the server as an age-ban
 * appeal. Tapping submit starts an AppealTask. The task asks the server for one upload target per
 * local JPEG or PNG photo and uploads each file. Each successful upload replaces the photo's local
 * uri with the resulting network url, and once the pending count reaches zero all urls go out in
 * one appeal request. The task calls back into the fragment to update the photo grid, hide the
 * loading dialog, open the result screen through BanAppealActivity or show an error snack bar, and
 * most of those callbacks first check that the view still exists. Camera capture and cropping run
 * through onActivityResult, which shares photoFile with openCamera.
 */
package com.obtafen.android.app.mvp.banappeal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.request.AgeBanAppealRequest;
import com.obtafen.android.app.data.request.GetMultiPicturesRequest;
import com.obtafen.android.app.data.response.AgeBanAppealResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MultiPicturesUploadResponse;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.editprofile.PhotoGrids.PhotoManagerView;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.helper.MimeType;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.FileConvertUtil;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.PictureHelper;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.bottomSnackBar.BaseBottomSnackBar;
import com.obtafen.android.databinding.AppealSheetFragmentBinding;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppealSheetFragment extends BaseFragment {
    static final Logger LOGGER = LoggerFactory.getLogger("AppealSheetFragment");

    private AppealSheetFragmentBinding binding;
    private Dialog loadingDialog;
    /**
     * Camera output file made by openCamera. onActivityResult reuses it as the crop source for
     * request 106 and as the camera target again after request 109.
     */
    private File photoFile;

    /**
     * Grid callback: submit is enabled only while the grid holds at least one photo, and a tap on
     * the add slot at any position opens the camera.
     */
    private PhotoManagerView.PhotoManagerCallBack photoManagerCallBack = new PhotoManagerView.PhotoManagerCallBack() {
        @Override
        public void onPhotoListChanged() {
            List<MediaItem> photoList = binding.photoGrid.getPhotoList();
            binding.submitButton.setEnabled(photoList.size() > 0);
        }

        @Override
        public void onPhotoPicked() {
        }

        @Override
        public void onAddClick(int position) {
            openCamera();
        }

    };

    /**
     * Creates an empty, uniquely named ban_appeal_*.jpeg file in the app's external Pictures
     * directory. createTempFile throws IOException when the file can't be made, and callers turn
     * that into a toast or a stack trace.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        File storageDir = CCApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("ban_appeal_", ".jpeg", storageDir);
    }

    /**
     * getView is null before onCreateView and after the view is destroyed, so asynchronous
     * callbacks use this to avoid touching the binding when no view exists.
     */
    final boolean isViewDetached() {
        return this.getView() == null;
    }

    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * Passes the server's appeal state to the host, which swaps in the result fragment, then logs
     * APPEAL_SUBMIT with source age. requireActivity throws when the fragment is detached, and the
     * cast needs the host to be a BanAppealActivity.
     */
    private void navigateToResult(int state) {
        this.dismissLoading();
        BanAppealActivity activity = (BanAppealActivity) requireActivity();
        activity.showAppealResult(state);

        StatisticUtils.newEvent("APPEAL_SUBMIT").addParam("source", "age").send();
    }


    /**
     * method used to submit to remote, or to ask for the storage permission first.
     */
    public void submit() {
        // Ignores taps that DoubleClickUtil reports as coming too quickly after the previous one.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }

        // The dialog is shown only after start() returns. Any dismiss in start()'s synchronous
        // part, such as the one in onPhotosUploaded, runs before it, so only later network
        // callbacks close it.
        if (PermissionUtil.hasStoragePermission()) {
            new AppealTask(this, this.binding.photoGrid.getPhotoList()).start();
            showLoading();
        } else {
            // Without storage permission, a valid BanAppealActivity host is asked to check it and
            // no task is started. Any other host gets nothing.
            FragmentActivity activity = getActivity();
            if (activity instanceof BanAppealActivity) {
                BanAppealActivity appealActivity = (BanAppealActivity) activity;
                if (ActivityUtil.isActivityInvalid(appealActivity)) {
                    return;
                }
                appealActivity.checkStoragePermission();
            }
        }
    }

    private void showLoading() {
        // The loading dialog is created on first use and then reused.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.getInstance().createLoadingDialog(requireContext());
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shared failure path: passes null to the grid's updatePhoto, hides the loading dialog and
     * shows the generic error snack bar.
     */
    public void onAppealFailed() {
        binding.photoGrid.updatePhoto(null);
        dismissLoading();
        showErrorSnackBar();
    }

    /**
     * One submission run. It holds the fragment it reports to, the photos captured when submit was
     * tapped, and a counter of uploads still outstanding.
     */
    public static class AppealTask {
        final AppealSheetFragment fragment;
        /**
         * Set to the number of local photos when the upload targets arrive. It drops by one per
         * photo whether the file conversion fails, the upload succeeds or the upload fails, and
         * the decrement that reaches zero triggers submitRemotePhotos. Upload callbacks that
         * return early on a detached view skip the decrement, so no submit follows.
         */
        int pendingCount;
        private List<MediaItem> photos;

        public AppealTask(AppealSheetFragment fragment, List<MediaItem> photos) {
            this.fragment = fragment;
            this.photos = photos;
        }

        /**
         * Used when the server says login is needed. It calls onBackPressed on a valid
         * BanAppealActivity host and does not check whether the view still exists.
         */
        final void navigateBack() {
            if (fragment != null) {
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof BanAppealActivity) {
                    BanAppealActivity appealActivity = (BanAppealActivity) activity;
                    if (ActivityUtil.isActivityInvalid(appealActivity)) {
                        return;
                    }
                    appealActivity.onBackPressed();
                }
            }
        }

        /**
         * Builds the request from the photos' uris and keeps only network urls. Any other uri is
         * recorded to Crashlytics as a non-fatal IllegalStateException and left out of the request
         * rather than stopping it.
         */
        private void submitAppeal(List<MediaItem> mediaItems) {
            AgeBanAppealRequest request = new AgeBanAppealRequest();
            List<String> pictures = new ArrayList<>(mediaItems.size());
            for (MediaItem item : mediaItems) {
                String uri = item.getItemUri().toString();
                if (URLUtil.isNetworkUrl(uri)) {
                    pictures.add(uri);
                } else {
                    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("not a url:" + uri));
                }
            }
            request.setImages(pictures);

            ApiEndpointClient.getApiService()
                    .ageBanAppeal(request)
                    .enqueue(new Callback<HttpResponse<AgeBanAppealResponse>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<AgeBanAppealResponse>> call, Response<HttpResponse<AgeBanAppealResponse>> response) {
                            // On success the returned state goes to the result screen only if the
                            // view still exists. A login-required answer backs out of the page,
                            // and any other error goes to the shared failure path.
                            if (HttpRequestUtil.isSuccessful(response)) {
                                AgeBanAppealResponse appealResponse = response.body().getData();
                                if (!fragment.isViewDetached()) {
                                    fragment.navigateToResult(appealResponse.getState());
                                }
                            } else {
                                if (HttpRequestUtil.isNeedLogin(response)) {
                                    navigateBack();
                                } else {
                                    if (fragment.isViewDetached()) {
                                        return;
                                    }
                                    fragment.onAppealFailed();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<AgeBanAppealResponse>> call, Throwable t) {
                            if (fragment.isViewDetached()) {
                                return;
                            }
                            fragment.onAppealFailed();
                        }

                    });
        }

        /**
         * Submit remote photos. Every photo must already have a network url.
         * @param photos photosList
         */
        final void submitRemotePhotos(List<MediaItem> photos) {
            LOGGER.debug("update picture for remote:{}", photos);

            // A detached view or an empty list returns silently, and no request is sent.
            if (fragment.isViewDetached() || photos.size() == 0) {
                return;
            }

            pendingCount = 0;
            // A single photo with a null or non-network uri fails the whole appeal before any
            // request goes out. Such a photo can be a local file whose upload or file conversion
            // failed, or one whose type was not uploaded.
            for (MediaItem photo : photos) {
                if (photo.uri == null || !URLUtil.isNetworkUrl(photo.uri.toString())) {
                    fragment.onAppealFailed();
                    return;
                }
            }

            submitAppeal(photos);
        }

        /**
         * Uploads the local jpeg and png photos, then submits all photos.
         *
         * @param photos photos list.
         */
        private void uploadLocalPhotos(Context context, List<MediaItem> photos) {
            LOGGER.debug("update picture start source:{}", photos);
            // An empty list returns without calling back into the fragment, so the loading dialog
            // shown by submit stays up.
            if (photos.size() == 0) {
                return;
            }
            // extensions and localPhotosNeededToPush grow in step, one entry per local JPEG or PNG
            // photo. localPhotos maps each such photo's position in the full list to the photo;
            // SparseArray keeps its keys in ascending order, which matches the order of
            // extensions.
            List<String> extensions = new ArrayList<>();

            List<MediaItem> allPhotosToBeSubmitted = new ArrayList<>(photos);
            List<MediaItem> localPhotosNeededToPush = new ArrayList<>();
            SparseArray<MediaItem> localPhotos = new SparseArray<>();

            for (MediaItem photo : allPhotosToBeSubmitted) {
                // Local photos with any other MIME type are not uploaded. They keep their local
                // uri and later make submitRemotePhotos fail the appeal.
                if (!URLUtil.isNetworkUrl(photo.getItemUri().toString())) {
                    if (MimeType.JPEG.toString().equals(photo.getMimeType())) {
                        extensions.add("jpeg");
                        localPhotosNeededToPush.add(photo);
                        localPhotos.put(allPhotosToBeSubmitted.indexOf(photo), photo);
                    } else if (MimeType.PNG.toString().equals(photo.getMimeType())) {
                        extensions.add("png");
                        localPhotosNeededToPush.add(photo);
                        localPhotos.put(allPhotosToBeSubmitted.indexOf(photo), photo);
                    }
                }
            }

            // With no local JPEG or PNG photos the list goes straight to the appeal. For example,
            // three network urls skip the upload step entirely.
            if (extensions.isEmpty() || localPhotosNeededToPush.isEmpty()) {
                submitRemotePhotos(photos);
                return;
            }

            // Passes only the local photos being uploaded to the grid's setPhotos and hides the
            // loading dialog before the upload request is made.
            fragment.onPhotosUploaded(localPhotosNeededToPush);

            LOGGER.debug("update picture start temp array:{}", localPhotos);
            if (extensions.size() > 0) {
                GetMultiPicturesRequest request = new GetMultiPicturesRequest();
                // The server is asked for one upload target per extension, in the same order as
                // the keys of localPhotos.
                request.setExtensions(extensions);

                ApiEndpointClient.getApiService()
                        .getAgeAppealRequest(request)
                        .enqueue(new Callback<HttpResponse<MultiPicturesUploadResponse>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<MultiPicturesUploadResponse>> call, Response<HttpResponse<MultiPicturesUploadResponse>> response) {
                                if (HttpRequestUtil.isSuccessful(response)) {
                                    MultiPicturesUploadResponse picturesUploadResponse = response.body().getData();
                                    List<MultiPicturesUploadResponse.UploadRequest> requestList = picturesUploadResponse.getUploadRequestList();
                                    // Upload targets are matched to photos by position: request i
                                    // goes with the i-th key of localPhotos. Example: photos [url,
                                    // local jpeg A, local png B] give keys 1 and 2 and extensions
                                    // [jpeg, png], so request 0 uploads A and request 1 uploads B.
                                    if (requestList.size() == localPhotos.size()) {
                                        // The counter starts at the full number of local photos,
                                        // here 2, before the loop hands any file to the uploader.
                                        pendingCount = localPhotos.size();
                                        for (int i = 0; i < localPhotos.size(); i++) {
                                            MultiPicturesUploadResponse.UploadRequest uploadRequest = requestList.get(i);
                                            int index = localPhotos.keyAt(i);
                                            MediaItem item = localPhotos.get(index);

                                            LOGGER.debug("update picture process item:{}", item);

                                            File file = FileConvertUtil.uriToFile(item.getItemUri(), context);
                                            // some error happens if we convert to file
                                            if (file == null) {
                                                // A photo that can't be converted to a file counts
                                                // as done without an upload. It keeps its local uri,
                                                // so the final submit reports a failure.
                                                pendingCount--;
                                                if (pendingCount == 0) {
                                                    submitRemotePhotos(allPhotosToBeSubmitted);
                                                }
                                                continue;
                                            }

                                            // Each file is sent to its own target url together
                                            // with the form data the server returned for it.
                                            PictureHelper.uploadPicture(uploadRequest.getUrl(), file, uploadRequest.getFormData(), new PictureHelper.PictureUploadListener() {
                                                @Override
                                                public void onSuccess(okhttp3.Response response) {
                                                    // without a key in the form data, the url comes from the Location header
                                                    String uri = TextUtils.isEmpty(uploadRequest.getFormData().get("key"))
                                                            ? response.header("Location")
                                                            : uploadRequest.getUrl() + "/" + Uri.encode(uploadRequest.getFormData().get("key"));

                                                    // The url is worked out before this check, but on a
                                                    // detached view nothing is stored and the counter is
                                                    // not decreased. Example for the key case: target U
                                                    // with key "a b/c.jpeg" gives U/a%20b%2Fc.jpeg,
                                                    // since Uri.encode escapes spaces and slashes.
                                                    if (fragment.isViewDetached()) {
                                                        return;
                                                    }

                                                    // The grid is told about the item before its uri
                                                    // changes. The public url then replaces the local
                                                    // uri on the same MediaItem, which is also put back
                                                    // at its original position in the list to submit.
                                                    fragment.onPhotoUpdated(item, index, localPhotosNeededToPush);
                                                    Uri publicUri = Uri.parse(uri);
                                                    item.setUri(publicUri);

                                                    allPhotosToBeSubmitted.set(index, item);
                                                    pendingCount--;
                                                    if (pendingCount == 0) {
                                                        submitRemotePhotos(allPhotosToBeSubmitted);
                                                    }
                                                }

                                                @Override
                                                public void onFailure2() {
                                                    // a failed upload keeps its local uri, so the final submit reports the failure
                                                    if (fragment.isViewDetached()) {
                                                        return;
                                                    }
                                                    // A failed upload is reported to the grid the same
                                                    // way as a success, then counted as done.
                                                    fragment.onPhotoUpdated(item, index, localPhotosNeededToPush);
                                                    pendingCount--;
                                                    if (pendingCount == 0) {
                                                        submitRemotePhotos(allPhotosToBeSubmitted);
                                                    }

                                                }
                                            });

                                        }
                                        // All uploads have been handed off, so returning here
                                        // skips the error handling below.
                                        return;
                                    }
                                    // a mismatched number of upload requests is handled as a failure below
                                }
                                // Reached on an unsuccessful response or on a successful one with
                                // a mismatched count.
                                if (HttpRequestUtil.isNeedLogin(response)) {
                                    navigateBack();
                                } else {
                                    if (fragment.isViewDetached()) {
                                        return;
                                    }
                                    fragment.onAppealFailed();
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<MultiPicturesUploadResponse>> call, Throwable t) {
                                if (fragment.isViewDetached()) {
                                    return;
                                }
                                fragment.onAppealFailed();
                            }
                        });
            } else {
                submitRemotePhotos(allPhotosToBeSubmitted);
            }


        }


        /**
         * Starts uploading and submitting the photos.
         */
        public void start() {
            // getContext() is read once here and kept for the later file conversions inside the
            // network callbacks.
            uploadLocalPhotos(fragment.getContext(), this.photos);
        }
    }

    /**
     * With camera permission, creates a fresh output file and launches the camera through
     * ActivityUtil. When the matching request 106 comes back OK, onActivityResult crops that file.
     * Without permission, the request goes through the host activity with code 3, so its result is
     * delivered to the activity.
     */
    public void openCamera() {
        if (getActivity() == null) {
            return;
        }

        if (PermissionUtil.hasPermission(Manifest.permission.CAMERA)) {
            try {
                photoFile = createImageFile();
                ActivityUtil.openCameraFromFragment(this, photoFile);
            } catch (IOException e) {
                ToastUtils.showToast(e.getMessage());
            }
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 3);
        }

    }

    public void showErrorSnackBar() {
        if (getView() == null) {
            return;
        }
        // The snack bar attaches to the root of the fragment's view and uses the generic error
        // text.
        BaseBottomSnackBar baseBottomSnackBar = BaseBottomSnackBar.make((ViewGroup) getView().getRootView());
        baseBottomSnackBar.setMessage(getString(R.string.common_unknown_except));
        baseBottomSnackBar.setIcon(R.drawable.ic_fail_small);
        baseBottomSnackBar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LOGGER.debug("onActivityResult requestCode:{}, resultCode:{}, data:{}", requestCode, resultCode, data);

        // Request 109 is checked before the result code, so whatever resultCode is, the camera
        // opens again once the camera permission is granted. It writes true to
        // CAMERA_PERMISSION_NEVER_ASK and reuses photoFile from the last openCamera call.
        if (requestCode == 109) {
            if (PermissionUtil.hasPermission(Manifest.permission.CAMERA)) {
                SharedPrefUtils.getInstance().putBoolean("CAMERA_PERMISSION_NEVER_ASK", true);
                ActivityUtil.openCameraFromFragment(this, photoFile);
            }
        }

        // All remaining handling happens only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera's photoFile is cropped into a second, newly created temp file.
        if (requestCode == 106) {
            try {
                File file = createImageFile();
                ActivityUtil.cropFromFragmentWithPermission(this, Uri.fromFile(photoFile), Uri.fromFile(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            try {
                Uri resultUri = UCrop.getOutput(data);
                MediaItem item = new MediaItem();
                item.setMimeType(MimeType.JPEG.toString());
                item.setUri(resultUri);
                binding.photoGrid.addPhotos(Collections.singletonList(item));

            } catch (Exception e) {
                LOGGER.warn("failed to upload image", e);
            }
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appeal_sheet_fragment, container, false);
        binding = AppealSheetFragmentBinding.bind(view);
        binding.photoGrid.setCallback(photoManagerCallBack);
        binding.submitButton.setOnClickListener(view1 -> this.onSubmitClick(view1));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.photoGrid.setCallback(photoManagerCallBack);
    }

    /**
     * Called synchronously from the task's start, before submit shows the loading dialog.
     */
    public void onPhotosUploaded(List<MediaItem> photos) {
        this.binding.photoGrid.setPhotos(photos);
        dismissLoading();
    }

    /**
     * Returns when binding is null; otherwise only the photo is passed to the grid's updatePhoto.
     */
    public void onPhotoUpdated(MediaItem photo, int index, List<MediaItem> uploadingPhotos) {
        if (binding == null) {
            return;
        }
        this.binding.photoGrid.updatePhoto(photo);
    }

}
