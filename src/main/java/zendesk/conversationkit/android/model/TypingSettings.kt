package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

/**
 * Model for typing related settings
 *
 * @property enabled true if apps typing indicator is enabled and false if it is not
 */
@Serializable
data class TypingSettings(val enabled: Boolean)
