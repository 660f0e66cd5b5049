package com.ibm.ega.notification.model.dto

/**
 * The payload of a notification as the server holds it; one DTO class per notification type.
 */
interface ContainedDTO
