/*
 * Data wrapper holding the ordered list of contextual menu options.
 */
package zendesk.ui.compose.android.common.model

import androidx.compose.runtime.Immutable

@Immutable
public data class ContextualMenuOptionsList(
    var items: List<ContextualMenuOption>,
)
