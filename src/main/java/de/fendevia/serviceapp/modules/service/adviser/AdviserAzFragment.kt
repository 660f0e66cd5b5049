/*
 * Inflates the A–Z adviser screen and fills an AdviserAzAdapter with
 * RepositoryManager.adviserAzRepo.data. It then attaches that adapter, together with an
 * AdviserAzDecoration built from the same adapter and the RecyclerView, to the list.
 */
package de.fendevia.serviceapp.modules.service.adviser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.modules.service.adviserServiceRegisterimport.AdviserAzDecoration

class AdviserAzFragment: BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.adviser_az_fragment, container, false)
        // The host activity must be a MainActivity; any other activity makes this cast throw a
        // ClassCastException.
        val navigator = (activity as MainActivity).navigator
        val recyclerAdapter = AdviserAzAdapter(navigator)
        // The data is read once, each time the view is created.
        recyclerAdapter.setData(RepositoryManager.adviserAzRepo.data)
        view.findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = recyclerAdapter
            // Inside run, this is the RecyclerView, so the decoration gets the same adapter and
            // the list it draws on.
            addItemDecoration(
                AdviserAzDecoration(
                    adapter = recyclerAdapter,
                    root = this
                )
            )
        }
        return view
    }
}
