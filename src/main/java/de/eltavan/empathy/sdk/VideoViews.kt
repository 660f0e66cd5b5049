/*
 * Lays out the call's video tiles (remote, consult, local and overlay) inside their parent and
 * lets touch input drag them around. Each layout method reads the VideoLayout's config through
 * getConfig and returns at once when it is null. It then picks a branch from media mode,
 * video-ident, participant count and ShowVideoInMediaSharing, and applies the result with
 * setDimensions or setSize. In the default floating branches, the frame's drag deltas,
 * getWasDraggedByUser and requiresRepositioning decide whether a tile the user moved keeps its
 * place. Touch handlers offer each event to the config's onVideoFrameTouch listener first, then
 * check isDraggable before onDrag moves the view.
 */
package de.eltavan.empathy.sdk

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import org.webrtc.RendererCommon

internal object VideoViews {
  private val logger = Logger()
    .withLogLevel(LogLevel.DEBUG)
    .withDefaultLogTag("VideoViews")


  /**
   * Only raises the flag; the next default-branch layout of a consult or local tile then ignores
   * the user's drag, snaps the tile back to its default corner and clears the flag again.
   */
  @JvmStatic
  fun invalidatePositionOf(videoLayout: VideoLayout) { videoLayout.requiresRepositioning = true }

  /**
   * The horizontal overlay follows exactly the portrait rule.
   */
  fun onOverlayHorizontal(params: OnLayoutParams) { onOverlayPortrait(params) }

  /**
   * The overlay either fills the whole frame when showOverlayAvatar is true, or is collapsed to a
   * zero-size box at the origin.
   */
  fun onOverlayPortrait(params: OnLayoutParams) {
    val config = params.videoView.getConfig() ?: return
    val videoFrame = params.videoView
    val size = videoFrame.frameSize

    if (config.showOverlayAvatar()) {
      videoFrame.setDimensions(0, 0, size.width, size.height)
    } else {
      videoFrame.setDimensions(0, 0, 0, 0)
    }
  }


  fun onRemoteHorizontal(params: OnLayoutParams) {
    val config = params.videoView.getConfig() ?: return
    val videoFrame = params.videoView
    val size = videoFrame.frameSize

    // In media mode, disabled remote video is treated as Hidden whatever position is configured,
    // so it gets a zero-size box.
    if(config.isMediaModeEnabled) {
      val position = if (config.isRemoteVideoEnabled) {
        config.showVideoInMediaSharing
      } else ShowVideoInMediaSharing.Hidden
      when (position) {
        ShowVideoInMediaSharing.Auto, ShowVideoInMediaSharing.Left -> {
          // Only counts 1 to 3 get a slot; any other count, including 0, collapses the tile. With
          // Auto or Left a 1920x1080 frame gives a 1920x360 strip at the top.
          when (config.participantsCount) {
            1, 2, 3 -> {
              videoFrame.setDimensions(0, 0, size.width, size.height / 3)
            }
            else -> videoFrame.setDimensions(0, 0, 0, 0)
          }
        }
        ShowVideoInMediaSharing.Top -> {
          when (config.participantsCount) {
            1, 2, 3 -> {
              // Top puts remote in a full-height left column a third wide, e.g. 640x1080 for a
              // 1920x1080 frame.
              videoFrame.setDimensions(0, 0, size.width / 3, size.height)
            }
            else -> videoFrame.setDimensions(0, 0, 0, 0)
          }
        }
        ShowVideoInMediaSharing.Hidden -> {
          videoFrame.setDimensions(0, 0, 0, 0)
        }
      }
    }
    else {
      // If VideoIdent
      if (config.isVideoIdentEnabled) {
        videoFrame.setDimensions(0, 0, 0, 0)
      } else {
      // If Default
        videoFrame.setDimensions(0, 0, size.width, size.height)
      }
    }
  }


