/*
 * Lists up to three bonus programs (two VP entries and one ZB entry) from the passed BonusIndex
 * and opens the detail screen for the chosen one. Each time the data is rendered, every visible
 * program card gets its date range and an optional passed tag, and one overview request is fired
 * per card; each callback writes a fulfilled/total progress string into that card. The bonus id
 * built for a program (the raw start date, or the start date prefixed with "zb-") is the shared
 * key that links request, callback, click handler and deep-link matching. Master data can be
 * replaced through the event bus, which re-renders everything.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.LastBonusDeepLink
import de.fendevia.serviceapp.events.eventObjects.MasterDataChangedEvent
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.BottomCropImageView
import de.fendevia.serviceapp.generic.views.HEKCard
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.modules.settings.bonusProgram.BonusIndexUtil.endDateWithBufferReached
import de.fendevia.serviceapp.modules.settings.bonusProgram.BonusIndexUtil.getDateFormatted
import de.fendevia.serviceapp.modules.settings.bonusProgram.BonusIndexUtil.isPaid
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusIndex
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverview
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusProcessHelper
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusType
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.Subscribe

/**
 * Shows overview of all available bonus programs.
 */
class BonusProgramListFragment : SecureBaseFragment() {
    /**
     * Holds the insured person's data used for requests and passed on to the detail screen;
     * replaced whenever a MasterDataChangedEvent arrives.
     */
    lateinit var masterData: MasterData
    /**
     * Set once in onCreate and never reassigned; all program dates and paid flags come from here.
     */
    lateinit var bonusIndex: BonusIndex

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both parameters must have been put on the fragment before creation, otherwise the
        // non-null assertions throw here.
        masterData = getParameter(MasterData::class.java)!!
        bonusIndex = getParameter(BonusIndex::class.java)!!
    }

    override fun usesEventbusForSelectionCallbacks(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bonus_program_list_fragment, container, false)
    }

    /**
     * The VP cards and all passed tags start hidden, so dataToUi only has to reveal what applies.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<BottomCropImageView>(R.id.backgroundImage)
                .setImageResource(R.drawable.bg_more)
        requireView().findViewById<HEKCard>(R.id.vp1).visibility = View.GONE
        requireView().findViewById<HEKCard>(R.id.vp2).visibility = View.GONE
        requireView().findViewById<HEKTextView>(R.id.infoZP1).visibility = View.GONE
        requireView().findViewById<HEKTextView>(R.id.infoVP1).visibility = View.GONE
        requireView().findViewById<HEKTextView>(R.id.infoVP2).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen fires the overview requests again.
        dataToUi()
    }

    /**
     * Handles the three programs in the same steps (hide, or fill dates, tag, query, show and make
     * clickable), then resolves a pending deep link. The deep-link part sits outside the activity
     * check and runs even when the card part is skipped.
     */
    fun dataToUi() {
        if (activity != null) {
            if (bonusIndex.vp1NotVisible()) {
                requireView().findViewById<HEKCard>(R.id.vp1).visibility = View.GONE
            } else {
                // The range text is the two formatted dates joined by " - ".
                val dateText = getDateFormatted(bonusIndex.vp1Start) + " - " + getDateFormatted(bonusIndex.vp1End)

                requireView().findViewById<HEKTextView>(R.id.dateVP1).text = dateText
                // The passed tag is only ever switched on here, never off, so it stays as
                // onViewCreated left it unless both conditions hold.
                if (!endDateWithBufferReached(bonusIndex.vp1End) && isPaid(bonusIndex.vp1Paid)) {
                    requireView().findViewById<HEKTextView>(R.id.infoVP1).visibility = View.VISIBLE
                    requireView().findViewById<HEKTextView>(R.id.infoVP1).text = getString(R.string.bonus_program_list_passed_tag)
                }

                // A visible VP1 entry must have a start date, or this assertion throws; the raw
                // start date is the id matched again in onSuccess.
                queryBonusOverview(bonusIndex.vp1Start!!)

                requireView().findViewById<HEKCard>(R.id.vp1).visibility = View.VISIBLE
                requireView().findViewById<HEKCard>(R.id.vp1).setOnClickListener { openBonusVP1(true) }
            }
            if (bonusIndex.vp2NotVisible()) {
                requireView().findViewById<HEKCard>(R.id.vp2).visibility = View.GONE
            } else {
                val dateTextVP2 = getDateFormatted(bonusIndex.vp2Start) + " - " + getDateFormatted(bonusIndex.vp2End)
                requireView().findViewById<HEKTextView>(R.id.dateVP2).text = dateTextVP2
                if (!endDateWithBufferReached(bonusIndex.vp2End) && isPaid(bonusIndex.vp2Paid)) {
                    requireView().findViewById<HEKTextView>(R.id.infoVP2).visibility = View.VISIBLE
                    requireView().findViewById<HEKTextView>(R.id.infoVP2)
                            .text = getString(R.string.bonus_program_list_passed_tag)
                }

                queryBonusOverview(bonusIndex.vp2Start!!)

                requireView().findViewById<HEKCard>(R.id.vp2).visibility = View.VISIBLE
                requireView().findViewById<HEKCard>(R.id.vp2).setOnClickListener { openBonusVP2(true) }
            }
            if (bonusIndex.zb1NotVisible()) {
                requireView().findViewById<HEKCard>(R.id.zp1).visibility = View.GONE
            } else {
                val dateTextZP1 = getDateFormatted(bonusIndex.zb1Start) + " - " + getDateFormatted(bonusIndex.zb1End)
                requireView().findViewById<HEKTextView>(R.id.dateZP1).text = dateTextZP1
                if (!endDateWithBufferReached(bonusIndex.zb1End) && isPaid(bonusIndex.zb1Paid)) {
                    requireView().findViewById<HEKTextView>(R.id.infoZP1).visibility = View.VISIBLE
                    requireView().findViewById<HEKTextView>(R.id.infoZP1)
                            .text = getString(R.string.bonus_program_list_passed_tag)
                }

                // The "zb-" prefix must match the id built in openBonusZB1, the branch in
                // onSuccess and the deep-link comparison, or the progress text and deep link for
                // this card are never matched.
                queryBonusOverview("zb-" + bonusIndex.zb1Start!!)

                requireView().findViewById<HEKCard>(R.id.zp1).visibility = View.VISIBLE
                requireView().findViewById<HEKCard>(R.id.zp1).setOnClickListener { openBonusZB1(true) }
            }
        }
        // The deep link's start date is compared with each program id in the order VP1, VP2, ZB1,
        // so the first match wins; a match opens the program without animation, and only the
        // no-match branch clears the pending link here.
        if (LastBonusDeepLink.isPendingDeepLink) {
            if (LastBonusDeepLink.bonusDeepLink?.bonusStartDate == bonusIndex.vp1Start) {
                openBonusVP1(false)
            } else if (LastBonusDeepLink.bonusDeepLink?.bonusStartDate == bonusIndex.vp2Start) {
                openBonusVP2(false)
            } else if (LastBonusDeepLink.bonusDeepLink?.bonusStartDate == "zb-" + bonusIndex.zb1Start) {
                openBonusZB1(false)
            } else {
                // No program matches the linked start date, so the user is told and the link is
                // dropped so the dialog does not appear again on the next render.
                AlertDialog.Builder(context)
                        .setTitle(R.string.bonus_deep_link_wrong_info_title)
                        .setMessage(R.string.bonus_deep_link_wrong_year)
                        .setPositiveButton(R.string.generic_ok, null)
                        .show()
                LastBonusDeepLink.clear()
            }
        }
    }

    /**
     * bonusId and startDate are both the VP1 start date; isAnimated is true from a card click and
     * false from a deep link.
     */
    private fun openBonusVP1(isAnimated: Boolean) {
        startBonusFragment(
                BonusType.VORSORGE_PLUS,
                bonusId = bonusIndex.vp1Start!!,
                startDate = bonusIndex.vp1Start!!,
                endDate = bonusIndex.vp1End!!,
                enddateFormatted = getDateFormatted(bonusIndex.vp1End),
                programmName = getString(R.string.bonus_program_vorsorge_plus),
                isAnimated = isAnimated
        )
    }

    private fun openBonusVP2(isAnimated: Boolean) {
        startBonusFragment(
                BonusType.VORSORGE_PLUS,
                bonusId = bonusIndex.vp2Start!!,
                startDate = bonusIndex.vp2Start!!,
                endDate = bonusIndex.vp2End!!,
                enddateFormatted = getDateFormatted(bonusIndex.vp2End),
                programmName = getString(R.string.bonus_program_vorsorge_plus),
                isAnimated = isAnimated
        )
    }

    /**
     * Unlike the VP entries, the id carries the "zb-" prefix while startDate stays the plain start
     * date.
     */
    private fun openBonusZB1(isAnimated: Boolean) {
        startBonusFragment(
                BonusType.ZAHN_PLUS,
                bonusId = "zb-" + bonusIndex.zb1Start!!,
                startDate = bonusIndex.zb1Start!!,
                endDate = bonusIndex.zb1End!!,
                enddateFormatted = getDateFormatted(bonusIndex.zb1End),
                programmName = getString(R.string.bonus_program_zahn_plus),
                isAnimated = isAnimated
        )
    }

    private fun startBonusFragment(bonusType: BonusType,
                                   bonusId: String,
                                   startDate: String,
                                   endDate: String,
                                   enddateFormatted: String,
                                   programmName: String,
                                   isAnimated: Boolean) {
        // The detail screen receives the same master data and index as this list, plus a helper
        // naming the chosen program's type, id and date range.
        showFragment(BonusProgramFragment.createInstance(enddateFormatted, programmName)
                .putParameter(masterData)
                .putParameter(bonusIndex)
                .putParameter(BonusProcessHelper(bonusType, bonusId, startDate, endDate)), isAnimated)
    }

    @Subscribe
    fun onMasterDataChanged(event: MasterDataChangedEvent) {
        // Re-rendering after the swap re-sends every overview request with the new personal data.
        masterData = event.masterData
        dataToUi()
    }

    /**
     * Fills missing personal data with defaults: empty insurant number, sex "s", and today's date
     * as birthdate, formatted as yyyy-MM-dd in the US locale.
     */
    private fun queryBonusOverview(bonusId: String) {
        SecureStoreService.readBonusOverview(
                baseFragment = this,
                insurantNumber = masterData.addressData.kvnr ?: "",
                bonusId = bonusId,
                gender = masterData.addressData.sex ?: "s",
                birthdate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                        (masterData.addressData.birthDateAsDate ?: Date())
                ) ?: "",
                callback = object : SecureStoreCallback<BonusOverview?> {
                    // A cancelled request leaves the list as well.
                    override fun onCancel() {
                        endRefresh()
                        activity?.onBackPressed()
                    }

                    // forceBack makes the error dialog lead away from this screen.
                    override fun onFailure(error: Error) {
                        endRefresh()
                        NetworkDialogs.showErrorMessage(activity, error, forceBack = true)
                    }

                    // A null result is treated like a failure; otherwise the id that was requested
                    // decides which progress field gets the text.
                    override fun onSuccess(result: BonusOverview?) {
                        if (result == null) {
                            NetworkDialogs.showErrorMessage(activity, Error.NO_DATA, forceBack = true)
                        } else {
                            when {
                                // Branches are tested in order, so if two programs shared the same
                                // id only the first field would be written; an id matching none
                                // updates nothing.
                                bonusId == bonusIndex.vp1Start -> {
                                    requireView().findViewById<HEKTextView>(R.id.progressVP1).text = createResultString(result) ?: ""
                                }
                                bonusId == bonusIndex.vp2Start -> {
                                    requireView().findViewById<HEKTextView>(R.id.progressVP2).text = createResultString(result) ?: ""
                                }
                                bonusId == "zb-" + bonusIndex.zb1Start -> {
                                    requireView().findViewById<HEKTextView>(R.id.progressZP1).text = createResultString(result) ?: ""
                                }
                            }
                        }
                    }
                }

        )
    }
    /**
     * Produces "fulfilled/total", or null when there is nothing to count, which the caller shows
     * as an empty text.
     */
    private fun createResultString(bonusOverview: BonusOverview): String? {
        var result: String? = null
        // Each mandatory service counts as one item, while the voluntary group counts as a single
        // item whenever it is present at all.
        val mandatoryCount = bonusOverview.getPflichtLeistungen()?.size ?: 0
        val voluntaryCount = if (bonusOverview.getWahlLeistungen() != null) {
            1
        } else {
            0
        }

        // Example: 3 mandatory with 2 fulfilled, plus a voluntary group with any fulfilled entry,
        // gives "3/4"; with no mandatory list and a voluntary group with nothing fulfilled it
        // gives "0/1".
        if (mandatoryCount + voluntaryCount != 0) {
            // A fulfilled flag of null or false is not counted.
            val mandatoryFulfilled = bonusOverview.getPflichtLeistungen()?.count { it.fullfilled == true } ?: 0
            // the voluntary services count as one fulfilled item as soon as any of them is fulfilled
            val voluntaryFulfilled = bonusOverview.getWahlLeistungen()?.wahlLeistungen?.let { list ->
                list.any { it.fullfilled == true }
            } ?: false
            // The voluntary item stays in the total even when its inner list is null, since it
            // then counts as present but not fulfilled.
            result = "${mandatoryFulfilled + if (voluntaryFulfilled) 1 else 0}/${mandatoryCount + voluntaryCount}"
        }
        return result
    }
}
