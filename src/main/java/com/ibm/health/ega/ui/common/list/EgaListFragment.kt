/*
 * Hosts the list adapter in a ViewSwitcher that flips between a loading child and the list, and
 * exposes it as an EgaListView. The multiple selection flag comes from the arguments set by
 * createInstance. The adapter is built in onCreate with that flag, and its clicks are pushed into
 * a PublishSubject. The adapter lives as long as the fragment, while the RecyclerView is rebuilt
 * with each view and detached in onDestroyView. Because of this, displayList, getSelections and
 * clearSelection need onCreate to have run first.
 */
package com.ibm.health.ega.ui.common.list

import android.os.Bundle
import android.view.View
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ui.util.addDefaultItemDecoration
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Common view containing a list of [EgaListItemPresentation] presentations. If the multiple selection argument is
 * set to true, then displays and updates a checkmark upon item click, and returns a list of all
 * selected objects upon calling [getSelections].
 * */

class EgaListFragment<T : EgaListItemPresentation> : BaseFragment(R.layout.ega_common_list_fragment),
    EgaListView<T> {

    private lateinit var adapter: EgaListAdapter<T>

    /**
     * A hot subject, so clicks emitted while nothing observes are lost.
     */
    private val itemClickSubject = PublishSubject.create<T>()

    /**
     * Creates a new instance of the [EgaListFragment].
     * */
    companion object {
        private const val IS_MULTIPLE_SELECTION_KEY = "IS_MULTIPLE_SELECTION_KEY"

        fun <T : EgaListItemPresentation> createInstance(isMultipleSelection: Boolean = false) =
            EgaListFragment<T>().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_MULTIPLE_SELECTION_KEY, isMultipleSelection)
                }
            }
    }

    private fun multipleSelectionArgument(): Boolean =
        arguments?.getBoolean(IS_MULTIPLE_SELECTION_KEY) ?: false

    override fun clearSelection() {
        adapter.clearSelection()
    }

    override fun displayList(list: List<T>) {
        adapter.updateList(list)
    }

    override fun getSelections(): List<T> {
        return adapter.getSelections()
    }

    override fun hasMultipleSelection(): Boolean = multipleSelectionArgument()

    override fun hideLoading() {
        // Child 1 is the list and child 0 the loading view; requireView throws outside the span
        // from onViewCreated to onDestroyView.
        requireView().findViewById<ViewSwitcher>(R.id.ega_list_view_switcher).displayedChild = 1
    }

    override fun observeItemClicks(): Observable<T> {
        return if (multipleSelectionArgument()) {
            itemClickSubject
        } else {
            // With single selection, hide() keeps callers from casting back to the subject, and
            // throttleFirst passes the first click and drops others within 500 ms. Example: taps
            // at 0, 200 and 600 ms emit the first and the third. With multiple selection every
            // toggle is reported unthrottled.
            itemClickSubject.hide().throttleFirst(500, TimeUnit.MILLISECONDS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = EgaListAdapter(multipleSelectionArgument()) {
            itemClickSubject.onNext(it)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.ega_list_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EgaListFragment.adapter
        }.addDefaultItemDecoration()
        requireView().findViewById<RecyclerView>(R.id.ega_list_recyclerview).isNestedScrollingEnabled = false
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to release the old RecyclerView.
        view?.findViewById<RecyclerView>(R.id.ega_list_recyclerview)?.adapter = null
        super.onDestroyView()
    }

    override fun showLoading() {
        requireView().findViewById<ViewSwitcher>(R.id.ega_list_view_switcher).displayedChild = 0
    }

}
