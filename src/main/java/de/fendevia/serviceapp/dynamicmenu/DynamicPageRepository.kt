/*
 * Declares the data source a dynamic page draws on: the raw JSON of a screen, values shared across
 * screens such as unread counts and names, and lists needed by particular screens. Two members are
 * suspend functions and must be called from a coroutine.
 */
package de.fendevia.serviceapp.dynamicmenu

import com.google.gson.JsonObject
import de.fendevia.serviceapp.data.model.AdviserFeedItem
import de.fendevia.serviceapp.data.model.PreviewMessage
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured

/**
 * Implementations supply all data behind one interface, so the page code depends only on these
 * signatures.
 */
interface DynamicPageRepository {

    // -- Screen structure -----------------------------------------------------------------------

    fun getScreenData(screenId: String): JsonObject?

    // -- General data ---------------------------------------------------------------------------

    fun getMailUnreadCountInt(): Int

    /**
     * String form of the same unread mail count, for inserting into text.
     */
    fun getMailUnreadCountString(): String

    /**
     * Suspending, so this count may be fetched asynchronously, unlike the mail count.
     */
    suspend fun getMessageUnreadCountString(): String

    /**
     * withName selects whether the welcome text includes the insurant's name.
     */
    fun getWelcomeText(withName: Boolean): String

    /**
     * Suspending like the message count, so the value may be loaded on demand.
     */
    suspend fun getKvNr(): String

    fun getInsurantFullName(): String

    fun getAppCommunicationStatus(): String

    // -- Screen specific data -------------------------------------------------------------------

    fun getAdviserItems(): List<AdviserFeedItem>

    fun getPreviewMessages(): List<PreviewMessage>

    /**
     * Returned as secure-store DTOs, the same type the page view receives for display.
     */
    fun getAdditionalInsurants(): List<AdditionalInsured>

    fun getInsurancePassStatusText(): String

    fun getRegisterStatus(): String

}
