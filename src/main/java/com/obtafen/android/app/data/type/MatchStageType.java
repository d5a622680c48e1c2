/*
 * Empty annotation with SOURCE retention, so it exists only for compile-time checks and never
 * reaches bytecode.
 */
package com.obtafen.android.app.data.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MatchStageType {
}
