/*
 * Extension functions that attach item decorations to a RecyclerView: a bottom offset, a default
 * themed divider, and a divider built from given item view types.
 */
package com.ibm.health.ui.util

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.R
import com.ibm.health.ui.decorations.BottomOffsetDecoration
import com.ibm.health.ui.decorations.EgaDividerItemDecoration

fun RecyclerView.addBottomOffsetDecoration(pixels: Int = R.dimen.ega_bottom_fadeout_height) {
    addItemDecoration(BottomOffsetDecoration(pixels))
}

fun RecyclerView.addDefaultItemDecoration(dividerItemDecoration: Int = LinearLayoutManager.VERTICAL) {
    val manager = (layoutManager as? LinearLayoutManager)
    // The layout manager's orientation wins; the parameter is used only when the manager is not a
    // LinearLayoutManager, including when it is null.
    val divider = DividerItemDecoration(context, manager?.orientation ?: dividerItemDecoration)
    // If the drawable resource resolves to null, the divider keeps its own default drawable.
    ContextCompat.getDrawable(context, R.drawable.ega_common_line_divider)?.let {
        divider.setDrawable(it)
    }
    addItemDecoration(divider)
}

@Suppress("UNUSED")
fun RecyclerView.addDividerItemDecoration(vararg itemViewType: Int) {
    addItemDecoration(EgaDividerItemDecoration(context, LinearLayoutManager.VERTICAL, *itemViewType))
}