  /**
   * Branches are tried in order. The scale branch needs !isVideoIdentEnabled, which already
   * satisfies the crop branch's middle clause, so scaling is reached only when
   * isOverlayImageViewSupposedToBeVisible is true. When no branch matches (e.g. not media mode,
   * crop on, video-ident off, overlay visible), the frame keeps its previous dimensions.
   */
  fun onRemotePortrait(params: OnLayoutParams) {
    val videoFrame = params.videoView
    val config = videoFrame.getConfig() ?: return
    val size = videoFrame.frameSize
    // If Default && ScaleRemote || (Passive Default)
    if (!config.isMediaModeEnabled && (config.isCropAgentVideoEnabled || !config.isVideoIdentEnabled) && !config.isOverlayImageViewSupposedToBeVisible) {
      onCropRemotePortrait(params)
    }
    // If ScaleRemote
    else if (!config.isMediaModeEnabled && !config.isCropAgentVideoEnabled && !config.isVideoIdentEnabled) {
      onScaleRemotePortrait(params)
    }
    // If Media Mode
    else if(config.isMediaModeEnabled) {
      val position = if (config.isRemoteVideoEnabled) {
        config.showVideoInMediaSharing
      } else ShowVideoInMediaSharing.Hidden
      // Top and Auto swap roles with the horizontal case here: portrait uses a left column, while
      // Left becomes a bottom strip.
      when (position) {
        ShowVideoInMediaSharing.Top, ShowVideoInMediaSharing.Auto -> {
          when (config.participantsCount) {
            1, 2, 3 -> {
              videoFrame.setDimensions(0, 0, size.width / 3, size.height)
            }
            else -> videoFrame.setDimensions(0, 0, 0, 0)
          }
        }
        ShowVideoInMediaSharing.Left -> {
          when (config.participantsCount) {
            1, 2, 3 -> {
              // The division happens before the multiplication, so a height of 1000 gives y = 333
              // * 2 = 666 and height 333, ending at 999 rather than 1000.
              videoFrame.setDimensions(0, size.height / 3 * 2, size.width, size.height / 3)
            }
            else -> videoFrame.setDimensions(0, 0, 0, 0)
          }
        }
        ShowVideoInMediaSharing.Hidden -> {
          videoFrame.setDimensions(0, 0, 0, 0)
        }
        else -> {
        }
      }
    }
    // If VideoIdent
    else if(config.isVideoIdentEnabled) {
      videoFrame.setDimensions(0, 0, 0, 0)
    }
  }


  /**
   * Makes a full-width band a third of the frame high and places it at y equal to that third, so
   * it sits in the middle. For example, 1920 high gives h = 640 and y = 640. ASPECT_FIT keeps the
   * whole video visible inside the band.
   */
  private fun onScaleRemotePortrait(params: OnLayoutParams) {
    VideoLayout.logger.info("VideoViews", "Scaling remote to portrait mode along FrameSize (W: ${params.videoView.frameSize.width}, H: ${params.videoView.frameSize.height})")
    val videoFrame = params.videoView
    val size = videoFrame.frameSize
    val w = size.width
    val h = (size.height * 0.33333334f).roundToInt()
    videoFrame.getTexture().setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
    videoFrame.setDimensions(0, h, w, h)
  }


  /**
   * remoteBounds is the remote resolution passed through scaleToHeight with the frame height,
   * falling back to the frame size when no resolution is known. Showing the avatar forces the
   * frame size, so the tile is never shifted.
   */
  private fun onCropRemotePortrait(params: OnLayoutParams) {
    val config = params.videoView.getConfig() ?: return
    VideoLayout.logger.info("VideoViews", "Cropping remote to portrait mode along Framesize (W: ${params.videoView.frameSize.width}, H: ${params.videoView.frameSize.height})")
    val videoFrame = params.videoView
    // setDimensions is read here and elsewhere as (x, y, width, height).
    var remoteBounds = config.remoteVideoResolution?.toSize()?.scaleToHeight(params.videoView.frameSize.height) ?: params.videoView.frameSize
    if(config.showRemoteAvatar()) {
      remoteBounds = videoFrame.frameSize
    }
    if(remoteBounds != params.videoView.frameSize) {
      // The shift is half the overflow, so a scaled width of 1920 in a frame 1080 wide gives x = -420.
      val x = ((remoteBounds.width - videoFrame.frameSize.width)/2)*-1
      VideoLayout.logger.info("VideoViews", "Setting remote X position to $x")
      videoFrame.setDimensions(x, 0, remoteBounds.width, remoteBounds.height)
    }
    else {
      videoFrame.setDimensions(0, 0, remoteBounds.width, remoteBounds.height)
    }
  }


