package com.obtafen.android.app.mvp.limittimestore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One place for screens to follow the running limit offer, whichever product runs it. The product
 * registers itself when its countdown starts; the wrapper listens to it and passes its state and
 * countdown on to its own listeners, which may come and go independently of the product.
 */
public class DiscoverLimitProductWrapper implements IDiscoverLimitProduct {
    private static final Logger logger = LoggerFactory.getLogger("DiscoverLimitProductWrapper");
    private static final DiscoverLimitProductWrapper instance = new DiscoverLimitProductWrapper();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private IDiscoverLimitProduct product;
    private boolean show;
    private String countdown = "";

    private final Listener productListener = new Listener() {
        @Override
        public void onShowChanged(boolean show) {
            DiscoverLimitProductWrapper.this.show = show;
            for (Listener listener : listeners) {
                listener.onShowChanged(show);
            }
        }

        @Override
        public void onCountdownUpdate(String countdown) {
            DiscoverLimitProductWrapper.this.countdown = countdown;
            for (Listener listener : listeners) {
                listener.onCountdownUpdate(countdown);
            }
        }

        @Override
        public void onRefreshed() {
            for (Listener listener : listeners) {
                listener.onRefreshed();
            }
        }
    };

    private DiscoverLimitProductWrapper() {
    }

    public static DiscoverLimitProductWrapper getInstance() {
        return instance;
    }

    /**
     * Follows the given product from now on; registering the product already followed changes
     * nothing.
     */
    public void register(IDiscoverLimitProduct product) {
        if (product == null || this.product == product) {
            return;
        }
        logger.debug("register : product = {}", product);
        IDiscoverLimitProduct old = this.product;
        this.product = product;
        if (old != null) {
            old.removeListener(productListener);
        }
        product.addListener(productListener);
    }

    /**
     * Tells every listener the current state again, then that the offers were reloaded.
     */
    public void refresh() {
        for (Listener listener : listeners) {
            listener.onShowChanged(show);
            listener.onCountdownUpdate(countdown);
            listener.onRefreshed();
        }
    }

    /**
     * A new listener gets the current state at once.
     */
    @Override
    public void addListener(Listener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        listener.onShowChanged(show);
        listener.onCountdownUpdate(countdown);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
