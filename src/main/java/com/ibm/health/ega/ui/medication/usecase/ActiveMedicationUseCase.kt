/*
 * Manages the user's active medication, stored as a composition wrapper that points to a
 * medication-plan composition and a self-added-medication composition. Adding or removing a
 * self-added medication reads the wrapper, removes the current self-added composition, uploads a
 * changed copy, and points the wrapper at the new identifier. After that, reminder notifications
 * are refreshed if reminders are active. Reading merges items from both compositions into one
 * bundle, migrating to a wrapper when none is found. Every wrapper lookup uses the empty-string
 * key.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.medication.converter.createWithSelfAddedMedication
import com.ibm.ega.android.medication.converter.selfAddedMedicationIds
import com.ibm.ega.android.medication.converter.withSelfAddedMedicationAdded
import com.ibm.ega.android.medication.converter.withSelfAddedMedicationRemoved
import com.ibm.ega.android.medication.models.medication.selfAddedMedicationId
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.medicationplanxml.usecase.EgaMigrateToCompositionWrapperUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaUploadCompositionWrapperUseCase
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.model.ActiveMedicationBundle
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ui.util.takeIfNotBlank
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.awaitSingleOrNull
import org.threeten.bp.LocalTime

/**
 * Keeps no state beyond its collaborators. Each operation fetches the wrapper and compositions
 * again through the interactors, so results follow whatever those interactors currently return or
 * cache.
 */
