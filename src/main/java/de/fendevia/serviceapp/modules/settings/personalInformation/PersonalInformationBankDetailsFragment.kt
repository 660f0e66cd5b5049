/*
 * Shows one bank entry as read-only. The entry is read as a parameter in onCreate and written into
 * the cells once the view exists. The owner and the formatted IBAN are shown, and the SEPA
 * container appears only when collAuth is true.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKHorizontalValueCell
import de.fendevia.serviceapp.generic.views.HEKStatusCell
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataBanking
import de.fendevia.serviceapp.tools.getFormattedIban

class PersonalInformationBankDetailsFragment: SecureBaseFragment() {
    /**
     * This is null when no parameter was passed, and then dataToUi leaves the cells untouched.
     */
    private var bank: MasterDataBanking? = null

    override val title: String get() {
        return getString(R.string.personal_information_bank_details_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bank = getParameter(MasterDataBanking::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_information_bank_details_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This needs the inflated view, so it runs here rather than in onCreate, where the
        // parameter is read.
        dataToUi()
    }

    private fun dataToUi() {
        bank?.let { bank ->
            requireView().findViewById<HEKHorizontalValueCell>(R.id.ownerValue).setValue(bank.koinh)
            requireView().findViewById<HEKHorizontalValueCell>(R.id.ibanValue).setValue(getFormattedIban(bank.iban))
            // A collAuth of null or false both hide the container.
            requireView().findViewById<HEKStatusCell>(R.id.sepaContainer).visibility = if (bank.collAuth != null && bank.collAuth!!) View.VISIBLE else View.GONE
        }
    }
}
