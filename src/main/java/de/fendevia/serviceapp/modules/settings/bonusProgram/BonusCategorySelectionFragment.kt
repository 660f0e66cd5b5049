/*
 * Shows a list of bonus categories taken from a BonusOverview, which is passed in as a fragment
 * parameter. Tapping a category writes it to LastScan.bonusDeepLink.category and goes back to the
 * previous screen. The list is rebuilt on every onResume by clearing the container and adding
 * three groups in order: mandatory items, voluntary items, then increase options. Among the
 * voluntary items, if one is marked fulfilled, the others are disabled. The top bar shows only a
 * cancel action, which also goes back, and has no tab bar, left button or refresh.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.LastScan
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusElement
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverview
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusProcessHelper

class BonusCategorySelectionFragment : SecureBaseFragment() {

    /**
     * This is read in onCreate. If it is null, dataToUi leaves the list empty.
     */
    private var bonusOverview: BonusOverview? = null
    private var bonusProcessHelper: BonusProcessHelper? = null

    /**
     * This is the value indexOfFirst returns when no element matches.
     */
    private val NO_MATCH = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bonusOverview = getParameter(BonusOverview::class.java)
        bonusProcessHelper = getParameter(BonusProcessHelper::class.java)
    }

    override fun onResume() {
        super.onResume()
        // The rebuild runs on each resume, so the list reflects the current bonusOverview whenever
        // the screen returns.
        dataToUi()
    }

    override val rightActionTextResource: Int get() {
        return R.string.generic_cancel
    }

    override fun onRightActionClick() {
        requireActivity().onBackPressed()
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }

    override val isLeftActionButtonVisible: Boolean get() {
        return false
    }

    override val isRefreshable: Boolean get() {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bonus_scan_category_selection, container, false)
    }

    fun dataToUi() {
        // Clearing first keeps repeated resumes from adding duplicate buttons.
        requireView().findViewById<LinearLayout>(R.id.leistungen).removeAllViews()

        bonusOverview?.getPflichtLeistungen()?.let { pflichtLeistungen ->
            displayBonusElements(pflichtLeistungen)
        }

        // The voluntary list is nested one level deeper than the other two groups. It uses its own
        // display method so the fulfilled rule can apply.
        bonusOverview?.getWahlLeistungen()?.wahlLeistungen?.let { wahlLeistungen ->
            displayVoluntaryBonusElements(wahlLeistungen)
        }

        bonusOverview?.getErhoehungsOptionen()?.let { erhohungsOptionen ->
            displayBonusElements(erhohungsOptionen)
        }
    }

    private fun displayVoluntaryBonusElements(wahlLeistungen: List<BonusElement>) {
        // The comparison `== true` also handles a null fullfilled. For example, with [A=false,
        // B=true, C=null], fulfilledIndex is 1, so B stays enabled and A and C are disabled. If no
        // element is true, the result is -1 and all are enabled.
        val fulfilledIndex =
            wahlLeistungen.indexOfFirst { bonusElement -> bonusElement.fullfilled == true }
        for ((index, bonusElement) in wahlLeistungen.withIndex()) {
            HEKNavigationButton(context)
                .removeArrow()
                .removeBadge()
                .removeSubtitle().apply {
                    setTitle(bonusElement.title)
                    setOnClickListener {
                        LastScan.bonusDeepLink.category = bonusElement.category
                        activity?.onBackPressed()
                    }
                    if (fulfilledIndex == NO_MATCH || index == fulfilledIndex) {
                        // either nothing was fulfilled or this is the one that was fulfilled
                    } else {
                        // A disabled button is still added to the list, so it stays visible.
                        isEnabled = false
                    }
                }.also {
                    requireView().findViewById<LinearLayout>(R.id.leistungen)
                        .addView(it)
                }
        }
    }

    /**
     * Every call in this file uses the default action, which is the same category-and-back
     * behaviour as the voluntary buttons.
     */
    private fun displayBonusElements(
        bonusElements: List<BonusElement>,
        onClickAction: (BonusElement) -> Unit = { bonusElement ->
            LastScan.bonusDeepLink.category = bonusElement.category
            activity?.onBackPressed()
        }
    ) {
        for (bonusElement in bonusElements) {
            HEKNavigationButton(context)
                .removeArrow()
                .removeBadge()
                .removeSubtitle().apply {
                    setTitle(bonusElement.title)
                    setOnClickListener { onClickAction.invoke(bonusElement) }
                }.also {
                    requireView().findViewById<LinearLayout>(R.id.leistungen)
                        .addView(it)
                }
        }
    }
}
