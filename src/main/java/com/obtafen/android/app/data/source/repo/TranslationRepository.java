/*
 * Passes translation requests to a TranslationRemoteDataSource it creates itself, tagging each
 * with the current user's uid as a string. initialize must run before any translate call. Until
 * then, both overloads fail at once through onError and make no remote call.
 */
package com.obtafen.android.app.data.source.repo;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TranslationEntity;
import com.obtafen.android.app.data.TranslationExtraContent;
import com.obtafen.android.app.data.source.TranslationDataSource;
import com.obtafen.android.app.data.source.remote.TranslationRemoteDataSource;

import java.util.List;

/**
 * Holds the current user and passes translations to the remote data source under that user's id.
 */
public class TranslationRepository {

    private final TranslationDataSource mRemoteDataSource;

    /**
     * Set only by initialize and may be replaced at any time; each call uses the newest user.
     */
    private OldUser mCurrentUser;

    public TranslationRepository() {
        mRemoteDataSource = new TranslationRemoteDataSource();
    }

    /**
     * Passing null puts the repository back into the uninitialized state.
     */
    public void initialize(OldUser user) {
        mCurrentUser = user;
    }

    public void translate(String targetLan, String rawText, TranslationExtraContent content,
                          BaseSetObjectCallback<TranslationEntity> callback) {
        if (mCurrentUser == null) {
            callback.onError("user not initialized");
            return;
        }
        // Example: a user with uid 42 is sent as the string 42.
        mRemoteDataSource.translate(String.valueOf(mCurrentUser.getUid()), rawText, content, callback);
    }

    /**
     * The target language travels in each entity.
     */
    public void translate(String targetLan, List<TranslationEntity> entityList, TranslationExtraContent content,
                          BaseSetObjectCallback<List<TranslationEntity>> callback) {
        if (mCurrentUser == null) {
            callback.onError("user not initialized");
            return;
        }
        mRemoteDataSource.translate(String.valueOf(mCurrentUser.getUid()), entityList, content, callback);
    }
}
