/*
 * A custom header view that inflates its own layout into itself, applies any XML attributes, and
 * later accepts settings from code. Each public property keeps its value in a backing field. Its
 * setter then pushes that value into the matching child view, found by ID, so the layout must
 * exist before any setter runs. Empty strings and null drawables hide their views. configure fills
 * the text, subtitle arrow, popup menu and back action in one call, and the smaller set methods
 * change single parts afterwards.
 */
package com.ibm.health.ui.detailview.header

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ibm.health.ui.R
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.toVisibility

class EgaDetailViewHeader @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    companion object {
        /**
         * Both defaults are color resource IDs, not color ints; setupAttributes resolves them with
         * ContextCompat.getColor before handing them to the setters.
         */
        val DEFAULT_HEADER_BACKGROUND_COLOR = R.color.ega_hui_warning
        val DEFAULT_ICON_AND_TEXT_COLOR = R.color.ega_hui_onBrandBase
    }

    var icon: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.ega_dvh_icon).setImageDrawable(value)
        }

    /**
     * The initializer stores the resource ID without running the setter, so nothing is painted
     * until a value is assigned.
     */
    var headerBackgroundColor = DEFAULT_HEADER_BACKGROUND_COLOR
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    var iconsAndTextColor = DEFAULT_ICON_AND_TEXT_COLOR
        set(value) {
            field = value
            setForegroundColor(value)
        }

    var title: String = ""
        set(value) {
            field = value
            applyText(findViewById(R.id.ega_dvh_title), value)
        }

    var subtitle1: String = ""
        set(value) {
            field = value
            applyText(findViewById(R.id.ega_dvh_subtitle_1), value)
        }

    var subtitle2: String = ""
        set(value) {
            field = value
            // An empty text also hides the arrow icon; assigning subtitle2Icon later can show it
            // again, because applyImage decides visibility by the drawable alone.
            applyText(findViewById(R.id.ega_dvh_subtitle_2), value)
            applyTextVisibility(findViewById(R.id.ega_dvh_subtitle_2_icon), value)
        }

    var subtitle2Icon: Drawable? = null
        set(value) {
            field = value
            applyImage(findViewById(R.id.ega_dvh_subtitle_2_icon), value)
        }

    var backIcon: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.ega_dvh_back).setImageDrawable(value)
        }

    /**
     * Inflation must come first, because every setter looks up its child view by ID and finds
     * nothing before the layout exists.
     */
    init {
        inflateLayout()
        setupAttributes(attributeSet)
    }

    private fun inflateLayout() {
        inflate(context, R.layout.ega_common_detailview_header, this)
    }

    /**
     * One color tints all three texts, both images, the popup menu and the subtitle arrow; a view
     * added to the layout only follows the color if it is tinted here.
     */
    private fun setForegroundColor(color: Int) {
        findViewById<TextView>(R.id.ega_dvh_title).setTextColor(color)
        findViewById<TextView>(R.id.ega_dvh_subtitle_1).setTextColor(color)
        findViewById<TextView>(R.id.ega_dvh_subtitle_2).setTextColor(color)
        findViewById<ImageView>(R.id.ega_dvh_back).setColorFilter(color)
        findViewById<ImageView>(R.id.ega_dvh_icon).setColorFilter(color)
        findViewById<EgaPopupMenu>(R.id.ega_dvh_popup).setColor(color)
        findViewById<ImageView>(R.id.ega_dvh_subtitle_2_icon).apply {
            setColorFilter(color)
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Without an AttributeSet, as when the view is built in code, no setter runs during
        // construction and the colors stay unresolved resource IDs.
        attrs?.let {
            val attributes = context.theme.obtainStyledAttributes(
                it, R.styleable.EgaDetailViewHeader, 0, 0
            )

            // Drawables and strings are assigned only when present, so missing attributes keep the
            // defaults; the colors always run their setters, falling back to the resolved
            // defaults.
            attributes.getDrawable(R.styleable.EgaDetailViewHeader_ega_dvh_icon)?.let { drawable ->
                icon = drawable
            }

            headerBackgroundColor = attributes.getColor(
                R.styleable.EgaDetailViewHeader_ega_dvh_background_color,
                ContextCompat.getColor(context, DEFAULT_HEADER_BACKGROUND_COLOR)
            )

            iconsAndTextColor = attributes.getColor(
                R.styleable.EgaDetailViewHeader_ega_dvh_icons_and_text_color,
                ContextCompat.getColor(context, DEFAULT_ICON_AND_TEXT_COLOR)
            )
            attributes.getString(R.styleable.EgaDetailViewHeader_ega_dvh_title_text)?.let { title ->
                this.title = title
            }

            attributes.getString(R.styleable.EgaDetailViewHeader_ega_dvh_subtitle_1_text)
                ?.let { subtitle1 ->
                    this.subtitle1 = subtitle1
                }

            attributes.getString(R.styleable.EgaDetailViewHeader_ega_dvh_subtitle_2_text)
                ?.let { subtitle2 ->
                    this.subtitle2 = subtitle2
                }

            // This is assigned even when absent, so a missing attribute hides the arrow; because
            // it comes after subtitle2, it fixes the arrow's final visibility.
            subtitle2Icon = attributes.getDrawable(R.styleable.EgaDetailViewHeader_ega_dvh_subtitle_2_icon)

            attributes.getDrawable(R.styleable.EgaDetailViewHeader_ega_dvh_back_icon)?.let { drawable ->
                backIcon = drawable
            }

            attributes.recycle()
        }
    }

    fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (item: EgaPopupMenu.Item) -> Unit,
        activity: AppCompatActivity,
        listener: BackButtonListener?
    ) {
        // Both texts are overwritten on every call; a null becomes an empty string and so hides
        // its view.
        title = configuration.title ?: ""
        subtitle1 = configuration.subtitle1 ?: ""
        // A subtitle2 of 0 means no resource, and the earlier subtitle2 text and arrow visibility
        // are left unchanged.
        if (configuration.subtitle2 != 0) {
            subtitle2 = activity.getString(configuration.subtitle2)
        }

        configuration.arrowUp?.let {
            if (it) {
                subtitle2Icon =
                    ContextCompat.getDrawable(context, R.drawable.ega_common_ic_upload_arrow)
            } else {
                subtitle2Icon =
                    ContextCompat.getDrawable(context, R.drawable.ega_common_ic_download_arrow)
            }
        }
        // This runs after the drawable because setting subtitle2Icon shows the view; here, a null
        // arrowUp hides the icon even if an older drawable remains.
        findViewById<ImageView>(R.id.ega_dvh_subtitle_2_icon).visibility =
            (configuration.arrowUp != null).toVisibility()

        setMenuItems(menuItems)
        setMenuItemActions(menuItemActions)
        // onBackButtonClicked returns Unit, so the elvis finishes the activity only when listener
        // is null.
        setBackButtonAction {
            listener?.onBackButtonClicked() ?: activity.finish()
        }
    }

    fun setBackButtonAction(listener: (view: View) -> Unit) {
        findViewById<ImageView>(R.id.ega_dvh_back).setOnClickListener(listener)
    }

    /**
     * Unlike configure, null only hides the icon and keeps the old drawable; true or false sets a
     * drawable, which applyImage makes visible again.
     */
    fun setIsUpArrow(isUpArrow: Boolean?) {
        when {
            isUpArrow == true -> {
                subtitle2Icon =
                    ContextCompat.getDrawable(context, R.drawable.ega_common_ic_upload_arrow)
            }
            isUpArrow == false -> {
                subtitle2Icon =
                    ContextCompat.getDrawable(context, R.drawable.ega_common_ic_download_arrow)
            }
            isUpArrow == null -> {
                findViewById<ImageView>(R.id.ega_dvh_subtitle_2_icon).visibility =
                    false.toVisibility()
            }
        }
    }

    fun setMenuItemActions(listener: ((item: EgaPopupMenu.Item) -> Unit)?) {
        findViewById<EgaPopupMenu>(R.id.ega_dvh_popup).setOnItemClickListener(listener)
    }

    fun setMenuItems(itemsList: List<EgaPopupMenu.Item>) {
        findViewById<EgaPopupMenu>(R.id.ega_dvh_popup).setItems(itemsList)
    }

    fun showMenu(show: Boolean) {
        findViewById<EgaPopupMenu>(R.id.ega_dvh_popup).visibility = show.toVisibility()
    }

    /**
     * An empty string hides the view but leaves its old text in place.
     */
    private fun applyText(textView: TextView, text: String) {
        if (text.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }

    private fun applyImage(imageView: ImageView, drawable: Drawable?) {
        drawable?.let {
            imageView.setImageDrawable(it)
            imageView.visibility = View.VISIBLE
        } ?: run {
            imageView.visibility = View.GONE
        }
    }

    private fun applyTextVisibility(imageView: ImageView, text: String) {
        imageView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Passed to configure, this replaces the default back action of finishing the activity.
     */
    interface BackButtonListener {
        fun onBackButtonClicked()
    }

}
