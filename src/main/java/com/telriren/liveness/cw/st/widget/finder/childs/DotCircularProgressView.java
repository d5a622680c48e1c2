/*
 * Draws a circular progress ring of 90 dots and animates between progress values on a 0–100 scale.
 * setProgress starts a 500ms linear ValueAnimator from the last requested value to the new one.
 * Each tick stores the animated value in mAnimatorProgress and invalidates. onDraw turns that
 * value into how many dots are filled and which dot is enlarged. An optional listener is told when
 * an animation ends.
 */
package com.telriren.liveness.cw.st.widget.finder.childs;

import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DotCircularProgressView extends View {
  private final Paint mSelectedPaint = new Paint();
  private final Paint mPaint = new Paint();
  /**
   * These colour values carry no alpha byte. onDraw sets the alpha on each paint right before
   * drawing, so they only supply the RGB part.
   */
  private final int mColor = 0x979797; // 画笔颜色
  private final int mAlpha = 63; // 画笔透明度
  private final int mSelectedColor = 0x979797; // 当前点画笔颜色
  private final int mSelectedAlpha = 255; // 当前点画笔透明度
  private final int mDotRadius = 6; // 点的半径
  private final int mSelectDotRadius = 10; // 当前点的半径
  private final float mRadiusChangeRate = 0.5f;
  private int mCurrentProgress = 0;//当前实际进度
  int mAnimatorProgress = 0;//动画变化过度的进度
  private ValueAnimator animator;
  private final int DURATION = 500;
  private static final int DOT_COUNT = 90; //总的点的个数
  private static final int TRANSITION_DOT_COUNT = 5;
  private final TimeInterpolator timeInterpolator = new LinearInterpolator();

  {
    init();
  }

  public DotCircularProgressView(Context context) {
    super(context);
  }

  public DotCircularProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DotCircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  private void init() {
    mSelectedPaint.setColor(mSelectedColor);
    mSelectedPaint.setAntiAlias(true);
    mSelectedPaint.setStyle(Paint.Style.FILL);
    mPaint.setColor(mColor);
    mPaint.setAntiAlias(true);
    mPaint.setStyle(Paint.Style.FILL);
  }


  private void startAnimator(int progress, final OnProgressAnimatorListener listener) {
    // Cancelling the old animator also fires its onAnimationEnd, so the listener passed with the
    // cancelled call is still notified.
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }
    animator = ValueAnimator.ofInt(mCurrentProgress, progress).setDuration(DURATION);
    // mCurrentProgress jumps to the target at once. A call that interrupts a running animation
    // therefore starts from the previous target, not from the value currently shown.
    mCurrentProgress = progress;
    animator.setInterpolator(timeInterpolator);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(android.animation.Animator animation) {
        super.onAnimationEnd(animation);
        if (listener != null) {
          listener.onAnimatorEnd();
        }
      }
    });
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        mAnimatorProgress = (int)animation.getAnimatedValue();
        invalidate();
      }
    });
    animator.start();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    mPaint.setAlpha(255);
    mSelectedPaint.setAlpha(255);

    // Maps 0–100 progress to a dot index by truncation: 50 gives 45 and 99 gives 89. Anything from
    // 100 up gives 90 or more, which the loop draws as a fully filled ring.
    int selectedIndex = (int) ((double) mAnimatorProgress / 100 * DOT_COUNT);//当前选中点的索引
    // Keeps the ring 10px in from the nearer edge, which equals the enlarged dot's radius, so
    // every dot stays inside the view.
    int radius = (Math.min(this.getWidth(), this.getHeight())-20) / 2; //外圆半径
    final Point circleCenter = new Point(this.getWidth() / 2, this.getHeight() / 2);
    for (int i = 0; i < DOT_COUNT; i++) {
      // Dots are 4 degrees apart (90 × 4 = 360) and start at -90 degrees. On screen, where y grows
      // downward, that is the top, and the index rises clockwise.
      int x = (int) (circleCenter.x + radius * Math.cos(4 * i* Math.PI / 180 + (-90) * Math.PI / 180));
      int y = (int) (circleCenter.y + radius * Math.sin(4 * i* Math.PI / 180 + (-90) * Math.PI / 180));
      float showRadius = mDotRadius; //每个点实际要显示的半径值
      // Index 0 draws every dot dim with no enlarged dot. Progress 0 or 1 (1 truncates to index 0)
      // therefore shows an empty ring.
      if (selectedIndex == 0){
        mPaint.setAlpha(mAlpha);
        canvas.drawCircle(x, y, showRadius, mPaint);
      } else if(selectedIndex >= DOT_COUNT) {
        mSelectedPaint.setAlpha(mSelectedAlpha);
        canvas.drawCircle(x, y, showRadius, mSelectedPaint);
      } else if (i < selectedIndex) {
        // 全部实心的点
        mSelectedPaint.setAlpha(mSelectedAlpha);
        canvas.drawCircle(x, y, showRadius, mSelectedPaint);
      } else if (i == selectedIndex) {
        // 当前点
        mSelectedPaint.setAlpha(mSelectedAlpha);
        canvas.drawCircle(x, y, mSelectDotRadius, mSelectedPaint);
      } else {
        // 空心区域的点，依然按照原状态显示
        mPaint.setAlpha(mAlpha);
        canvas.drawCircle(x, y, showRadius, mPaint);
      }
    }
  }

  public void setProgress(int progress) {
    setProgress(progress, null);
  }
  public void setProgress(int progress, final OnProgressAnimatorListener listener) {
    startAnimator(progress, listener);
  }

  public interface OnProgressAnimatorListener{
    void onAnimatorEnd();
  }
}
