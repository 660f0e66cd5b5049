/*
 * Shows the user's profile screen, with sign-in data, optional age and gender, third-party consent
 * and the security key's fingerprint and QR code, and lets the user save or share that key as a
 * PDF or JPEG. The activity only renders. A lazily built presenter is bound in onResume and
 * unbound in onPause, fills the screen through the view setters, and receives the clicks wired in
 * onCreate. Saving goes through the system create-document picker, whose result comes back in
 * onActivityResult and is opened for writing before it reaches the presenter. Sharing passes a
 * cache-directory path to the presenter instead, and showShareSecurityDialog then either shares
 * that file or deletes it.
 */
package com.ibm.health.ega.ui.settings.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.document.file.FileType
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.RegistrationKeySaveBottomSheet
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.util.SecurityKeyUtil
import com.ibm.health.ega.ui.common.util.orHealthConnectText
import com.ibm.health.ega.ui.common.util.padWithChar
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiDvHighlight
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.HuiLabelContainer
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.FileUtils
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.toggleFragmentWithStateLoss
import java.io.File
import java.util.Locale

class ProfileActivity : BaseActivity(), ProfileView,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    /**
     * Created on first access, so the dependency lookups below run only when the presenter is
     * first needed. Lifecycle callbacks, click handlers and onItemSelected all use this one
     * instance.
     */
    private val presenter by lazy {
        val schedulerProvider = egaDeps.schedulerProvider
        val orGenerateKeyUseCase = egaDeps.profile.getOrGenerateKeyUseCase()
        val qrCodeUtil = egaDeps.qrCodeUtil
        val exportKeyUseCase = egaDeps.useCases.exportKeyUseCase()
        val profileUseCase = egaDeps.useCases.getProfileUseCase()
        val deleteExtendedCoreDataUseCase = egaDeps.useCases.deleteExtendedCoreDataUseCase()
        val deleteAgeAndGenderUseCase = egaDeps.useCases.deleteAgeAndGenderUseCase()
        val revokeThirdPartyConsentUseCase = egaDeps.useCases.revokeThirdPartyConsentUseCase()
        val insuranceChecker = egaDeps.insuranceChecker()
        val textRepository = contractDeps.textRepository
        ProfilePresenter(
            qrCodeUtil,
            orGenerateKeyUseCase,
            exportKeyUseCase,
            profileUseCase,
            deleteAgeAndGenderUseCase,
            deleteExtendedCoreDataUseCase,
            revokeThirdPartyConsentUseCase,
            textRepository,
            schedulerProvider,
            insuranceChecker
        )
    }

    override fun getBitmapView(bitmap: Bitmap, fingerprintHexString: String) =
        SecurityKeyUtil.getBitmapView(bitmap, fingerprintHexString, layoutInflater, windowManager)

    override fun getPDFView(bitmap: Bitmap, fingerprintHexString: String) =
        SecurityKeyUtil.getPDFView(bitmap, fingerprintHexString, layoutInflater)

    override fun hideAgeAndGender() {
        findViewById<HuiLabelContainer>(R.id.ega_profile_personal_data_age_gender).visibility =
            View.GONE
    }

    override fun hidePersonalDataContainer() {
        findViewById<LinearLayout>(R.id.ega_profile_personal_data_container).visibility = View.GONE
    }

    /**
     * The two request codes must match the ones onItemSelected passes to startCreateDocument: 639
     * for the PDF save and 104 for the JPEG save. Any result other than RESULT_OK, such as a
     * cancelled picker, is ignored, so the presenter is not called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 639 && resultCode == Activity.RESULT_OK) {
            deliverDocument(data) {
                presenter.onPdfDocumentCreated(it)
            }
        }

        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            deliverDocument(data) {
                presenter.onJpegDocumentCreated(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_profile_activity)

        // The same header view is looked up twice: once to attach it as the toolbar and once to
        // hide its menu.
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_profile_header)
            .setupToolbar(this)
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_profile_header)
            .setMenuVisibility(false)

        findViewById<MaterialButton>(R.id.ega_profile_save_key_btn)?.setOnClickListener {
            presenter.onSaveSecurityKey()
        }

        // The delete icon on the age/gender row and the one on the consent row each forward to a
        // separate presenter action.
        findViewById<HuiLabelContainer>(R.id.ega_profile_personal_data_age_gender)?.setIconAction {
            presenter.onDeleteAgeAndGender()
        }

        findViewById<HuiLabelContainer>(R.id.ega_profile_third_party_app_consent).setIconAction {
            presenter.onDeleteThirdPartyConsent()
        }

        // The section title and the client-number label each choose between two string resources
        // through orHealthConnectText.
        findViewById<MaterialTextView>(R.id.ega_profile_egadata_title)
            .setText(R.string.ega_settings_egadata_section_title.orHealthConnectText(R.string.ega_settings_egadata_section_title_2021))

        findViewById<HuiLabelContainer>(R.id.ega_profile_signindata_client_number)
            .title = getString(R.string.ega_settings_egadata_egaid_label.orHealthConnectText(R.string.ega_settings_egadata_egaid_label_2021))
    }

    /**
     * The shared handler receives finish() as its callback, so handling an error can close this
     * screen.
     */
    override fun onError(error: Throwable) {
        SharedErrorHandler.onError(supportFragmentManager, error, { finish() })
    }

    /**
     * A null type returns with no effect. Both save types open the document picker with the
     * matching MIME type and request code, and the file name serves only as a suggested title.
     * Both share types skip the picker and give the presenter the cache-directory path built by
     * getExportFileName.
     */
    override fun onItemSelected(exportedKeyType: ExportedKeyTypePresentation.ExportedKeyType?) {
        exportedKeyType ?: return
        val exportFileName = getExportFileName(exportedKeyType)

        when (exportedKeyType) {
            ExportedKeyType.PDF_SAVE -> startCreateDocument(
                FileType.PDF.mimeType,
                exportFileName,
                639
            )
            ExportedKeyType.PHOTO_SAVE -> startCreateDocument(
                FileType.JPEG.mimeType,
                exportFileName,
                104
            )
            ExportedKeyType.PDF_SHARE -> presenter.sharePdf(exportFileName)
            ExportedKeyType.PHOTO_SHARE -> presenter.shareJpeg(exportFileName)
        }
    }

    /**
     * Unbinding here pairs with bind in onResume, so the presenter is bound to this view only
     * between resume and pause.
     */
    override fun onPause() {
        presenter.unbind()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.bind(this)

        // getInsuranceAlternative picks either the PKV or the GKV resource. Both texts are set
        // again on every resume, after the presenter is bound.
        val description = presenter.getInsuranceAlternative(
            R.string.ega_settings_signindata_description_PKV,
            R.string.ega_settings_signindata_description_GKV
        )

        val hintText = presenter.getInsuranceAlternative(
            R.string.ega_settings_signindata_hint_description_PKV,
            R.string.ega_settings_signindata_hint_description_GKV
        )

        findViewById<HuiFsParagraph>(R.id.ega_profile_signindata_description)
            .text = getSpanned(description)

        findViewById<HuiDvHighlight>(R.id.ega_profile_signindata_hint_description)
            .text = getSpanned(hintText)
    }

    /**
     * The gender label is lowercased with Locale.ROOT so that locale-specific case rules do not
     * change the letters. For example, age 34 with FEMALE gives "34 <years label>, <female label
     * in lowercase>". The row is made visible here because hideAgeAndGender may have set it to
     * GONE.
     */
    override fun setAgeAndGender(age: Int, gender: Gender) {
        val genderTxt = when (gender) {
            Gender.UNSPECIFIED -> getString(R.string.ega_gender_unspecified)
            Gender.MALE -> getString(R.string.ega_gender_male)
            Gender.FEMALE -> getString(R.string.ega_gender_female)
            Gender.DIVERSE -> getString(R.string.ega_gender_diverse)
        }.toLowerCase(Locale.ROOT)

        val text = "$age ${getString(R.string.ega_age_years)}, $genderTxt"

        findViewById<HuiLabelContainer>(R.id.ega_profile_personal_data_age_gender).also {
            it.visibility = View.VISIBLE
            it.value = text
        }
    }

    override fun setClientNumber(clientNumber: String) {
        findViewById<HuiLabelContainer>(R.id.ega_profile_signindata_client_number).value =
            clientNumber
    }

    override fun setFingerPrintText(fingerprintHexString: String) {
        findViewById<TextView>(R.id.ega_profile_fingerprint_text).text =
            fingerprintHexString.padWithChar(' ', 4)
    }

    override fun setFullname(fullName: String) {
        findViewById<HuiLabelContainer>(R.id.ega_profile_signindata_name).value = fullName
    }

    override fun setInsuranceNumber(insuranceNumber: String) {
        findViewById<HuiLabelContainer>(R.id.ega_profile_signindata_insurance_number).value =
            insuranceNumber
    }

    /**
     * The same link string both fills the button label and becomes the ACTION_VIEW target, so the
     * label and the destination cannot drift apart.
     */
    override fun setLearnMoreLink(link: String) {
        findViewById<MaterialButton>(R.id.ega_profile_learn_more_btn).let {
            it.text = getSpanned(R.string.ega_settings_securitykey_morelink_label, link)
            it.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }
    }

    /**
     * Shows or hides the loading fragment for the profile container according to isLoading.
     */
    override fun setLoading(isLoading: Boolean) {
        this.toggleFragmentWithStateLoss(
            isLoading,
            R.id.ega_loading_fragment_profile,
            findViewById<LinearLayout>(R.id.ega_profile_container)
        )
    }

    /**
     * The QR bitmap is square. Its side is the ega_grid_nine dimension converted to pixels and
     * truncated to an Int.
     */
    override fun setQrImage(fingerprintHexString: String, qrCodeUtil: QRCodeUtil) {
        val dimen = resources.getDimension(R.dimen.ega_grid_nine).toInt()
        val bitmap = qrCodeUtil.generateQrCode(fingerprintHexString, dimen, dimen)
        findViewById<ImageView>(R.id.ega_profile_qr_image).setImageBitmap(bitmap)
    }

    /**
     * The consent row is made visible before its value is set.
     */
    override fun setThirdPartyConsent(activeApps: String) {
        findViewById<HuiLabelContainer>(R.id.ega_profile_third_party_app_consent).visibility =
            View.VISIBLE

        findViewById<HuiLabelContainer>(R.id.ega_profile_third_party_app_consent).value =
            activeApps
    }

    /**
     * The sheet is added over android.R.id.content and put on the back stack under the tag
     * "BottomSheet", so pressing Back removes it.
     */
    override fun showBottomSheet() {
        supportFragmentManager
            .beginTransaction()
            .addToBackStack("BottomSheet")
            .setAnimations()
            .add(android.R.id.content, RegistrationKeySaveBottomSheet(), "BottomSheet")
            .commit()
    }

    override fun showPersonalDataContainer() {
        findViewById<LinearLayout>(R.id.ega_profile_personal_data_container).visibility =
            View.VISIBLE
    }

    override fun showSaveSuccessDialog() {
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_settings_export_local_label,
                messageRes = R.string.ega_registration_save_key_success_message,
                positiveButtonText = R.string.ega_ok
            )
        )
    }

    /**
     * Confirming shares the file with its type's MIME type. Cancelling deletes the file, so a
     * declined share does not leave the key export in the cache directory.
     */
    override fun showShareSecurityDialog(file: File, fileType: FileType) {
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_share_alert_title,
                messageRes = R.string.ega_share_key_alert_message,
                positiveButtonText = R.string.ega_ok,
                negativeButtonText = R.string.ega_cancel,
                isCancelable = true,
                positiveAction = { FileUtils.shareFile(this, file, fileType.mimeType) },
                negativeAction = { file.delete() }
            )
        )
    }

    override fun showSignInDataContainer() {
        findViewById<LinearLayout>(R.id.ega_profile_signindata_container).visibility =
            View.VISIBLE
    }

    /**
     * Nothing happens if the result has no Intent, the Intent has no URI, or openFileDescriptor
     * returns null. The descriptor is opened in "w" mode and passed to the callback still open,
     * because this method never closes it.
     */
    private fun deliverDocument(data: Intent?, onDocumentCreated: (ParcelFileDescriptor) -> Unit) {
        data?.data?.also { uri ->
            contentResolver.openFileDescriptor(uri, "w")?.let {
                onDocumentCreated(it)
            }
        }
    }

    /**
     * CATEGORY_OPENABLE limits the picker to locations that can be opened as streams, which
     * deliverDocument needs. EXTRA_TITLE only pre-fills the name, and the user may change it.
     */
    private fun startCreateDocument(type: String, fileName: String, requestCode: Int) {
        Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType(type)
            putExtra(Intent.EXTRA_TITLE, fileName)
        }.also { intent ->
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The JPEG name keeps everything before the first dot of the PDF name. A name such as
     * "key.pdf" becomes "key.jpeg", "my.key.pdf" becomes "my.jpeg", and a name without a dot gets
     * ".jpeg" added to the whole name. The share types put the same names inside the cache
     * directory.
     */
    private fun getExportFileName(type: ExportedKeyType): String {
        val pdfFileName =
            getString(R.string.ega_registration_key_pdfgeneration_filename.orHealthConnectText(R.string.ega_registration_key_pdfgeneration_filename_2021))
        val jpegFileName = pdfFileName.substringBefore(".") + ".jpeg"

        return when (type) {
            ExportedKeyType.PDF_SAVE -> pdfFileName
            ExportedKeyType.PHOTO_SAVE -> jpegFileName
            ExportedKeyType.PDF_SHARE -> "${Constants.getCacheDir(applicationContext)}/$pdfFileName"
            ExportedKeyType.PHOTO_SHARE -> "${Constants.getCacheDir(applicationContext)}/$jpegFileName"
        }
    }

    companion object
}
