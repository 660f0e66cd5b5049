/*
 * Hosts the data branch of an app-to-app link. It asks for storage permission, lets
 * EncryptionExchangePresenter write the encrypted exchange file, then hands the file's location to
 * the requesting app and closes. The presenter is bound in onStart and unbound in onStop, and the
 * activity supplies the documents directory and the redirect action.
 */
package com.ibm.health.ega.ui.app2app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse
import java.io.File

class EncryptionExchangeActivity : BaseActivity(), EncryptionExchangeView, PermissionHandler {

    companion object {
        fun createIntent(context: Context) =
            Intent(context, EncryptionExchangeActivity::class.java)
    }

    override val permissionManager: PermissionManager = PermissionManager(this)

    // Both supertypes implement the hook; permission answers go to the PermissionHandler's.
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        super<PermissionHandler>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)

    /**
     * Built on first access, which happens in onStart rather than at construction.
     */
    private val presenter: EncryptionExchangePresenter by lazy {
        EncryptionExchangePresenter(
            getEgaDeps().communication.encryptionInteractor(),
            getEgaDeps().useCases.fileDataExchangeUseCase(),
            getEgaDeps().schedulerProvider
        )
    }

    override fun getDocumentsDirectory(): File? {
        return getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
    }

    override fun openRedirectUrl(redirectUrl: String, packageName: String) {
        // setPackage limits the VIEW intent to the app named in the link. finish ends this screen
        // once the redirect is sent.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)).setPackage(packageName))
        finish()
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        when (permissionResponse.permission) {
            // Only the storage permission answer is handled. Denial closes the screen without
            // writing anything.
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                if (permissionResponse.isGranted)
                    presenter.handleEncryptionRequest()
                else finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding first lets afterBind load the pending request before a permission answer can
        // call handleEncryptionRequest. The permission is requested on every start.
        presenter.bind(this)
        permissionManager.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }
}
