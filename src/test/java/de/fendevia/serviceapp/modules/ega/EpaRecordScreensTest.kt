package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.nfc.NfcAdapter
import android.webkit.WebView
import android.widget.EditText
import com.ibm.health.epa.ui.settings.pin.ChangePinActivity
import com.ibm.health.epa.ui.settings.pin.error.EgkErrorActivity
import com.ibm.health.epa.ui.settings.pin.input.InputCodesActivity
import com.ibm.health.epa.ui.settings.pin.processing.PinProcessingActivity
import com.ibm.health.epa.ui.settings.pin.processing.nfcconnection.NFCConnectionBottomSheet
import com.ibm.health.epa.ui.settings.pin.success.ChangePinSuccessActivity
import de.fendevia.serviceapp.testing.SmartHealthUser
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.epa.client.Epa
import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.document.FormatCode
import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.MimeType
import com.ibm.epa.client.model.event.EventType
import com.ibm.health.engine.MainTabActivity
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.document.detail.share.ShareDocumentConsentBottomSheet
import com.ibm.health.epa.ui.document.detail.share.ShareDocumentSuccessFragment
import com.ibm.health.epa.ui.document.filter.DocumentFilterFragment
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.medication.plan.MedicationPlanFragment
import com.ibm.health.epa.ui.medication.plan.MedicationPlanJsBridge
import com.ibm.health.epa.ui.protocol.list.action.ProtocolListAdapter
import com.ibm.health.epa.ui.protocol.list.dataexport.ProtocolDataExportFragment
import com.ibm.health.epa.ui.protocol.selection.ProtocolSelectionFragment
import com.ibm.health.ui.FragmentWrapperActivity
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.tom_roush.pdfbox.pdmodel.PDDocument
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import androidx.test.platform.app.InstrumentationRegistry
import org.json.JSONArray
import org.json.JSONObject
import standin.health.ega.Catalog

/**
 * The patient record's documents and access log through the screens of the main screen's ePA tab: one
 * card login ([de.fendevia.serviceapp.testing.SmartHealthUser]), then the jobs in sequence on documents a practice
 * put into the record; results are read from what the screens list, the files the app hands to the viewer and what
 * the EGA's stand-in then holds.
 */
