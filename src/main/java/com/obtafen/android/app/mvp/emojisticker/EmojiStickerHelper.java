package com.obtafen.android.app.mvp.emojisticker;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.EmojiControl;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.EmojiStickerPackage;
import com.obtafen.android.app.data.EmojiStickerVersionInfo;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ListUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the chat sticker packages of the signed-in user (emoji_version and emoji_config_v2 of
 * the account info): an id lookup of every sticker of the sticker file, and the packages the
 * panel shows. Callbacks and observers run on the main thread.
 */
public class EmojiStickerHelper {

    private static final Logger logger = LoggerFactory.getLogger(EmojiStickerHelper.class);

    private static final String[] VERSION_KEYS = {"emoji_config_v2", "emoji_version"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    private final List<Runnable> pendingCallbacks = new ArrayList<>();
    private final List<Observer> observers = new ArrayList<>();

    /**
     * Null until the first load is applied.
     */
    private Map<Integer, EmojiSticker> stickerMap;
    private List<EmojiStickerPackage> packages = Collections.emptyList();

    private boolean requesting;

    /**
     * Bumped by reset, so a load that ran for the previous user is dropped.
     */
    private int generation;

    private static class LazyHolder {
        private static final EmojiStickerHelper instance = new EmojiStickerHelper();
    }

    public static EmojiStickerHelper getInstance() {
        return LazyHolder.instance;
    }

    private EmojiStickerHelper() {
    }

    /**
     * Reads the sticker file of the response's version (cached per version, else downloaded) on a
     * background thread and applies it with the response's package list on the main thread.
     */
    public void onAccountInfoLoaded(GetAccountInfoResponse response) {
        if (response == null) {
            return;
        }
        final int requestGeneration = generation;
        final EmojiStickerVersionInfo versionInfo = response.getEmojiStickerVersionInfo();
        final List<EmojiControl> controls = response.getEmojiControlList();
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<EmojiStickerPackage> filePackages = versionInfo != null ? loadStickerFile(versionInfo) : null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestGeneration != generation) {
                            return;
                        }
                        requesting = false;
                        if (filePackages == null) {
                            // No sticker file: waiting requests fail, loaded data stays.
                            runPendingCallbacks();
                            return;
                        }
                        applyStickers(filePackages, controls);
                    }
                });
            }
        });
    }

    /**
     * Same as requestSticker.
     */
    public void getEmojiSticker(int id, GetEmojiStickerCallback callback) {
        requestSticker(id, callback);
    }

    /**
     * A known sticker is delivered at once. Before the first load the request waits for it and an
     * account info fetch starts; after a load an unknown id fails at once.
     */
    public void requestSticker(final int id, final GetEmojiStickerCallback callback) {
        if (callback == null) {
            return;
        }
        if (stickerMap != null) {
            deliverSticker(id, callback);
            return;
        }
        pendingCallbacks.add(new Runnable() {
            @Override
            public void run() {
                if (stickerMap != null) {
                    deliverSticker(id, callback);
                } else {
                    callback.onError("load failed");
                }
            }
        });
        requestAccountInfo();
    }

    /**
     * Null before the first load or for an unknown id.
     */
    public EmojiSticker getStickerById(int id) {
        return stickerMap != null ? stickerMap.get(id) : null;
    }

    /**
     * The packages the panel shows, in server order; empty before the first load.
     */
    public List<EmojiStickerPackage> getPackages() {
        return packages;
    }

    /**
     * An observer added after a load gets the current packages in a posted task.
     */
    public void addObserver(final Observer observer) {
        if (observer == null || observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (stickerMap != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (observers.contains(observer)) {
                        observer.onPackagesChanged(packages);
                    }
                }
            });
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Called at sign-out: drops the stickers, observers and waiting requests.
     */
    public void reset() {
        generation++;
        requesting = false;
        stickerMap = null;
        packages = Collections.emptyList();
        observers.clear();
        pendingCallbacks.clear();
    }

    private void deliverSticker(int id, GetEmojiStickerCallback callback) {
        EmojiSticker sticker = stickerMap.get(id);
        if (sticker != null) {
            callback.onSuccess(sticker);
        } else {
            callback.onError("no emoji for id = " + id);
        }
    }

    /**
     * AccountInfoHelper hands a fetched response to onAccountInfoLoaded itself, so only a failure
     * needs handling here.
     */
    private void requestAccountInfo() {
        if (requesting) {
            return;
        }
        requesting = true;
        final int requestGeneration = generation;
        AccountInfoHelper.getInstance().fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse response) {
                if (requestGeneration == generation && response == null) {
                    requesting = false;
                    runPendingCallbacks();
                }
            }

            @Override
            public void onError(String reason) {
                logger.error("requestAccountInfo: reason = {}", reason);
                if (requestGeneration == generation) {
                    requesting = false;
                    runPendingCallbacks();
                }
            }
        }, VERSION_KEYS);
    }

    private void runPendingCallbacks() {
        if (pendingCallbacks.isEmpty()) {
            return;
        }
        List<Runnable> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }

    /**
     * Every sticker of the file goes into the lookup, hidden ones too. The panel gets the packages
     * that controls name, in their order, each with the stickers its control names and their
     * status; without controls, every package of the file.
     */
    private void applyStickers(List<EmojiStickerPackage> filePackages, List<EmojiControl> controls) {
        Map<Integer, EmojiSticker> newStickerMap = new HashMap<>();
        Map<Integer, EmojiStickerPackage> packageMap = new HashMap<>();
        for (EmojiStickerPackage esp : filePackages) {
            if (esp == null) {
                continue;
            }
            packageMap.put(esp.getGid(), esp);
            if (esp.getEmojiStickerList() == null) {
                continue;
            }
            for (EmojiSticker sticker : esp.getEmojiStickerList()) {
                if (sticker != null) {
                    newStickerMap.put(sticker.getId(), sticker);
                }
            }
        }

        List<EmojiStickerPackage> shown = new ArrayList<>();
        if (ListUtil.isEmpty(controls)) {
            for (EmojiStickerPackage esp : filePackages) {
                if (esp != null) {
                    shown.add(esp);
                }
            }
        } else {
            for (EmojiControl control : controls) {
                EmojiStickerPackage esp = control != null ? packageMap.get(control.getGroupId()) : null;
                if (esp == null || esp.getEmojiStickerList() == null) {
                    continue;
                }
                Map<Integer, EmojiSticker> subs = new HashMap<>();
                for (EmojiSticker sticker : esp.getEmojiStickerList()) {
                    if (sticker != null) {
                        subs.put(sticker.getId(), sticker);
                    }
                }
                List<EmojiSticker> stickers = new ArrayList<>();
                if (control.getList() != null) {
                    for (EmojiControl subControl : control.getList()) {
                        EmojiSticker sticker = subControl != null ? subs.get(subControl.getId()) : null;
                        if (sticker != null) {
                            sticker.setStatus(subControl.getStatus());
                            stickers.add(sticker);
                        }
                    }
                }
                esp.setStatus(control.getStatus());
                esp.setEmojiStickerList(stickers);
                shown.add(esp);
            }
        }

        stickerMap = newStickerMap;
        packages = shown;
        runPendingCallbacks();
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onPackagesChanged(packages);
        }
    }

    /**
     * Runs on the background thread. The file name carries the version, so a new version is
     * downloaded once and an old one read from the cache.
     */
    private List<EmojiStickerPackage> loadStickerFile(EmojiStickerVersionInfo versionInfo) {
        String url = versionInfo.getJsonUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(CCApplication.getInstance().getCacheDir(), versionInfo.getVersion() + "_emojis.json");
        if (!file.exists()) {
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    logger.error("loadStickerFile: HTTP {} for {}", response.code(), url);
                    return null;
                }
                try (InputStream input = response.body().byteStream();
                     FileOutputStream output = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = input.read(buffer)) >= 0) {
                        output.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                logger.error("loadStickerFile: download failed {}", url, e);
                file.delete();
                return null;
            }
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Type type = new TypeToken<List<EmojiStickerPackage>>() {
            }.getType();
            List<EmojiStickerPackage> result = GsonConverter.fromJson(json, type);
            if (result == null) {
                file.delete();
            }
            return result;
        } catch (Exception e) {
            logger.error("loadStickerFile: bad file {}", file, e);
            file.delete();
            return null;
        }
    }

    public interface GetEmojiStickerCallback {
        void onSuccess(EmojiSticker emojiSticker);

        void onError(String msg);
    }

    public interface Observer {
        void onPackagesChanged(List<EmojiStickerPackage> packages);
    }
}
