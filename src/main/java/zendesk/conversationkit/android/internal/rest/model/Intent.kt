/*
 * In JSON, each constant is written as its SerialName string; for example, PROACTIVE becomes
 * "proactiveMessaging".
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class Intent {
    @SerialName("conversation:start")
    CONVERSATION_START,

    @SerialName("proactiveMessaging")
    PROACTIVE,
}
