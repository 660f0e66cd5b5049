/*
 * Builds a picker row that shows a hint, title, subtitle and text plus one trailing icon, all
 * inflated from a layout into this ConstraintLayout. The string properties write straight to their
 * TextViews and read back from them, so the views, not the backing fields, hold the shown state.
 * Assigning the subtitle reruns handleState, which swaps the hint for title, subtitle and text
 * once a subtitle exists, and in clear mode it swaps the icon between the clear icon and an arrow.
 * XML attributes are applied once in init, and the subtitle setter reads clearMode and deleteMode
 * at call time, so those flags must be set before the subtitle for the icon to follow it.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.updateMargins

class HuiFsPickerField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Like title, subtitle and text, the getter reads the TextView on each call, so text written
     * to the view by other means is what callers get back; the backing field is only ever written.
     */
    var hint = ""
        get() {
            return findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint).text.toString()
        }
        set(value) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint).text = value
            field = value
        }
    var title = ""
        get() {
            return findViewById<TextView>(R.id.ega_hui_fs_picker_field_title).text.toString()
        }
        set(value) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_title).text = value
            field = value
        }

    // ensure if clear icon is displayed when text is not empty and
    // if arrow icon is displayed when text is empty and mode is clear.

    var subtitle = ""
        get() {
            return findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).text.toString()
        }
        set(value) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).text = value
            field = value
            // Runs before the early return, so visibilities follow the new subtitle even in delete
            // mode or when clear mode is off.
            handleState()
            if (deleteMode || !clearMode) {
                return
            } else {
                // Clear mode example: subtitle "abc" shows the clear icon in the default color;
                // assigning "" then shows the arrow, recolored with the accent because iconColor
                // is back at the default.
                if (field.isNotEmpty()) {

                    showClearIcon()

                } else {

                    showArrowIcon()

                }
            }
        }
    var text = ""
        get() {
            return findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).text.toString()
        }
        set(value) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).text = value
            field = value
        }

    /**
     * Starts at 0 and is set to the resolved default color in init; only setIconColor changes it,
     * and showArrowIcon compares against it to tell a default color from a custom one.
     */
    var iconColor: Int = 0
        private set

    var deleteMode = false // hide arrow icon and show delete icon instead of it

        set(value) { // when deleteMode is true, delete icon is displayed otherwise arrow icon is displayed
            // Switches the icon on every assignment, even an unchanged one, so assigning false
            // also replaces a clear or delete icon with the arrow.
            if (value) {
                showDeleteIcon()
            } else {
                showArrowIcon()
            }
            field = value
        }
    /**
     * Read only by the subtitle setter, so changing it does not update the icon until the subtitle
     * is next assigned.
     */
    var clearMode = false

    /**
     * noTextMode is read only by handleState, noIconMode by handleState and showArrowIcon, so a
     * change shows after the next handleState call or icon swap.
     */
    var noTextMode = false
    var noIconMode = false

    var ignoreHint = false // flag showing if hint takes place of title in case of empty fields

    /**
     * Each limit setter pushes maxLines to its TextView at once; the defaults of 2 reach the views
     * only when a setter runs, as setupAttributes does when attributes exist.
     */
    var titleMaxLineNumber = DEFAULT_TITLE_MAX_LINE_NUMBER
        set(value) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_title).maxLines = value
            field = value
        }

    var subTitleMaxLineNumber = DEFAULT_SUBTITLE_MAX_LINE_NUMBER
        set(value) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).maxLines = value
            field = value
        }

    var maxLineNumber = DEFAULT_MAX_LINE_NUMBER
        set(value) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).maxLines = value
            field = value
        }

    /**
     * The accessibility descriptions live only on the views; these properties have no backing
     * field.
     */
    var subtitleDescription: CharSequence?
        get() {
            return findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).contentDescription
        }
        set(value) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).contentDescription = value
        }

    var textDescription: CharSequence?
        get() {
            return findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).contentDescription
        }
        set(value) {
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).contentDescription = value
        }

    /**
     * Looked up by id on every access, so it is usable only after initLayout has inflated the
     * layout.
     */
    private val iconImageView
        get() = findViewById<ImageView>(R.id.ega_hui_fs_picker_field_icon)

    /**
     * In noIconMode the icon is hidden as INVISIBLE, keeping its space, instead of getting the
     * arrow.
     */
    private fun showArrowIcon() {
        if (!noIconMode) {
            iconImageView.visibility = VISIBLE
            iconImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ega_common_ic_field_arrow_right
                )
            )

            // apply accent color if there is no custom color
            if (iconColor == ContextCompat.getColor(context, defaultIconColor)) {
                // Once recolored, iconColor holds the accent, so later calls leave it;
                // showClearIcon and showDeleteIcon reset it to the default, which makes the next
                // arrow accent-colored again.
                setIconColor(ContextCompat.getColor(context, accentIconColor))
            }
        } else {
            iconImageView.visibility = INVISIBLE
        }
    }

    /**
     * Makes the icon visible and default-colored whatever noIconMode or a custom color says; only
     * the subtitle setter in clear mode calls it.
     */
    private fun showClearIcon() {
        iconImageView.visibility = VISIBLE
        iconImageView.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ega_hui_ic_close
            )
        )
        setIconColor(ContextCompat.getColor(context, defaultIconColor))
    }

    /**
     * Leaves visibility as it is and overrides any custom icon color with the default.
     */
    private fun showDeleteIcon() {
        iconImageView.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ega_hui_ic_delete
            )
        )
        setIconColor(ContextCompat.getColor(context, defaultIconColor))
    }

    private fun initLayout() {

        // Attaches the layout's views as children of this view, which every findViewById in this
        // class relies on.
        inflate(context, R.layout.ega_hui_fs_picker_field, this)

        // Full width and content height; when the parent adds this view with its own params, as
        // XML inflation does, those replace these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The same padding goes top and bottom, none at the sides.
        val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.ega_hui_fs_picker_padding)
        setPaddingRelative(0, verticalPadding, 0, verticalPadding)
    }

    init {
        // Must hold the default before attributes are read, because the arrow logic triggered by
        // deleteMode compares against it.
        iconColor = ContextCompat.getColor(context, defaultIconColor)

        initLayout()
        // Without an AttributeSet, as when built in code, nothing more is set: no icon is chosen
        // and handleState does not run.
        setupAttributes(attrs)
    }

    private fun setupAttributes(attrs: AttributeSet?) {

        attrs?.also {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.HuiFsPickerField, 0, 0
            )

            typedArray.getString(R.styleable.HuiFsPickerField_ega_hint)?.let {
                hint = it
            }
            typedArray.getString(R.styleable.HuiFsPickerField_ega_title)?.let {
                title = it
            }
            typedArray.getString(R.styleable.HuiFsPickerField_ega_subtitle)?.let {
                // Applied before the mode flags are read, so here the subtitle setter sees
                // clearMode and deleteMode still false and changes no icon.
                subtitle = it
            }
            typedArray.getString(R.styleable.HuiFsPickerField_ega_text)?.let {
                text = it
            }
            typedArray.getDrawable(R.styleable.HuiFsPickerField_ega_icon)?.let {
                setIcon(it)
            }
            // Always called; when the attribute is absent the default color is stored, which lets
            // showArrowIcon switch to the accent when deleteMode is assigned next.
            setIconColor(
                typedArray.getColor(
                    R.styleable.HuiFsPickerField_ega_icon_color,
                    ContextCompat.getColor(context, defaultIconColor)
                )
            )
            // Assigned even when false, so every field built from XML gets an arrow or delete icon
            // here; noIconMode is read after this, so the arrow is first shown and later hidden by
            // handleState.
            deleteMode = typedArray.getBoolean(R.styleable.HuiFsPickerField_ega_delete_mode, false)
            noTextMode = typedArray.getBoolean(R.styleable.HuiFsPickerField_ega_no_text_mode, false)
            noIconMode = typedArray.getBoolean(R.styleable.HuiFsPickerField_ega_no_icon_mode, false)
            clearMode = typedArray.getBoolean(R.styleable.HuiFsPickerField_ega_clear_mode, false)
            ignoreHint = typedArray.getBoolean(R.styleable.HuiFsPickerField_ega_ignore_hint_mode, false)

            maxLineNumber = typedArray.getInt(
                R.styleable.HuiFsPickerField_ega_text_max_lines_limit,
                DEFAULT_MAX_LINE_NUMBER
            )

            subTitleMaxLineNumber = typedArray.getInt(
                R.styleable.HuiFsPickerField_ega_subtitle_max_lines_limit,
                DEFAULT_SUBTITLE_MAX_LINE_NUMBER
            )

            titleMaxLineNumber = typedArray.getInt(
                R.styleable.HuiFsPickerField_ega_title_max_lines_limit,
                DEFAULT_TITLE_MAX_LINE_NUMBER
            )

            // The title margin attribute becomes the subtitle view's top margin, and the subtitle
            // margin attribute the text view's top margin.
            typedArray.getDimensionPixelSize(R.styleable.HuiFsPickerField_ega_title_margin, 0).let {
                findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).updateMargins(top = it)
            }

            typedArray.getDimensionPixelSize(R.styleable.HuiFsPickerField_ega_subtitle_margin, 0).let {
                findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).updateMargins(top = it)
            }

            // Needed once all flags are read, because the earlier call from the subtitle setter
            // ran with ignoreHint, noTextMode and noIconMode still false.
            handleState()

            // Returns the TypedArray to the framework; it must not be read after this.
            typedArray.recycle()
        }

    }

    // for texts
    fun handleState() {
        // Example: subtitle "" with ignoreHint false gives hint VISIBLE, title and text INVISIBLE,
        // subtitle GONE; subtitle "abc" gives hint INVISIBLE and title, subtitle and text VISIBLE.
        // Hint and title use INVISIBLE so they keep their space and swap in place.
        findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint).visibility =
            if (this.subtitle.isEmpty() && !ignoreHint) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.ega_hui_fs_picker_field_title).visibility =
            if (this.subtitle.isEmpty() && !ignoreHint) View.INVISIBLE else View.VISIBLE
        findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).visibility =
            if (this.subtitle.isNotEmpty()) View.VISIBLE else View.GONE
        // noTextMode wins over the subtitle state and removes the text from layout.
        findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).visibility =
            if (this.noTextMode) View.GONE
            else if (this.subtitle.isEmpty() && !ignoreHint) View.INVISIBLE else View.VISIBLE

        if(noIconMode){
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint)
                .setTextColor(ContextCompat.getColor(context, R.color.ega_hui_onBackground70))
            // Overrides any icon that a mode setter made visible.
            iconImageView.visibility = View.INVISIBLE
        }else{
            findViewById<TextView>(R.id.ega_hui_fs_picker_field_hint)
                .setTextColor(ContextCompat.getColor(context, R.color.ega_hui_onBackground100))
        }
    }

    // for icons
    fun setIcon(icon: Drawable) {
        // Sets the image only; visibility and iconColor are left unchanged.
        iconImageView.setImageDrawable(icon)
    }

    fun setIcon(iconRes: Int) {
        iconImageView.setImageResource(iconRes)
    }

    fun setIconColor(color: Int) {
        // Stores the color so showArrowIcon can tell default from custom, then tints with
        // ImageView's default SRC_ATOP mode.
        iconColor = color
        iconImageView.setColorFilter(
            color
        )
    }

    fun setOnClearAction(action: () -> Unit) {

        // Replaces any earlier click listener on the icon; after the action returns the arrow is
        // shown, even in deleteMode or when the action left the subtitle non-empty.
        iconImageView.setOnClickListener { action()
            showArrowIcon()
        }
    }

    companion object {
        /**
         * Color resource ids, not color values; each use resolves them through
         * ContextCompat.getColor.
         */
        private val defaultIconColor = R.color.ega_hui_onBackground70
        private val accentIconColor = R.color.ega_hui_brandAccent70
        const val DEFAULT_MAX_LINE_NUMBER = 2
        const val DEFAULT_SUBTITLE_MAX_LINE_NUMBER = 2
        const val DEFAULT_TITLE_MAX_LINE_NUMBER = 2
    }

    fun setOrHideSubtitle(subtitle: String?) {
        // Passes the trimmed value, null staying null, to setOrHideIfEmpty, bypassing the subtitle
        // setter, so handleState and the clear-mode icon swap do not run.
        findViewById<TextView>(R.id.ega_hui_fs_picker_field_subtitle).setOrHideIfEmpty(subtitle?.trim())
    }

    fun setOrHideText(text: String?) {
        findViewById<TextView>(R.id.ega_hui_fs_picker_field_text).setOrHideIfEmpty(text?.trim())
    }
}
