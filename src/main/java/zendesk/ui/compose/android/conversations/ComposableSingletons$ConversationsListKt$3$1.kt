/*
 * An empty click callback, used as the onClick of the button in lambda-3.
 */
package zendesk.ui.compose.android.conversations

internal object `ComposableSingletons$ConversationsListKt$3$1` : () -> Unit {
    // No-op click handler
    override fun invoke() {}
}
