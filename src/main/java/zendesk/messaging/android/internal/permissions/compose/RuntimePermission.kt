/*
 * Lists the runtime permissions the messaging UI may ask for, pairing each with its Android
 * permission string and an optional string resource for a rationale, which only the storage entry
 * sets.
 */
package zendesk.messaging.android.internal.permissions.compose

import android.Manifest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import zendesk.messaging.R

/**
 * Application runtime permissions that require explicit user approval
 */
internal enum class RuntimePermission(
    internal val permission: String,
    @StringRes internal val rationaleResId: Int? = null,
) {
    /**
     * The notification permission exists only from API 33, so this entry is marked for that level.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    POST_NOTIFICATIONS(
        permission = Manifest.permission.POST_NOTIFICATIONS
    ),
    CAMERA(
        permission = Manifest.permission.CAMERA,
    ),
    READ_EXTERNAL_STORAGE(
        permission = Manifest.permission.READ_EXTERNAL_STORAGE,
        rationaleResId = R.string.zuia_mc_permission_external_storage_rationale
    )
}
