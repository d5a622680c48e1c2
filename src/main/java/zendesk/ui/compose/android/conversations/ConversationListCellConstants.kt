/*
 * Declares a private object with no members, fields or behaviour.
 */
package zendesk.ui.compose.android.conversations

private object ConversationListCellConstants
