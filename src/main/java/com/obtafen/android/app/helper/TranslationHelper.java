/*
 * Translates either one text or a list of conversation messages through a TranslationRepository,
 * inside a lazily created singleton built on AbstractThreadManager. initWithUser passes the user
 * to the repository and returns this for chaining. Each public method checks its language argument
 * and sends rejection errors through runInBackground. The real work is queued with
 * runOnManagerThread2, and repository results come back through runInBackground. Message
 * translation writes results into the messages themselves and reports repository errors as success
 * with the messages left untranslated.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TranslationEntity;
import com.obtafen.android.app.data.TranslationExtraContent;
import com.obtafen.android.app.data.source.repo.TranslationRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TranslationHelper extends AbstractThreadManager {
    private Logger log = LoggerFactory.getLogger(getClass());
    private TranslationRepository repository;

    private TranslationHelper() {
        super();
        repository = new TranslationRepository();
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance, so
     * a thread that skips the lock never sees a partly constructed one.
     */
    private static volatile TranslationHelper instance;
    private static final Object lock = new Object();

    public static TranslationHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TranslationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized keeps two initializations from running into the repository at the same time.
     */
    public synchronized TranslationHelper initWithUser(OldUser user) {
        repository.initialize(user);
        return this;
    }

    public void translateText2(String targetLan, String rawText, TranslationExtraContent content, BaseSetObjectCallback<String> callback) {
        // Null, empty and whitespace-only values are all rejected. isEmpty comes first, so trim is
        // never called on null, and a targetLan of "  " trims to "" and fails.
        if (TextUtils.isEmpty(targetLan)
                || TextUtils.isEmpty(rawText)
                || TextUtils.isEmpty(targetLan.trim())
                || TextUtils.isEmpty(rawText.trim())) {
            runInBackground(() -> errorEmptyText(callback, targetLan, rawText));
        } else {
            runOnManagerThread2(() -> doTranslateText(targetLan, rawText, content, callback));
        }
    }

    public void translateMessages(List<OldConversationMessage> messageList, String targetLan, TranslationExtraContent content, BaseGetObjectCallback<List<OldConversationMessage>> callback) {
        if (TextUtils.isEmpty(targetLan)
                || TextUtils.isEmpty(targetLan.trim())) {
            runInBackground(() -> errorEmptyLanguage(callback, targetLan));
        } else {
            runOnManagerThread2(() -> doTranslateMessages(targetLan, messageList, content, callback));
        }
    }


    @WorkerThread
    private void translateText(String targetLan, String rawText, TranslationExtraContent content, BaseSetObjectCallback<String> callback) {
        repository.translate(targetLan, rawText, content, new BaseSetObjectCallback<TranslationEntity>() {
            private static void notifyFinished(BaseSetObjectCallback<String> callback, TranslationEntity result) {
                callback.onFinished(result.getResultText());
            }

            @Override
            public void onFinished(TranslationEntity result) {
                // The repository's result is passed back through runInBackground, the same path
                // the error and rejection cases take.
                runInBackground(() -> notifyFinished(callback, result));
            }

            private static void notifyError(BaseSetObjectCallback<String> callback, String msg) {
                callback.onError(msg);
            }

            @Override
            public void onError(String error) {
                runInBackground(() -> notifyError(callback, error));
            }
        });

    }

    @WorkerThread
    private void translateMessageList(String targetLan, final List<OldConversationMessage> messages, TranslationExtraContent content, BaseGetObjectCallback<List<OldConversationMessage>> callback) {
        // With a null or empty list nothing is translated and the callback is not called.
        if (messages != null && !messages.isEmpty()) {
            log.debug("implTranslate :{}, {}", targetLan, messages.size());
            final List<TranslationEntity> cacheList = new ArrayList<>();
            for (OldConversationMessage message : messages) {
                TranslationEntity entity = new TranslationEntity();
                // Every message gets an entity, including ones whose body is null or empty; those
                // are skipped when results are applied.
                entity.setRawText(message.getBody());
                entity.setTargetLan(targetLan);
                cacheList.add(entity);
            }
            repository.translate(targetLan, cacheList, content, new BaseSetObjectCallback<List<TranslationEntity>>() {
                @Override
                public void onFinished(final List<TranslationEntity> translationEntities) {
                    runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // Results are looked up by raw text, so messages with identical bodies
                            // get the same translation; for two messages that both say "hi", one
                            // map entry serves both.
                            Map<String, String> textMap = new HashMap<>();
                            for (TranslationEntity entity : translationEntities) {
                                textMap.put(entity.getRawText(), entity.getResultText());
                            }
                            for (OldConversationMessage message : messages) {
                                // A message keeps its previous translateText when its body is
                                // empty or the repository returned no entity or a null result for
                                // it.
                                if (!TextUtils.isEmpty(message.getBody()) && textMap.get(message.getBody()) != null) {
                                    message.setTranslateText(textMap.get(message.getBody()));
                                }
                            }
                            // The caller gets back the same list it passed in, with the messages
                            // changed in place.
                            callback.onFetched(messages);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // A repository error still reaches onFetched with the messages
                            // untranslated; onError is used only for an empty language.
                            callback.onFetched(messages);
                        }
                    });
                }
            });
        }
    }

    private static void errorEmptyText(BaseSetObjectCallback<String> callback, String targetLan, String rawText) {
        callback.onError("params can't be empty : targetLan = " + targetLan + ",rawText = " + rawText);
    }

    private void doTranslateText(String targetLan, String rawText, TranslationExtraContent content, BaseSetObjectCallback<String> callback) {
        translateText(targetLan, rawText, content, callback);
    }

    private static void errorEmptyLanguage(BaseGetObjectCallback<List<OldConversationMessage>> callback, String targetLan) {
        callback.onError("params can't be empty : targetLan = " + targetLan);
    }

    private void doTranslateMessages(final String targetLan, final List<OldConversationMessage> list, TranslationExtraContent content, BaseGetObjectCallback<List<OldConversationMessage>> callback) {
        translateMessageList(targetLan, list, content, callback);
    }
}
