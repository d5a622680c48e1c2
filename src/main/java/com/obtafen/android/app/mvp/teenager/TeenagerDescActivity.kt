/*
 * Shows the user's identity-verification state and sends them to the matching verification step.
 * Each time the page resumes, refreshView fetches the verify state through MPVerifyHelper, then
 * the current user, and only after both arrive does it set the button text and click handling by
 * status. Status 3 blocks the button and picks its text by age, status 1 only reports that a check
 * is under way, and any other status leads to either RealNameVerifyActivity or a confirm dialog
 * that opens VerifyByPersonActivity. The companion start opens the page only from a live caller
 * activity.
 */
package com.obtafen.android.app.mvp.teenager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obtafen.android.R
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.response.GetVerifyStateResponse
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.exts.onSingleClick
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.mvp.common.BaseActivity
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.view.CustomTitleView
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog
import com.obtafen.android.databinding.ActTeenagerDescBinding

class TeenagerDescActivity : BaseActivity() {

    private lateinit var binding: ActTeenagerDescBinding
    /**
     * Only the layout and title are set up here; the verify content is filled in from onResume, so
     * it is also rebuilt after returning from a verification page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActTeenagerDescBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The title gets top padding equal to the status bar height so its content starts below
        // the status bar.
        val statusMargin = getStatusBarHeight()
        binding.titleView.setPadding(0, statusMargin, 0, 0)
        // Only the left (back) action is handled; right and title clicks do nothing.
        binding.titleView.setOnNavigationListener(object : CustomTitleView.OnNavigationListener{
            override fun onRightClick() {
            }

            override fun onTitleClick() {
            }

            override fun onLeftClick() {
                finish()
            }
        })
    }

    /**
     * The user is fetched only inside the state callback, and loading is hidden only once the user
     * arrives; if the user is null, nothing is reconfigured and the views keep whatever they
     * showed before.
     */
    private fun refreshView() {
        showLoading()
        MPVerifyHelper.loadVerifyState { state: GetVerifyStateResponse ->
            CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser.SimpleCallback() {
                override fun onFetched(currentUser: OldUser?) {
                    hideLoading()

                    if (currentUser != null) {
                        binding.run {
                            when (state.status) {
                                // Status 3 makes btnOk not clickable; an age of 18 or more shows
                                // the toast at once and again on each tvOk tap, while for example
                                // age 17 only shows the not_verify text.
                                3 -> {
                                    btnOk.isClickable = false
                                    if (currentUser.age >= 18) {
                                        tvOk.setText(2131952463)
                                        showPromptToast()
                                        tvOk.onSingleClick {
                                            showPromptToast()
                                        }
                                    } else {
                                        tvOk.setText(R.string.not_verify)
                                    }
                                }

                                // Status 1: the button stays clickable but tapping it only toasts
                                // that the check is in progress.
                                1 -> {
                                    btnOk.isClickable = true
                                    tvOk.setText(2131952463)
                                    btnOk.onSingleClick {
                                        ToastUtils.showShortToast(ResourceUtil.getString(R.string.guarantee_in_checking))
                                    }
                                }

                                else -> {
                                    // Any other status: a tap opens RealNameVerifyActivity when
                                    // isRobotVerify is true, otherwise a confirm dialog offering
                                    // verification by person.
                                    btnOk.isClickable = true
                                    tvOk.setText(2131952463)
                                    btnOk.onSingleClick {
                                        if (state.isRobotVerify()) {
                                            RealNameVerifyActivity.start(this@TeenagerDescActivity, false)
                                        } else {
                                            val dialog = GoPersonVerifyDialog()
                                            dialog.setListener(object: NewStyleBaseConfirmDialog.Listener{
                                                // Confirming starts VerifyByPersonActivity and
                                                // returns true so the dialog closes; cancel does
                                                // nothing.
                                                override fun canDismissOnConfirm(): Boolean {
                                                    VerifyByPersonActivity.start(this@TeenagerDescActivity, false, false)
                                                    return true
                                                }
                                                override fun onCancel() {
                                                }
                                            })
                                            dialog.showDialog(supportFragmentManager)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            })
        }
    }

    /**
     * Refreshing on every resume re-queries the state after the user comes back from either
     * verification activity.
     */
    override fun onResume() {
        super.onResume()
        refreshView()
    }

    private fun showPromptToast() {
        ToastUtils.showShortToast(ResourceUtil.getString(R.string.already_adult_identify_not_limit))
    }

    companion object {
        /** Opens the page that shows the verify state and leads to the checks. */
        @JvmStatic
        fun start(activity: Activity?) {
            // A null, finishing or destroyed caller returns without starting anything.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            activity.startActivity(Intent(activity, TeenagerDescActivity::class.java))
        }
    }
}
