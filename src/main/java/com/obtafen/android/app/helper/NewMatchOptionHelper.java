/*
 * Through getInstance, one worker thread reads and writes a user's match options, using a
 * repository built from NewMatchOptionRemoteDataSource and NewMatchOptionLocalDataSource. Each
 * public call made off the worker is sent to it again, either as a handler message carrying a code
 * and packed arguments or as a posted lambda. On the worker the repository call is awaited, and
 * then the result, or a fixed error text, goes to the caller's callback through executeTask.
 * setCurrentUser only stores the user; it loads nothing.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.NewMatchOption;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.NewMatchOptionLocalDataSource;
import com.obtafen.android.app.data.source.remote.NewMatchOptionRemoteDataSource;
import com.obtafen.android.app.data.source.repo.NewMatchOptionRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewMatchOptionHelper extends AbstractThreadHelper {

    private static final Logger logger10 = LoggerFactory.getLogger(NewMatchOptionHelper.class);
    private static final Object lock10 = new Object();
    /**
     * Volatile for the double-checked creation in getInstance; exit12 clears it on the worker so
     * that a later call builds a new helper.
     */
    private static volatile NewMatchOptionHelper instance;
    private final NewMatchOptionRepository repository;
    /**
     * Read by the worker's wait loop and passed to every repository call; setCurrentUser sets it.
     */
    private OldUser currentUser;
    /**
     * Bound to the worker's looper, and built only after start so that the looper exists.
     */
    private NewMatchOptionHandler handler;

    private NewMatchOptionHelper() {
        repository = new NewMatchOptionRepository(new NewMatchOptionRemoteDataSource(),
                new NewMatchOptionLocalDataSource());
    }

    public static NewMatchOptionHelper getInstance() {
        if (instance == null) {
            synchronized (lock10) {
                if (instance == null) {
                    NewMatchOptionHelper helper = new NewMatchOptionHelper();
                    helper.start();
                    helper.handler = new NewMatchOptionHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    @Override
    protected void onThreadStart() {
        // Polls every 20 ms until a user is set or the helper stops; an interrupt is printed and
        // the polling goes on.
        while (isRunning() && null == currentUser) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!isRunning()) {
            exit12();
        }
    }

    /**
     * Synchronized like setCurrentUser, so stopping and a change of user cannot interleave. Off
     * the worker it only clears the running flag and sends message 4; the worker then repeats the
     * call and tears down.
     */
    public final synchronized void exit12() {
        stopRunning();
        if (Thread.currentThread() != this) {
            logger10.debug("exit() = worker thread asynchronously");
            handler.sendEmptyMessage(4);
            return;
        }
        logger10.debug("exit() > start");
        getLooper().quit();
        // From here on the handler ignores queued messages, and a new getInstance starts a fresh
        // worker.
        handler.release();
        currentUser = null;
        instance = null;
        logger10.debug("exit() > end");
    }

    /**
     * Fetches the online option and passes it to the callback.
     */
    public void getOnlineOption2(BaseGetObjectCallback<OnlineOption> callback) {
        // Off the worker, the callback travels in message 2 and this method runs again on the
        // worker.
        if (Thread.currentThread() != this) {
            logger10.debug("getOnlineOption({}) - worker thread asynchronously", callback);
            Message message = new Message();
            message.what = 2;
            message.obj = callback;
            handler.sendMessage(message);
            return;
        }

        List<OnlineOption> results = new ArrayList<>();
        // enterSuspend, and leaveSuspend in both outcomes, bracket waitIfSuspended, so results is
        // read only after the repository has answered.
        enterSuspend();
        repository.getOnlineOption(currentUser, new BaseDataSource.GetDataSourceCallback<OnlineOption>() {
            @Override
            public void onLoaded(@NonNull OnlineOption option) {
                results.add(option);
                leaveSuspend();
            }

            @Override
            public void onDataNotAvailable() {
                logger10.warn("onDataNotAvailable");
                leaveSuspend();
            }
        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("can not get online option");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }

    /**
     * Only stores the user; this ends the wait in onThreadStart but triggers no refresh or load.
     */
    public synchronized NewMatchOptionHelper setCurrentUser(OldUser currentUser) {
        this.currentUser = currentUser;
        return this;
    }

    /**
     * Off the worker this becomes message 5, which carries no arguments.
     */
    public void refresh10() {
        if (Thread.currentThread() != this) {
            logger10.debug("refresh() - worker thread asynchronously");
            handler.sendEmptyMessage(5);
            return;
        }
        repository.refresh();
    }

    public void setNewMatchOption2(NewMatchOption option, BaseSetObjectCallback<NewMatchOption> callback) {
        // The option and the callback are packed into an Object[] in that order, and the handler
        // unpacks them for message 6.
        if (Thread.currentThread() != this) {
            logger10.debug("setNewMatchOption({}) - worker thread asynchronously", callback);
            Message message = new Message();
            message.what = 6;
            message.obj = new Object[]{option, callback};
            handler.sendMessage(message);
            return;
        }

        List<NewMatchOption> results = new ArrayList<>();
        enterSuspend();
        repository.setNewMatchOption(currentUser, option, new BaseDataSource.SetDataSourceCallback<NewMatchOption>() {
            @Override
            public void onUpdated(@NonNull NewMatchOption newMatchOption) {
                logger10.debug("setNewMatchOption succeed {}", newMatchOption);
                results.add(newMatchOption);
                leaveSuspend();
            }

            @Override
            public void onError() {
                logger10.error("onError");
                leaveSuspend();
            }
        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                // The repository's onError gives no reason, so every failure reaches the caller as
                // this fixed text.
                if (results.isEmpty()) {
                    callback.onError("failed to set new match option");
                } else {
                    callback.onFinished(results.get(0));
                }
            }
        });
    }

    /**
     * The same packing as setNewMatchOption2, but under message 8.
     */
    public void setOnlineOption2(OnlineOption option, BaseSetObjectCallback<OnlineOption> callback) {
        if (Thread.currentThread() != this) {
            logger10.debug("setOnlineOption({}) - worker thread asynchronously", callback);
            Message message = new Message();
            message.what = 8;
            message.obj = new Object[]{option, callback};
            handler.sendMessage(message);
            return;
        }

        List<OnlineOption> results = new ArrayList<>();
        enterSuspend();
        repository.setOnlineOption(currentUser, option, new BaseDataSource.SetDataSourceCallback<OnlineOption>() {
            @Override
            public void onUpdated(@NonNull OnlineOption onlineOption) {
                logger10.debug("setOnlineOption succeed {}", onlineOption);
                results.add(onlineOption);
                leaveSuspend();
            }

            @Override
            public void onError() {
                logger10.error("onError");
                leaveSuspend();
            }

        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("failed to set online option");
                } else {
                    callback.onFinished(results.get(0));
                }
            }
        });
    }

    /**
     * Maps message codes 2, 4, 5, 6 and 8 to the helper's methods; getVoiceOption and
     * getTextMatchOption post lambdas instead and use no code.
     */
    private static class NewMatchOptionHandler extends Handler {
        private NewMatchOptionHelper helper;

        public NewMatchOptionHandler(Looper looper, NewMatchOptionHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == helper) {
                logger10.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case 2:
                    helper.getOnlineOption2((BaseGetObjectCallback<OnlineOption>) msg.obj);
                    break;
                case 4:
                    helper.exit12();
                    break;
                case 5:
                    helper.refresh10();
                    break;
                case 6:
                    // The indexes must match the order option then callback, in which the senders
                    // pack the array.
                    Object[] onlineInfo = (Object[]) msg.obj;
                    helper.setNewMatchOption2((NewMatchOption) onlineInfo[0],
                            (BaseSetObjectCallback<NewMatchOption>) onlineInfo[1]);
                    break;
                case 8:
                    Object[] onlineInfos = (Object[]) msg.obj;
                    helper.setOnlineOption2((OnlineOption) onlineInfos[0], (BaseSetObjectCallback<OnlineOption>) onlineInfos[1]);
                    break;
            }
        }
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    public void exit() {
        exit12();
    }

    public void refresh() {
        refresh10();
    }

    public void getOnlineOption(BaseGetObjectCallback<OnlineOption> callback) {
        getOnlineOption2(callback);
    }

    public void getCurrentOnlineOption(BaseGetObjectCallback<OnlineOption> callback) {
        getOnlineOption2(callback);
    }

    public void setOnlineOption(OnlineOption option, BaseSetObjectCallback<OnlineOption> callback) {
        setOnlineOption2(option, callback);
    }

    /**
     * Reads the stored "VOICE_OPTION" match option on the worker; a user with none gets a
     * VoiceOption for all genders ("", as the voice gender dialog reads it).
     */
    public void getVoiceOption(BaseGetObjectCallback<VoiceOption> callback) {
        // handler.post runs this same method again on the worker with the same callback.
        if (Thread.currentThread() != this) {
            handler.post(() -> getVoiceOption(callback));
            return;
        }
        List<VoiceOption> results = new ArrayList<>();
        enterSuspend();
        repository.getNewMatchOption(currentUser, new BaseDataSource.GetDataSourceCallback<Map<String, NewMatchOption>>() {
            @Override
            public void onLoaded(@NonNull Map<String, NewMatchOption> options) {
                NewMatchOption option = options.get(VoiceOption.VOICE_OPTION_NAME);
                VoiceOption voiceOption = option == null ? new VoiceOption() : VoiceOption.convert(option);
                // Also applies when a stored option converts with no gender, so the caller never
                // receives a null gender.
                if (voiceOption.getGender() == null) {
                    voiceOption.setGender("");
                }
                results.add(voiceOption);
                leaveSuspend();
            }

            @Override
            public void onDataNotAvailable() {
                logger10.warn("getVoiceOption onDataNotAvailable");
                leaveSuspend();
            }
        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("failed to get voice option");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }

    /**
     * Stores the voice option as its "VOICE_OPTION" match option and hands the option back.
     */
    public void updateOption(VoiceOption option, BaseSetObjectCallback<VoiceOption> callback) {
        // getNewMatchOption builds the stored form. On success the caller gets back its own
        // VoiceOption, not the stored result, and an error reason is passed on unchanged.
        setNewMatchOption2(option.getNewMatchOption(), new BaseSetObjectCallback<NewMatchOption>() {
            @Override
            public void onFinished(NewMatchOption result) {
                callback.onFinished(option);
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    /**
     * Another name for updateOption.
     */
    public void setVoiceOption(VoiceOption option, BaseSetObjectCallback<VoiceOption> callback) {
        updateOption(option, callback);
    }

    /**
     * Reads the stored "TEXT_MATCH_MODE" match option on the worker; a user with none gets an
     * empty TextMatchOption.
     */
    public void getTextMatchOption(BaseGetObjectCallback<TextMatchOption> callback) {
        if (Thread.currentThread() != this) {
            handler.post(() -> getTextMatchOption(callback));
            return;
        }
        List<TextMatchOption> results = new ArrayList<>();
        enterSuspend();
        repository.getNewMatchOption(currentUser, new BaseDataSource.GetDataSourceCallback<Map<String, NewMatchOption>>() {
            @Override
            public void onLoaded(@NonNull Map<String, NewMatchOption> options) {
                NewMatchOption option = options.get("TEXT_MATCH_MODE");
                results.add(option == null ? new TextMatchOption() : TextMatchOption.convert(option));
                leaveSuspend();
            }

            // With no data from the repository the caller gets a fixed error, not an empty option.
            @Override
            public void onDataNotAvailable() {
                logger10.warn("getTextMatchOption onDataNotAvailable");
                leaveSuspend();
            }
        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("failed to get text match option");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }
}
