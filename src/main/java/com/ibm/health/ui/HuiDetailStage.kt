/*
 * A LinearLayout that inflates a detail-stage layout and shows one of two stage views: a success
 * image or an "add" action group. Headline, subtitles and the success icon color are taken from
 * XML attributes during init, after inflation, so the property setters can find their child views.
 * showDetailStageFor makes the whole component visible and then hands the chosen view to
 * showOnlyView, which hides the other candidate. The text getters read the current TextView
 * content rather than the backing field.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

/**
 * Stages screen states
 */
class HuiDetailStage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stages to show
     */
    enum class Stage {
        /**
         * OK selects the success image in showDetailStageFor.
         */
        OK,
        /**
         * ADD selects the add action group in showDetailStageFor.
         */
        ADD
    }

    /**
     * Headline/Title
     */
    var headline: String = ""
        get() = findViewById<TextView>(R.id.ega_detail_stage_headline)?.text.toString()
        set(value) {
            // The getter reads the TextView instead, so this backing field only keeps the last
            // value assigned.
            field = value
            findViewById<TextView>(R.id.ega_detail_stage_headline)?.text = value
        }

    /**
     * First subtitle
     */
    var subtitle1: String = ""
        get() = findViewById<TextView>(R.id.ega_detail_stage_subtitle1)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_detail_stage_subtitle1)?.text = value
        }

    /**
     * Second subtitle
     */
    private var subtitle2: String = ""
        get() = findViewById<TextView>(R.id.ega_detail_stage_subtitle2)?.text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_detail_stage_subtitle2)?.text = value
        }

    /**
     * Icon color
     */
    private var successIconColor: Int = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        get() = findViewById<ImageView>(R.id.ega_detail_stage_image_success)?.imageTintList?.defaultColor
            ?: ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        set(value) {
            field = value
            // The value is applied as a color filter. The getter reads imageTintList instead and
            // falls back to the default accent color when that is null.
            findViewById<ImageView>(R.id.ega_detail_stage_image_success)?.setColorFilter(value)
        }

    /**
     * Inflation must run before setupAttributes, because every setter looks up its child by id.
     * Reversed, the safe calls would find nothing and silently drop the XML values.
     */
    init {
        inflateLayout()
        setupAttributes(attrs)
    }

    /**
     * Inflates the base layout
     */
    private fun inflateLayout() {
        inflate(
            context,
            R.layout.ega_common_component_detail_stage,
            this
        )
    }

    /**
     * Sets up the attributes from [attrs]
     */
    private fun setupAttributes(attrs: AttributeSet?) {
        // With null attrs, as when the view is built in code, nothing is applied and the initial
        // defaults stay.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.HuiDetailStage, 0, 0)
            // A missing attribute returns null, so the existing layout text is kept rather than
            // being overwritten with an empty string.
            attributes.getString(R.styleable.HuiDetailStage_ega_title)?.let { headline = it }
            attributes.getString(R.styleable.HuiDetailStage_ega_subtitle)?.let { subtitle1 = it }
            attributes.getString(R.styleable.HuiDetailStage_ega_subtitle2)?.let { subtitle2 = it }
            // The color is always written, using the default accent color when the attribute is
            // absent.
            successIconColor = attributes.getColor(
                R.styleable.HuiDetailStage_ega_success_icon_color,
                ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
            )

            // The TypedArray must not be read after recycle, so all values are extracted first.
            attributes.recycle()
        }
    }

    /**
     * Shows only the given [view], hiding the other stage views
     */
    private fun showOnlyView(view: View) {
        val imageView = findViewById<ImageView>(R.id.ega_detail_stage_image_success)
        val actionGroup = findViewById<Group>(R.id.ega_detail_stage_group_action_add)
        // Every candidate other than the requested view is set to GONE, which also frees its
        // layout space.
        arrayOf<View>(imageView, actionGroup)
            .filter { it != view }
            .forEach { it.visibility = GONE }

        // If view is neither candidate, find returns null and both stay hidden.
        arrayOf<View>(imageView, actionGroup)
            .find { it == view }
            ?.visibility = VISIBLE
    }

    /**
     * Shows the proper detail stage associated to [stage]
     */
    fun showDetailStageFor(stage: Stage) {
        // Both branches first make the whole component visible, so calling this on a hidden stage
        // also reveals it.
        when (stage) {
            Stage.OK -> {
                visibility = VISIBLE
                showOnlyView(findViewById(R.id.ega_detail_stage_image_success))
            }
            Stage.ADD -> {
                visibility = VISIBLE
                showOnlyView(findViewById(R.id.ega_detail_stage_group_action_add))
            }
        }
    }
}
