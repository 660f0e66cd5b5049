/*
 * Drives the profile settings screen. Each afterBind loads the profile, fills the view with name,
 * insurance number, client number, age and gender, and sets the learn-more link.
 * onDeleteAgeAndGender runs its use case and turns the returned consent pair into one of two
 * confirmation dialogs; confirming either one deletes extended core data and reloads the profile.
 * Third-party consent revocation also goes through a dialog and reloads on completion. Insurance
 * checks are delegated to the injected InsuranceChecker.
 */
package com.ibm.health.ega.ui.settings.profile

import android.os.ParcelFileDescriptor

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.TextRepository
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.SecurityKeyExportPresenter
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.settings.profile.presentation.ProfilePresentation
import com.ibm.health.ega.ui.settings.profile.usecases.DeleteAgeAndGenderUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.DeleteExtendedCoreDataUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.GetProfileUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.RevokeThirdPartyConsentUseCase
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.rxkotlin.subscribeBy

import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

class ProfilePresenter(
    qrCodeUtil: QRCodeUtil,
    keyUseCase: EgaGetOrGenerateKeyUseCase,
    exportKeyUseCase: ExportKeyUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val deleteAgeAndGenderUseCase: DeleteAgeAndGenderUseCase,
    private val deleteExtendedCoreDataUseCase: DeleteExtendedCoreDataUseCase,
    private val revokeThirdPartyConsentUseCase: RevokeThirdPartyConsentUseCase,
    private val textRepository: TextRepository,
    private val schedulerProvider: SchedulerProvider,
    private val insuranceChecker: InsuranceChecker
) : SecurityKeyExportPresenter<ProfileView>(exportKeyUseCase, keyUseCase, qrCodeUtil, schedulerProvider),
    InsuranceChecker by insuranceChecker {

    /**
     * Set by onPdfDocumentCreated and consumed in the next afterBind, which passes it to savePdf
     * and then nulls it so that a later rebind does not save it twice.
     */
    private var pdfDescriptor: ParcelFileDescriptor? = null
    private var jpegDescriptor: ParcelFileDescriptor? = null

    /**
     * The service names are joined one per line into the bold second message, and the positive
     * button runs deleteExtendedCoreData.
     */
    private fun showDeleteServicesDialog(services: List<String>) {
        view?.showDialog(
            EgaDialog.Alert(
                titleRes = com.ibm.health.ega.ui.R.string.ega_delete_personal_data_any_service_alert_title,
                message1Res = com.ibm.health.ega.ui.R.string.ega_delete_personal_data_any_service_alert_message,
                message2 = services.joinToString("\n"),
                positiveButtonText = com.ibm.health.ega.ui.R.string.ega_entry_delete_label,
                positiveAction = {
                    deleteExtendedCoreData()
                },
                message2Bold = true
                )
        )
    }

    /**
     * On completion the profile is fetched again, so the view shows the state after deletion.
     * Errors are passed to the view's onError.
     */
    private fun deleteExtendedCoreData() {
        disposeOnUnbind(
            deleteExtendedCoreDataUseCase.execute()
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onComplete = ::getProfileData
                )
        )
    }

    /**
     * Like deleteExtendedCoreData, success triggers a full profile reload rather than a local view
     * update.
     */
    private fun revokeThirdPartyConsent() {
        disposeOnUnbind(
            revokeThirdPartyConsentUseCase.execute()
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onComplete = ::getProfileData
                )
        )
    }

    /**
     * Passes keyGeneratedSubject to the use case and wraps the result with the delayed-loading
     * helper on loadingSubject before scheduling. A successful ProfilePresentation goes to
     * displayProfileData.
     */
    private fun getProfileData() {
        disposeOnUnbind(
            getProfileUseCase.execute(keyGeneratedSubject)
                .wrapWithDelayedLoading(loadingSubject, schedulerProvider)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = ::displayProfileData
                )
        )
    }

    /**
     * Used when no service consent was GRANTED. Confirming runs the same extended-core-data
     * deletion as the services dialog.
     */
    private fun showDeleteProfileDialog() {
        view?.showDialog(
            EgaDialog.Delete(
                titleRes = com.ibm.health.ega.ui.R.string.ega_delete_personal_data_alert_title,
                messageRes = com.ibm.health.ega.ui.R.string.ega_delete_personal_data_alert_message,
                positiveAction = {
                    deleteExtendedCoreData()
                }
            )
        )
    }

    /**
     * The second message is the literal "eGA ID" shown in bold. Confirming calls
     * revokeThirdPartyConsent.
     */
    private fun showDeactivateThirdPartyDialog() {
        view?.showDialog(
            EgaDialog.Alert(
                titleRes = com.ibm.health.ega.ui.R.string.ega_delete_personal_data_any_service_alert_title,
                message1Res = com.ibm.health.ega.ui.R.string.ega_dataexchange_permission_deactivate_message_text,
                message2 = "eGA ID",
                positiveButtonText = com.ibm.health.ega.ui.R.string.ega_service_deactivate_alert_confirm_label,
                positiveAction = {
                    revokeThirdPartyConsent()
                },
                message2Bold = true
            )
        )
    }

    /**
     * Unlike getProfileData, loading is driven here through toggleLoading and view.setLoading. The
     * success value is the consent pair that displayConsentResult uses to choose a dialog.
     */
    fun onDeleteAgeAndGender() {
        disposeOnUnbind(
            deleteAgeAndGenderUseCase.execute()
                .applySchedulers(schedulerProvider)
                .toggleLoading { view?.setLoading(it) }
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = ::displayConsentResult
                )
        )
    }

    fun onDeleteThirdPartyConsent() {
        showDeactivateThirdPartyDialog()
    }

    fun onPdfDocumentCreated(descriptor: ParcelFileDescriptor) {
        pdfDescriptor = descriptor
    }

    fun onJpegDocumentCreated(descriptor: ParcelFileDescriptor) {
        jpegDescriptor = descriptor
    }

    fun onSaveSecurityKey() = view?.showBottomSheet()

    fun setLearnMoreLink() = view?.setLearnMoreLink(textRepository.getExternalInfoUrl(InfoContent.PERSONAL_INFO))

    /**
     * super.afterBind runs first, then the profile and link load. Pending PDF and JPEG descriptors
     * are saved exactly once here and then cleared.
     */
    override fun afterBind(view: ProfileView) {
        super.afterBind(view)
        getProfileData()
        setLearnMoreLink()
        pdfDescriptor?.let { savePdf(it); pdfDescriptor = null }
        jpegDescriptor?.let { saveJpeg(it); jpegDescriptor = null }
    }

    /**
     * The name, the sign-in container and the insurance number are set only when both the name and
     * the number are non-empty. The client number is always set. The personal data container is
     * hidden here and shown again by displayAgeAndGender only when age and gender can be shown.
     */
    private fun displayProfileData(profile: ProfilePresentation) {
        val name = profile.info.name?.text.orEmpty()
        val insuranceNumber = profile.info.insuranceNumber.orEmpty()
        if (name.isNotEmpty() && insuranceNumber.isNotEmpty()) {
            view?.setFullname(name)
            view?.showSignInDataContainer()
            view?.setInsuranceNumber(insuranceNumber)
        }
        view?.setClientNumber(profile.info.id)
        view?.hidePersonalDataContainer()
        displayAgeAndGender(profile.info)
    }

    /**
     * Both the birth date and the gender must be present. If either is null, only hideAgeAndGender
     * is called and the container stays hidden.
     */
    private fun displayAgeAndGender(profile: UserProfile) {
        val birthDate = profile.birthDate
        val gender = profile.gender

        if (birthDate != null && gender != null) {
            val age = calculateAge(birthDate)
            view?.showPersonalDataContainer()
            view?.setAgeAndGender(age, gender)
        } else {
            view?.hideAgeAndGender()
        }
    }

    /**
     * A null pair counts as no grants and leads to the plain delete dialog. A null from getString,
     * which happens when no view is bound, still makes the list non-empty and so selects the
     * services dialog, but it is filtered out of the names shown.
     */
    private fun displayConsentResult(consents: Pair<ConsentStatus, ConsentStatus>?) {
        val services = mutableListOf<String?>()
        if (consents?.first == ConsentStatus.GRANTED) {
            services.add(view?.getString(com.ibm.health.ega.ui.R.string.ega_immunization_service_title))
        }
        if (consents?.second == ConsentStatus.GRANTED) {
            services.add(view?.getString(com.ibm.health.ega.ui.R.string.ega_procedure_service_title))
        }
        if (services.isEmpty()) {
            showDeleteProfileDialog()
        } else {
            showDeleteServicesDialog(services.filterNotNull())
        }
    }

    /**
     * ChronoUnit.YEARS counts only complete years. For example, someone whose 30th birthday is
     * tomorrow gets 29. The current date comes from the system clock's default zone.
     */
    private fun calculateAge(birthDate: LocalDate): Int {
        val today = LocalDate.now()
        return ChronoUnit.YEARS.between(birthDate, today).toInt()
    }

    companion object
}
