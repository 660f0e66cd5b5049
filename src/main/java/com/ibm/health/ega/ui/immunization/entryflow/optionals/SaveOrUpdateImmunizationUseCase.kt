/*
 * Saves the immunization being edited. It loads the stored entry entity and takes either a newly
 * created and saved immunization or the existing one. It copies the entity's values onto that
 * immunization, uploads it and saves it as a timeline item. Then it writes the returned
 * identifiers back into the entity store and refreshes immunization notifications. Every stage is
 * chained with flatMap, so a failure at any step ends the Single with that error and skips the
 * later steps.
 */
package com.ibm.health.ega.ui.immunization.entryflow.optionals

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import io.reactivex.Maybe
import io.reactivex.Single

class SaveOrUpdateImmunizationUseCase(
    private val immunizationInteractor: EgaImmunizationInteractor,
    egaPaginatingTimelineInteractor: PaginatingInteractor<in String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val entityStore: EntityStore<ImmunizationDataEntity>,
    private val notificationUseCase: EgaImmunizationNotificationUseCase
) {

    private val timelineInteractor = egaPaginatingTimelineInteractor

    fun saveOrUpdate(): Single<ImmunizationDataEntity> {
        return entityStore
            .load()
            .saveFromMaybe()
            .storeImmunization()
            .flatMap(::updateNotifications)
    }

    private fun Single<Immunization>.storeImmunization() = flatMap(::uploadImmunization)

    private fun applyEntityValues(
        entity: ImmunizationDataEntity,
        immunization: Immunization
    ): Immunization {
        // Throwing here when the vaccine code is missing fails the Single. A missing lot number or
        // note becomes an empty string, and a missing date time becomes a null date.
        return immunization.copy(
            vaccineCode = entity.vaccineCode
                ?: throw IllegalStateException("VaccineCode has to be not null"),
            date = entity.dateTime?.toLocalDate(),
            lotNumber = entity.lotNumber ?: "",
            practitioner = entity.practitioner,
            note = entity.note ?: "",
            reasonCode = entity.reasonCode
        )
    }

    /**
     * The upload runs before the timeline save. The immunization emitted by the upload, not the
     * input, is what gets saved to the timeline and written to the store.
     */
    private fun uploadImmunization(immunization: Immunization): Single<ImmunizationDataEntity> {
        //global update
        return immunizationInteractor.upload(immunization).run {
            //save timeline item
            flatMap(::saveTimelineItem)
        }.flatMap(::updateEntityStore)
    }

    private fun updateEntityStore(immunization: Immunization): Single<ImmunizationDataEntity> {
        // Only the two identifiers are replaced, so a later run can take the lookup branch once
        // the identifier is set.
        return entityStore.update {
            it.copy(
                identfier = immunization.identifier,
                localIdentifier = immunization.localIdentifier
            )
        }
    }

    // save the immunization as a timeline item
    private fun saveTimelineItem(immunization: Immunization): Single<Immunization> {
        return timelineInteractor
            .save(immunization.toTimelineItem())
            .map { immunization }
    }

    private fun updateNotifications(entity: ImmunizationDataEntity): Single<ImmunizationDataEntity> {
        // Emits the entity only after the notification Completable completes.
        return notificationUseCase.updateImmunizationNotifications().toSingleDefault(entity)
    }

    private fun Maybe<ImmunizationDataEntity>.saveFromMaybe(): Single<Immunization> {
        // If the store's Maybe is empty, flatMapSingle fails with NoSuchElementException instead
        // of completing, so an entity must be loaded first.
        return flatMapSingle(::saveOrUpdateEntity)
    }

    private fun saveOrUpdateEntity(entity: ImmunizationDataEntity): Single<Immunization> {
        // A null identifier or the literal NONE counts as new, and a fresh immunization is created
        // and saved. Otherwise the immunization is looked up by local identifier, and an empty
        // lookup fails the Single.
        return (if (entity.identfier == null || entity.identfier == "NONE") {
            //saving a new Immunization to the repository
            immunizationInteractor.create()
                .flatMap(::saveImmunization)
        } else {
            //load local immunization from repository
            immunizationInteractor.get(entity.localIdentifier).toSingle()
        }).map {
            applyEntityValues(entity, it)
        }
    }

    private fun saveImmunization(immunization: Immunization): Single<Immunization> {
        return immunizationInteractor.save(immunization)
    }
}
