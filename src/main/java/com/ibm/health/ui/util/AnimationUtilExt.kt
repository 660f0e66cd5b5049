@file:JvmName("AnimationUtilKt")

package com.ibm.health.ui.util

import android.content.Context
import android.graphics.ColorFilter
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/**
 * Set the color of [this] lottie animation view given a [keyPath] and [colorRes]. For more info on
 * KeyPath application, see [https://airbnb.io/lottie/android/features.html#dynamic-properties]
 */
fun LottieAnimationView.setViewColor(context: Context, keyPath: KeyPath, @ColorRes colorRes: Int) {
  // The resource is resolved to a color int using the given context's theme.
  val filter = SimpleColorFilter(ContextCompat.getColor(context, colorRes))
  // Only layers matching keyPath are tinted, and the color is fixed when this is called.
  addValueCallback(keyPath, LottieProperty.COLOR_FILTER, LottieValueCallback<ColorFilter>(filter))
}
