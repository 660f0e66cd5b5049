/*
 * Shows authors as picker fields, one per AuthorPresentation, and passes the position of any row
 * whose clear action is tapped to the supplied callback.
 */
package com.ibm.health.epa.ui.document.upload.authors

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.epa.ui.document.mapper.AuthorPresentation
import com.ibm.health.ui.HuiFsPickerField

internal class AuthorListAdapter(private val clickListener: (Int) -> Unit) :
    RecyclerView.Adapter<AuthorListAdapter.AuthorViewHolder>() {

    var items: List<AuthorPresentation> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws all rows, because no per-item difference is computed.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.count()

    override fun onBindViewHolder(holder: AuthorViewHolder, position: Int) {
        // If the position falls outside items, getOrNull skips binding instead of throwing.
        items.getOrNull(position)?.let { holder.bind(it, clickListener, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorViewHolder {
        return AuthorViewHolder(HuiFsPickerField(parent.context).apply {
            ignoreHint = true
            subTitleMaxLineNumber = 2
            maxLineNumber = Int.MAX_VALUE
        })
    }

    internal class AuthorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(author: AuthorPresentation, clickListener: (Int) -> Unit, position: Int) {
            (itemView as? HuiFsPickerField)?.apply {
                title = author.title
                setOrHideSubtitle(author.subtitle)
                setOrHideText(author.text)
                author.textDescription?.let { textDescription = it }
                setIcon(author.icon)
                // The position is captured when the row is bound, so the callback's index matches
                // items only while the list is unchanged. The setter's full refresh rebinds rows
                // after each replacement.
                setOnClearAction { clickListener(position) }
            }
        }
    }
}
