/*
 * Supplies the options for a SelectionView and preselects the view's current item once it is
 * bound. Coded-value types take the recommended values of the matching code class, keep the
 * non-blank display names and sort them case-insensitively. LANGUAGE instead lists the value
 * strings of LanguagesProvider's map in natural string order.
 */
package com.ibm.health.epa.ui.document.upload.selection

import com.ibm.epa.client.model.document.AuthorRole
import com.ibm.epa.client.model.document.AuthorSpecialty
import com.ibm.epa.client.model.document.ClassCode
import com.ibm.epa.client.model.document.CodedValue
import com.ibm.epa.client.model.document.EventCode
import com.ibm.epa.client.model.document.HealthcareFacilityTypeCode
import com.ibm.epa.client.model.document.PracticeSettingCode
import com.ibm.epa.client.model.document.TypeCode
import com.ibm.health.epa.ui.common.LanguagesProvider
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet.Companion.SelectionType

class SelectionPresenter(private val languagesProvider: LanguagesProvider) : BasePresenter<SelectionView>() {

    /**
     * When unbound, view is null and the else branch yields an empty list; LANGUAGE would also
     * land there, but afterBind never calls this for it.
     */
    private fun getListData(): List<String> =
        when (view?.selectionType) {
            SelectionType.CLASS -> ClassCode.recommendedValues
            SelectionType.TYPE -> TypeCode.recommendedValues
            SelectionType.HEALTH_CARE_FACILITY -> HealthcareFacilityTypeCode.recommendedValues
            SelectionType.PRACTICE_SETTING -> PracticeSettingCode.recommendedValues
            SelectionType.EVENT_LIST -> EventCode.getRecommendedValues()
            SelectionType.AUTHOR_ROLE -> AuthorRole.recommendedValues
            SelectionType.AUTHOR_SPECIALITY -> AuthorSpecialty.recommendedValues
            else -> emptyList<CodedValue>()
        }.mapNotNull { it.displayName }.filter (String::isNotBlank).sortedBy { it.lowercase() }

    override fun afterBind(view: SelectionView) {
        if (view.selectionType != SelectionType.LANGUAGE) {
            view.list = getListData()
            // The list is read back from the widget; if the stored item is absent, indexOfFirst
            // gives -1, nothing is selected, and selectedItem falls back to the argument.
            view.selectedPosition = view.list.indexOfFirst { it == view.selectedItem }
        } else {
            // sorted() is case-sensitive, so capitalised names come before lowercase ones, unlike
            // the coded lists.
            view.list = languagesProvider.getLanguages().values.toList().sorted()
            view.selectedPosition = view.list.indexOf(view.selectedItem)
        }
    }
}
