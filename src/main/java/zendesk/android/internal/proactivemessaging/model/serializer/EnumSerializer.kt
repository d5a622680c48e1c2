/*
 * Converts enum constants to and from JSON strings for kotlinx.serialization, and maps unknown
 * names to a fallback constant instead of failing. Decoding reads the raw JSON element and matches
 * it against the supplied constants without regard to case. Encoding writes the constant's name in
 * lowercase.
 */
package zendesk.android.internal.proactivemessaging.model.serializer

import android.util.Log
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * Decoding searches enumValues by name and returns fallback when nothing matches, so an unknown
 * string becomes fallback rather than an error.
 */
internal class EnumSerializer<T : Enum<T>>(
    private val enumValues: Array<T>,
    private val fallback: T,
) : KSerializer<T> {

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            enumValues.javaClass.name,
            PrimitiveKind.STRING,
        )

    override fun deserialize(decoder: Decoder): T {
        // Only JSON input is supported, because decodeJsonElement is needed to tell strings apart
        // from other JSON values.
        if (decoder !is JsonDecoder) {
            Log.e(
                TAG,
                ERROR_EXPECTED_JSON_DECODER,
            )
            throw SerializationException(ERROR_EXPECTED_JSON_DECODER)
        }

        val jsonElement = decoder.decodeJsonElement()

        // Case is ignored, so "OPEN" and "open" both decode to a constant named OPEN. A number,
        // null, object or array throws instead.
        if (jsonElement is JsonPrimitive && jsonElement.isString) {
            return enumValues.find { enum ->
                enum.name.equals(jsonElement.content, ignoreCase = true)
            } ?: fallback
        }

        Log.e(
            TAG,
            ERROR_FAILED_JSON_STRING_DESERIALIZATION,
        )
        throw SerializationException(ERROR_FAILED_JSON_STRING_DESERIALIZATION)
    }

    override fun serialize(encoder: Encoder, value: T) {
        // Locale.ROOT keeps the lowercased output the same whatever the device locale is.
        encoder.encodeString(value.name.lowercase(Locale.ROOT))
    }

    companion object {
        private const val TAG = "EnumSerializer"
        private const val ERROR_EXPECTED_JSON_DECODER = "Expected JsonDecoder"
        private const val ERROR_FAILED_JSON_STRING_DESERIALIZATION = "Failed to deserialize JSON string"
    }
}
