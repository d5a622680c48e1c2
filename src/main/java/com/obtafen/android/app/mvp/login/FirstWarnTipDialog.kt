/*
 * Shows a notice with a footer whose privacy-policy and terms-of-service titles are tappable
 * links, and reports acceptance through confirmCallback. onViewCreated formats the footer, finds
 * the first and last occurrence of each title and puts a clickable span on each one it finds. The
 * two span classes open the matching URL through openWebView. Confirm runs the callback and then
 * dismisses. Cancel takes two taps: the first relabels both buttons, and the second ends the
 * process.
 */
package com.obtafen.android.app.mvp.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.AppConstant
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.exts.onClickDebounce
import com.obtafen.android.app.mvp.webview.WebViewActivity
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogFirstWarmTipBinding

class FirstWarnTipDialog : BaseDialog() {
    private var binding: DialogFirstWarmTipBinding? = null
    /**
     * The caller sets this before showing the dialog. It runs once on Confirm, before the dismiss.
     * When it is null, Confirm only dismisses.
     */
    var confirmCallback: (() -> Unit)? = null
    override fun getLayoutResId(): Int {
        return R.layout.dialog_first_warm_tip
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogFirstWarmTipBinding.bind(view)
        // Outside taps do not close the dialog, but isCancelable stays true, so back can still
        // close it without running confirmCallback.
        setCancelableOnTouchOutside(false)
        isCancelable = true
        binding?.run {
            val termsService = ResourceUtil.getString(R.string.eula)
            val privacyPolicy = ResourceUtil.getString(R.string.setting_privacy)
            val fullTxt =
                ResourceUtil.getFormattedString(R.string.policy_info_warm, privacyPolicy, termsService)
            // The names are swapped: privacyPolicyStartIndex holds the position of the terms title
            // and userAgreementStartIndex the position of the privacy title. The span types below
            // follow the values.
            val privacyPolicyStartIndex = fullTxt.indexOf(termsService)
            val userAgreementStartIndex = fullTxt.indexOf(privacyPolicy)
            // The last-occurrence searches cover text that names a title twice. If a title occurs
            // once, the first and last indexes are equal, so the same range gets a second span of
            // the same type. For example, terms at 10 and 40 gives spans starting at 10 and at 40.
            val termsServiceLastStartIndex = fullTxt.lastIndexOf(termsService)
            val privacyPolicyLastStartIndex = fullTxt.lastIndexOf(privacyPolicy)
            val spannableString = SpannableStringBuilder(fullTxt)
            // 设置 '服务条款' 可点击
            if (privacyPolicyStartIndex != -1) {
                spannableString.setSpan(
                    TermsServiceClickSpan(),
                    privacyPolicyStartIndex,
                    privacyPolicyStartIndex + termsService.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }


            // 设置 '隐私政策' 可点击
            if (userAgreementStartIndex != -1) {
                spannableString.setSpan(
                    PrivacyPolicyClickSpan(),
                    userAgreementStartIndex,
                    userAgreementStartIndex + privacyPolicy.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if (termsServiceLastStartIndex != -1) {
                spannableString.setSpan(
                    TermsServiceClickSpan(),
                    termsServiceLastStartIndex,
                    termsServiceLastStartIndex + termsService.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }


            // 设置 '隐私政策' 可点击
            if (privacyPolicyLastStartIndex != -1) {
                spannableString.setSpan(
                    PrivacyPolicyClickSpan(),
                    privacyPolicyLastStartIndex,
                    privacyPolicyLastStartIndex + privacyPolicy.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // A transparent highlight keeps a pressed link from showing the selection colour.
            footerText.highlightColor = Color.TRANSPARENT
            footerText.text = spannableString
            // Without this movement method, taps never reach the spans' onClick and the spans only
            // change how the text is drawn.
            footerText.movementMethod = LinkMovementMethod.getInstance()
            tvDialogWarnTipConfirm.onClickDebounce {
                confirmCallback?.invoke()
                dismissDialog()
            }
            // The first tap only swaps the labels and replaces this listener. The replacement
            // exits the process on the next tap, so Cancel never just closes the dialog.
            tvDialogWarnTipCancel.onClickDebounce {
                tvDialogWarnTipConfirm.text = ResourceUtil.getString(R.string.common_agree)
                tvDialogWarnTipCancel.text = ResourceUtil.getString(R.string.disagree_exit_app)
                tvDialogWarnTipCancel.onClickDebounce {
                    System.exit(0)
                }
            }
        }

    }


    inner class PrivacyPolicyClickSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            widget.setBackgroundColor(Color.TRANSPARENT)
            openWebView(
                AppConstant.Common.privacyUrl, ResourceUtil.getString(R.string.setting_privacy)
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Replaces the link colour that super just set with the app's colour.
            ds.color = ResourceUtil.getColor(R.color.color_FFD700_FFC815)
            ds.isUnderlineText = true
        }
    }

    inner class TermsServiceClickSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            widget.setBackgroundColor(Color.TRANSPARENT)
            openWebView(AppConstant.Common.termsUrl, ResourceUtil.getString(R.string.eula))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ResourceUtil.getColor(R.color.color_FFD700_FFC815)
        }
    }

    /**
     * The URL and title are sent as string extras. The fragment's startActivity launches the
     * screen from the host activity.
     */
    private fun openWebView(url:String,title :  String){
        val intent = Intent(CCApplication.appContext, WebViewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("LOAD_URL", url)
        bundle.putString("TITLE_TEXT", title)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    companion object

}
