/*
 * Event object type whose only content is a BonusOverview value.
 */
package de.fendevia.serviceapp.events.eventObjects

import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverview

class BonusElementFullfilledEvent(val bonusOverview: BonusOverview)
