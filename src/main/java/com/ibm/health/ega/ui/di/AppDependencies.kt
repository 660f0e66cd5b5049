/*
 * Holds app-wide helpers. Most are created lazily on first access and then reused, while the
 * pool-data preferences live only while in use.
 */
package com.ibm.health.ega.ui.di

import android.app.Application
import android.webkit.CookieManager
import com.ensody.reactivestate.WhileUsed
import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.ega.ui.authentication.usecase.ClearCookiejarUseCase
import com.ibm.health.ega.ui.common.util.ClipboardHelper
import com.ibm.health.ega.ui.common.util.ResourceRepository
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.util.PoolDataPrefs

internal class AppDependencies(private val application: Application) {
  /**
   * Kotlin's default lazy is synchronized, so CookieManager.getInstance() runs at most once even
   * across threads.
   */
  private val cookieManagerLazy = lazy {
    CookieManager.getInstance()
  }

  private fun cookieManager(): CookieManager = cookieManagerLazy.value

  val clearCookiejarUseCase: ClearCookiejarUseCase by lazy { ClearCookiejarUseCase(cookieManager()) }

  val clipboardHelper: ClipboardHelper by lazy { ClipboardHelper(application) }

  val egaFeatureConfigProvider = EgaFeatureConfigProvider

  /**
   * Read once when AppDependencies is constructed, so it keeps the config value seen at that
   * moment.
   */
  val egaFeatureConfigProviderConfig = egaFeatureConfigProvider.config

  @Deprecated(message = "obsolete", replaceWith = ReplaceWith("androidDeps.resourceProvider"))
  val resourceRepository: ResourceRepository by lazy { ResourceRepository(application) }

  val activityNavigator by lazy {
    ActivityNavigator()
  }

  private val poolDataPrefsHolder = WhileUsed { PoolDataPrefs() }

  /**
   * Returns the WhileUsed holder itself, not a PoolDataPrefs. Callers obtain the instance through
   * it, and it is built anew once all users have released it.
   */
  val poolDataPrefs get() = poolDataPrefsHolder
}
