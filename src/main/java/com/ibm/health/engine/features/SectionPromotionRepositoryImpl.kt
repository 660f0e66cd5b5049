/*
 * Tracks which feature-tab promotions the user has seen and exposes the unseen ones. The stored
 * DTOs live in a preferences data source that is handed this class's item mapper and DTO merger.
 * promotedSections observes the mapped items, setSeenByUser updates and saves the DTO list, and
 * createBottomSheet turns an item into the navigation target that shows its entries.
 */
package com.ibm.health.engine.features

import android.content.Context
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.contract.features.SectionPromotionItem
import com.ibm.health.contract.features.SectionPromotionItemEntry
import com.ibm.health.contract.features.SectionPromotionRepository
import com.ibm.health.contract.features.SectionPromotionSource
import com.ibm.health.engine.features.ui.SectionPromotionBottomSheetNav
import kotlinx.coroutines.flow.StateFlow

class SectionPromotionRepositoryImpl(
    context: Context,
    private val sources: StateFlow<List<SectionPromotionSource>>,
) : SectionPromotionRepository {

    /**
     * Built on first use by promotedSections or setSeenByUser. The mapper and merger passed in
     * read sources.value each time they run, not when the data source is created.
     */
    private val dataSource = lazy {
        FeaturePromotionPreferencesDataSource<SectionPromotionItem, SectionPromotionDTO>(
            context,
            SectionPromotionDTO::class,
            "promoted_sections",
            createItemMapper(),
            createDtoMerger(),
        )
    }

    override fun createBottomSheet(entry: SectionPromotionItem): FragmentNav {
        return SectionPromotionBottomSheetNav(
            featureTabId = entry.featureTab.name,
            items = entry.items,
        )
    }

    override fun promotedSections(): StateFlow<List<SectionPromotionItem>> =
        dataSource.value.observeItems()

    /**
     * Matches on tab name and version together, so marking version 2 of a tab as seen leaves a
     * stored version 1 entry as it was. The seen copy is appended after the removal, which moves
     * it to the end of the list. If no entry matches, the unchanged list is still saved.
     */
    override fun setSeenByUser(entry: SectionPromotionItem) {
        val dto = dataSource.value.DTO.toMutableList()
        val existentItem = dto.firstOrNull { it.tabId == entry.featureTab.name && it.version == entry.version }
        if (existentItem != null) {
            dto.remove(existentItem)
            dto.add(existentItem.copy(seenByUser = true))
        }
        dataSource.value.saveDTO(dto)
    }

    // Maps the sources that the user has not seen yet to promotion items
    private fun createItemMapper(): (List<SectionPromotionDTO>) -> List<SectionPromotionItem> = { dto ->
        sources.value
            .filter { source ->
                dto.none { it.tabId == source.featureTab.name && it.version == source.version && it.seenByUser }
            }
            .map { source ->
                val items = mutableListOf<SectionPromotionItemEntry>()
                // The first icon and label are always added. Entries two and three are added only
                // when both their icon and their label are non-null, so each item holds one to
                // three entries.
                items.add(SectionPromotionItemEntry(source.iconRes, source.labelRes))

                source.iconRes2?.let { iconRes2 ->
                    source.labelRes2?.let { labelRes2 ->
                        items.add(SectionPromotionItemEntry(iconRes2, labelRes2))
                    }
                }

                source.iconRes3?.let { iconRes3 ->
                    source.labelRes3?.let { labelRes3 ->
                        items.add(SectionPromotionItemEntry(iconRes3, labelRes3))
                    }
                }

                SectionPromotionItem(
                    featureTab = source.featureTab,
                    version = source.version,
                    items = items,
                )
            }
    }

    // Builds one DTO per current source, keeping the stored seen state where one exists
    private fun createDtoMerger(): (List<SectionPromotionDTO>) -> List<SectionPromotionDTO> = { dto ->
        sources.value.map { source ->
            var merged = SectionPromotionDTO(source.featureTab.name, source.version)
            // A stored DTO whose tab or version no longer appears among the sources matches
            // nothing and drops out of the result. A new source starts unseen.
            val sourceDTO = dto.firstOrNull { it.tabId == source.featureTab.name && it.version == source.version }
            if (sourceDTO != null) {
                merged = merged.copy(seenByUser = sourceDTO.seenByUser)
            }
            merged
        }
    }
}
