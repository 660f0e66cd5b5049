/*
 * Arranges a web view, a video frame and a button layout inside one ConstraintLayout, switching
 * between a full-screen web view, a plain video-call layout and a media-sharing layout that splits
 * the screen between video tiles and web content. Every pass starts by pulling a fresh SDKConfig
 * through the getter stored by setGetConfig; with no getter or a null result nothing is changed.
 * updateLayoutInternal picks the mode from the config and the current orientation and calls one of
 * five private builders, each of which first hands control to a matching callback on the config if
 * one is set. After the constraints change, the public entry points and the rotation handler tell
 * each VideoLayout child of the video frame to update itself and log the resulting geometry.
 */
package de.eltavan.empathy.sdk

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Custom constraint layout whose children are looked up by the ids rootLayout, webView,
 * videoFrameLayout, buttonLayout and imageOverlayLayout. Several lookups are typed non-null, so
 * once a config is present a missing buttonLayout, webView or videoFrameLayout makes them throw a
 * NullPointerException, while the video frame and image overlay lookups used for refreshing tiles
 * are nullable and are simply skipped when absent.
 */
class EmpathyView : ConstraintLayout {

    /**
     * Shared by every instance: the tag is the class's simple name and the logger is created once,
     * with its level set to WARN, when the class is first used.
     */
    companion object {
        private val logTag = EmpathyView::class.java.simpleName
        private val logger = Logger().withLogLevel(LogLevel.WARN)
    }

    /**
     * Orientation last handled. It starts as the orientation of the resources at construction and
     * is changed only in onConfigurationChanged, where it filters out configuration changes that
     * do not rotate the screen.
     */
    private var currentOrientation: Int = resources.configuration.orientation
    /**
     * Supplier of the current SDKConfig, invoked again at the start of every layout step so each
     * pass sees fresh state. It stays null until setGetConfig is called, and while it is null
     * every layout builder returns before touching any view.
     */
    private var getConfig: (() -> SDKConfig?)? = null

