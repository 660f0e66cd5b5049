/*
 * Base activity that wires shared behaviour into every subclass. It wraps the context for locale
 * handling and lets the navigator act on back presses before the default handling. Errors and
 * dialogs go through the fragment manager, a loading dialog is created lazily, and file pickers
 * are opened. Activity results and permission results reach hook methods after the framework has
 * handled them. On each back stack change, only the last fragment with a view stays visible to
 * accessibility services. Release builds block screenshots with FLAG_SECURE, while debuggable
 * builds accept a multi-finger double tap that pops the back stack and toggles a locale debug
 * mode.
 */
package com.ibm.health.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.android.utils.BaseHookedActivity
import com.ibm.health.common.android.utils.isDebuggable
import com.ibm.health.common.annotations.Continue
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.common.navigation.android.NavigatorOwner
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.HuiLoadingDialogManager
import com.ibm.health.ui.dialog.showDialog
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.FileUtils
import com.ibm.health.ui.util.HuiMimeType
import com.ibm.health.ui.util.LocaleContextWrapper
import com.ibm.health.ui.util.MultiFingerDoubleTapDetector
import java.io.File
import kotlin.Lazy

abstract class CommonBaseActivity(@LayoutRes contentLayoutId: Int = 0) : BaseHookedActivity(contentLayoutId),
    BaseEvents, DialogView, FileOpenerView,
    NavigatorOwner, OnActivityResultHook, OnRequestPermissionsResultHook,
    FragmentManager.OnBackStackChangedListener {

    override val navigator: Navigator = Navigator(this)
    /**
     * The manager is built on the first setLoading call, so screens that never show loading never
     * create one.
     */
    private val loadingDialogManager: Lazy<HuiLoadingDialogManager> =
        lazy {
            HuiLoadingDialogManager(supportFragmentManager)
        }

    private val doubleTapDetector =
        MultiFingerDoubleTapDetector {
            supportFragmentManager.popBackStackImmediate()
            LocaleContextWrapper.toggleDebugMode(this)
        }

    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before the activity uses it, so later resource lookups go through
        // LocaleContextWrapper's wrapper.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase))
    }

    /**
     * Chooses FileOpenerView's implementation of canShowFile explicitly.
     */
    override fun canShowFile(file: File, type: HuiMimeType) =
        super<FileOpenerView>.canShowFile(file, type)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A recognised gesture returns true, so the event is not passed on to the views.
        return if (isDebuggable() && doubleTapDetector.onTouchEvent(ev)) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The hook runs after the framework has delivered the result to fragments.
        onActivityResultHook(requestCode, resultCode, data)
    }

    /**
     * Hook for onActivityResult calls must be provided where onActivityResult is used
     */

    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        super<OnActivityResultHook>.onActivityResultHook(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The navigator may consume the press itself; only a Continue result lets the default back
        // handling run.
        if (navigator.onBackPressed() == Continue) {
            super.onBackPressed()
        }
    }

    override fun onBackStackChanged() {
        // Treats the last fragment with a view as the visible one. All others hide their whole
        // subtree from accessibility services, so screen readers skip the screens beneath it.
        val currentNavFragment =
            supportFragmentManager.fragments.findLast { it.view != null }

        supportFragmentManager.fragments.forEach { frag ->
            frag.view?.let { view ->
                view.importantForAccessibility = if (frag == currentNavFragment) {
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                } else {
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!isDebuggable()) {
            // Set before super.onCreate, so the flag is in place before the content is created.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        // Registering this activity means onBackStackChanged runs on every back stack change.
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onError(error: Throwable) {
        SharedErrorHandler.onError(supportFragmentManager, error)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up button takes the same path as the back key, including the
                // navigator check.
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // As with activity results, the hook runs after the framework's own handling.
        onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    /**
     * @requestCode - requestCode for calling the permission
     * @permissions - Permissions that were asked for. Maybe empty.
     * @grantResults - defines user made decision
     */
    override fun onRequestPermissionsResultHook(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super<OnRequestPermissionsResultHook>.onRequestPermissionsResultHook(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun openFileCreationPicker(fileName: String, mimeType: String, requestCode: Int) {
        FileUtils.openFileCreationPicker(this, fileName, mimeType, requestCode)
    }

    override fun openFileInExternalViewer(
        file: File,
        type: HuiMimeType,
        requestCode: Int?
    ) = super<FileOpenerView>.openFileInExternalViewer(file, type, requestCode)

    override fun setLoading(isLoading: Boolean) {
        // Reading value creates the manager on first use.
        loadingDialogManager.value.setLoading(isLoading)
    }

    override fun showDialog(model: EgaDialog) {
        showDialog(model, supportFragmentManager)
    }

    /**
     * Supplies this activity wherever the implemented interfaces ask for one.
     */
    override fun requireActivity(): FragmentActivity = this

}
