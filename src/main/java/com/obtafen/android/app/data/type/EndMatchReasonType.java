/*
 * Empty marker annotation with source retention, so the compiler drops it and nothing sees it at
 * runtime.
 */
package com.obtafen.android.app.data.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EndMatchReasonType {
}
