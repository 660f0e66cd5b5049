/*
 * Holds an editable document filter and reports whether it differs from the filter it was opened
 * with. The update methods change the entity inside the flow in place and emit it again.
 * isFilterChanged recomputes on each emission by comparing with the untouched original.
 */
package com.ibm.health.epa.ui.document.filter

import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.derived
import com.ensody.reactivestate.get
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity.ConfidentialityFilter
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity.EntryTypeFilter
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity.SourceFilter
import com.ibm.health.ui.util.toZoneDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate

internal open class DocumentFilterState(
    scope: CoroutineScope,
    // original filter value to compare with current
    private val originalFilter: EpaDocumentFilterEntity,
) : BaseEpaState<BaseEvents>(scope) {

    /**
     * Starts from a copy because the update methods mutate the held entity in place; if it shared
     * originalFilter, the baseline would change too and isFilterChanged would stay false.
     */
    val filter: MutableValueFlow<EpaDocumentFilterEntity> = MutableValueFlow(originalFilter.copy())

    val isFilterChanged: StateFlow<Boolean> = derived { get(filter) != originalFilter }

    fun resetFilter() {
        // Swaps in a default entity instead of mutating, so isFilterChanged becomes true whenever
        // the original differs from the defaults.
        filter.value = EpaDocumentFilterEntity()
    }

    /**
     * Only START and END set a field; any other date type leaves the filter unchanged.
     */
    fun updateSelectedDate(selectedDate: LocalDate, dateType: DatePickerDateType) =
        filter.update { filter ->
            when (dateType) {
                DatePickerDateType.START -> filter.startDate = selectedDate.toZoneDateTime()
                DatePickerDateType.END -> filter.endDate = selectedDate.toZoneDateTime()
                else -> {}
            }
        }

    fun updateConfidentiality(selectedIndex: Int) =
        filter.updateThis {
            // An index that matches no entry, such as -1, falls back to ALL; entry type and source
            // below do the same.
            confidentiality =
                ConfidentialityFilter.values().firstOrNull { it.index == selectedIndex }
                    ?: ConfidentialityFilter.ALL
        }

    fun updateEntryType(selectedIndex: Int) = filter.updateThis {
        entryType = EntryTypeFilter.values().firstOrNull { it.index == selectedIndex }
            ?: EntryTypeFilter.ALL
    }

    fun updateSource(selectedIndex: Int) = filter.updateThis {
        source = SourceFilter.values().firstOrNull { it.index == selectedIndex } ?: SourceFilter.ALL
    }

}
