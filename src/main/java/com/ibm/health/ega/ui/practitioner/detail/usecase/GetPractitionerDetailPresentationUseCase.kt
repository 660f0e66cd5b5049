/*
 * Loads everything the practitioner detail screen shows and returns the mapped presentation
 * together with the message list. KV-connect messages are loaded first, then inbox messages, then
 * the practitioner is connected and, if needed, enriched with organization info. The
 * practitioner's organization, when an id is found, is fetched and passed with the messages to the
 * presentation mapper. Some steps wait synchronously inside the reactive chain, so the subscribing
 * thread blocks until they finish.
 */
package com.ibm.health.ega.ui.practitioner.detail.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ega.ui.practitioner.detail.presentation.PractitionerDetailPresentationMapper
import com.ibm.health.ega.ui.practitioner.list.PractitionerPresentation
import com.ibm.health.ega.ui.practitioner.utils.OrganizationInfoProvider
import io.reactivex.Single

class GetPractitionerDetailPresentationUseCase(
  private val practitionerInteractor: EgaPractitionerInteractor,
  private val kvConnectWrapperInteractor: EgaKvConnectWrapperInteractor,
  private val organizationInteractor: EgaOrganizationInteractor,
  private val loadInboxMessageListUseCase: EgaLoadInboxMessageListUseCase,
  private val presentationMapper: PractitionerDetailPresentationMapper,
  private val organizationInfoProvider: OrganizationInfoProvider
) {

  /**
   * attachOrganization returns a Single, so map followed by flatMap { it } flattens the nested
   * Single. The presentation is always marked connected, and its message count is the size of the
   * combined list.
   */
  fun execute(practitionerId: String, clientId: String?): Single<Pair<PractitionerPresentation, List<Message>>> =
    loadMessagesAndPractitioner(practitionerId, clientId)
      .map { (messages, practitioner) -> attachOrganization(messages, practitioner) }
      .flatMap { it }
      .map { (practitioner, organization, messages) ->
        val presentation =
          presentationMapper.map(
            practitioner = practitioner,
            clientId = clientId,
            kvConnected = true,
            organization = organization,
            messages = messages.size
          )

        presentation to messages
      }

  /**
   * The combined list holds inbox messages first, then KV-connect ones. blockingFirst waits for
   * the first practitioner emitted by connect and ignores later ones.
   */
  private fun loadMessagesAndPractitioner(practitionerId: String, clientId: String?) =
    loadKvConnectMessages(practitionerId)
      .flatMap { kvConnectMessages ->
        loadInboxMessages(clientId)
          .map { inboxMessages -> inboxMessages + kvConnectMessages }
      }
      .flatMap { messages ->
        practitionerInteractor.connect(practitionerId)
          .map {
            // Waits synchronously for the provider to fill in organization info on a practitioner
            // that lacks a usable name.
            if (it.needsOrganizationInfo()) {
              organizationInfoProvider.setOrganisationInfoToPractitioner(it).blockingGet()
            } else {
              it
            }
          }
          .blockingFirst()
          .let { practitioner -> Single.just(messages to practitioner) }
      }

  /**
   * Without an organization id the data is emitted at once with a null organization, and no fetch
   * is made.
   */
  private fun attachOrganization(messages: List<Message>, practitioner: Practitioner) =
    organizationInfoProvider
      .getOrganizationIdOfPractitioner(practitioner)
      ?.let {
        organizationInteractor.get(it).map { organization ->
          PractitionerDetailData(
            practitioner = practitioner,
            organization = organization,
            messages = messages
          )
        }.toSingle()
      } ?: Single.just(
      PractitionerDetailData(
        practitioner = practitioner,
        organization = null,
        messages = messages
      )
    )

  /**
   * A null client id skips the inbox call and yields an empty list.
   */
  private fun loadInboxMessages(clientId: String?): Single<List<Message>> =
    clientId?.let {
      loadInboxMessageListUseCase.loadMessages(it)
        .map { messages -> messages.map(presentationMapper::mapInboxMessageToMessage) }
    } ?: Single.just(emptyList())

  private fun loadKvConnectMessages(practitionerId: String): Single<List<Message>> =
    kvConnectWrapperInteractor.search(practitionerId)
      .map { it.sequence() }
      .map { list -> list.map(presentationMapper::mapKvConnectToMessage) }

  /**
   * True only when the name or its text is missing or blank and an organization id is set.
   */
  private fun Practitioner.needsOrganizationInfo(): Boolean =
    (name == null || name?.text.isNullOrBlank()) &&
      organizationInfoProvider.isOrganizationIdSet(this)

  /**
   * Carries the loaded values between chain steps; execute destructures it by component order.
   */
  private data class PractitionerDetailData(
    val practitioner: Practitioner,
    val organization: Organization?,
    val messages: List<Message>
  ) {
    override fun toString(): String =
      "Data(practitioner=$practitioner, organization=$organization, messages=$messages)"
  }
}
