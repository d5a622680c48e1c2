/*
 * Chooses composer colors during composition: a border color from focus state and an icon tint
 * from enabled and selected state, using color resources or the Material theme color scheme.
 */
package zendesk.ui.compose.android.composer

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import zendesk.ui.compose.android.R

internal object PreviewHelper {
    @Composable
    fun composerBorderColor(isFocused: Boolean = false): Color {
        return if (isFocused) colorResource(R.color.a) else colorResource(R.color.c)
    }

    @Composable
    fun composerIconTint(isEnabled: Boolean = true, isSelected: Boolean = false): Color {
        // Disabled wins over selected, so a disabled icon matches the unfocused border color.
        return if (!isEnabled) {
            colorResource(R.color.c)
        } else if (isSelected) {
            colorResource(R.color.a)
        } else {
            MaterialTheme.colorScheme.N()
        }
    }
}
