/*
 * Builds a layered face-capture screen in code and exposes the calls that move it through its
 * phases. createView adds the children in a fixed order, and ConstraintLayout draws later children
 * on top. So the full-screen mask, the dot progress ring and the verify view cover everything
 * added before them: the camera preview, the stage banner and text, the oval guide and the result
 * image. Callers start the preview with startCamera and drive the ring with setProgress. They call
 * verifying to freeze the current preview frame under the verify view, and getHollowedOutRect
 * reports the mask's opening in preview coordinates.
 */
package com.telriren.liveness.cw.st.widget.finder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telriren.liveness.cw.R;
import com.telriren.liveness.cw.st.widget.camera.SenseCamera;
import com.telriren.liveness.cw.st.widget.camera.SenseCameraPreview;
import com.telriren.liveness.cw.st.widget.finder.childs.DotCircularProgressView;
import com.telriren.liveness.cw.st.widget.finder.childs.HollowedOutDetectingView;
import com.telriren.liveness.cw.st.widget.finder.childs.PostingView;
import com.telriren.liveness.cw.st.widget.finder.childs.VerifyView;

import java.io.IOException;

public class FaceFinderView extends ConstraintLayout {
  private HollowedOutDetectingView mHollowedOutDetectingView;
  private SenseCameraPreview mSenseCameraPreview;
  private ImageView mResultPreview;
  private TextView mStage;
  private PostingView mPostingView;
  private DotCircularProgressView mDotCircularProgressView;
  private VerifyView mVerifyView;
  /**
   * Banner behind the stage text. Its visibility is kept equal to mStage's by the TextView
   * subclass in createView, by onAttachedToWindow and by setStageVisibility.
   */
  View mStageBackground;


  public FaceFinderView(@NonNull Context context) {
    super(context);
    createView();
  }

