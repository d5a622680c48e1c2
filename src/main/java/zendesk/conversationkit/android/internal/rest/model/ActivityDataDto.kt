/*
 * Serializable payload that carries an activity's type as a free-form string.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ActivityDataDto(
    val type: String,
)
