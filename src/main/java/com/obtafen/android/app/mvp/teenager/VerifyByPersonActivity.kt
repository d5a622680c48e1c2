/*
 * Runs the identity check screen, where the user enters a name and an ID number, adds two photos
 * and agrees to the terms before submitting. Tapping either photo slot records which slot was
 * tapped and opens a chooser. The chooser leads through a storage or camera permission request to
 * the gallery or the camera. Every picked or captured image is cropped with UCrop, and the crop
 * result fills the recorded slot. Each edit re-runs checkFormValid, which decides whether the next
 * button responds. The next button either shows an age-limit dialog or sends a
 * ForceVerifySubmitRequest with the name and ID encrypted.
 */
package com.obtafen.android.app.mvp.teenager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import com.obtafen.android.R
import com.obtafen.android.app.data.request.ForceVerifySubmitRequest
import com.obtafen.android.app.exts.clickWithDebounce
import com.obtafen.android.app.helper.CrashlyticsImpl
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.mvp.common.BaseStorageActivity
import com.obtafen.android.app.mvp.register.CameraPermissionSelectDialog
import com.obtafen.android.app.mvp.register.RegisterAvatarGroupAActivity
import com.obtafen.android.app.mvp.welcome.LaunchPermissionSelectDialog
import com.obtafen.android.app.util.AESUtil
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.StringUtil
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.view.CustomTitleView
import com.obtafen.android.app.widget.dialog.BasePermissionSelectDialog
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog
import com.obtafen.android.app.widget.dialog.PictureSelectDialog
import com.obtafen.android.databinding.ActVerifyByPersonBinding
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import java.util.regex.Pattern
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Suppress("OVERRIDE_DEPRECATION")
class VerifyByPersonActivity : BaseStorageActivity(), BaseStorageActivity.OnStoragePermissionListener {

    private lateinit var binding: ActVerifyByPersonBinding
    private var fromGallery: Boolean = false
    /**
     * Output file handed to the camera in onCameraPermissionGranted, and later read back as the
     * crop source; it is created once in onCreate.
     */
    private var userWithCardFile: File? = null
    /**
     * Decides which slot receives the next crop result: 0 is the photo of the user with the card
     * (faceImagePath), 1 is the card alone (cardImagePath).
     */
    private var selectedImageIndex = 0
    private var pictureSelectDialog: PictureSelectDialog? = null
    private val logger: Logger = LoggerFactory.getLogger(
        RegisterAvatarGroupAActivity::class.java
    )
    /**
     * Matches six digits not starting with 0, an optional two-digit group from 18 to 22, two
     * digits, a month 01–12, a day 01–31, three digits and a final digit or X. The group is
     * optional, so the pattern also accepts 16 characters, but checkFormValid requires length 18,
     * which forces the group to be present.
     */
    private val idCardRegex =
        "^[1-9]\\d{5}(18|19|20|21|22)?\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[Xx])\$"
    /**
     * Both paths stay empty until a crop succeeds for their slot; checkFormValid treats an empty
     * path as a missing photo.
     */
    private var faceImagePath = ""
    private var cardImagePath = ""
    private var isForced: Boolean = true
    private var isAgainVerify = false
    private var pictureDir: File? = null

