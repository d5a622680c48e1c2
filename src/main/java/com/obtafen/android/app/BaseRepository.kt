/*
 * Declares an empty open base class that repositories can extend.
 */
package com.obtafen.android.app

open class BaseRepository {
}
