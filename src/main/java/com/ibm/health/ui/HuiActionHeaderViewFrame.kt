package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.getChildren
import com.ibm.health.ui.util.getWithAllChildren
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setActionLabel
import com.ibm.health.ui.util.toVisibility

/**
 * A frame with a toolbar and an action header that places added child views into its content area.
 */
class HuiActionHeaderViewFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var bottomView: View? = null
    /**
     * Only the inflated root layout carries this id, so the addView overrides hand it to the frame
     * itself. Every other child, including those declared in XML around this view, goes into the
     * content area. Without this entry, inflating in init would try to add the root into a content
     * layout that does not exist yet.
     */
    private val directChildIds = listOf(R.id.ega_hui_action_header_view_frame_layout)
    private val header get() = findViewById<HuiActionHeaderView>(R.id.ega_hui_action_header_view_frame_header)
    private val toolbar get() = findViewById<HuiCenteredToolbar>(R.id.ega_hui_action_header_view_frame_toolbar)
    // this represent the current expanded parent layout node
    internal var expandedLayout: HuiExpandableLayout? = null
    private var backButtonDescription = ""
    private var backButtonActionLabel = ""

    init {
        // Inflation must come before reading attributes, because header and toolbar are looked up
        // by id on every access and are absent until now.
        inflate(context, R.layout.ega_hui_action_header_view_frame, this)
        setupAttributes(attrs)
    }

    /**
     * With a bottom view 120 px tall, the header reserves 60 px of bottom space and the view gets
     * a -60 px top margin, so it overlaps the header by half its height.
     */
    private fun applyBottomOffset(view: View, frame: HuiActionHeaderViewFrame) {
        // Reserve space below the header for half of the bottom view's height
        val viewOffsetHeight = view.height / 2
        findViewById<HuiActionHeaderView>(R.id.ega_hui_action_header_view_frame_header).setBottomSpaceHeight(
            viewOffsetHeight
        )
        frame.applyTopMargin(view, viewOffsetHeight)
    }

    // Apply top margin to make the bottom view overlap
    private fun applyTopMargin(view: View, viewOffsetHeight: Int) {
        // The cast holds because the bottom view is always added to the content LinearLayout,
        // which gives its children LinearLayout.LayoutParams.
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.setMargins(params.leftMargin, -viewOffsetHeight, params.rightMargin, params.bottomMargin)
        view.layoutParams = params
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            attrs.readAttributes(R.styleable.HuiActionHeaderViewFrame, context) { typedArray ->
                typedArray.apply {
                    getString(R.styleable.HuiActionHeaderViewFrame_ega_hui_action_header_frame_toolbar_title)?.let { title ->
                        toolbar.setTitleText(title)
                    }
                    getDrawable(R.styleable.HuiActionHeaderViewFrame_ega_hui_action_header_frame_toolbar_icon)?.let { icon ->
                        toolbar.setIcon(icon)
                    }
                    getString(R.styleable.HuiActionHeaderViewFrame_ega_hui_action_header_frame_title)?.let { title ->
                        header.setTitle(title)
                    }
                    getString(R.styleable.HuiActionHeaderViewFrame_ega_hui_action_header_frame_description)?.let { description ->
                        header.setDescription(description)
                    }
                    getDrawable(R.styleable.HuiActionHeaderViewFrame_ega_hui_action_header_frame_image_header)?.let { image ->
                        header.setHeaderImage(image)
                    }
                    // The typed array must not be read after it is recycled.
                    recycle()
                }
            }
        }
    }

    /**
     * Sets the accessibility texts of the header.
     *
     * @param titleDescription The content description of the title.
     * @param menuDescription  The content description of the menu.
     * @param menuActionLabel  The accessibility action label of the menu.
     */
    fun setContentDescription(
        titleDescription: String? = null,
        menuDescription: String? = null,
        menuActionLabel: String? = null
    ) {
        header.setTitleContentDescription(titleDescription)
        header.setMenuContentDescription(menuDescription)
        header.setMenuActionLabel(menuActionLabel)
    }

    /**
     * Sets up the header with the given title and description.
     *
     * @param title                 The title to display in the header. Defaults to the current title text.
     * @param description           The description to display in the header. Defaults to the current description text.
     * @param popupItems            A list of [EgaPopupMenu.Item] to display in the popup menu.
     * @param popupItemClickListener A callback function to handle clicks on the popup menu items.
     * @param infoButtonAction      An optional callback with the anchored view to invoke
     *                              when the info icon is clicked.
     * @param closeButtonAction     An optional callback to invoke when the close button is clicked.
     */
    fun setupHeader(
        title: String = header.title.text.toString(),
        description: String = header.description.text.toString(),
        popupItems: List<EgaPopupMenu.Item> = emptyList(),
        popupItemClickListener: (EgaPopupMenu.Item) -> Unit = {},
        infoButtonAction: ((View) -> Unit)? = null,
        closeButtonAction: (() -> Unit)? = null
    ) {
        header.setTitle(title)
        header.setDescription(description)
        toolbar.setPopupItems(popupItems)
        toolbar.setPopupItemAction(popupItemClickListener)
        toolbar.setCloseButtonAndAction(closeButtonAction)
        header.setInfoButtonAction(infoButtonAction)
    }

    /**
     * Sets up just the header with the given title and description.
     *
     * @param title                  The title to display in the header. Defaults to the current title text.
     * @param description            The description to display in the header. Defaults to the current description text.
     * @param infoButtonAction       An optional callback with the anchored view to invoke
     *                               when the info icon is clicked.
     * @param popupItems             A list of [EgaPopupMenu.Item] to display in the popup menu.
     * @param popupItemClickListener A callback function to handle clicks on the popup menu items.
     */
    fun setupHeaderOnly(
        title: String = header.title.text.toString(),
        description: String = header.description.text.toString(),
        popupItems: List<EgaPopupMenu.Item> = emptyList(),
        popupItemClickListener: (EgaPopupMenu.Item) -> Unit = {},
        infoButtonAction: ((View) -> Unit)? = null
    ) {
        // With the toolbar hidden, the popup menu and padding move onto the header, whereas
        // setupHeader attaches the menu to the toolbar.
        toolbar.visibility = GONE
        header.setTitle(title)
        header.setDescription(description)
        header.setInfoButtonAction(infoButtonAction)
        val padding = resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        header.setPadding(padding, padding, padding, padding)
        header.setPopupItems(popupItems)
        header.setPopupItemAction(popupItemClickListener)
    }

    /**
     * Sets up the toolbar with the given parameters.
     *
     * @param activity The activity that this toolbar is associated with.
     * @param showHomeAsUp Whether or not to show the home-as-up button in the toolbar's navigation icon.
     * @param closeButtonAction An optional callback to invoke when the close button is clicked.
     */
    fun setupToolbar(
        activity: AppCompatActivity,
        showHomeAsUp: Boolean = true,
        closeButtonAction: (() -> Unit)? = null
    ) {
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(showHomeAsUp)
            setDisplayShowTitleEnabled(false)
            val backArrow = ContextCompat.getDrawable(activity, com.ibm.health.ui.R.drawable.ega_common_back_arrow)
            backArrow?.setTint(
                ContextCompat.getColor(activity, com.ibm.health.ui.R.color.ega_hui_onBrandBase)
            )
            setHomeAsUpIndicator(backArrow)
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.ega_hui_onBrandBase))
        toolbar.setCloseButtonAndAction(closeButtonAction)
        // The back button gets only a description here; the empty action label applies to it no
        // action label text of its own.
        setBackButtonAccessibility(activity.getString(R.string.ega_back), "")
    }

    override fun addView(child: View?) {
        if (child.isDirectChild()) {
            super.addView(child)
        } else {
            findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content).addView(child)
            child.registerExpandableLayouts()
        }
    }

    override fun addView(child: View?, index: Int) {
        if (child.isDirectChild()) {
            super.addView(child, index)
        } else {
            findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content)
                .addView(child, index)
            child.registerExpandableLayouts()
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams) {
        if (child.isDirectChild()) {
            super.addView(child, params)
        } else {
            findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content)
                .addView(child, params)
            child.registerExpandableLayouts()
        }
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (child.isDirectChild()) {
            super.addView(child, width, height)
        } else {
            findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content)
                .addView(child, width, height)
            child.registerExpandableLayouts()
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams) {
        if (child.isDirectChild()) {
            super.addView(child, index, params)
        } else {
            findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content)
                .addView(child, index, params)
            child.registerExpandableLayouts()
        }
    }

    /**
     * Dismisses the popup menu of the header.
     */
    fun dismissMenuPopup() {
        header.dismissMenuPopup()
    }

    fun getHeaderTitle(): String = header.getTitle()

    fun setBackButtonAccessibility(contentDescription: String, actionLabel: String) {
        backButtonDescription = contentDescription
        backButtonActionLabel = actionLabel
        updateBackButton()
    }

    fun setBottomView(view: View) {
        // Removing first lets the same view be set again without a duplicate add. Index 1 places
        // it after the first child of the content area, which must already hold at least one
        // child.
        findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content).removeView(view)
        findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content).addView(view, 1)
        bottomView = view
        // Posting defers the offset until the view has been laid out, since height is still 0
        // before the first layout pass.
        view.post { applyBottomOffset(view, this@HuiActionHeaderViewFrame) }
    }

    fun setBottomViewVisibility(visibility: Boolean) {
        bottomView?.visibility = if (visibility) View.VISIBLE else View.GONE
        // The header's reserved space follows the bottom view's visibility, so no gap remains when
        // it is hidden. With no bottom view set, only the header space changes.
        header.setBottomSpaceVisibility(visibility)
    }

    fun setDescriptionIcon(icon: Drawable?) {
        header.setDescriptionIcon(icon)
    }

    fun setHeaderIcon(image: Int) {
        toolbar.setIcon(ContextCompat.getDrawable(context, image))
    }

    fun setHeaderSubtitle(subtitle: String) {
        header.setDescription(subtitle)
    }

    fun setHeaderSubtitleClickListenerAction(action: () -> Unit) {
        header.description.setOnClickListener { action() }
    }

    fun setHeaderTitle(title: String) {
        header.setTitle(title)
    }

    fun setHeaderVisibility(visible: Boolean) {
        header.visibility = visible.toVisibility()
    }

    fun setLoading(isLoading: Boolean) {
        findViewById<ConstraintLayout>(R.id.ega_loading_animation_view).visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    fun setMenuVisibility(visible: Boolean) {
        header.setMenuVisibility(visible)
    }

    fun setOnScrollChangeListener(listener: NestedScrollView.OnScrollChangeListener) {
        findViewById<HuiRecyclerAwareNestedScrollView>(R.id.ega_hui_action_header_view_frame_nested_scroll).setOnScrollChangeListener(
            listener
        )
    }

    /**
     * Registers expandable layouts with auto-collapse behavior.
     * When an expandable layout is expanded, the previously expanded one is collapsed.
     */
    private fun View?.registerExpandableLayouts() {
        // Layouts nested anywhere inside the added child are registered, not just the child
        // itself. Views added through setBottomView bypass these overrides and are not registered.
        this?.getWithAllChildren()?.filterIsInstance<HuiExpandableLayout>()?.forEach { expandableLayout ->
            expandableLayout.addTitleClickCallback {
                // The previously expanded layout is collapsed before the new one is recorded, so
                // at most one registered layout stays expanded. Collapsing any layout clears the
                // record, even if it was not the one recorded.
                if (expandableLayout.isExpanded) {
                    expandedLayout?.isExpanded = false
                    expandedLayout = expandableLayout
                } else {
                    expandedLayout = null
                }
            }
        }
    }

    private fun updateBackButton() {
        // Without a navigation icon there is no back button to describe, so nothing is set.
        if (toolbar.navigationIcon == null) return
        toolbar.navigationContentDescription = backButtonDescription
        // The navigation button is found by the description set just above, so that assignment
        // must come first.
        toolbar.getChildren().firstOrNull {
            it.contentDescription == backButtonDescription
        }?.setActionLabel(backButtonActionLabel)
    }

    /**
     * A null child, or one without an id, is never a direct child and is routed into the content
     * area.
     */
    private fun View?.isDirectChild(): Boolean = this?.id?.let { directChildIds.contains(it) } == true

    companion object
}
