package zendesk.ui.compose.android.conversations