  /**
   * The tile is shown only when the consult is in the conversation and consult video is enabled.
   * Otherwise it is INVISIBLE, which keeps its layout space. Inside that branch
   * isConsultVideoEnabled is already true, so position always equals showVideoInMediaSharing.
   */
  fun onConsultHorizontal(params: OnLayoutParams) {
    val config = params.videoView.getConfig() ?: return
    val videoFrame = params.videoView
    val size = videoFrame.frameSize

    fun hide() {
      videoFrame.visibility = View.INVISIBLE
    }

    fun show() {
      videoFrame.visibility = View.VISIBLE
    }

    if(config.isConsultInVideoConversation && config.isConsultVideoEnabled) {
      show()
      if(config.isMediaModeEnabled) {
        val position = if (config.isConsultVideoEnabled) {
          config.showVideoInMediaSharing
        } else ShowVideoInMediaSharing.Hidden

        when (position) {
          ShowVideoInMediaSharing.Left, ShowVideoInMediaSharing.Auto -> {
            when (config.participantsCount) {
              1, 2, 3 -> {
                // Left and Auto put the consult in the bottom third: for a 1920x1080 frame, y =
                // 360 * 2 = 720 and height 360.
                val availableHeight = size.height / 3 * 2
                videoFrame.setDimensions(0, availableHeight, size.width, size.height / 3)
              }
              else -> videoFrame.setDimensions(0, 0, 0, 0)
            }
          }
          ShowVideoInMediaSharing.Top -> {
            when (config.participantsCount) {
              1, 2, 3 -> {
                val availableWidth = size.width / 3 * 2
                // Top puts it in the right-hand column: for a width of 1920, x = 640 * 2 = 1280
                // and width 640.
                videoFrame.setDimensions(availableWidth , 0, size.width / 3, size.height)
              }
              else -> videoFrame.setDimensions(0, 0, 0, 0)
            }
          }
          ShowVideoInMediaSharing.Hidden -> videoFrame.setDimensions(0, 0, 0, 0)
          else -> {
          }
        }
      }
      else {
        // If VideoIdent
        if (config.isVideoIdentEnabled) {
          videoFrame.setDimensions(0, 0, 0, 0)
        } else {
          // If Default
          val parent = videoFrame.parent;
          // If the parent is not a View, the frame is left as it was.
          if (parent is View) {
            val scale = config.consultVideoSizePercentage
            if(size.height == 0) return
            // Both sides are multiplied by width/height and then by the percentage, so the tile
            // keeps the frame's proportions. For 1920x1080 at 20 percent: ratio 1.7778, width 683,
            // height 384, and the tile lands bottom-left at y = 1080 - 384 = 696.
            val aspectRatio: Float = size.width.toFloat() / size.height.toFloat()
            val width  = (((size.width*aspectRatio) * scale)/100).roundToInt()
            val height = (((size.height*aspectRatio) * scale)/100).roundToInt()

            val nextWidth = width
            val nextHeight = height

            val nextBounds = Bounds.fromPointAndSize(
              Point(
                videoFrame.x,
                videoFrame.y
              ),
              Size(
                nextWidth,
                nextHeight
              )
            )

            // Repositioning is skipped only when all three hold: the resized tile at its current
            // x/y still fits in the parent, the user has dragged it, and no invalidation is
            // pending. Otherwise the tile snaps to its default corner and the stored drag offsets
            // are zeroed.
            val shouldReposition = !(parent.bounds.isWithinBounds(nextBounds) && videoFrame.getWasDraggedByUser() && !videoFrame.requiresRepositioning)

            if (shouldReposition) {
              videoFrame.setDimensions(0, size.height-height, nextWidth, nextHeight)
              videoFrame.dragVideoViewDeltaX = 0f
              videoFrame.dragVideoViewDeltaY = 0f
              videoFrame.requiresRepositioning = false
            }

            if (!shouldReposition) {
              // Keeping the dragged position, only the size changes.
              videoFrame.setSize(Size(nextWidth, nextHeight))
            }
          }
        }
      }
    } else {
      hide()
    }
  }


