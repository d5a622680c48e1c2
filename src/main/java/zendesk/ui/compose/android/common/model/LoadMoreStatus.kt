package zendesk.ui.compose.android.common.model

/**
 * Represents the current status of a "load more" operation.
 *
 * This enum is used to track whether loading is in progress, has completed (successfully or in error),
 * or hasn't started yet.
 */
public enum class LoadMoreStatus {
    /**
     * Loading is currently in progress.
     */
    LOADING,

    /**
     * Loading has attempted and failed.
     */
    FAILED,

    /**
     * Loading hasn't been triggered yet or has completed.
     */
    NONE,
}
