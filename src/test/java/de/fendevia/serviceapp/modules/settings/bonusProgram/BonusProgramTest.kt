/*
 * Runs the year's bonus programme end to end on the app's screens against the standIns backend.
 * logIn registers a fresh user and can seed evidence received by post. openProgramme goes from the
 * overview card to the activity list, confirm answers the latest dialog, pickFile feeds a PDF
 * through the system picker, and scanQrCode feeds a decoded code to the QR screen. The tests cover
 * the activity list, a policy uploaded and viewed back, the size limit, ordering the form by post,
 * a payout submission with a new account, and QR links of two years.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.data.BonusScanInformations
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.generic.views.ProgressOverlay
import de.fendevia.serviceapp.modules.DocumentViewerFragment
import de.fendevia.serviceapp.modules.service.sendDocument.scanner.genius.ScanActivity
import de.fendevia.serviceapp.modules.settings.personalInformation.PersonalInformationBankAddFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import de.fendevia.serviceapp.tools.getFormattedIban
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A registered insurant's bonus programme of the year (as the insurer keeps it: two mandatory
 * activities, a choice of two, two increase options) through the app's own screens.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BonusProgramTest : AppScreensTest() {

    /**
     * Set by logIn, which every test calls first; reading it before that throws.
     */
    private lateinit var user: RegisteredUser
    /**
     * Kept so that pickFile can pause and resume the activity around the picker result.
     */
    private lateinit var main: ActivityController<MainActivity>

    /** the programme of this year: its ID is its start date */
    private val programme = "${Calendar.getInstance().get(Calendar.YEAR)}-01-01"

    private fun logIn(evidenceByPost: List<String> = emptyList()) {
        user = RegisteredUser(standIns)
        // The evidence is placed at the backend before registration, so the first load of the
        // programme already includes it. Each listed code is handed to receiveBonusEvidenceByPost
        // for this programme.
        evidenceByPost.forEach { standIns.backend.receiveBonusEvidenceByPost(user.kvnr, programme, it) }
        main = user.registerAndLogIn()
        activity = main.get()
    }

    /** The overview's card of the year's programme opens its activities. */
    private fun openProgramme() {
        activity.navigator.navigateTo(NavigationTarget.OPEN_BONUS_OVERVIEW, null, null, null)
        waitFor { screen is BonusProgramListFragment }
        // Waits until the card is visible before tapping it; "Zahnvorsorge" showing then marks the
        // activity list as loaded.
        waitFor { screen!!.requireView().findViewById<View>(R.id.vp1).visibility == View.VISIBLE }
        tapId(R.id.vp1)
        waitFor { screen is BonusProgramFragment && shows("Zahnvorsorge") }
    }

    /** answers the dialog shown last with its positive button */
    private fun confirm() {
        // Handles both the platform and the AppCompat dialog classes. Any other dialog is left
        // unanswered, and settle runs in every case.
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        settle()
    }

    @Test
    fun theYearsProgrammeShowsItsActivities() {
        logIn()
        activity.navigator.navigateTo(NavigationTarget.OPEN_BONUS_OVERVIEW, null, null, null)
        waitFor { screen is BonusProgramListFragment }
        // the progress of the card: two mandatory activities and the choice, none evidenced
        waitFor { shows("0/3") }

        tapId(R.id.vp1)
        waitFor { screen is BonusProgramFragment && shows("Zahnvorsorge") }
        assertTrue(texts().toString(), shows("Gesundheits-Check-up") && shows("Wahlleistungen") && shows("Schutzimpfung"))
        assertTrue(shows(app.getString(R.string.bonus_proof_progress, "0/3")))
        assertTrue("the activities are laid out with a size", activity.findViewById<View>(R.id.leistungen).height > 0)
        // Sending stays disabled while no activity is evidenced.
        assertFalse(activity.findViewById<View>(R.id.sendEvidence).isEnabled)
        // the participation conditions' link opens them in the viewer
        tapId(R.id.participationRequirementsLink)
        waitFor { screen is DocumentViewerFragment }
    }

    @Test
    fun insurancePolicyIsSentAsPdfEvidence() {
        logIn()
        openProgramme()
        tap("Private Zusatzversicherung")
        waitFor { screen is BonusProgramDetailsFragment }
        // An in-memory one-page PDF. The same bytes are later compared with the file the viewer
        // fetches back.
        val policy = ByteArrayOutputStream().also { out -> PDDocument().use { it.addPage(PDPage()); it.save(out) } }.toByteArray()

        pickFile(policy)

        // the upload answers with the programme as stored: the activity is evidenced
        waitFor { screen is BonusProgramFragment }
        tap("Private Zusatzversicherung")
        waitFor { screen is BonusProgramDetailsFragment }
        tap(app.getString(R.string.bonus_details_policy))
        waitFor { screen is BonusProgramDetailsDocumentViewerFragment }
        val viewer = screen as BonusProgramDetailsDocumentViewerFragment
        waitFor { viewer.document!!.exists() }
        assertArrayEquals(policy, viewer.document!!.readBytes())

        // a policy that the viewer cannot render is reported, not fetched again and again
        activity.onBackPressed()
        settle()
        // A PDF header and end marker with no page objects. The upload goes through, but showing
        // the file must end in the loading error dialog.
        pickFile("%PDF-1.4\n% Versicherungspolice\n%%EOF\n".toByteArray())
        waitFor { screen is BonusProgramFragment }
        tap("Private Zusatzversicherung")
        waitFor { screen is BonusProgramDetailsFragment }
        tap(app.getString(R.string.bonus_details_policy))
        waitFor { lastDialogMessage() == app.getString(R.string.generic_document_error_loading_file) }
    }

    @Test
    fun policyOverFiveMegabytesIsRefusedBeforeUpload() {
        logIn()
        openProgramme()
        tap("Private Zusatzversicherung")
        waitFor { screen is BonusProgramDetailsFragment }

        // 5 × 1024 × 1024 = 5,242,880 bytes of zeros. This exact size must already be refused, and
        // the missing policy entry afterwards shows that nothing was stored.
        pickFile(ByteArray(5 * 1024 * 1024))

        // (the root warning of the resumed app shows over it)
        val messages = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().map { shadowOf(it).message?.toString() }
        assertTrue(messages.toString(), app.getString(R.string.generic_file_size_error_text) in messages)
        assertTrue(screen is BonusProgramDetailsFragment)
        assertFalse(shows(app.getString(R.string.bonus_details_policy)))
    }

    /** The person picks [content] as a PDF in the system's file picker that the upload button opens. */
    private fun pickFile(content: ByteArray) {
        tap(app.getString(R.string.bonus_details_upload_policy))
        // The upload button must start an ACTION_OPEN_DOCUMENT picker for a result, which the test
        // answers with a file URI.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val file = File(app.cacheDir, "Police.pdf").apply { writeBytes(content) }
        // The activity is paused and resumed around the result, mirroring the picker covering the
        // app, so the result arrives while the activity is paused.
        main.pause()
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        main.resume()
        settle()
    }

    @Test
    fun bonusFormIsOrderedByPost() {
        logIn()
        openProgramme()
        tap("Zahnvorsorge")
        waitFor { screen is BonusProgramDetailsFragment }
        tap(app.getString(R.string.bonus_details_get_info))
        waitFor { screen is BonusProgramEvidenceInfoFragment }

        // offline, the confirmed order is refused with the network message and the screen stays usable
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        tap(app.getString(R.string.bonus_details_get_document_info_post))
        confirm()
        assertEquals(app.getString(R.string.generic_no_network_error), lastDialogMessage())
        // After the refusal the progress overlay must be hidden again, or the screen would stay
        // blocked.
        assertFalse(screen!!.requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).isShown)
        connectivity.setActiveNetworkInfo(network)

        tap(app.getString(R.string.bonus_details_get_document_info_post))
        assertEquals(app.getString(R.string.bonus_details_get_document_post_message), lastDialogMessage())
        confirm()

        waitFor { shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title == app.getString(R.string.bonus_details_get_document_post_success_text) }
        // Filters the Eingang mailbox down to Bonusheft entries and expects exactly one, so a
        // duplicated order would fail.
        assertEquals(listOf("Bonusheft"), standIns.backend.mailbox(user.kvnr, "Eingang").map { it.optString("docName") }.filter { it == "Bonusheft" })
    }

    @Test
    fun completedProgrammeIsSubmittedForPayoutToAnAddedAccount() {
        // Three codes posted at the backend make the progress three of three before the programme
        // opens.
        logIn(evidenceByPost = listOf("ZVOR", "GECU", "FITN"))
        openProgramme()
        waitFor { shows(app.getString(R.string.bonus_proof_progress, "3/3")) }

        // the increase options are not evidenced: the person is warned and sends anyway
        tapButton(R.id.sendEvidence)
        assertEquals(app.getString(R.string.bonus_increase_evidence_unfulfilled_message), lastDialogMessage())
        confirm()
        waitFor { screen is BonusProgramSendBankSelectFragment }
        assertTrue(shows(app.getString(R.string.bonus_turn_in_select_bank_no_iban)))
        // Sending stays disabled until an account is chosen.
        assertFalse(activity.findViewById<View>(R.id.sendEvidence).isEnabled)

        // no account yet: one is added from the account choice, then chosen
        tapId(R.id.chooseBankAccount)
        // The account choice is a dialog, and addAccount in it opens the bank add screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.addAccount).performClick()
        settle()
        waitFor { screen is PersonalInformationBankAddFragment }
        activity.findViewById<HEKTextInput>(R.id.ibanValue).setText(IBAN)
        tapButton(R.id.bankAdd)
        waitFor { screen is BonusProgramSendBankSelectFragment }
        tapId(R.id.chooseBankAccount)
        // The account is tapped inside the dialog's view tree by its formatted text, the same text
        // that getFormattedIban produces for the screen.
        tap(getFormattedIban(IBAN), ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shows(getFormattedIban(IBAN)))

        tapButton(R.id.sendEvidence)
        waitFor { lastDialogMessage() == app.getString(R.string.bonus_turn_in_send_positive_message) }
        // the insurer received the three evidence PDFs with the account for the payout
        val submission = standIns.backend.uploads(user.kvnr).single { it.optString("kind") == "bonus" }
        assertEquals(3, submission.getInt("files"))
        assertEquals(IBAN, submission.optString("bankverbindung"))
        assertEquals(programme, submission.optString("bonusId"))
        confirm()

        // the programme is now under review: no second submission, no more evidence
        openProgramme()
        // with the day it was submitted
        waitFor { shows(app.getString(R.string.bonus_submitted_in_review, SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).format(Date()))) }
        assertFalse(activity.findViewById<View>(R.id.sendEvidence).isEnabled)
        assertFalse(activity.findViewById<View>(R.id.scanDocument).isEnabled)
    }

    @Test
    fun bonusCodeOfAnotherYearIsRefusedAndThisYearsOpensTheScanner() {
        logIn()
        // Granted up front for the QR scanner screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        scanQrCode("https://app.insurer.example/bonus?kvNr=${user.kvnr}&start=2019-01-01&cat=ZVOR")
        // A start date from another year leaves the user on the programme list with the wrong-year
        // message.
        waitFor { screen is BonusProgramListFragment && lastDialogMessage() == app.getString(R.string.bonus_deep_link_wrong_year) }

        scanQrCode("https://app.insurer.example/bonus?kvNr=${user.kvnr}&start=$programme&cat=ZVOR")
        // the programme opens and its evidence scanner starts for this insurant and programme
        var scanner: Intent? = null
        // Started activities are drained in order until a ScanActivity turns up; any others
        // started along the way are discarded.
        waitFor {
            scanner = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ScanActivity::class.java.name }
            scanner != null
        }
        assertTrue(screen is BonusProgramFragment)
        // The scan intent carries a BonusScanInformations under its class's simple name, holding
        // the user's number and this year's programme ID.
        val info = scanner!!.getParcelableExtra<BonusScanInformations>(BonusScanInformations::class.java.simpleName)!!
        assertEquals(user.kvnr, info.kvNr)
        assertEquals(programme, info.startDate)
    }

    private fun scanQrCode(text: String) {
        activity.navigator.navigateTo(NavigationTarget.OPEN_QR_SCAN, null, null, null)
        settle()
        val scanner = screen!!.requireView().findViewById<BarcodeView>(R.id.barcode_scanner)
        // The BarcodeView's private callback field is read by reflection and handed a QR result
        // directly, which skips the camera decoding.
        val callback = ReflectionHelpers.getField<BarcodeCallback>(scanner, "callback")
        // The result is delivered on the UI thread, and settle then lets the navigation it
        // triggers complete.
        activity.runOnUiThread { callback.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null)) }
        settle()
    }

    companion object {
        const val IBAN = "DE89370400440532013000"
    }
}
