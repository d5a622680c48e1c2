package zendesk.ui.compose.android.conversation.quickreply

import androidx.compose.runtime.Immutable

/**
 * Represents a single selectable option within a quick-reply field.
 *
 * @property id Unique identifier for the option.
 * @property text The label displayed for the option.
 * @property isSelected Whether this option is currently selected.
 * @property isFocused Whether this option is currently focused.
 */
@Immutable
public data class QuickReplyOption(
    val id: String,
    val text: String,
    val isSelected: Boolean = false,
    val isFocused: Boolean = false,
)
