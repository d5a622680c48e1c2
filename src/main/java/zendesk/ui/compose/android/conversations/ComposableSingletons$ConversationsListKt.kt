/*
 * Holds fixed composable lambdas for a conversations list screen with sample data: a navigation
 * toolbar with a fixed title, and a button labelled for starting a new conversation. Every click
 * callback here is empty, so nothing responds to taps.
 */
package zendesk.ui.compose.android.conversations

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.m
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.a
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import zendesk.ui.compose.android.R
import zendesk.ui.compose.android.conversation.NavigationToolbar

public object `ComposableSingletons$ConversationsListKt` {
    /**
     * Passes the toolbar two colours, colorScheme.Q() and colorScheme.a0(), plus an empty
     * callback.
     */
    public val `lambda-1`: @Composable () -> Unit = {
        NavigationToolbar(
            "Acme Support",
            MaterialTheme.colorScheme.Q(),
            MaterialTheme.colorScheme.a0(),
            `ComposableSingletons$ConversationsListKt$1$1`,
        )
    }

    /**
     * Uses RowScope as its receiver so it can serve as the content slot of the call in lambda-3.
     */
    public val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text("New conversation", color = MaterialTheme.colorScheme.Q())
    }

    /**
     * Takes its label from lambda-2 and its colours from colorScheme.d0().
     */
    public val `lambda-3`: @Composable () -> Unit = {
        a(
            onClick = `ComposableSingletons$ConversationsListKt$3$1`,
            // Horizontal padding on both sides, no vertical padding
            modifier = Modifier.m(
                dimensionResource(R.dimen.horizontal_padding),
                0.dp,
                dimensionResource(R.dimen.horizontal_padding),
                0.dp,
            ).h(),
            colors = ButtonDefaults.b(MaterialTheme.colorScheme.d0()),
            content = `lambda-2`,
        )
    }
}
