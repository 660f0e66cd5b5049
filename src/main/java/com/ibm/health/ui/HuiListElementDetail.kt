/*
 * Inflates a detail list row whose texts, status icon and text colors come from layout attributes
 * or from the Kotlin properties. Every property except status reads and writes the child views
 * directly and keeps no state of its own. Text setters go through setTextById, which inflates an
 * optional ViewStub slot on its first non-blank value and hides a slot for null or blank text.
 * After the attributes are applied, init attaches the ends of the title and subtitle to their
 * information labels when those hold text, or to the status text otherwise.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

internal class HuiListElementDetail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Reads null while its slot is still an uninflated ViewStub, and constrainTitle depends on
     * that case.
     */
    var titleInformation: String?
        get() = getTextById(R.id.ega_component_detailed_list_title_information)
        set(value) = setTextById(R.id.ega_component_detailed_list_title_information, value)

    /**
     * Title is used as a plain TextView, so unlike the other texts it is never hidden or
     * stub-inflated, and a null value just clears it.
     */
    var title: String?
        get() = findViewById<TextView>(R.id.ega_component_detailed_list_title).text.toString()
        set(value) = findViewById<TextView>(R.id.ega_component_detailed_list_title).setText(value)

    var subtitle: String?
        get() = getTextById(R.id.ega_component_detailed_list_subtitle)
        set(value) = setTextById(R.id.ega_component_detailed_list_subtitle, value)

    var subtitleInformation: String?
        get() = getTextById(R.id.ega_component_detailed_list_subtitle_information)
        set(value) = setTextById(R.id.ega_component_detailed_list_subtitle_information, value)

    var subtitle2: String?
        get() = getTextById(R.id.ega_component_detailed_list_subtitle2)
        set(value) = setTextById(R.id.ega_component_detailed_list_subtitle2, value)

    var subtitle3: String?
        get() = getTextById(R.id.ega_component_detailed_list_subtitle3)
        set(value) = setTextById(R.id.ega_component_detailed_list_subtitle3, value)

    var textStatus: String?
        get() = getTextById(R.id.ega_component_detailed_list_text_status)
        set(value) = setTextById(R.id.ega_component_detailed_list_text_status, value)

    /**
     * This is the only property with a backing field, and the field must be written before
     * setDrawableById runs because that method reads status, not its argument.
     */
    var status: Drawable? = null
        set(value) {
            field = value
            setDrawableById(R.id.ega_component_detailed_list_status, value)
        }
    /**
     * A null assignment is ignored and keeps the current color, and reading gives null only if the
     * view is not a TextView.
     */
    var titleColor: Int?
        @ColorInt get() = getTextColor(R.id.ega_component_detailed_list_title)
        set(value) {
            value?.let { setTextColor(R.id.ega_component_detailed_list_title, it) }
        }

    var subtitleColor: Int?
        @ColorInt get() = getTextColor(R.id.ega_component_detailed_list_subtitle)
        set(value) {
            value?.let { setTextColor(R.id.ega_component_detailed_list_subtitle, it) }
        }

    var subtitle2Color: Int?
        @ColorInt get() = getTextColor(R.id.ega_component_detailed_list_subtitle2)
        set(value) {
            value?.let { setTextColor(R.id.ega_component_detailed_list_subtitle2, it) }
        }

    init {
        // The children must exist before any property setter below runs, since every setter looks
        // them up by id.
        inflate(context, R.layout.ega_common_component_detailed_list, this)
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.HuiListElementDetail, 0, 0)

        title = attributes.getString(R.styleable.HuiListElementDetail_ega_title)
        titleInformation = attributes.getString(R.styleable.HuiListElementDetail_ega_title_information)
        subtitle = attributes.getString(R.styleable.HuiListElementDetail_ega_subtitle)
        subtitleInformation = attributes.getString(R.styleable.HuiListElementDetail_ega_subtitle_information)
        subtitle2 = attributes.getString(R.styleable.HuiListElementDetail_ega_subtitle2)
        subtitle3 = attributes.getString(R.styleable.HuiListElementDetail_ega_subtitle3)
        textStatus = attributes.getString(R.styleable.HuiListElementDetail_ega_text_status)
        // This line always runs, so the status stub is inflated during construction even when no
        // drawable attribute is set, because setDrawableById inflates any stub.
        status = attributes.getDrawable(R.styleable.HuiListElementDetail_ega_status)
        // The title defaults to a single line when the attribute is absent.
        findViewById<TextView>(R.id.ega_component_detailed_list_title).setSingleLine(
            attributes.getBoolean(R.styleable.HuiListElementDetail_ega_title_single_line, true)
        )

        // All attribute reads above must happen before the TypedArray is returned here.
        attributes.recycle()

        // These run after the texts are set because each anchor depends on whether an information
        // label ended up with text. Constraints are computed only here, so later property changes
        // do not move them.
        constrainTitle()
        constrainSubtitle()
    }

    private fun constrainSubtitle() {
        // For example, with ega_subtitle_information unset the stub stays uninflated, the getter
        // yields null, and the subtitle's end is attached to the status text.
        val startSubtitleTo = if (subtitleInformation == null) {
            R.id.ega_component_detailed_list_text_status
        } else {
            R.id.ega_component_detailed_list_subtitle_information
        }
        connectStartTo(R.id.ega_component_detailed_list_subtitle, startSubtitleTo)
    }

    private fun constrainTitle() {
        val startTitleTo = if (titleInformation == null) {
            R.id.ega_component_detailed_list_text_status
        } else {
            R.id.ega_component_detailed_list_title_information
        }
        connectStartTo(R.id.ega_component_detailed_list_title, startTitleTo)
    }

    fun getTextColor(@IdRes id: Int): Int? {
        val view = findViewById<View>(id)
        return if(view is TextView){
            view.currentTextColor
        }else null
    }

    fun setTextColor(@IdRes id: Int, @ColorInt color: Int) {
        val view = findViewById<View>(id)
        if (view is TextView) {
            view.setTextColor(color)
        }
    }

    // Attaches the end of [id] to the start of [startId], separated by the grid spacing.
    private fun connectStartTo(id: Int, startId: Int) {
        // Cloning first copies the layout's existing constraints, so applyTo replaces only the end
        // connection of id and keeps everything else.
        ConstraintSet().apply {
            clone(this@HuiListElementDetail)
            // The margin is the ega_grid_two dimension in pixels, truncated by toInt, so 15.75
            // becomes 15.
            connect(
                id,
                ConstraintSet.END,
                startId,
                ConstraintSet.START,
                context.resources.getDimension(R.dimen.ega_grid_two).toInt()
            )
            applyTo(this@HuiListElementDetail)
        }
    }

    private fun getTextById(@IdRes id: Int): String? {
        // Any non-TextView, including an uninflated ViewStub, gives null, while a TextView gives
        // its text even when it is hidden.
        return when (val view = findViewById<View>(id)) {
            is TextView -> view.text?.toString()
            else -> null
        }
    }

    private fun setTextById(@IdRes id: Int, value: String?) {
        val view = findViewById<View>(id)
        when {
            // Inflating replaces the stub in the hierarchy, and the second lookup relies on the
            // inflated TextView carrying the same id as the stub.
            view is ViewStub && !value.isNullOrBlank() -> {
                view.inflate()
                findViewById<TextView>(id).text = value
            }
            // A null or blank value hides the view, whether it is a stub or a TextView, but leaves
            // any earlier text in place, so the getter can still return that text.
            value.isNullOrBlank() -> view.visibility = View.GONE
            else -> {
                view.visibility = View.VISIBLE
                if (view is TextView) {
                    view.text = value
                }
            }
        }
    }

    private fun setDrawableById(id: Int, value: Drawable?) {
        val view = findViewById<View>(id)
        when {
            // The stub is inflated whatever the value is and then given the drawable, and a null
            // drawable leaves the image empty.
            view is ViewStub -> {
                view.inflate()
                findViewById<ImageView>(id).setImageDrawable(status)
            }
            value == null -> view.visibility = View.GONE
            else -> {
                view.visibility = View.VISIBLE
                findViewById<ImageView>(id).setImageDrawable(status)
            }
        }
    }
}
