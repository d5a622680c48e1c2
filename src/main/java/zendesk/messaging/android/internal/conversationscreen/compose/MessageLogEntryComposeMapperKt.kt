/*
 * Maps a quick-reply log entry to immutable compose quick-reply options.
 */
@file:JvmName("MessageLogEntryComposeMapperKt")

package zendesk.messaging.android.internal.conversationscreen.compose

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import zendesk.messaging.android.internal.model.MessageLogEntry
import zendesk.ui.compose.android.conversation.quickreply.QuickReplyOption

/**
 * Each reply keeps its id and its text becomes the title, in the same order; no replies gives an
 * empty list.
 */
internal fun MessageLogEntry.QuickReply.toQuickReplyOptions(): ImmutableList<QuickReplyOption> =
    replies.map { QuickReplyOption(id = it.id, title = it.text) }.toImmutableList()
