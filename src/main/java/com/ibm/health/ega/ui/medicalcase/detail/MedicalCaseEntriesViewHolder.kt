/*
 * Base holder for the entries list; its default bind ignores the presentation and payloads.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class MedicalCaseEntriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(presentation: MedicalCaseEntriesPresentation, payloads: List<Any>) {}
}
