/*
 * Marker annotation with no members, kept in source only and absent from bytecode.
 */
package com.obtafen.android.app.data.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserBannedType {
}
