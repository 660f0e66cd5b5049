/*
 * Fragment that shows a timeline error layout and runs the caller-supplied action when its error
 * text is tapped.
 */
package com.ibm.health.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * This fragment shows the error message
 */
class HuiTimelineErrorFragment : Fragment() {

    /**
     * Defaults to doing nothing, so a tap before a caller sets it is ignored.
     */
    var action: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_timeline_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must use a HuiTextViewWebLink for this id, otherwise the cast fails.
        val textView = this.view?.findViewById<View>(R.id.ega_timeline_error_text) as HuiTextViewWebLink
        textView.setOnClickListener { action.invoke() }
    }
}
