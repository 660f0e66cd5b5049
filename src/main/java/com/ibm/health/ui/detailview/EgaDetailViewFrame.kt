package com.ibm.health.ui.detailview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ibm.health.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.readAttributes

/**
 * Rendered as [LinearLayout].
 * Contains the [EgaDetailViewHeader] as header and an [LinearLayout] content view for all other components passed into this view;
 * consider this the "frame" for compact reusability (composition over inheritance).
 */
class EgaDetailViewFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Used to filter out the Detail View Frame from the add view operation
     */
    private val frameChildIds = listOf(
        R.id.ega_detail_view_layout
    )

    /**
     * A null id or an unlisted id routes the child into the content layout.
     */
    private fun isFrameChild(id: Int?): Boolean {
        return frameChildIds.contains(id)
    }

    companion object {
        internal val defaultContentBackgroundColor = R.color.ega_hui_onBrandBase
        internal val defaultIconAndTextColor = R.color.ega_hui_onBackground
    }

    /**
     * Function that reads the attributes set by the user and sets them on the view
     */
    private inner class AttributeReader : (TypedArray) -> Unit {
        override fun invoke(typedArray: TypedArray) {
            typedArray.applyAttributes()
        }

        /**
         * Each color is applied only when hasValue is true. If the attribute is absent, the target
         * keeps its own value and the getColor fallback is not used.
         */
        private fun TypedArray.applyAttributes() {
            // Only set the icon on the header if one is given.
            val icon = getDrawable(R.styleable.EgaDetailViewFrame_ega_dv_icon)

            if (icon != null) {
                header.icon = icon
            }

            if (hasValue(R.styleable.EgaDetailViewFrame_ega_dv_background_color)) {
                val headerBackgroundColor = getColor(
                    R.styleable.EgaDetailViewFrame_ega_dv_background_color,
                    EgaDetailViewHeader.DEFAULT_HEADER_BACKGROUND_COLOR
                )
                header.headerBackgroundColor = headerBackgroundColor
            }
            if (hasValue(R.styleable.EgaDetailViewFrame_ega_dv_content_background_color)) {
                val contentBackgroundColor = getColor(
                    R.styleable.EgaDetailViewFrame_ega_dv_content_background_color,
                    defaultContentBackgroundColor
                )
                // The assignment goes through the frame's setter, so the content layout's
                // background changes too.
                this@EgaDetailViewFrame.contentBackgroundColor = contentBackgroundColor
            }
            if (hasValue(R.styleable.EgaDetailViewFrame_ega_dv_icons_and_text_color)) {
                val iconsAndTextColor = getColor(
                    R.styleable.EgaDetailViewFrame_ega_dv_icons_and_text_color,
                    defaultIconAndTextColor
                )
                header.iconsAndTextColor = iconsAndTextColor
            }
            if (hasValue(R.styleable.EgaDetailViewFrame_ega_dv_icon)) {
                getDrawable(R.styleable.EgaDetailViewFrame_ega_dv_icon)?.let {
                    header.icon = it
                }
            }
            getString(R.styleable.EgaDetailViewFrame_ega_dv_title_text)?.let {
                header.title = it
            }
            getString(R.styleable.EgaDetailViewFrame_ega_dv_subtitle_1_text)?.let {
                header.subtitle1 = it
            }
            getString(R.styleable.EgaDetailViewFrame_ega_dv_subtitle_2_text)?.let {
                header.subtitle2 = it
            }
            getDrawable(R.styleable.EgaDetailViewFrame_ega_dv_back_shown)
            // If the attribute is absent, the ega_grid_eight dimension is used, truncated to whole
            // pixels.
            paddingBottom = getInt(
                R.styleable.EgaDetailViewFrame_ega_dv_paddingBottom,
                resources.getDimension(R.dimen.ega_grid_eight).toInt()
            )

            // This must stay last: a recycled TypedArray cannot be read.
            recycle()
        }
    }

    /**
     * The header is looked up on every access and only exists after the layout is inflated in
     * init.
     */
    val header: EgaDetailViewHeader get() = findViewById(R.id.ega_dv_header)

    /**
     * The initializer does not run the setter, so this default is not applied to the content view
     * until a value is assigned.
     */
    var contentBackgroundColor = defaultContentBackgroundColor
        set(value) {
            field = value
            findViewById<LinearLayout>(R.id.ega_detail_view_content).setBackgroundColor(value)
        }

    /**
     * Null sets the bottom padding to 0; the other three paddings are kept.
     */
    var paddingBottom: Int? = null
        set(value) {
            field = value
            findViewById<LinearLayout>(R.id.ega_detail_view_content).setPadding(
                findViewById<LinearLayout>(R.id.ega_detail_view_content).paddingLeft,
                findViewById<LinearLayout>(R.id.ega_detail_view_content).paddingTop,
                findViewById<LinearLayout>(R.id.ega_detail_view_content).paddingRight,
                value ?: 0
            )
        }

    /**
     * frameChildIds is declared above this block, so it is ready when inflation calls the addView
     * overrides. Inflation must come before setupAttributes, because the attributes write into
     * views found by id.
     */
    init {
        View.inflate(context, R.layout.ega_detail_view_frame, this)
        setupAttributes(attrs)
    }

    /**
     * Reads the attributes passed in by user (if any) and sets them on the view
     * @param attrs the attributes set by user
     */
    private fun setupAttributes(attrs: AttributeSet?) = attrs?.let {
        // Without attrs, as when built in code, no attribute is read.
        it.readAttributes(
            R.styleable.EgaDetailViewFrame,
            context
        ) { typedArray -> AttributeReader()(typedArray) }
    }

    /**
     * Children that belong to the frame itself (see [frameChildIds]) are added to this layout; every other child
     * is added to the content layout (ega_detail_view_content).
     */
    override fun addView(child: View?) = if (isFrameChild(child?.id)) {
        // Only the inflated frame layout goes here. XML children of this view are added after the
        // constructor, so they land in ega_detail_view_content.
        super.addView(child)
    } else {
        findViewById<LinearLayout>(R.id.ega_detail_view_content).addView(child)
    }

    //region Overloads of addView, routed the same way as above

    override fun addView(child: View?, index: Int) = if (isFrameChild(child?.id)) {
        super.addView(child, index)
    } else {
        findViewById<LinearLayout>(R.id.ega_detail_view_content).addView(child, index)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) = if (isFrameChild(child?.id)) {
        super.addView(child, params)
    } else {
        findViewById<LinearLayout>(R.id.ega_detail_view_content).addView(child, params)
    }

    override fun addView(child: View?, width: Int, height: Int) = if (isFrameChild(child?.id)) {
        super.addView(child, width, height)
    } else {
        findViewById<LinearLayout>(R.id.ega_detail_view_content).addView(child, width, height)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) = if (isFrameChild(child?.id)) {
        super.addView(child, index, params)
    } else {
        findViewById<LinearLayout>(R.id.ega_detail_view_content).addView(child, index, params)
    }
    //endregion

    /**
     * Passes arguments to the header as is, no filtering, or renaming, or re-arranging;
     * these arguments are intended to be consumed by an [EgaDetailViewHeader].
     */
    fun setupHeaderInfo(
        title: String,
        subtitle1: String? = null,
        subtitle2: String? = null,
        isArrowUp: Boolean? = null,
    ) {
        header.title = title
        subtitle1?.let { header.subtitle1 = it }
        subtitle2?.let { header.subtitle2 = it }
        // Null is passed on to the header as is.
        header.setIsUpArrow(isArrowUp)
    }

    /**
     * Similar to [setupHeaderInfo] this method is mend to forward arguments with no filtering or shape changing to an
     * [EgaDetailViewHeader].
     * @param backButtonAction this could come from the activity as: `onBackPressed`
     *
     * @param menuItems see [EgaDetailViewHeader.setMenuItems]
     *
     * @param menuClickListener see [EgaDetailViewHeader.setMenuItemActions]
     */
    fun setupHeaderActions(
        backButtonAction: () -> Unit,
        menuItems: List<EgaPopupMenu.Item> = listOf(),
        menuClickListener: ((EgaPopupMenu.Item) -> Unit)? = null,
    ) {
        // The wrapper ignores the clicked view and just runs the action.
        header.setBackButtonAction(BackButtonListener(backButtonAction))
        header.setMenuItems(menuItems)
        header.setMenuItemActions(menuClickListener)
    }

    private class BackButtonListener(private val action: () -> Unit) : (View) -> Unit {
        fun invokeAction(view: View) = action()

        override fun invoke(view: View) = invokeAction(view)
    }

    /**
     * Bottom sheet
     */
    fun showBottomSheet(fragmentManager: FragmentManager, sheet: BaseBottomSheetFragment) =
        BaseBottomSheetFragment.showBottomSheet(fragmentManager, sheet)

    /**
     * Loading spinner
     */
    fun showLoading(fragmentManager: FragmentManager, show: Boolean) {
        (fragmentManager.findFragmentById(R.id.ega_loading_fragment))?.let {
            // Showing has no transition, while hiding fades. Nothing happens if no fragment has
            // the ega_loading_fragment id.
            when (show) {
                true -> fragmentManager.beginTransaction()
                    .show(it)
                    .commit()
                false -> fragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .hide(it)
                    .commit()
            }
        }
    }

}
