/*
 * Adds two row kinds to the shared detail-view adapter for the medical ID list: an error row and a
 * section title row. getItemViewType uses a layout resource id as the view type, and
 * onCreateViewHolder switches on that same id to build the matching holder. Any other item or type
 * goes to the base adapter.
 */
package com.ibm.health.ega.ui.medicalId.view

import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ui.HuiSectionTitle
import com.ibm.health.ui.util.inflate

class MedicalIdAdapter(items: List<MedicalIdPresentation>, private val refreshAction: () -> Unit) :
    DetailViewAdapter(items) {
    override fun getItemViewType(position: Int): Int = when {
        items[position] is MedicalIdPresentation.Error -> R.layout.ega_timeline_error
        items[position] is MedicalIdPresentation.SectionTitle -> R.layout.ega_common_component_section_title
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder =
        when (viewType) {
            R.layout.ega_timeline_error -> MedicalIdErrorHolder(parent.inflate(viewType), refreshAction)
            // The section title row is built in code, not inflated, so here the layout id serves
            // only as the view-type key.
            R.layout.ega_common_component_section_title -> MedicalIdSectionTitleHolder(
                HuiSectionTitle(parent.context)
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }

    class MedicalIdErrorHolder(itemView: View, private val refreshAction: () -> Unit) : DetailViewHolder(itemView) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((key: Int) -> Unit)?) {
            // Each bind sets a new listener in place of the old one, so rebinding never stacks
            // listeners. A tap calls the refreshAction passed in through the adapter.
            itemView.findViewById<View>(R.id.ega_timeline_error_text).setOnClickListener(::onErrorTextClicked)
        }

        private fun onErrorTextClicked(view: View) {
            refreshAction()
        }
    }

    class MedicalIdSectionTitleHolder(private val sectionTitle: HuiSectionTitle) : DetailViewHolder(sectionTitle) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((key: Int) -> Unit)?) {
            // This cast holds because getItemViewType sends only SectionTitle items to this
            // holder's view type.
            val sectionTitleRowData = rowData as MedicalIdPresentation.SectionTitle
            sectionTitle.setTitle(sectionTitleRowData.title)
        }
    }
}
