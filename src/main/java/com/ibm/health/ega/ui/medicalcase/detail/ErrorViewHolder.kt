/*
 * Binds an error row in the medical case entries list and routes taps on its error text to a
 * callback supplied by whoever creates the holder.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import android.view.View
import com.ibm.health.ega.ui.R

/**
 * ViewHolder showing an error; clicking the error text triggers the refresh action.
 */
class ErrorViewHolder(itemView: View, private val refreshAction: () -> Unit) :
    MedicalCaseEntriesViewHolder(itemView) {
    /**
     * Base binding runs first; the listener is then set again on every bind, replacing any
     * listener from an earlier bind of this reused view.
     */
    override fun bind(presentation: MedicalCaseEntriesPresentation, payloads: List<Any>) {
        super.bind(presentation, payloads)
        itemView.findViewById<View>(R.id.ega_timeline_error_text).setOnClickListener {
            onRefreshClicked(
                it
            )
        }
    }

    /**
     * The tapped view is ignored.
     */
    private fun onRefreshClicked(view: View) = refreshAction()
}
