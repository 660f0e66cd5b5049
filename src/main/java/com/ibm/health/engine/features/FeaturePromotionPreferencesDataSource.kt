/*
 * Stores a DTO list as one JSON string under a caller-chosen key in private shared preferences,
 * and publishes the mapped item list through a state flow. On construction it loads the stored
 * list, passes it through the update function and saves the result, so the flow already holds
 * mapped items afterwards. Every save commits synchronously and then refreshes the flow.
 */
package com.ibm.health.engine.features

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.ibm.health.common.gson.gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.reflect.KClass

internal class FeaturePromotionPreferencesDataSource<ItemType: Any, DtoType: Any>(
    context: Context,
    private val dtoClass: KClass<*>,
    private val prefsKey: String,
    private val mapper: (List<DtoType>) -> List<ItemType>,
    updateFunction: (List<DtoType>) -> List<DtoType>
): FeaturePromotionDataSource<ItemType, DtoType> {
    companion object {
        const val PROMOTED_FEATURES = "promoted_features"
        const val PROMOTED_SECTIONS = "promoted_sections"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("feature_promotion_prefs", Context.MODE_PRIVATE)

    private val itemsFlow: MutableStateFlow<List<ItemType>> = MutableStateFlow(emptyList())

    /**
     * This value is not cached. Each read parses the stored JSON again, so a caller that changes
     * it must pass the changed copy to saveDTO.
     */
    override val DTO: List<DtoType>
        get() = loadDtos()

    init {
        updateFunction(DTO).also {
            saveDTO(it)
        }
    }

    override fun saveDTO(list: List<DtoType>) {
        persist(list)
    }

    private fun persist(list: List<DtoType>): Boolean {
        return gson
            .toJson(list)
            .let {
                prefs
                    .edit()
                    .putString(prefsKey, it)
                    .commit()
            }.also {
                // The items are recomputed after every write, even when commit returned false.
                val items = mapper(list)
                if (itemsFlow.value != items) {
                    itemsFlow.value = items
                }
            }
    }

    override fun observeItems(): MutableStateFlow<List<ItemType>> {
        // An empty flow triggers a reload from preferences. If the mapped reload is also empty,
        // the flow is left as it is.
        if (itemsFlow.value.isEmpty()) {
            val updates =
                mapper(loadDtos()).takeIf { it.isNotEmpty() }
            updates?.let {
                itemsFlow.value = it
            }
        }
        return itemsFlow
    }

    private fun loadDtos(): List<DtoType> {
        return prefs
            .getString(prefsKey, null)
            ?.let {
                // Gson needs the element class at runtime. Without this parameterized type, the
                // list elements would not be deserialized as dtoClass.
                val type = TypeToken.getParameterized(List::class.java, dtoClass.java).type
                gson.fromJson<List<DtoType>>(it, type)
            }
            ?: emptyList()
    }
}
