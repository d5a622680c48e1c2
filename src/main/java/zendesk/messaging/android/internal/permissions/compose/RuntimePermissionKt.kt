/*
 * Finds the enum entry whose Android permission string matches, or null if none.
 */
@file:JvmName("RuntimePermissionKt")

package zendesk.messaging.android.internal.permissions.compose

internal fun findByPermission(permission: String): RuntimePermission? =
    RuntimePermission.entries.find { it.permission == permission }
