/*
 * Holds fixed composable lambdas that draw the shared UI pieces RetryError, LoadMore and
 * TrimmedText with sample inputs and click handlers that do nothing. Each odd-numbered lambda
 * calls a component directly. The even-numbered lambda after it passes that lambda as the content
 * of a Material3 Surface, so the same component is also drawn over the Surface's background. Every
 * lambda is a val in an object, so it is built once and reused. Colours come from
 * MaterialTheme.colorScheme, so they follow whatever theme surrounds the call.
 */
package zendesk.ui.compose.android.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import zendesk.ui.compose.android.R
import zendesk.ui.compose.android.common.model.LoadMoreStatus

/**
 * The nested objects share no state, and each pairs its lambdas only with its own members.
 */
object ComposableSingletons {

    // Preview content for RetryError; even lambdas wrap the previous one in a Surface.
    object RetryErrorKt {
        /**
         * The label is a literal and the action label comes from a string resource. All three
         * colour arguments read the same colorScheme member call.
         */
        val lambda_1: @Composable () -> Unit = {
            RetryError(
                    label = "Messages failed to load",
                    actionLabel = stringResource(R.string.f),
                    buttonColor = MaterialTheme.colorScheme.N(),
                    labelColor = MaterialTheme.colorScheme.N(),
                    buttonLabelColor = MaterialTheme.colorScheme.N(),
                    onClick = {},
            )
        }

        /**
         * lambda_1 is declared above this line, so it is already set when this wrapper is built;
         * putting this val first would break that.
         */
        val lambda_2: @Composable () -> Unit = {
            Surface(
                    content = lambda_1,
            )
        }

        /**
         * Both texts are much longer than in lambda_1, so this shows how RetryError lays out label
         * and button text that cannot fit on one line.
         */
        val lambda_3: @Composable () -> Unit = {
            RetryError(
                    label = "Messages failed to loadlong long long long long long long long long long long long long long long long longlong long long long long",
                    actionLabel = "Tap to retry long long long long long long long long long long long long long long",
                    buttonColor = MaterialTheme.colorScheme.N(),
                    labelColor = MaterialTheme.colorScheme.N(),
                    buttonLabelColor = MaterialTheme.colorScheme.N(),
                    onClick = {},
            )
        }

        /**
         * Wraps the long-text variant, giving the Surface-backed form of lambda_3.
         */
        val lambda_4: @Composable () -> Unit = {
            Surface(
                    content = lambda_3,
            )
        }
    }

    // Preview content for LoadMore; even lambdas wrap the previous one in a Surface.
    object LoadMoreKt {
        /**
         * Shows the FAILED status with the resource-based text.
         */
        val lambda_1: @Composable () -> Unit = {
            LoadMore(
                    loadMoreText = stringResource(R.string.i),
                    loadMoreStatus = LoadMoreStatus.FAILED,
                    buttonColor = MaterialTheme.colorScheme.N(),
                    labelColor = MaterialTheme.colorScheme.N(),
                    buttonLabelColor = MaterialTheme.colorScheme.N(),
                    onClick = {},
            )
        }

        /**
         * Wraps lambda_1, which is declared above it.
         */
        val lambda_2: @Composable () -> Unit = {
            Surface(
                    content = lambda_1,
            )
        }

        /**
         * Keeps the FAILED status but uses text long enough to wrap, so only text length differs
         * from lambda_1.
         */
        val lambda_3: @Composable () -> Unit = {
            LoadMore(
                    loadMoreText = "Messages failed to load long long long long long long long long long long ",
                    loadMoreStatus = LoadMoreStatus.FAILED,
                    buttonColor = MaterialTheme.colorScheme.N(),
                    labelColor = MaterialTheme.colorScheme.N(),
                    buttonLabelColor = MaterialTheme.colorScheme.N(),
                    onClick = {},
            )
        }

        /**
         * Wraps lambda_3, which is declared above it.
         */
        val lambda_4: @Composable () -> Unit = {
            Surface(
                    content = lambda_3,
            )
        }

        /**
         * Uses the same text and colours as lambda_1, so only the status differs, here LOADING.
         */
        val lambda_5: @Composable () -> Unit = {
            LoadMore(
                    loadMoreText = stringResource(R.string.i),
                    loadMoreStatus = LoadMoreStatus.LOADING,
                    buttonColor = MaterialTheme.colorScheme.N(),
                    labelColor = MaterialTheme.colorScheme.N(),
                    buttonLabelColor = MaterialTheme.colorScheme.N(),
                    onClick = {},
            )
        }

        /**
         * Wraps lambda_5, the LOADING case.
         */
        val lambda_6: @Composable () -> Unit = {
            Surface(
                    content = lambda_5,
            )
        }
    }

    // Preview content for TrimmedText; lambda_2 wraps lambda_1 in a Surface.
    object TrimmedTextKt {
        /**
         * Every style argument is given explicitly; size, letter spacing and line height come from
         * TrimmedTextConstants. softWrap true, maxLines Int.MAX_VALUE and minLines 1 let the text
         * wrap with no line cap. The text contains one very long word.
         */
        val lambda_1: @Composable () -> Unit = {
            TrimmedText(
                    text = "An example of a quick reply with long wooooooooooooooooord.",
                    textColor = Color.Companion.d(),
                    fontSize = TrimmedTextConstants.fontSize,
                    fontStyle = FontStyle.Companion.a(),
                    fontWeight = FontWeight.Companion.a(),
                    fontFamily = FontFamily.Companion.a(),
                    letterSpacing = TrimmedTextConstants.letterSpacing,
                    textDecoration = TextDecoration.Companion.d(),
                    textAlign = TextAlign.Companion.a(),
                    lineHeight = TrimmedTextConstants.lineHeight,
                    overflow = TextOverflow.Companion.a(),
                    softWrap = true,
                    maxLines = Int.MAX_VALUE,
                    minLines = 1,
            )
        }

        /**
         * Wraps lambda_1, which is declared above it.
         */
        val lambda_2: @Composable () -> Unit = {
            Surface(
                    content = lambda_1,
            )
        }
    }
}
