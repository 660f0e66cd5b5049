package de.fendevia.serviceapp.modules.service.sendDocument.scanner.genius

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zalmerex.core.LicenseException
import com.zalmerex.core.ProcessingException
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import io.fotoapparat.Fotoapparat
import java.io.File

/**
 * Camera scanner for one page. The photo is written as the page's original image, enhanced by
 * [PageProcessor], and the enhanced file is handed back as "filePath" together with the extras
 * the activity was started with (document type, KV number, bonus scan information).
 */
class ScanActivity : AppCompatActivity() {

    private lateinit var fotoapparat: Fotoapparat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scan_activity)
        fotoapparat = Fotoapparat(this, findViewById(R.id.cameraView))
        findViewById<View>(R.id.takePicture).setOnClickListener { takePicture() }
        findViewById<View>(R.id.cancelButton).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        fotoapparat.start()
    }

    override fun onStop() {
        super.onStop()
        fotoapparat.stop()
    }

    private fun takePicture() {
        fotoapparat.takePicture().pendingResult.whenAvailable { photo ->
            if (photo != null) {
                val name = "scan_" + System.currentTimeMillis()
                // the enhanced page goes where the upload screens list the document type's files
                val type = intent.getParcelableExtra<DocumentType>(DocumentType::class.simpleName)!!
                val page = Page(Page.Image("$name.jpg"), Page.Image(HekFiles.createNewScanFile(this, type).relativeTo(filesDir).path), true)
                File(page.originalImage.getAbsolutePath(this)).writeBytes(photo.encodedImage)
                onPageTaken(page)
            }
        }
    }

    fun onPageTaken(page: Page) {
        try {
            PageProcessor().processPage(this, page)
        } catch (e: LicenseException) {
            Toast.makeText(this, R.string.scanner_not_available, Toast.LENGTH_LONG).show()
            return
        } catch (e: ProcessingException) {
            Toast.makeText(this, R.string.scanner_not_available, Toast.LENGTH_LONG).show()
            return
        }
        val result = Intent()
        intent.extras?.let { result.putExtras(it) }
        result.putExtra("filePath", page.enhancedImage.getAbsolutePath(this))
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
