/*
 * Displays a navigation row with a title, subtitle, badge, optional icon, and an arrow that is
 * swapped for a progress bar while work runs. Construction inflates hek_navigation_button and,
 * when XML attributes are present, applies them through the same setters callers use later. The
 * text setters hide any text view whose value is null or empty. Progress state lives in
 * isProgressShowingInternal and is changed only by startProgress and stopProgress, which also play
 * the swap animations.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import de.fendevia.serviceapp.R

class HEKNavigationButton : LinearLayout, Progressable {
    /**
     * Set as soon as an animation starts, not when it finishes, so it reports the requested state
     * rather than what is on screen.
     */
    var isProgressShowingInternal: Boolean = false
        internal set

    constructor(context: Context?) : super(context) {
        init(null)
    }

    // This constructor is used when instantiated in XML.
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun initLayout(context: Context) {
        inflate(context, R.layout.hek_navigation_button, this)
    }

    private fun init(attrs: AttributeSet?) {
        val context = context
        initLayout(context)

        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.HEKNavigationButton, 0, 0)

            // Indices are positions in the HEKNavigationButton styleable: 5 is the subtitle, 6 the
            // title and 2 the badge text. The badge text falls back to the R.string.empty resource
            // when no string is given.
            setSubTitle(attributes.getString(5))
            setTitle(attributes.getString(6))
            setBadgeText(
                attributes.getString(2) ?: context.getString(
                    attributes.getResourceId(
                        2,
                        R.string.empty
                    )
                )
            )

            // A colour given as a string goes to the badge's string setter; otherwise the resource
            // id at index 1 is resolved with getColor, white by default. The badge background
            // below follows the same pattern with index 0 and hek_blue_normal.
            val badgeTextColor = attributes.getString(1)
            if (badgeTextColor != null) {
                getBadgeView().setTextColor(badgeTextColor)
            } else {
                getBadgeView().setTextColor(
                    context.getColor(
                        attributes.getResourceId(
                            1,
                            R.color.white
                        )
                    )
                )
            }

            val badgeColor = attributes.getString(0)
            if (badgeColor != null) {
                getBadgeView().setBackgroundColor(badgeColor)
            } else {
                getBadgeView().setBackgroundColor(
                    context.getColor(
                        attributes.getResourceId(
                            0,
                            R.color.hek_blue_normal
                        )
                    )
                )
            }
            // An icon id of 0 hides the icon. The hide-badge flag at index 3 is checked after
            // setBadgeText, so it overrides whatever visibility that call set.
            setIconResId(attributes.getResourceId(4, 0))
            if (attributes.getBoolean(3, false)) {
                getBadgeView().visibility = View.GONE
            }
            attributes.recycle()
        }
    }

    fun getTitleView(): HEKTextView {
        return findViewById(R.id.title)
    }

    fun getSubTitleView(): HEKTextView {
        return findViewById(R.id.subTitle)
    }

    fun getBadgeView(): HEKBadgeView {
        return findViewById(R.id.badge)
    }

    /**
     * Nullable, so the icon setters tolerate a layout without an icon view.
     */
    val iconView: ImageView?
        get() = findViewById(R.id.icon)

    fun setIconResId(resId: Int) {
        if (resId == 0) {
            iconView?.visibility = View.GONE
        } else {
            iconView?.visibility = View.VISIBLE
            iconView?.setImageResource(resId)
        }
    }

    fun setBadgeText(newText: String?) {
        setOrHideText(getBadgeView(), newText)
    }

    /**
     * Returns this so calls can be chained, as the remove methods also allow.
     */
    fun setSubTitle(newText: String?): HEKNavigationButton? {
        setOrHideText(getSubTitleView(), newText)
        return this
    }

    fun setTitle(newText: String?): HEKNavigationButton? {
        setOrHideText(getTitleView(), newText)
        return this
    }

    /**
     * Null or empty text collapses the view with GONE. The text is still passed to setHtmlText in
     * both cases.
     */
    private fun setOrHideText(textView: HEKTextView, text: String?) {
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        textView.setHtmlText(text)
    }

    fun setProgress(isInProgress: Boolean) {
        if (isInProgress) {
            startProgress()
        } else {
            stopProgress()
        }
    }

    fun removeBadge(): HEKNavigationButton {
        val badge = findViewById<HEKBadgeView>(R.id.badge)
        badge.visibility = View.GONE
        return this
    }

    fun removeArrow(): HEKNavigationButton {
        val icon = findViewById<ImageView>(R.id.arrow)
        icon.visibility = View.GONE
        return this
    }

    fun removeSubtitle(): HEKNavigationButton {
        val subtitle = findViewById<HEKTextView>(R.id.subTitle)
        subtitle.visibility = View.GONE
        return this
    }

    /**
     * Over 300 ms the progress bar lands in while the arrow zooms out; stopProgress plays the
     * reverse pair with the same timing.
     */
    override fun startProgress() {
        isProgressShowingInternal = true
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
     * Also passes the enabled state to the title and subtitle text views. The badge and arrow are
     * left unchanged.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<HEKTextView>(R.id.title).isEnabled = enabled
        findViewById<HEKTextView>(R.id.subTitle).isEnabled = enabled
    }
}
