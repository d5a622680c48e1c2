/*
 * Element-less annotation retained only in source, so runtime reflection can never find it.
 */
package com.obtafen.android.app.data.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OldMatchMessageType {
}
