/*
 * Asks the system for a list of runtime permissions from a composable and passes each permission's
 * grant result back to the caller.
 */
@file:JvmName("RuntimePermissionsHandlerKt")

package zendesk.messaging.android.internal.permissions.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun RuntimePermissionsHandler(
    permissionsList: ImmutableList<RuntimePermission>,
    onResult: (Set<Map.Entry<String, Boolean>>) -> Unit,
) {
    // The launcher is remembered across recompositions, and results arrive as
    // permission-to-granted entries.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissionsResult -> onResult(permissionsResult.entries) })

    val permissionStrings = permissionsList.map { it.permission }.toTypedArray()

    // Keyed on the list, so the request runs again only when the list changes; an empty list asks
    // for nothing.
    LaunchedEffect(permissionsList) {
        if (permissionStrings.isNotEmpty()) launcher.launch(permissionStrings)
    }
}
