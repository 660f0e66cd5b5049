/*
 * Displays a link row in a LinearLayout with a title, an optional subtitle and a tinted icon.
 * Title and subtitle proxy to their text views but skip view access in edit mode, where their
 * getters return an empty string. The colours start from resources held in the companion. They
 * reach the views only through their setters, which setupAttributes calls after the layout is
 * inflated.
 */
package com.ibm.health.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.setOrHideIfEmpty

class HuiFsLinkList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Colour resource ids shared by the property initializers and the attribute fallbacks, so both
     * resolve to the same colours.
     */
    companion object{
        private val defaultIconColorRes = R.color.ega_hui_onBackground70
        private val defaultTitleColorRes = R.color.ega_hui_onBackground
    }

    /**
     * The getter returns the view's text, not the assigned field. Outside edit mode, text changed
     * on the view directly shows up here.
     */
    var title: String? = null
        get() = if (!isInEditMode) {
            findViewById<TextView>(R.id.ega_component_fs_link_list_title).text.toString()
        } else {
            ""
        }
        set(value) {
            field = value
            if (!isInEditMode) {
                findViewById<TextView>(R.id.ega_component_fs_link_list_title).text = value
            }
        }

    var subtitle: String? = null
        get() = if (!isInEditMode) {
            findViewById<TextView>(R.id.ega_component_fs_link_list_subtitle).text.toString()
        } else {
            ""
        }
        set(value) {
            // Delegates showing or hiding to setOrHideIfEmpty, passing the subtitle view itself as
            // the second argument.
            field = value
            if (!isInEditMode) {
                findViewById<TextView>(R.id.ega_component_fs_link_list_subtitle).setOrHideIfEmpty(value,
                    findViewById(R.id.ega_component_fs_link_list_subtitle)
                )
            }
        }

    /**
     * set default to [ContextCompat.getColor] instead of [R.color.ega_hui_onBackground70]
     */
    var iconColor: Int = ContextCompat.getColor(context, defaultIconColorRes)
        set(value) {
            // The initializer stores the resolved colour without running this setter, so the icon
            // is only tinted once something assigns the property.
            field = value
            findViewById<ImageView>(R.id.ega_component_fs_link_list_icon).setColorFilter(value)
        }

    /**
     * set default to ContextCompat.getColor instead of R.color.ega_hui_onBackground
     */
    var titleTextColor: Int = ContextCompat.getColor(context, defaultTitleColorRes)
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_component_fs_link_list_title).setTextColor(value)
        }

    /**
     * Inflation must come first, because setupAttributes goes through property setters that look
     * up the inflated views.
     */
    init {
        inflateLayout()
        setupAttributes(attrs)
    }

    private fun inflateLayout() {
        View.inflate(context, R.layout.ega_common_component_fs_link_list, this)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // With no attributes, as when the view is built from code, nothing is applied, and the
        // icon and title keep the layout's own colours until set.
        attrs?.let {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.HuiFsLinkList, 0, 0)

            typedArray.getString(R.styleable.HuiFsLinkList_ega_title)?.apply {
                title = this
            }
            typedArray.getString(R.styleable.HuiFsLinkList_ega_subtitle)?.apply {
                subtitle = this
            }
            iconColor = typedArray.getColor(
                R.styleable.HuiFsLinkList_ega_icon_color,
                ContextCompat.getColor(context, defaultIconColorRes)
            )
            titleTextColor = typedArray.getColor(
                R.styleable.HuiFsLinkList_ega_title_color,
                ContextCompat.getColor(context, defaultTitleColorRes)
            )
            typedArray.recycle()
        }
    }

}
