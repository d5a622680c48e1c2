package com.obtafen.android.app.helper;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.event.RegionVipChangeEvent;
import com.obtafen.android.app.event.VideoRegionVipChangeEvent;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's region pass (RegionVip: its price in gems, whether it is on, the days it has left), read
 * by the video match's region and gender dialogs, the stage one option view and the VIP store. It is
 * loaded from the backend (RegionVip/get) and kept for the signed-in user: getRegionVip answers the
 * kept pass, fetchRegionVip and a RegionVipChangeEvent load it again. showRegionVip gets the week
 * pass for gems (RegionVip/redeem) and posts VideoRegionVipChangeEvent.
 */
public class VideoRegionVipHelper {

    private static final Logger logger = LoggerFactory.getLogger(VideoRegionVipHelper.class);
    private static volatile VideoRegionVipHelper instance;

    private RegionVip regionVip;
    /** The token of the user whose pass is kept. */
    private String regionVipToken;
    private boolean stale;

    private VideoRegionVipHelper() {
        EventBus.getDefault().register(this);
    }

    public static VideoRegionVipHelper getInstance() {
        if (instance == null) {
            synchronized (VideoRegionVipHelper.class) {
                if (instance == null) {
                    instance = new VideoRegionVipHelper();
                }
            }
        }
        return instance;
    }

    public void getRegionVip(BaseGetObjectCallback<RegionVip> callback) {
        String token = CurrentUserHelper.getInstance().getToken();
        if (regionVip != null && !stale && token != null && token.equals(regionVipToken)) {
            callback.onFetched(regionVip);
            return;
        }
        fetchRegionVip(callback);
    }

    /**
     * Asks the backend again rather than answering the kept pass.
     */
    public void fetchRegionVip(BaseGetObjectCallback<RegionVip> callback) {
        String token = CurrentUserHelper.getInstance().getToken();
        load(token, new BaseGetObjectCallback<RegionVip>() {
            @Override
            public void onFetched(RegionVip fetched) {
                keep(token, fetched);
                callback.onFetched(fetched);
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    /**
     * Gets the week pass for gems. The new pass is kept and VideoRegionVipChangeEvent posted; when
     * the gems don't cover it, the user is taken to recharge, as a region's fee short of gems does.
     */
    public void showRegionVip(Activity activity) {
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        String token = CurrentUserHelper.getInstance().getToken();
        BaseRequest request = new BaseRequest();
        request.setToken(token);
        ApiEndpointClient.getApiService().redeemRegionVip(request).enqueue(new Callback<HttpResponse<RegionVip>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<RegionVip>> call, @NonNull Response<HttpResponse<RegionVip>> response) {
                if (HttpRequestUtil.isSuccessful(response) && response.body().getData() != null) {
                    keep(token, response.body().getData());
                    // The gems were spent: the user is read again from the server.
                    CurrentUserHelper.getInstance().refresh();
                    EventBus.getDefault().post(new VideoRegionVipChangeEvent());
                    return;
                }
                logger.debug("region vip refused: {}", response.body() != null ? response.body().getMsg() : response.code());
                OldUser user = CurrentUserHelper.getInstance().getCurrentUser();
                if (regionVip != null && user != null && !ActivityUtil.isActivityInvalid(activity)) {
                    ActivityUtil.openQuickRechargeForPurchase(activity, AppConstant.EnterSource.regional, user.getMoney(),
                            regionVip.getGems(), "", StoreTip.common);
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<RegionVip>> call, @NonNull Throwable t) {
                logger.warn("redeem region vip failed", t);
            }
        });
    }

    /** A change the voice match's helper saw: the pass is loaded again when next read. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onRegionVipChange(RegionVipChangeEvent event) {
        stale = true;
    }

    /** RegionVip/get for the user of that token; VoiceLanguageVipHelper loads through it too. */
    static void load(String token, BaseGetObjectCallback<RegionVip> callback) {
        BaseRequest request = new BaseRequest();
        request.setToken(token);
        ApiEndpointClient.getApiService().getRegionVip(request).enqueue(new Callback<HttpResponse<RegionVip>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<RegionVip>> call, @NonNull Response<HttpResponse<RegionVip>> response) {
                if (HttpRequestUtil.isSuccessful(response) && response.body().getData() != null) {
                    callback.onFetched(response.body().getData());
                } else {
                    callback.onError("region vip refused: " + (response.body() != null ? response.body().getMsg() : response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<RegionVip>> call, @NonNull Throwable t) {
                callback.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    private void keep(String token, RegionVip fetched) {
        regionVip = fetched;
        regionVipToken = token;
        stale = false;
    }
}