    /**
     * Only a denial does anything here: it shows the explanation dialog, whose buttons retry or
     * open app settings.
     */
    override fun onStoragePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            return
        }

        getLaunchPermissionDialog().showDialog(supportFragmentManager)
    }


    override fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            return
        }

        getCameraPermissionDialog().showDialog(supportFragmentManager)
    }


    override fun onCameraPermissionGranted() {
        if (ActivityUtil.isActivityInvalid(this)) {
            return
        }
        // The camera writes into userWithCardFile, which is why the REQUEST_CODE_CAMERA branch
        // crops from that file rather than from the returned Intent.
        ActivityUtil.openCamera(this@VerifyByPersonActivity, userWithCardFile)
        this@VerifyByPersonActivity.overridePendingTransition(
            R.anim.anim_next_activity_left_to_right,
            R.anim.anim_pre_activity_left_to_right,
        )
        getCameraPermissionDialog().dismiss()
    }

    override fun onStoragePermissionGranted() {
        ActivityUtil.openGalleryPicker(this@VerifyByPersonActivity)
        this@VerifyByPersonActivity.overridePendingTransition(
            R.anim.anim_next_activity_left_to_right,
            R.anim.anim_pre_activity_left_to_right,
        )
        getLaunchPermissionDialog().dismiss()
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logger.debug(
            "onActivityResult requestCode:{}, resultCode :{}, data:{}",
            requestCode, resultCode, data
        )
        // Every source goes through a crop: the gallery and camera branches each create a fresh
        // temp file in pictureDir as the crop destination. The UCrop branch then stores the
        // cropped Uri's path in the slot picked by selectedImageIndex.
        when (requestCode) {
            REQUEST_CODE_GALLERY -> {  /* 选择相册 */
                // The gallery branch does not check resultCode; a cancelled pick normally returns
                // no data, so nothing happens.
                if (data != null) {
                    val dataUri = data.data
                    if (dataUri != null) {
                        fromGallery = true
                        val tempUCropFile = File.createTempFile(
                            "verifyphoto${TimeUtil.getCurrentTimestamp()}",
                            ".jpeg",
                            this.pictureDir
                        )
                        ActivityUtil.cropWithPermission(
                            this@VerifyByPersonActivity,
                            dataUri,
                            Uri.fromFile(tempUCropFile)
                        )
                    }
                }
            }

            REQUEST_CODE_CAMERA -> {
                // A cancelled capture leaves userWithCardFile unusable, so no crop is started.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                fromGallery = false
                val tempUCropFile =
                    File.createTempFile("verifyphoto" + TimeUtil.getCurrentTimestamp(), ".jpeg", this.pictureDir)

                ActivityUtil.cropWithPermission(
                    this@VerifyByPersonActivity,
                    Uri.fromFile(userWithCardFile!!),
                    Uri.fromFile(tempUCropFile)
                )
            }

            UCrop.REQUEST_CROP -> {
                try {
                    this.fromGallery = false

                    // A null Intent makes data!! throw; the catch below logs it, and the slot and
                    // the button state are left unchanged.
                    val resultUri = UCrop.getOutput(data!!) ?: return

                    if (selectedImageIndex == 0) {
                        binding.ivCardWithUser.setImageURI(resultUri)
                        faceImagePath = resultUri.path.toString()
                    } else {
                        binding.ivOnlyCard.setImageURI(resultUri)
                        cardImagePath = resultUri.path.toString()
                    }

                    // The button is made unclickable rather than disabled, so its look depends on
                    // the layout, not on this flag.
                    binding.btnNext.isClickable = checkFormValid()
                } catch (e: Exception) {
                    logger.warn("failed to upload image", e)
                }
            }
        }
    }

    /**
     * Builds the dialog once and caches it in launchPermissionDialog, so repeated denials reuse
     * one instance. Positive asks for storage permission again; negative sends the user to the
     * app's system settings unless the activity is already gone.
     */
    private fun getLaunchPermissionDialog(): LaunchPermissionSelectDialog {
        if (launchPermissionDialog == null) {
            launchPermissionDialog = LaunchPermissionSelectDialog()
            launchPermissionDialog?.isCancelable = true
            launchPermissionDialog?.setListener(object :
                BasePermissionSelectDialog.Listener {
                override fun onPositive() {
                    this@VerifyByPersonActivity.checkStoragePermission()
                }

                override fun onNegative() {
                    if (ActivityUtil.isActivityInvalid(this@VerifyByPersonActivity)) {
                        return
                    }
                    ActivityUtil.openAppSettings(this@VerifyByPersonActivity)
                }
            })
        }
        return launchPermissionDialog!!
    }

    private var launchPermissionDialog: LaunchPermissionSelectDialog? = null


    /**
     * Same lazy, cached pattern as getLaunchPermissionDialog, but the positive button repeats the
     * camera permission request.
     */
    private fun getCameraPermissionDialog(): CameraPermissionSelectDialog {
        if (cameraPermissionDialog == null) {
            cameraPermissionDialog = CameraPermissionSelectDialog()
            cameraPermissionDialog?.isCancelable = true
            cameraPermissionDialog?.setListener(object :
                BasePermissionSelectDialog.Listener {
                override fun onPositive() {
                    this@VerifyByPersonActivity.requestCameraPermission()
                }

                override fun onNegative() {
                    if (ActivityUtil.isActivityInvalid(this@VerifyByPersonActivity)) {
                        return
                    }
                    ActivityUtil.openAppSettings(this@VerifyByPersonActivity)
                }
            })
        }
        return cameraPermissionDialog!!
    }

    private var cameraPermissionDialog: CameraPermissionSelectDialog? = null

    private fun initView() {

        // The name field, ID field and agreement box all re-run checkFormValid, so the button
        // follows every edit.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable?) {
                binding.btnNext.isClickable = checkFormValid()
            }
        })
        binding.etIdCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable?) {
                binding.btnNext.isClickable = checkFormValid()
            }
        })
        binding.cbAgreement.setOnCheckedChangeListener { _, _ ->
            binding.btnNext.isClickable = checkFormValid()
        }

        binding.btnNext.clickWithDebounce {
            StatisticUtils.event("REAL_NAME_AUTHENTICATION_HR_CONTINUE")
                .addParam("is_forced", isForced.toString())
                .addParam("is_again_verify", isAgainVerify.toString())
                .send()
            // When MPVerifyHelper.parseBirthday returns a value below 15, the age-limit dialog is
            // shown and nothing is submitted.
            if (MPVerifyHelper.parseBirthday(binding.etIdCard.text.toString()) < 15) {
                showExitDialog()
            } else {
                // An unforced check always uses "real_name" and sends "setting" as the camera
                // value; a forced one takes the type from MPVerifyHelper and sends an empty camera
                // value.
                val verifyType: String = if (!isForced) {
                    "real_name"
                } else {
                    MPVerifyHelper.verifyType
                }
                // Name and ID are encrypted with AESUtil before they go into the request; the
                // photo paths and the token are set afterwards as plain fields.
                val encryptRealName = AESUtil.encrypt(binding.etName.text.toString())
                val encryptIdCode = AESUtil.encrypt(binding.etIdCard.text.toString())
                val camera = if (!isForced) "setting" else ""

                val request =
                    ForceVerifySubmitRequest(
                        "",
                        verifyType,
                        encryptRealName,
                        encryptIdCode,
                        "",
                        camera
                    )
                request.cardImgLocalPath = cardImagePath
                request.faceImgLocalPath = faceImagePath
                request.token = CurrentUserHelper.getInstance().getToken()

                MPVerifyHelper.startUploadVerify(this@VerifyByPersonActivity, request)
            }
        }
        // Sets the starting state: with empty fields and no photos, the button begins unclickable.
        binding.btnNext.isClickable = checkFormValid()

        binding.titleView.setOnNavigationListener(object :
            CustomTitleView.OnNavigationListener {
            override fun onTitleClick() {

            }

            override fun onRightClick() {

            }

            override fun onLeftClick() {
                this@VerifyByPersonActivity.finish()
            }

        })

        // The slot index must be set before the chooser opens, because onActivityResult reads it
        // only when the crop comes back.
        binding.ivCardWithUser.clickWithDebounce {
            selectedImageIndex = 0
            getPictureSelectDialog().showDialog(supportFragmentManager)
        }
        binding.ivOnlyCard.clickWithDebounce {
            selectedImageIndex = 1
            getPictureSelectDialog().showDialog(supportFragmentManager)
        }
    }

    /**
     * All conditions must hold: trimmed name of at least 2 characters that StringUtil.isValidName
     * accepts, agreement checked, both photo paths set, and an ID of exactly 18 characters
     * matching idCardRegex. For example, a 17-character ID fails the length test before the regex
     * runs.
     */
    private fun checkFormValid(): Boolean {
        return binding.etName.text.trim().length >= 2 && binding.cbAgreement.isChecked
                && StringUtil.isValidName(binding.etName.text.trim().toString())
                && faceImagePath.isNotEmpty() && cardImagePath.isNotEmpty()
                && binding.etIdCard.text.length == 18
                && Pattern.matches(idCardRegex, binding.etIdCard.text)

    }


    /**
     * Created once and reused; the first action goes down the storage and gallery path, the second
     * down the camera path.
     */
    private fun getPictureSelectDialog(): PictureSelectDialog {
        if (pictureSelectDialog == null) {
            pictureSelectDialog = PictureSelectDialog()
            pictureSelectDialog?.setListener(object :
                PictureSelectDialog.Listener {
                override fun onFirstAction() {
                    checkStoragePermission()
                }

                override fun onSecondAction() {
                    requestCameraPermission()
                }
            })
        }
        return pictureSelectDialog!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActVerifyByPersonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras must use the same keys as start; with no extra, the check counts as forced
        // and not repeated.
        isForced = intent.getBooleanExtra("is_force", true)
        isAgainVerify = intent.getBooleanExtra("is_again_verify", false)
        // The app's own pictures directory holds the camera file and every crop temp file. When it
        // is null, onCreate returns before initView, so no listeners are attached.
        pictureDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (pictureDir == null) {
            return
        }
        try {
            // When the camera file cannot be created, the user sees a toast, the activity is
            // finished, and the exception is recorded.
            this.userWithCardFile =
                File.createTempFile("userwithcard", ".jpeg", pictureDir)
        } catch (e: IOException) {
            ToastUtils.showToast("A system issue occurred. Please try again.")
            finish()
            CrashlyticsImpl.recordException2(e)
        }
        initView()

        // The activity registers itself so the base class can deliver the permission callbacks
        // above.
        setStorageListener(this@VerifyByPersonActivity)
        StatisticUtils.event("REAL_NAME_AUTHENTICATION_HR_SHOW")
            .addParam("is_forced", isForced.toString())
            .addParam("is_again_verify", isAgainVerify.toString())
            .send()
    }

    private fun showExitDialog() {
        val exitDialog = AgeLimitDialog()
        exitDialog.setListener(object :
            NewStyleBaseConfirmDialog.Listener {
            // Confirming opens the main screen with "EXIT_APP" and closes this screen; returning
            // true lets the dialog dismiss itself.
            override fun canDismissOnConfirm(): Boolean {
                ActivityUtil.openMainAutoStart(this@VerifyByPersonActivity, "EXIT_APP", false)
                finish()
                return true
            }

            override fun onCancel() {
            }
        })
        exitDialog.showDialog(supportFragmentManager)
    }

    companion object {
        private const val REQUEST_CODE_GALLERY = 105
        private const val REQUEST_CODE_CAMERA = 106

        /**
         * Opens the verification by person; isForce when the app requires it, isAgainVerify when
         * an earlier one is repeated.
         */
        @JvmStatic
        fun start(activity: Activity?, isForce: Boolean, isAgainVerify: Boolean) {
            // A null, finishing or destroyed caller is ignored, so no activity is started from a
            // dead context.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            val intent = Intent(activity, VerifyByPersonActivity::class.java)
            intent.putExtra("is_force", isForce)
            intent.putExtra("is_again_verify", isAgainVerify)
            activity.startActivity(intent)
        }
    }
}
