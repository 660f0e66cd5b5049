/*
 * Shows one medication plan, named by the composition id in the intent extras, in a two-page
 * pager: page 0 is the plan rendered from JSON and page 1 is its intake protocol. onCreate binds
 * the presenter, which later calls showMedicationPlan with the title and JSON. Only then is the
 * pager adapter created and the start page from the intent selected. Each page selection sets the
 * header title and swaps the popup menu items and their click handling, so share and delete act on
 * the plan on page 0 and on the intake history on page 1. Presenter callbacks report loading,
 * errors, plan deletion and deleted tracking data, which reloads the protocol page.
 */
package com.ibm.health.ega.ui.medication.plan.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ibm.health.common.navigation.android.FixedOrientation
import com.ibm.health.common.navigation.android.Orientation
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.webview.clearAndDestroy
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.plan.share.MedicationPlanShareActivity
import com.ibm.health.ega.ui.medication.protocol.MedicationProtocolFragment
import com.ibm.health.ega.ui.medication.protocol.pdf.MedicationProtocolPdfBottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.setTransparentStatusBar
import com.ibm.health.ui.util.toggleFragment
import kotlinx.android.synthetic.main.ega_medication_plan_details_activity.*

/**
 * A wrapper around [MedicationPlanDetailFragment] and [MedicationProtocolFragment] in a tabbed view pager.
 *
 */
