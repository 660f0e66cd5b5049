package com.ibm.health.ega.ui.anamnesis.detail.bottomsheet

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * Replacing rather than adding keeps a single question pane in the sheet, and the tag lets that
 * pane be found again later.
 */
class AnamnesisDetailBottomSheet(private val questionFragment: AnamnesisQuestionFragment? = null) : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Recreated by the system, the sheet has no fragment given; its child manager restores the
        // pane it showed.
        if (questionFragment == null) return
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, questionFragment, ANAMNESIS_QUESTION_FRAGMENT_TAG)
            .commit()
    }

    companion object {
        const val ANAMNESIS_QUESTION_FRAGMENT_TAG = "ANAMNESIS_QUESTION_FRAGMENT_TAG"
    }

}
