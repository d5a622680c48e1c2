/*
 * An empty click callback, handed to the toolbar in lambda-1.
 */
package zendesk.ui.compose.android.conversations

internal object `ComposableSingletons$ConversationsListKt$1$1` : () -> Unit {
    // No-op click handler
    override fun invoke() {}
}
