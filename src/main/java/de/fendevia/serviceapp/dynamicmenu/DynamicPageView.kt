/*
 * Declares the callbacks a presenter uses to push new values into a dynamic page: placeholder
 * texts, and refreshes of the adviser feed, mail teaser, mail preview and additional insured list.
 */
package de.fendevia.serviceapp.dynamicmenu

import de.fendevia.serviceapp.data.model.PreviewMessage
import de.fendevia.serviceapp.mvp.BaseContract
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured

interface DynamicPageView: BaseContract.View {

    fun updatePlaceholders(newValuesForPlaceholders: Map<TextPlaceholder, String>)

    /**
     * Takes no data, unlike the mail preview and insured updates, which receive their lists
     * directly.
     */
    fun updateAdviserFeed()

    fun updateMailTeaser()

    fun updateMailPreview(itemList: List<PreviewMessage>)

    fun updateAdditionalInsured(insuredList: List<AdditionalInsured>)

}
