/*
 * Shows one parsed structured document as an emergency data record, a set of personal statements
 * or a medication plan, in one shared layout, and reveals only the sections of the type that
 * arrives. DocumentInfoState is built from the file path and document in the navigation arguments.
 * An autoRun block in onViewCreated watches its data and hands each presentation to one show
 * method. That method calls small setters that fill rows, toggle visibility and inflate item views
 * into containers. Every setter looks views up through requireView(), so all of them may run only
 * while the fragment's view exists.
 */
package com.ibm.health.epa.ui.document.info

import com.ibm.health.ui.util.HuiMimeType
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.contract.export.DocumentExportEventsMixin
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaAttachment
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.common.xml.EmergencyDataPresentation
import com.ibm.health.epa.ui.common.xml.MedicationPlanPresentation
import com.ibm.health.epa.ui.common.xml.PersonalDataPresentation
import com.ibm.health.epa.ui.common.xml.emergencydata.AllergyPresentation
import com.ibm.health.epa.ui.common.xml.emergencydata.DiagnosePresentation
import com.ibm.health.epa.ui.common.xml.emergencydata.InstructionItemPresentation
import com.ibm.health.epa.ui.common.xml.emergencydata.InstructionPresentation
import com.ibm.health.epa.ui.common.xml.emergencydata.MedicationPresentation
import com.ibm.health.epa.ui.common.xml.medicationplandata.AdditionalNotePresentation
import com.ibm.health.epa.ui.common.xml.medicationplandata.BlockPresentation
import com.ibm.health.epa.ui.common.xml.medicationplandata.DrugAllergyPresentation
import com.ibm.health.epa.ui.common.xml.medicationplandata.MPMedicationPresentation
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.detail.DocumentDetailFragment
import com.ibm.health.epa.ui.document.navigator.DocumentNavigator
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiExpandableLayout
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.separator.EgaDivider
import java.io.File

/**
 * The fragment hosts DocumentExportEventsMixin and also implements DocumentInfoEvents, the event
 * type that mixin is parameterised with. The four hook overrides at the end of the class route
 * their calls to the mixin's implementations.
 */
