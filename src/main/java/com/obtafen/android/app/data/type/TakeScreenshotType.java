/*
 * Empty annotation limited to source retention; the compiler strips it from class files.
 */
package com.obtafen.android.app.data.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TakeScreenshotType {
}
