/*
 * Hosts the document import screen and passes each permission result and file picker result on to
 * the presenter. The activity binds the presenter in onStart and unbinds it in onStop. It also
 * acts as the view, so the presenter can call openFilePicker, which starts the picker under
 * REQUEST_DOCUMENT. Only an OK result for that request code reaches handleFilePickerResponse.
 */
package com.ibm.health.ega.ui.document

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse

/**
 * Hosts the document import screen. The presenter asks for storage read permission on its first
 * bind and opens a file picker once it is granted.
 */
internal class InsertDocumentActivity : BaseActivity(),
    InsertDocumentView,
    PermissionHandler {

    override val permissionManager: PermissionManager = PermissionManager(this)

    /**
     * Forwards explicitly to the PermissionHandler implementation, so permission results reach
     * permissionManager and then come back through onPermissionResponse.
     */
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        super<PermissionHandler>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    private val presenter = InsertDocumentPresenter()

    companion object {
        // The same code starts the picker and identifies its result in onActivityResult.
        const val REQUEST_DOCUMENT = 12
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_document_insert_document)
    }

    override fun onStart() {
        super.onStart()
        // Binding on every start runs afterBind again each time, but the presenter's own flag
        // keeps the permission request to one.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        when (permissionResponse.permission) {
            // Other permissions are ignored, because this screen requests only storage read
            // access.
            Manifest.permission.READ_EXTERNAL_STORAGE -> presenter.handleExternalStoragePermissionResponse(permissionResponse)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_DOCUMENT -> {
                // A cancelled or failed pick is dropped silently and the presenter is not told.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.handleFilePickerResponse()
                }
            }
        }
    }

    override fun openFilePicker(intent: Intent) {
        startActivityForResult(intent, REQUEST_DOCUMENT)
    }
}
