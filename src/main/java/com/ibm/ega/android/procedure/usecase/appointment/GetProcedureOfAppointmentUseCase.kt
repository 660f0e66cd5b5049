package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.error.AppointmentProcedureException
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import javax.inject.Inject

/**
 * Use case to get a [Procedure] of an [Appointment].
 */
class GetProcedureOfAppointmentUseCase @Inject constructor(
    private val procedureGetable: Gettable<in String, Procedure>,
    private val appointmentInteractor: EgaAppointmentInteractor
) : EgaGetProcedureOfAppointmentUseCase {

    /** Fetches the procedure referenced by the provided [Appointment.identifier].
     * Requires that the [Appointment] contains the corresponding [Procedure] ID as the reference in [Appointment.indication]
     *
     * @return [AppointmentProcedure] in a [Single] otherwise an [AppointmentProcedureException] will occur
     */
    override fun get(usingAppointmentId: String): Single<AppointmentProcedure> {
        // A missing appointment fails with AppointmentNotFoundException. A missing procedure fails
        // later with ProcedureNotFoundException, so callers can tell which lookup failed.
        return appointmentInteractor
            .get(usingAppointmentId)
            .toSingleOrError(AppointmentProcedureException.AppointmentNotFoundException(usingAppointmentId))
            .flatMap(fetchProcedureForAppointment)
    }


    /**
     * Uses an appointment to get the corresponding procedure.
     *
     * @return Single with mapped [AppointmentProcedure]
     */
    private val fetchProcedureForAppointment: (Appointment) -> Single<AppointmentProcedure> =
        { appointment ->
            findProcedureReference(appointment)
                .flatMap(fetchProcedure)
                .map(toAppointmentProcedure(appointment))
        }

    /**
     * Fetches the procedure referenced by the provided procedure id else will throw an [ProcedureNotFoundException].
     */
    private val fetchProcedure: (String) -> Single<Procedure> =
        {
            procedureGetable.get(it)
                .toSingleOrError(AppointmentProcedureException.ProcedureNotFoundException(it))
        }

    /**
     * Wraps the [Procedure] with the [Appointment]
     */
    private fun toAppointmentProcedure(appointment: Appointment): (Procedure) -> AppointmentProcedure {
        return { AppointmentProcedure(appointment, it) }
    }

    /**
     * Checks for a procedure reference in the indication fields of the appointment
     * will throw an [NoProcedureReferenceInAppointmentException] if not found.
     *
     * @return the id of the procedure referenced by the Appointment Indication Field
     */
    private fun findProcedureReference(ofAppointment: Appointment): Single<String> {
        // Indications with a null or empty reference are skipped. If none remain, filter leaves
        // the Maybe empty and NoProcedureReferenceInAppointmentException is raised. Only the first
        // usable reference is fetched, and the rest are ignored.
        return Single.just(ofAppointment.indication)
            .map(toProcedureIds(ofAppointment))
            .filter(isNonEmpty)
            .map(firstReference)
            .toSingleOrError(AppointmentProcedureException.NoProcedureReferenceInAppointmentException(ofAppointment.identifier))
    }

    /**
     * Checks if list of procedure ids is not empty
     */
    private val isNonEmpty: (List<String>) -> Boolean
        get() = { it.isNotEmpty() }

    /**
     * Extracts the id of the indications reference field
     */
    private fun procedureIdFromReference(reference: Reference, ofAppointment: String): String {
        // The id is the last path segment of the reference URL, so a path ending in
        // "Procedure/abc" gives "abc". A reference that is not an http or https URL parses to null
        // and throws. A trailing slash yields an empty last segment.
        return reference.reference?.toHttpUrlOrNull()?.pathSegments?.last()
            ?: throw AppointmentProcedureException.NoProcedureReferenceInAppointmentException(ofAppointment)
    }

    /**
     * Maps the list of references to a list of procedure ids
     */
    private fun toProcedureIds(appointment: Appointment): ((List<Reference>) -> List<String>) {
        // Only the first non-empty reference is parsed; later references are not read.
        return { references ->
            references
                .filter { !it.reference.isNullOrEmpty() }
                .take(1)
                .map { procedureIdFromReference(it, appointment.identifier) }
        }
    }

    /**
     * Gets the first procedure id in the list
     */
    private val firstReference: (List<String>) -> String
        get() = { it.first() }
}
