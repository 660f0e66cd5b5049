package com.ibm.health.engine.features

import kotlinx.coroutines.flow.StateFlow

/**
 * Stored promotion records (DTOs) of one kind and the items they map to.
 */
internal interface FeaturePromotionDataSource<ItemType : Any, DtoType : Any> {
    val DTO: List<DtoType>

    fun saveDTO(list: List<DtoType>)

    fun observeItems(): StateFlow<List<ItemType>>
}
