/*
 * Shows a condition's diagnoses in a RecyclerView and uses the layout resource ID itself as the
 * view type, so onCreateViewHolder can inflate that ID directly. Section items get one of two
 * title layouts depending on isLatest, and all other items get the diagnose layout. Only holders
 * built from the diagnose layout fill their rows from a DiagnosePresentation. Binding also sets
 * the divider's visibility based on the previous item.
 */
package com.ibm.health.ega.ui.condition.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionListItem
import com.ibm.health.ega.ui.condition.detail.presentation.DiagnosePresentation
import com.ibm.health.ega.ui.condition.detail.presentation.DiagnoseSectionPresentation
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.separator.EgaDivider

internal class DiagnoseRvAdapter : RecyclerView.Adapter<DiagnoseRvAdapter.DiagnoseViewHolder>() {

    /**
     * Each assignment redraws every row, even if the new list holds the same items.
     */
    var items: List<ConditionListItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The diagnose flag is fixed at creation from the inflated layout, so a holder never changes
     * role when it is recycled.
     */
    class DiagnoseViewHolder(
        itemView: View,
        private val diagnose: Boolean
    ) : RecyclerView.ViewHolder(itemView) {

        fun setDiagnose(diagnosePresentation: DiagnosePresentation) {
            if (diagnose) {
                itemView.findViewById<EgaDetailViewTextRow>(R.id.ega_condition_doctor)
                    .setValueOrHide(diagnosePresentation.practitioner)

                itemView.findViewById<EgaDetailViewTextRow>(R.id.ega_condition_diagnosis_type)
                    .setValueOrHide(diagnosePresentation.diagnoseType)

                itemView.findViewById<EgaDetailViewTextRow>(R.id.ega_condition_diagnosis_body_site)
                    .setValueOrHide(diagnosePresentation.diagnoseBodySite)

                itemView.findViewById<EgaDetailViewTextRow>(R.id.ega_condition_diagnosis_certainty)
                    .setValueOrHide(diagnosePresentation.diagnoseCertainty)

                itemView.findViewById<EgaDetailViewTextRow>(R.id.ega_condition_diagnosis_text)
                    .setValueOrHide(diagnosePresentation.diagnoseTitle)
            }
        }

        fun isDiagnose(): Boolean = diagnose
    }


    override fun getItemCount(): Int = items.size

    /**
     * Sections choose a title layout by isLatest, and any other item type falls through to the
     * diagnose layout.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items.getOrNull(position)) {
        is DiagnoseSectionPresentation -> if (item.isLatest) {
            R.layout.ega_condition_section_latest_diagnose_title
        } else {
            R.layout.ega_condition_section_further_diagnoses_title
        }
        // Reached only when position is outside items.
        null -> 0
        else -> R.layout.ega_condition_diagnose
    }

    override fun onBindViewHolder(holder: DiagnoseViewHolder, position: Int) {
        items.getOrNull(position)
            ?.let { item ->
                (item as? DiagnosePresentation)?.let { holder.setDiagnose(it) }

                // findViewById returns null for layouts without this divider, which skips the
                // visibility step.
                holder.itemView.findViewById<EgaDivider>(R.id.ega_condition_diagnosis_divider)
                    ?.let { divider ->
                        val isNotFirstItem = position != 0
                        // Only look at the previous item when there is one
                        val previousItemIsSectionHeader =
                            isNotFirstItem && items[position - 1] is DiagnoseSectionPresentation
                        // For items [section, diagnose, diagnose], position 1 hides its divider
                        // because a section header comes right before it, while position 2 shows
                        // it.
                        val hideDivider = isNotFirstItem && previousItemIsSectionHeader && holder.isDiagnose()
                        divider.visibility = if (hideDivider) View.GONE else View.VISIBLE
                    }
            }
    }

    /**
     * viewType is the layout ID produced by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiagnoseViewHolder =
        DiagnoseViewHolder(
            itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false),
            diagnose = viewType == R.layout.ega_condition_diagnose
        )
}