  /**
   * Follows the same visibility and media-mode rules as the horizontal consult layout, with the
   * media positions swapped for portrait.
   */
  fun onConsultPortrait(params: OnLayoutParams) {
    val config = params.videoView.getConfig() ?: return
    val videoFrame = params.videoView
    val size = videoFrame.frameSize

    fun hide() {
      videoFrame.visibility = View.INVISIBLE
    }

    fun show() {
      videoFrame.visibility = View.VISIBLE
    }

    if(config.isConsultInVideoConversation && config.isConsultVideoEnabled) {
      show()
      if(config.isMediaModeEnabled) {
        val position = if (config.isConsultVideoEnabled) {
          config.showVideoInMediaSharing
        } else ShowVideoInMediaSharing.Hidden

        when (position) {
          ShowVideoInMediaSharing.Top, ShowVideoInMediaSharing.Auto -> {
            when (config.participantsCount) {
              1, 2, 3 -> {
                val availableWidth = size.width / 3 * 2
                videoFrame.setDimensions(availableWidth , 0, size.width / 3, size.height)
              }
              else -> videoFrame.layout(0, 0, 0, 0)
            }
          }
          ShowVideoInMediaSharing.Left -> {
            when (config.participantsCount) {
              1, 2, 3 -> {
                val availableHeight = size.height / 3 * 2
                videoFrame.setDimensions(0 ,availableHeight, size.width, size.height / 3)
              }
              else -> videoFrame.setDimensions(0, 0, 0, 0)
            }
          }
          ShowVideoInMediaSharing.Hidden -> videoFrame.setDimensions(0, 0, 0, 0)
          else -> {
          }
        }
      }
      else {
        // If VideoIdent
        if (config.isVideoIdentEnabled) {
          videoFrame.setDimensions(0, 0, 0, 0)
        } else {
          // If Default
          val parent = videoFrame.parent;
          if (parent is View) {

            if (size.width == 0) return
            val scale = config.consultVideoSizePercentage
            // The percentage is folded into the ratio first. For 1080x1920 at 20 percent, ratio =
            // 1.7778 * 0.2 = 0.3556, giving a 384x683 tile placed bottom-left at y = 1920 - 683 =
            // 1237.
            val aspectRatio: Float = (size.height.toFloat() / size.width) * scale / 100

            val nextWidth = Math.round((size.width + 0f) * aspectRatio)
            val nextHeight = Math.round((size.height + 0f) * aspectRatio)

            val nextBounds = Bounds.fromPointAndSize(
              Point(
                videoFrame.x,
                videoFrame.y
              ),
              Size(
                nextWidth,
                nextHeight
              )
            )

            val shouldReposition = !(parent.bounds.isWithinBounds(nextBounds) && videoFrame.getWasDraggedByUser() && !videoFrame.requiresRepositioning)

            if (shouldReposition) {
              videoFrame.setDimensions(0, size.height-nextHeight, nextWidth, nextHeight)
              videoFrame.dragVideoViewDeltaX = 0f
              videoFrame.dragVideoViewDeltaY = 0f
              videoFrame.requiresRepositioning = false
            }

            if (!shouldReposition) {
              videoFrame.setSize(Size(nextWidth, nextHeight))
            }

          }
        }
      }
    } else {
      hide()
    }
  }