class ActiveMedicationUseCase(
    private val uploadCompositionWrapperUseCase: EgaUploadCompositionWrapperUseCase,
    private val removeMedicationPlanUseCase: EgaRemoveMedicationPlanUseCase,
    private val migrateToCompositionWrapperUseCase: EgaMigrateToCompositionWrapperUseCase,
    private val compositionWrapperInteractor: Interactor<String, CompositionWrapper, EgaError>,
    private val compositionInteractor: Interactor<String, Composition, EgaError>,
    private val egaMedicationForMedicationPlanInteractor: Interactor<String, MedicationForMedicationPlan, EgaError>,
    private val getMedicationUseCase: GetMedicationUseCase,
    private val medicationReminderWatchStatusUseCase: MedicationReminderWatchStatusUseCase,
    private val medicationReminderWatchTimingUseCase: MedicationReminderWatchTimingUseCase,
    private val medicationReminderNotificationUseCase: EgaMedicationReminderNotificationUseCase,
    private val activeMedicationMapper: ActiveMedicationMapper
) {

    /**
     * Appends one medication to the self-added composition, creating that composition when the
     * wrapper has none or its lookup comes back empty.
     */
    suspend fun addToComposition(
        medicationId: String,
        period: Period?,
        dosage: List<Dosage>
    ) {
        // placeholder wrapper used when none exists yet
        val wrapper = compositionWrapperInteractor.get("").awaitSingleOrNull() ?: (
            CompositionWrapper(
                "NONE",
                "NONE",
                medicationPlanComposition = null,
                selfAddedMedicationComposition = null,
                revision = null,
                insuredAt = null
            )
        )
        // Drops dosages whose quantity is missing or zero. For example, quantities null, 0.0 and
        // 1.5 leave only the 1.5 dosage.
        val filteredDosageInstructions =
            dosage.filter { (it.doseQuantity?.value ?: 0.0) != 0.0 }
        // Keeps the date of the start but sets its time of day to the current local time. The end
        // is untouched, and a null period stays null.
        val localEffectivePeriod = period?.let { it ->
            it.copy(start = it.start?.with(LocalTime.now()))
        }

        val selfAddedMedicationComposition =
            wrapper.selfAddedMedicationComposition?.let { compositionInteractor.get(it).awaitSingleOrNull() }

        // Both branches replace a missing period with Period(null, null), so the stored statement
        // always has a period object.
        if (selfAddedMedicationComposition == null) {
            val composition =
                Composition.createWithSelfAddedMedication(
                    medicationId,
                    localEffectivePeriod ?: Period(null, null),
                    filteredDosageInstructions
                )
            uploadComposition(composition, wrapper)
        } else {
            // The old self-added composition is removed and awaited first. Only then is the copy
            // with the new medication built and uploaded.
            removeMedicationPlanUseCase.removeComposition(selfAddedMedicationComposition).await()
            val composition = selfAddedMedicationComposition.withSelfAddedMedicationAdded(
                medicationId,
                localEffectivePeriod ?: Period(null, null),
                filteredDosageInstructions
            )
            uploadComposition(composition, wrapper)
        }
    }

    /**
     * The composition cache is cleared only after the wrapper cache has finished clearing. An
     * error in the first stops the second.
     */
    fun clearCache(): Completable {
        return compositionWrapperInteractor.clearCache()
            .andThen(compositionInteractor.clearCache())
    }

    /**
     * If no wrapper is found, the migration use case supplies one. If that also yields nothing, a
     * bundle with all four fields null is returned.
     */
    suspend fun getActiveMedication(): ActiveMedicationBundle {
        return compositionWrapperInteractor.get("")
            .switchIfEmpty(
                migrateToCompositionWrapperUseCase.execute()
            )
            .awaitSingleOrNull()?.let { buildActiveMedicationBundle(it) } ?: ActiveMedicationBundle(
            null,
            null,
            null,
            null
        )
    }

    /**
     * Emits the self-added medication ids. It emits an empty list when there is no wrapper, the
     * wrapper has no self-added id, or that composition is not found, because toSingle turns the
     * empty Maybe into listOf().
     */
    fun getSelfAddedMedicationIds(): Single<List<String>> {
        return compositionWrapperInteractor.get("")
            .flatMap { wrapper ->
                wrapper.selfAddedMedicationComposition?.let { selfAddedMedicationComposition ->
                    compositionInteractor.get(selfAddedMedicationComposition)
                        .map { comp ->
                            comp.selfAddedMedicationIds()
                        }
                } ?: Maybe.empty()
            }
            .toSingle(listOf())
    }

    /**
     * Returns without doing anything when there is no wrapper or no self-added composition to
     * remove from.
     */
    suspend fun removeFromComposition(medicationId: String) {
        val wrapper = compositionWrapperInteractor.get("").awaitSingleOrNull() ?: return
        val selfAddedMedicationComposition =
            wrapper.selfAddedMedicationComposition?.let { compositionInteractor.get(it).awaitSingleOrNull() }
                ?: return

        removeMedicationPlanUseCase.removeComposition(selfAddedMedicationComposition).await()
        val composition =
            selfAddedMedicationComposition.withSelfAddedMedicationRemoved(medicationId)
        // A null result from the removal means no composition is uploaded. The wrapper is instead
        // rewritten with a null self-added id.
        if (composition == null) {
            uploadMedicationPlanWrapper(wrapper)
        } else {
            uploadComposition(composition, wrapper)
        }
    }

    /**
     * Loads both referenced compositions, maps their items and joins them. The plan items come
     * first, followed by the self-added items.
     */
    private suspend fun buildActiveMedicationBundle(wrapper: CompositionWrapper): ActiveMedicationBundle {
        val medicationPlanComposition = wrapper.medicationPlanComposition?.let { compId -> compositionInteractor.get(compId).awaitSingleOrNull() }
        val medicationPlanItems = medicationPlanComposition?.let { comp -> mapCompositionItems(comp) }

        val selfAddedMedicationComposition = wrapper.selfAddedMedicationComposition?.let { compId -> compositionInteractor.get(compId).awaitSingleOrNull() }
        val selfAddedMedicationItems = selfAddedMedicationComposition?.let { comp -> mapSelfAddedItemsForComposition(comp) }
        // Picks self-added statements whose reasonCode text equals the identifier of a plan item.
        // These statements attach extra dosages to existing plan items rather than standing alone.
        val medicationStatements =
            selfAddedMedicationComposition?.contained?.filterIsInstance<MedicationStatement>()?.filter { statement -> medicationPlanItems?.any { item -> item.identifier == statement.reasonCode?.text } == true }
        // A self-added composition that yields no items, hints or linked statements is dropped.
        // The wrapper is re-pointed to the plan alone, and the composition is removed.
        if (selfAddedMedicationComposition != null && selfAddedMedicationItems.isNullOrEmpty() && medicationStatements.isNullOrEmpty()) {
            uploadCompositionWrapperUseCase.uploadToCompositionWrapper(wrapper.medicationPlanComposition, null).await()
            removeMedicationPlanUseCase.removeComposition(selfAddedMedicationComposition).await()
        }
        // Each plan item with linked statements is expanded into one copy per dosage. For example,
        // two statements with 2 and 1 dosages turn item X into 3 copies, each flagged
        // isMedPlanMisc. An item with no linked dosages stays as the single original item.
        return ActiveMedicationBundle(
            medicationPlanComposition?.identifier,
            selfAddedMedicationComposition?.identifier,
            medicationPlanComposition?.subject?.display,
            listOfNotNull(
                medicationPlanItems?.flatMap { item ->
                    medicationStatements?.filter { statement -> item.identifier == statement.reasonCode?.text }
                        ?.flatMap { statement ->
                            statement.dosage.map { dosage ->
                                item.copy(
                                    isSelfAdded = false,
                                    dosage = dosage,
                                    effectivePeriod = statement.effectivePeriod,
                                    hint = dosage.patientInstruction?.takeIfNotBlank()
                                        ?: item.hint,
                                    isMedPlanMisc = true
                                )
                            }
                        }?.takeIfNotEmpty() ?: listOf(item)
                },
                selfAddedMedicationItems
            ).flatten()
        )
    }

    /**
     * Turns each plan statement into one item per dosage, or one undosed item when the dosage list
     * is empty. Items built from the composition's list items are then appended as hints.
     */
    private suspend fun mapCompositionItems(composition: Composition): List<ActiveMedicationItem> {
        val listItems = composition.contained.filterIsInstance<ListItem>()
        val medicationStatements = composition.contained.filterIsInstance<MedicationStatement>()
        val author = composition.author

        // The plan medication is looked up by the last path segment of the reference. For example,
        // "Medication/abc" becomes "abc", while a blank segment or null reference gives null.
        return medicationStatements.flatMap { medicationStatement ->
            val medicationForMedicationPlan = medicationStatement.medicationReference
                .reference?.substringAfterLast("/")?.takeIfNotBlank()?.let { medicationId ->
                egaMedicationForMedicationPlanInteractor.connect(medicationId).awaitFirst()
            }
            if (medicationStatement.dosage.isEmpty()) listOf(
                activeMedicationMapper.mapForMedicationPlan(
                    medicationStatement,
                    listItems
                )
            ) else {
                medicationStatement.dosage.map { dosage ->
                    activeMedicationMapper.mapForMedicationPlan(
                        author,
                        medicationStatement,
                        medicationForMedicationPlan,
                        listItems,
                        dosage
                    )
                }
            }
        } + activeMedicationMapper.mapAsHints(listItems)
    }

    /**
     * Uploads the composition, then points the wrapper at the returned identifier while keeping
     * the existing plan id.
     */
    private suspend fun uploadComposition(
        composition: Composition,
        wrapper: CompositionWrapper
    ) {
        val uploadedComposition = compositionInteractor.upload(composition).await()

        // When the server flag carries an error, its reason is thrown. The wrapper update and
        // reminder refresh therefore run only when no error is flagged.
        if (uploadedComposition.serverFlag.error()?.let { throw it.reason } == null) {
            uploadCompositionWrapperUseCase.uploadToCompositionWrapper(
                wrapper.medicationPlanComposition,
                uploadedComposition.identifier
            ).await()
            // Reminders are refreshed with the locally built composition passed in, not with the
            // object returned by the upload.
            linkSelfAddedComposition(wrapper.medicationPlanComposition, composition)
        }
    }

    /**
     * Detaches the self-added composition by writing the wrapper with a null self-added id.
     * Reminders are then refreshed with no self-added composition.
     */
    private suspend fun uploadMedicationPlanWrapper(
        wrapper: CompositionWrapper
    ) {
        uploadCompositionWrapperUseCase.uploadToCompositionWrapper(
            wrapper.medicationPlanComposition,
            null
        ).await()
        linkSelfAddedComposition(wrapper.medicationPlanComposition, null)
    }

    /**
     * Resolves the plan id to its composition before refreshing reminders. A null id, or a lookup
     * that finds nothing, passes a null plan.
     */
    private suspend fun linkSelfAddedComposition(medicationPlanId: String?, selfAddedMedicationComposition: Composition?) {
        updateReminders(medicationPlanId?.let { compositionInteractor.get(it).awaitSingleOrNull() }, selfAddedMedicationComposition)
    }

    private suspend fun updateReminders(
        medicationPlanComposition: Composition?,
        selfAddedMedicationComposition: Composition?,
    ) {
        // Only the first emitted status is read. When reminders are inactive, notifications are
        // left as they are.
        val activated = medicationReminderWatchStatusUseCase.execute(true).awaitFirst()
        if (activated.active) {
            val medicationReminders = medicationReminderWatchTimingUseCase.execute(true).awaitFirst()
            // The snooze and individual-reminder feature flags are read at the time of each
            // update, so a changed configuration applies on the next add, remove or detach.
            medicationReminderNotificationUseCase.updateMedicationReminderNotifications(
                medicationPlan = medicationPlanComposition,
                selfAddedComposition = selfAddedMedicationComposition,
                medicationTimings = medicationReminders,
                isSnoozable = EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_REMINDERS_SNOOZE),
                isIndividualRemindersEnabled = EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_REMINDERS_INDIVIDUAL)
            ).await()
        }
    }

    /**
     * Maps self-added statements against the full medication list, which is loaded once per call.
     */
    private suspend fun mapSelfAddedItemsForComposition(
        composition: Composition
    ): List<ActiveMedicationItem> {
        val medications = getMedicationUseCase.list().await()

        val listItems = composition.contained.filterIsInstance<ListItem>()
        val medicationStatements = composition.contained.filterIsInstance<MedicationStatement>()

        // A statement whose self-added id matches no loaded medication produces no item. It is
        // dropped from the result rather than shown incomplete.
        return medicationStatements.flatMap { statement ->
            medications.firstOrNull { it.identifier == statement.selfAddedMedicationId() }?.let {
                // With no dosages, a statement yields one item. Otherwise it yields one item per
                // dosage, matching how plan statements are expanded.
                if (statement.dosage.isEmpty()) listOf(
                    activeMedicationMapper.mapSelfAddedItems(
                        it,
                        statement,
                        listItems
                    )
                ) else {
                    statement.dosage.map { dosage ->
                        activeMedicationMapper.mapSelfAddedItems(
                            it,
                            statement,
                            listItems,
                            dosage
                        )
                    }
                }
            } ?: listOf()
        } + activeMedicationMapper.mapAsHints(listItems)
    }

}
