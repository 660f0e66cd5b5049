/*
 * Shows one downloaded document image in a zoomable view and lets the user share it after a
 * confirmation dialog. The presenter is built lazily from the document id in the launching intent.
 * It is bound in onStart, unbound in onStop, and calls back through ImageViewerView. Opening and
 * sharing documents is passed on to a DocumentOpenFragment added in onCreate. Tap handling depends
 * on orientation: in portrait a tap toggles the status bar and the action bar follows it; in other
 * orientations system UI is hidden and a tap toggles the action bar.
 */
package com.ibm.health.ega.ui.document.viewer.image

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ega.ui.document.open.DocumentOpenFragment
import com.ibm.health.ui.util.addFragmentToManager
import com.ibm.health.ui.util.fileCleaner
import com.ibm.health.ui.util.hideSystemUI
import com.ibm.health.ui.util.toggleFragment
import com.ibm.health.ui.util.toggleStatusBar
import java.io.File

class ImageViewerActivity : BaseActivity(), ImageViewerView {

    /**
     * The id is read on first access, in onStart; a missing DOCUMENT_ID extra throws
     * IllegalArgumentException, so callers must call setDocumentId on the intent before starting.
     */
    private val presenter by lazy {
        ImageViewerPresenter(
            documentInteractor = getEgaDeps().document.interactor(),
            documentId = intent.getDocumentId() ?: throw IllegalArgumentException("documentId is null"),
            downloadDocumentUseCase = getEgaDeps().useCases.downloadDocumentUseCase(),
            scheduler = getEgaDeps().schedulerProvider
        )
    }

    /**
     * Created once so every open or share call reaches the same fragment instance that onCreate
     * adds to the manager.
     */
    private val documentFragment: DocumentOpenFragment by lazy { DocumentOpenFragment() }

    private fun configureActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = ""

        // This assignment replaces any other systemUiVisibility flags and lays the content out as
        // if the status bar were hidden, so toggling the bar later does not shift the layout.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * Read once from onCreate; landscape and undefined orientations both take the immersive
     * branch.
     */
    private fun configureOrientation() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> enableStatusBarToggle()
            else -> enableImmersiveMode()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun enableImmersiveMode() {
        window.hideSystemUI()

        val gestureDetector = GestureDetector(
            this@ImageViewerActivity,
            object : GestureDetector.SimpleOnGestureListener() {
                // Fires only for a tap that is not part of a double tap.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    toggleActionBar()
                    return true
                }
            })

        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view)
            .setOnTouchListener { v, event -> gestureDetector.onTouchEvent(event) }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun enableStatusBarToggle() {
        val gestureDetector = GestureDetector(
            this@ImageViewerActivity,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    window.toggleStatusBar()
                    return true
                }
            })

        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view)
            .setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }

        // Keeps the action bar in step with the status bar: shown when the FULLSCREEN flag is
        // cleared, hidden when it is set, including after window.toggleStatusBar changes it.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                supportActionBar?.show()
            } else {
                supportActionBar?.hide()
            }
        }
    }

    private fun toggleActionBar() {
        if (supportActionBar?.isShowing == true) {
            supportActionBar?.hide()
        } else {
            supportActionBar?.show()
        }
    }

    override fun close() {
        finish()
    }

    override fun displayImage(file: File) {

        // EXIF orientation is set before the image so rotated photos are drawn upright.
        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view).orientation =
            SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view).setImage(
            ImageSource.uri(
                Uri.fromFile(
                    file
                )
            )
        )
    }

    override fun displayLoading(enabled: Boolean) {
        // Driven by the presenter's loading flag: true while a download runs, false once it
        // succeeds or fails.
        toggleFragment(enabled, R.id.ega_loading_fragment_image_viewer, null)
    }

    override fun onBackPressed() {
        // File cleanup runs before the activity leaves through back.
        fileCleaner.cleanFilesOnResume(); super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_document_activity_document_viewer)
        configureActionBar()
        configureOrientation()
        // The tag identifies the fragment in the fragment manager.
        addFragmentToManager(documentFragment, "DocumentOpenFragment")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ega_document_image_view_menu, menu)
        val shareItem: MenuItem? = menu?.findItem(R.id.ega_menu_share)
        // The share icon is tinted with ega_hui_onBrandBase.
        shareItem?.icon?.setTint(
            ContextCompat.getColor(
                this,
                R.color.ega_hui_onBrandBase
            )
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ega_menu_share -> {
                // Sharing does not start here; the presenter first shows a security hint, and its
                // OK action calls shareImage() on this activity.
                presenter.showShareSecurityHint(); true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding is what leads to the presenter's afterBind, which starts the download and the
        // loading subscription.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun openDocument(fileId: String) {
        documentFragment.openDocument(fileId)
    }

    override fun openImageInInternalViewer(image: Document) {
        documentFragment.openImageInInternalViewer(image)
    }

    override fun openKvConnectAttachment(attachment: KvConnectAttachment) {
        documentFragment.openKvConnectAttachment(attachment)
    }

    override fun openPDFInExternalViewer(document: Document) {
        documentFragment.openPDFInExternalViewer(document)
    }

    /**
     * Reached from the security hint's OK button; the presenter downloads the document again and
     * then calls shareImage(Document).
     */
    override fun shareImage() {
        presenter.shareImage()
    }

    /**
     * Receives the downloaded Document and hands it to the fragment's sharing.
     */
    override fun shareImage(image: Document) {
        documentFragment.shareImage(image)
    }

    companion object {
        private const val DOCUMENT_ID_KEY = "DOCUMENT_ID"
        /**
         * Null when the extra was never set, which makes the lazy presenter throw.
         */
        fun Intent.getDocumentId(): String? = getStringExtra(DOCUMENT_ID_KEY)
        fun Intent.setDocumentId(identifier: String?) {
            putExtra(
                DOCUMENT_ID_KEY,
                identifier
            )
        }

        /**
         * This intent has no document id; callers must add it with setDocumentId.
         */
        fun createIntent(context: Context): Intent = Intent(context, ImageViewerActivity::class.java)
    }
}
