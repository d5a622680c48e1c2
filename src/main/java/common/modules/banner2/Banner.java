/*
 * Hosts a ViewPager2 that fills the frame, plus an optional indicator view pinned at the bottom
 * centre. The pager's page callbacks go first to the indicator and then to the registered
 * listeners. Turning is driven by one Runnable that reposts itself on the view's message queue.
 * restartLoop cancels any pending tick and posts a fresh one only when auto loop is on, the banner
 * is started and there are at least two pages. The lifecycle callbacks call start and stop, so the
 * owner's state decides whether the strip turns. Setting an adapter or new data goes back to page
 * 0, refreshes the indicator and restarts the timer.
 */
package common.modules.banner2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import common.modules.banner2.adapter.BannerAdapter;
import common.modules.banner2.indicator.Indicator;
import common.modules.banner2.listener.OnBannerListener;
import common.modules.banner2.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A strip of pages (pictures) that turns by itself every few seconds while its lifecycle owner is
 * started, with an indicator of the current page. The setters return the banner, so they chain.
 */
public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout
        implements DefaultLifecycleObserver {
    private static final Logger logger = LoggerFactory.getLogger(Banner.class);

    /**
     * Delay between turns in milliseconds, because postDelayed takes its delay in milliseconds.
     */
    public static final long DEFAULT_LOOP_TIME = 3000;

    private final ViewPager2 viewPager;
    /**
     * Called in the order they were added; a listener added twice is called twice.
     */
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private BA adapter;
    private Indicator indicator;
    private OnBannerListener<T> bannerListener;
    private boolean autoLoop = true;
    /**
     * Stays false until start or the owner's onStart, so nothing turns before then, even with
     * autoLoop on.
     */
    private boolean started;
    private long loopTime = DEFAULT_LOOP_TIME;

    /**
     * Each run turns one page and queues the next run, so the loop ends as soon as a run returns
     * early without reposting. autoLoop is not read here: isAutoLoop(false) ends the loop by
     * removing the queued run through restartLoop.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = getRealCount();
            if (count <= 1 || !started) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Past the last page, a banner without infinite loop stops on that page until
            // restartLoop posts again. An infinite one wraps to page 0; for example, with 3 pages,
            // current 2 gives next 3, which wraps to 0.
            if (next >= count) {
                if (adapter == null || !adapter.isInfiniteLoop()) {
                    return;
                }
                next = 0;
            }
            // Smooth scrolling is turned off only for the wrap to 0, so the pager jumps back
            // instead of scrolling across every page.
            viewPager.setCurrentItem(next, next != 0);
            postDelayed(this, loopTime);
        }
    };

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
                for (OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * The stored click listener is handed over before the pager takes the adapter, so pages bound
     * at once already report taps. Restarting the loop makes the first turn come a full loopTime
     * after the new pages appear.
     */
    public Banner<T, BA> setAdapter(BA adapter) {
        this.adapter = adapter;
        if (bannerListener != null) {
            adapter.setOnBannerListener(bannerListener);
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
        updateIndicator();
        restartLoop();
        return this;
    }

    public BA getAdapter() {
        return adapter;
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    public int getRealCount() {
        return adapter == null ? 0 : adapter.getRealCount();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Does nothing until an adapter is set. Otherwise it follows the same reset as setAdapter:
     * back to page 0, indicator recounted, timer restarted.
     */
    public Banner<T, BA> setDatas(List<T> datas) {
        if (adapter != null) {
            adapter.setDatas(datas);
            viewPager.setCurrentItem(0, false);
            updateIndicator();
            restartLoop();
        }
        return this;
    }

    public Banner<T, BA> addOnPageChangeListener(OnPageChangeListener listener) {
        if (listener != null) {
            pageChangeListeners.add(listener);
        }
        return this;
    }

    /**
     * Kept on the banner as well as on the adapter, so an adapter set later receives it in
     * setAdapter.
     */
    public Banner<T, BA> setOnBannerListener(OnBannerListener<T> listener) {
        this.bannerListener = listener;
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
        return this;
    }

    public Banner<T, BA> setIndicator(Indicator indicator) {
        // The old indicator's view is taken out of the frame first, so switching indicators never
        // leaves two of them shown.
        if (this.indicator != null) {
            removeView(this.indicator.getIndicatorView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Converts 8 dp to pixels; at density 3 this is a 24 px gap above the bottom edge.
            params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView(indicator.getIndicatorView(), params);
            // Tells the new indicator the page count and position it missed while it was not
            // attached.
            updateIndicator();
        }
        return this;
    }

    public Banner<T, BA> isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        restartLoop();
        return this;
    }

    /**
     * Only posts made from now on use the new value; a tick already queued keeps its old delay.
     */
    public Banner<T, BA> setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        return this;
    }

    /**
     * Turns the pages while the owner is started and stops on its stop; removes itself on destroy.
     */
    public Banner<T, BA> addBannerLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
        return this;
    }

    /**
     * Restarting rather than simply posting clears any pending tick, so repeated calls never queue
     * two loops.
     */
    public void start() {
        started = true;
        restartLoop();
    }

    /**
     * Removing the queued run is enough to stop turning, because only a run that reaches its end
     * posts the next one.
     */
    public void stop() {
        started = false;
        removeCallbacks(loopTask);
    }

    public void destroy() {
        stop();
        // Drops the listeners; the adapter and the indicator stay attached.
        pageChangeListeners.clear();
    }

    private void restartLoop() {
        // Cancels first, so at most one tick is ever queued, whatever path called this.
        removeCallbacks(loopTask);
        if (autoLoop && started && getRealCount() > 1) {
            postDelayed(loopTask, loopTime);
        }
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.onPageChanged(getRealCount(), viewPager.getCurrentItem());
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // An observer added to an owner that is already started receives onStart at once, so
        // turning begins immediately.
        start();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        stop();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        destroy();
        // After this the owner no longer calls the banner, so a destroyed owner does not keep the
        // view reachable through its lifecycle.
        owner.getLifecycle().removeObserver(this);
        logger.debug("banner destroyed with its owner");
    }
}
