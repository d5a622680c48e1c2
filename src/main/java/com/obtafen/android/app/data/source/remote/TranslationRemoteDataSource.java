package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.TranslationEntity;
import com.obtafen.android.app.data.TranslationExtraContent;
import com.obtafen.android.app.data.source.TranslationDataSource;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Remote side of translation. ApiEndpointServiceV2 has no translate call, so every request is
 * answered as data not available.
 */
public class TranslationRemoteDataSource implements TranslationDataSource {

    private Logger log = LoggerFactory.getLogger(getClass());

    @Override
    public void translate(@NonNull String userId, @NonNull String text,
                          TranslationExtraContent extraContent, BaseSetObjectCallback<TranslationEntity> callback) {
        log.debug("translate: no remote endpoint, userId = {}", userId);
        callback.onError("data not available");
    }

    @Override
    public void translate(String userId, List<TranslationEntity> entityList, TranslationExtraContent extraContent,
                          BaseSetObjectCallback<List<TranslationEntity>> callback) {
        log.debug("translate list: no remote endpoint, userId = {}", userId);
        callback.onError("data not available");
    }

    @Override
    public void refresh() {
    }
}
