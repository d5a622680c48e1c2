/*
 * Loads the current user, requests the selectable language list from the API, and marks the
 * languages the user already speaks as selected before handing the list to the view. It keeps two
 * key lists, the selection as loaded and the current one, and compares them to enable the confirm
 * button and to skip saving when nothing changed. Saving sends the current keys through a profile
 * update and reports success or the error message to the view. Every network callback first checks
 * that the activity and view are still attached, and onDestroy clears both so late results are
 * dropped.
 */
package com.obtafen.android.app.mvp.setting;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.GetAccountInfoRequest;
import com.obtafen.android.app.data.request.SetMyInformationRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LanguageProfileListResponse;
import com.obtafen.android.app.data.response.LanguageProfileListResponse.LanguageData;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageProfilePresenter implements LanguageProfileContract.Presenter {

    private Activity activity;
    private LanguageProfileContract.View view;
    /**
     * Set only after the user is fetched; until then saveLanguages does nothing.
     */
    private OldUser currentUser;

    private List<String> selectedLanguages = new ArrayList<>();

    /**
     * Keys selected when the list loaded. Both lists follow the server's list order, so equals
     * matches when the same keys are chosen: loaded [a, c] against current [a, c] is no change,
     * while ticking b between them gives [a, b, c], a change.
     */
    private List<String> originalLanguages = new ArrayList<>();

    public LanguageProfilePresenter(Activity activity, LanguageProfileContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    private boolean isViewDetached() {
        return ActivityUtil.isActivityInvalid(this.activity) || this.view == null;
    }

    private boolean hasChanges() {
        return !originalLanguages.equals(selectedLanguages);
    }

    @Override
    public void loadUserLanguages() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onError() {
                // On error no user is stored and no list is requested, so the page stays empty and
                // saving remains a no-op.
                super.onError();
            }

            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
                loadTalentLanguages(user);
            }
        });
    }

    @Override
    public void onLanguagesChanged(List<String> selectedKeys) {
        // Stored before the attachment check, so the selection is kept even if the view is gone.
        this.selectedLanguages = selectedKeys;
        if (isViewDetached()) {
            return;
        }
        view.updateConfirmButton(ListUtil.isEmpty(selectedKeys) ? 0 : selectedKeys.size(), hasChanges());
    }

    public void loadTalentLanguages(OldUser user) {
        if (user == null) return;
        // Read before the request so the callback can mark the spoken languages.
        List<String> spokenLanguages = user.getSpokenLanguages();

        BaseRequest request = new GetAccountInfoRequest();
        request.setToken(user.getToken());
        ApiEndpointClient.getApiService()
                .getProfileLang(request)
                .enqueue(new Callback<HttpResponse<LanguageProfileListResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<LanguageProfileListResponse>> call, Throwable t) {
                        if (isViewDetached()) return;
                        view.showLanguages(null);
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<LanguageProfileListResponse>> call, Response<HttpResponse<LanguageProfileListResponse>> response) {
                        if (isViewDetached()) {
                            return;
                        }

                        // A failed call, a failed response or a missing list all lead to
                        // showLanguages(null), which the activity ignores.
                        if (HttpRequestUtil.isResponseSuccess(response) && response.body().getData().getTalentLanguages() != null) {
                            List<LanguageData> languages = response.body().getData().getTalentLanguages();

                            // Mark the languages the user already speaks as selected
                            if (!ListUtil.isEmpty(spokenLanguages) && !ListUtil.isEmpty(languages)) {
                                for (LanguageData language : languages) {
                                    for (String spokenLanguage : spokenLanguages) {
                                        // Each match ticks the shared LanguageData and adds its
                                        // key to both lists; the adapter later receives the same
                                        // objects, so those rows start checked.
                                        if (language.getKey().equals(spokenLanguage)) {
                                            language.setSupport(true);
                                            selectedLanguages.add(language.getKey());
                                            originalLanguages.add(language.getKey());
                                        }
                                    }
                                }
                            }
                            view.showLanguages(languages);
                        } else {
                            view.showLanguages(null);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Once these are null, isViewDetached is true for every later callback.
        this.activity = null;
        this.view = null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void cancel() {
        if (isViewDetached()) {
            return;
        }
        view.finishWithResult(false);
    }

    @Override
    public void saveLanguages() {
        // Returns without saving when the user was never fetched, the view is gone, or the
        // selection equals the loaded one.
        if (currentUser == null) return;
        if (isViewDetached()) {
            return;
        }

        if (!hasChanges()) {
            return;
        }

        view.showSaving();
        SetMyInformationRequest request = new SetMyInformationRequest();
        // Sends the list most recently received from the adapter, in row order.
        request.setLanguages(selectedLanguages);

        CurrentUserHelper.getInstance().updateProfile(request, new BaseGetObjectCallback<OldUser>() {
            @Override
            public void onFetched(OldUser user) {
                if (isViewDetached()) {
                    return;
                }

                // The activity then stores its flag and closes the page.
                view.onSaveSuccess();
            }

            @Override
            public void onError(String message) {
                if (isViewDetached()) {
                    return;
                }

                view.onSaveFailed(message);
            }
        });
    }
}
