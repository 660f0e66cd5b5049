/*
 * A list-row view that inflates generic_navigation_item and fills its icon, title, description and
 * trailing arrow either from XML attributes or from a public init call. Each init step touches one
 * child view and falls back to a fixed visibility if that fails. Later setters change single parts
 * of the row. Progress is shown by swapping the arrow for a progress bar with short animations,
 * and the flag behind isProgressShowing tracks the last start or stop. Click-through to a web view
 * works only once webViewUrl is non-zero and activateWebViewUrlNavigation has been called with a
 * fragment.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.modules.WebViewFragment

class NavigationItem : RelativeLayout, Progressable {

    /**
     * Set by startProgress and stopProgress only from inside the module, but readable from
     * anywhere. It records the last request, not whether an animation has finished.
     */
    var isProgressShowingInternal: Boolean = false
        internal set

    companion object {
        /**
         * Resource id meaning "no icon". initIcon hides the icon container when it is given this
         * value.
         */
        @DrawableRes
        var NO_ICON = 0
    }

    /**
     * res-id of the target web view url. If set, [activateWebViewUrlNavigation] makes the whole View open this url on click
     */
    internal var webViewUrl = 0

    /**
     * Every constructor runs init, which inflates the layout, so the child views looked up by id
     * exist before any setter is called.
     */
    constructor(context: Context?) : super(context) {
        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun initLayout(context: Context) {
        // Inflates with this view as parent, so the layout's views become children of the row and
        // findViewById on this view finds them.
        inflate(context, R.layout.generic_navigation_item, this)

        elevation = resources.getDimension(R.dimen.card_elevation_old_ui_elements)
        setBackgroundResource(R.color.white)
    }

    private fun init(attrs: AttributeSet?) {
        val context = context

        initLayout(context)

        // Without attributes (code-only construction), only the layout, elevation and background
        // are set. Content comes from a later call to the public init.
        if (attrs != null) {
            // Styleable entries are read by position: 2 as the icon, 4 as the title, 1 as the
            // description, 0 as arrow visibility (default shown), 3 as passive look (default off)
            // and 5 as the web view url id (default 0).
            val array = context.theme.obtainStyledAttributes(attrs, R.styleable.NavigationItem, 0, 0)

            initIcon(array.getResourceId(2, NO_ICON), R.color.hek_blue_navigation_item_icon_background)
            initText(array.getString(4))
            initDescription(array.getString(1))
            initArrow(array.getBoolean(0, true))
            initPassiveLook(array.getBoolean(3, false), context)
            // Only the XML path resizes the icon container to navigation_icon_normal; the public
            // init keeps the layout's own size.
            initSmall()

            webViewUrl = array.getResourceId(5, 0)

            // Returns the styled attributes to the framework; nothing may read the array after
            // this.
            array.recycle()
        }
    }

    /**
     * Same as the longer overload, with the default blue icon background.
     */
    fun init(@DrawableRes icon: Int, text: String?, description: String?, arrowVisible: Boolean, passive: Boolean) {
        init(icon, text, description, arrowVisible, passive, R.color.hek_blue_navigation_item_icon_background)
    }

    fun init(@DrawableRes icon: Int, text: String?, description: String?, arrowVisible: Boolean, passive: Boolean, @ColorRes iconBackground: Int) {
        val context = context

        initIcon(icon, iconBackground)
        initText(text)
        initDescription(description)
        initArrow(arrowVisible)
        initPassiveLook(passive, context)
    }

    /**
     * If [webViewUrl] != 0 this method sets the click-listener to open the web view for it on the given fragment
     */
    fun activateWebViewUrlNavigation(fragment: BaseFragment) {
        // With webViewUrl at 0 no listener is set, so the row is not clickable through this
        // method.
        if (webViewUrl != 0) {
            // The url id is read when the click happens, so changes to webViewUrl after this call
            // still take effect.
            setOnClickListener { view ->
                val bundle = WebViewFragment.createInstance(webViewUrl, fragment)

                fragment.showFragment(bundle)
            }
        }
    }

    private fun initIcon(@DrawableRes icon: Int, @ColorRes iconBackground: Int) {
        try {
            findViewById<ImageView>(R.id.icon).setImageResource(icon)
            findViewById<RelativeLayout>(R.id.iconContainer).setBackgroundResource(iconBackground)

            // For example, icon = 0 clears the image and hides the whole container, so the text
            // shifts into its place.
            if (icon != NO_ICON) {
                findViewById<RelativeLayout>(R.id.iconContainer).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.iconContainer).visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any failure above also hides the icon, so a broken resource never shows an empty
            // coloured box.
            findViewById<RelativeLayout>(R.id.iconContainer).visibility = View.GONE
        }
    }

    private fun initText(text: String?) {
        try {
            findViewById<HEKTextView>(R.id.text).text = text

            // A null title hides the text view, but an empty string stays visible.
            if (text != null) {
                findViewById<HEKTextView>(R.id.text).visibility = View.VISIBLE
            } else {
                findViewById<HEKTextView>(R.id.text).visibility = View.GONE
            }
        } catch (e: Exception) {
            findViewById<HEKTextView>(R.id.text).visibility = View.GONE
        }
    }

    private fun initDescription(description: String?) {
        try {
            findViewById<HEKTextView>(R.id.description).text = description

            // Trimming drops every char up to and including space, so "  " counts as empty and is
            // hidden. setDescription below only checks isEmpty and would show it.
            if (description != null && description.trim { it <= ' ' }.isNotEmpty()) {
                findViewById<HEKTextView>(R.id.description).visibility = View.VISIBLE
            } else {
                findViewById<HEKTextView>(R.id.description).visibility = View.GONE
            }
        } catch (e: Exception) {
            findViewById<HEKTextView>(R.id.description).visibility = View.GONE
        }
    }

    private fun initArrow(arrowVisible: Boolean) {
        try {
            if (arrowVisible) {
                findViewById<ImageView>(R.id.arrow).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.arrow).visibility = View.GONE
            }
        } catch (e: Exception) {
            // Unlike the other init steps, the fallback here shows the arrow instead of hiding it.
            findViewById<ImageView>(R.id.arrow).visibility = View.VISIBLE
        }
    }

    private fun initSmall() {
        try {
            val size = resources.getDimension(R.dimen.navigation_icon_normal).toInt()

            // The cast holds because the icon container sits inside this RelativeLayout. The
            // params must be assigned back so the new size is laid out.
            val params = findViewById<RelativeLayout>(R.id.iconContainer).layoutParams as RelativeLayout.LayoutParams
            params.width = size
            params.height = size
            findViewById<RelativeLayout>(R.id.iconContainer).layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This sets the arrow drawable as well as the text colour, so it replaces any check or
     * "erledigt" icon set earlier.
     */
    private fun initPassiveLook(passiveLook: Boolean, context: Context) {
        try {
            if (passiveLook) {
                findViewById<HEKTextView>(R.id.text).setTextColor(ContextCompat.getColor(context, R.color.hek_grey_normal))
                findViewById<ImageView>(R.id.arrow).setImageResource(R.drawable.ic_keyboard_arrow_right_hek_grey_normal_24dp)
            } else {
                findViewById<HEKTextView>(R.id.text).setTextColor(ContextCompat.getColor(context, R.color.hek_black))
                findViewById<ImageView>(R.id.arrow).setImageResource(R.drawable.ic_keyboard_arrow_right_blue_24dp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Callers add their own views into this frame inside the row.
     */
    fun getCustomItemContainer(): ViewGroup {
        return findViewById<FrameLayout>(R.id.customItemContainer)
    }

    fun setArrowToChecked(checked: Boolean) {
        // Forces the arrow visible even if it was hidden by init or setArrowVisible.
        findViewById<ImageView>(R.id.arrow).visibility = View.VISIBLE

        if (checked) {
            findViewById<ImageView>(R.id.arrow).setImageResource(R.drawable.ic_check_blue_24dp)
        } else {
            findViewById<ImageView>(R.id.arrow).setImageResource(R.drawable.ic_keyboard_arrow_right_blue_24dp)
        }
    }

    fun setArrowToErledigt(erledigt: Boolean) {
        findViewById<ImageView>(R.id.arrow).visibility = View.VISIBLE

        if (erledigt) {
            findViewById<ImageView>(R.id.arrow).setImageResource(R.drawable.icon_erledigt)
        } else {
            findViewById<ImageView>(R.id.arrow).setImageResource(R.drawable.ic_keyboard_arrow_right_blue_24dp)
        }
    }

    /**
     * Goes to startProgress or stopProgress without checking the current state, so repeated calls
     * replay the animations.
     */
    fun setProgress(isInProgress: Boolean) {
        if (isInProgress) {
            startProgress()
        } else {
            stopProgress()
        }
    }

    override fun startProgress() {
        isProgressShowingInternal = true

        // The progress bar lands in while the arrow zooms out, both over 300 ms, so they take the
        // same trailing slot in turn.
        YoYo.with(Techniques.Landing)
                .duration(300)
                .interpolate(DecelerateInterpolator())
                .playOn(findViewById<ProgressBar>(R.id.progress))

        YoYo.with(Techniques.ZoomOut)
                .duration(300)
                .interpolate(DecelerateInterpolator())
                .playOn(findViewById<ImageView>(R.id.arrow))
    }

    override fun stopProgress() {
        isProgressShowingInternal = false

        // The reverse of startProgress: the arrow zooms back in while the progress bar takes off.
        YoYo.with(Techniques.ZoomIn)
                .duration(300)
                .interpolate(DecelerateInterpolator())
                .playOn(findViewById<ImageView>(R.id.arrow))

        YoYo.with(Techniques.TakingOff)
                .duration(300)
                .interpolate(DecelerateInterpolator())
                .playOn(findViewById<ProgressBar>(R.id.progress))
    }

    override fun isProgressShowing(): Boolean {
        return isProgressShowingInternal
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setCounterVisibility(visibility: Int) {
        findViewById<HEKTextView>(R.id.counter).visibility = visibility
    }

    fun setCounter(counter: Long) {
        findViewById<HEKTextView>(R.id.counter).text = counter.toString()
    }

    fun setIconVisibility(visibility: Int) {
        findViewById<RelativeLayout>(R.id.iconContainer).visibility = visibility
    }

    /**
     * Always shows the title, even for null, unlike initText.
     */
    fun setText(text: String?) {
        findViewById<HEKTextView>(R.id.text).text = text
        findViewById<HEKTextView>(R.id.text).visibility = View.VISIBLE
    }

    fun setArrowVisible(arrowVisible: Boolean) {
        if (arrowVisible) {
            findViewById<ImageView>(R.id.arrow).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.arrow).visibility = View.GONE
        }
    }

    fun setPassive(passive: Boolean) {
        val context = context

        initPassiveLook(passive, context)
    }

    fun getDescription(): String {
        return findViewById<HEKTextView>(R.id.description).text.toString()
    }

    fun setDescription(description: String?) {
        // For null or empty input the old text stays in the view, so getDescription still returns
        // the previous value.
        if (description == null || description.isEmpty()) {
            findViewById<HEKTextView>(R.id.description).visibility = View.GONE
        } else {
            findViewById<HEKTextView>(R.id.description).visibility = View.VISIBLE
            findViewById<HEKTextView>(R.id.description).text = description
        }
    }

    /**
     * Changes only the image. Unlike initIcon, a value of NO_ICON does not hide the container.
     */
    fun setIcon(iconId: Int) {
        findViewById<ImageView>(R.id.icon).setImageResource(iconId)
    }

    fun setSingelLine(singelLine: Boolean) {
        findViewById<HEKTextView>(R.id.text).setSingleLine(singelLine)
    }
}
