/*
 * Routes each event through the registered handlers in insertion order, letting only accepting
 * ones handle it. Dispatch ends when a handler returns true, or when one that returned false asks
 * for follow-up.
 */
package com.obtafen.android.app.mvp.discover.dispatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverEventDispatcher {

    private List<BaseEventHandler> handlers = new ArrayList<>();

    public void addHandlers(BaseEventHandler... handlers) {
        // Appends in call order, which sets priority; duplicates are kept.
        this.handlers.addAll(new ArrayList<>(Arrays.asList(handlers)));
    }

    public void destroyAll() {
        for(BaseEventHandler handler:handlers) {
            handler.destroy();
        }
    }

    public void dispatch(BaseEvent event) {
        for(BaseEventHandler handler:handlers) {
            if(handler.acceptsEvent(event)) {
                if(handler.handleEvent(event)) {
                    break;
                } else {
                    // the first handler asking for follow-up notifies every accepting handler and stops dispatching
                    if(handler.needsFollowUp(event)) {
                        // Acceptance is asked again here, including of earlier handlers and of the
                        // requester itself.
                        for(BaseEventHandler h:handlers) {
                            if(h.acceptsEvent(event)) {
                                h.onFollowUp();
                            }
                        }
                        break;
                    }
                }

            }
        }
    }
}
