/*
 * Shows the service entries and a data request button inside a parent bottom sheet. The presenter
 * is bound in onStart and unbound in onStop, so its callbacks reach this fragment only while it is
 * started. Clicks go to the presenter, which calls back the show methods. A chosen entry whose
 * fragment is itself a HuiBottomSheetFragment is pushed on the navigator. Any other fragment
 * replaces the parent sheet in a general bottom sheet.
 */
package com.ibm.health.engine.serviceentry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.DataRequestFragmentProvider
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.bottomsheet.GeneralBottomSheetFragment
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.addDefaultItemDecoration
import com.ibm.health.ui.util.drawableColor
import com.ibm.health.ui.util.toVisibility

class ServiceEntriesFragment : CommonBaseFragment(), ServiceEntriesView {

    /**
     * The presenter comes from Dependencies, and the adapter captures a reference to its click
     * handler when the fragment is constructed.
     */
    private val presenter : ServiceEntriesPresenter =
        Dependencies.serviceEntriesPresenter
    private val adapter =
        ServiceEntriesAdapter (presenter::onServiceTypeClicked)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.engine_home_fragment_service_entries, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Binding starts a load, so the entries are fetched again each time the fragment starts.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop clears pending loads so that no result arrives at a
        // stopped view.
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.ega_fragment_service_types_recyclerview)
            .adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.ega_fragment_service_types_recyclerview)
            .addDefaultItemDecoration()

        // MaterialButton extends TextView, so the button can be looked up as a TextView to tint
        // its drawable.
        requireView().findViewById<TextView>(R.id.ega_fragment_service_types_button_datarequest)
            .drawableColor(R.color.ega_hui_brandAccent)

        requireView()
            .findViewById<MaterialButton>(R.id.ega_fragment_service_types_button_datarequest)
            .apply { setOnClickListener { presenter.onDataRequestClicked() } }
    }


    override fun showDataRequestEntry(provider: DataRequestFragmentProvider) {
        provider
            .provideDataRequestFragment()
            .apply { showInBottomSheet (this) }
    }

    override fun showServiceEntries(entries: List<EmbeddedServiceEntry>)
    {
        adapter.list = entries
    }

    /**
     * The creator runs on each click, so every selection opens a new fragment instance.
     */
    override fun showServiceEntry(entry: EmbeddedServiceEntry) {
        entry.creator
            .invoke()
            .let { fragment ->

                if (fragment is HuiBottomSheetFragment) {
                    findNavigator()
                        .push (fragment)
                }
                else {
                    showInBottomSheet (fragment)
                }
            }
    }

    override fun toggleDataRequestButton(show: Boolean) {
        requireView()
            .findViewById<MaterialButton>(R.id.ega_fragment_service_types_button_datarequest)
            .visibility = show.toVisibility()
    }

    /**
     * The cast requires this fragment to be hosted directly inside a HuiBottomSheetFragment.
     */
    private fun showInBottomSheet(fragment: Fragment) {

        // Pop the parent bottom sheet before showing 'fragment' as the top bottom sheet (the
        // navigator is taken first: the pop detaches this fragment).
        val navigator = findNavigator ()
        (parentFragment as HuiBottomSheetFragment).popBackstack ()


        GeneralBottomSheetFragment
            .showBottomSheet(navigator, fragment)
    }

}