  /**
   * Returns right after hiding when local video is disabled, so no dimensions are touched in that
   * case.
   */
  fun onLocalHorizontal(params: OnLayoutParams) {
    val config = params.videoView.getConfig() ?: return
    val videoFrame = params.videoView

    fun hide() {
      videoFrame.visibility = View.INVISIBLE
    }

    fun show() {
      videoFrame.visibility = View.VISIBLE
    }

    if (!config.isLocalVideoEnabled) {
      hide()
      return
    }
    show()
    val size = videoFrame.frameSize
    // Media mode counts only without video-ident; video-ident instead takes the else branch and
    // fills the whole frame.
    if(config.isMediaModeEnabled && !config.isVideoIdentEnabled) {
      val position = if (config.isLocalVideoEnabled) {
        config.showVideoInMediaSharing
      } else ShowVideoInMediaSharing.Hidden

      when (position) {
        ShowVideoInMediaSharing.Auto, ShowVideoInMediaSharing.Left -> {
          when (config.participantsCount) {
            1, 2, 3 -> {
              val width = size.width
              // The margin is taken from the top of the middle third. For a height of 1080 with
              // margin 8, y = 368 and height 352, so the tile still ends at 720 and leaves a gap
              // under the remote strip above it.
              val height = size.height / 3 - config.mediaSharingVideoMargin
              val offsetY = size.height / 3 + config.mediaSharingVideoMargin
              videoFrame.setDimensions(0, offsetY, width, height)
            }
            else -> videoFrame.setDimensions(0, 0, 0, 0)
          }
        }
        ShowVideoInMediaSharing.Top -> {
          when (config.participantsCount) {
            1, 2, 3 -> {
              val width = size.width / 3 - config.mediaSharingVideoMargin
              val height = size.height
              // The same margin split applies on the x-axis: for a width of 1920 with margin 8, x
              // = 648 and width 632.
              val offsetX = size.width / 3 + config.mediaSharingVideoMargin
              videoFrame.setDimensions(offsetX, 0, width, height)
            }
            else -> videoFrame.setDimensions(0, 0, 0, 0)
          }
        }
        ShowVideoInMediaSharing.Hidden -> {
          videoFrame.setDimensions(0, 0, 0, 0)
        }
        else -> {
        }
      }
    }
    else {
      if (config.isVideoIdentEnabled) {
        videoFrame.setDimensions(0, 0, size.width, size.height)
      } else {
        val parent = videoFrame.parent as View

        val localVideoSizePercentage = config.localVideoSizePercentage
        if (size.height == 0) return
        val aspectRatio: Float = size.width.toFloat() / size.height

        // This uses the same sizing as the consult tile but anchors bottom-right. For 1920x1080 at
        // 25 percent the tile is 853x480 at x = 1067, y = 600.
        val nextWidth = ((size.width + 0f) * aspectRatio * localVideoSizePercentage / 100f).roundToInt()
        val nextHeight = ((size.height + 0f) * aspectRatio * localVideoSizePercentage / 100f).roundToInt()

        val nextBounds = Bounds.fromPointAndSize(
          Point(
            videoFrame.x,
            videoFrame.y
          ), Size(
            nextWidth,
            nextHeight
          )
        )

        val shouldReposition =
          !(parent.bounds.isWithinBounds(nextBounds) && videoFrame.getWasDraggedByUser() && !videoFrame.requiresRepositioning)

        if (shouldReposition) {
          val x =
            size.width - nextWidth
          val y =
            size.height - nextHeight
          videoFrame.setDimensions(x, y, nextWidth, nextHeight)
          videoFrame.dragVideoViewDeltaX = 0f
          videoFrame.dragVideoViewDeltaY = 0f
          videoFrame.requiresRepositioning = false
        }

        if (!shouldReposition) {
          videoFrame.setSize(Size(nextWidth, nextHeight))
        }
      }
    }
  }


