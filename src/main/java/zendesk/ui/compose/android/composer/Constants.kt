/*
 * Declares an empty internal singleton object with no members here.
 */
package zendesk.ui.compose.android.composer

internal object Constants
