/*
 * Element-less annotation kept only in source; compiled classes and reflection never carry it.
 */
package com.obtafen.android.app.data.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoginType {
}
