/*
 * Serializable sizes with no SerialName, so kotlinx serialization encodes them as COMPACT and
 * LARGE.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

@Serializable
enum class MessageItemSize {
    COMPACT,
    LARGE
}