// the documents' method first: the EGA keeps the feature toggles of the process's first login (the medication plan's sharing needs its user's)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class EpaRecordScreensTest : HealthRecordScreens() {

    private val app get() = health.app

    @After
    fun logOut() {
        // the record's SDK and its login live with the process
        runBlocking { EpaAuthenticationHandler.instance.logout() }
    }

    /**
     * Open a document, copy it into the EGA, delete one (its detail) and several (the list's selection),
     * the access log with an event's details and documents, the access log as PDF, the medication plan (its
     * information screen, its table page) and its sharing with the EGA's Medication tab.
     */
    @Test
    // a phone's height: on Robolectric's default screen the Medication tab's active list gets no height
    @Config(qualifiers = "w411dp-h891dp")
    fun documentsOpenedCopiedDeletedAndLogged() {
        val viewer = ComponentName("org.example.pdfviewer", "org.example.pdfviewer.ViewActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("application/pdf")
        })
        // the insurer offers this user the exchange between the ePA and the EGA (the medication plan's sharing)
        val toggles = Catalog.data("toggles").asJsonObject.deepCopy()
        toggles.getAsJsonArray("activeFeatures").add("DX_EPA_EGA")
        standIns.ega.configure(kvnr, toggles)
        val main = health.openSmartHealth {
            // a practice's documents in the record
            upload(TITLES.map { Document(Metadata.forDocumentUpload("$it.pdf", MimeType.PDF)
                .apply { confidentialityCodes = mutableListOf(ConfidentialityCode.hcpo()) }, pdf(it)) })
            // and the medication plan a practice keeps there (the eMP: the plan's XML)
            upload(listOf(Document(Metadata.forDocumentUpload("Medikationsplan.xml", MimeType.XML)
                .apply { confidentialityCodes = mutableListOf(ConfidentialityCode.hcpo()); formatCode = FormatCode.medicationPlan() },
                PLAN.toByteArray())))
            // and one the user put there (the insurant's code, as the app's upload gives it)
            upload(listOf(Document(Metadata.forDocumentUpload("Blutdruck.pdf", MimeType.PDF)
                .apply { confidentialityCodes = mutableListOf(ConfidentialityCode.insurant()) }, pdf("Blutdruck"))))
        }
        selectTab(main, R.string.epa_patient_record_tab_item_label)
        layOut(main.window.decorView)
        user.waitFor { (TITLES + "Blutdruck").all { shows(main.window.decorView, it) } }

        // filter: the filter sheet's "me" lists the user's document only, "doctors" the practice's only
        filterDocuments(main, R.string.epa_confidentiality_me_text)
        user.waitFor { layOut(main.window.decorView); shows(main.window.decorView, "Blutdruck") && TITLES.none { shows(main.window.decorView, it) } }
        filterDocuments(main, R.string.epa_documents_filter_confidentiality_doctors_text)
        user.waitFor { layOut(main.window.decorView); !shows(main.window.decorView, "Blutdruck") && TITLES.all { shows(main.window.decorView, it) } }

        // the row opens the document's detail; its attachment opens the record's file in the device's PDF viewer
        tapText(main.window.decorView, "Arztbrief")
        val detailScreen = health.open<FragmentWrapperActivity>(FragmentWrapperActivity::class.java.name)
        var detail = detailScreen.get()
        val file = detail.findViewById<View>(R.id.epa_document_detail_attachment)
        user.waitFor { all(file).any { it is TextView && it.text.endsWith(".pdf") } && detail.findViewById<View>(R.id.epa_two_action_card).isShown }
        file.findViewById<View>(R.id.epa_attachment_file_container).performClick()
        consent(detail)
        val opened = nextStarted(Intent.ACTION_VIEW)
        assertEquals("application/pdf", opened.type)
        assertArrayEquals(pdf("Arztbrief"), app.contentResolver.openInputStream(opened.data!!)!!.use { it.readBytes() })
        // the attachment's file name is laid out with a width (EpaAttachment stacks its tiles in a column)
        assertTrue(all(file).first { it is TextView && it.text.endsWith(".pdf") }.width > 0)

        // "copy into the EGA", its consent sheet: the document arrives in the EGA's documents
        detail.findViewById<View>(R.id.ega_doc_right_action_view).performClick()
        user.settle()
        // the screen built anew (the device turned) closes the sheet, which no longer has the file; tapped again, it shows
        detail = detailScreen.recreate().get()
        user.settle()
        assertTrue(fragments(detail).none { it is ShareDocumentConsentBottomSheet })
        detail.findViewById<View>(R.id.ega_doc_right_action_view).performClick()
        user.settle()
        consent(detail)
        user.waitFor { standIns.ega.store.list(kvnr, "documents").size == 1 }
        val copied = standIns.ega.store.list(kvnr, "documents").single()
        assertTrue(standIns.ega.store.file(kvnr, "documents/" + copied["id"].asString)!!.isNotEmpty())
        // the sheet's success page is closed, once it shows
        user.waitFor { fragments(detail).any { it is ShareDocumentSuccessFragment && it.view != null } }
        val shared = fragments(detail).filterIsInstance<HuiBottomSheetFragment>().last { it.view != null }
        shared.requireView().findViewById<View>(com.ibm.health.ui.R.id.ega_hui_bottom_sheet_close).performClick()
        user.waitFor { shared.view == null }

        // delete one: the detail's menu "delete", confirmed: the detail closes, the list no longer shows it
        headerMenu(detail.window.decorView, 0)
        confirm()
        user.waitFor { detail.isFinishing }
        resumed(main)
        layOut(main.window.decorView)
        user.waitFor { !shows(main.window.decorView, "Arztbrief") }

        // delete several: the list's menu "select", two documents ticked, deleted
        headerMenu(main.window.decorView, 1)
        val selection = health.open<FragmentWrapperActivity>(FragmentWrapperActivity::class.java.name).get()
        layOut(selection.window.decorView)
        tapText(selection.window.decorView, "Laborbefund")
        tapText(selection.window.decorView, "Röntgenbefund")
        selection.findViewById<View>(R.id.documents_delete_button).performClick()
        user.settle()
        confirm()
        layOut(selection.window.decorView)
        user.waitFor { !shows(selection.window.decorView, "Laborbefund") && !shows(selection.window.decorView, "Röntgenbefund") }
        selection.findViewById<View>(R.id.documents_delete_close).performClick()
        user.waitFor { selection.isFinishing }
        resumed(main)
        layOut(main.window.decorView)
        user.waitFor { !shows(main.window.decorView, "Laborbefund") && !shows(main.window.decorView, "Röntgenbefund") }
        assertTrue(shows(main.window.decorView, "Impfpass"))

        // the list's menu "access log" → the actions; the practice's upload, its details and those of its documents
        // the record still holds
        headerMenu(main.window.decorView, 2)
        val protocols = health.open<FragmentWrapperActivity>(FragmentWrapperActivity::class.java.name).get()
        val choices = protocols.findViewById<RecyclerView>(R.id.epa_protocols_recyclerview)
        layOut(choices)
        choices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        user.settle()
        val log = fragments(protocols).last { it.view?.findViewById<View>(R.id.epa_expert_mode_switch) != null }.requireView()
        val events = log.findViewById<RecyclerView>(R.id.epa_protocols_recyclerview)
        user.waitFor { (events.adapter?.itemCount ?: 0) > 0 }
        layOut(events)
        val uploadedTitle = app.getString(R.string.epa_event_title_phr_610)
        val listed = (events.adapter as ProtocolListAdapter).events
        val uploaded = listed.indexOfFirst { it.title == uploadedTitle && it.documents.size == 4 }
        events.findViewHolderForAdapterPosition(uploaded)!!.itemView.performClick()
        user.settle()
        user.waitFor { protocols.findViewById<View>(R.id.epa_protocol_detail_multiple_documents)?.isShown == true }
        protocols.findViewById<View>(R.id.epa_protocol_detail_multiple_documents).performClick()
        user.settle()
        layOut(protocols.window.decorView)
        user.waitFor { fragments(protocols).any { it.view?.findViewById<View>(R.id.epa_protocol_documents_list) != null } }
        layOut(protocols.findViewById(R.id.epa_protocol_documents_list))
        user.waitFor { shows(protocols.window.decorView, app.getString(R.string.epa_protocol_documents_entries, 1)) && shows(protocols.window.decorView, "Impfpass") }
        assertTrue(!shows(protocols.window.decorView, "Laborbefund"))
        protocols.onBackPressed()
        user.settle()
        protocols.onBackPressed()
        user.settle()

        // the access log as PDF (its menu "save"), opened in the viewer, names the deletions
        val deleted = EventType.DOCUMENT_MANAGEMENT_INSURANT__REMOVE_DOCUMENTS.displayName
        headerMenu(protocols.window.decorView, 0)
        consent(protocols)
        val pdf = nextStarted(Intent.ACTION_VIEW)
        val page = app.contentResolver.openInputStream(pdf.data!!)!!.use { PDDocument.load(it).use { d -> String(d.getPage(0).contents.readBytes()) } }
        assertTrue(page, page.contains(": $deleted, "))

        // data export protocol: the selection's second entry lists the copy into the EGA
        protocols.onBackPressed()
        user.settle()
        val selectionList = fragments(protocols).last { it is ProtocolSelectionFragment && it.view != null }.requireView()
            .findViewById<RecyclerView>(R.id.epa_protocols_recyclerview)
        layOut(selectionList)
        selectionList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        user.settle()
        user.waitFor { fragments(protocols).any { it is ProtocolDataExportFragment && it.view != null } }
        val exports = fragments(protocols).last { it is ProtocolDataExportFragment }.requireView()
        val exported = exports.findViewById<RecyclerView>(R.id.epa_protocols_recyclerview)
        user.waitFor { (exported.adapter?.itemCount ?: 0) == 3 }
        layOut(exported)
        assertTrue(texts(exported).toString(), shows(exported, app.getString(R.string.epa_protocol_export_document)) && shows(exported, "Arztbrief.pdf"))

        // the practice's medication plan opens from its row: the detail, its attachment after the consent, the
        // plan's information screen (its medication under the name the medication database gives its PZN)
        protocols.finish()
        resumed(main)
        layOut(main.window.decorView)
        tapText(main.window.decorView, "Medikationsplan")
        val plan = health.open<FragmentWrapperActivity>(FragmentWrapperActivity::class.java.name).get()
        val planFile = plan.findViewById<View>(R.id.epa_document_detail_attachment)
        user.waitFor { texts(planFile).contains(app.getString(R.string.epa_medicationplan_open)) }
        planFile.findViewById<View>(R.id.epa_attachment_file_container).performClick()
        consent(plan)
        user.waitFor { texts(plan.window.decorView).any { it.contains(": Ibuprofen 400 mg Filmtabletten") } }
        // as a table: the info screen's row opens the plan's page; loaded, the page gets the plan's XML, and the
        // drugs' data for the PZNs its script asks for (Robolectric's web view runs no script: the test makes the
        // page's calls, as a device's web view would)
        val table = plan.findViewById<View>(R.id.epa_document_info_mp_attachment)
        assertTrue(texts(table).contains(app.getString(R.string.epa_medicationplan_medication_astable)))
        table.findViewById<View>(R.id.epa_attachment_file_container).performClick()
        user.settle()
        user.waitFor { fragments(plan).any { it is MedicationPlanFragment && it.view != null } }
        val planPage = plan.findViewById<WebView>(R.id.epa_medication_plan_webview)
        assertEquals(PLAN_PAGE, shadowOf(planPage).lastLoadedUrl)
        assertEquals("Medikationsplan", plan.findViewById<TextView>(R.id.epa_dvh_title).text.toString())
        planPage.webViewClient.onPageFinished(planPage, PLAN_PAGE)
        user.settle()
        assertEquals("window.NativeBridge.loadXmlPlan(${JSONObject.quote(PLAN)});", shadowOf(planPage).lastEvaluatedJavascript)
        (shadowOf(planPage).getJavascriptInterface("NativeAndroid") as MedicationPlanJsBridge).getByAllPzn("[\"01126111\"]")
        user.waitFor { shadowOf(planPage).lastEvaluatedJavascript.startsWith("window.NativeBridge.loadAbdaData(\"[") }
        val drugs = shadowOf(planPage).lastEvaluatedJavascript.removePrefix("window.NativeBridge.loadAbdaData(").removeSuffix(");")
        assertEquals("Ibuprofen 400 mg Filmtabletten", JSONArray(JSONArray("[$drugs]").getString(0)).getJSONObject(0).getString("longName"))

        // shared with the EGA: the Medication tab's card → "from the ePA" → the ePA's consent sheet (granted); the EGA
        // holds the plan (its composition and medication, encrypted)
        plan.finish()
        resumed(main)
        selectTab(main, com.ibm.health.ega.ui.R.string.ega_tab_medication_title)
        layOut(main.window.decorView)
        user.waitFor { main.findViewById<View>(com.ibm.health.ega.ui.R.id.ega_medication_scan_card)?.isShown == true }
        main.findViewById<View>(com.ibm.health.ega.ui.R.id.ega_medication_scan_card).performClick()
        at(main, "MedicationPlanLoadFragment")
        layOut(main.window.decorView)
        tapText(sheetContent(main), app.getString(com.ibm.health.ega.ui.R.string.ega_medication_plan_loading_ePA_title))
        consent(main)
        user.waitFor { standIns.ega.store.list(kvnr, "compositions").size == 1 }
        assertEquals(1, standIns.ega.store.list(kvnr, "plan-medications").size)
        assertTrue(standIns.consents.consents(kvnr).any { it.getString("type") == "SHARE-MEDICATION-PLAN" })
        // the tab, reloaded as the sheet closes, lists the shared plan's medication among the active medications
        val active = main.findViewById<View>(com.ibm.health.ega.ui.R.id.ega_medications_medication_fragment_active_medication_rv)
        user.waitFor { texts(active).contains("Ibuprofen 400 mg Filmtabletten") }
    }

    /**
     * The ePA settings' "change PIN": CAN, current PIN, new PIN twice, the card held to the phone, the success
     * screen; the old PIN no longer opens the card: wrong three times (the error screen's "try again"), then
     * blocked, the PUK and a new PIN unblock it.
     */
    @Test
    fun pinChangedThenUnblockedWithThePuk() {
        val main = health.openSmartHealth()
        shadowOf(main).clickMenuItem(com.ibm.health.engine.R.id.settings)
        val mainSettings = health.open<Activity>("com.ibm.health.engine.settings.MainSettingsActivity").get()
        tapText(mainSettings.window.decorView, app.getString(R.string.epa_patient_record_settings_title))
        val settings = health.open<Activity>("com.ibm.health.epa.ui.settings.SettingsActivity").get()
        settings.findViewById<View>(R.id.epa_change_pin_button).performClick()
        user.settle()
        val changePin = health.open<Activity>(ChangePinActivity::class.java.name).get()
        // NFC off: the button asks to turn it on in the system's settings, which answer no OK; back, NFC is on
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(app))
        nfc.setEnabled(false)
        changePin.findViewById<View>(R.id.epa_settings_change_pin).performClick()
        confirm()
        nfc.setEnabled(true)
        shadowOf(changePin).receiveResult(shadowOf(changePin).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)

        // the PIN changed on the card; the success screen closes with its button
        var codes = startPinChange(changePin, clicked = true)
        code(codes, R.id.epa_input_pin_code_input_view, SmartHealthUser.PIN, R.id.epa_input_pin_code_action_button)
        newPin(codes, NEW_PIN)
        holdCard(back = true)
        val success = health.open<Activity>(ChangePinSuccessActivity::class.java.name).get()
        success.findViewById<View>(R.id.epa_settings_change_pin_success_button).performClick()
        user.waitFor { success.isFinishing }
        codes.finish()

        // the old PIN is refused until the card blocks it; the PUK and a new PIN unblock it
        codes = startPinChange(changePin)
        while (true) {
            val blocked = health.card.pinRetries == 0
            code(codes, R.id.epa_input_pin_code_input_view, SmartHealthUser.PIN, R.id.epa_input_pin_code_action_button)
            newPin(codes, NEW_PIN)
            holdCard()
            if (blocked) break
            // the error screen's button leads back to the change-PIN screen, to start again
            val error = health.open<Activity>(EgkErrorActivity::class.java.name).get()
            error.findViewById<View>(R.id.epa_settings_change_pin_error_button).performClick()
            health.finished(error)
            codes.finish()
            codes = startPinChange(health.open<Activity>(ChangePinActivity::class.java.name).get())
        }
        code(codes, R.id.epa_puk_input, SmartHealthUser.PUK, R.id.epa_puk_continue)
        newPin(codes, UNBLOCKED_PIN)
        holdCard()
        health.open<Activity>(ChangePinSuccessActivity::class.java.name)
        assertEquals(3, health.card.pinRetries)
        assertEquals(9, health.card.pukRetries)

        // a change once more: the processing screen built anew (the device turned) while its NFC sheet is shown closes
        // the sheet, which nothing drives any more
        codes = startPinChange(changePin)
        code(codes, R.id.epa_input_pin_code_input_view, UNBLOCKED_PIN, R.id.epa_input_pin_code_action_button)
        newPin(codes, NEW_PIN)
        val processing = health.open(PinProcessingActivity::class.java)
        assertTrue(fragments(processing.get()).any { it is NFCConnectionBottomSheet })
        processing.recreate()
        user.settle()
        assertTrue(fragments(processing.get()).none { it is NFCConnectionBottomSheet })
    }

    /** The change-PIN screen's button (unless [clicked] already) opens the code input at its CAN step, the CAN typed. */
    private fun startPinChange(changePin: Activity, clicked: Boolean = false): Activity {
        if (!clicked) changePin.findViewById<View>(R.id.epa_settings_change_pin).performClick()
        user.settle()
        val codes = health.open<Activity>(InputCodesActivity::class.java.name).get()
        with(health) {
            codes.enter(SmartHealthUser.CAN)
            codes.click(R.id.can_continue)
        }
        return codes
    }

    /** Types [text] into the code field [field] of the step shown, then continues with [next]. */
    private fun code(codes: Activity, field: Int, text: String, next: Int) {
        var input: View? = null
        try {
            user.waitFor { input = all(codes.window.decorView).lastOrNull { it.id == field && it.isShown }; input != null }
        } catch (e: IllegalStateException) {
            throw IllegalStateException("no code field at ${fragments(codes).map { it.javaClass.simpleName + ":" + it.isVisible }}, card retries ${health.card.pinRetries}, finishing ${codes.isFinishing}", e)
        }
        all(input!!).filterIsInstance<EditText>().single().setText(text)
        user.settle(2)
        all(codes.window.decorView).last { it.id == next && it.isShown }.performClick()
        user.settle()
    }

    /** Types the new PIN and its repetition, then continues. */
    private fun newPin(codes: Activity, pin: String) {
        user.waitFor { codes.findViewById<View>(R.id.epa_input_new_pin_code_input_view)?.isShown == true }
        listOf(R.id.epa_input_new_pin_code_input_view, R.id.epa_input_new_pin_code_confirmation_view).forEach { field ->
            all(codes.findViewById(field)).filterIsInstance<EditText>().single().setText(pin)
        }
        user.settle(2)
        codes.findViewById<View>(R.id.epa_input_new_pin_code_action_button).performClick()
        user.settle()
    }

    /**
     * The card held to the phone on the processing screen (after back, if [back], which closes only its NFC sheet): the
     * tag it discovers; the screen's result goes back.
     */
    private fun holdCard(back: Boolean = false) {
        val processing = health.open(PinProcessingActivity::class.java)
        if (back) {
            processing.get().onBackPressed()
            user.settle()
            assertTrue(fragments(processing.get()).none { it is NFCConnectionBottomSheet } && !processing.get().isFinishing)
        }
        processing.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, health.card.tag()))
        health.finished(processing.get())
    }

    /** Puts the documents into the record as a practice's system does (the SDK's upload, the card login done). */
    private fun upload(documents: List<Document>) {
        val uploaded = Epa.instance.documentRepository.upload(documents).subscribeOn(Schedulers.io()).test()
        user.waitFor { uploaded.isTerminated }
        uploaded.assertNoErrors()
    }

    /** The documents list's filter sheet: the source [source] picked, confirmed. */
    private fun filterDocuments(main: Activity, source: Int) {
        main.findViewById<View>(R.id.epa_documents_filter_button).performClick()
        user.waitFor { fragments(main).any { it is DocumentFilterFragment && it.view != null } }
        val sheet = fragments(main).filterIsInstance<DocumentFilterFragment>().last { it.view != null }.requireView()
        layOut(main.window.decorView)
        val title = sheet.findViewById<View>(R.id.ega_hui_bottom_sheet_title)
        val content = sheet.findViewById<View>(R.id.ega_hui_bottom_sheet_content)
        assertTrue("the filter sheet's title lies above its content", title.bottom <= content.top && title.top < content.top)
        tapText(sheet, app.getString(source))
        user.waitFor { sheet.findViewById<View>(R.id.ega_hui_bottom_sheet_action_button).isEnabled }
        sheet.findViewById<View>(R.id.ega_hui_bottom_sheet_action_button).performClick()
        user.settle()
    }

    /** Taps the item at [position] of the header's (or its toolbar's) menu shown in [root]. */
    private fun headerMenu(root: View, position: Int) {
        all(root).filterIsInstance<EgaPopupMenu>().first { it.isShown && it.getItems().isNotEmpty() }.performClick()
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        list.performItemClick(null, position, position.toLong())
        user.settle()
    }

    /** The screen above [activity] closed: the platform pauses and resumes it, it is in front again. */
    private fun resumed(activity: Activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        ReflectionHelpers.callInstanceMethod<Any>(activity, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        user.settle()
    }

    /** One long screen holds every entry. */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 20000)
        user.settle()
    }

    private fun nextStarted(action: String): Intent {
        var intent: Intent? = null
        user.waitFor {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == action }
            intent != null
        }
        return intent!!
    }

    private fun pdf(title: String) = "%PDF-1.4 $title".toByteArray()

    private companion object {
        val TITLES = listOf("Arztbrief", "Laborbefund", "Röntgenbefund", "Impfpass")
        const val NEW_PIN = "582047"
        const val UNBLOCKED_PIN = "730915"
        const val PLAN_PAGE = "file:///android_asset/webapp/index.html"
        /** a practice's medication plan (eMP, one line and the line break that ends the file): one medication, by its PZN */
        const val PLAN = """<MP v="026" U="0A1B2C3D4E5F60718293A4B5C6D7E8F9" l="de-DE" llcs="de" lccs="DE" iv="2.8" oid="1.2.276.0.76.7.7" on="Praxissoftware" so="Praxis">""" +
            """<P g="Erika" f="Mustermann" egk="A123456780" b="19640812" s="W" sd="1"/><A t="2026-12-01T10:00:00" n="Dr. Anna Berg"/>""" +
            """<S t="Dauermedikation"><M bmp="1" hi="0" p="01126111" m="1" v="1" r="Schmerzen"/></S></MP>""" + "\n"
    }
}
