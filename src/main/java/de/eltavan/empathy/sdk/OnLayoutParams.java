package de.eltavan.empathy.sdk;

import android.widget.ImageView;

/**
 * All fields are final and set only by the package-private constructor, so only code in this
 * package creates instances.
 */
public class OnLayoutParams {

  //region Public fields
  public final TextureViewRenderer surfaceView;
  public final ImageView avatarView;
  public final VideoLayout videoView;
  //endregion Public fields

  //region Construction
  OnLayoutParams(VideoLayout videoView, TextureViewRenderer surfaceView, ImageView imageView) {
    this.videoView = videoView;
    this.surfaceView = surfaceView;
    // The imageView argument is stored as avatarView.
    this.avatarView = imageView;
  }
  //endregion Construction

  //region Public methods
  public SDKConfig getConfig() {
    // Delegates to videoView, so a null videoView throws here.
    return videoView.getConfig();
  }

  //endregion Public methods
}
