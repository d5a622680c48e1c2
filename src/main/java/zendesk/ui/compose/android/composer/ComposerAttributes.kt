/*
 * Supplies one shared KeyboardOptions value for the composer's text input, built once when the
 * object is first accessed. Autocorrection is enabled.
 */
package zendesk.ui.compose.android.composer

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

internal object ComposerAttributes {
    /**
     * Capitalization, keyboard type and IME action come from their factory calls.
     */
    val keyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.c(),
        autoCorrect = true,
        keyboardType = KeyboardType.h(),
        imeAction = ImeAction.a()
    )
}