  /**
   * Hides the tile and returns when local video is disabled. Video-ident fills the frame. In media
   * mode, Auto and Top take the middle column and Left takes the top strip. Otherwise a floating
   * tile sits bottom-right.
   */
  fun onLocalPortrait(params: OnLayoutParams) {
    val config = params.videoView.getConfig() ?: return
    val videoFrame = params.videoView

    fun hide() {
      videoFrame.visibility = View.INVISIBLE
    }

    fun show() {
      videoFrame.visibility = View.VISIBLE
    }

    if (!config.isLocalVideoEnabled) {
      hide()
      return
    }
    show()
    val size = videoFrame.frameSize
    if(config.isMediaModeEnabled || config.isVideoIdentEnabled) {
      if (config.isVideoIdentEnabled) {
        videoFrame.setDimensions(0, 0, size.width, size.height)
      } else {
        val position = if (config.isLocalVideoEnabled) {
          config.showVideoInMediaSharing
        } else ShowVideoInMediaSharing.Hidden

        when (position) {
          ShowVideoInMediaSharing.Auto, ShowVideoInMediaSharing.Top -> {
            when (config.participantsCount) {
              1, 2, 3 -> {
                val width = size.width / 3
                val height = size.height
                val offsetX = size.width / 3
                videoFrame.setDimensions(offsetX, 0, width, height)
              }
              else -> videoFrame.setDimensions(0, 0, 0, 0)
            }
          }
          ShowVideoInMediaSharing.Left -> {
            when (config.participantsCount) {
              1, 2, 3 -> {
                val width = size.width
                val height = size.height / 3
                videoFrame.setDimensions(0, 0, width, height)
              }
              else -> videoFrame.setDimensions(0, 0, 0, 0)
            }
          }
          ShowVideoInMediaSharing.Hidden -> videoFrame.setDimensions(0, 0, 0, 0)
          else -> {
          }
        }
      }
    } else {
      if (size.width == 0) return
      val localVideoSizePercentage = config.localVideoSizePercentage
      // For 1080x1920 at 25 percent, ratio = 1.7778 * 0.25 = 0.4444, giving a 480x853 tile at x =
      // 600, y = 1067.
      val aspectRatio: Float =
        (size.height.toFloat() / size.width) * localVideoSizePercentage / 100

      val nextWidth = (size.width * aspectRatio).roundToInt()
      val nextHeight = (size.height * aspectRatio).roundToInt()
      val parent = videoFrame.parent as View
      val nextBounds = Bounds.fromPointAndSize(
        Point(
          videoFrame.x,
          videoFrame.y
        ), Size(
          nextWidth,
          nextHeight
        )
      )

      val shouldReposition =
        !(parent.bounds.isWithinBounds(nextBounds) && videoFrame.getWasDraggedByUser() && !videoFrame.requiresRepositioning)

      if (shouldReposition) {
        val x =
          size.width - nextWidth
        val y =
          size.height - nextHeight
        videoFrame.setDimensions(x, y, nextWidth, nextHeight)
        videoFrame.dragVideoViewDeltaX = 0f
        videoFrame.dragVideoViewDeltaY = 0f
        videoFrame.requiresRepositioning = false
      }

      if (!shouldReposition) {
        videoFrame.setSize(Size(nextWidth, nextHeight))
      }
    }
  }


  /**
   * Returns true, consuming every action, whenever the parent is a View, and false otherwise.
   */
  private fun onDrag(videoFrame: VideoLayout, event: MotionEvent): Boolean {
    val parent = videoFrame.parent
    if (parent is View) {
      when (event.action and MotionEvent.ACTION_MASK) {

        MotionEvent.ACTION_DOWN -> {
          // Stores the offset between the view's position and the raw touch. For a view at x = 100
          // touched at rawX = 150 the delta is -50, so a move to rawX = 300 places it at 250.
          videoFrame.dragVideoViewDeltaX = videoFrame.x - event.rawX
          videoFrame.dragVideoViewDeltaY = videoFrame.y - event.rawY
        }

        MotionEvent.ACTION_MOVE -> {

          // Corners are listed clockwise from top-left, using the view's current width and height
          // at the proposed position.
          val nextBounds = Bounds(
            Point(
              event.rawX + videoFrame.dragVideoViewDeltaX,
              event.rawY + videoFrame.dragVideoViewDeltaY
            ),
            Point(
              event.rawX + videoFrame.dragVideoViewDeltaX + videoFrame.width,
              event.rawY + videoFrame.dragVideoViewDeltaY
            ),
            Point(
              event.rawX + videoFrame.dragVideoViewDeltaX + videoFrame.width,
              event.rawY + videoFrame.dragVideoViewDeltaY + videoFrame.height
            ),
            Point(
              event.rawX + videoFrame.dragVideoViewDeltaX,
              event.rawY + videoFrame.dragVideoViewDeltaY + videoFrame.height
            )
          )

          val parentBounds = parent.bounds
          val isWithinYAxis =
            !parentBounds.exceedsBottom(nextBounds) && !parentBounds.exceedsTop(nextBounds)
          val isWithinXAxis =
            !parentBounds.exceedsLeft(nextBounds) && !parentBounds.exceedsRight(nextBounds)


          val animator = videoFrame.animate()
          // Each axis is checked on its own, so a drag past one edge still slides the tile along
          // the other axis.
          if (isWithinXAxis) {
            animator.x(event.rawX + videoFrame.dragVideoViewDeltaX)
          }
          if (isWithinYAxis) {
            animator.y(event.rawY + videoFrame.dragVideoViewDeltaY)
          }
          // A zero duration applies the new position at once instead of animating it.
          animator.setDuration(0).start()
        }
        else -> {
          // not used
        }
      }
      return true
    }
    return false
  }


