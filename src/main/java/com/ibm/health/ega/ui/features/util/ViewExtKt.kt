/*
 * Shows or hides the promotion header block inside a view, depending on whether a feature item is
 * given.
 */
package com.ibm.health.ega.ui.features.util

import android.view.View
import com.ibm.health.contract.features.FeaturePromotionItem
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.HuiHeaderInfoBlock
import com.ibm.health.ui.util.getSpanned

fun View.showFeaturePromotion(item: FeaturePromotionItem?) {
    val view = this@showFeaturePromotion.findViewById<HuiHeaderInfoBlock>(R.id.ega_hui_action_header_info_block)

    // Nothing happens if the view has no such block or the block has no context.
    view?.context?.let {
        if (item == null) {
            view.visibility = View.GONE
        } else {
            view.apply {
                visibility = View.VISIBLE
                setIconClickAction {
                    // Persists the dismissal and hides the block right away, without waiting for
                    // the repository to emit.
                    contractDeps.featurePromotionRepository.setHiddenByUser(item)

                    view.visibility = View.GONE
                }
                setSpanned(getSpanned(item.descriptionRes))
                setBadge(it.getString(R.string.ega_new_feature))
            }
        }

    }
}
