/*
 * Event object type whose only content is a MailboxCreateCategory value.
 */
package de.fendevia.serviceapp.events.eventObjects

import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxCreateCategory

class MailboxCategorySelectedEvent(val mailboxCreateCategory: MailboxCreateCategory)
