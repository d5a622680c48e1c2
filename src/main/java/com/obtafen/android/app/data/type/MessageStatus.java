/*
 * Marker annotation with no elements, discarded by the compiler because its retention is SOURCE.
 */
package com.obtafen.android.app.data.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageStatus {
}
