/*
 * Keeps a single view inside the content view of whichever activity is resumed while the window is
 * shown. Builder.build replaces the static instance after hiding the previous one and
 * unregistering its callbacks. The constructor registers lifecycle callbacks that reattach the
 * view on each resume and detach it when its host is destroyed. x and y live in this object and
 * are applied as translations on each attach, so the position carries from one activity to the
 * next. moveTo is the one place that writes x, y and the translations and reports
 * onPositionUpdate; both dragging and the edge slide go through it. The callbacks also count
 * started activities to report when none remains.
 */
package com.obtafen.android.app.widget.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * One floating view shown above the app's screens (not on the desktop). It is built once with
 * {@link #with(Context)} and then reached with {@link #get()}. While shown it moves along with the
 * resumed activity, and is left off the activities the filter names. It can be dragged; with move
 * type {@link #MOVE_SLIDE} it slides back to the nearest side edge when let go.
 */
public class FloatWindow {

    private static final Logger logger = LoggerFactory.getLogger(FloatWindow.class);

    /** The window stays where it was put. */
    public static final int MOVE_FIXED = 0;
    /** The window can be dragged and slides to the nearest side edge when let go. */
    public static final int MOVE_SLIDE = 1;

    private static FloatWindow instance;

    private final Application application;
    private final View view;
    private final int gravity;
    private final int moveType;
    private final float startYRatio;
    private final long moveDuration;
    private final TimeInterpolator moveInterpolator;
    private final boolean filterShow;
    private final Set<Class<?>> filterActivities;
    private final ViewStateListener viewStateListener;
    private final PermissionListener permissionListener;

    /**
     * These are translation offsets from the gravity anchor; a y of -1 marks a window that has not
     * yet been placed.
     */
    private int x;
    private int y = -1;
    private boolean showing;
    private Activity hostActivity;
    private ValueAnimator moveAnimator;

    private FloatWindow(Builder builder) {
        this.application = builder.application;
        this.view = builder.view;
        this.gravity = builder.gravity;
        this.moveType = builder.moveType;
        this.startYRatio = builder.startYRatio;
        this.moveDuration = builder.moveDuration;
        this.moveInterpolator = builder.moveInterpolator;
        this.filterShow = builder.filterShow;
        this.filterActivities = builder.filterActivities;
        this.viewStateListener = builder.viewStateListener;
        this.permissionListener = builder.permissionListener;
        this.x = builder.x;
        // The callbacks stay registered until a later build replaces this window.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // With MOVE_FIXED no touch listener is set, so the view cannot be dragged.
        if (moveType == MOVE_SLIDE) {
            view.setOnTouchListener(new DragListener());
        }
    }

    public static Builder with(@NonNull Context context) {
        // Stores the application context, so the builder holds no activity.
        return new Builder((Application) context.getApplicationContext());
    }

    /**
     * The window built last, or null before the first build.
     */
    @Nullable
    public static FloatWindow get() {
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Shows the window over the given activity (the current one) and over each one resumed after
     * it, until hide().
     */
    public void show(@Nullable Activity activity) {
        // showing is set first, so every activity resumed after this call reattaches the view.
        // onSuccess is called on each show; no permission is checked here.
        showing = true;
        if (permissionListener != null) {
            permissionListener.onSuccess();
        }
        // With a null activity, the view first appears on the next resume.
        if (activity != null) {
            attachTo(activity);
        }
        if (viewStateListener != null) {
            viewStateListener.onShow();
        }
    }

    public void hide() {
        showing = false;
        detach();
        if (viewStateListener != null) {
            viewStateListener.onHide();
        }
    }

    private boolean isAllowed(Activity activity) {
        // Class matching is exact, so a subclass of a listed activity does not count as listed.
        // With the defaults, false and an empty set, every activity is allowed.
        boolean listed = filterActivities.contains(activity.getClass());
        // filterShow true: only the listed activities show the window; false: all but them.
        return filterShow == listed;
    }

    private void attachTo(Activity activity) {
        // Resuming the same host with the view still attached changes nothing.
        if (hostActivity == activity && view.getParent() != null) {
            return;
        }
        // Removes the view from any previous host first, since a view can have only one parent;
        // addView would otherwise throw.
        detach();
        // A filtered or finishing activity leaves the view detached, but showing stays true for
        // the next resume.
        if (!isAllowed(activity) || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Placed only once. A screen height of 2000 with a ratio of 0.3 gives y 600, which later
        // activities reuse.
        if (y < 0) {
            y = (int) (activity.getResources().getDisplayMetrics().heightPixels * startYRatio);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        content.addView(view, params);
        view.setTranslationX(x);
        view.setTranslationY(y);
        hostActivity = activity;
    }

    private void detach() {
        // Cancelling reaches the end listener in slideToEdge, which clears moveAnimator and
        // reports onMoveAnimEnd.
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
            // onDismiss fires only when the view was actually removed from a parent.
            if (viewStateListener != null) {
                viewStateListener.onDismiss();
            }
        }
        hostActivity = null;
    }

    private void moveTo(int newX, int newY) {
        x = newX;
        y = newY;
        view.setTranslationX(x);
        view.setTranslationY(y);
        if (viewStateListener != null) {
            viewStateListener.onPositionUpdate(x, y);
        }
    }

    /**
     * Slides the window to the side edge nearer to its middle.
     */
    private void slideToEdge() {
        View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        int maxX = Math.max(0, parent.getWidth() - view.getWidth());
        // With the default TOP|START gravity, x counts from the left. In a 1080-wide parent, a
        // 200-wide view at x 300 has its middle at 400, below 540, so it goes to 0; at x 500 its
        // middle is 600, so it goes to 880.
        int target = x + view.getWidth() / 2 < parent.getWidth() / 2 ? 0 : maxX;
        moveAnimator = ValueAnimator.ofInt(x, target);
        moveAnimator.setDuration(moveDuration);
        if (moveInterpolator != null) {
            moveAnimator.setInterpolator(moveInterpolator);
        }
        // Only x animates; y stays where the drag left it.
        moveAnimator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue(), y));
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (viewStateListener != null) {
                    viewStateListener.onMoveAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                moveAnimator = null;
                if (viewStateListener != null) {
                    viewStateListener.onMoveAnimEnd();
                }
            }
        });
        moveAnimator.start();
    }

    private class DragListener implements View.OnTouchListener {
        private float downRawX;
        private float downRawY;
        private int downX;
        private int downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // The position at touch-down is the base that each move adds the finger's raw
                    // travel to.
                    downX = x;
                    downY = y;
                    dragging = false;
                    // A new grab stops any running slide, so the finger and the animation do not
                    // both move the view.
                    if (moveAnimator != null) {
                        moveAnimator.cancel();
                    }
                    // Returning false on down, and on a lift with no drag, lets the view's own
                    // touch handling run, so a tap still clicks. Once dragging, move and up are
                    // consumed.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                        return false;
                    }
                    dragging = true;
                    // y is kept at 0 or below the top edge; x is not limited while dragging.
                    moveTo(downX + (int) dx, Math.max(0, downY + (int) dy));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // A cancelled drag also slides to the edge.
                        slideToEdge();
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        private int started;
        // Only activities seen starting are counted down on stop, so the counter cannot drop for
        // activities started before registration.
        private final Set<Activity> counted = new HashSet<>();

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            started++;
            counted.add(activity);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // While the window is shown, each resumed activity takes the view, subject to the
            // filter.
            if (showing) {
                attachTo(activity);
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (counted.remove(activity)) {
                started--;
            }
            // With no started activity left, the listener hears onBackToDesktop, but the view
            // stays attached to its host.
            if (started <= 0 && showing) {
                logger.debug("app went to the background; the window stays in the app");
                if (viewStateListener != null) {
                    viewStateListener.onBackToDesktop();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // A destroyed host gives up the view; the next resume attaches it again.
            if (activity == hostActivity) {
                detach();
            }
        }
    };

    public static class Builder {
        private final Application application;
        private View view;
        private int x;
        private int gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        private int moveType = MOVE_FIXED;
        /**
         * Left at 0, the window starts at the top.
         */
        private float startYRatio;
        private long moveDuration = 300L;
        private TimeInterpolator moveInterpolator;
        private boolean filterShow;
        private Set<Class<?>> filterActivities = new HashSet<>();
        private ViewStateListener viewStateListener;
        private PermissionListener permissionListener;
        private boolean desktopShow;

        private Builder(Application application) {
            this.application = application;
        }

        public Builder setView(@NonNull View view) {
            this.view = view;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        /**
         * @param moveType    MOVE_FIXED or MOVE_SLIDE
         * @param startYRatio where the window starts, as a share of the screen height from the top
         */
        public Builder setMoveType(int moveType, float startYRatio) {
            this.moveType = moveType;
            this.startYRatio = startYRatio;
            return this;
        }

        /**
         * The view's gravity inside the activity's content view, as android.view.Gravity; the x and
         * y positions count from there.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMoveAnimation(long duration, TimeInterpolator interpolator) {
            this.moveDuration = duration;
            this.moveInterpolator = interpolator;
            return this;
        }

        /**
         * @param show       true: show only on the given activities; false: on all but them
         * @param activities the activity classes
         */
        public Builder setFilter(boolean show, Class<?>... activities) {
            this.filterShow = show;
            // The activities are copied into a new set, so duplicates collapse.
            this.filterActivities = new HashSet<>(Arrays.asList(activities));
            return this;
        }

        public Builder setViewStateListener(ViewStateListener listener) {
            this.viewStateListener = listener;
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.permissionListener = listener;
            return this;
        }

        /**
         * Only an in-app window is made here; a desktop window would need the overlay permission.
         */
        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            if (desktopShow) {
                logger.warn("desktop show is not supported; the window shows in the app only");
            }
            return this;
        }

        /**
         * Returns nothing; the new window is reached through get().
         */
        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("FloatWindow needs a view");
            }
            if (instance != null) {
                // The previous window is hidden and its callbacks removed, so it no longer
                // attaches on resume.
                instance.hide();
                application.unregisterActivityLifecycleCallbacks(instance.lifecycleCallbacks);
            }
            instance = new FloatWindow(this);
        }
    }
}
