/*
 * Shows the outcome of a face or real-name check on one screen and decides where the user goes
 * next. Callers use the three companion starters, which all build the intent through intentFor and
 * add the extras for their case. onCreate reads the result code and those extras, then sets the
 * icon, texts and button label for codes 1 to 6 and binds the button to the next step. Codes 2 and
 * 5 can route back through MPVerifyHelper with the stored source, and codes 5 and 6 can open a
 * further check screen before this one closes.
 */
package com.obtafen.android.app.mvp.teenager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.exts.setOnSingleClickListener
import com.obtafen.android.app.mvp.common.BaseActivity
import com.obtafen.android.app.view.CustomTitleView
import com.obtafen.android.databinding.ActAliVerifyResultBinding

class VerifyResultActivity : BaseActivity() {
    companion object {
        /** Face check outcome 1 to 3; source is the scene the check was started from. */
        @JvmStatic
        fun startFaceVerifyResult(activity: Activity?, result: Int, source: String?) {
            val intent = intentFor(activity, result) ?: return
            intent.putExtra("source", source)
            // The non-null assertion holds because intentFor returns an intent only for a non-null
            // activity.
            activity!!.startActivity(intent)
        }

        /** Real-name check passed (4), with the name and ID number shown. */
        @JvmStatic
        fun startRealNameVerifySuccess(activity: Activity?, result: Int, name: String?, card: String?) {
            val intent = intentFor(activity, result) ?: return
            intent.putExtra("name", name)
            intent.putExtra("card", card)
            activity!!.startActivity(intent)
        }

        /** Real-name check failed: 5 after the check by face, 6 after the check by person. */
        @JvmStatic
        fun startRealNameVerifyResult(activity: Activity?, result: Int, isForce: Boolean) {
            val intent = intentFor(activity, result) ?: return
            intent.putExtra("is_force", isForce)
            activity!!.startActivity(intent)
        }

        /**
         * Returns null when the caller is null, finishing or destroyed, so every starter then
         * returns without launching anything. Otherwise the intent always carries the result code
         * under the key that onCreate reads.
         */
        private fun intentFor(activity: Activity?, result: Int): Intent? {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return null
            }
            return Intent(activity, VerifyResultActivity::class.java).putExtra("result", result)
        }
    }
    private lateinit var binding: ActAliVerifyResultBinding
    /**
     * Set from the intent in onCreate and read later by finishWithSource; it is empty when no
     * source extra was given.
     */
    private var source = ""
    /**
     * Defaults to true when the is_force extra is absent, as it is for every starter except
     * startRealNameVerifyResult. Only the handlers for codes 5 and 6 read it.
     */
    private var isForce = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActAliVerifyResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val statusBarHeight = getStatusBarHeight()
        binding.titleView.setPadding(0, statusBarHeight, 0, 0)

        // A missing result extra falls back to 1, the success layout.
        val result = intent.getIntExtra("result", 1)
        val realName = intent.getStringExtra("name")
        val idCardNo = intent.getStringExtra("card")
        source = intent.getStringExtra("source") ?: ""
        isForce = intent.getBooleanExtra("is_force", true)

        // The name and ID block appears only when both values are non-empty, and one missing value
        // hides both. Of the starters here, only startRealNameVerifySuccess supplies them.
        if (realName.isNullOrEmpty() || idCardNo.isNullOrEmpty()) {
            binding.constraintIdCard.visibility = View.GONE
        } else {
            binding.constraintIdCard.visibility = View.VISIBLE
            binding.thirdTextView.text = realName
            binding.firstTextView.text = idCardNo
        }

        // Each branch sets the icon, headline, detail text and button label, then the button
        // action. A code outside 1 to 6 keeps the layout defaults and gets no button action here.
        when (result) {
            1 -> {
                binding.imageView.setImageResource(R.drawable.ic_ali_verify_success)
                binding.sixthTextView.setText(R.string.verify_success)
                binding.seventhTextView.setText(R.string.header_real_name_success)
                binding.fifthTextView.setText(R.string.confirm)
                binding.btnOk.setOnSingleClickListener {
                    finish()
                }
            }
            2 -> {
                binding.imageView.setImageResource(R.drawable.ic_ali_vefiry_failed)
                binding.sixthTextView.setText(R.string.verify_fail)
                binding.seventhTextView.setText(R.string.help_to_header_real)
                binding.fifthTextView.setText(R.string.iknow)
                // Code 2 hands back to MPVerifyHelper with the original source before closing,
                // while codes 1, 3 and 4 only close.
                binding.btnOk.setOnSingleClickListener {
                    finishWithSource()
                }
            }
            3 -> {
                binding.imageView.setImageResource(R.drawable.ic_ali_vefiry_failed)
                binding.sixthTextView.setText(R.string.verify_fail)
                binding.seventhTextView.setText(R.string.verify_fail_because_of_teenager)
                binding.fifthTextView.setText(R.string.verify_to_appeal)
                binding.btnOk.setOnSingleClickListener {
                    finish()
                }
            }
            4 -> {
                binding.imageView.setImageResource(R.drawable.ic_ali_verify_success)
                binding.sixthTextView.setText(R.string.pr444557)
                binding.seventhTextView.setText(R.string.pr94329767)
                binding.fifthTextView.setText(R.string.pr299983)
                binding.btnOk.setOnSingleClickListener {
                    finish()
                }
            }
            5 -> {
                binding.imageView.setImageResource(R.drawable.ic_ali_vefiry_failed)
                binding.sixthTextView.setText(R.string.pr433091)
                binding.seventhTextView.setText(R.string.pr60815235)
                binding.fifthTextView.setText(R.string.pr13739229)
                binding.btnOk.setOnSingleClickListener {
                    // When forced and verifyType is real_name_again, the user goes back through
                    // onVerifyRequired; when forced otherwise, the forced real-name screen opens.
                    // Without force, the non-forced screen opens. Every path then closes this
                    // screen.
                    if (isForce) {
                        if (MPVerifyHelper.verifyType == "real_name_again") {
                            finishWithSource()
                        } else {
                            RealNameVerifyActivity.start(this, true)
                        }
                    } else {
                        RealNameVerifyActivity.start(this, false)
                    }
                    finish()
                }
            }
            6 -> {
                binding.imageView.setImageResource(R.drawable.ic_ali_vefiry_failed)
                binding.sixthTextView.setText(R.string.pr433091)
                binding.seventhTextView.setText(R.string.pr60815235)
                binding.fifthTextView.setText(R.string.pr66422795)
                binding.btnOk.setOnSingleClickListener {
                    // Opens the check by person with the received force flag and false as the
                    // second flag, then closes this screen.
                    if (isForce) {
                        VerifyByPersonActivity.start(this, isForce, false)
                    } else {
                        VerifyByPersonActivity.start(this, false, false)
                    }
                    finish()
                }
            }
        }
        // Back on the title bar only closes the screen, and right and title taps do nothing.
        binding.titleView.setOnNavigationListener(object : CustomTitleView.OnNavigationListener {
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {

            }

            override fun onTitleClick() {

            }
        })
    }

    /**
     * Shared by codes 2 and 5. It passes the stored source so the helper gets the scene the check
     * started from, then closes.
     */
    private fun finishWithSource() {
        MPVerifyHelper.onVerifyRequired(this, source)
        finish()
    }
}
