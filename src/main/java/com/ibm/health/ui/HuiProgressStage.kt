package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Defines a stage view element based on a progress bar
 * It can be used to show progression on a specific task/goal
 */
class HuiProgressStage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * This init runs before the property initializers below, so the "" initializers reset the
     * backing fields after the XML values are set. That does not matter, because the getters read
     * the TextViews rather than the fields.
     */
    init {
        initializeView()
        setupAttributes(attrs)
    }

    /**
     * The view title
     */
    var title: String = ""
        get() = findViewById<TextView>(R.id.ega_progress_stage_title)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_progress_stage_title)?.apply {
                text = value
            }
        }

    /**
     * The view subtitle
     */
    var subtitle: String = ""
        get() = findViewById<TextView>(R.id.ega_progress_stage_subtitle)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_progress_stage_subtitle)?.apply {
                text = value
            }
        }

    /**
     * Defines the label that indicates the completion status
     */
    private var progressLabel: String = ""
        get() = findViewById<TextView>(R.id.ega_progress_stage_progress_label)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_progress_stage_progress_label)?.apply {
                text = value
            }
        }

    /**
     * Inflates the layout
     */
    private fun initializeView() {
        inflate(
            context,
            R.layout.ega_progress_stage,
            this
        )
    }

    /**
     * Sets the progress from 0.-1.
     */
    private fun setProgress(progress: Float) {
        // The value is truncated, not rounded: 0.5 gives 50 and 0.339 gives 33. Values outside 0
        // to 1 are not clamped here, so the label can read "120%" while the ProgressBar clamps to
        // its own range.
        val plainTextProgress = (progress * 100).toInt()
        findViewById<ProgressBar>(R.id.ega_progress_stage_progress_bar).progress =
            plainTextProgress
        progressLabel = "$plainTextProgress%"
    }

    /**
     * Sets up the passed attributes coming from the xml declaration
     */
    private fun setupAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.HuiProgressStage, 0, 0)

            typedArray.getString(R.styleable.HuiProgressStage_ega_title)?.also {
                title = it
            }

            typedArray.getString(R.styleable.HuiProgressStage_ega_subtitle)?.also {
                subtitle = it
            }

            // The XML label shows only until the first updateStageView, which overwrites it with
            // the percentage.
            typedArray.getString(R.styleable.HuiProgressStage_ega_progress_label)?.also {
                progressLabel = it
            }

            typedArray.recycle()
        }
    }

    /**
     * Updates a progress stage view from a given progress and last modification datetime.
     *
     * When no lastModified date is given, we assume the task hasn't been modified/edited yet,
     * showing a specific message about it.
     *
     * @param progress represents the current progress value, from 0. to 1.
     * @param lastModified the last modification date time for editing in this view.
     */
    fun updateStageView(
        progress: Float,
        lastModified: String?
    ) {
        setProgress(progress)
        setSubtitleStatus(progress, lastModified)
    }

    /**
     * Updates the status message for this view, based on the passed in progress value and
     * last modification datetime
     *
     * @param progress represents the current progress value, from 0. to 1.
     * @param lastModified the last modification date time for editing in this view.
     */
    private fun setSubtitleStatus(
        progress: Float,
        lastModified: String?
    ) {
        // A null or empty lastModified selects the first status text. Otherwise the second status
        // text is followed by a space and lastModified exactly as given.
        subtitle = if (lastModified.isNullOrEmpty()) {
            context.getString(R.string.ega_anamnese_action_card_status_1)
        } else {
            "${context.getString(R.string.ega_anamnese_action_card_status_2)} $lastModified"
        }
    }

    companion object

}
