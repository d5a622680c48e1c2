/*
 * Wraps a TopBarCommandParameter given at construction and hands the same reference back from
 * getParameter.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.parameter.TopBarCommandParameter;

public class TopBarCommandEvent {
    private TopBarCommandParameter parameter;

    public TopBarCommandEvent(TopBarCommandParameter parameter) {
        this.parameter = parameter;
    }

    public TopBarCommandParameter getParameter() {
        return parameter;
    }
}
