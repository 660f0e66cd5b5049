/*
 * Feeds item updates from five other feature interactors into the timeline store. One stream per
 * model type is built at construction from that type's interactor. Each distinct update is
 * converted into a timeline item, then saved or deleted through the timeline interactor according
 * to its server flag. The Completable from updateTimelineItemsFromOtherSources merges the five
 * streams and drops their items, so only completion or an error reaches the caller.
 */
package com.ibm.ega.android.timeline.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.EgaUpdateTimelineUseCase
import com.ibm.ega.android.timeline.interactor.PaginatingTimelineInteractor
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import kotlin.reflect.KClass

class UpdateTimelineUseCase(
    private val timelineInteractor: PaginatingTimelineInteractor,
    interactors: Map<KClass<*>, Interactor<in String, *, EgaError>>,
    converters: Map<KClass<*>, ModelConverter<*, out TimelineItem>>
) : EgaUpdateTimelineUseCase {

    /**
     * These fields are built in the constructor, so a missing interactor for any of the five types
     * throws there rather than on subscription.
     */
    private val documentUpdates: Observable<TimelineItem> =
        createObservable<Document>(interactors, converters)

    private val appointmentUpdates: Observable<TimelineItem> =
        createObservable<Appointment>(interactors, converters)

    private val immunizationUpdates: Observable<TimelineItem> =
        createObservable<Immunization>(interactors, converters)

    private val medicationUpdates: Observable<TimelineItem> =
        createObservable<MedicationItem>(interactors, converters)

    private val kvConnectUpdates: Observable<TimelineItem> =
        createObservable<KvConnectWrapperResource>(interactors, converters)

    override fun updateTimelineItemsFromOtherSources(): Completable {
        // merge completes only after all five sources complete, and the first error from any of
        // them ends the whole Completable.
        return Observable.merge(
            listOf(
                documentUpdates,
                appointmentUpdates,
                immunizationUpdates,
                medicationUpdates,
                kvConnectUpdates
            )
        ).ignoreElements()
    }

    internal fun applyItem(item: TimelineItem): Observable<TimelineItem> {
        return Observable.just(item)
            .flatMapMaybe {
                // Synched is checked before deleted. A synched item is saved and a deleted one is
                // removed, while an item with neither flag gets an empty Maybe and emits nothing.
                if (it.serverFlag.isSynched()) {
                    timelineInteractor.save(it).toMaybe()
                } else if (it.serverFlag.isDeleted()) {
                    timelineInteractor.delete(it).toMaybe()
                } else {
                    Maybe.empty()
                }
            }
            .fold()
    }

    // Streams the updated items of the interactor registered for K, converted to timeline items
    private inline fun <reified K : Any> createObservable(
        interactors: Map<KClass<*>, Interactor<in String, *, EgaError>>,
        converters: Map<KClass<*>, ModelConverter<*, out TimelineItem>>
    ): Observable<TimelineItem> {
        val interactor = interactors[K::class] ?: throw UnsupportedOperationException("Interactor not available")
        // distinctUntilChanged skips an update only when it equals the one just before it, so
        // equal updates with another update between them still pass.
        return interactor.updatedItems().distinctUntilChanged().flatMap { item ->
            @Suppress("UNCHECKED_CAST")
            val converter = converters[K::class] as? ModelConverter<Any?, TimelineItem>
                ?: throw UnsupportedOperationException("Converter not available")
            // The converter is looked up per item inside flatMap, so a missing converter is not
            // seen at construction. Its exception arrives as an error of this stream on the first
            // update.
            applyItem(converter.to(item))
        }
    }
}
