package com.ibm.ega.notification.service

/**
 * A list of notifications handed over as one type holds notifications of another type.
 */
class NotSameNotificationTypeException : IllegalArgumentException("All notifications must be of the same type.")
