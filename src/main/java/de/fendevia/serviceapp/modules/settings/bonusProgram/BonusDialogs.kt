/*
 * Static helpers for bonus-program dialogs: a simple "already turned in" notice and a bank account
 * picker for BonusProgramSendBankSelectFragment. The picker lists every IBAN in the parent's
 * masterData and marks the one equal to parent.iban with a check icon. Choosing a row reports the
 * choice through EventManager instead of a return value. "Add account" opens
 * PersonalInformationBankAddFragment with the same masterData, and cancel only closes the dialog.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.modules.settings.personalInformation.PersonalInformationBankAddFragment
import de.fendevia.serviceapp.tools.getFormattedIban

class BonusDialogs {
    companion object {

        fun showBonusAlreadyTurnedIn(context: Context) {
            AlertDialog.Builder(context)
                .setTitle(R.string.generic_note)
                .setMessage(R.string.bonus_turn_in_already_turned_in)
                .setPositiveButton(R.string.generic_ok, null)
                .show()
        }

        fun showSelectBankAccountDialog(parent: BonusProgramSendBankSelectFragment) {
            // The layout is inflated into this LinearLayout, so all later lookups go through
            // `view`.
            val view = LinearLayout(parent.context)
            View.inflate(parent.context, R.layout.bonus_program_bank_account_select_dialog, view)
            // The dialog is shown before the rows are added. Rows still appear because they are
            // added into the same view the dialog displays.
            val dialog = AlertDialog.Builder(parent.requireContext())
                .setView(view)
                .show()
            // Bottom gravity and a transparent background make the dialog sit at the screen's
            // bottom edge.
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)

            // If bankData is null, no rows are added, and only the add and cancel actions remain.
            parent.masterData.bankData?.let { bankDataList ->
                for (bankData in bankDataList) {
                    HEKNavigationButton(parent.requireContext())
                        .removeArrow()
                        .removeBadge()
                        .removeSubtitle().apply {
                            setTitle(getFormattedIban(bankData.iban))

                            // The row's arrow image is shown again as a check mark for the IBAN
                            // that is currently selected.
                            if (bankData.iban == parent.iban) {
                                findViewById<ImageView>(R.id.arrow).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.arrow).setImageResource(R.drawable.ic_check_blue_24dp)
                            }

                            view.findViewById<LinearLayout>(R.id.container).addView(this)
                            setOnClickListener {
                                dialog.dismiss()
                                // The `!!` requires every listed account to have an IBAN. A null
                                // value throws on tap, after the dialog is dismissed.
                                EventManager.postBonusBankSelected(bankData.iban!!)
                            }
                        }
                }
            }

            view.findViewById<HEKTextView>(R.id.addAccount).setOnClickListener {
                dialog.dismiss()
                parent.showFragment(
                    PersonalInformationBankAddFragment()
                        .putParameter(parent.masterData)
                )
            }
            view.findViewById<HEKButton>(R.id.cancelButton)
                .setOnClickListener {
                    dialog.dismiss()
                }
        }
    }
}
