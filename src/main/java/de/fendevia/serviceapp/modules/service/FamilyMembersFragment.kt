/*
 * Fills the memberContainer layout with one clickable row per insured person each time the
 * activity is created: first a row for the primary insurant from RepositoryManager.insurantRepo,
 * then one row for each family member that has an insurant number. Subclasses supply the subtitle
 * text and decide in insurantSelected what a tapped row does. The tapped row is handed over as a
 * Progressable, so the subclass can act on that row.
 */
package de.fendevia.serviceapp.modules.service

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.generic.SafeOnClickListener
import de.fendevia.serviceapp.generic.SmartAreaBaseFragment
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.generic.views.Progressable

abstract class FamilyMembersFragment : SmartAreaBaseFragment() {
    override val secureContentLayoutId: Int
        get() = R.layout.service_family_members_with_proper_insurant_id_fragment

    override val isLeftActionButtonVisible: Boolean
        get() = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clearing first keeps rows from piling up when onActivityCreated runs again on the same
        // view. The !! means the layout must contain memberContainer.
        view?.findViewById<LinearLayout>(R.id.memberContainer)!!.removeAllViews()
        // A null or blank stored name falls back to the string resource
        // document_upload_target_self. So the primary row gets a title even when the repository
        // has no name.
        val primaryInsurantFullName = RepositoryManager.insurantRepo
                .primaryInsurantFullName?.takeIf {
                    it.isNotBlank()
                } ?: getString(R.string.document_upload_target_self)
        val primaryKvNr = RepositoryManager.insurantRepo.primaryKvNr
        if (primaryInsurantFullName.isNullOrEmpty().not()) {
            val familyMemberRow = HEKNavigationButton(activity)
            familyMemberRow.setTitle(primaryInsurantFullName)
            familyMemberRow.setSubTitle(primaryKvNr)
            familyMemberRow.setOnClickListener(object : SafeOnClickListener(this) {
                override fun safeOnClick(view: View?) {
                    // The primary row always reports true as isPrimaryInsurant, whatever the
                    // family member entries say.
                    insurantSelected(primaryKvNr, true, familyMemberRow)
                }
            })
            view?.findViewById<LinearLayout>(R.id.memberContainer)!!.addView(familyMemberRow)
        }
        RepositoryManager.insurantRepo.familyMembers.forEach {
            val curInsurantNr = it.insurantNumber
            // Members without an insurant number get no row. Copying the number into a local gives
            // each click listener its own member's number.
            if (curInsurantNr != null) {
                val familyMemberRow = HEKNavigationButton(activity)
                familyMemberRow.setTitle(it.createTitleString())
                familyMemberRow.setSubTitle(curInsurantNr)
                // This is read once, while the row is built, so a later click uses the flag from
                // that moment.
                val isPrimaryInsurant = it.isPrimaryInsurant
                familyMemberRow.setOnClickListener(object : SafeOnClickListener(this) {
                    override fun safeOnClick(view: View?) {
                        insurantSelected(curInsurantNr, isPrimaryInsurant, familyMemberRow)
                    }
                })
                view?.findViewById<LinearLayout>(R.id.memberContainer)!!.addView(familyMemberRow)
            }
        }
        // The subtitle comes from the subclass and is set after the rows are added.
        view?.findViewById<HEKTextView>(R.id.subTitle)!!.text = subTitle
    }

    override val isTabBarVisible: Boolean
        get() = false

    override fun allowUsageForUnregistered(): Boolean = true

    /**
     * Called from a row's click listener with that row's number, the primary flag and the row
     * itself.
     */
    protected abstract fun insurantSelected(kvNr: String?, isPrimaryInsurant: Boolean, clickedItem: Progressable)

    protected abstract val subTitle: String?
}
