package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

/**
 * Payment state of a buy action.
 */
@Serializable
enum class MessageActionBuyState {
    /**
     * Without SerialName, constant names are the serialized values; renaming changes them.
     */
    OFFERED,
    PAID
}
