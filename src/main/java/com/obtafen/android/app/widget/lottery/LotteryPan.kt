/*
 * Draws a prize wheel as a white disc of alternately colored slices, each with an icon and a
 * label, and rotates the whole view so that a chosen slice lands at the top. setBonusList fills
 * bonusItems and rebuilds iconBitmaps and textWidths, which onDraw reads by the same index, so the
 * three lists must stay the same length. onDraw also sets sweepAngle, and startSpin reads it.
 * startRotation runs an endless constant-speed spin while a result is pending. startSpin cancels
 * that spin and slows to a stop on the target slice.
 */
package com.obtafen.android.app.widget.lottery

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obtafen.android.R
import com.obtafen.android.app.data.LotteryItem
import com.obtafen.android.app.exts.getColor
import com.obtafen.android.app.modules.carddiscover.util.SizeUtils
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.ThreadExecutor

/**
 * 实现了转盘的绘制和动画
 */
class LotteryPan @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var fillPaint = Paint()
    private var textPaint = Paint()

    /**
     * Label size and the label's offset from the top of the disc. onDraw puts the baseline at
     * textTopMargin + textSize + 10dp.
     */
    private var textSize = SizeUtils.sp(12f)
    private var textTopMargin = SizeUtils.dp(50f)

    /**
     * Icons are drawn at the top center of the disc, 20dp down, before the canvas turns to the
     * next slice.
     */
    private var iconTopMargin = SizeUtils.dp(20f)
    private val iconWidth = DensityUtil.dpToPx(30f)
    private val iconHeight = DensityUtil.dpToPx(30f)
    private val arcInset = SizeUtils.dp(10f)

    private var radius = 0f
    private var sweepAngle = 0f
    private var spinning = false

    private val sliceColors =
        listOf(getColor(R.color.c_3cc19a), getColor(R.color.c_51a4ee))
    private val bonusItems = mutableListOf<LotteryItem>()
    private val iconBitmaps = mutableListOf<Bitmap>()
    private val textWidths = mutableListOf<Float>()
    /**
     * A blank bitmap the size of an icon, shown for a slice until its network icon arrives.
     */
    private val placeholderBitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_4444)

    /**
     * Makes one full turn every 400ms and repeats forever. This is the waiting spin that
     * startRotation starts.
     */
    private val rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
        interpolator = LinearInterpolator()
        duration = 400L
        repeatCount = ValueAnimator.INFINITE
    }

    init {
        fillPaint.isAntiAlias = true
        textPaint.isAntiAlias = true
        textPaint.color = getColor(R.color.c_f1f1f1)
        textPaint.textSize = textSize
        textPaint.isFakeBoldText = true
    }

    /**
     * If the item has a local resource id, it is decoded at once. Otherwise the placeholder is
     * returned now, and a later Glide load replaces entry index and redraws. That replacement is
     * skipped if the list has since shrunk below index.
     */
    private fun getIconBitmap(item: LotteryItem, index: Int): Bitmap {
        if (item.iconResId != -1) {
            return BitmapFactory.decodeResource(resources, item.iconResId)
        }

        // 网络资源
        ThreadExecutor.execute {
            Glide.with(this@LotteryPan)
                .asBitmap()
                .load(item.smallIcon)
                .into(object : CustomTarget<Bitmap>(iconWidth, iconHeight) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (index < iconBitmaps.size) {
                            iconBitmaps[index] = resource
                            invalidate()
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })
        }
        return placeholderBitmap
    }

    /**
     * Rebuilt in bonusItems order, so position i of each list belongs to slice i.
     */
    private fun refreshItems() {
        iconBitmaps.clear()
        textWidths.clear()
        bonusItems.forEachIndexed { index, item ->
            iconBitmaps.add(getIconBitmap(item, index))
            textWidths.add(textPaint.measureText(item.text))
        }
    }

    fun startSpin(index: Int, reserved: Int = -1, duration: Long = 2500L, endAction: () -> Unit) {
        // This reduces to 360*4 - sweepAngle*index: four full turns, then back by index slices,
        // which brings the center of slice index to the top. For example, 6 items (sweepAngle 60)
        // and index 2 give 1440 - 120 = 1320 degrees.
        val targetAngle = 360f * 4 - sweepAngle / 2 - sweepAngle * (index - 1) - sweepAngle * 0.5f
        // Starts from 0 whatever rotation the waiting spin left, so the final angle is absolute.
        val animator = ObjectAnimator.ofFloat(this, "rotation", 0f, targetAngle)
        animator.interpolator = DecelerateInterpolator()
        animator.duration = duration
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                endAction.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        })
        // The endless spin must stop first, or both animators would drive rotation at the same
        // time.
        if (spinning){
            rotationAnimator.cancel()
            spinning = false
        }
        animator.start()
    }

    /**
     * 开始转动
     */
    fun startRotation() {
        spinning = true
        rotationAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The disc is sized by the shorter side and anchored at the top-left, with its center at
        // (radius, radius).
        val canvasWidth = if (width < height) width.toFloat() else height.toFloat()
        radius = canvasWidth / 2

        // 设置背景
        fillPaint.color = Color.WHITE
        canvas.drawCircle(radius, radius, radius, fillPaint)

        val arcRight = canvasWidth - arcInset

        // With an empty list this is infinite, but the loop below then draws no slices.
        sweepAngle = 360f / bonusItems.size.toFloat()
        // Centers slice 0 on -90 degrees (the top), so rotation 0 puts it under the pointer.
        val startAngle = -90f - sweepAngle / 2f
        val arcRect = RectF(arcInset, arcInset, arcRight, arcRight)
        val iconLeft = radius - SizeUtils.dp(20f)

        var textBaseY = textTopMargin + textSize
        // Each slice is drawn in the same top position, and then the canvas turns by one slice.
        // Slice i therefore ends up centered at -90 + i*sweepAngle, clockwise. With an odd count,
        // the first and last slices share a color.
        bonusItems.forEachIndexed { index, lotteryItem ->
            fillPaint.color = sliceColors[index % 2]
            canvas.drawArc(arcRect, startAngle, sweepAngle, true, fillPaint)
            canvas.drawBitmap(iconBitmaps[index], iconLeft, iconTopMargin, fillPaint)
            val textLeft = radius - textWidths[index] / 2f
            canvas.drawText(lotteryItem.text, textLeft, textBaseY + SizeUtils.dp(10f), textPaint)
            canvas.rotate(sweepAngle, radius, radius)
        }
    }

    fun setBonusList(bonusList: List<LotteryItem>) {
        bonusItems.clear()
        bonusItems.addAll(bonusList)
        refreshItems()
        invalidate()
    }
}
