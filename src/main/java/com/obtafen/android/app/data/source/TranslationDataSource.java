/*
 * Two translate overloads: one sends a single text and yields one TranslationEntity, the other
 * takes a list of entities and yields a list. Both answer through BaseSetObjectCallback, not the
 * BaseDataSource callbacks.
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.TranslationEntity;
import com.obtafen.android.app.data.TranslationExtraContent;

import java.util.List;

public interface TranslationDataSource extends BaseDataSource {
    void translate(@NonNull String userId, @NonNull String text,
                   TranslationExtraContent extraContent, BaseSetObjectCallback<TranslationEntity> callback);

    void translate(String userId, List<TranslationEntity> entityList, TranslationExtraContent extraContent, BaseSetObjectCallback<List<TranslationEntity>> callback);

}
