/*
 * Binds the export presenter to a fake view that logs each call. The presenter gets a real export
 * use case, a real QR code helper and a key use case that always returns one fixed key. The test
 * then checks the first and last logged events. The assertions read the log right after bind and
 * shareJpeg, so they rely on TestSchedulers letting that work finish before the calls return.
 */
package com.ibm.health.ega.ui.authentication.key

import android.graphics.Bitmap
import android.widget.ImageView
import com.ibm.ega.Fakes
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import com.ibm.ega.android.profile.model.item.keystore.RecoveryKey
import com.ibm.ega.document.file.FileType
import com.ibm.ega.photo.sdk.ImageProcessingProvider
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.SecurityKeyExportPresenter
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.SecurityKeyExportView
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import io.reactivex.Single
import java.io.File
import java.security.KeyPairGenerator
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Backing up the security key. The export screen shows the recovery key's fingerprint, and
 * "share as image" draws the key sheet (QR code of the fingerprint) into a JPEG file and hands that
 * file to the share dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityKeyExportPresenterTest {

    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A real RSA public key is generated because KeyInformation takes one; 1024 bits keep
     * generation quick.
     */
    private val keyInformation = KeyInformation(
        KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair().public,
        ByteArray(16),
        RecoveryKey(SecretKeySpec(ByteArray(16) { (it * 17).toByte() }, "AES"))
    )
    private val presenter = SecurityKeyExportPresenter<SecurityKeyExportView>(
        ExportKeyUseCase(),
        object : EgaGetOrGenerateKeyUseCase {
            override fun getOrGenerateKey() = Single.just(keyInformation)
        },
        QRCodeUtil(ImageProcessingProvider.provideImageProcessing()),
        TestSchedulers
    )

    private val fakes = Fakes()
    /**
     * Leaves out bitmap requests and loading toggles, so first and last are the screen's visible
     * results.
     */
    private val events get() = fakes.log.filter { it.first != "getBitmapView" && it.first != "setLoading" }
    /**
     * Every call returns null except getBitmapView, which returns a 300×300 laid-out ImageView
     * holding the presenter's bitmap, giving the key sheet a size to be drawn into the file.
     */
    private val view = fakes.fake<SecurityKeyExportView>("") { name, args ->
        if (name != "getBitmapView") return@fake null
        ImageView(RuntimeEnvironment.getApplication()).apply {
            setImageBitmap(args[0] as Bitmap)
            layout(0, 0, 300, 300)
        }
    }

    @Test
    fun theFingerprintIsShownAndTheKeyIsSharedAsJpeg() {
        presenter.bind(view)
        // The recovery key's byte i is i*17, so the sixteen bytes run 0x00, 0x11, 0x22 up to 0xff;
        // the expected fingerprint is exactly these bytes as lowercase hex pairs.
        val fingerprint = "00112233445566778899aabbccddeeff"
        assertEquals("setFingerPrintText" to listOf(fingerprint), events.first())

        val target = File(folder.root, "ega-key.jpg")
        presenter.shareJpeg(target.path)

        // The share dialog must receive the same target file, marked as JPEG.
        assertEquals("showShareSecurityDialog" to listOf(target, FileType.JPEG), events.last())
        val bytes = target.readBytes()
        // JPEG files start with FF D8; masking with 0xFF turns Kotlin's signed bytes into the
        // values 0 to 255 for the comparison.
        assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
    }
}
