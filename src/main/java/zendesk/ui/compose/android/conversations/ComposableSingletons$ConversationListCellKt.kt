/*
 * Holds fixed composable lambdas that render a conversation list cell from sample data, in short
 * and long text versions, each also wrapped in a Surface. They keep no state, and the click
 * handler of each cell does nothing.
 */
package zendesk.ui.compose.android.conversations

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import zendesk.ui.compose.android.R
import zendesk.ui.compose.android.utils.floatResource

public object `ComposableSingletons$ConversationListCellKt` {
    /**
     * The three colour arguments all start from colorScheme.N(); the third lowers its alpha to the
     * float read from R.dimen.color_alpha.
     */
    public val `lambda-1`: @Composable () -> Unit = {
        ConversationListCell(
            "",
            "Avery",
            "What can I help you with",
            "Just now",
            100,
            MaterialTheme.colorScheme.N(),
            MaterialTheme.colorScheme.N(),
            MaterialTheme.colorScheme.N().copy(alpha = floatResource(R.dimen.color_alpha)),
            Color.g(),
            Color.d(),
            `ComposableSingletons$ConversationListCellKt$1$1`,
        )
    }

    /**
     * Renders lambda-1 as the content of a material3 Surface.
     */
    public val `lambda-2`: @Composable () -> Unit = {
        Surface(content = `lambda-1`)
    }

    /**
     * Matches lambda-1 except for much longer name and message strings.
     */
    public val `lambda-3`: @Composable () -> Unit = {
        ConversationListCell(
            "",
            "Avery has this super long name that never will be shown",
            "What can I help you with long long long long long long long longlong long long long long long long",
            "Just now",
            100,
            MaterialTheme.colorScheme.N(),
            MaterialTheme.colorScheme.N(),
            MaterialTheme.colorScheme.N().copy(alpha = floatResource(R.dimen.color_alpha)),
            Color.g(),
            Color.d(),
            `ComposableSingletons$ConversationListCellKt$3$1`,
        )
    }

    public val `lambda-4`: @Composable () -> Unit = {
        Surface(content = `lambda-3`)
    }
}
