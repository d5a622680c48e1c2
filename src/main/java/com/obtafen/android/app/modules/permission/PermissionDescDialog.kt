/*
 * Shows a dialog that cannot be cancelled and explains a permission request, filling an icon,
 * title and description according to a permission type string. The type is set by newInstance,
 * written to the saved state in onSaveInstanceState, and read back in onViewCreated before the
 * views are filled. Five type strings are recognised; any other value, including the default empty
 * string, leaves the layout's own content unchanged.
 */
package com.obtafen.android.app.modules.permission

import android.os.Bundle
import android.view.View

import com.obtafen.android.R
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogPermissionDescBinding

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PermissionDescDialog:BaseDialog() {

    companion object{
        /**
         * The type is kept in a field, not in fragment arguments, and is carried across recreation
         * through the saved instance state. A new instance built without this method has an empty type.
         */
        fun newInstance(permissionType: String):PermissionDescDialog{
            val dialog=PermissionDescDialog()
            dialog.permissionType=permissionType
            return dialog
        }
    }

    /**
     * Bundle key under which permissionType survives recreation.
     */
    private val KEY_PERMISSION_TYPE = "permission_type"

    private var logger: Logger = LoggerFactory.getLogger(PermissionDescDialog::class.java)
    /**
     * Stays empty unless newInstance or restored state sets it, and an empty value matches no
     * branch below.
     */
    var permissionType: String = ""

    private var binding:DialogPermissionDescBinding?=null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_permission_desc
    }

    override fun getThemeResId(): Int {
        return R.style.common_dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PERMISSION_TYPE, permissionType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the type before the when below, so a recreated dialog shows the same text; a
        // null bundle or a missing key keeps the current value.
        savedInstanceState?.getString(KEY_PERMISSION_TYPE)?.let { permissionType = it }
        binding=DialogPermissionDescBinding.bind(view)
        // Back presses and outside touches cannot dismiss it, so the caller must dismiss it
        // itself.
        isCancelable = false
        setCancelableOnTouchOutside(false)

        binding?.run {
            // For example, "mic" sets ic_mic with the video mic strings; "call" reuses the camera
            // icon, and "photo" and "save_to_album" share the album icon but use different
            // strings.
            when(permissionType){
                "camera" -> {
                    iconImage.setImageResource(R.drawable.ic_camera)
                    descriptionText.setText(R.string.login_camera_permission_desc)
                    titleText.setText(R.string.login_camera_permission_title)
                }
                "call" -> {
                    iconImage.setImageResource(R.drawable.ic_camera)
                    descriptionText.setText(R.string.common_phone_permission_desc)
                    titleText.setText(R.string.common_phone_permission_title)
                }
                "photo" -> {
                    iconImage.setImageResource(R.drawable.ic_save_to_album)
                    descriptionText.setText(R.string.common_photo_permission_desc)
                    titleText.setText(R.string.common_photo_permission_title)
                }
                "mic" -> {
                    iconImage.setImageResource(R.drawable.ic_mic)
                    descriptionText.setText(R.string.video_mic_permission_desc)
                    titleText.setText(R.string.video_mic_permission_title)
                }
                "save_to_album" -> {
                    iconImage.setImageResource(R.drawable.ic_save_to_album)
                    descriptionText.setText(R.string.mp_save_to_album_desc)
                    titleText.setText(R.string.mp_save_to_album_title)
                }
                else -> {}
            }
        }
    }
}
