/*
 * Collects a name and an 18-character ID number, checks them locally, then shows either an
 * age-limit dialog or a face-check prompt. onCreate reads the is_force extra into forced before
 * initView runs. Every statistics event depends on that value, and so does the choice between
 * MPVerifyHelper.startRealNameVerify and startRealNameVerifySetting. The next button runs
 * validateInput, gets an age from MPVerifyHelper.parseBirthday and branches on it. Callers open
 * the screen through start in the companion object, which puts the same extra.
 */
package com.obtafen.android.app.mvp.teenager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obtafen.android.R
import com.obtafen.android.app.exts.clickWithDebounce
import com.obtafen.android.app.mvp.common.BaseActivity
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.StringUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.view.CustomTitleView
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog
import com.obtafen.android.databinding.ActRealNameVerifyBinding
import java.util.regex.Pattern

class RealNameVerifyActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView runs; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActRealNameVerifyBinding
    /**
     * Six digits starting 1-9, an optional century prefix 18 to 22, a two-digit year, month 01-12,
     * day 01-31, three digits, then a digit or X/x. With the length check of 18 in validateInput,
     * only the form with the prefix can match: 6+2+2+2+2+3+1 is 18, while leaving the prefix out
     * gives 16.
     */
    private val idCardPattern =
        "^[1-9]\\d{5}(18|19|20|21|22)?\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[Xx])\$"
    /**
     * Defaults to true and stays true when the starting intent has no is_force extra.
     */
    private var forced = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActRealNameVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Top padding equal to the status bar height, so the title bar content starts below the
        // status bar.
        val state = getStatusBarHeight()
        binding.titleView.setPadding(0, state, 0, 0)

        forced = intent.getBooleanExtra("is_force", true)

        initView()
    }

    private fun initView() {
        // The saved event is sent only after all three checks in validateInput pass, and before
        // the age branch.
        binding.btnNext.clickWithDebounce {
            if (validateInput()) {

                StatisticUtils.event("REAL_NAME_AUTHENTICATION_MR_SAVED")
                    .addParam("is_forced", forced.toString())
                    .send()

                // The trimmed ID text goes to MPVerifyHelper.parseBirthday; a result of 15 leads
                // to the age-limit dialog, while 16 goes on to the face prompt.
                val age = MPVerifyHelper.parseBirthday(binding.editText.text.toString().trim())
                // Users under 16 get the age limit dialog instead of face verification
                if (age < 16) {
                    showAgeLimitDialog()
                } else {
                    showFaceDialog()
                }
            }
        }

        binding.titleView.setOnNavigationListener(object : CustomTitleView.OnNavigationListener {
            override fun onTitleClick() {

            }

            // Only the left button does anything: it closes this screen, and title and right
            // clicks are ignored.
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {

            }

        })

        // Sent from initView, so once each time onCreate runs, including after the activity is
        // recreated.
        StatisticUtils.event("REAL_NAME_AUTHENTICATION_MR_SHOW")
            .addParam("is_forced", forced.toString())
            .send()
    }

    /**
     * Checks run in the order name, ID, agreement box, and the first failure shows its own toast
     * and returns false, so one tap shows at most one message. The name must be at least 2
     * characters after trimming and pass StringUtil.isValidName. The ID text is matched without
     * trimming.
     */
    private fun validateInput(): Boolean {
        if (binding.editText1.text.trim().length < 2
            || !StringUtil.isValidName(binding.editText1.text.trim().toString())
        ) {
            ToastUtils.showToast(ResourceUtil.getString(R.string.name_limit))
            return false
        }

        if (binding.editText.text.length != 18 ||
            !Pattern.matches(idCardPattern, binding.editText.text)
        ) {
            ToastUtils.showToast(ResourceUtil.getString(R.string.id_limit))
            return false
        }

        if (!binding.checkBox.isChecked) {
            ToastUtils.showToast(ResourceUtil.getString(R.string.real_name_protocol_limit))
            return false
        }

        return true
    }

    private fun showAgeLimitDialog() {
        StatisticUtils.event("REAL_NAME_AUTHENTICATION_MR_AGE_LIMIT_SHOW")
            .addParam("is_forced", forced.toString())
            .send()

        val dialog = AgeLimitDialog()
        dialog.setListener(object : NewStyleBaseConfirmDialog.Listener {
            // Returning true lets the dialog close on confirm with no further action.
            override fun canDismissOnConfirm(): Boolean {
                return true
            }

            // Cancel opens the main screen with the EXIT_APP argument and then closes this screen.
            override fun onCancel() {
                ActivityUtil.openMainAutoStart(this@RealNameVerifyActivity, "EXIT_APP", false)
                finish()
            }
        })
        dialog.showDialog(supportFragmentManager)
    }

    private fun showFaceDialog() {
        StatisticUtils.event("REAL_NAME_AUTHENTICATION_MR_FACE_SHOW")
            .addParam("is_forced", forced.toString())
            .send()

        val dialog = AuthorizeTipsDialog()
        dialog.setListener(object : NewStyleBaseConfirmDialog.Listener {
            // Sends the continue event and hands the trimmed name and the untrimmed ID text to
            // MPVerifyHelper. forced picks startRealNameVerify, otherwise
            // startRealNameVerifySetting. Returning true lets the dialog close.
            override fun canDismissOnConfirm(): Boolean {
                StatisticUtils.event("REAL_NAME_AUTHENTICATION_MR_FACE_CONTINUE")
                    .addParam("is_forced", forced.toString())
                    .send()

                val name = binding.editText1.text.trim().toString()
                if (forced) {
                    MPVerifyHelper.startRealNameVerify(
                        name, binding.editText.text.toString(), this@RealNameVerifyActivity
                    )
                } else {
                    MPVerifyHelper.startRealNameVerifySetting(
                        name, binding.editText.text.toString(), this@RealNameVerifyActivity
                    )
                }

                return true
            }

            // Cancelling leaves this screen open with the entered values still in the fields.
            override fun onCancel() {

            }

        })
        dialog.showDialog(supportFragmentManager)
    }

    companion object {
        /** Opens the check by name, ID number and face; isForce when the app requires it. */
        @JvmStatic
        fun start(activity: Activity?, isForce: Boolean) {
            // A null, finishing or destroyed caller makes this a silent no-op.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            val intent = Intent(activity, RealNameVerifyActivity::class.java)
            intent.putExtra("is_force", isForce)
            activity.startActivity(intent)
        }
    }
}
