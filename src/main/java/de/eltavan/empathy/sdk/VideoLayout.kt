/*
 * A FrameLayout that holds a video renderer child and an optional avatar ImageView, and decides
 * which of them shows for the current orientation and view role. updateLayout is the entry point.
 * It needs a config supplier from setGetConfig, then dispatches on the tracked orientation to the
 * portrait or landscape handler. Each handler builds OnLayoutParams, runs the caller's callback,
 * then applies avatar rules chosen by the view id. After that, updateLayout may log a debug
 * snapshot and calls refreshRendering, which sets mirroring on the local view only.
 */
package de.eltavan.empathy.sdk

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

class VideoLayout: FrameLayout {
    internal var requiresRepositioning: Boolean = false
    /**
     * Drag offsets are written by other code in the module. Any nonzero value counts as a drag, so
     * deltaX 0 with deltaY -3.5 makes getWasDraggedByUser return true.
     */
    internal var dragVideoViewDeltaX  = 0f
    internal var dragVideoViewDeltaY  = 0f

    /**
     * Holds a Configuration.ORIENTATION_* value. updateLayout acts only on portrait or landscape
     * and returns early for any other value.
     */
    private var currentOrientation = 0
    private var onPortrait: OnLayoutChange? = null
    private var onHorizontal: OnLayoutChange? = null
    /**
     * Stays null until setGetConfig is called. While it is null, updateLayout returns at once and
     * refreshRendering does nothing.
     */
    private var getConfig: (() -> SDKConfig)? = null

    /**
     * Every constructor seeds the orientation from the current resources, so updateLayout works
     * before any configuration change arrives.
     */
    constructor(context: Context): super(context) {
        currentOrientation = resources.configuration.orientation
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        currentOrientation = resources.configuration.orientation
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        currentOrientation = resources.configuration.orientation
    }

    companion object {
        internal val logger = Logger()
            .withLogLevel(LogLevel.DEBUG)

        /**
         * Only the avatar view is toggled here and the video surface keeps its visibility. When
         * showAvatar is true, asDrawable must return a drawable because of the !! assertion.
         */
        private fun showOrHideOverlayAvatar(params: OnLayoutParams, imgSource: ImgSource, showAvatar: () -> Boolean) {
            if(showAvatar.invoke()) {
                params.videoView.setAvatar(imgSource.asDrawable()!!)
                params.avatarView?.visibility = VISIBLE
            } else {
                params.videoView.clearAvatar()
                params.avatarView?.visibility = GONE
            }
        }

        /**
         * Makes exactly one of the surface and the avatar visible. It then invalidates and
         * requests layout on all three views so the new visibility is re-measured and redrawn.
         */
        private fun swapToAvatarOrVideoFeed(params: OnLayoutParams, imgSource: ImgSource, showAvatar: () -> Boolean) {
            if(showAvatar.invoke()) {

                params.videoView.setAvatar(imgSource.asDrawable()!!)
                params.surfaceView?.visibility = GONE
                params.avatarView?.visibility = VISIBLE
            } else {
                params.videoView.clearAvatar()
                params.avatarView?.visibility = GONE
                params.surfaceView?.visibility = VISIBLE
            }
            params.surfaceView?.invalidate()
            params.surfaceView?.requestLayout()

            params.avatarView?.invalidate()
            params.avatarView?.requestLayout()

            params.videoView.invalidate()
            params.videoView.requestLayout()
        }
    }

    fun getConfig(): SDKConfig? {
        return getConfig?.invoke()
    }

    fun getAvatarView(): ImageView? {
        return CollectionStream.on(children).firstOrNull { it is ImageView } as? ImageView
    }
    fun getTexture(): TextureViewRendererDelegate {
        return TextureViewRendererDelegate(this, CollectionStream.on(children).firstOrNull { it is TextureViewRenderer } as? TextureViewRenderer)
    }

    /**
     * Assumes the framework passes a non-null configuration, because of the !! assertion.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        currentOrientation = newConfig!!.orientation
    }

    fun updateLayout(){
        if(getConfig() == null) return
        when (currentOrientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                onPortrait()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                onHorizontal()
            }
            else -> return
        }
        // The first matching branch wins. The overlay view is logged no matter what the config
        // flags say. A local view whose flag is false falls through every branch to null, and
        // nothing is logged.
        val target = when {
            isLocal() && getConfig()!!.logLocalLayoutUpdateResults -> "Local"
            isRemote() && getConfig()!!.logRemoteLayoutUpdateResults -> "Remote"
            isConsult() && getConfig()!!.logConsultLayoutUpdateResults -> "Consult"
            isOverlayView() -> "Overlay"
            else -> null
        }
        // The tag becomes, for example, "LocalView". The message is null when the logger level is
        // above DEBUG.
        if(target != null) logger.d("${target}View", getLayoutDebugResultString())

        refreshRendering()
    }
    /**
     * The callback runs before the role-specific avatar rules, so those rules can override
     * visibility the callback set. A local view gets no avatar handling at all.
     */
    private fun onPortrait(){
        val params = OnLayoutParams(this, getTexture().actual, getAvatarView())
        onPortrait?.onLayoutChange(params)
        if (getConfig() == null) return

        // The lambdas read the config again when they are invoked, so they use the supplier's
        // current value.
        if(isOverlayView()) showOrHideOverlayAvatar(params, getConfig()!!.overlayAvatar, { getConfig()!!.showOverlayAvatar() })
        if(isConsult()) swapToAvatarOrVideoFeed(params, getConfig()!!.consultAvatar, { getConfig()!!.showConsultAvatar() })
        if(isRemote()) swapToAvatarOrVideoFeed(params, getConfig()!!.remoteAvatar, { getConfig()!!.showRemoteAvatar() })
    }
    private fun onHorizontal(){
        val params = OnLayoutParams(this, getTexture().actual, getAvatarView())
        onHorizontal?.onLayoutChange(params)
        if(getConfig() == null) return

        if(isOverlayView()) showOrHideOverlayAvatar(params, getConfig()!!.overlayAvatar, {  getConfig()!!.showOverlayAvatar() })
        if(isConsult()) swapToAvatarOrVideoFeed(params, getConfig()!!.consultAvatar, {  getConfig()!!.showConsultAvatar() })
        if(isRemote()) swapToAvatarOrVideoFeed(params, getConfig()!!.remoteAvatar, {  getConfig()!!.showRemoteAvatar() })
    }


