/*
 * Shows the camera preview on a GLTextureView and runs each frame through a face beauty and
 * effects pipeline, sending rendered output on to AgoraEngineWorkerHelper. selectSingleFilter
 * picks a branch by item type, either changing the shared faceBeauty instance or replacing one of
 * the held props or the music filter. The chosen effects are kept in fields so that reapplyEffects
 * can hand them to renderKit again when the renderer listener's e callback fires. initRenderer
 * must run first, because every camera and screenshot method does nothing while renderer is null.
 * Face counts reach the UI thread through reportFaceCount, gated by callbackEnabled and
 * skipFrameCount.
 */
package common.faceu.camera;

import android.content.Context;
import android.text.TextUtils;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.entity.FUCameraConfig;
import com.faceunity.core.entity.FUColorRGBData;
import com.faceunity.core.entity.FURenderFrameData;
import com.faceunity.core.entity.FURenderInputData;
import com.faceunity.core.entity.FURenderOutputData;
import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;
import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.glview.GLTextureView;
import com.faceunity.core.listener.OnGlRendererListener;
import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.faceunity.core.model.musicFilter.MusicFilter;
import com.faceunity.core.model.prop.Prop;
import com.faceunity.core.model.prop.arMask.ARMask;
import com.faceunity.core.model.prop.faceWarp.FaceWarp;
import com.faceunity.core.model.prop.humanOutline.HumanOutline;
import com.faceunity.core.model.prop.portraitSegment.PortraitSegment;
import com.faceunity.core.model.prop.sticker.Sticker;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.camera.nomal.IVideoCapturer;
import com.obtafen.android.app.data.ScreenShotBean;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.helper.AgoraVideoEncoderConfigHelper;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.PictureHelper;
import com.obtafen.android.app.util.ThreadExecutor;

import common.faceu.FUResourceConfig;
import common.faceu.data.FilterItem;
import common.faceu.util.FaceUnityHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 使用相机预览GLTextureView，使用FURenderKit实现美颜功能
 */
public class FUCameraView extends GLTextureView {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * FURenderKit负责加载道具和美颜
     */
    protected FURenderKit renderKit = FURenderKit.f();
    /**
     * FUAIKit：用于获取人脸检测结果
     */
    protected FUAIKit aiKit = FUAIKit.e();
    /**
     * Stays null until initRenderer runs, and each method that uses it checks for null first, so
     * calls made before initialisation are silently dropped.
     */
    protected FUCameraRenderer renderer;
    private int renderMode = 0;
    private boolean hasPendingReset = false;
    /**
     * Set only by setFaceCountCallback; while false, reportFaceCount returns before it reads or
     * decrements skipFrameCount.
     */
    protected boolean callbackEnabled = false;
    /**
     * While positive, each reportFaceCount call uses up one count and returns; for example, a
     * value of 2 swallows the next two calls and the third reads the face count.
     */
    protected int skipFrameCount = 0;
    /**
     * Starts at 1 and is overwritten with the detected count on each report that gets past both
     * gates.
     */
    protected int faceCount = 1;

    private ICallback<Integer> faceCountCallback;

    //保存启用的效果
    private FaceBeauty faceBeauty = new FaceBeauty(new FUBundleData(FaceUnityHelper.beautyBundlePath));
    /**
     * Holds the currently selected effect so reapplyEffects can add it again; null means none is
     * selected, and the value is written by selectSingleFilter and read from the listener path.
     */
    private volatile Sticker stickerProp;
    /**
     * Shared by segmentation items (type 4) and AR mask items (type 7), so selecting one kind
     * replaces whatever prop of the other kind is held.
     */
    private volatile Prop segmentProp;
    private volatile Prop faceWarpProp;
    /**
     * Kept only so reapplyEffects can set it again; setMusicVolume and updateMusicPosition read
     * renderKit.i() instead of this field.
     */
    private MusicFilter musicFilter;


    /**
     * Reads the old segmentProp before overwriting it, so the previous prop and the new one both
     * reach the same renderKit.j().h call; passing null leaves the slot empty.
     */
    private void swapProp(Prop newProp) {
        renderKit.j().h(segmentProp, newProp);
        segmentProp = newProp;
    }

    public void captureScreenShot(boolean detectFaceCount, ICallback<ScreenShotBean> callback) {
        captureScreenShotToPath(detectFaceCount, "", callback);
    }

