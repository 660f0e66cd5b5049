/*
 * Backs a dynamic page by filling its text placeholders, handing mail previews, adviser items and
 * additional insured entries to the attached view, and deciding whether requirement lists are met.
 * loadData starts a coroutine on the presenter's context that resolves every placeholder through
 * the repository and then switches to viewCoroutineContext to push the resulting map to the view.
 * The three list updates run directly after the launch and do not wait for that coroutine.
 * Requirement checks combine the registration flag from preferenceModel, unread mail counts from
 * the repository and the bonus index held by RepositoryManager. Navigation calls are forwarded to
 * the injected navigator.
 */
package de.fendevia.serviceapp.dynamicmenu.impl

import com.google.gson.JsonArray

import de.fendevia.serviceapp.data.model.AdviserFeedItem
import de.fendevia.serviceapp.data.model.PreviewMessage
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.preferences.PreferenceModel
import de.fendevia.serviceapp.dynamicmenu.DynamicPageRepository
import de.fendevia.serviceapp.dynamicmenu.DynamicPageView
import de.fendevia.serviceapp.dynamicmenu.RequirementResolver
import de.fendevia.serviceapp.dynamicmenu.TextPlaceholder
import de.fendevia.serviceapp.mvp.BaseContract
import de.fendevia.serviceapp.navigation.interfaces.Navigator
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class DynamicPagePresenter(
    private val repository: DynamicPageRepository,
    private val navigator: Navigator,
    private val preferenceModel: PreferenceModel,
    override var coroutineContext: CoroutineContext,
    override var viewCoroutineContext: CoroutineContext
) : BaseContract.Presenter<DynamicPageView>, CoroutineScope,
    Navigator by navigator,
    RequirementResolver {
    /**
     * Null while no view is attached; every view call uses a safe call, so updates are silently
     * dropped then.
     */
    override var view: DynamicPageView? = null

    /**
     * Each access asks the repository again; nothing is cached here.
     */
    val additionalInsurants: List<AdditionalInsured>
        get() = repository.getAdditionalInsurants()

    val previewMessages: List<PreviewMessage>
        get() = repository.getPreviewMessages()

    val adviserItems: List<AdviserFeedItem>
        get() = repository.getAdviserItems()

    fun loadData(placeholders: Iterable<TextPlaceholder>) {
        launch {
            val newValuesForPlaceholders = HashMap<TextPlaceholder, String>()
            placeholders.forEach { placeholder ->
                newValuesForPlaceholders[placeholder] = getPlaceholderValue(placeholder)
            }

            // Values are resolved off the view context and only the final map is delivered on it.
            withContext(viewCoroutineContext) {
                view?.updatePlaceholders(newValuesForPlaceholders)
            }
        }

        // Runs right after launch returns, without waiting for the placeholder values.
        view?.updateMailPreview(previewMessages)
        view?.updateAdviserFeed()
        view?.updateAdditionalInsured(additionalInsurants)
    }

    private suspend fun getPlaceholderValue(placeholder: TextPlaceholder): String {
        val value = when (placeholder) {
            TextPlaceholder.GET_KVNR -> repository.getKvNr()
            TextPlaceholder.GET_MESSAGES_UNREAD_COUNT -> repository.getMessageUnreadCountString()
            TextPlaceholder.GET_REGISTRATION_STATUS -> repository.getRegisterStatus()
            TextPlaceholder.GET_INSURANT_FULL_NAME -> repository.getInsurantFullName()
            TextPlaceholder.GET_APP_COMMUNICATION_STATUS -> repository.getAppCommunicationStatus()
            TextPlaceholder.GET_WELCOME_TEXT -> repository.getWelcomeText(
                withName = false
            )
            TextPlaceholder.GET_WELCOME_TEXT_WITH_NAME -> repository.getWelcomeText(
                withName = true
            )
            TextPlaceholder.GET_MAIL_UNREAD_COUNT -> repository.getMailUnreadCountString()
            TextPlaceholder.GET_DIGITAL_INSURANCE_PASS_STATUS -> repository.getInsurancePassStatusText()
            else -> {
                // An unknown placeholder is logged and resolves to an empty string, so the rest of
                // the text still renders.
                Timber.e("Used unknown placeholder in text ${placeholder.name}")
                ""
            }
        }
        return value
    }

    /**
     * A null array counts as fulfilled, and so does an empty one, because all returns true on no
     * elements. Checking stops at the first failing entry. Example: ["IS_SMART",
     * "HAS_UNREAD_MAIL"] with a registered user and 0 unread mails gives false.
     */
    override fun isRequirementsFulfilled(requirements: JsonArray?): Boolean {
        val satisfied = requirements?.all { jsonElement ->
            isRequirementFulfilled(jsonElement?.asString)
        } ?: true
        return satisfied
    }

    private fun isRequirementFulfilled(requirement: String?): Boolean {
        return when (requirement) {
            "IS_BASIC" -> preferenceModel.isRegistered.not()
            "IS_SMART" -> preferenceModel.isRegistered
            "HAS_AT_LEAST_TWO_UNREAD_MAILS" -> {
                // A count of 2 satisfies this and HAS_UNREAD_MAIL but not
                // HAS_EXACTLY_ONE_UNREAD_MAIL.
                repository.getMailUnreadCountInt() >= 2
            }
            "HAS_UNREAD_MAIL" -> {
                repository.getMailUnreadCountInt() > 0
            }
            "HAS_EXACTLY_ONE_UNREAD_MAIL" -> {
                repository.getMailUnreadCountInt() == 1
            }
            "HAS_BONUS" -> {
                val index = RepositoryManager.bonusRepo.index
                // An index that is not loaded means no bonus is shown.
                index != null && !index.noBonusVisible()
            }
            "HAS_NO_BONUS" -> {
                // This is the exact complement of HAS_BONUS: true when the index is missing or
                // reports noBonusVisible.
                if (RepositoryManager.bonusRepo.index != null) {
                    RepositoryManager.bonusRepo.index?.noBonusVisible() ?: false
                } else {
                    // If the index is not loaded, the user is treated as having no bonus
                    true
                }
            }
            else -> {
                Timber.e("unknown requirement string: $requirement")
                // An unknown requirement fails, which makes the whole list in
                // isRequirementsFulfilled fail.
                false
            }
        }
    }
}
