package com.ibm.health.ega.ui.notification.usecase

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import io.reactivex.Single

/**
 * [NotificationServiceActivatedUseCase] checks whether there is at least one notification service
 * activated. If one is activated, the UI will open OS level settings to switch notifications on
 * or off. If all services are deactivated, a simple UI will be shown, that there are currently
 * no services active.
 *
 * @param immunizationConsentInteractor interacts with the consent of immunization records
 * @param procedureConsentInteractor interacts with consent of procedures such as checkups
 */
class NotificationServiceActivatedUseCase(
    private val immunizationConsentInteractor: EgaImmunizationConsentInteractor,
    private val procedureConsentInteractor: EgaProcedureConsentInteractor
) {
    /**
     * Checks whether at least one notification service has been activated for the end user.
     * @return A [Single] which emits true, if one service is activated, otherwise false.
     */
    fun isAtLeastOneServiceActivated(): Single<Boolean> {
        // Immunization consent is checked first. Procedure consent is only fetched when
        // immunization is not granted. An error from either interactor ends the Single with that
        // error.
        return immunizationConsentInteractor.getConsent().flatMap { immunizationConsent ->
            mapConsentStatus(immunizationConsent)
        }
    }

    /**
     * Maps the [ConsentStatus] either to true or to the consent status of the procedure service.
     * @param immunizationConsent consent status of the immunization service
     * @return a [Single] which emits true, or true or false for the procedure ( checkup ) service
     */
    private fun mapConsentStatus(immunizationConsent: ConsentStatus): Single<Boolean> {
        // Any status other than GRANTED falls through to the procedure check, not only an explicit
        // refusal.
        return if (immunizationConsent == ConsentStatus.GRANTED) {
            Single.just(true)
        } else {
            // The result is false only when neither the immunization nor the procedure consent is
            // GRANTED.
            procedureConsentInteractor.getConsent().map { status -> status.isGranted() }
        }
    }

    /**
     * Returns true, if the status is [ConsentStatus.GRANTED], otherwise false.
     * @return the boolean result
     */
    private fun ConsentStatus.isGranted(): Boolean = this == ConsentStatus.GRANTED
}
