/*
 * Shows the blood type list inside a bottom sheet and hands all logic to BloodTypeListPresenter.
 * The adapter is built in onCreate, and its click callback forwards to the lazily created
 * presenter. The presenter is bound in onStart, where it fills listEntries and hides loading, and
 * it is unbound in onStop. The list and the checked row that the presenter sets pass straight
 * through to the adapter. After a save, navigateBack pops the sheet's back stack.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.bloodlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.addDefaultItemDecoration

class BloodTypeListFragment : BaseFragment(), BottomSheetDelegate, BloodTypeListView {

    /**
     * Setting this gives the list to the adapter, which redraws every row.
     */
    override var listEntries: List<BloodType> = BloodType.values().asList()
        set(value) {
            field = value
            adapter.updateList(value)
            adapter.notifyDataSetChanged()
        }

    /**
     * Has no storage of its own: reads and writes go to the adapter, so the adapter must exist
     * before the presenter touches it.
     */
    override var selectedPosition: Int?
        get() = adapter.selectedPosition
        set(value) {
            adapter.selectedPosition = value
        }

    lateinit var adapter: BloodTypeAdapter

    /**
     * Built on first use, which is the first click or onStart, whichever comes first.
     */
    private val presenter by lazy {
        BloodTypeListPresenter(egaDeps.medicalId.store, egaDeps.schedulerProvider)
    }

    override fun navigateBack() {
        // Does nothing when no bottom sheet hosts this fragment.
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = BloodTypeAdapter { (item, position) ->
            presenter.listEntrySelected(item, position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medical_id_blood_type_list, container, false)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks the hosting sheet, if any, to size its content to match its parent.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        view.findViewById<RecyclerView>(R.id.ega_blood_type_select_recyclerview).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BloodTypeListFragment.adapter
            addDefaultItemDecoration()
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Always returns true and takes no other action.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return true
    }

    override fun showLoading() {
        // The view must exist here; outside the view's lifetime, view!! throws.
        view!!.findViewById<ViewSwitcher>(R.id.ega_blood_type_list_view_switcher).displayedChild = 0
    }

    override fun hideLoading() {
        view!!.findViewById<ViewSwitcher>(R.id.ega_blood_type_list_view_switcher).displayedChild = 1
    }
}
