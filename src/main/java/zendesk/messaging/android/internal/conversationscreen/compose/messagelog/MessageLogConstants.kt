/*
 * Declares an internal object with no members for the message log.
 */
package zendesk.messaging.android.internal.conversationscreen.compose.messagelog

internal object MessageLogConstants
