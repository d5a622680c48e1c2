/*
 * Keeps, in one process-wide instance, the effect catalog fetched from the server, the user's
 * saved effect settings and the bundle downloads those effects need, and starts the FaceUnity
 * engine. setUser must come first, because every fetch and save returns without calling back while
 * user is null. fetchFilterConfigs caches the catalog and prepares it. downloadItem writes bundles
 * to disk and announces status changes over EventBus. getSelectedFilterItems merges the saved
 * settings into the catalog, saveFilterConfig uploads changes, and reset drops the per-user
 * caches.
 */
package common.faceu.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.faceunity.core.callback.OperateCallback;
import com.faceunity.core.enumeration.FUAITypeEnum;
import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.core.faceunity.FURenderManager;
import com.faceunity.core.utils.FULogger;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.IOUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.PictureHelper;
import com.obtafen.android.app.util.ThreadExecutor;

import common.faceu.authpack;
import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterConfigChangeEvent;
import common.faceu.data.FilterItem;
import common.faceu.data.request.SaveFilterConfigRequest;
import common.faceu.data.response.FilterItemToService;
import common.faceu.data.response.GetAllFuFilterConfigResponse;
import common.faceu.data.response.SimpleFilterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***************************特效渲染module****************************/
public class FaceUnityHelper {
    private static final Logger logger = LoggerFactory.getLogger(FaceUnityHelper.class);
    private final FUAIKit faceAIKit=FUAIKit.e();
    //模型文件存放的位置
    public static String faceModelPath= "model"+ File.separator +"ai_face_processor.bundle";
    public static String humanModelPath="model"+ File.separator +"ai_human_processor.bundle";
    public static String beautyBundlePath="graphics"+ File.separator +"face_beautification.bundle";

    /**
     * Maps each unique name to its catalog entry. Entries that share a unique name, such as the
     * "None" defaults of several groups, overwrite each other, so the last one wins.
     */
    private Map<String,FilterItem> filterItemMap=new HashMap<>();
    /**
     * Unique names whose download is in flight; an entry is added before the download starts and
     * removed in both callbacks, which stops a second download of the same bundle.
     */
    private Map<String,FilterItem> downloadingItems=new HashMap<>();
    private volatile OldUser user;
    private boolean userConfigLoaded=false;//是否已经加载了用户配置
    private List<FilterItemToService> userFilterItems;//从网络上load用户的配置
    private List<FilterItem> currentFilterItems;//当前选中的过滤参数及值
    private List<AllFilterConfig> filterConfigs;//全量过滤器的配置，包括已经下载的东西信息
    private boolean beautyOpen=false;

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so every caller
     * gets the same object.
     */
    private static class LazyHolder{
        private static final FaceUnityHelper instance=new FaceUnityHelper();
    }

    public static FaceUnityHelper getInstance() {
        return LazyHolder.instance;
    }

    public void setBeautyOpen(boolean beautyOpen) {
        this.beautyOpen = beautyOpen;
    }

    /**
     * An existing bundle file marks the entry done, and a unique name already downloading marks it
     * in progress without a second request; otherwise the download starts. position is the index
     * of the owning group in filterConfigs. dontNotify only skips the immediate update, because
     * both download callbacks always post one.
     */
    public void downloadItem(final FilterItem item, boolean dontNotify, final int position){
        if(item==null) return;
        final File bundleFile = getBundleFile(item.getUniqueName());
        if (bundleFile.exists()){
            item.setDownloadStatus(2);
        }else if(downloadingItems.containsKey(item.getUniqueName())){
            //过滤 重复下载
            item.setDownloadStatus(1);
        }else{
            downloadingItems.put(item.getUniqueName(),item);
            item.setDownloadStatus(1);
            PictureHelper.downloadPicture(item.getResourceUrl(), bundleFile, new PictureHelper.PictureDownloadListener() {
                @Override public void onSuccess() {
                    // 删除
                    downloadingItems.remove(item.getUniqueName());
                    item.setDownloadStatus(2);
                    updateFilterItem(item,position);
                }

                // Failure sets status 3 and frees the unique name, so a later call starts a fresh
                // download.
                @Override public void onFailure3() {
                    downloadingItems.remove(item.getUniqueName());
                    item.setDownloadStatus(3);
                    updateFilterItem(item, position);
                }
            });
        }
        if(!dontNotify){
            updateFilterItem(item, position);
        }
    }

