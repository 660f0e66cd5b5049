/*
 * Builds checkup reminder notifications from the examinations recommended for a user profile and
 * hands them to the notification interactor. One reactive chain in updateCheckupNotifications does
 * the work. It checks procedure consent and picks the first profile with birth date and gender. It
 * then looks up that profile's examination-group status, keeps the usable recommendations and maps
 * each one to a CHECKUP NotificationItem. The class holds only its four collaborators and no state
 * of its own.
 */
package com.ibm.ega.notification.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.notification.EgaNotificationInteractor
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.contained.ContainedCheckupStatus

import io.reactivex.Completable

import org.threeten.bp.ZoneId

class CheckupNotificationUseCase(
    private val checkupExaminationGroupStatusUseCase: EgaCheckupExaminationGroupStatusUseCase,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val notificationInteractor: EgaNotificationInteractor,
    private val procedureConsentInteractor: EgaProcedureConsentInteractor
) : EgaCheckupNotificationUseCase {
    /**
     * Completes without calling update when consent is not GRANTED or no profile has both fields,
     * because each filter then empties the Maybe and flatMapCompletable on an empty Maybe just
     * completes.
     */
    override fun updateCheckupNotifications(): Completable {
        return procedureConsentInteractor.getConsent()
            .filter { it == ConsentStatus.GRANTED }
            .flatMap { userProfileInteractor.list().toMaybe() }
            .map { it.sequence().filter { userProfile -> userProfile.birthDate != null && userProfile.gender != null } } // only take users where birth date and gender is known
            .filter { it.isNotEmpty() }
            .map { it.first() }
            .flatMap {
                // The earlier filter ensures both fields are set, so these throws are not reached;
                // the elvis is needed because the properties cannot be smart-cast inside the
                // lambda.
                checkupExaminationGroupStatusUseCase.list(
                    ActivityDefinitionFilter(
                        birthday = it.birthDate ?: throw IllegalStateException(),
                        gender = it.gender ?: throw IllegalStateException()
                    )
                ).toMaybe()
            }
            .map { status ->
                status.recommendedExaminations.filter {
                    // Keeps a recommendation only if its status is known, a coding carries a code
                    // and a due date exists; the error calls below rely on this, and the result
                    // may be empty.
                    it.status != ActivityDefinitionStatus.UNKNOWN && it.activityDefinition.code?.coding?.any { coding -> coding.code != null } == true && it.dueDate != null
                }
            }
            .map { status ->
                status.map {
                    // Each reminder is set to 09:00 on the due date in the device's default zone,
                    // used as date, contained due date and meta.lastUpdate. Null codes still join
                    // as "null", so codes A and null hash "A, null".
                    val localTime = it.dueDate?.atTime(9, 0)?.atZone(ZoneId.systemDefault())
                        ?: error("The activityDefinition due date should not be null.")
                    // Create a unique notification id based on the hashcode of the concatenated coding codes
                    val notificationId =
                        it.activityDefinition.code?.coding?.map { coding ->
                            coding.code
                        }?.joinToString()?.hashCode()
                            ?: error("The activityDefinition codes should not be null.")

                    // The id and pushId share one hash. For codes "A" and "B" it
                    // is "A, B".hashCode(), so the order of the codings changes the id.
                    NotificationItem(
                        identifier = notificationId.toString(),
                        date = localTime,
                        type = NotificationType.CHECKUP,
                        contained = ContainedCheckupStatus(
                            activityDefinitionStatus = it.status,
                            activityDefinitionCode = it.activityDefinition.code,
                            dueDate = localTime
                        ),
                        isRead = false,
                        meta = it.examinations.firstOrNull()?.meta?.copy(lastUpdate = localTime),
                        reference = it.activityDefinition.code?.coding?.firstOrNull()?.code,
                        pushId = notificationId
                    )
                }
            }
            .flatMapCompletable {
                // Gets the whole list for CHECKUP and is called even when every recommendation was
                // filtered out, so the list can be empty.
                notificationInteractor.update(it, NotificationType.CHECKUP)
            }
    }

    companion object
}
