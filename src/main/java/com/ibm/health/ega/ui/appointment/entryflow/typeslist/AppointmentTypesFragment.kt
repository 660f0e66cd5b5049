/*
 * Hosts the appointment type list inside a bottom sheet. It embeds an EgaListFragment as a child
 * fragment and forwards EgaListView calls to it by delegation, while an AppointmentTypesPresenter
 * built from the injected dependencies drives it. The presenter is bound in onStart and unbound in
 * onStop, so it only reaches the view while the fragment is started. Going to the summary hides
 * the keyboard and pops the bottom sheet's back stack.
 */
package com.ibm.health.ega.ui.appointment.entryflow.typeslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import com.ibm.health.ui.util.hideKeyboard

/**
 * @hidden
 */
class AppointmentTypesFragment private constructor(
    private val listFragment: EgaListFragment<AppointmentTypePresentation>
) : BaseFragment(),
    AppointmentTypesView,
    EgaListView<AppointmentTypePresentation> by listFragment,
    BottomSheetDelegate {

    /**
     * The public no-argument constructor creates the list fragment that both the delegation and
     * the child transaction use, so they refer to the same instance.
     */
    constructor() : this(EgaListFragment())

    override fun onStart() {
        super.onStart()
        // Hides the bottom sheet's bottom bar while this screen is shown.
        bottomSheetBarState(this, BottomSheet.BottomBarState.Gone)
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    private val presenter by lazy {
        AppointmentTypesPresenter(
            getEgaDeps().appointment.typeInteractor(),
            getEgaDeps().appointment.store(),
            getEgaDeps().schedulerProvider
        )
    }
    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_appointment_type_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.doReplaceFragment(
            R.id.ega_appointment_type_list_container,
            "AppointmentTypeListFragment",
            true,
            { listFragment })
    }

    override fun navigateToSummary() {
        bottomSheet(this)?.executeOnBottomSheetFragmentManager { fm ->
            view?.let { currentView -> activity?.hideKeyboard(currentView.windowToken) }
            fm.popBackStack()
        }
    }
}
