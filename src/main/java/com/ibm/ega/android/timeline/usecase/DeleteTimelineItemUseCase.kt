/*
 * Deletes a timeline item in two stages: first the underlying typed model is deleted, then the
 * item is deleted from the timeline itself. The first stage picks a branch by the item's timeline
 * type, converts the item into that model, deletes it with the matching interactor, and converts
 * the result back. Converters and interactors come from maps keyed by the model's KClass.
 * Immunization and appointment deletions also refresh their notifications before the timeline
 * deletion starts.
 */
package com.ibm.ega.android.timeline.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * Each model type handled in deleteItemByType needs an entry in both the interactors and
 * converters maps for its KClass; a missing entry makes that deletion fail with
 * UnsupportedOperationException.
 */
class DeleteTimelineItemUseCase(
        timelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
        interactors: Map<KClass<*>, Interactor<String, *, EgaError>>,
        converters: Map<KClass<*>, ModelConverter<*, out TimelineItem>>,
        private val immunizationNotifications: EgaImmunizationNotificationUseCase,
        private val checkupNotifications: EgaCheckupNotificationUseCase
) : EgaDeleteTimelineItemUseCase {

    private val timelineInteractor = timelineInteractor
    private val interactors = interactors
    private val converters = converters

    /**
     * The timeline deletion is subscribed only after the typed deletion emits, so an empty result
     * from an unsupported type skips it and an error stops it. The lambda ignores the emitted
     * value and passes the original item on.
     */
    override fun delete(item: TimelineItem): Maybe<TimelineItem> =
            deleteItemByType(item)
                    .flatMap { deleteItem ->
                        timelineInteractor
                                .delete(item)
                                .toMaybe()
                    }
                    .fold()

    private fun deleteItemByType(item: TimelineItem): Maybe<TimelineItem> {
        // Starting from Maybe.just defers the type dispatch until subscription, so exceptions
        // thrown while building or running the chain reach the subscriber as errors.
        return Maybe.just(item)
                .flatMap { item ->
                    val single = when (item.type) {
                        is TimelineType.Immunization -> {
                            // The notification refresh runs only after the model has been deleted
                            // and removed, and it receives the item converted back from the
                            // interactor's result.
                            Single.just(item)
                                    .flatMap(deleteItem<Immunization>())
                                    .flatMap { item -> notifyImmunizationUpdate(item) }
                        }
                        is TimelineType.Appointment -> {
                            Single.just(item)
                                    .flatMap(deleteItem<Appointment>())
                                    .flatMap { item -> notifyCheckupUpdate(item) }
                        }
                        is TimelineType.Document -> {
                            Single.just(item)
                                    .flatMap(deleteItem<Document>())
                        }
                        is TimelineType.Medication -> {
                            Single.just(item)
                                    .flatMap(deleteItem<MedicationItem>())
                        }
                        is TimelineType.KvConnectWrapper -> {
                            Single.just(item)
                                    .flatMap(deleteItem<KvConnectWrapperResource>())
                        }
                        else -> null
                    }
                    // Types without a branch produce null here, which becomes an empty Maybe
                    // instead of an error.
                    single?.toMaybe() ?: Maybe.empty<TimelineItem>()
                }
    }

    // Converts the timeline item to its model of type K, deletes and removes it via the
    // interactor registered for K and converts the result back to a timeline item.
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified K : Any> deleteItem(): Function<TimelineItem, SingleSource<out TimelineItem>> =
            object : Function<TimelineItem, SingleSource<out TimelineItem>> {
                override fun apply(item: TimelineItem): SingleSource<out TimelineItem> {
                    // Generic type arguments are erased, so this cast only checks for a
                    // ModelConverter; null here means no converter is registered for K.
                    val converter = converters[K::class] as? ModelConverter<K, TimelineItem>
                            ?: throw UnsupportedOperationException("Converter not available")
                    // fromCallable turns an exception from the conversion into an error of the
                    // Single instead of a throw during assembly.
                    return Single.fromCallable { converter.from(item) }
                            .flatMap { subModel ->
                                val interactor = interactors[K::class] as? Interactor<String, K, EgaError>
                                        ?: throw UnsupportedOperationException("Interactor not available")
                                // remove runs only after delete succeeds, and it gets the model
                                // that delete emitted, not the converted input.
                                interactor.delete(subModel).flatMap { sModel -> interactor.remove(sModel) }
                            }.map { subModelResult -> converter.to(subModelResult) }
                }
            }

    /**
     * Emits the same item once the notification update completes; a failed update fails the whole
     * deletion before the timeline step.
     */
    private fun notifyImmunizationUpdate(item: TimelineItem): Single<TimelineItem> =
            immunizationNotifications.updateImmunizationNotifications().toSingleDefault(item)


    /**
     * Works like notifyImmunizationUpdate, but for the checkup notifications that follow an
     * appointment deletion.
     */
    private fun notifyCheckupUpdate(item: TimelineItem): Single<TimelineItem> =
            checkupNotifications.updateCheckupNotifications().toSingleDefault(item)

}
