/*
 * Derives one layout state from the online, video-ident and media flags. Being offline overrides
 * both mode flags.
 */
package de.eltavan.empathy.sdk

data class LayoutChangeParams(
    private val isOnline: Boolean,
    private val videoIdentMode: Boolean,
    private val mediaMode: Boolean
) {
    val isOffline: Boolean
        get() = !isOnline
    val isVideoMode: Boolean
        get() = !isOffline && !videoIdentMode && !mediaMode
    val isVideoIdentMode: Boolean
        get() = !isOffline && videoIdentMode
    val isMediaMode: Boolean
        get() = !isOffline && mediaMode

    /**
     * The checks run in order, so when the app is online with both videoIdentMode and mediaMode
     * true, VideoIdent is returned.
     */
    fun toLayoutChanged(): LayoutChanged {
        if (isOffline) return LayoutChanged.Offline
        if (isVideoMode) return LayoutChanged.Video
        if (isVideoIdentMode) return LayoutChanged.VideoIdent
        return LayoutChanged.Media
    }
}
