/*
 * Runs a single self-rescheduling Runnable on the main looper. setState and updateState store the
 * state and post `beat` at once. Each beat reads the current user, sends one heartbeat request
 * asynchronously and schedules itself again after INTERVAL_MS. Every setState and every beat first
 * removes earlier posts of `beat`, so at most one beat is ever queued. The request carries the
 * state read at send time, and the answers are only logged.
 */
package com.obtafen.android.app.util.heartbeat;

import android.os.Handler;
import android.os.Looper;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.HeartRequest;
import com.obtafen.android.app.data.response.HeartResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ApiEndpointClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tells the server, every 30 seconds and at once on each change, what the signed-in user is
 * doing (HeartBeatState). Nothing is sent while no user is signed in.
 */
public class HeartBeatManager {
    private static final Logger logger = LoggerFactory.getLogger(HeartBeatManager.class);

    /**
     * 30 000 ms between beats; the same delay is used to look for a signed-in user again.
     */
    private static final long INTERVAL_MS = 30_000;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile HeartBeatManager instance;

    /**
     * Main looper: `beat` runs on the main thread whichever thread calls setState.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable kept in a field, because removeCallbacks matches by identity; a fresh method
     * reference on each call would leave the old posts queued.
     */
    private final Runnable beat = this::beat;
    /**
     * volatile: written by setState from any thread and read by `beat` on the main thread.
     */
    private volatile HeartBeatState state = HeartBeatState.IDLE;

    public static HeartBeatManager getInstance() {
        if (instance == null) {
            synchronized (HeartBeatManager.class) {
                if (instance == null) {
                    instance = new HeartBeatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the state and reports it now; the next reports follow every 30 seconds.
     */
    public void setState(HeartBeatState state) {
        // null maps to IDLE, so `beat` can always call state.getValue().
        this.state = state == null ? HeartBeatState.IDLE : state;
        // Drops the pending delayed beat so the timing restarts from this report; without this an
        // old 30-second beat would also fire.
        handler.removeCallbacks(beat);
        handler.post(beat);
    }

    /**
     * Sets the state; reports only when it differs from the current one.
     */
    public void updateState(HeartBeatState state) {
        HeartBeatState next = state == null ? HeartBeatState.IDLE : state;
        // Enums compare by identity; e.g. updateState(MATCH) while in MATCH does nothing, and the
        // current 30-second cycle continues.
        if (next != this.state) {
            setState(next);
        }
    }

    private void beat() {
        // Clears any other queued beat, so the single postDelayed below leaves exactly one
        // scheduled.
        handler.removeCallbacks(beat);
        OldUser user = CurrentUserHelper.getInstance().getCurrentUser();
        // With no user nothing is sent, but the cycle keeps running, so a later sign-in is
        // reported within 30 seconds even without a setState call.
        if (user == null) {
            handler.postDelayed(beat, INTERVAL_MS);
            return;
        }
        HeartRequest request = new HeartRequest();
        request.setUid(String.valueOf(user.getUid()));
        request.setGender(user.getGender());
        request.setCountry(user.getCountry());
        // Whole seconds: e.g. 12 345 ms becomes "12".
        request.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        request.setStatus(state.getValue());
        // enqueue sends in the background; success or failure only logs and never changes the
        // schedule.
        ApiEndpointClient.getApiService().postHeartBeat(request).enqueue(new Callback<HeartResponse>() {
            @Override
            public void onResponse(Call<HeartResponse> call, Response<HeartResponse> response) {
                logger.debug("heartbeat {} answered {}", state, response.code());
            }

            @Override
            public void onFailure(Call<HeartResponse> call, Throwable t) {
                logger.debug("heartbeat {} failed: {}", state, t.toString());
            }
        });
        // The next beat is scheduled right after sending, without waiting for or depending on the
        // answer.
        handler.postDelayed(beat, INTERVAL_MS);
    }
}
