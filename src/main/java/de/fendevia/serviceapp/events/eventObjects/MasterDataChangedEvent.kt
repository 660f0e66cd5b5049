package de.fendevia.serviceapp.events.eventObjects

import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData

/**
 * @deprecated use UserDataChangedEvent
 */
@Deprecated("use UserDataChangedEvent")
class MasterDataChangedEvent(val masterData: MasterData)
