/*
 * Runs the chat connection as a started Android service. startIMService puts the user, serialized
 * to JSON, into an intent extra and starts the service, and onStartCommand parses that user back
 * and hands it to one background worker thread. A static started flag and an activity-lifecycle
 * callback work together: if a start fails or the service is destroyed, it is started again the
 * next time any activity resumes. stopIMService removes that callback and stops the service.
 */
package world.holla.lib;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import javax.inject.Inject;

import timber.log.Timber;

import world.holla.lib.model.User;
import world.holla.lib.requirement.ActiveActivitiesRequirementProvider;
import world.holla.lib.requirement.NetworkRequirementProvider;
import world.holla.lib.socket.IWebSocketEntry;
import world.holla.lib.util.JsonUtil;
import world.holla.lib.util.StringUtil;

public class IMMessagerService extends Service {

    /**
     * Intent extra key under which the user travels as a JSON string.
     */
    private static final String EXTRA_USER = "EXTRA_USER";

    @Inject
    IWebSocketEntry webSocketEntry;
    @Inject
    ActiveActivitiesRequirementProvider activeActivitiesRequirementProvider;
    @Inject
    NetworkRequirementProvider networkRequirementProvider;

    /**
     * Read and written by the static start path, the lifecycle callback and onDestroy, which can
     * run on different threads, hence volatile.
     */
    private static volatile boolean serviceStarted;
    /**
     * The one callback currently registered with the application, kept so it can be unregistered
     * before a replacement is added or when the service is stopped.
     */
    private static volatile Callback activityCallback;

    /**
     * Created in onStartCommand when needed and shut down in onDestroy.
     */
    private IMMessagerWorkerThread workerThread;

    public static void startIMService(Context context, User user) {
        // Serialized once so the same JSON feeds both the immediate start and the retry callback.
        String userJson = JsonUtil.toJson(user).get();
        try {
            Intent intent = new Intent(context, IMMessagerService.class);
            intent.putExtra(EXTRA_USER, userJson);
            context.startService(intent);
            // Set only after startService returns; if it throws, the flag stays false and the
            // callback below starts the service on the next resumed activity.
            serviceStarted = true;
        } catch (Exception e) {
            // Ignored; the lifecycle callback below retries when an activity is resumed
        }

        Application application = (Application) context.getApplicationContext();
        // Register callback to start service for resume activity
        if (activityCallback != null) {
            application.unregisterActivityLifecycleCallbacks(activityCallback);
        }
        activityCallback = new Callback(application, userJson);
        application.registerActivityLifecycleCallbacks(activityCallback);
    }

    public static void stopIMService(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Unregistered first so a resumed activity cannot start the service again right after it
        // is stopped.
        application.unregisterActivityLifecycleCallbacks(activityCallback);
        context.stopService(new Intent(context, IMMessagerService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerIMMessagerServiceComponent.builder()
                .baseComponent(BaseComponentWrapper.getComponent())
                .build()
                .inject(this);
        Timber.d("onCreate");
    }

    @Override
    public void onDestroy() {
        if (workerThread != null) {
            workerThread.shutdown();
        }
        workerThread = null;
        // Clearing the flag lets the lifecycle callback start the service again on the next
        // resumed activity.
        serviceStarted = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            Timber.e("Failed to start IMMessagerService, it should be started with Intent");
        } else {
            String userJson = intent.getStringExtra(EXTRA_USER);
            // An intent whose extra is missing or empty is ignored without a log.
            if (StringUtil.isNotEmpty(userJson)) {
                Optional<User> optionalUser = JsonUtil.fromJson(userJson, User.class);
                User user = optionalUser.orNull();
                if (user != null) {
                    // Ensure that there only one worker thread
                    if (workerThread == null || !workerThread.isAlive()) {
                        workerThread = new IMMessagerWorkerThread(webSocketEntry, networkRequirementProvider, activeActivitiesRequirementProvider, user);
                        workerThread.start();
                    }
                    // Runs for both a new and a reused thread, so a repeated start with another
                    // user's JSON switches the running worker to that user.
                    workerThread.updateUser(user);
                } else {
                    Timber.d("Can not parse user from %s", userJson);
                }
            }
        }

        // If killed, do not recreate the service
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    /**
     * Retries the start on activity resume, using the JSON captured when it was registered.
     */
    private static class Callback implements Application.ActivityLifecycleCallbacks {

        private final Application application;
        private final String userJson;

        public Callback(Application application, String userJson) {
            this.application = application;
            this.userJson = userJson;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            Timber.d("onActivityResumed %s", serviceStarted);

            try {
                // Once a start has succeeded, later resumes do nothing until onDestroy clears the
                // flag.
                if (serviceStarted) {
                    return;
                }

                Intent intent = new Intent(application, IMMessagerService.class);
                intent.putExtra(EXTRA_USER, userJson);
                application.startService(intent);
                serviceStarted = true;
            } catch (Exception e) {
                // The failure is logged and the flag stays false, so the next resume tries again.
                Timber.e("Failed to start IMMessageService. message=%s", e.getMessage());
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
