/*
 * Gson type token that captures the Array<Long> type for deserialization.
 */
package com.obtafen.android.app.mvp.recommand.forgirl

import com.google.gson.reflect.TypeToken

class ExcuteIdsTypeToken : TypeToken<Array<Long>>() {
}
