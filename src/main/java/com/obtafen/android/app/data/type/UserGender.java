/*
 * Empty annotation whose SOURCE retention means it is dropped at compile time.
 */
package com.obtafen.android.app.data.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserGender {
}
