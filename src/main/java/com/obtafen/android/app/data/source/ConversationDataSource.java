/*
 * Adds no members; it carries only refresh() and the callback types inherited from BaseDataSource.
 */
package com.obtafen.android.app.data.source;

public interface ConversationDataSource extends BaseDataSource {
}
