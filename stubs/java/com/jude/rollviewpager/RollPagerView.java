// Stand-in for jude RollViewPager (com.jude:rollviewpager, not served): a RelativeLayout around a
// ViewPager that turns its pages on a timer and shows a hint view (the page dots) at the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ShapeHintView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RollPagerView extends RelativeLayout {

    private static final Logger logger = LoggerFactory.getLogger(RollPagerView.class);

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerAdapter adapter;
    private View hintView;
    private int delay = 3000;
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = 0;
            }
            viewPager.setCurrentItem(next);
            handler.postDelayed(this, delay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are passed only to RelativeLayout, and none of the pager's own XML attributes are
     * read, so the delay and hint position always start at this stub's defaults. The library's
     * RollPagerView, by contrast, reads settings such as its play delay and hint gravity from
     * layout attributes.
     */
    public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint(position);
            }
        });
        setHintView(new ShapeHintView(context));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            ((LoopPagerAdapter) adapter).attach(this);
        }
        initHint();
        if (adapter instanceof LoopPagerAdapter) {
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartItem(), false);
        }
        startPlay();
    }

    /** A null hint view shows no dots. */
    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = hint instanceof View ? (View) hint : null;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(hintView, lp);
            initHint();
        }
    }

    /** The time between two pages in milliseconds; 0 or less stops the turning. */
    public void setPlayDelay(int delay) {
        this.delay = delay;
        startPlay();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    public void resume() {
        startPlay();
    }

    /** Called by LoopPagerAdapter when its data change. */
    public void dataSetChanged() {
        initHint();
        startPlay();
    }

    private void startPlay() {
        pause();
        if (delay > 0 && adapter != null && adapter.getCount() > 1) {
            playing = true;
            handler.postDelayed(turnPage, delay);
        }
    }

    private int realCount() {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private void initHint() {
        if (hintView instanceof HintView && adapter != null) {
            ((HintView) hintView).initView(realCount(), Gravity.CENTER);
            updateHint(viewPager.getCurrentItem());
        }
    }

    private void updateHint(int position) {
        int count = realCount();
        if (hintView instanceof HintView && count > 0) {
            ((HintView) hintView).setCurrent(position % count);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turnPage);
        logger.debug("detached, turning stopped");
    }
}
