package de.fendevia.serviceapp.dynamicmenu.impl

import com.google.gson.JsonObject
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.model.AdviserFeedItem
import de.fendevia.serviceapp.data.model.PreviewMessage
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.adviserFeed.AdviserFeedRepository
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.data.repository.structure.AppStructureRepository
import de.fendevia.serviceapp.dynamicmenu.DynamicPageRepository
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured
import de.fendevia.serviceapp.network.service.secureStore.dto.DigitalerVersicherungsausweisState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

class DynamicPageRepositoryWithCoreUi(private val coreUi: CoreUi) : DynamicPageRepository {
    override fun getScreenData(pageId: String): JsonObject? {
        return AppStructureRepository.getData().data.getAsJsonArray("screens").firstOrNull {
            it.asJsonObject["id"].asString == pageId
        }?.asJsonObject
    }

    override suspend fun getKvNr(): String {
        return with(GlobalInsurantRepository.primaryKvNr) {
            if (isNullOrBlank()) coreUi.uiContext?.getString(R.string.personal_information_kvnr_change_hint) ?: "" else this
        }
    }

    override suspend fun getMessageUnreadCountString(): String = withContext(Dispatchers.Main) {
        val unreadCount = DatabaseRealm.unreadCount
        return@withContext if (unreadCount > 0L) {
            unreadCount.toString()
        } else {
            ""
        }
    }

    override fun getMailUnreadCountInt(): Int {
        return RepositoryManager.mailboxRepo.getInboxUnreadCount().toInt()
    }

    override fun getMailUnreadCountString(): String {
        val unreadCount = getMailUnreadCountInt()
        return if (unreadCount <= 0) {
            ""
        } else {
            unreadCount.toString()
        }
    }

    override fun getRegisterStatus(): String {
        return coreUi.uiContext?.getString(
            if (RepositoryManager.preferenceRepo.isRegistered)
                R.string.register_status_smart
            else
                R.string.register_status_basic
        ) ?: ""
    }

    override fun getInsurantFullName(): String {
        val fullName = RepositoryManager.insurantRepo.primaryInsurantFullName

        return if (fullName.isNullOrBlank()) {
            val nameFirst = coreUi.uiContext?.getString(R.string.personal_information_name_change_name_first_hint)
            val nameFamily = coreUi.uiContext?.getString(R.string.personal_information_name_change_name_family_hint)
            if (nameFirst != null && nameFamily != null) {
                "$nameFirst $nameFamily"
            } else {
                ""
            }
        } else {
            fullName
        }
    }

    override fun getAppCommunicationStatus(): String {
        return coreUi.uiContext?.getString(
            if (RepositoryManager.preferenceRepo.isCommunicationAppOnly)
                R.string.app_communication_status_active
            else
                R.string.app_communication_status_inactive
        ) ?: ""
    }

    override fun getWelcomeText(withName: Boolean): String {
        val name = (if (withName) " " + getInsurantFullName() else "")

        val resId = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            in 1..9 -> R.string.user_welcome_message_morning
            in 10..17 -> R.string.user_welcome_message_default
            in 0..0, in 18..23 -> R.string.user_welcome_message_evening
            else -> R.string.user_welcome_message_default
        }
        return coreUi.uiContext?.getString(resId, name) ?: ""
    }

    override fun getAdditionalInsurants(): List<AdditionalInsured> {
        return GlobalInsurantRepository.familyMembers.orEmpty().filterNotNull().map {
            AdditionalInsured(it)
        }
    }

    override fun getPreviewMessages(): List<PreviewMessage> {
        return MailboxRepository.getUnreadDocuments().filter { it.documentId != null }.map {
            PreviewMessage(
                documentId = it.documentId!!,
                title = it.docTitle,
                dateReceived = it.getCreatedDate()
            )
        }
    }

    override fun getAdviserItems(): List<AdviserFeedItem> {
        return AdviserFeedRepository.data
    }

    override fun getInsurancePassStatusText(): String {
        val remainingDays = RepositoryManager.digitalInsurantPassRepo.remainingDaysValid
        val status = RepositoryManager.digitalInsurantPassRepo.status

        if (status == DigitalerVersicherungsausweisState.REQUESTED) {
            return coreUi.uiContext?.getString(R.string.generic_requested) ?: ""
        }

        if (remainingDays <= 0) {
            return ""
        }

        return coreUi.uiContext?.getString(R.string.insurance_pass_remaining_days_badge, remainingDays.toString()) ?: ""
    }
}
