/*
 * Shows the insured person's master data in menu sections for name, address, phone, email and bank
 * accounts, and opens change or detail screens when a cell is tapped. The MasterData arrives as a
 * fragment parameter and is replaced by each MasterDataChangedEvent. dataToUi then rebuilds every
 * section by clearing its content container and adding cells, and it hides a section whose data is
 * null. The email verification state is fetched in onResume and stored with the address it was
 * fetched for, so the mail section can be redrawn when the check returns and reset when the
 * address changes.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.common.util.Strings
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.eventObjects.MasterDataChangedEvent
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKMenuSection
import de.fendevia.serviceapp.generic.views.HEKVerticalValueCell
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.tools.getFormattedIban
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe

class PersonalInformationFragment : SecureBaseFragment() {

    /**
     * Chooses the change screen a tapped cell opens. ADDRESS_CHANGE_FRAGMENT maps to
     * PersonalInformationAddressChangeFragment and COMMUNICATION_CHANGE_FRAGMENT maps to
     * PersonalInformationCommunicationChangeFragment, both given the masterData current at click
     * time.
     */
    enum class FragmentType {
        COMMUNICATION_CHANGE_FRAGMENT,
        ADDRESS_CHANGE_FRAGMENT,
    }

    /**
     * Source for every section. It is set in onCreate and replaced in onMasterDataChanged. When it
     * is null, dataToUi hides all sections.
     */
    var masterData: MasterData? = null

    /**
     * Has three states, and updateMailViews draws each one differently. True means verified, false
     * means not verified or no address, and null means unknown, either because the check has not
     * returned yet or because the address changed since the last check.
     */
    var isMailVerified: Boolean? = null

    /**
     * The address the server check of [isMailVerified] was made for.
     */
    private var mailVerifiedFor: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        masterData = getParameter(MasterData::class.java)
    }

    override fun usesEventbusForSelectionCallbacks() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.personal_information_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<HEKButton>(R.id.bankingAdd).setOnClickListener {
            // The lambda reads masterData when tapped, so the add screen gets the data as it is
            // then, not as it was when the view was created.
            showFragment(PersonalInformationBankAddFragment().putParameter(masterData))
        }
    }

    override fun onResume() {
        super.onResume()

        val email = masterData?.communicationData?.email
        // The !! throws when no primary KV number is set, so one must exist before this screen
        // resumes.
        val kvNumber = GlobalInsurantRepository.primaryKvNr!!

        // With no address there is nothing to check on the server, so the state is settled as
        // false at once.
        if (email == null) {
            isMailVerified = false
        } else {
            // An address changed without an event (saved from the verification dialog) is not
            // shown with the state of the one checked before.
            if (email != mailVerifiedFor) isMailVerified = null
            // The server check runs in a coroutine on the main dispatcher. Its result and the
            // address it belongs to are stored together so that later comparisons in onResume and
            // onMasterDataChanged can tell whether the state still applies. The redraw goes
            // through callOnceWhenBecameActive rather than being called directly.
            launch {
                withContext(Dispatchers.Main) {
                    val isMailVerified = SecureStoreService.isEmailVerified(this@PersonalInformationFragment, email, kvNumber)

                    this@PersonalInformationFragment.isMailVerified = isMailVerified
                    mailVerifiedFor = email
                    callOnceWhenBecameActive {
                        updateMailViews()
                    }
                }
            }
        }

        // This runs at once with the previous isMailVerified of the same address. The mail section
        // is drawn again when the check returns.
        dataToUi()
    }

    /**
     * The activity check matters because the update methods call requireView and requireContext,
     * which throw on a detached fragment. Sections are rebuilt in the order address,
     * communication, banking.
     */
    fun dataToUi() {
        if (activity != null) {
            updateAddressViews()
            updateCommunicationViews()
            updateBankingViews()
        }
    }

    private fun updateBankingViews() {
        if (masterData?.bankData != null) {
            // The container is cleared first because this runs on every resume and every data
            // event. Without the clear, each call would append another copy of the bank cells.
            requireView().findViewById<HEKMenuSection>(R.id.bankingSection).findViewById<LinearLayout>(R.id.contentContainer).removeAllViews()

            masterData?.bankData?.let { bankdatenListe ->
                bankdatenListe.forEach { bankEntry ->
                    val verticalCell = HEKVerticalValueCell(requireContext(),
                            bankEntry.createItemDescription(requireContext()),
                            getFormattedIban(bankEntry.iban))
                    verticalCell.setOnClickListener {
                        // Each cell captures its own entry, so the details screen opens for the
                        // account that was tapped.
                        showFragment(PersonalInformationBankDetailsFragment().putParameter(bankEntry))
                    }
                    requireView().findViewById<HEKMenuSection>(R.id.bankingSection).addView(verticalCell)
                }
            }

            requireView().findViewById<HEKMenuSection>(R.id.bankingSection).visibility = View.VISIBLE
        } else {
            requireView().findViewById<HEKMenuSection>(R.id.bankingSection).visibility = View.GONE
        }
    }

    private fun updateCommunicationViews() {
        if (masterData?.communicationData != null) {
            updatePhoneViews()
            updateMailViews()
        } else {
            requireView().findViewById<HEKMenuSection>(R.id.phoneSection).visibility = View.GONE
            requireView().findViewById<HEKMenuSection>(R.id.emailSection).visibility = View.GONE
        }
    }

    /**
     * The change fragment is built now, with the masterData and verification flag of this moment,
     * not at click time. The flag is stored under IS_MAIL_VERIFIED_KEY, and the ?. skips it if the
     * fragment has no arguments bundle.
     */
    private fun addEmailCellToSection(cell: HEKVerticalValueCell, mailVerified: Boolean) {
        val fragment = PersonalInformationMailChangeFragment()
        fragment.putParameter(masterData)
        fragment.arguments?.putBoolean("IS_MAIL_VERIFIED_KEY", mailVerified)

        cell.setOnClickListener {
            showFragment(fragment)
        }

        requireView().findViewById<HEKMenuSection>(R.id.emailSection).addView(cell)
    }

    internal fun updateMailViews() {
        // The section name is reset before the branches so that a verified or pending header from
        // an earlier draw does not remain.
        requireView().findViewById<HEKMenuSection>(R.id.emailSection).setSectionName(getString(R.string.personal_information_sub_header_email))

        requireView().findViewById<HEKMenuSection>(R.id.emailSection).findViewById<LinearLayout>(R.id.contentContainer).removeAllViews()

        val email = masterData?.communicationData?.email

        // Both a null and an empty address give one cell with no value, passed on as unverified.
        if (email.isNullOrEmpty()) {
            val cell = HEKVerticalValueCell(requireContext(), getString(R.string.personal_information_sub_header_email), email)
            addEmailCellToSection(cell, false)
        } else {
            val cell = HEKVerticalValueCell(requireContext(), getString(R.string.personal_information_sub_header_email), email)

            // A null isMailVerified falls through to the last branch. That branch shows a plain
            // cell with the default header and no verification button until the check result is
            // known.
            if (isMailVerified == true) {
                requireView().findViewById<HEKMenuSection>(R.id.emailSection).setSectionName(getString(R.string.personal_information_sub_header_email_verified))
                cell.setIconDecoration(R.drawable.ic_mail_verification_check)
                addEmailCellToSection(cell, true)

            } else if (isMailVerified == false) {
                addEmailCellToSection(cell, false)

                // While a verification is pending, the header says so instead of offering the
                // button again.
                if (Preferences.isMailVerificationPending) {
                    requireView().findViewById<HEKMenuSection>(R.id.emailSection).setSectionName(getString(R.string.personal_information_sub_header_email_verification_pending))
                } else {
                    val analyze = HEKButton(requireContext(), HEKButton.ButtonStyle.FILLED, HEKButton.ButtonSize.BIG, getString(R.string.personal_information_change_email_button))

                    // The same margin_medium offset is used on all four sides of the button.
                    val padding = requireContext().resources.getDimensionPixelOffset(R.dimen.margin_medium)
                    analyze.setPadding(padding, padding, padding, padding)

                    analyze.setOnClickListener {
                        startMailVerification(email)
                    }

                    requireView().findViewById<HEKMenuSection>(R.id.emailSection).addView(analyze)
                }
            } else {
                addEmailCellToSection(cell, false)
            }
        }

        requireView().findViewById<HEKMenuSection>(R.id.emailSection).visibility = View.VISIBLE
    }

    /**
     * Shows the verification dialog over the progress overlay. Only a successful result redraws
     * the mail section. isMailVerified is not changed here, so the redraw reflects its current
     * value and the pending preference.
     */
    private fun startMailVerification(email: String) {
        launch {
            withContext(Dispatchers.Main) {
                val isMailVerifiedSuccessfully = MailVerification.showVerifyMailDialog(this@PersonalInformationFragment,
                        requireView().findViewById<View>(R.id.progressOverlay) as Progressable, email)
                if (isMailVerifiedSuccessfully) {
                    updateMailViews()
                }
            }
        }

    }

    private fun updatePhoneViews() {
        // The container is cleared so repeated calls rebuild the phone list rather than append to
        // it.
        requireView().findViewById<HEKMenuSection>(R.id.phoneSection).findViewById<LinearLayout>(R.id.contentContainer).removeAllViews()

        // There are two landline and two mobile fields, and each one gets a cell only if it is not
        // blank. The order of the calls is the display order.
        masterData?.communicationData?.let { communicationData ->
            addIfNotEmpty(requireView().findViewById(R.id.phoneSection), R.string.personal_information_communication_field_tel,
                    communicationData.telefon1, FragmentType.COMMUNICATION_CHANGE_FRAGMENT)
            addIfNotEmpty(requireView().findViewById(R.id.phoneSection), R.string.personal_information_communication_field_tel,
                    communicationData.telefon2, FragmentType.COMMUNICATION_CHANGE_FRAGMENT)

            addIfNotEmpty(requireView().findViewById(R.id.phoneSection), R.string.personal_information_communication_field_mobile,
                    communicationData.mobil1, FragmentType.COMMUNICATION_CHANGE_FRAGMENT)
            addIfNotEmpty(requireView().findViewById(R.id.phoneSection), R.string.personal_information_communication_field_mobile,
                    communicationData.mobil2, FragmentType.COMMUNICATION_CHANGE_FRAGMENT)
        }

        // The section is always shown here, because this method is only reached when
        // communicationData is not null.
        requireView().findViewById<HEKMenuSection>(R.id.phoneSection).visibility = View.VISIBLE

        // This check runs after the adds. For example, if all four numbers are blank, the
        // container stays empty and one placeholder cell labelled with the phone header is added,
        // so the user can still reach the change screen.
        requireView().findViewById<HEKMenuSection>(R.id.phoneSection).findViewById<LinearLayout>(R.id.contentContainer).let {
            addEmptyPlaceHolderIfNeccessary(it, getString(R.string.personal_information_sub_header_phone), FragmentType.COMMUNICATION_CHANGE_FRAGMENT)
        }
    }

    private fun updateAddressViews() {
        if (masterData?.addressData != null) {
            requireView().findViewById<HEKMenuSection>(R.id.nameSection).findViewById<LinearLayout>(R.id.contentContainer).removeAllViews()

            // The name cell is always added when addressData exists, even if the formatted name is
            // empty. Its change screen is opened without a parameter.
            val fullNameCell = HEKVerticalValueCell(requireContext())
                    .setLabel(R.string.personal_information_sub_header_name)
                    .setValue(masterData?.addressData?.formattedFullName)
            fullNameCell.setOnClickListener {
                val fragment = PersonalInformationNameChangeFragment()

                showFragment(fragment)
            }
            requireView().findViewById<HEKMenuSection>(R.id.nameSection).addView(fullNameCell)

            requireView().findViewById<HEKMenuSection>(R.id.addressSection).findViewById<LinearLayout>(R.id.contentContainer).removeAllViews()

            // Each address field gets a cell only if it is not blank, in the order of these calls.
            // If every field is blank, the placeholder below takes their place.
            masterData?.addressData?.let { addressData ->
                addIfNotEmpty(requireView().findViewById(R.id.addressSection), R.string.personal_information_address_field_co, addressData.coName, FragmentType.ADDRESS_CHANGE_FRAGMENT)
                addIfNotEmpty(requireView().findViewById(R.id.addressSection), R.string.personal_information_address_field_road_number, addressData.formattedFullStreetAndRoadNo, FragmentType.ADDRESS_CHANGE_FRAGMENT)
                addIfNotEmpty(requireView().findViewById(R.id.addressSection), R.string.personal_information_address_field_additional, addressData.houseNo2, FragmentType.ADDRESS_CHANGE_FRAGMENT)
                addIfNotEmpty(requireView().findViewById(R.id.addressSection), R.string.personal_information_address_field_pobox, addressData.poBox, FragmentType.ADDRESS_CHANGE_FRAGMENT)
                addIfNotEmpty(requireView().findViewById(R.id.addressSection), R.string.personal_information_address_field_zip, addressData.postCod1, FragmentType.ADDRESS_CHANGE_FRAGMENT)
                addIfNotEmpty(requireView().findViewById(R.id.addressSection), R.string.personal_information_address_field_city, addressData.city, FragmentType.ADDRESS_CHANGE_FRAGMENT)
            }

            requireView().findViewById<HEKMenuSection>(R.id.nameSection).visibility = View.VISIBLE
            requireView().findViewById<HEKMenuSection>(R.id.addressSection).visibility = View.VISIBLE

            requireView().findViewById<HEKMenuSection>(R.id.addressSection).findViewById<LinearLayout>(R.id.contentContainer).let {
                addEmptyPlaceHolderIfNeccessary(it, getString(R.string.personal_information_sub_header_address), FragmentType.ADDRESS_CHANGE_FRAGMENT)
            }
        } else {
            requireView().findViewById<HEKMenuSection>(R.id.nameSection).visibility = View.GONE
            requireView().findViewById<HEKMenuSection>(R.id.addressSection).visibility = View.GONE
        }

    }

    private fun addIfNotEmpty(viewGroup: ViewGroup, intRes: Int, value: String?, fragmentType: FragmentType) {
        // A null, an empty string and whitespace such as "  " all count as empty, so none of them
        // produces a cell.
        if (!Strings.isEmptyOrWhitespace(value)) {
            val verticalCell = HEKVerticalValueCell(requireContext())
                    .setLabel(intRes)
                    .setValue(value)
            verticalCell.setOnClickListener {
                // The change fragment is built at click time, so it receives the masterData
                // current when the cell is tapped.
                val fragment = when (fragmentType) {
                    FragmentType.ADDRESS_CHANGE_FRAGMENT -> PersonalInformationAddressChangeFragment().putParameter(masterData)
                    FragmentType.COMMUNICATION_CHANGE_FRAGMENT -> PersonalInformationCommunicationChangeFragment().putParameter(masterData)
                }

                showFragment(fragment)
            }

            viewGroup.addView(verticalCell)
        }
    }

    private fun addEmptyPlaceHolderIfNeccessary(viewGroup: ViewGroup, sectionName: String, fragmentType: FragmentType) {
        // Counting children only works after all field cells have been added, which is why callers
        // invoke this last.
        if (viewGroup.childCount == 0) {
            val verticalCell = HEKVerticalValueCell(requireContext(), sectionName, null)
            verticalCell.setOnClickListener {
                val fragment = when (fragmentType) {
                    FragmentType.ADDRESS_CHANGE_FRAGMENT -> PersonalInformationAddressChangeFragment().putParameter(masterData)
                    FragmentType.COMMUNICATION_CHANGE_FRAGMENT -> PersonalInformationCommunicationChangeFragment().putParameter(masterData)
                }

                showFragment(fragment)
            }

            viewGroup.addView(verticalCell)
        }
    }

    /**
     * EventBus handler. The new data replaces the old, and the verification state is dropped when
     * the address differs from the checked one. For example, if the check was made for "a@x" and
     * the event carries "b@x", isMailVerified becomes null until onResume runs a new check.
     * Redrawing happens only while the UI is active; otherwise the next onResume redraws.
     */
    @Subscribe
    fun onMasterDataChanged(event: MasterDataChangedEvent) {
        masterData = event.masterData
        // The posted object is usually the one shown here, changed in place, so the new address is
        // compared with the one that was checked.
        if (masterData?.communicationData?.email != mailVerifiedFor) {
            isMailVerified = null
        }

        if (isUiActive()) {
            dataToUi()
        }
    }
}
