/*
 * Shows a medical case card with an add-entry button and a vertical container of tag rows. Callers
 * hook up the button through setButtonAction and fill the container with setMedicalCaseTags, which
 * rebuilds the rows from a list and reports the id of a clicked entry.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

internal class HuiMedicalCase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_common_medical_case, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.ega_hui_backgroundPrimary))
    }

    /**
     * Each tag gets fresh params: full width, content height, ega_grid_three pixels on the left
     * and right, no top margin, and ega_grid_two below to space consecutive tags.
     */
    private fun getTagLayoutParams(): LinearLayout.LayoutParams {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val resources = context.resources

        layoutParams.setMargins(
            resources.getDimensionPixelSize(R.dimen.ega_grid_three),
            0,
            resources.getDimensionPixelSize(R.dimen.ega_grid_three),
            resources.getDimensionPixelSize(R.dimen.ega_grid_two),
        )

        return layoutParams
    }

    fun setButtonAction(clickListener: () -> Unit) {
        findViewById<HuiEgaAttachmentAddButton>(R.id.ega_medical_case_add_entry_btn).setOnClickListener {
            clickListener()
        }
    }

    fun setMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>, clickListener: (entryId: String) -> Unit) {
        // Clearing first makes each call replace the rows instead of appending, and an empty list
        // leaves the container empty.
        findViewById<LinearLayout>(R.id.container).removeAllViews()

        tags.forEach { item ->
            with(findViewById<LinearLayout>(R.id.container)) {
                addView(
                    HuiMedicalCaseTag(this@HuiMedicalCase.context).apply {
                        setText(item.tag)
                        // Each row captures its own item, so a click reports that entry's id.
                        setOnClickListener { clickListener(item.entryId) }
                        layoutParams = getTagLayoutParams()
                    }
                )
            }
        }
    }
}