class MedicationPlanDetailActivity : BaseActivity(), MedicationPlanDetailView,
    BottomSheetActivity, FixedOrientation {

    override val orientation: Orientation = Orientation.LANDSCAPE

    // Number of pager pages; it must match the positions handled by getItem, onPageSelected and
    // updatePopupMenu.
    private val pageCount = 2
    // Set in onCreate before the pager gets it, and removed in onDestroy.
    private lateinit var pageChangeListener: ViewPager.OnPageChangeListener
    // Title last passed to showMedicationPlan; it is shown again whenever page 0 is selected, and
    // is null until the plan arrives.
    var medicationPlanTitle: String? = null

    // Read from the intent extras on every access; it throws if the intent carries no "id" string,
    // which createIntent always puts.
    private val compositionId: String get() = intent.extras?.getString("id") ?:
                                                throw IllegalStateException("No composition id was passed to Medication Plan DetailView")

    // Falls back to page 0 only when there are no extras at all; with extras but no key,
    // Bundle.getInt already returns 0.
    private val fragmentPosition: Int get() = intent.extras?.getInt(FRAGMENTPOSITION_KEY) ?: MedicationFragmentType.MEDICATION_PLAN.position

    // Built on first use, in onCreate via presenter.bind, when the intent and its composition id
    // are available.
    private val presenterLazy = lazy {
        MedicationPlanDetailPresenter(
            compositionId,
            egaDeps.communication.consentInteractor(),
            egaDeps.medication.getMedicationPlanForDisplayUseCase(),
            egaDeps.medication.removeMedicationPlanUseCase(),
            egaDeps.medication.medicationPlanDetailMapper(),
            egaDeps.medication.compositionTrackingInteractor(),
            egaDeps.useCases.medicationReminderSetStatusUseCase(),
            egaDeps.notification.provideMedicationReminderNotificationUseCase(),
            egaDeps.schedulerProvider
        )
    }

    private val presenter by presenterLazy

    override val medicationPlanLabel: String
        get() = getString(R.string.ega_medication_plan_label)

    // Only page selection is handled: it keeps the header title and popup menu in step with the
    // visible page.
    private fun createPageChangeListener() {
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                when(position){
                    0 -> setTitle(medicationPlanTitle)
                    1 -> setTitle(getString(R.string.ega_medication_plan_intake_history))
                }
                updatePopupMenu(position)
            }


            override fun onPageScrollStateChanged(state: Int) {

            }

        }
    }

    // Adds the PDF bottom sheet on top of the whole content view and on the back stack, so Back
    // removes it again.
    private fun showGeneratePdfBottomSheet() {
        with(supportFragmentManager.beginTransaction()) {
            addToBackStack("BottomSheet")
            setAnimations()
            add(android.R.id.content, MedicationProtocolPdfBottomSheet.createInstance(compositionId), "BottomSheet")
        }.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_medication_plan_details_activity)
        // The presenter is bound before the pager is wired; the adapter is only set later in
        // showMedicationPlan.
        presenter.bind(this)

        createPageChangeListener()
        ega_view_pager.addOnPageChangeListener(pageChangeListener)
        ega_tab_layout.setupWithViewPager(ega_view_pager)

        window.setTransparentStatusBar(true)

        ega_dvh_back.setOnClickListener { finish() }

        // Page 0 is the pager's first page, so its menu is set now; later changes, including a
        // jump to page 1 in showMedicationPlan, go through onPageSelected.
        updatePopupMenu(0)
    }

    // Swaps the loading fragment and the plan container through toggleFragment.
    override fun setLoading(isLoading: Boolean){
        toggleFragment(isLoading,
                R.id.ega_loading_fragment_medication_plan, ega_medication_plan_container
        )
    }

    override fun onDestroy() {
        ega_view_pager.removeOnPageChangeListener(pageChangeListener)

        // The WebView is in MedicationPlanDetailFragment's layout; when that page was never
        // inflated findViewById returns null and the call is skipped.
        findViewById<WebView>(R.id.ega_medication_plan_detail_activity_webview)?.clearAndDestroy()

        super.onDestroy()
    }

    override fun onError(error: Throwable) {
        // finish is passed as the handler's callback, so the screen closes when the shared handler
        // invokes it.
        SharedErrorHandler.onError(supportFragmentManager, error, {
            finish()
        })
    }

    override fun onRequestRefresh() {
    }

    override fun onMedicationPlanDeleted() {
        // Skips the back navigation when the activity is already finishing, for example after an
        // error handler called finish.
        if(!isFinishing)
            onBackPressed()
    }

    override fun onTrackingInformationDeleted() {
        // The adapter is null until showMedicationPlan has run; then nothing is reloaded.
        val adapter = (ega_view_pager.adapter as? ScreenSlidePager)

        if(adapter!=null) {
            // getItem returns the protocol fragment instance the adapter holds for page 1.
            val item = adapter.getItem(1)
            (item as? MedicationProtocolFragment)?.reloadProtocolEntries()
        }
    }

    fun setTitle(title: String?){
        ega_dvh_title.text = title
    }

    override fun showMedicationPlan(title: String?, detailsJson: String) {
        medicationPlanTitle = title
        setTitle(title)
        // Each call creates a new adapter with new fragment instances for both pages; a null title
        // becomes an empty string.
        ega_view_pager.adapter = ScreenSlidePager(supportFragmentManager, detailsJson, title ?: "")
        // For a start page of 1 this fires onPageSelected, which switches title and menu; for 0
        // nothing changes and the menu from onCreate stays.
        ega_view_pager.currentItem = fragmentPosition
    }

    // Replaces the popup items and click listener for the given page; clicks are matched by icon,
    // so no two items on one page may share an icon.
    private fun updatePopupMenu(position: Int){
        when(position) {
            0 -> {
                ega_dvh_popup.setItems(
                        listOf(
                                EgaPopupMenu.Item(
                                        R.string.ega_medication_plan_share_label,
                                        R.drawable.ega_document_share
                                ),
                                EgaPopupMenu.Item(
                                        R.string.ega_revoke_medication_plan_service_label,
                                        R.drawable.ega_common_delete
                                ),
                                EgaPopupMenu.Item(
                                        R.string.ega_medication_plan_intake_history_menu_item,
                                        R.drawable.ega_protocol
                                )
                        )
                )

                ega_dvh_popup.setOnItemClickListener {
                    when (it.iconRes) {
                        // Sharing opens a separate activity for the same composition id.
                        R.drawable.ega_document_share -> startActivity(
                                MedicationPlanShareActivity.createIntent(
                                        this, compositionId
                                )
                        )
                        R.drawable.ega_common_delete -> {
                            presenter.onDeleteMedicationPlanDialogShow()
                        }
                        R.drawable.ega_protocol -> {
                            // Switching to page 1 fires onPageSelected, which replaces this menu
                            // with the protocol menu.
                            ega_view_pager.currentItem = 1
                        }
                    }
                }
            }

            1 -> {
                ega_dvh_popup.setItems(
                        listOf(
                                EgaPopupMenu.Item(
                                        R.string.ega_medication_plan_export_intake_history_menu_item,
                                        R.drawable.ega_document_share
                                ),
                                EgaPopupMenu.Item(
                                        R.string.ega_medication_plan_delete_intake_history_menu_item,
                                        R.drawable.ega_common_delete
                                )
                        )
                )

                // On the protocol page the same share and delete icons mean export as PDF and
                // delete the intake history.
                ega_dvh_popup.setOnItemClickListener {
                    when (it.iconRes) {
                        R.drawable.ega_document_share -> {
                            showGeneratePdfBottomSheet()
                        }
                        R.drawable.ega_common_delete -> {
                            presenter.onDeleteProtocolDialog()
                        }
                    }
                }
            }
        }
    }

    // Both fragments are created once, when the adapter is built, and every getItem call returns
    // those same instances.
    inner class ScreenSlidePager(
        fm: FragmentManager,
        private val jsonData: String,
        private val title: String
    ) :
        FragmentStatePagerAdapter(fm,  FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = pageCount

        @Suppress("MagicNumber")
        override fun getItem(position: Int): Fragment {
            return when (position) {
                // Any position other than 0 and 1 falls back to the plan page.
                0 -> detailFragment
                1 -> protocolFragment
                else -> detailFragment
            }
        }

        private val detailFragment = MedicationPlanDetailFragment.newInstance(jsonData)

        /**
         * Reads the activity's compositionId, which is reachable because this is an inner class.
         */
        private val protocolFragment = MedicationProtocolFragment.createInstance(compositionId)
    }

    companion object {

        /**
         * Extra key for the start page; the composition id uses the literal key "id", read back by
         * compositionId.
         */
        private const val FRAGMENTPOSITION_KEY = "fragment_position"

        /**
         * For example, createIntent(ctx, id, PROTOCOL) puts the id under "id" and 1 under the
         * start page key, so the pager opens on the protocol.
         */
        fun createIntent(
            context: Context,
            compositionId: String,
            selectedFragment: MedicationFragmentType = MedicationFragmentType.MEDICATION_PLAN
        ) = Intent(context, MedicationPlanDetailActivity::class.java).apply {
            val bundle = Bundle().apply {
                putString("id", compositionId)
                putInt(FRAGMENTPOSITION_KEY, selectedFragment.position)
            }
            putExtras(bundle)
        }
    }


}
