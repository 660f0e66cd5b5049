/*
 * Shows the documents passed in its navigation arguments as a list under a header. The header's
 * description includes how many documents there are. The layout is inflated in onCreateView, and
 * the toolbar, adapter, item decoration and header are then set up in onViewCreated.
 */
package com.ibm.health.epa.ui.protocol.detail.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.util.addDefaultItemDecoration

class ProtocolDocumentsFragment : BaseFragment() {
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.epa_protocol_documents_activity, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Casts the host to AppCompatActivity, so hosting this fragment in any other activity type
    // throws a ClassCastException.
    requireView().findViewById<HuiActionHeaderViewFrame>(R.id.epa_protocol_documents_header).setupToolbar(activity as AppCompatActivity)

    val nav = getArgs<ProtocolDocumentsFragmentNav>()
    // The adapter gets nav.documents as it is, so the list shows exactly the entries the caller
    // passed.
    requireView().findViewById<RecyclerView>(R.id.epa_protocol_documents_list).adapter =
      ProtocolDocumentsAdapter(view.context, nav.documents)

    requireView().findViewById<RecyclerView>(R.id.epa_protocol_documents_list).addDefaultItemDecoration()
    // The count uses the same nav.documents as the adapter, so the header matches the number of
    // rows.
    requireView().findViewById<HuiActionHeaderViewFrame>(R.id.epa_protocol_documents_header)
      .setupHeader(description = getString(R.string.epa_protocol_documents_entries, nav.documents.size))
  }
}
