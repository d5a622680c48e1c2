/*
 * Shows a one-button dialog with an icon and a title, taking its inputs from the arguments Bundle
 * that newInstance builds. onViewCreated loads either a remote avatar, cropped to a circle with a
 * 2px white border, or a drawable resource, sizes the icon to match, and closes the dialog when
 * the confirm button is tapped. Subclasses reach the views through the protected binding, which is
 * set only once onViewCreated has run.
 */
package com.obtafen.android.app.mvp.discover.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obtafen.android.R
import com.obtafen.android.app.exts.setOnSingleClickListener
import com.obtafen.android.app.util.DensityUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogBaseDuoTeamDialogBinding
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

open class BaseDuoTeamDialog : BaseDialog() {

    companion object {
        /**
         * The keys "avatar", "img" and "title" must match those read in onViewCreated, and
         * subclasses fill the same keys.
         */
        fun newInstance(iconUrl: String?, img: Int, title: String) = BaseDuoTeamDialog().apply {
            arguments = Bundle().apply {
                putString("avatar", iconUrl)
                putInt("img", img)
                putString("title", title)
            }
        }
    }

    protected lateinit var binding: DialogBaseDuoTeamDialogBinding

    override fun getLayoutResId(): Int {
        return R.layout.dialog_base_duo_team_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCancelableOnTouchOutside(false)

        binding = DialogBaseDuoTeamDialogBinding.bind(view)

        // Missing arguments fall back to an empty avatar, 0 for img and an empty title, so nothing
        // is loaded into the icon and the title is blank.
        val avatar = arguments?.getString("avatar") ?: ""
        val img = arguments?.getInt("img") ?: 0
        val title = arguments?.getString("title") ?: ""
        val iconLp = binding.iconImage.layoutParams as LinearLayout.LayoutParams
        // A non-empty avatar URL wins over img and is shown as an 82dp square, for example a 164px
        // square at density 2.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar)
                .apply(
                    RequestOptions.bitmapTransform(
                        CropCircleWithBorderTransformation(
                            2, ResourceUtil.getColor(R.color.c_white)
                        )
                    )
                )
                .into(binding.iconImage)
            iconLp.height = DensityUtil.dip2px(82f)
            iconLp.width = DensityUtil.dip2px(82f)
        } else {
            // An img of 0 means no resource was given, so the icon keeps its layout size and
            // nothing is loaded.
            if (img != 0) {
                Glide.with(this).load(img).into(binding.iconImage)
                // A resource image fills the row's width and takes its own height.
                iconLp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                iconLp.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        binding.titleText.text = title

        binding.textviewCommonConfirmDialogConfirm.setOnSingleClickListener {
            dismissDialog()
        }
    }
}
