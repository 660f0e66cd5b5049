/*
 * Plays an app resource video in an ExoPlayer view supplied by a subclass, with optional subtitle
 * tracks merged in, and resizes the view to the video's aspect ratio once it is ready. The player
 * is created in onResume. It is released in onPause below API 24 and in onStop from API 24.
 * Releasing saves the play flag, position and window, which the next initVideo restores. stopVideo
 * and playVideo also update that flag, so a recreated player follows the last request.
 */
package de.fendevia.serviceapp.modules

import android.content.ContentResolver
import android.graphics.Point
import android.net.Uri
import android.view.Display
import android.widget.LinearLayout
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.tools.ignoreExceptions

abstract class VideoFragment : BaseFragment() {

    internal var player: SimpleExoPlayer? = null
    private var playbackPosition: Long = 0
    var playWhenReady = true
    private var currentWindow: Int = 0

    abstract fun getVideoId(): Int

    abstract fun getExoPlayerView(): StyledPlayerView

    override fun onResume() {
        super.onResume()
        // From API 24 the player lives until onStop, so it is rebuilt only when none exists. Below
        // 24 it was released in onPause, so it is rebuilt on every resume. Setup errors are
        // swallowed, leaving no video.
        if (Util.SDK_INT < 24 || player == null) {
            ignoreExceptions {
                initVideo()
            }
        }
    }

    private fun resourceUri(resourceId: Int): Uri {
        val resources = this.resources
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(resourceId))
            .appendPath(resources.getResourceTypeName(resourceId))
            .appendPath(resources.getResourceEntryName(resourceId))
            .build()
    }

    private fun initVideo() {
        player = SimpleExoPlayer.Builder(requireContext()).build()

        // Bind the player to the view.
        getExoPlayerView().player = player
        // Controls appear on tap but not automatically, and the shutter shown before the first
        // frame is white.
        getExoPlayerView().useController = true
        getExoPlayerView().controllerAutoShow = false
        getExoPlayerView().setShutterBackgroundColor(requireContext().getColor(R.color.white))

        // Fit the view to the video once it is ready to play.
        player?.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // On each transition into READY the view is resized and the controller hidden.
                // Errors there are ignored.
                if (playbackState == Player.STATE_READY) {
                    ignoreExceptions {
                        applyAspectRatio(player)
                        getExoPlayerView().hideController()
                    }
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {}
            override fun onRepeatModeChanged(repeatMode: Int) {}
            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
            override fun onLoadingChanged(isLoading: Boolean) {}
            fun onSeekProcessed() {}
        })

        val videoMediaItem = MediaItem.Builder().setUri(resourceUri(getVideoId())).build()
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(getExoPlayerView().context)
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoMediaItem)

        // Each subtitle becomes a single-sample source of unknown duration. With no subtitles, the
        // merge holds only the video.
        val subtitlesMediaSource = getSubtitles().map {
            SingleSampleMediaSource.Factory(dataSourceFactory)
                .createMediaSource(it, C.TIME_UNSET)
        }

        val mergingMediaSource = MergingMediaSource(videoSource, *subtitlesMediaSource.toTypedArray())

        // Saved state is applied before the media is set. Passing false to setMediaSource keeps
        // the seeked window and position instead of starting at zero.
        player?.setPlayWhenReady(playWhenReady)
        player?.seekTo(currentWindow, playbackPosition)
        player?.setMediaSource(mergingMediaSource, false)
        player?.prepare()
    }

    internal fun applyAspectRatio(myPlayer: SimpleExoPlayer?) {
        val display: Display? = activity?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)
        val settingsWidth = size.x
        val videoWidth = getExoPlayerView().width
        // size.x minus padding always equals the view's current width, even when no display is
        // found and size stays zero. Example: for a view 1000 px wide and a 1920x1080 video,
        // height is 1000/1920*1080 = 562.5, truncated to 562, and width is 1000.
        val padding = settingsWidth - videoWidth
        val playerWidth: Float? = myPlayer?.videoFormat?.width?.toFloat()
        val playerHeight: Float? = myPlayer?.videoFormat?.height?.toFloat()
        // Without a known video format the layout is left unchanged.
        if (playerWidth != null && playerHeight != null) {
            val height: Float = ((size.x - padding) / playerWidth) * playerHeight
            val width: Float = ((size.x - padding) / playerWidth) * playerWidth
            getExoPlayerView().layoutParams = (LinearLayout.LayoutParams(width.toInt(), height.toInt()))
        }
    }

    open fun getSubtitles(): List<MediaItem.Subtitle> = listOf()

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    private fun releasePlayer() {
        player?.let {
            // State is copied before release so initVideo can resume from it. Nulling player lets
            // onResume from API 24 rebuild it.
            playWhenReady = it.playWhenReady
            playbackPosition = it.currentPosition
            currentWindow = it.currentWindowIndex
            it.release()
            player = null
        }
    }

    fun stopVideo() {
        // The flag is kept even if no player exists, so the next initVideo starts paused.
        playWhenReady = false
        player?.stop()
    }

    fun playVideo() {
        playWhenReady = true
        player?.play()
    }
}
