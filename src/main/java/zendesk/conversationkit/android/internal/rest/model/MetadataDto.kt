/*
 * Wraps a string-keyed metadata map. Each Any value needs a contextual serializer registered at
 * runtime.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class MetadataDto(
    val metadata: Map<String, @Contextual Any>, // Values are serialized contextually
)
