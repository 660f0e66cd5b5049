/*
 * Holds a single on/off flag for each service key named in upper case. As a data class it gets
 * equality, copy and toString from its constructor properties and has no logic of its own.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * All sixteen flags are non-null Booleans without defaults, so every one must be supplied when an
 * instance is built.
 */
data class ActiveFeaturesResult(
    val SERVICE_VERSICHERUNGSBESCHEINIGUNG: Boolean,
    val SERVICE_LIVE_TEXT_CHAT: Boolean,
    val SERVICE_LIVE_VIDEO_CHAT: Boolean,
    val SERVICE_MESSENGER: Boolean,
    val SERVICE_BABYCARE: Boolean,
    val SERVICE_AUMIO: Boolean,
    val SERVICE_EMAIL_VERIFICATION: Boolean,
    val SERVICE_DOCUMENT_UPLOAD: Boolean,
    val SERVICE_BONUS: Boolean,
    val SERVICE_ADDITIONAL_INSURED: Boolean,
    val SERVICE_DIGITALER_VERSICHERUNGSAUSWEIS: Boolean,
    val SERVICE_FORMS_DOWNLOADS: Boolean,
    val SERVICE_VERSICHERUNGSDATEN: Boolean,
    val SERVICE_IAM: Boolean,
    val SERVICE_MAILBOX: Boolean,
    val SERVICE_SMARTHEALTH: Boolean,
)
