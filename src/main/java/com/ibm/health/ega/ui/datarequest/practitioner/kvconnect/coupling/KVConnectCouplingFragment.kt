/*
 * Shows the coupling options in a bottom sheet by embedding an EgaListFragment and delegating
 * EgaListView to it, then opens the screen that matches the chosen option. The option array is
 * built once from string resources. It holds a GDT scan entry only when the GDT feature is
 * activated and always a data-matrix barcode entry, and it is then filtered by each type's
 * checkIfEnabled. A lazily created presenter is bound in onStart and unbound in onStop.
 * navigateToNext and updateBottomSheetButton implement KVConnectCouplingView and act on the
 * enclosing bottom sheet.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode.GDTBarcodeFragment
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.OptionPresentation.OptionType
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix.KvConnectDataMatrixFragment
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment

/**
 * The same listFragment instance serves both as the EgaListView delegate and as the child placed
 * in onViewCreated, so list calls reach the fragment that is on screen.
 */
internal class KVConnectCouplingFragment private constructor(private val listFragment: EgaListFragment<OptionPresentation>) :
    BaseFragment(), EgaListView<OptionPresentation> by listFragment, BottomSheetDelegate,
    KVConnectCouplingView {

    /**
     * A public no-argument constructor lets the framework recreate this fragment; each call
     * creates a fresh list fragment.
     */
    constructor() : this(EgaListFragment<OptionPresentation>())

    private val presenterProvider by lazy {
        KVConnectCouplingPresenter(getEgaDeps().schedulerProvider)
    }

    //List of all possible dataSources
    override val dataSources: Array<OptionPresentation> get() = dataSourcesProvider

    /**
     * Computed on first access and cached, so strings keep the language in effect at that moment.
     * Access before a context exists throws IllegalStateException with the message shown. Example:
     * with GDT activated and both types enabled the array is [SCAN, BARCODE]. With GDT off it is
     * [BARCODE]. If BARCODE is also disabled the array is empty.
     */
    private val dataSourcesProvider: Array<OptionPresentation> by lazy {
        checkNotNull(
            context?.let { _ ->
                mutableListOf<OptionPresentation>().apply {
                    // The feature check is made only once, when the array is first built, so later
                    // changes to the GDT setting do not affect this list.
                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.GDT)) {
                        add(
                            OptionPresentation(
                                getString(
                                    orHealthConnectText(
                                        R.string.ega_datarequest_doctor_agreement_listpicker01,
                                        R.string.ega_datarequest_doctor_agreement_listpicker01_2021
                                    )
                                ),
                                OptionType.SCAN,
                                false
                            )
                        )
                    }
                    add(
                        OptionPresentation(
                            getString(R.string.ega_datarequest_doctor_agreement_listpicker02),
                            OptionType.BARCODE,
                            false
                        )
                    )
                }.filter { it.type.checkIfEnabled() }.toTypedArray()
            }
        ) { "dataSources need a context" }
    }

    /**
     * The pop, when requested, runs before the new screen is presented, so the new screen replaces
     * the top entry instead of stacking on it.
     */
    override fun navigateToNext(type: OptionType, shouldPopBackstack: Boolean) {
        // Runs on the bottom sheet's fragment manager, not on this fragment's child manager.
        if (shouldPopBackstack) bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
        when (type) {
            OptionType.SCAN -> bottomSheet()?.presentOnBottomSheet(GDTBarcodeFragment())
            // Any other option type falls through to the else branch and does nothing.
            OptionType.BARCODE -> bottomSheet()?.presentOnBottomSheet(KvConnectDataMatrixFragment())
            else -> Unit
        }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    /**
     * Forwards the bar state chosen by the presenter to the enclosing sheet.
     */
    override fun updateBottomSheetButton(bottomBarState: BottomSheet.BottomBarState) {
        bottomSheetBarState(bottomBarState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_kvconnect_coupling, container, false)

    /**
     * Places the delegated list fragment in its container under the tag OptionListFragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.doReplaceFragment(
            R.id.kvcoupling_option_selection_container,
            "OptionListFragment",
            true
        ) { listFragment }
    }

    override fun onStart() {
        super.onStart()
        // The sheet setup is repeated on every start, before the presenter is bound.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        presenterProvider.bind(this)
    }

    /**
     * The presenter is unbound before the base onStop runs.
     */
    override fun onStop() {
        presenterProvider.unbind()
        super.onStop()
    }
}