    /**
     * Without a renderer nothing is captured and the callback is never called. The path is set
     * before takeScreenShot so the capture uses it.
     */
    private void captureScreenShotToPath(boolean detectFaceCount, final String filepath, ICallback<ScreenShotBean> callback) {
        if (renderer != null) {
            renderer.setScreenShotPath(filepath);
            renderer.takeScreenShot(new IVideoCapturer.OnScreenShotListener() {
                @Override
                public void onScreenShot(File file) {
                    ScreenShotBean bean = new ScreenShotBean(file);

                    // When counting is requested, the result reaches the caller only from inside
                    // the PictureHelper callback, after detection has finished.
                    if (detectFaceCount) {
                        PictureHelper.detectFaces(file, new BaseGetObjectCallback.SimpleCallback<Integer>() {
                            @Override
                            public void onFetched(Integer count) {
                                // A null count leaves the bean with whatever face count its
                                // constructor gave it, and the bean is still delivered.
                                if (count != null) {
                                    bean.setFaceCount(count);
                                }

                                if (callback != null) {
                                    callback.onResult(bean);
                                }
                            }
                        });
                    } else if (callback != null) {
                        callback.onResult(bean);
                    }
                }
            });
        }
    }

    /**
     * Created with the view, before the constructor body runs. Its overrides send renderer events
     * to this view: d reaches reportFaceCount, e reaches reapplyEffects, f adjusts each input
     * frame, and c forwards output to the video engine helper.
     */
    private final OnGlRendererListener rendererListener = new OnGlRendererListener() {
        private int frameWidth; // 帧的宽度
        private int frameHeight; // 帧的高度
        @Override
        public void a(int width, int height) {

        }

        @Override
        public void b() {
            renderKit.l();
        }
        @Override
        public void c(FURenderOutputData output, FURenderFrameData frameData) {
            // Pushes only when output and output.a() exist and output.a().b() is positive, so a
            // zero value is never sent to pushVideoFrame.
            if (output != null && output.a() != null && output.a().b() > 0) {
                AgoraEngineWorkerHelper.getInstance().pushVideoFrame(
                        output.a().b(),
                        output.a().c(),
                        output.a().a(),
                        0
                );
            }
        }

        @Override
        public void d() {
            reportFaceCount();
        }

        @Override
        public void e() {
            reapplyEffects();
        }

        @Override
        public void f(FURenderInputData inputData) {
            frameReceived = true;
            // The rotation fix is applied to the input before its dimensions are read, so the
            // recorded width and height come from the adjusted data.
            correctFrontCameraRotation(inputData);
            frameWidth = inputData.f();
            frameHeight = inputData.b();
            lastFrameTime = System.nanoTime();
            if (renderMode == 1) {
                inputData.h(null);
            }
        }

        private int frameCount = 0; // 记录帧数
        private int frameInterval = 10;
        private long lastFrameTime = 0;
        private long lastCallbackTime = 0;
        private long lastRenderTime = 0;
        private boolean frameReceived = false;
        // Reports on every call that passes the gates, even when the count has not changed. The
        // count is copied into a final local so the UI runnable sends the value read on this call.
        private void reportFaceCount() {
            if (!callbackEnabled) {
                return;
            }
            //跳帧
            if (skipFrameCount > 0) {
                // Decrements and returns without reading aiKit, so skipped frames neither update
                // faceCount nor trigger the callback.
                skipFrameCount--;
                return;
            }

            // 检查是否有人
            final int detectedFaceCount = aiKit.h();
            if (faceCount != detectedFaceCount) {
                faceCount = detectedFaceCount;
            }

            // 如果回调监听器存在，触发回调
            ThreadExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is checked when the runnable runs, not when it is posted, so
                    // clearing it in between drops that pending result.
                    if (faceCountCallback != null) {
                        faceCountCallback.onResult(detectedFaceCount);
                    }
                }
            });
        }
    };

    public FUCameraView(Context context) {
        super(context);
    }

    /**
     * Builds the renderer from this view, a camera config computed at this moment from the encoder
     * settings, and the shared listener. It must run before startCapture, stopCamera, pauseCamera,
     * isCameraOpened or screenshots have any effect.
     */
    public void initRenderer(String clientTraceId) {
        renderer = new FUCameraRenderer(
                FUCameraView.this,
                getCameraConfig(),
                rendererListener
        );
    }

    /**
     * 设置是否回调人脸数及回调监听
     */
    public void setFaceCountCallback(boolean enabled, ICallback<Integer> ICallback) {
        // The flag and the listener are independent: enabling with a null listener still uses up
        // skip counts and updates faceCount, it just delivers nothing.
        callbackEnabled = enabled;
        this.faceCountCallback = ICallback;
    }

    public boolean isCameraOpened() {
        return renderer != null && renderer.isCameraOpened();
    }

    public void startCapture() {
        // Without camera permission it returns quietly and does not ask for permission.
        if (PermissionUtil.hasCameraPermission()) {
            if (renderer != null) {
                renderer.startCapture();
            }
        }
    }

    /**
     * Only changes faceBeauty; callers must then pass it to renderKit.s, as applyFilters does
     * after its loop. When beauty is switched off, parameters fed from normalValue get 0 and those
     * fed from customValue get 0.5; for example, chinIntensity becomes 0.5 while eyeBright becomes
     * 0. Names that match no case are ignored.
     */
    private void applyBeautyParam(String filterName, double currentValue) {
        double normalValue = currentValue;
        double customValue = currentValue;
        if (!FaceUnityHelper.getInstance().isBeautyOpen()) {
            normalValue = 0;
            customValue = 0.5;
        }

        switch (filterName) {
            case "blurLevel":
                // The only scaled parameter: a stored value of 0.5 reaches faceBeauty.o as 3.0,
                // and with beauty off it stays 0.
                faceBeauty.o(normalValue * 6);
                break;
            case "color_level":
                faceBeauty.B(normalValue);
                break;
            case "redLevel":
                faceBeauty.T(normalValue);
                break;
            case "eyeBright":
                faceBeauty.C(normalValue);
                break;
            case "toothWhiten":
                faceBeauty.Y(normalValue);
                break;
            case "clarityIntensity":
                faceBeauty.A(normalValue);
                break;
            case "intensity_nose":
                faceBeauty.R(normalValue);
                break;
            case "remove_pouch_strength":
                faceBeauty.V(normalValue);
                break;
            case "remove_nasolabial_folds_strength":
                faceBeauty.U(normalValue);
                break;
            case "eyeEnlarging":
                faceBeauty.E(normalValue);
                break;
            case "cheekThinning":
                faceBeauty.x(normalValue);
                break;
            case "cheekShortIntensity":
                faceBeauty.v(normalValue);
                break;
            case "cheekVIntensity":
                faceBeauty.y(normalValue);
                break;
            case "chinIntensity":
                // One of the parameters fed from customValue, so it gets 0.5 rather than 0 when
                // beauty is off.
                faceBeauty.z(customValue);
                break;
            case "faceThreeIntensity":
                faceBeauty.J(normalValue);
                break;
            case "cheek_narrow":
                faceBeauty.u(normalValue);
                break;
            case "cheekSmallIntensity":
                faceBeauty.w(normalValue);
                break;
            case "cheekBonesIntensity":
                faceBeauty.t(normalValue);
                break;
            case "lowerJawIntensity":
                faceBeauty.P(normalValue);
                break;
            case "eyeCircleIntensity":
                faceBeauty.D(normalValue);
                break;
            case "intensityPhiltrum":
                faceBeauty.S(customValue);
                break;
            case "smileIntensity":
                faceBeauty.X(normalValue);
                break;
            case "mouthIntensity":
                faceBeauty.Q(customValue);
                break;
            case "browSpaceIntensity":
                faceBeauty.q(customValue);
                break;
            case "canthusIntensity":
                faceBeauty.s(normalValue);
                break;
            case "eyeHeightIntensity":
                faceBeauty.F(customValue);
                break;
            case "eyeLidIntensity":
                faceBeauty.G(normalValue);
                break;
            case "eyeRotateIntensity":
                faceBeauty.H(customValue);
                break;
            case "intensityLongNose":
                faceBeauty.O(customValue);
                break;
            case "eyeSpaceIntensity":
                faceBeauty.I(customValue);
                break;
            case "browThickIntensity":
                faceBeauty.r(customValue);
                break;
            case "forHeadIntensity":
                faceBeauty.M(customValue);
                break;
            case "lipThickIntensity":
                faceBeauty.N(customValue);
                break;
            case "browHeightIntensity":
                faceBeauty.p(customValue);
                break;
            case "sharpen":
                faceBeauty.W(normalValue);
                break;
        }
    }

    /**
     * 按类型应用单个效果
     */
    public void selectSingleFilter(FilterItem filterItem) {
        if (filterItem == null) {
            return;
        }
        logger.debug("selectSingleFilter：{}", filterItem);
        // Types outside 1 to 7 fall through with no effect.
        switch (filterItem.getType()) {
            case 1:
                // A type 1 item goes through the same path as a list, so the beauty parameter is
                // set and renderKit.s is called once.
                applyFilters(Collections.singletonList(filterItem));
                break;
            case 2:
                // A name missing from filterMap selects "origin" and leaves the intensity as it
                // was; a known name sets the filter first and then its value.
                if (FUResourceConfig.filterMap.get(filterItem.getUniqueName()) == null) {
                    faceBeauty.L("origin");
                } else {
                    faceBeauty.L(filterItem.getUniqueName());
                    faceBeauty.K(filterItem.getCurrentValue());
                }
                renderKit.s(faceBeauty);
                break;
            case 3:
                // The old sticker is read before the field changes so both can be passed to
                // renderKit.j().h. A default item ends with stickerProp null even if its file is
                // missing, and a missing non-default file changes nothing.
                Sticker oldSticker = stickerProp;
                File stickerFile = FaceUnityHelper.getInstance().getBundleFile(filterItem.getUniqueName());
                if (stickerFile.exists() || filterItem.isDefaultItem()) {
                    stickerProp = new Sticker(
                            new FUBundleData(FaceUnityHelper.getInstance().getBundlePath(filterItem.getUniqueName())));
                    if (filterItem.isDefaultItem()) {
                        stickerProp = null;
                    }
                    renderKit.j().h(oldSticker, stickerProp);
                }
                break;
            case 4:
                Prop oldSegment = segmentProp;
                String segmentId = filterItem.getUniqueName();
                File segmentFile = FaceUnityHelper.getInstance().getBundleFile(filterItem.getUniqueName());
                // Set only when a bundle file was found or the item is the default, so a missing
                // non-default file leaves the current segmentation or mask in place.
                boolean hasEffect = false;
                if (segmentFile.exists()) {
                    // human_outline gets fixed settings, 2.8 passed to i and the colour (255, 187,
                    // 61); every other id is loaded as a PortraitSegment.
                    if ("human_outline".equals(segmentId)) {
                        HumanOutline humanOutline = new HumanOutline(new FUBundleData(segmentFile.getAbsolutePath()));
                        humanOutline.i(2.8);
                        humanOutline.h(new FUColorRGBData(255d, 187d, 61d));
                        segmentProp = humanOutline;
                    } else {
                        segmentProp = new PortraitSegment(new FUBundleData(segmentFile.getAbsolutePath()));
                    }
                    hasEffect = true;
                }
                // Checked after loading, so a default item clears the slot even when its file
                // existed.
                if (filterItem.isDefaultItem()) {
                    segmentProp = null;
                    hasEffect = true;
                }
                if (hasEffect) {
                    renderKit.j().h(oldSegment, segmentProp);
                }
                break;
            case 5:
                // A missing non-default file keeps the current music filter.
                if (filterItem.isDefaultItem()) {
                    setMusicFilter(null);
                } else {
                    File musicFileName = FaceUnityHelper.getInstance().getBundleFile(filterItem.getUniqueName());
                    if (musicFileName.exists()) {
                        setMusicFilter(new MusicFilter(new FUBundleData(musicFileName.getAbsolutePath())));
                    }
                }
                break;
            case 6:
                if (filterItem.isDefaultItem()) {
                    // The call is given the old prop before the field is cleared, which keeps the
                    // field and the last call in step.
                    renderKit.j().h(faceWarpProp, null);
                    faceWarpProp = null;
                } else {
                    File warpFile = FaceUnityHelper.getInstance().getBundleFile(filterItem.getUniqueName());
                    if (warpFile.exists()) {
                        FaceWarp faceWarp = new FaceWarp(new FUBundleData(warpFile.getAbsolutePath()));
                        renderKit.j().h(faceWarpProp, faceWarp);
                        faceWarpProp = faceWarp;
                    }
                }
                break;
            case 7:
                // AR masks use the segmentProp slot through swapProp, replacing any segmentation
                // or outline prop.
                if (filterItem.isDefaultItem()) {
                    swapProp(null);
                } else {
                    File maskFile = FaceUnityHelper.getInstance().getBundleFile(filterItem.getUniqueName());
                    if (maskFile.exists()) {
                        swapProp(new ARMask(new FUBundleData(maskFile.getAbsolutePath())));
                    }
                }
                break;
        }
    }

    public void applyFilters(List<FilterItem> filterItems) {
        // A null or empty list returns before renderKit.s, so nothing is pushed.
        if (ListUtil.isEmpty(filterItems)) {
            return;
        }
        for (FilterItem filterItem : filterItems) {
            // Items with a null or empty name are skipped, but renderKit.s below still runs once
            // even if every item was skipped.
            if (filterItem != null && !TextUtils.isEmpty(filterItem.getUniqueName())) {
                applyBeautyParam(filterItem.getUniqueName(), filterItem.getCurrentValue());
            }
        }
        renderKit.s(faceBeauty);
    }

    public void stopCamera() {
        if (renderer != null) {
            renderer.stopCamera();
        }
    }

    public void pauseCamera() {
        if (renderer != null) {
            renderer.pauseCamera();
        }
    }

    private void setMusicFilter(MusicFilter musicFilter) {
        // Null is stored too, so after a default music item reapplyEffects does not restore the
        // old filter.
        this.musicFilter = musicFilter;
        renderKit.w(musicFilter);
    }

    public void setMusicVolume(int volume) {
        MusicFilter musicFilter = renderKit.i();
        if (musicFilter != null) {
            musicFilter.o(volume);
        }
    }

    public void updateMusicPosition(long positionMs) {
        // Keeps the music filter in step with the player; without a filter the position is ignored.
        MusicFilter musicFilter = renderKit.i();
        if (musicFilter != null) {
            musicFilter.setMusicTime(positionMs);
        }
    }

    /**
     * A default encoder config leaves FUCameraConfig as constructed; otherwise the encoder height
     * goes to a() and the width to b().
     */
    protected FUCameraConfig getCameraConfig() {
        FUCameraConfig faceProcessorConfig = new FUCameraConfig();
        AgoraVideoEncoderConfigHelper.VideoEncoderConfig encoderConfig = AgoraVideoEncoderConfigHelper.INSTANCE.getEncoderConfig();
        if (!encoderConfig.getDefault()) {
            faceProcessorConfig.a(encoderConfig.getHeight());
            faceProcessorConfig.b(encoderConfig.getWidth());
        }

        return faceProcessorConfig;
    }

    private void correctFrontCameraRotation(FURenderInputData inputData) {
        // Only one device model and only its front camera are changed; both transforms are set to
        // the same CCROT90_FLIPVERTICAL value.
        if (DeviceUtil.getModel().equals("Nexus 6P")) {
            if (inputData.d().a() == CameraFacingEnum.CAMERA_FRONT) {
                inputData.d().p(FUTransformMatrixEnum.CCROT90_FLIPVERTICAL);
                inputData.d().n(FUTransformMatrixEnum.CCROT90_FLIPVERTICAL);
            }
        }
    }

    /**
     * Gives renderKit the stored effects again in a fixed order: beauty first, then the sticker,
     * segmentation or mask, and warp props, then music. Null fields are skipped, so effects
     * cleared through default items stay cleared.
     */
    protected void reapplyEffects() {
        // 重新应用美颜参数
        renderKit.s(faceBeauty);

        if (renderKit.j() != null) {
            // 重新设置贴纸
            if (!ListUtil.isEmpty(renderKit.j().d()) && stickerProp != null) {
                // renderKit.j().f() is called only when renderKit.j().d() is non-empty and a
                // sticker is held, before that sticker is passed to c.
                renderKit.j().f();
            }
            if (stickerProp != null) {
                renderKit.j().c(stickerProp);
            }

            // 重新设置人像分割
            if (segmentProp != null) {
                renderKit.j().c(segmentProp);
            }

            // 重新设置面部变形
            if (faceWarpProp != null) {
                renderKit.j().c(faceWarpProp);
            }
        }

        // 重新应用音乐滤镜
        if (musicFilter != null) {
            renderKit.w(musicFilter);
        }
    }
}
