/*
 * Contract the presenter uses to read the type and the earlier choice and to fill and preselect
 * the list; a position of -1 means nothing is selected.
 */
package com.ibm.health.epa.ui.document.upload.selection

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet.Companion.SelectionType

interface SelectionView : BaseEvents {

    val selectedItem: String
    var selectedPosition: Int
    val selectionType: SelectionType
    var list: List<String>
}