    /**
     * Answers synchronously from the cached catalog when one exists. On a valid response the
     * unique-name index and the in-flight set are cleared and rebuilt from the new list. A null or
     * empty list goes to onError, but an empty list is still cached, so later calls pass it to
     * onFetched without a new request.
     */
    public void fetchFilterConfigs(final BaseGetObjectCallback<List<AllFilterConfig>> callback){
        if(user==null) return;
        if(filterConfigs!=null){
            callback.onFetched(filterConfigs);
        }else{
            BaseRequest request=new BaseRequest();
            request.setToken(user.getToken());
            ApiEndpointClient.getApiService().getAllFilterConfig(request).enqueue(
                    new Callback<HttpResponse<GetAllFuFilterConfigResponse>>() {
                        @Override public void onResponse(Call<HttpResponse<GetAllFuFilterConfigResponse>> call,
                                                         Response<HttpResponse<GetAllFuFilterConfigResponse>> response) {
                            if (HttpRequestUtil.isValidResponse(response)) {
                                filterConfigs = response.body().getData().getmAllFilterConfig();
                                filterItemMap.clear();
                                downloadingItems.clear();
                                if (filterConfigs == null || filterConfigs.isEmpty()) {
                                    callback.onError("api no data");
                                } else {
                                    prepareConfigs(filterConfigs);
                                    callback.onFetched(filterConfigs);
                                }
                            } else {
                                callback.onError("api no data");
                            }
                        }

                        @Override public void onFailure(Call<HttpResponse<GetAllFuFilterConfigResponse>> call, Throwable t) {
                            callback.onError("api onFailure");
                        }
                    });
        }
    }

    /**
     * 更新某一项
     */
    private void updateFilterItem(FilterItem obj,int position){
        // Does nothing when the catalog is gone or position is past the last group. The entry
        // found by FilterItem.equals, which compares id and unique name, is replaced by obj, and
        // the event is posted whenever position is in range, even if no entry matched.
        if(filterConfigs!=null && position<=filterConfigs.size()-1){
            AllFilterConfig config=filterConfigs.get(position);
            List<FilterItem> itemList=config.getmEffectList();
            if(!ListUtil.isEmpty(itemList) && obj!=null && itemList.contains(obj)){
                int index = itemList.indexOf(obj);
                itemList.set(index,obj);
            }
            EventBus.getDefault().post(new FilterConfigChangeEvent(obj));
        }
    }

