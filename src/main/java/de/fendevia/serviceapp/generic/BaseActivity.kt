/*
 * Abstract base activity that installs an uncaught-exception logger once, requests content
 * transitions with fades, creates the cookie sync manager, asks NetworkCore about Google Play, and
 * then sets the subclass layout from getContentViewId. Activity results go on to EventManager.
 * Permission results go through EasyPermissions, which calls back the granted or denied method
 * here, and denials are passed to PermissionHelper. The window feature request must come before
 * setContentView, or Android throws.
 */
package de.fendevia.serviceapp.generic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.view.Window
import android.webkit.CookieSyncManager

import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.logging.DeviceLogManager
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogCategory
import de.fendevia.serviceapp.permissions.PermissionHelper

import pub.devrel.easypermissions.EasyPermissions

abstract class BaseActivity : LifecycleCallbackActivity(), EasyPermissions.PermissionCallbacks {
    protected val LOG_TAG: String = this.javaClass.name
    private var defaultUEH: Thread.UncaughtExceptionHandler? = null

    private companion object {
        /**
         * Held in the companion, so all BaseActivity instances share it; without it each new
         * activity would wrap the handler again and log every crash once more.
         */
        private var uncaughtHandlerInstalled = false
    }

    abstract fun getContentViewId(): Int

    override val uiContext: Context
        get() = this@BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupUncaughtExceptionHandler()

        // Übergangsanimationen für die Activity setzen
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.exitTransition = Fade(Fade.OUT)
        window.enterTransition = Fade(Fade.IN)

        // Cookie Manager für von der WebView wichtige Funktionen wird verwendet
        CookieSyncManager.createInstance(this)

        // Google Play ggf. aktualisieren
        NetworkCore.updateGooglePlayIfNecessary(this)

        // Runs last so that the window feature request above comes before the content is set.
        setContentView(getContentViewId())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EventManager.postOnActivityResult(requestCode, resultCode, data)
    }

    private fun setupUncaughtExceptionHandler() {
        if (uncaughtHandlerInstalled) return
        uncaughtHandlerInstalled = true
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler()
        // Kept in a local so the lambda calls the handler that was the default before this one.
        val previousUEH = this.defaultUEH

        Thread.setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler { thread, e ->
            DeviceLogManager.e(DeviceLogCategory.UNCAUGHT_EXCEPTION, e.toString())

            // After logging, the crash goes to the earlier handler, so its normal handling still
            // runs.
            previousUEH?.uncaughtException(thread, e)
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Granted permissions need no work here; subclasses can override this, since an override stays
     * open.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        PermissionHelper.warnIfPermissionPermanentlyDenied(this, requestCode, perms)
    }
}
