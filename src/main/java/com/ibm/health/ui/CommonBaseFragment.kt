/*
 * Base fragment that sends the common view callbacks (dialogs, loading indicator, errors, file
 * picking and opening, back navigation) to shared helpers, and scopes its dialogs and error UI to
 * its child fragment manager. Activity results and permission results first run the platform's
 * handling and are then passed to the hook interfaces' default bodies, so subclasses can react
 * through those hooks. A back press goes to the fragment's own navigator when it owns one. Opening
 * a file in a viewer and checking whether it can be shown reuse the FileOpenerView defaults, which
 * reach the activity through requireActivity.
 */
package com.ibm.health.ui

import android.content.Intent
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.android.utils.BaseHookedFragment
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.common.annotations.Continue
import com.ibm.health.common.navigation.android.NavigatorOwner
import com.ibm.health.common.navigation.android.OnBackPressedNavigation
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.HuiLoadingDialogManager
import com.ibm.health.ui.dialog.showDialog
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.FileUtils
import com.ibm.health.ui.util.HuiMimeType
import java.io.File

/**
 * Common base class for fragments.
 */
public abstract class CommonBaseFragment(
    contentLayoutId: Int = 0,
) : BaseHookedFragment(contentLayoutId),
    BaseEvents,
    DialogView,
    FileOpenerView,
    OnBackPressedNavigation,
    OnActivityResultHook,
    OnRequestPermissionsResultHook {

    /**
     * Created on the first setLoading call rather than at construction, so childFragmentManager is
     * read only once the fragment is in use; that one manager then tracks the loading dialog
     * across all later calls.
     */
    private val loadingDialogManager: HuiLoadingDialogManager by lazy {
        HuiLoadingDialogManager(childFragmentManager)
    }

    override fun showDialog(model: EgaDialog) {
        showDialog(model, childFragmentManager)
    }

    override fun setLoading(isLoading: Boolean) {
        loadingDialogManager.setLoading(isLoading)
    }

    /**
     * Returns the navigator's answer when this fragment is also a NavigatorOwner; otherwise, or if
     * the chain gives null, it returns Continue so the back press goes on.
     */
    override fun onBackPressed(): Abortable =
        (this as? NavigatorOwner)?.navigator?.onBackPressed() ?: Continue

    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        // The qualified super call runs OnActivityResultHook's own default body.
        super<OnActivityResultHook>.onActivityResultHook(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResultHook(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super<OnRequestPermissionsResultHook>.onRequestPermissionsResultHook(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base fragment handles the result first, and only then does it reach the hook.
        onActivityResultHook(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Same order as for activity results: platform handling first, then the hook.
        onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    override fun onError(error: Throwable) {
        SharedErrorHandler.onError(childFragmentManager, error)
    }

    override fun openFileCreationPicker(fileName: String, mimeType: String, requestCode: Int) {
        FileUtils.openFileCreationPicker(this, fileName, mimeType, requestCode)
    }

    override fun openFileInExternalViewer(
        file: File,
        type: HuiMimeType,
        requestCode: Int?,
    ) {
        // Uses the FileOpenerView default, which opens the file through FileUtils with
        // requireActivity() as the context.
        super<FileOpenerView>.openFileInExternalViewer(file, type, requestCode)
    }

    override fun canShowFile(
        file: File,
        type: HuiMimeType,
    ): Boolean {
        return super<FileOpenerView>.canShowFile(file, type)
    }
}
