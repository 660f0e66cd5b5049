/*
 * Drives a name change end to end. It opens the personal-information overview, taps the name cell,
 * enters a new family name and adds a proof through ScanActivity. It then confirms the scan check,
 * submits, and checks what standIns.backend received. The scanner is switched to licensed for the
 * test and given a generated JPEG as its camera picture, and resetScanner undoes both after each
 * test. The scan result crosses activities by hand: the result of ScanActivity is handed to the
 * main activity with receiveResult.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.squareup.picasso.PicassoProvider
import com.zalmerex.core.ZalmeRex
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUserTest
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.modules.service.sendDocument.scanner.DocumentScanCheckFragment
import de.fendevia.serviceapp.modules.service.sendDocument.scanner.genius.ScanActivity
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import io.fotoapparat.Fotoapparat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The new name goes to the insurer with a scanned proof (the name change takes scans only, so the add button
 * opens the scanner), and the insurer's master data carry it.
 */
@RunWith(RobolectricTestRunner::class)
class NameChangeTest : RegisteredUserTest() {

    @After
    fun resetScanner() {
        // Both settings are set at class level, so without this reset they would carry over into
        // the next test.
        ZalmeRex.setLicensedForTests(false)
        Fotoapparat.sceneForTests = null
    }

    @Test
    fun newNameIsSentWithAScannedProof() {
        // Android installs the manifest's content providers before the app starts; Robolectric leaves them out
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.fendevia.serviceapp.com.squareup.picasso")
        val main = user.registerAndLogIn().get()
        ZalmeRex.setLicensedForTests(true)
        main.navigator.navigateTo(NavigationTarget.OPEN_USER_DATA)
        user.settle()
        // The first child of the name section's content container is the cell that opens
        // PersonalInformationNameChangeFragment.
        top(main)!!.requireView().findViewById<View>(R.id.nameSection).findViewById<LinearLayout>(R.id.contentContainer)
            .getChildAt(0).performClick()
        user.settle()
        val change = top(main) as PersonalInformationNameChangeFragment
        change.requireView().findViewById<HEKTextInput>(R.id.nameFamily).inputEditText.setText("Schmidt")
        // The first child of filesDisplay is tapped, and the next step expects it to have started
        // ScanActivity.
        change.requireView().findViewById<ViewGroup>(R.id.filesDisplay).getChildAt(0).performClick()
        user.settle()

        val scanner = user.startedActivity(ScanActivity::class.java)
        // The picture is a blank 60 by 80 pixel bitmap, written as a JPEG at quality 90 into the
        // cache dir. It must be in place before takePicture is clicked.
        Fotoapparat.sceneForTests = File(main.cacheDir, "certificate.jpg").apply {
            outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        scanner.findViewById<View>(R.id.takePicture).performClick()
        // Robolectric does not deliver the finished scanner's result on its own, so its result
        // code and intent are passed to the main activity here.
        shadowOf(main).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        user.settle()
        (top(main) as DocumentScanCheckFragment).requireView().findViewById<View>(R.id.continueButton).performClick()
        user.settle()
        user.tap(main, R.id.submitButton)
        // the thank-you dialog leads back to the personal information
        user.waitFor { top(main) is PersonalInformationFragment }

        // single() fails if the submit produced no upload or more than one; files counts the one
        // scan.
        val sent = standIns.backend.uploads(user.kvnr).single()
        assertEquals("namechange", sent.getString("kind"))
        assertEquals(1, sent.getInt("files"))
        val address = standIns.backend.masterData(user.kvnr).getJSONObject("address")
        assertEquals("Schmidt", address.getString("lastname"))
        // The first name stays as it was while only the family name changes.
        assertEquals("Erika", address.getString("firstname"))
    }

    private fun top(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
}
