/*
 * Source-only annotation without elements; it leaves no trace in compiled code or at runtime.
 */
package com.obtafen.android.app.data.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OldConversationMessageType {
}
