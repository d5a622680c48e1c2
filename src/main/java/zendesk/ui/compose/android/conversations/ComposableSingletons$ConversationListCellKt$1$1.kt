/*
 * Supplies an empty click callback; invoking it does nothing and returns.
 */
package zendesk.ui.compose.android.conversations

internal object `ComposableSingletons$ConversationListCellKt$1$1` : () -> Unit {
    // No-op click handler
    override fun invoke() {}
}