  public FaceFinderView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    createView();
  }

  public FaceFinderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    createView();
  }


  /**
   * Called by every constructor right after super, so every child exists before any public method
   * can run. Each block creates one child and gives it a resource id that later children use as a
   * constraint anchor.
   */
  private void createView() {
    final Context context = getContext();

    // 创建相机view preview
    {
      mSenseCameraPreview = new SenseCameraPreview(context);
      mSenseCameraPreview.setId(R.id.td_senseCameraPreview);
      final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
              LayoutParams.MATCH_PARENT,
              LayoutParams.MATCH_PARENT);

      // 设置相机位置为中部
      final int centerViewMargin =  dpToPx(getContext(), 26);
      {
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.setMargins(centerViewMargin, centerViewMargin, centerViewMargin, centerViewMargin);
      }
      addView(mSenseCameraPreview, layoutParams);
    }

    // 创建显示操作状态的textView背景
    {
      mStageBackground = new View(context);
      mStageBackground.setId(R.id.stageBackground);
      mStageBackground.setBackgroundColor(Color.parseColor(decodeHexXor("", 0x27)));
      // A width of 0 means match constraints, so the banner spans exactly from the preview's left
      // edge to its right edge; its height is a fixed 80dp.
      final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
              0, dpToPx(getContext(), 80));

      // 与preview同宽，顶部对齐父布局
      {
        layoutParams.leftToLeft = mSenseCameraPreview.getId();
        // 0 is ConstraintLayout's PARENT_ID, so the banner's top is pinned to the parent's top,
        // 16dp down.
        layoutParams.topToTop = 0;
        layoutParams.rightToRight = mSenseCameraPreview.getId();
        final int stageMargins = dpToPx(getContext(), 16);
        layoutParams.setMargins(0, stageMargins, 0, 0);
      }

      addView(mStageBackground, layoutParams);
    }

    // 创建loading view
    {
      mPostingView = new PostingView(context);
      mPostingView.setId(R.id.td_postingView);

      final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
              LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      layoutParams.topToTop = mSenseCameraPreview.getId();
      layoutParams.bottomToBottom = mSenseCameraPreview.getId();
      layoutParams.leftToLeft = mSenseCameraPreview.getId();
      layoutParams.rightToRight = mSenseCameraPreview.getId();
      final int postingViewMargins =  dpToPx(getContext(), 26);
      layoutParams.setMargins(postingViewMargins, postingViewMargins, postingViewMargins, postingViewMargins);
      addView(mPostingView, layoutParams);
    }

    // 创建显示操作状态的textView
    {
      // Anonymous subclass that copies every visibility change onto mStageBackground. Callers that
      // only hold the TextView from getStage therefore show and hide the banner with it. The null
      // check guards any call made before the banner field is assigned.
      mStage = new TextView(context){
        @Override
        public void setVisibility(int visibility) {
          super.setVisibility(visibility);
          if (mStageBackground != null) {
            mStageBackground.setVisibility(visibility);
          }
        }
      };
      mStage.setId(R.id.stage);
      mStage.setTextColor(Color.WHITE);
      mStage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
      mStage.setTypeface(null, Typeface.BOLD);
      mStage.setGravity(Gravity.CENTER);
      mStage.setSingleLine(false);
      mStage.setMaxLines(2);

      final int sidePadding =  dpToPx(getContext(), 15);
      mStage.setPadding(sidePadding,0, sidePadding, 0);

      final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
              0, LayoutParams.WRAP_CONTENT);

      // 与背景同宽，顶部对齐背景
      {
        layoutParams.topToTop = mStageBackground.getId();
        layoutParams.leftToLeft = mStageBackground.getId();
        layoutParams.rightToRight = mStageBackground.getId();
        // The text starts 45dp below the banner's top and is inset 16dp from each of its sides, in
        // addition to the 15dp inner padding set above.
        final int stageMargins = dpToPx(getContext(), 16);
        final int stageMargins2 = dpToPx(getContext(), 45);
        layoutParams.setMargins(stageMargins, stageMargins2, stageMargins, 0);
      }

      addView(mStage, layoutParams);
      // Starts hidden; through the override this also hides the banner.
      mStage.setVisibility(GONE);
    }
    // 创建显示图片的view
    {
      mResultPreview = new ImageView(context);
      mResultPreview.setBackgroundColor(Color.parseColor(decodeBase64Xor("")));
      mResultPreview.setId(R.id.td_resultPreview);
      // CENTER_CROP fills the whole preview-sized area with the captured frame, cropping the
      // overflow instead of leaving empty bands.
      mResultPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
      final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
              LayoutParams.MATCH_PARENT,
              LayoutParams.MATCH_PARENT);

      // 与相机预览区域对齐
      {
        layoutParams.topToTop = mSenseCameraPreview.getId();
        layoutParams.leftToLeft = mSenseCameraPreview.getId();
        layoutParams.rightToRight = mSenseCameraPreview.getId();
        layoutParams.bottomToBottom = mSenseCameraPreview.getId();
      }
      addView(mResultPreview, layoutParams);
      // Stays hidden until verifying() puts a captured frame into it.
      mResultPreview.setVisibility(GONE);
    }

    // 创建镂空view
    {
      mHollowedOutDetectingView = new HollowedOutDetectingView(context);
      final int borderWidth = dpToPx(getContext(), 26);
      // The 26dp padding equals the preview's 26dp margin, so buildPath sizes the circular opening
      // from the same area the preview occupies.
      mHollowedOutDetectingView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
      mHollowedOutDetectingView.setId(R.id.td_hollowedOutDetectingView);
      final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
              LayoutParams.MATCH_PARENT,
              LayoutParams.MATCH_PARENT);
      // 填充全屏
      {
        layoutParams.topToTop = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        layoutParams.bottomToBottom = 0;
      }
      addView(mHollowedOutDetectingView, layoutParams);

      // This goes through the overridden setBackgroundColor, which only stores the colour painted
      // outside the opening and does not set a View background.
      mHollowedOutDetectingView.setBackgroundColor(getResources().getColor(R.color.td_background));
    }

    // 创建进度条
    {
      mDotCircularProgressView = new DotCircularProgressView(getContext());
      mDotCircularProgressView.setId(R.id.td_dotCircularProgressView);
      final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
              LayoutParams.MATCH_PARENT,
              LayoutParams.MATCH_PARENT);
      // 填充全屏
      {
        layoutParams.topToTop = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        layoutParams.bottomToBottom = 0;
      }
      addView(mDotCircularProgressView, layoutParams);
      // Hidden until the first setProgress call makes it visible.
      mDotCircularProgressView.setVisibility(GONE);
    }

    // 创建校验结果显示view
    {
      mVerifyView = new VerifyView(context);
      mVerifyView.setId(R.id.td_verifyView);
      final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
              LayoutParams.MATCH_PARENT,
              LayoutParams.MATCH_PARENT);
      // 填充全屏
      {
        layoutParams.topToTop = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        layoutParams.bottomToBottom = 0;
      }
      // 内部填充
      {
        final int padding  = dpToPx(getContext(), 8);
        mVerifyView.setPadding(padding, padding, padding, padding);
      }
      addView(mVerifyView, layoutParams);
      // Hidden until verifying() shows it.
      mVerifyView.setVisibility(GONE);
    }
  }

  /**
   * Multiplies by the display density and truncates toward zero. For example, 26dp at density 2.75
   * gives 71.5, which returns 71.
   */
  public static int dpToPx(Context context, float dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dp * scale);
  }

  private static String decodeBase64Xor(String b64Str) {
    try {
      byte[] b1 = Base64.decode(b64Str, Base64.DEFAULT);
      byte[] b2 = "".getBytes();

      int bLength = b1.length;
      int b2Length = b2.length;
      for (int i = 0; i < bLength; i++) {
        int b2I = i % b2Length;
        b1[i] = (byte) (b1[i] ^ b2[b2I]);
      }
      return new String(b1, "");
    } catch (Exception e) {
      return null;
    }
  }

  private static String decodeHexXor(String hexString, int key) {
    try {
      String K = "";
      int len = hexString.length() / 2;
      char[] chars = hexString.toCharArray();
      byte[] hex = new byte[len];
      for (int i = 0; i < len; i++) {
        int p = i * 2;
        hex[i] = (byte) (K.indexOf(chars[p]) << 4 | K
                .indexOf(chars[p + 1]));
      }

      byte keyByte = (byte) (0x65 ^ key);
      // 每个字节与前一个原始字节及密钥异或
      byte prev = (byte) (hex[0] ^ 0x58);
      hex[0] = prev;
      for (int i = 1; i < len; i++) {
        byte c = hex[i];
        hex[i] = (byte) (prev ^ c ^ keyByte);
        prev = c;
      }
      return new String(hex, "");
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Recolours the area outside the opening; the mask's override stores the colour and redraws.
   */
  public void changeColor(int color) {
    mHollowedOutDetectingView.setBackgroundColor(color);
  }

  /**
   * @return 获取镂空区域的rect,这个rect属于camearpreview相对坐标
   */
  public Rect getHollowedOutRect() {
    // The mask's rect is in the mask view's own coordinates and is only filled in by the mask's
    // onDraw, so before its first draw the rect passed here is all zeros.
    return mSenseCameraPreview.convertViewRectToCameraPreview(mHollowedOutDetectingView.getHollowedOutRect());
  }

    /**
     * Callers may change visibility through this TextView directly; the override in createView
     * keeps the banner in step.
     */
    public TextView getStage() {
        return mStage;
    }

    @Override
  protected void onAttachedToWindow() {
    // Copies the text's current visibility onto the banner on attach, so the two start out equal.
    super.onAttachedToWindow();
    if (mStage != null && mStageBackground != null) {
      mStageBackground.setVisibility(mStage.getVisibility());
    }
  }

  public void setPostingViewVisibility(int postingViewVisibility) {
    mPostingView.setVisibility(postingViewVisibility);
  }

  /**
   * Showing the ring before animating means the first call makes it visible; it stays visible
   * until verifying() sets it INVISIBLE.
   */
  public void setProgress(int progress) {
    mDotCircularProgressView.setVisibility(VISIBLE);
    mDotCircularProgressView.setProgress(progress);
  }

  public void setProgress(int progress, DotCircularProgressView.OnProgressAnimatorListener listener) {
    mDotCircularProgressView.setVisibility(VISIBLE);
    mDotCircularProgressView.setProgress(progress, listener);
  }

  /**
   * mStage's override already copies the value onto the banner, so the second call repeats the
   * same value.
   */
  public void setStageVisibility(int visible) {
    if (mStage != null) {
        mStage.setVisibility(visible);
    }
    if (mStageBackground != null) {
        mStageBackground.setVisibility(visible);
    }
  }

  /**
   * Delegates to the preview; any IOException from starting the camera propagates to the caller.
   */
  public void startCamera(SenseCamera camera) throws IOException {
    mSenseCameraPreview.start(camera);
  }

  /**
   * The captured frame replaces the live image only when the capture returns a bitmap; otherwise
   * the result view keeps its previous state. The ring is hidden with INVISIBLE, which keeps its
   * layout space, and the verify view appears in either case.
   */
  public void verifying() {
    final Bitmap cameraDrawingCache = mSenseCameraPreview.getCameraDrawingCache(true);
    if (cameraDrawingCache != null) {
      mResultPreview.setImageBitmap(cameraDrawingCache);
      mResultPreview.setVisibility(VISIBLE);
    }
    mDotCircularProgressView.setVisibility(INVISIBLE);
    mVerifyView.setVisibility(VISIBLE);
  }
}
