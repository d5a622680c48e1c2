package zendesk.ui.compose.android.common.model

/**
 * Property that defined the position of "message received" strings relative to message bubbles
 */
public enum class MessageReceiptPosition {
    // "Received time"
    INBOUND,

    // "Message failed"
    INBOUND_FAILED,

    // "Sending...", "Delivering..."
    OUTBOUND_SENDING,

    // "Sent time"
    OUTBOUND_SENT,

    // "Retry"
    OUTBOUND_FAILED,
}