  /**
   * The custom listener gets the first chance; dragging runs only when it is absent or returns
   * false.
   */
  fun onLocalTouch(view: View, event: MotionEvent): Boolean {
    val customTouchListener = (view as? VideoLayout)?.getConfig()?.onVideoFrameTouch
    if(customTouchListener != null) {
      if(customTouchListener.onTouch(view, event)) {
        return true
      }
    }
    if (!isDraggable(view)) { return false }
    return onDrag(view as VideoLayout, event)
  }


  fun onRemoteTouch(view: View, event: MotionEvent): Boolean {
    val config = (view as? VideoLayout)?.getConfig()
    val customTouchListener = config?.onVideoFrameTouch
    if(customTouchListener != null) {
      if(customTouchListener.onTouch(view, event)) {
        return true
      }
    }
    if (!isDraggable(view)) {
      return false
    }
    // The !! cannot fail here because isDraggable returns true only when getConfig gave a config.
    // With two or fewer participants and no consult video, the event is consumed without dragging,
    // so the remote tile stays put.
    if (config!!.participantsCount <= 2 && !config.isConsultVideoEnabled) {
      return true
    }
    return onDrag(view as VideoLayout, event)
  }


  fun onConsultTouch(view: View, event: MotionEvent): Boolean {
    val customTouchListener = (view as? VideoLayout)?.getConfig()?.onVideoFrameTouch
    if(customTouchListener != null) {
      if(customTouchListener.onTouch(view, event)) {
        return true
      }
    }
    if (!isDraggable(view)) { return false }
    return onDrag(view as VideoLayout, event)
  }

  /**
   * Dragging needs all of these: a VideoLayout with a config, drag-and-drop enabled, not media
   * mode, a View parent, and at least one TextureViewRenderer child.
   */
  private fun isDraggable(view: View): Boolean {
    val config = (view as? VideoLayout)?.getConfig() ?: return false

    if(!config.isDragAndDropEnabled) {
      return false
    }

    if(config.isMediaModeEnabled) {
      return false
    }

    if((view as VideoLayout).parent !is View) {
      return false
    }

    if (view.children.firstOrNull { it is TextureViewRenderer } !is TextureViewRenderer) {
      return false
    }

    return true
  }


  /**
   * Multiplies before dividing to limit integer truncation: 1280x720 scaled to height 1080 gives
   * width 1920. A sourceHeight of zero throws ArithmeticException.
   */
  private fun adjustToAspectRatioByHeight(sourceWidth: Int, sourceHeight: Int, dHeight: Int): Size {
    val dWidth = sourceWidth * dHeight / sourceHeight
    return Size(dWidth, dHeight)
  }

  /**
   * A landscape source keeps dWidth and derives the height, so 1280x720 into width 1080 gives
   * 1080x607. Square and portrait sources keep dHeight and derive the width instead.
   */
  private fun adjustToAspectRatio(sourceWidth: Int, sourceHeight: Int, dWidth: Int, dHeight: Int): Size {
    val isHorizontalScale = sourceWidth > sourceHeight
    if(isHorizontalScale) {
      val dHeight = sourceHeight * dWidth / sourceWidth
      return Size(dWidth, dHeight)
    }
    else {
      val dWidth = sourceWidth * dHeight / sourceHeight
      return Size(dWidth, dHeight)
    }
  }

}
