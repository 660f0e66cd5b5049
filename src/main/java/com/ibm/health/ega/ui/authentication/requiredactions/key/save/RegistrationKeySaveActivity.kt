/*
 * Shows the user's registration key as a spaced fingerprint text and a QR image, lets them save or
 * share it as PDF or JPEG, and finishes once they confirm. Logic sits in a presenter that is bound
 * in onCreate and unbound in onDestroy, while the view-interface overrides here set texts, links,
 * images, dialogs and the confirm button state. Saving goes through the system create-document
 * picker under request codes 306 and 976, and onActivityResult hands the opened file descriptor
 * back to the presenter. Sharing passes a cache-directory path to the presenter instead. A
 * recovery-mode flag from the launch intent changes what confirm and back do.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import com.ibm.ega.document.file.FileType
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.recovery.BaseRegistrationActivity
import com.ibm.health.ega.ui.authentication.requiredactions.key.KeyGenerationData
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.BottomSheetSaveKeyFragment
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.HuiRegistrationKeySaveBottomSheet
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.common.util.padWithChar
import com.ibm.health.ega.ui.common.util.SecurityKeyUtil
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.FileUtils
import java.io.File

class RegistrationKeySaveActivity :
    BaseRegistrationActivity(),
    BottomSheetActivity,
    RegistrationKeySaveView,
    BottomSheetSaveKeyFragment.OnItemSelectedListener {

    companion object {
        /**
         * Used only in setFingerPrintText, as the count given to padWithChar together with a space
         * character.
         */
        const val FINGERPRINT_SPACING_COUNT = 4

        /**
         * The flag is stored under "IS_RECOVERY_MODE", which onCreate reads back, so both places
         * must use the same key; omitting the argument launches in normal mode.
         */
        fun createIntent(context: Context, isRecoveryMode: Boolean = false) =
            Intent(context, RegistrationKeySaveActivity::class.java).putExtras(
                Bundle().apply { putBoolean("IS_RECOVERY_MODE", isRecoveryMode) }
            )
    }

    /**
     * Built on first access, in practice presenter.bind in onCreate, and then reused for the life
     * of this activity instance, so a recreated activity gets a fresh presenter. The temporary
     * store holds KeyGenerationData and the persistent store holds PendingKeys.
     */
    private val presenter: RegistrationKeySavePresenter by lazy {
        RegistrationKeySavePresenter(
            egaDeps.useCases.exportKeyUseCase(),
            egaDeps.profile.getOrGenerateKeyUseCase(),
            egaDeps.profile.keyResetUseCase(),
            egaDeps.communication.encryptionKeyFactory(),
            egaDeps.temporaryMasterStore.getEntityStore(KeyGenerationData::class.java, egaDeps.schedulerProvider),
            egaDeps.persistentMasterStore.getEntityStore(PendingKeys::class.java, egaDeps.schedulerProvider),
            egaDeps.app.clipboardHelper,
            egaDeps.qrCodeUtil,
            egaDeps.schedulerProvider,
            egaDeps.legalLinksSetterDelegate(),
            contractDeps.textRepository
        )
    }

    /**
     * Stays false unless the launch intent carries the extra; read in onCreate before any click
     * listener can fire.
     */
    private var isRecoveryMode = false

    /**
     * Treats the last fragment as a HuiBottomSheet, so any fragment on top must be of that type;
     * with no fragments it returns false, letting onBackPressed fall through to the default
     * behaviour.
     */
    private fun handleBottomSheetBackPress() =
        if (supportFragmentManager.fragments.size > 0) {
            (supportFragmentManager.fragments.last() as HuiBottomSheet).handleBackPress(supportFragmentManager)
        } else {
            false
        }

    private fun setupConfirmButton() {
        // The field is read when the click happens, not when the listener is attached.
        findViewById<MaterialButton>(R.id.ega_hui_registration_key_save_confirm).setOnClickListener {
            presenter.confirm(isRecoveryMode)
        }
    }

    private fun setupFingerprintSelection() {
        // Replaces the text's selection toolbar handling so that tapping any action item copies
        // the selected part of the fingerprint through the presenter, not through the platform's
        // own copy.
        findViewById<TextView>(R.id.ega_hui_registration_key_save_fingerprint).customSelectionActionModeCallback =
            object : ActionMode.Callback {

                // Returning true lets the selection toolbar appear.
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = true

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    // Bounds are read at tap time; if start equals end, subSequence yields an
                    // empty string, which is still passed on.
                    val startSelection =
                        findViewById<TextView>(R.id.ega_hui_registration_key_save_fingerprint).selectionStart
                    val endSelection =
                        findViewById<TextView>(R.id.ega_hui_registration_key_save_fingerprint).selectionEnd
                    presenter.copyFingerprintToClipboard(
                        findViewById<TextView>(R.id.ega_hui_registration_key_save_fingerprint).text.subSequence(
                            startSelection,
                            endSelection
                        ).toString()
                    )
                    // Closing the mode dismisses the toolbar, and returning true marks the tap as
                    // handled so no default action runs.
                    mode?.finish()
                    return true
                }

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = true

                override fun onDestroyActionMode(mode: ActionMode?) {
                }
            }
    }

    private fun setupSaveButton() {
        findViewById<Button>(R.id.ega_hui_registration_key_save_btn).setOnClickListener {
            presenter.saveKey()
        }
    }

    /**
     * Callers tell the two outcomes apart only by result code, since the data intent is empty in
     * both.
     */
    override fun finishWithCancel() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    override fun finishWithOk() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun getBitmapView(bitmap: Bitmap, hex: String): View =
        SecurityKeyUtil.getBitmapView(bitmap, hex, layoutInflater, windowManager)

    override fun getPDFView(bitmap: Bitmap, hex: String): View =
        SecurityKeyUtil.getPDFView(bitmap, hex, layoutInflater)

    override fun isCheckboxChecked(): Boolean =
        findViewById<HuiFsCheckbox>(R.id.ega_hui_registration_key_save_check).checked

    /**
     * The request codes must match those passed to startCreateDocument in onItemSelected; a
     * cancelled picker gives a result other than RESULT_OK and nothing is written.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 306: PDF document created, 976: JPEG document created
        if (requestCode == 306 && resultCode == Activity.RESULT_OK) {
            handleCreatedDocument(data) { pdf -> presenter.savePdf(pdf) }
        }
        if (requestCode == 976 && resultCode == Activity.RESULT_OK) {
            handleCreatedDocument(data) { jpg -> presenter.saveJpeg(jpg) }
        }
    }

    /**
     * In recovery mode back always cancels, even with a bottom sheet open; otherwise an open sheet
     * gets the first chance to consume it.
     */
    override fun onBackPressed() {
        if (isRecoveryMode) {
            finishWithCancel()
        } else if (!handleBottomSheetBackPress()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_hui_authentication_registration_key_save_activity)
        // The close button finishes without setting a result, so the caller sees Android's default
        // RESULT_CANCELED.
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_hui_registration_key_save_view_frame).setupHeader(
            closeButtonAction = {
                finish()
            }
        )
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_hui_registration_key_save_view_frame).setBottomView(
            findViewById<CardView>(R.id.ega_hui_registration_key_save_card))

        findViewById<ImageView>(R.id.ega_hui_registration_key_save_help).setOnClickListener {
            presenter.onHelpClicked()
        }

        // Missing extras keep the current value; extras without the key give false from
        // getBoolean.
        isRecoveryMode = intent.extras?.getBoolean("IS_RECOVERY_MODE") ?: isRecoveryMode
        setupSaveButton()
        setupCheckboxListener()
        setupConfirmButton()
        setupFingerprintSelection()
        // Bound last so every view and listener is ready before the presenter starts pushing
        // state.
        presenter.bind(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ega_menu_help, menu)
        // The icon is wrapped and tinted in code and assigned to item 0, which assumes the help
        // entry is the first item of the inflated menu.
        ContextCompat.getDrawable(this, R.drawable.ega_help)?.let { drawable ->
            val wrapped = DrawableCompat.wrap(drawable)
            wrapped.setTint(ContextCompat.getColor(this, R.color.ega_hui_onBrandBase))
            menu?.getItem(0)?.icon = wrapped
        }
        return true
    }

    override fun onDestroy() {
        // Unbinding before super detaches the presenter while the views still exist.
        presenter.unbind()
        super.onDestroy()
    }

    /**
     * A null selection is ignored. Save types open the picker with a bare file name, e.g. PDF_SAVE
     * uses the PDF mime type and code 306, while share types hand the presenter a full cache path.
     */
    override fun onItemSelected(exportedKeyType: ExportedKeyTypePresentation.ExportedKeyType?) {
        exportedKeyType ?: return
        val fileName = getExportFileName(exportedKeyType)
        when (exportedKeyType) {
            ExportedKeyTypePresentation.ExportedKeyType.PDF_SAVE -> startCreateDocument(
                FileType.PDF.mimeType,
                fileName,
                306
            )
            ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SAVE -> startCreateDocument(
                FileType.JPEG.mimeType,
                fileName,
                976
            )
            ExportedKeyTypePresentation.ExportedKeyType.PDF_SHARE -> presenter.sharePdf(fileName)
            ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SHARE -> presenter.shareJpeg(fileName)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.help) {
            presenter.onHelpClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Intentionally does nothing on this screen.
     */
    override fun onRequestRefresh() {}

    override fun openLink(title: Int, url: String) {
        contractDeps.healthEngine.showWebView(this, title, url)
    }

    /**
     * Scrolls by the confirm button's bottom coordinate within its parent; if the frame has no
     * nested scroll view the safe call skips the scroll.
     */
    override fun scrollToTheBottom() {
        val scrollView = findViewById<HuiActionHeaderViewFrame>(
            R.id.ega_hui_registration_key_save_view_frame
        ).findViewById<NestedScrollView>(
            R.id.ega_hui_action_header_view_frame_nested_scroll
        )
        scrollView?.smoothScrollBy(
            0,
            findViewById<MaterialButton>(
                R.id.ega_hui_registration_key_save_confirm
            ).bottom
        )
    }

    override fun setAgbLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.ega_terms_link).setLink(
            getString(orHealthConnectText(R.string.ega_hui_common_terms_and_conditions_link, R.string.ega_common_terms_and_conditions_link_2021)),
            link
        )
    }

    override fun setDataProtectionLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.ega_data_protection_link).setLink(
            getString(R.string.ega_hui_common_data_protection_link),
            link
        )
    }

    override fun setFingerPrintText(fingerprintHexString: String) {
        findViewById<TextView>(
            R.id.ega_hui_registration_key_save_fingerprint
        ).text = fingerprintHexString.padWithChar(' ', FINGERPRINT_SPACING_COUNT)
    }

    /**
     * The QR image is requested at 160 by 160.
     */
    override fun setQrImage(fingerprintHexString: String, qrCodeUtil: QRCodeUtil) {
        findViewById<ImageView>(R.id.ega_hui_registration_key_save_qr).setImageBitmap(
            qrCodeUtil.generateQrCode(fingerprintHexString, 160, 160)
        )
    }

    override fun setVendorInformationLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.ega_provider_info_link).setLink(
            getString(orHealthConnectText(R.string.ega_common_provider_info_link, R.string.ega_common_provider_info_link_2021)),
            link
        )
    }

    /**
     * The qualified super chooses BottomSheetActivity's implementation, which Kotlin requires when
     * more than one supertype provides selectTab.
     */
    override fun selectTab(tab: String?) {
        super<BottomSheetActivity>.selectTab(tab)
    }

    override fun showBottomSheet() {
        navigator.push(HuiRegistrationKeySaveBottomSheet())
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
     * The dialog cannot be dismissed without choosing: OK scrolls down and shares the file with
     * its mime type, while Cancel deletes the prepared file.
     */
    override fun showShareSecurityDialog(file: File, type: FileType) {
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_share_alert_title,
                messageRes = R.string.ega_share_key_alert_message,
                positiveButtonText = R.string.ega_ok,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = {
                    scrollToTheBottom()
                    FileUtils.shareFile(this@RegistrationKeySaveActivity, file, type.mimeType)
                },
                negativeAction = { file.delete() },
                isCancelable = false
            )
        )
    }

    override fun toggleConfirmButton(isEnabled: Boolean) {
        findViewById<MaterialButton>(
            R.id.ega_hui_registration_key_save_confirm
        ).isEnabled = isEnabled
    }

    private fun setupCheckboxListener() {
        // Each checkbox change asks the presenter to update the confirm button; the checkbox state
        // itself is exposed through isCheckboxChecked.
        findViewById<HuiFsCheckbox>(R.id.ega_hui_registration_key_save_check).setCheckBoxListener {
            presenter.toggleConfirmButton()
        }
    }

    private fun handleCreatedDocument(
        data: Intent?,
        onDocumentCreated: (ParcelFileDescriptor) -> Unit
    ) {
        // A missing URI or a null descriptor skips the callback, so nothing is saved and no error
        // is shown; the descriptor is opened for writing and passed on to the presenter's save
        // call.
        data?.data?.let { uri ->
            contentResolver.openFileDescriptor(uri, "w")?.let(onDocumentCreated)
        }
    }

    private fun startCreateDocument(type: String, fileName: String, requestCode: Int) {
        // CATEGORY_OPENABLE keeps the returned URI openable through contentResolver, and
        // EXTRA_TITLE only suggests a name the user may change in the picker.
        Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType(type)
            putExtra(Intent.EXTRA_TITLE, fileName)
        }.also { intent ->
            startActivityForResult(intent, requestCode)
        }
    }

    private fun getExportFileName(exportedKeyType: ExportedKeyTypePresentation.ExportedKeyType): String {
        val pdfFileName =
            getString(
                orHealthConnectText(
                    R.string.ega_registration_key_pdfgeneration_filename,
                    R.string.ega_registration_key_pdfgeneration_filename_2021
                )
            )
        // Keeps the text before the first dot, so "key.pdf" becomes "key.jpeg" and "a.b.pdf"
        // becomes "a.jpeg"; a name without a dot gets ".jpeg" appended whole.
        val jpegFileName = "${pdfFileName.substringBefore(".")}.jpeg"

        return when (exportedKeyType) {
            ExportedKeyTypePresentation.ExportedKeyType.PDF_SAVE -> pdfFileName
            ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SAVE -> jpegFileName
            // Share types return absolute paths under the cache directory, while save types return
            // bare titles for the picker.
            ExportedKeyTypePresentation.ExportedKeyType.PDF_SHARE -> Constants.getCacheDir(applicationContext) + "/" + pdfFileName
            ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SHARE -> Constants.getCacheDir(applicationContext) + "/" + jpegFileName
        }
    }
}