internal class DocumentInfoFragment : CommonBaseFragment(R.layout.epa_document_info_fragment),
    DocumentExportEventsMixin<DocumentInfoEvents>,
    DocumentInfoEvents {
    /**
     * Read on first use rather than at construction, so the fragment's arguments are in place when
     * it is touched; filePath and document feed both the state and the medication-plan attachment.
     */
    private val navArgs: DocumentInfoFragmentNav by lazy { getArgs<DocumentInfoFragmentNav>() }
    /**
     * Resolved on first use; in the shown code it is used only by the medication-plan attachment's
     * click handler.
     */
    private val documentNavigator: DocumentNavigator by lazy {
        baseEpaDeps.navigators.documentNavigator(findNavigator())
    }
    /**
     * Supplies the mixin with a consent navigator built from the same navigator lookup as the
     * document navigator.
     */
    override val consentNavigator: ConsentNavigator by lazy {
        baseEpaDeps.navigators.consentNavigator(findNavigator())
    }
    /**
     * reactiveState creates the state with the given scope, the document file and the document
     * model; its data flow drives rendering, and the toolbar's save item calls its export method.
     */
    override val state: DocumentInfoState by reactiveState {
        DocumentInfoState(scope, File(navArgs.filePath), navArgs.document)
    }
    /**
     * Created eagerly with this fragment and exposed through an override, so the export mixin can
     * request permissions on the fragment's behalf.
     */
    override val permissionManager: PermissionManager = PermissionManager(this)

    /**
     * Any error other than an XML parsing failure goes to the base fragment's default handling.
     */
    override fun onError(error: Throwable) {
        // A corrupted XML document cannot be shown, so the user is offered to leave the screen.
        if (error is DocumentDetailFragment.XMLParsingError) {
            showXmlErrorDialog()
        } else {
            super.onError(error)
        }
    }

    /**
     * setupToolbar runs first so the header exists before any show method writes its title and
     * subtitle. autoRun runs its block again whenever a value read through get changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()
        autoRun {
            get(state.data)?.let {
                when (it) {
                    is EmergencyDataPresentation -> showEmergencyData(it)
                    is PersonalDataPresentation -> showPersonalData(it)
                    is MedicationPlanPresentation -> showMedicationPlan(it)
                }
            }
        }
    }

    /**
     * Date and insured info are always written. The doctor, donation, power of attorney and
     * disabled will appear only when their presentation is non-null. Passing true to setDoctor
     * selects the personal-data address title.
     */
    private fun showPersonalData(personalData: PersonalDataPresentation) {
        showPersonalDataSection()
        setDocumentDate(personalData.documentDate)

        personalData.doctor?.let {
            setDoctor(true, it.doctorName, it.doctorAddress)
        }
        setInsuredInfo(personalData.insuredInfo)

        personalData.donation?.let {
            setDonation(it.donationInfo, it.donationAddress)
        }

        // The representative is nested inside the power of attorney, so a representative is never
        // shown without a power of attorney, even if the model had one.
        personalData.powerOfAttorney?.let { attr ->
            setPowerOfAttorney(attr.powerOfAttorneyInfo, attr.powerOfAttorneyAddress)
            attr.representative?.let {
                setRepresentative(it.representativeName, it.representativeAddress, it.representativeContacts)
            }
        }

        personalData.disabledWill?.let {
            setDisabledWill(it.disabledWillInfo, it.disabledWillAddress)
        }
    }

    /**
     * Reveals the personal-data container and sets the header title and the page title text. Those
     * are the same two views the emergency path sets to its own strings.
     */
    private fun showPersonalDataSection() {
        requireView().findViewById<View>(R.id.epa_document_info_personal_data).visibility = View.VISIBLE
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setHeaderTitle(getString(R.string.epa_document_info_personal_data_title))
        requireView().findViewById<TextView>(R.id.epa_document_info_title_text).text =
            getString(R.string.epa_xml_personal_statements_header)
    }

    /**
     * Reveals the section and its divider, then fills both rows. It is called only when the
     * disabled will is present; otherwise the section keeps whatever visibility the layout gives
     * it.
     */
    private fun setDisabledWill(disabledWillInfo: String, disabledWillAddress: String) {
        requireView().findViewById<View>(R.id.epa_document_info_disabled_will_section).isVisible = true

        requireView().findViewById<View>(R.id.epa_document_info_disabled_will_section_divider).isVisible = true
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_disabled_will_info).setValue(
            disabledWillInfo
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_disabled_will_address).setValue(
            disabledWillAddress
        )
    }

    /**
     * Unlike the sibling sections, only the section itself is revealed here; no divider is
     * toggled.
     */
    private fun setRepresentative(
        representativeName: String,
        representativeAddress: String,
        representativeContacts: String
    ) {
        requireView().findViewById<View>(R.id.epa_document_info_representative_section).isVisible =
            true

        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_representative_name).setValue(
            representativeName
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_representative_address).setValue(
            representativeAddress
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_representative_contact).setValue(
            representativeContacts
        )
    }

    /**
     * Reveals the section and its divider before filling the info and address rows, the same
     * pattern as donation and disabled will.
     */
    private fun setPowerOfAttorney(powerOfAttorneyInfo: String, powerOfAttorneyAddress: String) {
        requireView().findViewById<View>(R.id.epa_document_info_power_of_attorney_section).isVisible = true

        requireView().findViewById<View>(R.id.epa_document_info_power_of_attorney_section_divider).isVisible =
            true
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_power_of_attorney_info).setValue(
            powerOfAttorneyInfo
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_power_of_attorney_address).setValue(
            powerOfAttorneyAddress
        )
    }

    /**
     * Called only when a donation is present. The section and its divider stay as the layout
     * defines them otherwise.
     */
    private fun setDonation(donationInfo: String, donationAddress: String) {
        requireView().findViewById<View>(R.id.epa_document_info_donation_section).isVisible = true

        requireView().findViewById<View>(R.id.epa_document_info_donation_section_divider).isVisible = true
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_donation_info).setValue(
            donationInfo
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_donation_address).setValue(
            donationAddress
        )
    }

    /**
     * Always called for personal data; the insured info is a required string, so the row is filled
     * without a hide option.
     */
    private fun setInsuredInfo(insuredInfo: String) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_insured_info).setValue(
            insuredInfo
        )
    }

    /**
     * The date becomes the header subtitle. The medication-plan path writes its description into
     * the same subtitle instead.
     */
    private fun setDocumentDate(documentDate: String) {
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setHeaderSubtitle(documentDate)
    }

    /**
     * Fills the emergency record in a fixed order. Only the first treating person is shown.
     * Instructions are cleared and then appended as risk of running away, communication problems,
     * implants and notes, and that order decides which row loses its top divider.
     */
    private fun showEmergencyData(presentation: EmergencyDataPresentation) {
        showEmergencySection()

        setDocumentDate(presentation.documentDate)
        setDoctor(false, presentation.doctorName, presentation.doctorAddress)
        setInsuredPerson(presentation.insured)
        setInsuredContacts(presentation.insuredContacts)

        presentation.contactPerson?.let {
            setContactPerson(it.contactPerson, it.contactPersonContacts)
        }

        // firstOrNull makes an empty list leave the treating-person section untouched, and it
        // drops any entries after the first.
        presentation.treatingPerson.firstOrNull()?.let {
            setTreatingPerson(it.treatingPerson, it.treatingPersonAddress, it.treatingPersonContacts)
        }
        setMedications(presentation.medication)

        // The container is emptied before the four instruction kinds are appended, so the divider
        // check in addInstruction sees a child count of zero for the first real row.
        presentation.instructions?.let { instruction ->
            clearInstructions(instruction)
            instruction.riskOfRunaway?.let {
                addRiskOfRunaway(it)
            }
            instruction.communicationProblems?.let {
                addCommunicationProblems(it)
            }
            addImplants(instruction.implants)
            addNotes(instruction.notes)
        }
        setAllergies(presentation.allergies)
        setDiagnoses(presentation.diagnoses)
        setAdditionalInfo(presentation.additionalInfo)
    }

    /**
     * setMedPlanHeader comes first because it reveals the medication-plan container. Recipe
     * comments and additional comments are gathered across all blocks and each is shown as one
     * newline-joined text. The drug allergies and the patient's allergy text are passed together,
     * because the patient row depends on the drug list.
     */
    private fun showMedicationPlan(medicationPlanPresentation: MedicationPlanPresentation) {
        setMedPlanHeader(medicationPlanPresentation.headerDescription)
        setLastChange(
            getString(R.string.epa_medicationplan_lastchange_title),
            medicationPlanPresentation
        )
        setPatientInfo(
            medicationPlanPresentation.patientPresentation?.patient,
            medicationPlanPresentation.patientExtensionPresentation?.patientHeightAndWeight,
            medicationPlanPresentation.patientExtensionPresentation?.patientCreatinine,
            medicationPlanPresentation.patientExtensionPresentation?.patientFreeText
        )
        setupMedPlanAttachment()
        addBlocks(medicationPlanPresentation.blocks)
        setPregnancyAndBirth(medicationPlanPresentation.patientExtensionPresentation?.specialHintsPregnancyAndBirth)

        // Blocks without a recipe or whose recipe comment is null are skipped. For example,
        // comments "A", none and "B" give "A\nB".
        setRecipeComments(
            medicationPlanPresentation.blocks.mapNotNull { it.recipe?.comment }
                .joinToString("\n")
        )
        // Every additional note of every block is flattened and its comment field is joined.
        // addAdditionalNotes shows each note's note field inside its own block instead.
        setAdditionalComments(
            medicationPlanPresentation.blocks.flatMap { it.additionalNotes }
                .map { it.comment }.joinToString("\n")
        )

        val drugAllergies = medicationPlanPresentation.drugAllergies
        val patientAllergiesPresentation =
            medicationPlanPresentation.patientExtensionPresentation?.allergies
        setDrugAllergies(drugAllergies, patientAllergiesPresentation)
        setTechnicalInfo(
            medicationPlanPresentation.technicalInfo,
            medicationPlanPresentation.printableInfo
        )
    }

    /**
     * An empty string leaves the row as the layout defines it; otherwise the row is revealed and
     * given the joined text.
     */
    @Suppress("MagicNumber")
    private fun setAdditionalComments(comments: String) {
        if (comments.length > 0) {
            requireView().findViewById<View>(R.id.epa_document_info_mp_special_hints_additional_comments).visibility =
                View.VISIBLE
            requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_special_hints_additional_comments).setValueOrHide(
                comments
            )
        }
    }

    /**
     * An empty list hides the whole medication section. Otherwise each block is inflated against
     * that section with attachToRoot false, which gives it the parent's layout params without
     * attaching it. Its title, notes and medications are filled in, and it is then appended. The
     * container is not cleared first.
     */
    @Suppress("MagicNumber")
    private fun addBlocks(blocks: List<BlockPresentation>) {
        if (blocks.isEmpty()) {
            requireView().findViewById<View>(R.id.epa_document_info_mp_medication_section).visibility = View.GONE
        } else {
            blocks.forEach { block ->
                val blockView = LayoutInflater.from(requireContext())
                    .inflate(
                        R.layout.epa_item_mp_block,
                        requireView().findViewById(R.id.epa_document_info_mp_medication_section),
                        false
                    )
                blockView.findViewById<TextView>(R.id.epa_document_info_mp_block_title).text =
                    block.text
                addAdditionalNotes(block.additionalNotes, blockView)
                // The cast requires the block layout's root to be a ViewGroup; any other root type
                // throws a ClassCastException here.
                addBlockMedications(block.medications, blockView as ViewGroup)
                requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_mp_medication_section).addView(
                    blockView
                )
            }
        }
    }

    /**
     * The technical info is required and always set. The printing mark may be null and goes
     * through setValueOrHide.
     */
    private fun setTechnicalInfo(technicalInfo: String, printableInfo: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_tech_data).setValue(
            technicalInfo
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_printing_mark).setValueOrHide(
            printableInfo
        )
    }

    /**
     * Same rule as the additional comments: a non-empty string reveals the row and fills it, and
     * an empty one leaves the row untouched.
     */
    @Suppress("MagicNumber")
    private fun setRecipeComments(comments: String) {
        if (comments.length > 0) {
            requireView().findViewById<View>(R.id.epa_document_info_mp_special_hints_medic_recipe).visibility =
                View.VISIBLE
            requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_special_hints_medic_recipe).setValueOrHide(
                comments
            )
        }
    }

    /**
     * This is the only place the special-hints section is revealed, and it is revealed on every
     * medication plan. The recipe and additional-comment rows inside it therefore become visible
     * with their section. The pregnancy row is revealed only for a non-null, non-empty value.
     */
    @Suppress("MagicNumber")
    private fun setPregnancyAndBirth(pregnancyAndBirth: String?) {
        requireView().findViewById<View>(R.id.epa_document_info_mp_special_hints_section).visibility =
            View.VISIBLE
        if (!pregnancyAndBirth.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.epa_document_info_mp_special_hints_pregnant).visibility =
                View.VISIBLE
            requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_special_hints_pregnant).setValueOrHide(
                pregnancyAndBirth
            )
        }
    }

    /**
     * Adds a single attachment labelled from a string resource. Tapping it asks the document
     * navigator to open the same file as a medication plan under the document's title.
     */
    private fun setupMedPlanAttachment() {
        val attachment = EpaAttachment.Attachment(
            getString(R.string.epa_medicationplan_medication_astable)
        ) {
            documentNavigator.openMedicationPlan(File(navArgs.filePath), navArgs.document.title)
        }
        requireView().findViewById<View>(R.id.epa_document_attachment_divider).visibility = View.VISIBLE
        requireView().findViewById<EpaAttachment>(R.id.epa_document_info_mp_attachment).setAttachments(
            listOf(
                attachment
            )
        )
    }

    /**
     * Inflates one row per medication and adds it to the block's medications list. All of a
     * medication's ingredients go into a single ingredient section as one newline-joined value.
     * For example, "X 5 mg" and "Y 10 mg" become "X 5 mg\nY 10 mg".
     */
    private fun addBlockMedications(
        medications: List<MPMedicationPresentation>,
        blockView: ViewGroup
    ) {
        medications.forEach { medication ->
            with(
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.epa_item_mp_medication,
                    blockView,
                    false
                )
            ) {
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_medication_treatment_reason).setValueOrHide(
                    medication.treatmentReason
                )
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_medication_section).setValueOrHide(
                    medication.medication
                )
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_medication_hint).setValueOrHide(
                    medication.medicationHint
                )
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_medication_hint_doctor).setValueOrHide(
                    medication.comment
                )
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_medication_dosage).setValueOrHide(
                    medication.dosage
                )
                // The medication row is passed as parent only for layout params; the section is
                // attached to the row's ingredients layout a few steps later.
                val ingredientSection =
                    LayoutInflater.from(requireContext()).inflate(
                        R.layout.epa_item_mp_ingredient,
                        this as ViewGroup,
                        false
                    )
                ingredientSection.findViewById<EgaDetailViewTextRow>(
                    R.id.epa_document_info_mp_ingredient
                )
                    .setValueOrHide(
                        medication.ingredients.map {
                            it.ingredientAndPotency
                        }.joinToString("\n")
                    )

                // Exactly one ingredient section is added per medication, even when the ingredient
                // list is empty and the joined text is empty.
                findViewById<LinearLayout>(
                    R.id.epa_document_info_mp_ingredients
                ).addView(
                    ingredientSection
                )
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_medication_intake).setValueOrHide(
                    medication.intake
                )
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_medication_additional_info).setValueOrHide(
                    medication.additionalInfo
                )
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_medication_shown).setValueOrHide(
                    medication.medicationShown
                )
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_medication_archived).setValueOrHide(
                    medication.archived
                )
                // The finished row is looked up and added through the block view. The block
                // therefore needs a LinearLayout with this id that is found before any medication
                // row added earlier.
                blockView.findViewById<LinearLayout>(R.id.epa_document_info_mp_medications)
                    .addView(
                        this
                    )
            }
        }
    }

    /**
     * The lambda parameter shadows the list's name, so inside the loop additionalNotes is a single
     * note. Each note gets its own row in the block's notes list, and these rows are added before
     * the block's medications.
     */
    private fun addAdditionalNotes(additionalNotes: List<AdditionalNotePresentation>, blockView: View) {
        additionalNotes.forEach { additionalNotes ->
            with(
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.epa_item_mp_additional_note,
                    blockView as ViewGroup,
                    false
                )
            ) {
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_additional_note).setValueOrHide(
                    additionalNotes.note
                )
                blockView.findViewById<LinearLayout>(R.id.epa_document_info_mp_additional_notes).addView(
                    this
                )
            }
        }
    }

    /**
     * With no drug allergies the section is neither cleared nor revealed, and the patient's own
     * allergy text is not shown even if present. Otherwise the section is emptied, revealed and
     * refilled with one row per allergy. Each row uses the substance as title and the reaction and
     * source as value.
     */
    private fun setDrugAllergies(
        allergies: List<DrugAllergyPresentation>,
        patientAllergies: String?
    ) {
        if (allergies.isNotEmpty()) {
            requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_mp_allergies_section).removeAllViews()
            requireView().findViewById<View>(R.id.epa_document_info_mp_allergies_section).visibility =
                View.VISIBLE
            allergies.forEach { drugAllergy ->
                with(
                    LayoutInflater.from(requireContext()).inflate(
                        R.layout.epa_item_mp_allergy,
                        requireView().findViewById(R.id.epa_document_info_mp_allergies_section),
                        false
                    )
                ) {
                    findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_allergy).setTitleOrHide(
                        drugAllergy.substance
                    )
                    findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_allergy).setValueOrHide(
                        drugAllergy.reactionAndSource
                    )
                    requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_mp_allergies_section).addView(
                        this
                    )
                }
            }
            // The patient's own allergy statement follows the drug allergies as a last row.
            with(
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.epa_item_mp_allergy,
                    requireView().findViewById(R.id.epa_document_info_mp_allergies_section),
                    false
                )
            ) {
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_allergy).setTitleOrHide(
                    getString(R.string.epa_medicationplan_allergies)
                )
                findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_allergy).setValueOrHide(
                    patientAllergies
                )

                requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_mp_allergies_section).addView(
                    this
                )
            }
        }
    }

    /**
     * All four values may be null, for example when the patient or patient-extension presentation
     * is absent, and each row is handled on its own.
     */
    private fun setPatientInfo(
        patient: String?,
        patientHeightAndWeight: String?,
        patientCreatinine: String?,
        patientFreeText: String?
    ) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_insured_person).setValueOrHide(
            patient
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_insured_heightweight).setValueOrHide(
            patientHeightAndWeight
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_insured_creatinine).setValueOrHide(
            patientCreatinine
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_insured_freeText).setValueOrHide(
            patientFreeText
        )
    }

    /**
     * The section and its title are always shown. When lastChangePresentation is null, every
     * institution row receives null. The plan comment comes from the plan itself, not from the
     * last-change data.
     */
    @Suppress("MagicNumber")
    private fun setLastChange(title: String, medicationPlanPresentation: MedicationPlanPresentation) {
        requireView().findViewById<View>(R.id.epa_document_info_mp_lastchange_section).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.epa_document_info_mp_lastchange_title).text = title
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_lastchange_name).setValueOrHide(
            medicationPlanPresentation.lastChangePresentation?.institutionName
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_lastchange_address).setValueOrHide(
            medicationPlanPresentation.lastChangePresentation?.institutionAddress
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_lastchange_phoneNumber).setValueOrHide(
            medicationPlanPresentation.lastChangePresentation?.institutionPhoneNumber
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_lastchange_email).setValueOrHide(
            medicationPlanPresentation.lastChangePresentation?.institutionEmail
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_lastchange_identifier).setValueOrHide(
            medicationPlanPresentation.lastChangePresentation?.institutionIdentifier
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_lastchange_lastchangedate).setValueOrHide(
            medicationPlanPresentation.lastChangePresentation?.institutionLastChangeDate
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_mp_lastchange_comment).setValueOrHide(
            medicationPlanPresentation.medicationPlanComment
        )
    }

    /**
     * Reveals the medication-plan container and titles the header. The subtitle takes the plan's
     * description, where the other types use the document date.
     */
    @Suppress("MagicNumber")
    private fun setMedPlanHeader(description: String) {
        requireView().findViewById<View>(R.id.epa_document_info_mp_data).visibility = View.VISIBLE
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setHeaderTitle(
            getString(
                R.string.epa_document_file_name_postfix_medication_paln
            )
        )
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setHeaderSubtitle(description)
    }

    /**
     * Reveals the emergency container, then sets the header title and the page title text, which
     * the personal-data path also writes.
     */
    @Suppress("MagicNumber")
    private fun showEmergencySection() {
        requireView().findViewById<View>(R.id.epa_document_info_emergency_data).visibility = View.VISIBLE
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setHeaderTitle(
            getString(
                R.string.epa_document_file_name_postfix_emergency_data
            )
        )
        requireView().findViewById<TextView>(R.id.epa_document_info_title_text).text = getString(
            R.string.epa_document_info_emergency_doctor_title
        )
    }

    /**
     * Casting the activity to AppCompatActivity throws if the host is of another type. The popup
     * holds one save item. Clicks are matched by icon resource, not by text.
     */
    private fun setupToolbar() {
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupToolbar(
            activity as AppCompatActivity
        )
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupHeader(
            popupItems = listOfNotNull(
                EgaPopupMenu.Item(
                    textRes = R.string.epa_popup_menu_item_save,
                    iconRes = R.drawable.epa_ic_save
                )
            ),
            popupItemClickListener = {
                when (it.iconRes) {
                    // The save item asks the state to start an export of kind EXPORT; the mixin's
                    // hooks below handle what follows.
                    R.drawable.epa_ic_save -> state.onExportDocumentClicked(DocumentExportType.EXPORT)
                }
            }
        )
    }

    /**
     * Reveals the doctor section and fills name and address. isPersonalData is true from the
     * personal-data path and false from the emergency path, and it only chooses which string
     * titles the address row.
     */
    private fun setDoctor(isPersonalData: Boolean, doctorName: String, doctorAddress: String) {
        requireView().findViewById<View>(R.id.epa_document_info_doctor_section).isVisible = true

        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_doctor_name).setValue(doctorName)
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_doctor_address).setTitle(
            if (isPersonalData) R.string.epa_document_info_address_title else R.string.epa_permission_details_address_title
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_doctor_address).setValue(doctorAddress)
    }

    /**
     * Reveals the instructions container and removes all of its children; the argument is not
     * read. This must run before any addInstruction call, because the first-row check there counts
     * children.
     */
    private fun clearInstructions(instructions: InstructionPresentation) {
        requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_instructions).isVisible = true
        requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_instructions).removeAllViews()
    }

    /**
     * An empty instruction adds nothing and so does not count as the first row. For example, if
     * the risk text is empty and the communication text is set, the communication row is the one
     * without a top divider.
     */
    private fun addInstruction(
        instruction: String,
        instructionDiagnosedBy: String?,
        title: String
    ) {
        if (instruction.isNotEmpty()) {
            val itemInstruction =
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.epa_item_instruction,
                    requireView().findViewById(R.id.epa_document_info_instructions),
                    false
                )

            // The first instruction row has no divider above it.
            if (requireView().findViewById<HuiExpandableLayout>(
                    R.id.epa_document_info_instructions
                ).childCount == 0
            ) {
                itemInstruction.findViewById<EgaDivider>(R.id.epa_divider).isGone = true
            }
            itemInstruction.findViewById<EgaDetailViewTextRow>(R.id.epa_instruction_title)
                .setTitle(title)
            itemInstruction.findViewById<EgaDetailViewTextRow>(R.id.epa_instruction_title).setValue(
                instruction
            )
            itemInstruction.findViewById<EgaDetailViewTextRow>(R.id.epa_instruction_diagnosed_by)
                .setValueOrHide(
                    instructionDiagnosedBy
                )
            requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_instructions).addView(
                itemInstruction
            )
        }
    }

    /**
     * Wraps addInstruction with the risk-of-running-away title.
     */
    private fun addRiskOfRunaway(riskOfRunaway: InstructionItemPresentation) {
        addInstruction(
            riskOfRunaway.instruction,
            riskOfRunaway.instructionDiagnosedBy,
            getString(R.string.epa_xml_risk)
        )
    }

    /**
     * Wraps addInstruction with the communication-failure title.
     */
    private fun addCommunicationProblems(communicationProblems: InstructionItemPresentation) {
        addInstruction(
            communicationProblems.instruction,
            communicationProblems.instructionDiagnosedBy,
            getString(R.string.epa_xml_communication_failure)
        )
    }

    /**
     * Each implant becomes its own row under the same title; an empty list adds none.
     */
    private fun addImplants(implants: List<InstructionItemPresentation>) {
        implants.forEach {
            addInstruction(
                it.instruction,
                it.instructionDiagnosedBy,
                getString(R.string.epa_xml_implants)
            )
        }
    }

    /**
     * Each note becomes its own row under the notes title, after all implants.
     */
    private fun addNotes(notes: List<InstructionItemPresentation>) {
        notes.forEach {
            addInstruction(
                it.instruction,
                it.instructionDiagnosedBy,
                getString(R.string.epa_document_info_notes_title)
            )
        }
    }

    /**
     * An empty list hides the container. Otherwise it is cleared and rebuilt, and the row at index
     * 0 has its divider hidden, so dividers appear only between rows.
     */
    @Suppress("MagicNumber")
    private fun setMedications(medication: List<MedicationPresentation>) {
        if (medication.isEmpty()) {
            requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_medication).isGone = true
        } else {
            requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_medication).removeAllViews()

            medication.forEachIndexed { index, it ->
                with(
                    LayoutInflater.from(
                        requireContext()
                    ).inflate(R.layout.epa_item_medication, requireView().findViewById(R.id.epa_document_info_medication), false)
                ) {
                    if (index == 0) {
                        findViewById<EgaDivider>(R.id.epa_divider).isGone = true
                    }
                    findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_drugs).setValue(it.drugs)
                    // The row's own ingredients layout is the parent, so the ingredients stay
                    // inside that medication's row.
                    setIngredients(
                        it.ingredients,
                        findViewById<LinearLayout>(R.id.epa_document_info_ingredients)
                    )
                    findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_prescription).setValueOrHide(
                        it.prescription
                    )
                    findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_diagnosed_by).setValueOrHide(
                        it.diagnosedBy
                    )
                    requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_medication).addView(this)
                }
            }
        }
    }

    /**
     * An empty list hides the given parent, here one medication row's ingredients layout.
     * Otherwise that layout is cleared and gets one text row per ingredient string.
     */
    private fun setIngredients(ingredients: List<String>, parentView: ViewGroup) {
        if (ingredients.isEmpty()) {
            parentView.isGone = true
        } else {
            parentView.removeAllViews()

            ingredients.forEach {
                with(
                    LayoutInflater.from(
                        requireContext()
                    ).inflate(R.layout.epa_item_ingredient, parentView, false)
                ) {
                    findViewById<EgaDetailViewTextRow>(R.id.epa_ingredient).setValue(it)
                    parentView.addView(this)
                }
            }
        }
    }

    /**
     * An empty list hides both the divider and the section. Otherwise the section is cleared and
     * refilled. Name and code are set as required values, and the first row loses its divider.
     */
    private fun setDiagnoses(diagnoses: List<DiagnosePresentation>) {
        if (diagnoses.isEmpty()) {
            requireView().findViewById<View>(R.id.epa_document_info_diagnose_section_divider).isGone = true
            requireView().findViewById<View>(R.id.epa_document_info_diagnose_section).isGone = true
        } else {
            requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_diagnose_section).removeAllViews()

            diagnoses.forEachIndexed { index, it ->
                val diagnose =
                    LayoutInflater.from(requireContext()).inflate(
                        R.layout.epa_item_diagnose,
                        requireView().findViewById(R.id.epa_document_info_allergies),
                        false
                    )
                if (index == 0) {
                    diagnose.findViewById<EgaDivider>(R.id.epa_divider).isGone = true
                }
                diagnose.findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_diagnose)
                    .setValue(it.diagnose)
                diagnose.findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_diagnose_code)
                    .setValue(it.diagnoseCode)
                diagnose.findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_diagnose_diagnosed_by)
                    .setValueOrHide(
                        it.diagnoseDiagnosedBy
                    )
                requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_diagnose_section).addView(
                    diagnose
                )
            }
        }
    }

    /**
     * Same pattern as the medications: hide when empty, otherwise clear and rebuild, with no
     * divider above the first allergy.
     */
    @Suppress("MagicNumber")
    private fun setAllergies(allergies: List<AllergyPresentation>) {
        if (allergies.isEmpty()) {
            requireView().findViewById<View>(R.id.epa_document_info_allergies).isGone = true
        } else {
            requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_allergies).removeAllViews()

            allergies.forEachIndexed { index, it ->
                with(
                    LayoutInflater.from(
                        requireContext()
                    ).inflate(R.layout.epa_item_allergy, requireView().findViewById(R.id.epa_document_info_allergies), false)
                ) {
                    if (index == 0) {
                        findViewById<EgaDivider>(R.id.epa_divider).isGone = true
                    }
                    findViewById<EgaDetailViewTextRow>(R.id.epa_allergy).setValue(it.allergy)
                    findViewById<EgaDetailViewTextRow>(R.id.epa_allergy_diagnosed_by).setValueOrHide(
                        it.diagnosedBy
                    )
                    requireView().findViewById<HuiExpandableLayout>(R.id.epa_document_info_allergies).addView(this)
                }
            }
        }
    }

    /**
     * An empty string hides the section and its divider. A non-empty one fills the row without
     * changing visibility.
     */
    private fun setAdditionalInfo(additionalInfo: String) {
        if (additionalInfo.isEmpty()) {
            requireView().findViewById<View>(R.id.epa_document_info_additional_info_section_divider).isGone =
                true
            requireView().findViewById<View>(R.id.epa_document_info_additional_info_section).isGone = true
        } else {
            requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_additional_info).setValue(
                additionalInfo
            )
        }
    }

    /**
     * Called only for the first treating person when one exists; it reveals the section and fills
     * three required rows.
     */
    private fun setTreatingPerson(
        treatingPerson: String,
        treatingPersonAddress: String,
        treatingPersonContacts: String
    ) {
        requireView().findViewById<View>(R.id.epa_document_info_treating_person_section).isVisible = true

        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_treating_person).setValue(
            treatingPerson
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_treating_person_address).setValue(
            treatingPersonAddress
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_treating_person_contacts).setValue(
            treatingPersonContacts
        )
    }

    /**
     * Called only when a contact person exists; it reveals the section and fills the name and
     * contact rows.
     */
    private fun setContactPerson(contactPerson: String, contactPersonContacts: String) {
        requireView().findViewById<View>(R.id.epa_document_info_contacts_person_section).isVisible =
            true

        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_contacts_person).setValue(
            contactPerson
        )
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_contacts_person_contacts).setValue(
            contactPersonContacts
        )
    }

    /**
     * Required for emergency data, so the row is filled directly.
     */
    private fun setInsuredContacts(insuredContacts: String) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_insured_contacts).setValue(
            insuredContacts
        )
    }

    /**
     * Required for emergency data; the row is filled without a hide option.
     */
    private fun setInsuredPerson(insured: String) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.epa_document_info_insured_person).setValue(
            insured
        )
    }

    /**
     * The dialog's close action pops this screen from the navigator, because a document that
     * failed to parse cannot be shown.
     */
    private fun showXmlErrorDialog() {
        showDialog(
            EpaDialogHelper.getSimpleCloseDialog(R.string.epa_documents_error_xml_corrupted) {
                findNavigator().pop()
            }
        )
    }

    /**
     * The qualified super call selects the DocumentExportEventsMixin implementation. Kotlin
     * requires such an explicit choice when more than one supertype supplies the member.
     */
    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        super<DocumentExportEventsMixin>.onActivityResultHook(requestCode, resultCode, data)
    }

    /**
     * Permission results go to the mixin's implementation through the same qualified super call.
     */
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super<DocumentExportEventsMixin>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    /**
     * Opening a file in an external viewer is left to the mixin's implementation.
     */
    override fun openFileInExternalViewer(file: File, type: HuiMimeType, requestCode: Int?) {
        super<DocumentExportEventsMixin>.openFileInExternalViewer(file, type, requestCode)
    }

    /**
     * Whether a file can be shown is decided by the mixin's implementation.
     */
    override fun canShowFile(file: File, type: HuiMimeType) = super<DocumentExportEventsMixin>.canShowFile(file, type)
}
