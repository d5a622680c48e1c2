/*
 * Immutable data holder pairing a numeric option id with its title.
 */
package zendesk.ui.compose.android.common.model

public data class ContextualMenuOption(
    var optionId: Int,
    var optionTitle: String,
)
