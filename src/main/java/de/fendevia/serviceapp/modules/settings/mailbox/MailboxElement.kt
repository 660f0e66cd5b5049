/*
 * Groups one mailbox folder type with its documents and the tab item that shows it.
 */
package de.fendevia.serviceapp.modules.settings.mailbox

import de.fendevia.serviceapp.generic.views.MailboxTabItem
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxDocument

data class MailboxElement(val type: MailboxFolderType, val items: List<MailboxDocument>, val tabItem: MailboxTabItem)