    /**
     * 准备参数
     */
    private void prepareConfigs(List<AllFilterConfig> filterConfigs) {
        // Each group is judged by its first entry: when that entry is not type 1 and not already a
        // default, a default of the same type is inserted at index 0, so a second run adds no
        // second default. Example: a type 2 group [A, B] becomes [None, A, B].
        for (int i = 0; i < filterConfigs.size(); i++) {
            AllFilterConfig configs = filterConfigs.get(i);
            if(!configs.getmEffectList().isEmpty()){
                FilterItem firstItem=configs.getmEffectList().get(0);
                int beautyType=firstItem.getType();
                //添加默认值
                if(beautyType != 1 && !firstItem.isDefaultItem()){
                    configs.getmEffectList().add(0,FilterItem.constructDefault(beautyType));
                }
                //添加缓存，并且下载一些需要自动下载的参数
                for (FilterItem obj : configs.getmEffectList()) {
                    if(obj==null){
                        continue;
                    }
                    filterItemMap.put(obj.getUniqueName(),obj);
                    // Only entries with a resource URL have a bundle. An existing file sets status
                    // 2 and leaves other statuses untouched, and entries flagged for auto download
                    // go through downloadItem with notifications suppressed and i as their group
                    // position.
                    if(!TextUtils.isEmpty(obj.getResourceUrl())){
                        File bundleFile = getBundleFile(obj.getUniqueName());
                        if (bundleFile.exists()){
                            obj.setDownloadStatus(2);
                        }
                        if(obj.needAutoDownload()){
                            downloadItem(obj,true,i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取绑定在当前上面的过滤器信息
     */
    public void getSelectedFilterItems(CurrentFilterConfigCallback callback){
        // Never calls back until the user config has loaded with a non-null item list and the
        // catalog is present. The merged list is built once, then reused until reset clears it or
        // a successful save replaces it.
        if(userConfigLoaded && filterConfigs!=null && userFilterItems!=null){
            if(currentFilterItems==null ){
                currentFilterItems=new ArrayList<>();
                // With no saved entries, the selection is every entry whose current value is above
                // 0, taken from groups whose first entry is type 1.
                if(userFilterItems.isEmpty()){
                    //全量更新
                    for (AllFilterConfig filterConfig : filterConfigs) {
                        if(filterConfig.getmEffectList().isEmpty()) continue;
                        if(!filterConfig.getmEffectList().get(0).isBeautyItem()) continue;
                        for (FilterItem obj : filterConfig.getmEffectList()) {
                            if(obj.getCurrentValue()>0){
                                currentFilterItems.add(obj);
                            }
                        }
                    }
                }else {
                    // Otherwise each catalog entry whose unique name matches a saved entry not
                    // flagged default takes that entry's value and selection flag, which changes
                    // the catalog entry itself. The catalog entry is added once for each match.
                    for (AllFilterConfig filterConfig : filterConfigs) {
                        for (FilterItem filterItem : filterConfig.getmEffectList()) {
                            for (FilterItemToService simpleItem : userFilterItems) {
                                if (filterItem.getUniqueName()
                                        .equals(simpleItem.getName()) && !simpleItem.isDefault()) {
                                    filterItem.setSelectValue(simpleItem.getConfigValue());
                                    filterItem.setSelect(simpleItem.isSelect());
                                    currentFilterItems.add(filterItem);
                                }
                            }
                        }
                    }
                }
            }
            callback.onSelected(currentFilterItems);
        }
    }

    /**
     * 获取特效bundle文件
     */
    public File getBundleFile(String uniqueName){
        // The path comes only from the unique name: "abc" maps to abc.bundle in the filter bundle
        // directory, so entries that share a unique name share one file.
        return new File(IOUtil.getFilterBundleDir(),uniqueName+".bundle");
    }

    public String getBundlePath(String uniqueName){
        return getBundleFile(uniqueName).getAbsolutePath();
    }

    /**
     * Once the config has loaded, returns the cached list synchronously, even when it is null. A
     * rejected or failed request leaves userConfigLoaded false, so the next call asks again.
     */
    public void fetchUserFilterConfig(final BaseGetObjectCallback<List<FilterItemToService>> configListIBaseGetObjectCallback) {
        if(user==null) return;
        if(userConfigLoaded){
            configListIBaseGetObjectCallback.onFetched(userFilterItems);
        }else {
            BaseRequest request=new BaseRequest();
            request.setToken(user.getToken());
            ApiEndpointClient.getApiService().getUserFilterConfig(request).enqueue(
                    new Callback<HttpResponse<SimpleFilterItem>>() {
                        @Override public void onResponse(Call<HttpResponse<SimpleFilterItem>> call,
                                                         Response<HttpResponse<SimpleFilterItem>> response) {
                            if (HttpRequestUtil.isSuccessResponse(response)) {
                                userConfigLoaded = true;
                                SimpleFilterItem filtersConfig=response.body().getData();
                                userFilterItems=filtersConfig.getItems();
                                beautyOpen=filtersConfig.isBeautyOpen();
                                configListIBaseGetObjectCallback.onFetched(userFilterItems);
                            } else {
                                configListIBaseGetObjectCallback.onError("api no data");
                            }
                        }

                        @Override public void onFailure(Call<HttpResponse<SimpleFilterItem>> call, Throwable t) {
                            configListIBaseGetObjectCallback.onError("api onFailure");
                        }
                    });
        }

    }


    public interface CurrentFilterConfigCallback{
        void onSelected(List<FilterItem> obj);
    }

    /**
     * Passes two log levels to FURenderManager, then calls it with the app context, authpack's
     * auth data and a callback. When callback method a reports code 200, the face and human model
     * paths and their AI type enums go to faceAIKit on a ThreadExecutor thread; onFail only logs.
     */
    public void initFaceUnity(){
        FURenderManager.e(FULogger.LogLevel.ERROR);
        FURenderManager.d(FULogger.LogLevel.OFF);
        FURenderManager.c(CCApplication.getInstance(), authpack.getAuthData(), new OperateCallback() {
            @Override
            public void a(int i, String s) {
                logger.debug("onSuccess code:{}, msg:{}" , i,s);
                if(i==200){
                    ThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (faceAIKit != null) {
                                faceAIKit.i(faceModelPath,FUAITypeEnum.FUAITYPE_FACEPROCESSOR);
                                faceAIKit.i(humanModelPath,FUAITypeEnum.FUAITYPE_HUMAN_PROCESSOR);
                                faceAIKit.j(false);
                                faceAIKit.c(1);
                                faceAIKit.k(4);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(int i, String s) {
                logger.debug("onFail::{}",s);
            }
        });
    }

    public FaceUnityHelper setUser(OldUser user) {
        this.user = user;
        return this;
    }

    public boolean isBeautyOpen() {
        return beautyOpen;
    }

    /**
     * beautyOpen, filterItemMap and downloadingItems are left as they are; the next valid catalog
     * fetch clears the map and the in-flight set.
     */
    public void reset() {
        //所有的都恢复
        userConfigLoaded=false;
        user=null;
        filterConfigs=null;
        currentFilterItems=null;
        userFilterItems=null;
    }

    /**
     * Sends config together with the current beauty switch as a JSON string. items is never sent:
     * it only has to be non-null, and it becomes the cached selection once the server accepts the
     * save. With no user or null items, listener is never called.
     */
    public void saveFilterConfig(final List<FilterItem> items,
                                 List<FilterItemToService> config,
                                 @Nullable final BaseGetObjectCallback<Boolean> listener) {
        if(this.user==null) return;
        if(items!=null){
            SaveFilterConfigRequest request=new SaveFilterConfigRequest();
            request.setToken(this.user.getToken());
            request.setmFilterTypeConfigs(GsonConverter.toJson(SimpleFilterItem.Companion.createItem(isBeautyOpen(), config)));
            ApiEndpointClient.getApiService().saveFilterConfig(request).enqueue(
                    new Callback<HttpResponse<BaseResponse>>() {
                        @Override public void onResponse(Call<HttpResponse<BaseResponse>> call,
                                                         Response<HttpResponse<BaseResponse>> response) {
                            if (HttpRequestUtil.isSuccessResponse(response)) {
                                currentFilterItems = items;
                                if (listener != null) {
                                    listener.onFetched(true);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError("api no data");
                                }
                            }
                        }

                        @Override public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                            if (listener != null) {
                                listener.onError("api no data");
                            }
                        }
                    });
        }
    }
}
