package com.ibm.health.ega.ui.checkup.group.usecase

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import io.reactivex.Single

/**
 * [SaveAsCheckupEntityUseCase] is used to persist some relevant info of a [ActivityDefinition]
 * from checkup exam categories into [CheckupEntity] in local storage.
 *
 * @param store The [EntityStore] implementation used for for persisting data in [execute] method.
 * */
class SaveAsCheckupEntityUseCase(
    private val store: EntityStore<CheckupEntity>
) {

    /**
     * A null definition leaves the stored entity unchanged. A definition without a title stores an
     * empty title.
     */
    fun execute(groupDefinition: ActivityDefinition?): Single<CheckupEntity> =
        store.loadOrInitializeDefault(CheckupEntity())
            .flatMap { checkupEntity ->
                store.update { entity ->
                    groupDefinition?.let { definition ->
                        entity.copy(
                            title = definition.title ?: "",
                            activityDefinition = definition)
                    } ?: entity
                }
            }
}
