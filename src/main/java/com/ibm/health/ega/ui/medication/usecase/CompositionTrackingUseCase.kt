/*
 * Works out, for today, which daytimes the user still has to confirm for up to two compositions
 * (the medication plan and the self-added one), and records those confirmations.
 * getDaytimesToConfirm loads today's trackings and, through createActiveTracking, fills
 * trackingCache with either the first fetched tracking or a newly created one.
 * onMedicationTrackingStatusChange reads only that cache, so it acts only on compositions loaded
 * by an earlier getDaytimesToConfirm call. A status change replaces the entry for the same
 * daytime, posts or puts the tracking, and caches the returned result. deleteAll passes each
 * composition in the fetched wrapper to the tracking interactor's delete.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.PeriodUnit
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import com.ibm.ega.android.medication.models.medication.item.CompositionTrackingEntry
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import com.ibm.health.ega.ui.medication.model.ActiveCompositionTracking
import com.ibm.health.ega.ui.medication.model.ActiveMedicationBundle
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ui.util.toLocalDate
import io.reactivex.Completable
import io.reactivex.Single
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class CompositionTrackingUseCase(
    fqdn: String,
    private val wrapperInteractor: Interactor<String, CompositionWrapper, EgaError>,
    private val trackingInteractor: CompositionTrackingInteractor
) {

    private val baseUrl = "https://$fqdn/api/medications/plans/compositions/"
    /**
     * Keyed by composition id; written by createActiveTracking and after every successful post or
     * put, and read by onMedicationTrackingStatusChange, which silently skips ids missing here.
     */
    private val trackingCache = mutableMapOf<String, CompositionTracking>()

    fun getDaytimesToConfirm(
        timings: MedicationTimings?,
        bundle: ActiveMedicationBundle
    ): Single<List<ActiveCompositionTracking>> {
        // Taken once so both composition requests ask for the same day.
        val date = LocalDate.now()
        // listOfNotNull drops a composition whose id is null, so the list holds zero, one or two
        // Singles.
        return listOfNotNull(
            bundle.medicationPlanId?.let { medicationPlanId ->
                trackingInteractor.get(
                    compositionId = medicationPlanId,
                    date = date
                ).map { tracking ->
                    buildMedicationPlanTracking(
                        timings,
                        medicationPlanId,
                        bundle,
                        tracking
                    )
                }
            },
            bundle.selfAddedCompositionId?.let { selfAddedCompositionId ->
                trackingInteractor.get(
                    compositionId = selfAddedCompositionId,
                    date = date
                ).map { tracking ->
                    buildSelfAddedTracking(
                        timings, selfAddedCompositionId, bundle, tracking
                    )
                }
            }
        ).run {
            // Zero sources give an empty list without any request; two are zipped, which waits for
            // both and fails if either fails; filterIsInstance casts the zip's untyped array back.
            when (count()) {
                0 -> Single.just(emptyList())
                1 -> first().map { listOf(it) }
                else -> Single.zip(this) { trackingsAsArray ->
                    trackingsAsArray.toList().filterIsInstance<ActiveCompositionTracking>()
                }
            }
        }
    }

    /**
     * Each map entry pairs a composition id with the daytime to mark; status is stored as that
     * entry's checked flag.
     */
    fun onMedicationTrackingStatusChange(
        medicationTimings: MedicationTimings?,
        trackingMap: Map<String, MedicationDaytime>,
        status: Boolean
    ): Completable {
        // mapNotNull drops compositions that have no cached tracking.
        return trackingMap.mapNotNull { (compositionId, daytime) ->
            // get current tracking for observed composition
            trackingCache[compositionId]?.let { tracking ->
                // execute modification
                val entrySet = mutableListOf<CompositionTrackingEntry>().apply {
                    // Entries are copied into a new list, so the cached tracking keeps its old
                    // list until a successful request replaces it.
                    addAll(tracking.compositionTrackingEntries)

                    // The timestamp joins the tracking's effective date with the time configured
                    // for the daytime, e.g. a configured 08:00 gives that date at 08:00 in
                    // ISO_DATE_TIME form; with no timings or no time for the daytime, this
                    // composition yields an error Completable instead.
                    val trackingEntry = CompositionTrackingEntry(
                        daytime = daytime,
                        checked = status,
                        customTimeStamp = LocalDateTime.of(
                            tracking.effectiveDate.toLocalDate(),
                            medicationTimings?.getTime(daytime)
                                ?: return@let Completable.error(IllegalStateException("No time configured for $daytime"))
                        ).format(DateTimeFormatter.ISO_DATE_TIME)
                    )

                    // Matching by daytime name drops the first earlier entry for that daytime, so
                    // re-confirming overwrites rather than duplicates it.
                    find { it.daytime?.name == trackingEntry.daytime?.name }?.apply {
                        remove(this)
                    }

                    add(trackingEntry)
                }

                val updatedTracking = tracking.copy(compositionTrackingEntries = entrySet)

                // A tracking with id "NONE" is posted, any other id is put; both store the
                // server's returned tracking, so the next change for this composition uses the
                // returned object.
                when (tracking.id) {
                    "NONE" -> { // if tracking was freshly initialized
                        trackingInteractor.post(updatedTracking)
                            .doOnSuccess { newPosted ->
                                putCachedTracking(compositionId, newPosted)
                            }
                            .ignoreElement()
                    }
                    else -> {
                        trackingInteractor.put(updatedTracking)
                            .doOnSuccess { updated ->
                                cacheTracking(compositionId, updated)
                            }
                            .ignoreElement()
                    }
                }
            }
        }.run {
            // One Completable is returned as is; several are merged, so they run together and the
            // result fails on the first error.
            when (count()) {
                0 -> Completable.complete()
                1 -> first()
                else -> Completable.merge(this)
            }
        }
    }

    fun deleteAll() =
        wrapperInteractor.get("").flatMapCompletable { wrapper ->
            deleteCompositions(wrapper)
        }

    /**
     * Compositions missing from the wrapper are skipped; with none present the result completes at
     * once.
     */
    private fun deleteCompositions(wrapper: CompositionWrapper) =
        listOfNotNull(
            wrapper.medicationPlanComposition,
            wrapper.selfAddedMedicationComposition
        ).map { composition ->
            trackingInteractor.delete(composition)
        }.run {
            when (count()) {
                0 -> Completable.complete()
                1 -> first()
                else -> Completable.merge(this)
            }
        }

    /**
     * Uses only self-added items and leaves out MISC items.
     */
    private fun buildSelfAddedTracking(
        timings: MedicationTimings?,
        selfAddedCompositionId: String,
        bundle: ActiveMedicationBundle,
        tracking: List<CompositionTracking>
    ) = createActiveTracking(
        timings,
        tracking,
        selfAddedCompositionId,
        bundle.medicationPlanSubject,
        bundle.activeMedicationItems?.filter { activeMedItem ->
            activeMedItem.isSelfAdded && activeMedItem.medicationDaytime != MedicationDaytime.MISC
        } ?: emptyList()
    )

    /**
     * Uses only items that are not self-added and leaves out MISC items.
     */
    private fun buildMedicationPlanTracking(
        timings: MedicationTimings?,
        medicationPlanId: String,
        bundle: ActiveMedicationBundle,
        tracking: List<CompositionTracking>
    ) = createActiveTracking(
        timings,
        tracking,
        medicationPlanId,
        bundle.medicationPlanSubject,
        bundle.activeMedicationItems?.filter { activeMedItem ->
            activeMedItem.isSelfAdded.not() && activeMedItem.medicationDaytime != MedicationDaytime.MISC
        } ?: emptyList()
    )

    /**
     * Besides building the result, this writes the composition's tracking into trackingCache,
     * which status changes depend on.
     */
    private fun createActiveTracking(
        timings: MedicationTimings?,
        tracking: List<CompositionTracking>,
        compositionId: String,
        subject: String?,
        activeMedicationItems: List<ActiveMedicationItem>
    ): ActiveCompositionTracking {
        val today = LocalDate.now()

        // calculate which of the daytimes is over - ie. should be rendered
        val daytimesDone = MedicationDaytime.values().filter { daytime ->
            activeMedicationItems.any { it.medicationDaytime == daytime } && timings?.getTime(daytime)
                ?.run { isBefore(LocalTime.now()) } ?: true
        }.let { daytimeList ->
            // calculate needed - remove ones already confirmed
            when {
                // With no tracking returned, a new one for today is cached and every due daytime
                // stays open.
                tracking.isEmpty() -> {
                    // this block is evaluated if there is no open tracking object available - initialize empty tracking
                    trackingCache[compositionId] =
                        CompositionTracking.create(today, Reference("$baseUrl$compositionId", subject))
                    daytimeList
                }
                else -> {
                    // Only the first tracking is used; a daytime is dropped once any entry for it
                    // has a non-null checked, so a confirmed or a declined daytime is no longer
                    // offered.
                    trackingCache[compositionId] = tracking.first()
                    daytimeList.filter { daytime ->
                        tracking.first().compositionTrackingEntries.none {
                            daytime == it.daytime && it.checked != null
                        }
                    }
                }
            }
        }

        // Only items due today count, and a due daytime is kept only if one of those items uses
        // it.
        return activeMedicationItems.filter { it.isItemActive() }.let { activeItems ->
            ActiveCompositionTracking(
                compositionId = compositionId,
                daytimesToConfirm = ArrayList(daytimesDone.filter { daytime ->
                    activeItems.any { it.medicationDaytime == daytime }
                }.toMutableList().apply {
                    // if all MISC items are just hints, MISC is not offered for confirmation
                    if (activeItems.none { it.medicationDaytime == MedicationDaytime.MISC && it.isJustHint == false }) {
                        remove(MedicationDaytime.MISC)
                    }
                }),
                itemsToConfirm = ArrayList(activeItems)
            )
        }
    }

    /**
     * Checks if the item is due today, based on its effective period and its dosage repeat interval.
     */
    private fun ActiveMedicationItem.isItemActive(): Boolean {
        // Midnight of today, so the end and reference dates are compared by day.
        val today = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)

        return when {
            // An item with no start date is always treated as active.
            this.effectivePeriod?.start == null -> true
            // An end date before today makes the item inactive; on the end day itself it is still
            // checked by interval.
            this.effectivePeriod?.end?.truncatedTo(ChronoUnit.DAYS)?.let { today.isAfter(it) } == true -> false
            else -> {
                var refDate = this.effectivePeriod?.start
                val repeat = this.dosage?.timing?.repeat
                // A missing period or period unit makes the item inactive.
                val period = repeat?.period?.toLong() ?: return false
                val interval = repeat?.periodUnit ?: return false
                // while (CASE_SINCE_START_DATE is BEFORE today)
                while (refDate?.isBefore(today) == true) {
                    refDate = refDate?.run {
                        when (interval) {
                            PeriodUnit.DAY -> plusDays(period)
                            PeriodUnit.WEEK -> plusWeeks(period)
                            PeriodUnit.MONTH -> plusMonths(period)
                            else -> return false // unknown interval: the item is not active
                        }
                    }
                }
                // when it isn't BEFORE but TODAY it has to be active
                refDate?.truncatedTo(ChronoUnit.DAYS) == today
            }
        }
    }

    /**
     * Same write as putCachedTracking; this one is used after a put, the other after a post.
     */
    private fun cacheTracking(compositionId: String, newCompositionTracking: CompositionTracking) {
        trackingCache[compositionId] = newCompositionTracking
    }

    private fun putCachedTracking(refId: String, tracking: CompositionTracking) {
        trackingCache[refId] = tracking
    }

}
