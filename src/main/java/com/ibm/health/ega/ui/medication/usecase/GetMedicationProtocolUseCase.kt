/*
 * Builds the medication protocol for one composition by loading the displayed medication plan,
 * that composition's tracking records and the first emitted reminder timings together. It then
 * expands each tracking record into one dated section per daytime that has active medications. The
 * reminder timings are kept in a field, so the per-daytime step must run only after
 * buildProtocolSections has stored them. Sections come back newest first.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import com.ibm.ega.android.medication.models.medication.item.CompositionTrackingEntry
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ui.util.toZoneDateTime

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class GetMedicationProtocolUseCase(
    private val medicationPlanUseCase: EgaGetMedicationPlanForDisplayUseCase,
    private val medicationReminderWatchTimingUseCase: MedicationReminderWatchTimingUseCase,
    private val compositionTrackingInteractor: CompositionTrackingInteractor,
    private val activeMedicationMapper: ActiveMedicationMapper
) {
    /**
     * Set on each build from the loaded timings, and read by addProtocolEntries for the planned
     * time when an entry has no custom timestamp.
     */
    private var medicationTimings: MedicationTimings? = null

    /**
     * All three sources must succeed, and the reminder stream contributes only its first element,
     * so the Single fails if that stream completes without emitting. The zips nest the results as
     * ((plan, trackings), timings).
     */
    fun loadProtocolEntries(compositionId: String): Single<List<ProtocolSection>> {
        return medicationPlanUseCase
            .getMedicationPlanForDisplay()
            .zipWith(compositionTrackingInteractor.get(compositionId, null))
            .zipWith(medicationReminderWatchTimingUseCase.execute(false).firstElement().toSingle())
            .map { buildProtocolSections(it) }
    }

    private fun buildProtocolSections(pair: Pair<Pair<MedicationPlan, List<CompositionTracking>>, MedicationTimings>): List<ProtocolSection> {
        val protocolSections = mutableListOf<ProtocolSection>()

        val activeMedications = activeMedicationMapper.mapForMedicationProtocol(pair.first.first)
        val compositionTrackingList = pair.first.second
        // This is stored before the loop below because addProtocolEntries reads it with a non-null
        // assertion.
        medicationTimings = pair.second

        compositionTrackingList.forEach { compTracking ->
            val compTrackingEntries = compTracking.compositionTrackingEntries
            // MISC is skipped, and only the first entry per daytime counts. A daytime with no
            // entry still gets a section, with null status.
            MedicationDaytime.values().asSequence().minus(MedicationDaytime.MISC)
                .forEach { daytime ->
                    val entry = compTrackingEntries.firstOrNull { it.daytime == daytime }
                    addProtocolEntries(activeMedications, daytime, protocolSections, compTracking, entry)
                }
        }

        // newest sections first
        return protocolSections.sortedByDescending { it.date }
    }

    private fun addProtocolEntries(
        activeMedications: List<ActiveMedicationItem>,
        medicationDayTime: MedicationDaytime,
        protocolSections: MutableList<ProtocolSection>,
        compTracking: CompositionTracking,
        entry: CompositionTrackingEntry?
    ) {
        // For example, two tracking records and active medications at three daytimes yield six
        // sections. Daytimes without medications add nothing, even when the record has an entry
        // for them.
        if (activeMedications.any { it.medicationDaytime == medicationDayTime }) {
            // Every medication of this daytime shares the entry's checked status, and the title
            // falls back to altTitle and then to an empty string.
            val protocolEntries =
                activeMedications.filter { it.medicationDaytime == medicationDayTime }
                    .map { medication ->
                        ProtocolEntry(
                            title = medication.title ?: medication.altTitle ?: "",
                            amountDescription = medication.displayDosage ?: "",
                            status = entry?.checked
                        )
                    }
            // a custom timestamp wins over the planned time of the daytime
            entry?.customTimeStamp
                ?.let { customTimeStamp ->
                    protocolSections.add(
                        ProtocolSection(
                            LocalDateTime.parse(customTimeStamp, DateTimeFormatter.ISO_DATE_TIME)
                                .toZoneDateTime(),
                            protocolEntries
                        )
                    )
                } ?: run {
                // Without a custom timestamp, the section date joins the record's effective date
                // with this daytime's planned time from the stored timings.
                protocolSections.add(
                    ProtocolSection(
                        LocalDateTime.of(
                            compTracking.effectiveDate.toLocalDate(),
                            medicationTimings!!.getTime(medicationDayTime)
                        ).toZoneDateTime(),
                        protocolEntries
                    )
                )
            }
        }
    }
}
