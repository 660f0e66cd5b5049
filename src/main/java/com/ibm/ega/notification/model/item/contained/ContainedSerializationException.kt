/*
 * Subclasses IllegalArgumentException, so catching that type also catches these failures.
 */
package com.ibm.ega.notification.model.item.contained

class ContainedSerializationException(message: String) : IllegalArgumentException(message)