    /**
     * Standard view constructors for creation from code and inflation from XML; all three only
     * forward to ConstraintLayout.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Rebuilds the layout when the device rotates, then waits until a layout pass has produced the
     * new height before logging and refreshing the video tiles.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Configuration changes that keep the same orientation, such as a keyboard or locale
        // change, are ignored here.
        if (newConfig.orientation == currentOrientation) return

        // The height is captured before the relayout so the deferred callback can tell when the
        // measurement for the new orientation has arrived, for example 1920 in portrait turning
        // into 1080 after rotating to landscape.
        val previousHeight = height
        // Stored before relaying out, so a second event reporting the same orientation is dropped
        // by the check above.
        currentOrientation = newConfig.orientation

        updateLayoutInternal()
        // While the height still equals the earlier value the callback returns Repeat and keeps
        // waiting; once it differs it logs, updates every VideoLayout child of the video frame and
        // returns Finished.
        this@EmpathyView.doOnNextLayoutUpdate {
            when (previousHeight != this@EmpathyView.height) {
                true -> {
                    didUpdateLayout()

                    // Video tiles are updated only after the height has changed, so they work from
                    // the new dimensions; a missing video frame skips this step.
                    findViewById<View?>(R.id.videoFrameLayout)?.let { frameLayout ->
                        frameLayout.children.filterIsInstance(VideoLayout::class.java)
                            ?.forEach { videoLayout -> videoLayout.updateLayout() }
                    }
                    OnNextLayoutUpdate.Finished
                }

                false -> {
                    /** waiting **/
                    OnNextLayoutUpdate.Repeat
                }
            }
        }
    }

    /**
     * Stores the config supplier and hands the same function to the button layout, so both views
     * read identical state; returns this for chaining. The button layout must already be a child,
     * otherwise the non-null lookup throws. The layout is not rebuilt here, so callers follow with
     * updateLayout or updateLayoutImmediately.
     */
    fun setGetConfig(getter: () -> SDKConfig?): EmpathyView {
        getConfig = getter
        findViewById<ButtonView>(R.id.buttonLayout).getConfig = getConfig
        return this
    }

    /**
     * Defers the whole relayout to the next layout update and then requests a layout pass so that
     * update actually happens; the work runs once, since the callback returns Finished.
     */
    fun updateLayoutImmediately() {
        this.doOnNextLayoutUpdate {
            // Each VideoLayout child is flagged for repositioning before the constraints change,
            // so its own updateLayout call below handles the new placement.
            findViewById<View?>(R.id.videoFrameLayout)?.let { frameLayout ->
                frameLayout.children.filterIsInstance(VideoLayout::class.java)
                    ?.forEach { videoLayout -> videoLayout.requiresRepositioning = true }
            }

            updateLayoutInternal()
            didUpdateLayout()

            findViewById<View?>(R.id.videoFrameLayout)?.let { frameLayout ->
                frameLayout.children.filterIsInstance(VideoLayout::class.java)
                    ?.forEach { videoLayout -> videoLayout.updateLayout() }
            }
            // The image overlay is updated last, after the video tiles, and another layout pass is
            // requested so the changes made inside this callback get measured.
            findViewById<VideoLayout?>(R.id.imageOverlayLayout)?.updateLayout()
            requestLayout()

            OnNextLayoutUpdate.Finished
        }
        // Without this request the deferred callback above would wait for some unrelated layout
        // pass.
        requestLayout()
    }

    /**
     * Applies the constraints and updates the video tiles at once, on the calling thread, and
     * defers only the image overlay to the next layout update. Unlike updateLayoutImmediately it
     * does not flag the tiles for repositioning.
     */
    fun updateLayout() {
        updateLayoutInternal()
        didUpdateLayout()

        findViewById<View?>(R.id.videoFrameLayout)?.let { frameLayout ->
            frameLayout.children.filterIsInstance(VideoLayout::class.java)
                ?.forEach { videoLayout -> videoLayout.updateLayout() }
        }
        // The overlay is updated after a layout has run, so it sees the sizes produced by the new
        // constraints, and then requests one more layout.
        this.doOnNextLayoutUpdate {
            findViewById<VideoLayout?>(R.id.imageOverlayLayout)?.updateLayout()

            requestLayout()

            OnNextLayoutUpdate.Finished
        }
        // Schedules a redraw; this call itself requests no layout pass.
        invalidate()
    }

    /**
     * Central dispatcher: reads the config, hides the video frame and button layout, chooses web
     * view or conversation mode and then the orientation branch, and finally flags the view for
     * relayout. Returns early, changing nothing, when there is no config.
     */
    private fun updateLayoutInternal() {
        val config = getConfig?.invoke() ?: return
        val buttonLayout = findViewById<View>(R.id.buttonLayout)
        val videoFrameLayout = findViewById<View>(R.id.videoFrameLayout)

        // Both views are hidden before any branch runs; the web view branches then turn them GONE.
        buttonLayout.visibility = View.INVISIBLE
        videoFrameLayout.visibility = View.INVISIBLE

        // Dumps the config flags that drive the branch choice below, which helps trace why a mode
        // was chosen.
        logger.d(
            logTag, "Updating Layout.\n" +
                    "Did remote decide to show avatar:  ${config.remoteDidDecideToShowAvatar()}\n" +
                    "Is remote avatar available:        ${config.remoteAvatar.drawable != null}\n" +
                    "Should remote avatar be visible:   ${config.showRemoteAvatar()}\n" +
                    "Is in conversation:                ${config.isInWebRtcVideoConversation}\n" +
                    "Is consult in conversation:        ${config.isConsultInVideoConversation}\n" +
                    "Is remote video feed active:       ${config.isRemoteVideoEnabled}\n" +
                    "Is local video feed active:        ${config.isLocalVideoEnabled}\n" +
                    "Is consult video feed active:      ${config.isConsultVideoEnabled}\n" +
                    "Is IdentCam active:                ${config.isIdentCamActive}\n" +
                    "Is VideoIdent active:              ${config.isVideoIdentEnabled}\n" +
                    "Is in call:                        ${config.isInCall}\n" +
                    "Is Media mode enabled:             ${config.isMediaModeEnabled}\n" +
                    "Active participants:               ${config.activeConnections}"
        )

        // When the conversation elements should not be visible the web view takes the whole
        // screen; otherwise the conversation layout is built for the current orientation.
        when {
            config.areConversationUIElementsSupposedToBeVisible()
                .not() -> {
                Log.d(logTag, "Showing WebView.")
                // Orientations other than landscape and portrait, such as undefined, leave the
                // constraints as they are.
                when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        onWebViewModeLandscape()
                    }

                    Configuration.ORIENTATION_PORTRAIT -> {
                        onWebViewModePortrait()
                    }

                    else -> {}
                }
            }

            else -> {
                // The landscape builders return their set instead of applying it, so the root
                // layout entry is cleared once more and the set is applied here. When a config
                // callback took over, they return an empty set, which is still cleared and
                // applied.
                when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        (if (config.isMediaModeEnabled) {
                            onVideoModeLandscapeInMediaView()
                        } else {
                            onVideoModeLandscape()
                        }).apply {
                            clear(R.id.rootLayout)
                            applyTo(this@EmpathyView)
                        }
                    }

                    // The portrait builder applies its own set, so no return value is used.
                    Configuration.ORIENTATION_PORTRAIT -> {
                        onVideoModePortrait()
                    }

                    else -> {}
                }

                // The button layout refreshes itself after the constraints change, even when the
                // orientation matched neither branch.
                findViewById<ButtonView>(R.id.buttonLayout).updateLayout()
            }
        }

        // forceLayout only flags this view for the next layout pass and does not request one, so
        // callers request or wait for a pass themselves.
        forceLayout()
        Log.d(logTag, "Done.")
    }

    /**
     * Full-screen web view in landscape. A config callback, when set, replaces the built-in layout
     * entirely and the constraints below are skipped.
     */
    private fun onWebViewModeLandscape() {
        val config = getConfig?.invoke() ?: return

        config.onWebViewLandscape?.let {
            it.accept(config, this)
            return
        }

        val buttonLayout = findViewById<View>(R.id.buttonLayout)
        val videoFrameLayout = findViewById<View>(R.id.videoFrameLayout)

        // A fresh set is used, so only the web view gets constraints; the video frame and button
        // layout are taken out of view with GONE rather than through constraints.
        ConstraintSet().apply {
            clear(R.id.rootLayout)

            // Connect the web view to the full screen
            connect(R.id.webView, ConstraintSet.BOTTOM, R.id.rootLayout, ConstraintSet.BOTTOM)
            connect(R.id.webView, ConstraintSet.TOP, R.id.rootLayout, ConstraintSet.TOP)
            connect(R.id.webView, ConstraintSet.LEFT, R.id.rootLayout, ConstraintSet.LEFT)
            connect(R.id.webView, ConstraintSet.RIGHT, R.id.rootLayout, ConstraintSet.RIGHT)
            (findViewById<View>(R.id.webView).layoutParams as ConstraintLayout.LayoutParams).apply {
                constrainedHeight = true
                constrainedWidth = true
            }

            constrainWidth(
                R.id.webView,
                ConstraintSet.MATCH_CONSTRAINT
            ) // Set the width constraint to 0dp
            constrainHeight(
                R.id.webView,
                ConstraintSet.MATCH_CONSTRAINT
            ) // Set the height constraint to 0dp

            // Moves the web view to the end of the child order so it is drawn above any sibling
            // that still overlaps it.
            findViewById<View>(R.id.webView).bringToFront()
            videoFrameLayout.visibility = View.GONE
            buttonLayout.visibility = View.GONE

            applyTo(this@EmpathyView)
        }
        invalidate()
    }

    /**
     * Portrait counterpart of onWebViewModeLandscape with identical constraints; only the config
     * callback it defers to differs.
     */
    private fun onWebViewModePortrait() {
        val config = getConfig?.invoke() ?: return

        config.onWebViewPortrait?.let {
            it.accept(config, this)
            return
        }

        val buttonLayout = findViewById<View>(R.id.buttonLayout)
        val videoFrameLayout = findViewById<View>(R.id.videoFrameLayout)

        ConstraintSet().apply {
            clear(R.id.rootLayout)

            // Connect the web view to the full screen
            connect(R.id.webView, ConstraintSet.BOTTOM, R.id.rootLayout, ConstraintSet.BOTTOM)
            connect(R.id.webView, ConstraintSet.TOP, R.id.rootLayout, ConstraintSet.TOP)
            connect(R.id.webView, ConstraintSet.LEFT, R.id.rootLayout, ConstraintSet.LEFT)
            connect(R.id.webView, ConstraintSet.RIGHT, R.id.rootLayout, ConstraintSet.RIGHT)
            (findViewById<View>(R.id.webView).layoutParams as ConstraintLayout.LayoutParams).apply {
                constrainedHeight = true
                constrainedWidth = true
            }

            constrainWidth(
                R.id.webView,
                ConstraintSet.MATCH_CONSTRAINT
            ) // Set the width constraint to 0dp
            constrainHeight(
                R.id.webView,
                ConstraintSet.MATCH_CONSTRAINT
            ) // Set the height constraint to 0dp

            findViewById<View>(R.id.webView).bringToFront()
            videoFrameLayout.visibility = View.GONE
            buttonLayout.visibility = View.GONE

            applyTo(this@EmpathyView)
        }
        invalidate()
    }

    /**
     * Builds, without applying, the landscape constraints for media mode, where video tiles and
     * shared web content share the screen; updateLayoutInternal clears the root entry and applies
     * the result. The same onVideoViewLandscape callback used by the non-media builder takes over
     * when set, and then an empty set is returned.
     */
    private fun onVideoModeLandscapeInMediaView(): ConstraintSet {
        val constraints = ConstraintSet()

        // With no config the empty set is returned, and the caller still clears and applies it.
        val config = getConfig?.invoke() ?: return constraints

        config.onVideoViewLandscape?.let {
            it.accept(config, this)
            return constraints
        }

        Log.d(logTag, "Showing conversation UI elements in Media Mode.")
        constraints.clear(R.id.rootLayout)

        findViewById<View>(R.id.webView).setPadding(0, 0, 0, 0)

        // Landscape decides the split from the config's participant count, whereas the portrait
        // builder counts enabled video feeds.
        val numberOfConnectedPeers = config.participantsCount

        // The two modifiers always add up to 0.1. With buttons shown the button layout gets 0.1
        // and the video term adds nothing; with buttons hidden the button layout gets 0 and the
        // 0.1 goes to the video or web area. So 0.9 plus videoHeightModifiable is 0.9 or 1.0, and
        // each stack totals 1.0.
        val buttonLayoutHeightModifiable =
            if (config.isButtonViewSupposedToBeVisible()) 0.1f else 0.0f

        val videoHeightModifiable = when (config.isButtonViewSupposedToBeVisible()) {
            true -> 0.0f
            false -> 0.1f
        }

        // A top padding of -10 pixels for the web view, set below for every media-sharing
        // placement in landscape.
        val videoDocumentMargin =
            -10

        findViewById<View>(R.id.webView).setPadding(0, videoDocumentMargin, 0, 0)
        // This first pass only sets connections; the sizes for each placement come from the second
        // when further down.
        when (config.showVideoInMediaSharing) {
            // Video frame on the left, button layout below it, web view on the right
            ShowVideoInMediaSharing.Auto,
            ShowVideoInMediaSharing.Left,
            ShowVideoInMediaSharing.Hidden -> {
                // Auto, Left and Hidden share a left-column arrangement: the video frame spans
                // from the top down to the button layout, the web view runs full height to the
                // right of the video frame, and the button layout fills the bottom of the left
                // column up to the web view's left edge. Hidden keeps these links but is later
                // sized with a zero-width video frame.
                constraints.connect(
                    R.id.videoFrameLayout,
                    ConstraintSet.TOP,
                    R.id.rootLayout,
                    ConstraintSet.TOP
                )
                constraints.connect(
                    R.id.videoFrameLayout,
                    ConstraintSet.LEFT,
                    R.id.rootLayout,
                    ConstraintSet.LEFT
                )
                constraints.connect(
                    R.id.videoFrameLayout,
                    ConstraintSet.BOTTOM,
                    R.id.buttonLayout,
                    ConstraintSet.TOP
                )

                constraints.connect(
                    R.id.webView,
                    ConstraintSet.TOP,
                    R.id.rootLayout,
                    ConstraintSet.TOP
                )
                constraints.connect(
                    R.id.webView,
                    ConstraintSet.BOTTOM,
                    R.id.rootLayout,
                    ConstraintSet.BOTTOM
                )

                // The web view's left edge follows the video frame's right edge, so any width the
                // video frame loses goes to the web view.
                constraints.connect(
                    R.id.webView,
                    ConstraintSet.LEFT,
                    R.id.videoFrameLayout,
                    ConstraintSet.RIGHT
                )
                constraints.connect(
                    R.id.webView,
                    ConstraintSet.RIGHT,
                    R.id.rootLayout,
                    ConstraintSet.RIGHT
                )

                constraints.connect(
                    R.id.buttonLayout,
                    ConstraintSet.TOP,
                    R.id.videoFrameLayout,
                    ConstraintSet.BOTTOM
                )
                constraints.connect(
                    R.id.buttonLayout,
                    ConstraintSet.BOTTOM,
                    R.id.rootLayout,
                    ConstraintSet.BOTTOM
                )
                constraints.connect(
                    R.id.buttonLayout,
                    ConstraintSet.LEFT,
                    R.id.rootLayout,
                    ConstraintSet.LEFT
                )
                // The button layout ends where the web view starts, so it is exactly as wide as
                // the video column above it.
                constraints.connect(
                    R.id.buttonLayout,
                    ConstraintSet.RIGHT,
                    R.id.webView,
                    ConstraintSet.LEFT
                )

            }
            // Video frame on top, web view below it, button layout at the bottom only when visible
            ShowVideoInMediaSharing.Top -> {
                // Top stacks the views: the video frame across the full width at the top and the
                // web view directly under it.
                constraints.connect(
                    R.id.videoFrameLayout,
                    ConstraintSet.TOP,
                    R.id.rootLayout,
                    ConstraintSet.TOP
                )
                constraints.connect(
                    R.id.videoFrameLayout,
                    ConstraintSet.LEFT,
                    R.id.rootLayout,
                    ConstraintSet.LEFT
                )
                constraints.connect(
                    R.id.videoFrameLayout,
                    ConstraintSet.RIGHT,
                    R.id.rootLayout,
                    ConstraintSet.RIGHT
                )

                constraints.connect(
                    R.id.webView,
                    ConstraintSet.TOP,
                    R.id.videoFrameLayout,
                    ConstraintSet.BOTTOM
                )
                constraints.connect(
                    R.id.webView,
                    ConstraintSet.LEFT,
                    R.id.rootLayout,
                    ConstraintSet.LEFT
                )
                constraints.connect(
                    R.id.webView,
                    ConstraintSet.RIGHT,
                    R.id.rootLayout,
                    ConstraintSet.RIGHT
                )

                // Positive only when buttons are shown; then the web view ends at the button
                // layout, which is pinned to the bottom across the full width. Otherwise the web
                // view reaches the bottom and the button layout gets no connections in this set.
                if (buttonLayoutHeightModifiable > 0) {
                    constraints.connect(
                        R.id.webView,
                        ConstraintSet.BOTTOM,
                        R.id.buttonLayout,
                        ConstraintSet.TOP
                    )
                    constraints.connect(
                        R.id.buttonLayout,
                        ConstraintSet.BOTTOM,
                        R.id.rootLayout,
                        ConstraintSet.BOTTOM
                    )

                    constraints.connect(
                        R.id.buttonLayout,
                        ConstraintSet.RIGHT,
                        R.id.rootLayout,
                        ConstraintSet.RIGHT
                    )

                    constraints.connect(
                        R.id.buttonLayout,
                        ConstraintSet.LEFT,
                        R.id.rootLayout,
                        ConstraintSet.LEFT
                    )
                } else {
                    constraints.connect(
                        R.id.webView,
                        ConstraintSet.BOTTOM,
                        R.id.rootLayout,
                        ConstraintSet.BOTTOM
                    )
                }
            }
        }

        // Second pass assigns sizes; Hidden has its own branch here even though it shared the Left
        // connections above.
        when (config.showVideoInMediaSharing) {
            ShowVideoInMediaSharing.Auto,
            ShowVideoInMediaSharing.Left -> {
                // With no participants the chain weights 0 and 1 give all the weighted width to
                // the web view; with participants the weights 0.3 and 0.7 split it roughly 30 to
                // 70 between video frame and web view.
                if (numberOfConnectedPeers == 0) {
                    constraints.createHorizontalChain(
                        R.id.rootLayout,
                        ConstraintSet.LEFT,
                        R.id.rootLayout,
                        ConstraintSet.RIGHT,
                        intArrayOf(R.id.videoFrameLayout, R.id.webView),
                        floatArrayOf(0f, 1.0f),
                        ConstraintSet.CHAIN_SPREAD
                    )
                } else {
                    constraints.createHorizontalChain(
                        R.id.rootLayout,
                        ConstraintSet.LEFT,
                        R.id.rootLayout,
                        ConstraintSet.RIGHT,
                        intArrayOf(R.id.videoFrameLayout, R.id.webView),
                        floatArrayOf(.3f, .7f),
                        ConstraintSet.CHAIN_SPREAD
                    )
                }

                // Heights are fractions of the parent: with buttons shown, video frame 0.9 plus
                // buttons 0.1 fill the left column; with buttons hidden the video frame takes 1.0
                // and the button layout 0.
                constraints.constrainPercentHeight(
                    R.id.videoFrameLayout,
                    0.9f + videoHeightModifiable
                )
                // The web view always spans the full height beside the left column.
                constraints.constrainPercentHeight(R.id.webView, 1.0f)
                constraints.constrainPercentHeight(R.id.buttonLayout, buttonLayoutHeightModifiable)
            }

            ShowVideoInMediaSharing.Top -> {
                // With no participants the video frame collapses to zero size, and the web view
                // and button layout share the height, for example 0.9 and 0.1 with buttons shown.
                if (numberOfConnectedPeers == 0) {
                    constraints.constrainPercentHeight(R.id.videoFrameLayout, 0f)
                    constraints.constrainPercentHeight(
                        R.id.webView,
                        0.9f + videoHeightModifiable
                    )
                    constraints.constrainPercentHeight(
                        R.id.buttonLayout,
                        buttonLayoutHeightModifiable
                    )

                    constraints.constrainPercentWidth(R.id.videoFrameLayout, 0f)
                    constraints.constrainPercentWidth(R.id.webView, 1.0f)
                    constraints.constrainPercentWidth(R.id.buttonLayout, 1.0f)

                } else {
                    // With participants the heights are 0.3 for video, 0.6 plus the modifier for
                    // the web view and the button share, so 0.3 + 0.6 + 0.1 = 1.0 with buttons
                    // shown and 0.3 + 0.7 + 0 = 1.0 with them hidden.
                    constraints.constrainPercentHeight(R.id.videoFrameLayout, 0.3f)
                    constraints.constrainPercentHeight(
                        R.id.webView,
                        0.6f + videoHeightModifiable
                    )
                    constraints.constrainPercentHeight(
                        R.id.buttonLayout,
                        buttonLayoutHeightModifiable
                    )

                    constraints.constrainPercentWidth(R.id.videoFrameLayout, 1.0f)
                    constraints.constrainPercentWidth(R.id.webView, 1.0f)
                    constraints.constrainPercentWidth(R.id.buttonLayout, 1.0f)
                }
            }

            // Hidden gives the video frame zero width and lets the web view and buttons fill the
            // width; the video frame's height is not set in this branch.
            ShowVideoInMediaSharing.Hidden -> {
                constraints.constrainPercentWidth(R.id.videoFrameLayout, 0f)
                constraints.constrainPercentWidth(R.id.webView, 1f)
                constraints.constrainPercentWidth(R.id.buttonLayout, 1f)

                constraints.constrainPercentHeight(
                    R.id.webView,
                    videoHeightModifiable + 0.9f
                )
                constraints.constrainPercentHeight(R.id.buttonLayout, buttonLayoutHeightModifiable)
            }
        }

        return constraints
    }

    /**
     * Builds and applies the portrait constraints for the conversation UI, choosing the media-mode
     * or plain video-call arrangement. A set onVideoViewPortrait callback on the config replaces
     * all of it, and nothing is applied here in that case.
     */
    private fun onVideoModePortrait() {
        val config = getConfig?.invoke() ?: return

        config.onVideoViewPortrait?.let {
            it.accept(config, this)
            return
        }

        val constraints = ConstraintSet()
        constraints.clear(R.id.rootLayout)

        when (config.isMediaModeEnabled) {
            true -> {
                Log.d(logTag, "Showing conversation UI Elements in Portrait Mode (MediaMode enabled).")


                // Same pair of modifiers as in landscape media mode; they always add up to 0.1.
                val buttonLayoutHeightModifiable =
                    if (config.isButtonViewSupposedToBeVisible()) 0.1f else 0.0f
                val videoHeightModifiable = when (config.isButtonViewSupposedToBeVisible()) {
                    true -> 0.0f
                    false -> 0.1f
                }

                // Number of active video feeds
                val numberOfConnectedPeers = listOf(
                    config.isConsultVideoEnabled,
                    config.isRemoteVideoEnabled,
                    config.isLocalVideoEnabled
                ).filter { it }.size

                // Connection pass: Top, Auto and Hidden stack the views vertically, while Left
                // puts the video frame beside the web view above the button layout.
                when (config.showVideoInMediaSharing) {
                    ShowVideoInMediaSharing.Top,
                    ShowVideoInMediaSharing.Auto,
                    ShowVideoInMediaSharing.Hidden -> {
                        // Only outer edges are connected here; the vertical chain created in the
                        // sizing pass adds the links between video frame, web view and button
                        // layout.
                        constraints.connect(
                            R.id.videoFrameLayout,
                            ConstraintSet.TOP,
                            R.id.rootLayout,
                            ConstraintSet.TOP
                        )
                        constraints.connect(
                            R.id.videoFrameLayout,
                            ConstraintSet.LEFT,
                            R.id.rootLayout,
                            ConstraintSet.LEFT
                        )

                        constraints.connect(
                            R.id.videoFrameLayout,
                            ConstraintSet.RIGHT,
                            R.id.rootLayout,
                            ConstraintSet.RIGHT
                        )

                        constraints.connect(
                            R.id.webView,
                            ConstraintSet.LEFT,
                            R.id.rootLayout,
                            ConstraintSet.LEFT
                        )
                        constraints.connect(
                            R.id.webView,
                            ConstraintSet.RIGHT,
                            R.id.rootLayout,
                            ConstraintSet.RIGHT
                        )

                        constraints.connect(
                            R.id.webView,
                            ConstraintSet.BOTTOM,
                            R.id.buttonLayout,
                            ConstraintSet.TOP
                        )

                        constraints.connect(
                            R.id.buttonLayout,
                            ConstraintSet.LEFT,
                            R.id.rootLayout,
                            ConstraintSet.LEFT
                        )
                        constraints.connect(
                            R.id.buttonLayout,
                            ConstraintSet.RIGHT,
                            R.id.rootLayout,
                            ConstraintSet.RIGHT
                        )
                        constraints.connect(
                            R.id.buttonLayout,
                            ConstraintSet.BOTTOM,
                            R.id.rootLayout,
                            ConstraintSet.BOTTOM
                        )

                    }

                    // Left places the video frame and web view side by side from the top of the
                    // screen, with the button layout spanning the full width at the bottom.
                    ShowVideoInMediaSharing.Left -> {
                        // Without a visible button layout, web view and video frame reach the bottom of the screen
                        if (buttonLayoutHeightModifiable == 0f) {
                            constraints.connect(
                                R.id.webView,
                                ConstraintSet.BOTTOM,
                                R.id.rootLayout,
                                ConstraintSet.BOTTOM
                            )
                        } else {
                            constraints.connect(
                                R.id.webView,
                                ConstraintSet.BOTTOM,
                                R.id.buttonLayout,
                                ConstraintSet.TOP
                            )
                        }


                        // The video frame follows the same rule as the web view, so both columns
                        // end at the same edge.
                        if (buttonLayoutHeightModifiable == 0f) {
                            constraints.connect(
                                R.id.videoFrameLayout,
                                ConstraintSet.BOTTOM,
                                R.id.rootLayout,
                                ConstraintSet.BOTTOM
                            )
                        } else {
                            constraints.connect(
                                R.id.videoFrameLayout,
                                ConstraintSet.BOTTOM,
                                R.id.buttonLayout,
                                ConstraintSet.TOP
                            )
                        }


                        constraints.connect(
                            R.id.videoFrameLayout,
                            ConstraintSet.TOP,
                            R.id.rootLayout,
                            ConstraintSet.TOP
                        )
                        constraints.connect(
                            R.id.videoFrameLayout,
                            ConstraintSet.LEFT,
                            R.id.rootLayout,
                            ConstraintSet.LEFT
                        )
                        constraints.connect(
                            R.id.webView,
                            ConstraintSet.LEFT,
                            R.id.videoFrameLayout,
                            ConstraintSet.RIGHT
                        )
                        constraints.connect(
                            R.id.webView,
                            ConstraintSet.TOP,
                            R.id.rootLayout,
                            ConstraintSet.TOP
                        )
                        constraints.connect(
                            R.id.webView,
                            ConstraintSet.RIGHT,
                            R.id.rootLayout,
                            ConstraintSet.RIGHT
                        )

                        // Only the button layout's sides and bottom are connected; its top edge
                        // has no connection in this branch.
                        constraints.connect(
                            R.id.buttonLayout,
                            ConstraintSet.LEFT,
                            R.id.rootLayout,
                            ConstraintSet.LEFT
                        )
                        constraints.connect(
                            R.id.buttonLayout,
                            ConstraintSet.RIGHT,
                            R.id.rootLayout,
                            ConstraintSet.RIGHT
                        )
                        constraints.connect(
                            R.id.buttonLayout,
                            ConstraintSet.BOTTOM,
                            R.id.rootLayout,
                            ConstraintSet.BOTTOM
                        )

                    }
                }



                // Sizing pass, chosen by the same placement setting as the connection pass.
                when (config.showVideoInMediaSharing) {
                    ShowVideoInMediaSharing.Auto,
                    ShowVideoInMediaSharing.Top -> {
                        // Zero feeds means all three video flags are false; remote and local on
                        // with consult off counts as 2. With none, chain weights in video, web,
                        // button order are 0, 0.9 plus modifier and the button share; with feeds
                        // they are 0.2, 0.7 plus modifier and the button share, e.g. 0.2 + 0.7 +
                        // 0.1 = 1.0 with buttons shown.
                        if (numberOfConnectedPeers == 0) {
                            constraints.createVerticalChain(
                                R.id.rootLayout,
                                ConstraintSet.TOP,
                                R.id.rootLayout,
                                ConstraintSet.BOTTOM,
                                intArrayOf(
                                    R.id.videoFrameLayout,
                                    R.id.webView,
                                    R.id.buttonLayout
                                ),
                                floatArrayOf(
                                    0f,
                                    0.9f + videoHeightModifiable,
                                    buttonLayoutHeightModifiable
                                ),
                                ConstraintSet.CHAIN_SPREAD
                            )
                        } else {
                            constraints.createVerticalChain(
                                R.id.rootLayout,
                                ConstraintSet.TOP,
                                R.id.rootLayout,
                                ConstraintSet.BOTTOM,
                                intArrayOf(
                                    R.id.videoFrameLayout,
                                    R.id.webView,
                                    R.id.buttonLayout
                                ),
                                floatArrayOf(
                                    .2f,
                                    0.7f + videoHeightModifiable,
                                    buttonLayoutHeightModifiable
                                ),
                                ConstraintSet.CHAIN_SPREAD
                            )
                        }
                    }

                    // With no feeds the video frame collapses to zero and the web view gets 0.9
                    // plus the modifier of both width and height. With feeds the width splits 0.3
                    // to 0.7 and both columns take 0.9 plus the modifier of the height, e.g. 0.9
                    // with buttons shown.
                    ShowVideoInMediaSharing.Left -> {
                        if (numberOfConnectedPeers == 0) {
                            constraints.constrainPercentWidth(R.id.videoFrameLayout, 0f)
                            constraints.constrainPercentWidth(
                                R.id.webView,
                                0.9f + videoHeightModifiable
                            )
                            constraints.constrainPercentWidth(R.id.buttonLayout, 1.0f)

                            constraints.constrainPercentHeight(R.id.videoFrameLayout, 0f)
                            constraints.constrainPercentHeight(
                                R.id.webView,
                                0.9f + videoHeightModifiable
                            )
                            constraints.constrainPercentHeight(
                                R.id.buttonLayout,
                                buttonLayoutHeightModifiable
                            )
                        } else {
                            constraints.constrainPercentWidth(R.id.videoFrameLayout, 0.3f)
                            constraints.constrainPercentWidth(R.id.webView, 0.7f)
                            constraints.constrainPercentWidth(R.id.buttonLayout, 1.0f)

                            constraints.constrainPercentHeight(
                                R.id.videoFrameLayout,
                                0.9f + videoHeightModifiable
                            )
                            constraints.constrainPercentHeight(
                                R.id.webView,
                                0.9f + videoHeightModifiable
                            )
                            constraints.constrainPercentHeight(
                                R.id.buttonLayout,
                                buttonLayoutHeightModifiable
                            )

                            // Left padding of 10 pixels on the web view, set only when video tiles
                            // sit beside it.
                            findViewById<View>(R.id.webView).setPadding(10, 0, 0, 0)
                        }

                    }

                    // Hidden uses the same weights as the no-feed Top case whatever the number of
                    // active feeds, so the video frame gets weight 0.
                    ShowVideoInMediaSharing.Hidden -> {
                        constraints.createVerticalChain(
                            R.id.rootLayout,
                            ConstraintSet.TOP,
                            R.id.rootLayout,
                            ConstraintSet.BOTTOM,
                            intArrayOf(
                                R.id.videoFrameLayout,
                                R.id.webView,
                                R.id.buttonLayout
                            ),
                            floatArrayOf(
                                0f,
                                0.9f + videoHeightModifiable,
                                buttonLayoutHeightModifiable
                            ),
                            ConstraintSet.CHAIN_SPREAD
                        )
                    }
                }

            }
            else -> {
                // Plain video-call portrait layout: video frame at the top with the button layout
                // under it; the web view gets no connections in this branch apart from its place
                // in the chain.
                Log.d(
                    logTag,
                    "Showing conversation UI Elements in Portrait Mode (MediaMode disabled)."
                )


                constraints.connect(
                    R.id.videoFrameLayout,
                    ConstraintSet.LEFT,
                    R.id.rootLayout,
                    ConstraintSet.LEFT
                )
                constraints.connect(
                    R.id.videoFrameLayout,
                    ConstraintSet.RIGHT,
                    R.id.rootLayout,
                    ConstraintSet.RIGHT
                )

                constraints.connect(
                    R.id.videoFrameLayout,
                    ConstraintSet.TOP,
                    R.id.rootLayout,
                    ConstraintSet.TOP
                )

                constraints.connect(
                    R.id.buttonLayout,
                    ConstraintSet.TOP,
                    R.id.videoFrameLayout,
                    ConstraintSet.BOTTOM
                )
                constraints.connect(
                    R.id.buttonLayout,
                    ConstraintSet.LEFT,
                    R.id.rootLayout,
                    ConstraintSet.LEFT
                )
                constraints.connect(
                    R.id.buttonLayout,
                    ConstraintSet.RIGHT,
                    R.id.rootLayout,
                    ConstraintSet.RIGHT
                )
                constraints.connect(
                    R.id.buttonLayout,
                    ConstraintSet.BOTTOM,
                    R.id.rootLayout,
                    ConstraintSet.BOTTOM
                )

                constraints.setVerticalChainStyle(R.id.videoFrameLayout, ConstraintSet.CHAIN_SPREAD)
                constraints.setVerticalChainStyle(R.id.buttonLayout, ConstraintSet.CHAIN_SPREAD)
                constraints.setVerticalChainStyle(R.id.webView, ConstraintSet.CHAIN_SPREAD)

                val buttonLayoutHeightModifiable =
                    if (config.isButtonViewSupposedToBeVisible()) 0.1f else 0.0f
                val videoHeightModifiable = when (config.isButtonViewSupposedToBeVisible()) {
                    true -> 0.0f
                    false -> 0.1f
                }

                // Chain order is video frame, button layout, web view, with weights 0.9 plus
                // modifier, the button share and 0: buttons shown gives 0.9 and 0.1, buttons
                // hidden gives 1.0 and 0, and the web view gets weight 0 either way.
                constraints.createVerticalChain(
                    R.id.rootLayout,
                    ConstraintSet.TOP,
                    R.id.rootLayout,
                    ConstraintSet.BOTTOM,
                    intArrayOf(
                        R.id.videoFrameLayout,
                        R.id.buttonLayout,
                        R.id.webView
                    ),
                    floatArrayOf(
                        0.9f + videoHeightModifiable,
                        buttonLayoutHeightModifiable,
                        0.0f
                    ),
                    ConstraintSet.CHAIN_SPREAD
                )
            }
        }
        // Applied here, unlike the landscape builders whose sets are applied by
        // updateLayoutInternal; the early callback return above skips this.
        constraints.applyTo(this@EmpathyView)
    }


    /**
     * Builds, without applying, the landscape constraints for a plain video call: the video frame
     * fills the screen, sharing the width with a button column when buttons are shown. As in media
     * mode, a set onVideoViewLandscape callback takes over and an empty set is returned.
     */
    private fun onVideoModeLandscape(): ConstraintSet {
        val constraints = ConstraintSet()

        val config = getConfig?.invoke() ?: return constraints

        config.onVideoViewLandscape?.let {
            it.accept(config, this)
            return constraints
        }

        constraints.clear(R.id.rootLayout)
        findViewById<View>(R.id.webView).setPadding(0, 0, 0, 0)

        Log.d(logTag, "Showing conversation UI Elements in Landscape Mode (MediaMode disabled).")
        // Despite its name, this value serves as the width fraction of the button column.
        val buttonLayoutHeightModifiable =
            if (config.isButtonViewSupposedToBeVisible()) 0.1f else 0.0f
        if (buttonLayoutHeightModifiable > 0) {
            // Video frame on the left, button layout on the right
            constraints.connect(
                R.id.videoFrameLayout,
                ConstraintSet.LEFT,
                R.id.rootLayout,
                ConstraintSet.LEFT
            )
            constraints.connect(
                R.id.videoFrameLayout,
                ConstraintSet.TOP,
                R.id.rootLayout,
                ConstraintSet.TOP
            )
            constraints.connect(
                R.id.videoFrameLayout,
                ConstraintSet.BOTTOM,
                R.id.rootLayout,
                ConstraintSet.BOTTOM
            )


            // Video frame and button layout are linked to each other in both directions and pinned
            // top and bottom, so they sit side by side across the width.
            constraints.connect(
                R.id.videoFrameLayout,
                ConstraintSet.RIGHT,
                R.id.buttonLayout,
                ConstraintSet.LEFT
            )
            constraints.connect(
                R.id.buttonLayout,
                ConstraintSet.LEFT,
                R.id.videoFrameLayout,
                ConstraintSet.RIGHT
            )
            constraints.connect(
                R.id.buttonLayout,
                ConstraintSet.BOTTOM,
                R.id.rootLayout,
                ConstraintSet.BOTTOM
            )
            constraints.connect(
                R.id.buttonLayout,
                ConstraintSet.TOP,
                R.id.rootLayout,
                ConstraintSet.TOP
            )
            constraints.connect(
                R.id.buttonLayout,
                ConstraintSet.RIGHT,
                R.id.rootLayout,
                ConstraintSet.RIGHT
            )

            // The width splits 1.0 - 0.1 = 0.9 for video and 0.1 for buttons, and both take the
            // full height.
            constraints.constrainPercentWidth(
                R.id.videoFrameLayout,
                1.0f - buttonLayoutHeightModifiable
            )
            constraints.constrainPercentWidth(R.id.buttonLayout, buttonLayoutHeightModifiable)
            constraints.constrainPercentHeight(
                R.id.videoFrameLayout,
                1.0f
            )
            constraints.constrainPercentHeight(R.id.buttonLayout, 1.0f)
        } else {
            // With buttons hidden the video frame is pinned on all four sides and 1.0 - 0 gives it
            // the full width; the button layout gets no constraints in this set.
            constraints.connect(
                R.id.videoFrameLayout,
                ConstraintSet.LEFT,
                R.id.rootLayout,
                ConstraintSet.LEFT
            )
            constraints.connect(
                R.id.videoFrameLayout,
                ConstraintSet.TOP,
                R.id.rootLayout,
                ConstraintSet.TOP
            )
            constraints.connect(
                R.id.videoFrameLayout,
                ConstraintSet.RIGHT,
                R.id.rootLayout,
                ConstraintSet.RIGHT
            )
            constraints.connect(
                R.id.videoFrameLayout,
                ConstraintSet.BOTTOM,
                R.id.rootLayout,
                ConstraintSet.BOTTOM
            )
            constraints.constrainPercentWidth(
                R.id.videoFrameLayout,
                1.0f - buttonLayoutHeightModifiable
            )
            constraints.constrainPercentHeight(
                R.id.videoFrameLayout,
                1.0f
            )
        }


        // The web view gets zero percent width and height in both cases, so it takes no space in a
        // plain video call.
        constraints.constrainPercentWidth(R.id.webView, 0f)
        constraints.constrainPercentHeight(R.id.webView, 0f)

        return constraints
    }

    /**
     * Logs this view's visibility, position and size after a relayout; used by the relayout entry
     * points as a final check and has no effect on the layout itself.
     */
    private fun didUpdateLayout() {
        logger.d(
            logTag, "Layout complete. Results:\n" +
                    "Visible: ${visibility == View.VISIBLE}\n" +
                    "X:       ${x}\n" +
                    "Y:       ${y}\n" +
                    "Width:   ${width}\n" +
                    "Height:  ${height}\n"
        )
    }

}
