/*
 * Binds a fixed list of documents to rows, each showing a document's title and a subtitle text
 * resource chosen from its MIME type.
 */
package com.ibm.health.epa.ui.protocol.detail.documents

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import com.ibm.health.epa.ui.util.toStringResId
import kotlinx.android.extensions.LayoutContainer

class ProtocolDocumentsAdapter(private val context: Context, private val documents: List<EpaDocument>) :
  RecyclerView.Adapter<ProtocolDocumentsAdapter.ViewHolder>() {

  override fun getItemCount(): Int = documents.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val entry = documents[position]
    with(holder.containerView) {
      // The title is set straight from the document, while the subtitle on the next line comes
      // from a string resource looked up by MIME type.
      findViewById<TextView>(R.id.epa_protocol_document_title).setText(entry.title)

      findViewById<TextView>(R.id.epa_protocol_document_subtitle).setText(entry.mimeType.toStringResId())
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // attachToRoot is false because RecyclerView attaches the row itself, and parent is passed
    // only for its layout parameters.
    return ViewHolder(
      LayoutInflater.from(context).inflate(R.layout.epa_protocol_document_item, parent, false)
    )
  }

  class ViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer
}
