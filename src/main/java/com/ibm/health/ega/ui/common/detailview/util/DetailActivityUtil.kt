/*
 * Builds launch intents for detail activities and prepares a detail screen's list and status bar.
 * intent() packs an entry id, plus an optional extra string, into a Bundle under the ENTRY_ID and
 * OTHER keys. initialize() gives a RecyclerView a linear layout and a DetailViewAdapter carrying
 * the message click listener.
 */
package com.ibm.health.ega.ui.common.detailview.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.common.detailview.preview.MessageClickListener
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ui.util.setTransparentStatusBar

class DetailActivityUtil {
    companion object {

        const val ENTRY_ID = "EntryId"
        const val OTHER = "other"

        fun intent(entryId: String, activityClass: Class<out AppCompatActivity>, context: Context, other: String? = null): Intent {
            val intent = Intent(context, activityClass)
            val bundle = Bundle()
            bundle.putString(ENTRY_ID, entryId)
            // When other is null, no OTHER key is written, so the extra is absent rather than
            // empty.
            other?.let {
                bundle.putString(OTHER, other)
            }
            intent.putExtras(bundle)
            return intent
        }

        fun initialize(recyclerView: RecyclerView,
                       isStatusBarLight: Boolean,
                       activity: AppCompatActivity,
                       messageClickListener: MessageClickListener? = null,
                       isTransparentStatusBar: Boolean = true) {
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // The adapter is created with an empty list, so the view shows no rows at this point.
            recyclerView.adapter = DetailViewAdapter(emptyList(), messageClickListener)

            // isStatusBarLight is used only when isTransparentStatusBar is true, which is the
            // default.
            if (isTransparentStatusBar) {
                activity.window.setTransparentStatusBar(isStatusBarLight)
            }
        }

    }

}
