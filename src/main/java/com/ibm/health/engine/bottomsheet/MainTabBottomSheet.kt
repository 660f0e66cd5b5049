/*
 * A bottom sheet that shows a title and no bottom view, and hosts ServiceEntriesFragment as its
 * content. The title string is chosen by orHealthConnectText from two string resources.
 */
package com.ibm.health.engine.bottomsheet

import android.os.Bundle
import com.ibm.health.engine.R
import com.ibm.health.engine.serviceentry.ServiceEntriesFragment
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class MainTabBottomSheet : HuiBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(orHealthConnectText(R.string.engine_choose_entry_type_title, R.string.engine_choose_entry_type_title_2021)))
        setBottomViewVisibility(false)
        // replace removes any fragment already in the content container, so only one
        // ServiceEntriesFragment stays there.
        childFragmentManager.beginTransaction()
                .replace(R.id.ega_hui_bottom_sheet_content, ServiceEntriesFragment(), "ServiceEntries")
                .commit()
    }
}
