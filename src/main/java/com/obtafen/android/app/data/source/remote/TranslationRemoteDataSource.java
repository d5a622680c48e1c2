/*
 * Both translate overloads funnel into send, which builds a TranslatorNewRequest from one entity,
 * posts it, and writes the translated text back into that same entity before reporting it. The
 * list overload starts one send per entity and counts answers with two AtomicIntegers. It calls
 * the outer callback once, after the last answer, in whatever order the answers arrive. Because
 * results are written in place, the list handed back is the list the caller passed in.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TranslationEntity;
import com.obtafen.android.app.data.TranslationExtraContent;
import com.obtafen.android.app.data.request.TranslatorNewRequest;
import com.obtafen.android.app.data.response.TranslatorNewResponse;
import com.obtafen.android.app.data.source.TranslationDataSource;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.TranslationClient;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Remote side of translation: each text goes to Translator/translate through TranslationClient,
 * one request per text. A single text is translated into the current user's translator language;
 * a list's entities each carry their own target.
 */
public class TranslationRemoteDataSource implements TranslationDataSource {

    /**
     * Logs failures of single items within a list translation, at debug level.
     */
    private Logger log = LoggerFactory.getLogger(getClass());

    @Override
    public void translate(@NonNull String userId, @NonNull String text,
                          TranslationExtraContent extraContent, BaseSetObjectCallback<TranslationEntity> callback) {
        // Builds a fresh entity for the text. With no current user the target language stays null,
        // and the request is still sent.
        OldUser user = CurrentUserHelper.getInstance().getCurrentUser();
        TranslationEntity entity = new TranslationEntity();
        entity.setRawText(text);
        entity.setTargetLan(user == null ? null : user.getTranslatorLanguage());
        send(userId, entity, extraContent, callback);
    }

    /**
     * Answers once every text has its answer: the list with the translations that came back, or an
     * error when none did.
     */
    @Override
    public void translate(String userId, List<TranslationEntity> entityList, TranslationExtraContent extraContent,
                          BaseSetObjectCallback<List<TranslationEntity>> callback) {
        // A null or empty list fails immediately. Without this check, pending would start at zero
        // and no callback would ever fire.
        if (entityList == null || entityList.isEmpty()) {
            callback.onError("nothing to translate");
            return;
        }
        // pending counts the answers still outstanding, and translated counts the successes.
        // Example: with three entities of which two succeed, pending goes from 3 to 0, translated
        // ends at 2, and onFinished receives the list.
        AtomicInteger pending = new AtomicInteger(entityList.size());
        AtomicInteger translated = new AtomicInteger();
        for (TranslationEntity entity : entityList) {
            send(userId, entity, extraContent, new BaseSetObjectCallback<TranslationEntity>() {
                @Override
                public void onFinished(TranslationEntity result) {
                    translated.incrementAndGet();
                    done();
                }

                @Override
                public void onError(String error) {
                    log.debug("translate list: {}", error);
                    done();
                }

                // Only the answer that brings pending to zero goes on to the decision, so the
                // outer callback fires once even when answers arrive on different threads.
                private void done() {
                    if (pending.decrementAndGet() > 0) {
                        return;
                    }
                    // One success is enough for onFinished. Entities whose request failed stay in
                    // the list and keep whatever result text they already had.
                    if (translated.get() > 0) {
                        callback.onFinished(entityList);
                    } else {
                        callback.onError("translation failed");
                    }
                }
            });
        }
    }

    /**
     * Copies the raw text and target language from the entity, adds the user id and a timestamp in
     * seconds, and serialises the extra content to JSON only when it is present.
     */
    private void send(String userId, TranslationEntity entity, TranslationExtraContent extraContent,
                      BaseSetObjectCallback<TranslationEntity> callback) {
        TranslatorNewRequest request = new TranslatorNewRequest();
        request.setQ(entity.getRawText());
        request.setTarget(entity.getTargetLan());
        request.setUser_id(userId);
        request.setTs(TimeUtil.currentTimeSeconds());
        if (extraContent != null) {
            request.setExtraContent(GsonConverter.toJson(extraContent));
        }
        TranslationClient.getApiService().translate(request).enqueue(new Callback<TranslatorNewResponse>() {
            @Override
            public void onResponse(Call<TranslatorNewResponse> call, Response<TranslatorNewResponse> response) {
                TranslatorNewResponse body = response.body();
                // Any of these counts as failure: an HTTP error, a missing body, a missing code,
                // or isSuccess returning false. The error text is the HTTP status when there is no
                // body, and the server message otherwise.
                if (!response.isSuccessful() || body == null || body.getCode() == null || !body.isSuccess()) {
                    callback.onError("translate failed: " + (body == null ? response.code() : body.getMsg()));
                    return;
                }
                // The result is stored on the caller's own entity, which is how the list overload
                // returns translations without copying them.
                entity.setResultText(body.getTargetText());
                callback.onFinished(entity);
            }

            @Override
            public void onFailure(Call<TranslatorNewResponse> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null to onError.
                callback.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * No cached state, so refresh does nothing.
     */
    @Override
    public void refresh() {
    }
}
