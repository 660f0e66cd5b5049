/*
 * Decides which feature promotions to show by combining the current promotion sources with the
 * stored progress for each promotion. The lazily built data source first merges the stored DTOs
 * down to one per current source. It then maps them to items, dropping any source whose stored
 * entry is no longer visible. Marking an item seen or hidden rewrites its DTO and saves the whole
 * list, which recomputes the items in the promotedFeatures flow.
 */
package com.ibm.health.engine.features

import android.content.Context
import com.ibm.health.contract.features.FeaturePromotionItem
import com.ibm.health.contract.features.FeaturePromotionRepository
import com.ibm.health.contract.features.FeaturePromotionSource
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.ZonedDateTime

internal class FeaturePromotionRepositoryImpl(
    context: Context,
    private val sourceFlow: StateFlow<List<FeaturePromotionSource>>
): FeaturePromotionRepository {

    /**
     * The merge against sourceFlow runs once, when the data source is first used. The item mapper
     * reads sourceFlow.value again on every save.
     */
    private val dataSource by lazy {
        FeaturePromotionPreferencesDataSource(
            context,
            FeaturePromotionDTO::class,
            FeaturePromotionPreferencesDataSource.PROMOTED_FEATURES,
            buildItemMapper(),
            buildDtoMerger()
        )
    }

    override fun promotedFeatures(): StateFlow<List<FeaturePromotionItem>> {
        return dataSource.observeItems()
    }

    override fun setHiddenByUser(entry: FeaturePromotionItem) {
        updateEntry(entry) {
            it.copy(hiddenByUser = true)
        }
    }

    override fun setSeenByUser(entry: FeaturePromotionItem) {
        updateEntry(entry) {
            // Example: countPresented 2 with maxVisibleCount 3 becomes 3, so isVisible turns false
            // and the source drops out of the next item list. firstSeen is set only on the first
            // call.
            it.copy(
                firstSeen = it.firstSeen ?: ZonedDateTime.now(),
                countPresented = it.countPresented + 1
            )
        }
    }

    private fun updateEntry(entry: FeaturePromotionItem, updateFunction: (FeaturePromotionDTO) -> FeaturePromotionDTO) {
        val dto = dataSource.DTO.toMutableList()
        // The updated DTO is appended at the end, which changes the list order. With no match, the
        // list is saved unchanged, but the items are still recomputed.
        dto.firstOrNull { it.tabId == entry.featureTab.name && it.version == entry.version }?.let {
            dto.remove(it)
            dto.add(updateFunction(it))
        }
        dataSource.saveDTO(dto)
    }

    private fun buildDtoMerger(): (List<FeaturePromotionDTO>) -> List<FeaturePromotionDTO> = { dtos ->
        sourceFlow.value.map { source ->
            val newDto = FeaturePromotionDTO(
                tabId = source.featureTab.name,
                version = source.version
            )

            // Progress carries over only for the same tab and version, so a new version starts
            // from zero. Stored DTOs with no current source are dropped.
            return@map dtos.firstOrNull { source.matches(it) }?.let {
                newDto.copy(
                    firstSeen = it.firstSeen,
                    countPresented = it.countPresented,
                    hiddenByUser = it.hiddenByUser
                )
            } ?: newDto
        }
    }

    private fun buildItemMapper(): (List<FeaturePromotionDTO>) -> List<FeaturePromotionItem> = {dtos ->
        // A source is dropped as soon as one of its stored entries is no longer visible
        sourceFlow.value.filter { source ->
            dtos.none { source.matches(it) && !it.isVisible(source) }
        }.map { source ->
            val dto: FeaturePromotionDTO? = dtos.firstOrNull { dto -> source.matches(dto) }
            FeaturePromotionItem(
                source.featureTab,
                source.version,
                source.descriptionRes,
                (dto?.firstSeen != null)
            )
        }
    }

    private fun FeaturePromotionSource.matches(dto: FeaturePromotionDTO): Boolean {
        return this.featureTab.name == dto.tabId && this.version == dto.version
    }

    /**
     * A null firstSeen passes the month check. Otherwise the entry stays visible only while
     * firstSeen plus maxVisibleMonth months is still after now.
     */
    private fun FeaturePromotionDTO.isVisible(source: FeaturePromotionSource): Boolean {
        return !hiddenByUser
                && countPresented < source.maxVisibleCount
                && source.showFrom.isBefore(ZonedDateTime.now())
                && source.showUntil.isAfter(ZonedDateTime.now())
                && (firstSeen?.plusMonths(source.maxVisibleMonth.toLong())?.isAfter(ZonedDateTime.now()) ?: true)
    }

}
