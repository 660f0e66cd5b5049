package com.ibm.health.ui.util

import android.content.Context
import android.graphics.ColorFilter
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.ibm.health.ui.R

object AnimationUtil {

  private fun applyComposition(drawable: LottieDrawable, scale: Float, context: Context, @ColorRes colorId: Int, repeatCount: Int, composition: LottieComposition) {
    drawable.run {
      setComposition(composition)
      setBounds(0, 0, (composition.bounds.width() * scale).toInt(), (composition.bounds.height() * scale).toInt())
      // The color is resolved once here, so later theme changes are not reflected.
      val filter = SimpleColorFilter(ContextCompat.getColor(context, colorId))
      // The "**" key path matches every layer, so the whole animation is tinted with one flat
      // color.
      addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER,
          LottieValueCallback<ColorFilter>(filter))
      // The default repeat count of -1 means the animation loops forever.
      setRepeatCount(repeatCount)
      playAnimation()
    }
  }

  /**
   * Animate a given [LottieDrawable] using Lottie json specifed by a resource [resId]
   * @param context The current [Context]
   * @param lottieDrawable [LottieDrawable] to animate
   * @param scale Animation scale for the drawable
   * @param repeatCount # of times to repeat the animation
   * @param resId The raw resource id pointing to the json
   * @param colorId Optional color to "tint" the animation. Defaults to ega_hui_backgroundSecondary
   */
  fun configureLottieDrawable(context: Context, lottieDrawable: LottieDrawable, scale: Float = 1f, repeatCount: Int = -1, @RawRes resId: Int, @ColorRes colorId: Int = R.color.ega_hui_backgroundSecondary) {
    // The composition loads asynchronously, so the drawable stays empty and still until the
    // listener below configures and starts it.
    LottieCompositionFactory.fromRawRes(context, resId)
        .addListener { composition ->
          applyComposition(lottieDrawable, scale, context, colorId, repeatCount, composition)
        }
  }
}