    fun setOnHorizontal(onHorizontal: OnLayoutChange): VideoLayout {
        this.onHorizontal = onHorizontal
        return this
    }

    fun setOnPortrait(onPortrait: OnLayoutChange): VideoLayout {
        this.onPortrait = onPortrait
        return this
    }

    fun setGetConfig(getConfig: () -> SDKConfig): VideoLayout {
        this.getConfig = getConfig
        return this
    }

    fun onTouch(l: OnTouchListener): VideoLayout {
        setOnTouchListener(l)
        return this
    }

    /**
     * Both setAvatar and clearAvatar act on the first ImageView child and do nothing when there is
     * none.
     */
    fun setAvatar(avatar: Drawable?) {
        getAvatarView()?.setImageDrawable(avatar)
    }

    fun clearAvatar() {
        CollectionStream.on(children).firstOrNull { it is ImageView }?.let { (it as ImageView).setImageDrawable(null) }
    }

    /**
     * On a local view, mirroring is on only when enabled and the camera is Front or Default. For
     * example, enabled with camera Back gives false. Other views only request layout.
     */
    fun refreshRendering() {
        getConfig()?.let {
            if(isLocal()) {
                // Only the front (or default) camera image gets mirrored locally
                val mirror = it.isLocalMirroringEnabled && (it.cameraToUse == EmpathyCamera.Front || it.cameraToUse == EmpathyCamera.Default)
                getTexture().setMirroring(mirror).requestLayout()
            }
            else getTexture().requestLayout()
        }
    }

    /**
     * Each child gets the new visibility before the container does, so children never stay visible
     * inside a hidden layout.
     */
    override fun setVisibility(visibility: Int) {
        children.forEach {
            it.visibility = visibility
        }
        super.setVisibility(visibility)
    }
    /**
     * Pressed state is shown on children as soon as they are touched, without delay.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    /**
     * The view's role comes only from its id. A layout with any other id gets no avatar rules and
     * no debug log.
     */
    private fun isRemote() = id == R.id.remote_video_layout
    private fun isLocal() = id == R.id.local_video_layout
    private fun isConsult() = id == R.id.consult_video_layout
    private fun isOverlayView() = id == R.id.imageOverlayLayout


    fun getWasDraggedByUser(): Boolean {
        return dragVideoViewDeltaX != 0f || dragVideoViewDeltaY != 0f
    }

    /**
     * Builds a multi-line snapshot of position, size and visibility. Z is the index in the parent,
     * which requires the parent to be a ViewGroup.
     */
    private fun getLayoutDebugResultString(): String? {
        if(logger.logLevel.intValue > LogLevel.DEBUG.intValue) return null

        val sb = StringBuilder()
        sb.appendLine("Layouting result:")
        sb.appendLine("Visible: ${visibility == VISIBLE}")
        sb.appendLine("X: $x")
        sb.appendLine("Y: $y")
        sb.appendLine("Z: ${(parent as ViewGroup).indexOfChild(this)}")
        sb.appendLine("W: $width")
        sb.appendLine("H: $height")
        // The avatar and texture sections are replaced by an empty string when the matching child
        // is absent.
        sb.append(getAvatarView()?.let {
            val sb2 = StringBuilder()
            sb2.appendLine("AvatarView Visible: ${getAvatarView()?.visibility == VISIBLE}")
            sb2.appendLine("AvatarView HasAvatar: ${getAvatarView()?.drawable != null}")
            sb2.appendLine("AvatarView X: ${getAvatarView()?.x}")
            sb2.appendLine("AvatarView Y: ${getAvatarView()?.y}")
            sb2.appendLine("AvatarView Z: ${indexOfChild(getAvatarView()!!)}")
            sb2.appendLine("AvatarView W: ${getAvatarView()?.width}")
            sb2.appendLine("AvatarView H: ${getAvatarView()?.height}")
            return@let sb2.toString()
        } ?: "")
        sb.append(getTexture().actual?.let {
            val sb2 = StringBuilder()
            sb2.appendLine("TextureView Visible: ${getTexture().actual?.visibility == VISIBLE}")
            sb2.appendLine("TextureView X: ${getTexture().actual?.x}")
            sb2.appendLine("TextureView Y: ${getTexture().actual?.y}")
            sb2.appendLine("TextureView Z: ${indexOfChild(getTexture().actual!!)}")
            sb2.appendLine("TextureView W: ${getTexture().actual?.width}")
            sb2.appendLine("TextureView H: ${getTexture().actual?.height}")
            return@let sb2.toString()
        } ?: "")

        return sb.toString()
    }
}
