/*
 * Shows the medication intake protocol of one composition as a list of dated sections. The
 * composition id travels in the fragment arguments set by createInstance, and the presenter is
 * built lazily from that id and the shared dependencies. Binding the presenter in onResume starts
 * a load. The result comes back through displayProtocolEntries, which toggles the empty label and
 * installs a fresh adapter. reloadProtocolEntries asks for a new load of the same id.
 */
package com.ibm.health.ega.ui.medication.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.protocol.adapter.ParentRvAdapter
import com.ibm.health.ega.ui.medication.usecase.ProtocolSection

internal class MedicationProtocolFragment : BaseFragment(), MedicationProtocolView {

    /**
     * Built on first use in onResume, when the arguments from createInstance are already present.
     */
    private val presenter: MedicationProtocolPresenter by lazy {
        MedicationProtocolPresenter(
            compositionId(),
            egaDeps.medication.getMedicationProtocolUseCase(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * Throws IllegalStateException if the fragment was created without createInstance or the id
     * argument is missing.
     */
    private fun compositionId() =
        checkNotNull(arguments?.getString(ARGUMENT_COMPOSITION_ID)) { "No composition id was passed to MedicationProtocolFragment" }

    override fun displayProtocolEntries(protocolSections: List<ProtocolSection>) {
        // An empty list shows the no-entries label. A non-empty list hides it again, so a later
        // reload with results clears the label.
        requireView().findViewById<View>(R.id.ega_no_protocol_entries_label).visibility =
            if (protocolSections.isEmpty()) View.VISIBLE else View.GONE

        // A new layout manager and adapter are installed on every call rather than updating the
        // old adapter, so each load replaces the whole list.
        with(requireView().findViewById<RecyclerView>(R.id.ega_protocol_entry_rv)) {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = ParentRvAdapter(protocolSections)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_composition_protocol, container, false)

    override fun setProgress(progress: Boolean) {
        // not used
    }

    override fun onResume() {
        super.onResume()
        // Binding runs the presenter's afterBind, which loads the entries, so every resume
        // triggers a fresh load.
        presenter.bind(this)
    }

    fun reloadProtocolEntries() {
        presenter.loadProtocolEntries(compositionId())
    }

    companion object {
        private const val ARGUMENT_COMPOSITION_ID = "COMPOSITION_ID"

        fun createInstance(compositionId: String) = MedicationProtocolFragment().apply {
            arguments = Bundle().apply {
                putString(ARGUMENT_COMPOSITION_ID, compositionId)
            }
        }
    }
}
