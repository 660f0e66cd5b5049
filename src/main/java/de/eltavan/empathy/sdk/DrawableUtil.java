package de.eltavan.empathy.sdk;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Tints the control icons in the colour the host app chose with setControlColor.
 */
final class DrawableUtil {

  private DrawableUtil() {}

  /**
   * Returns the drawable unchanged when no colour is set, otherwise a tinted copy, so the shared
   * resource drawable keeps its own colours.
   */
  static Drawable recolor(Resources resources, Integer color, Drawable drawable) {
    if (color == null || drawable == null) {
      return drawable;
    }
    Drawable copy = drawable.mutate();
    copy.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    return copy;
  }
}
