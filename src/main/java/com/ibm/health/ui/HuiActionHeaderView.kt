/*
 * A header view with a title, description, optional image, info button, popup menu and bottom
 * spacing, inflated from one layout. Title and subtitle come from XML attributes during
 * construction. Every child is looked up by id each time it is used. Most setters either hide a
 * part when given null or empty input, or leave the current value alone when given null. Padding
 * is forwarded to the first inflated child rather than kept on this view.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setActionLabel
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.toVisibility

class HuiActionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    init {
        inflate(context, R.layout.ega_hui_action_header, this)

        attrs?.readAttributes(R.styleable.HuiActionHeaderView, context) {
            setTitle(it.getString(R.styleable.HuiActionHeaderView_ega_title))
            setDescription(it.getString(R.styleable.HuiActionHeaderView_ega_subtitle))
        }
    }

    /**
     * Reads the view's current text, so this returns whatever setTitle last stored, or the
     * layout's default.
     */
    fun getTitle(): String = title.text.toString()

    internal val headerImage: ImageView get() = findViewById(R.id.hui_action_header_title_image)
    internal val description: TextView get() = findViewById(R.id.hui_action_header_description)
    internal val menu: EgaPopupMenu get() = findViewById(R.id.hui_action_header_menu)
    internal val title: TextView get() = findViewById(R.id.hui_action_header_title)

    fun setBottomSpaceVisibility(visibility: Boolean) {
        findViewById<Space>(R.id.hui_action_header_bottom_spacing).visibility = visibility.toVisibility()
    }

    fun setBottomSpaceHeight(height: Int) {
        // The params are changed in place, so requestLayout is needed for the new height to be
        // measured.
        findViewById<Space>(R.id.hui_action_header_bottom_spacing).run {
            this.layoutParams.height = height
            this.requestLayout()
        }
    }

    fun setDescriptionIcon(icon: Drawable?) {
        // The icon goes in the end (right) slot, and null removes it.
        description.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }

    fun setTitle(titleText: String?) {
        // The second argument names the same view as title, so the title view itself is the one
        // hidden.
        title.setOrHideIfEmpty(titleText, findViewById<TextView>(R.id.hui_action_header_title))
    }

    fun setTitleContentDescription(titleContentDescription: String?) {
        if (titleContentDescription != null) {
            title.contentDescription = titleContentDescription
        }
    }

    fun setDescription(descriptionText: String?) {
        // The hide target is the surrounding description container, so the whole block disappears
        // with the text.
        description.setOrHideIfEmpty(descriptionText, findViewById<ConstraintLayout>(R.id.hui_action_header_description_view))
    }

    /**
     * Applies the padding to the first child instead of this view.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // When no child has been inflated yet, nothing happens, and this view's own padding is
        // never changed.
        getChildAt(0)?.setPadding(left, top, right, bottom)
    }

    /**
     * Calling with no argument hides the image.
     */
    fun setHeaderImage(drawable: Drawable? = null) {
        if (drawable == null) {
            headerImage.visibility = View.GONE
        } else {
            headerImage.visibility = View.VISIBLE
            headerImage.setImageDrawable(drawable)
        }
    }

    fun setInfoButtonAction(onClickListener: ((View) -> Unit)?) {
        if (onClickListener != null) {
            findViewById<ImageView>(R.id.hui_action_header_info).run {
                setOnClickListener { onClickListener(it) }
                visibility = View.VISIBLE
            }
        } else {
            // Only visibility changes here, so an earlier click listener stays attached to the
            // hidden button.
            findViewById<ImageView>(R.id.hui_action_header_info).visibility = View.GONE
        }
    }

    fun setMenuVisibility(visible: Boolean) {
        menu.visibility = visible.toVisibility()
    }

    fun setPopupItems(items: List<EgaPopupMenu.Item>) {
        menu.setItems(items)
        // The visibility follows the item list, so this overrides an earlier setMenuVisibility;
        // call that afterwards to force a state.
        menu.visibility = items.isNotEmpty().toVisibility()
    }

    fun setMenuActionLabel(actionLabel : String?) {
        // Null leaves the existing label unchanged instead of clearing it;
        // setMenuContentDescription and setTitleContentDescription behave the same way.
        if(actionLabel !=null) {
            menu.setActionLabel(actionLabel)
        }
    }

    fun setMenuContentDescription(menuContentDescription : String?) {
        if(menuContentDescription !=null) {
            menu.contentDescription = menuContentDescription
        }
    }
    fun setPopupItemAction(onItemClickListener: ((EgaPopupMenu.Item) -> Unit)?) {
        menu.setOnItemClickListener(onItemClickListener)
    }

    fun dismissMenuPopup() {
        menu.dismissPopup()
    }
}
