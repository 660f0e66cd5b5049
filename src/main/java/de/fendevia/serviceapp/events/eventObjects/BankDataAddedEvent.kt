package de.fendevia.serviceapp.events.eventObjects

import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataBanking

/**
 * @deprecated use UserDataChangedEvent
 */
@Deprecated("use UserDataChangedEvent")
class BankDataAddedEvent(val masterDataBanking: MasterDataBanking)
