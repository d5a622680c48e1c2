/*
 * Conversation kinds for kotlinx serialization; GROUP is written as sdkGroup and PERSONAL as
 * personal.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ConversationType {
    @SerialName("personal")
    PERSONAL,
    @SerialName("sdkGroup")
    GROUP
}
