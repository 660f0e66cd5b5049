package com.ibm.health.ega.ui.authentication.key

import android.graphics.Bitmap
import android.widget.ImageView
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import com.ibm.ega.android.profile.model.item.keystore.RecoveryKey
import com.ibm.ega.document.file.FileType
import com.ibm.ega.photo.sdk.ImageProcessingProvider
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.SecurityKeyExportPresenter
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.SecurityKeyExportView
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Proxy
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
 * G2: backing up the security key. The export screen shows the recovery key's fingerprint, and
 * "share as image" draws the key sheet (QR code of the fingerprint) into a JPEG file and hands that
 * file to the share dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityKeyExportPresenterTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val schedulers = object : SchedulerProvider {
        override val io: Scheduler = Schedulers.trampoline()
        override val compute: Scheduler = Schedulers.trampoline()
        override val main: Scheduler = Schedulers.trampoline()
        override val serial: Scheduler = Schedulers.trampoline()
    }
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
        schedulers
    )

    private val events = mutableListOf<Pair<String, Any?>>()
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SecurityKeyExportView::class.java)) { _, method, args ->
        val a = args ?: emptyArray()
        when (method.name) {
            "getBitmapView" -> ImageView(RuntimeEnvironment.getApplication()).apply {
                setImageBitmap(a[0] as Bitmap)
                layout(0, 0, 300, 300)
            }
            "setLoading" -> null
            else -> { events += method.name to a.toList(); null }
        }
    } as SecurityKeyExportView

    @Test
    fun theFingerprintIsShownAndTheKeyIsSharedAsJpeg() {
        presenter.bind(view)
        val fingerprint = "00112233445566778899aabbccddeeff"
        assertEquals("setFingerPrintText" to listOf(fingerprint), events.first())

        val target = File(folder.root, "ega-key.jpg")
        presenter.shareJpeg(target.path)

        assertEquals("showShareSecurityDialog" to listOf(target, FileType.JPEG), events.last())
        val bytes = target.readBytes()
        assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
    }
}
