/*
 * Shows each entry of wahlLeistungen as a card whose buttons open a document viewer or an info
 * screen for that entry. onCreate reads three required parameters, onViewCreated sets the
 * background and calls dataToUi, and dataToUi rebuilds the card container from bonusVoluntary.
 * When a BonusElementFullfilledEvent arrives, bonusVoluntary is replaced from the event and the
 * cards are rebuilt if the UI is active, so fulfilled entries gain an evidence button.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.enums.DocumentViewerMode
import de.fendevia.serviceapp.events.eventObjects.BonusElementFullfilledEvent
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.BottomCropImageView
import de.fendevia.serviceapp.generic.views.HEKCard
import de.fendevia.serviceapp.generic.views.HEKCardButton
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusProcessHelper
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusVoluntary
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import org.greenrobot.eventbus.Subscribe

class BonusProgramVoluntaryFragment: SecureBaseFragment() {
    /**
     * Returns true so the base class uses the event bus for selection callbacks; onBonusFullfilled
     * below is this fragment's subscriber.
     */
    override fun usesEventbusForSelectionCallbacks(): Boolean {
        return true
    }

    lateinit var bonusVoluntary: BonusVoluntary
    lateinit var masterData: MasterData
    lateinit var bonusProcessHelper: BonusProcessHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every parameter is force-unwrapped, so creating the fragment without BonusProcessHelper,
        // BonusVoluntary and MasterData throws here.
        bonusProcessHelper = getParameter(BonusProcessHelper::class.java)!!
        bonusVoluntary = getParameter(BonusVoluntary::class.java)!!
        masterData = getParameter(MasterData::class.java)!!
    }

    override val keyVisualDrawableOverride: Int get() {
        // Reads the lateinit helper, so it must not be accessed before onCreate has run.
        return bonusProcessHelper.bonusType.keyvisual
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bonus_program_voluntary_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BottomCropImageView>(R.id.backgroundImage).setImageResource(R.drawable.bg_more)

        dataToUi()
    }

    fun dataToUi() {
        val services = bonusVoluntary.wahlLeistungen!!.size
        val msgArray = resources.getStringArray(R.array.bonus_evidence_optionally_count)
        // Picks the count phrase by list size, capped at the fourth entry: 1 service gives index
        // 0, 3 give index 2, and 7 give min(6, 3) = 3. An empty list gives index -1 and throws.
        val msg = msgArray[(services - 1).coerceAtMost(3)]

        requireView().findViewById<HEKTextView>(R.id.detailDescription).setText(
            String.format(
                getString(R.string.bonus_evidence_optionally_text),
                msg
            )
        )


        // Clearing first means a rerun from the event handler replaces the cards instead of
        // appending a second set.
        requireView().findViewById<LinearLayout>(R.id.optionallyContainer).removeAllViews()
        // Entries whose getMetadata() is null get no card; the metadata supplies the icon and the
        // string resource ids.
        bonusVoluntary.wahlLeistungen?.forEach { bonusElement ->
            bonusElement.getMetadata()?.let {metadata ->
                //Card
                val button = HEKCardButton(requireContext(), HEKCardButton.CardButtonSize.BIG)
                button.setIconResId(metadata.detailImage)
                button.setTitle(getString(metadata.detailSubtitle))
                button.setText(getString(metadata.detailText))

                //Card Btn 1
                val btn = HEKNavigationButton(context).removeBadge().removeSubtitle()
                btn.setTitle(getString(R.string.bonus_details_get_document))
                // Opens the viewer in FOR_DOCUMENT mode with this entry, masterData and
                // bonusProcessHelper.
                btn.setOnClickListener {
                    showFragment(
                        BonusProgramDetailsDocumentViewerFragment()
                            .putParameter(bonusElement)
                            .putParameter(masterData)
                            .putParameterEnum(DocumentViewerMode.FOR_DOCUMENT)
                            .putParameter(bonusProcessHelper)
                    )
                }

                //Card
                val card = HEKCard(requireContext())
                card.addView(button)
                card.addView(btn)



                // Only entries with fullfilled exactly true get the evidence button; null counts
                // as not fulfilled. The button sits between the document and info buttons.
                if (bonusElement.fullfilled == true) {
                    //card btn - eveidence
                    val btnEvd = HEKNavigationButton(context).removeBadge().removeSubtitle()
                    btnEvd.setTitle(getString(R.string.bonus_details_get_evidence))
                    btnEvd.setOnClickListener {
                        showFragment(
                            BonusProgramDetailsDocumentViewerFragment()
                                .putParameter(bonusElement)
                                .putParameter(masterData)
                                .putParameterEnum(DocumentViewerMode.FOR_EVIDENCE)
                                .putParameter(bonusProcessHelper)
                        )
                    }
                    card.addView(btnEvd)
                }

                //card btn - info
                val btnInfo = HEKNavigationButton(context).removeBadge().removeSubtitle()
                btnInfo.setTitle(getString(R.string.bonus_details_get_info))
                // Opens the info screen built by createInstance with the same three objects as the
                // viewer buttons.
                btnInfo.setOnClickListener {
                    showFragment(
                        BonusProgramEvidenceInfoFragment.createInstance(
                            masterData,
                            bonusElement,
                            bonusProcessHelper
                        )
                    )
                }
                card.addView(btnInfo)

                requireView().findViewById<LinearLayout>(R.id.optionallyContainer).addView(card)
            }
        }
    }

    @Subscribe
    fun onBonusFullfilled(bonusFullfilledEvent: BonusElementFullfilledEvent) {
        // The event carries a whole overview. Its wahlLeistungen replace the current object, and
        // the call throws if they are null.
        bonusVoluntary = bonusFullfilledEvent.bonusOverview.getWahlLeistungen()!!

        // While the UI is inactive the new data is only stored. It appears when onViewCreated next
        // calls dataToUi.
        if (isUiActive()) {
            dataToUi()
        }
    }


}
