/*
 * Fetches consent HTML content and its version over HTTP, and resolves info link URLs from string
 * resources. getConsent and getConsentVersion send the same GET with a custom Accept header
 * through a client whose default host is fqdn. The response ETag serves as the consent version in
 * both, and a missing ETag fails the returned Single with MissingEtagException.
 */
package com.ibm.health.engine.consents

import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.TextRepository
import com.ibm.health.engine.R
import com.ibm.health.ui.util.MissingEtagException
import com.ibm.health.ui.util.getContentFromBody
import com.ibm.health.ui.util.getTitleFromHeader
import io.ktor.client.HttpClient
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.host
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.HttpHeaders
import io.ktor.http.etag
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * Media type sent as the Accept header on both consent content requests, via addAcceptHeader.
 */
const val ACCEPT_CONTENT_HEADER_VALUE = "application/vnd.healthplatform.consent.content.v1+html"

internal class TextRepositoryImpl(
    baseClient: HttpClient,
    private val insuranceProvider: String,
    private val fqdn: String,
    private val resourceProvider: ResourceProvider
) : TextRepository {
    /**
     * Derived client, so the default host applies only here and the relative paths below resolve
     * against fqdn.
     */
    private val httpClient = baseClient.config {
        defaultRequest {
            host = fqdn
        }
    }

    /**
     * rxSingle runs the suspending request when subscribed and delivers any thrown exception,
     * including MissingEtagException, as the Single's error.
     */
    override fun getConsent(type: ConsentTypeContent): Single<HtmlContentTransformation> = rxSingle {
        val response = httpClient.get<HttpResponse>(
            "/api/consent/content/$insuranceProvider/${type.value}"
        ) {
            addAcceptHeader()
        }
        val body = response.readText()

        // Title and content are both parsed from the same body text, while the version comes from
        // the ETag header, matching what getConsentVersion returns.
        HtmlContentTransformation(
            title = body.getTitleFromHeader(),
            version = response.etag() ?: throw MissingEtagException(response),
            content = body.getContentFromBody()
        )
    }

    /**
     * Same request as getConsent, but only the ETag is kept and the body is never read.
     */
    override fun getConsentVersion(type: ConsentTypeContent): Single<String> = rxSingle {
        val response = httpClient.get<HttpResponse>(
            "/api/consent/content/$insuranceProvider/${type.value}"
        ) {
            addAcceptHeader()
        }

        response.etag() ?: throw MissingEtagException(response)
    }

    override fun getExternalContentUrl(type: ConsentTypeContent): String {
        // Built with an explicit https scheme and host because this URL is handed out rather than
        // fetched through httpClient.
        return "https://$fqdn/api/consent/content/$insuranceProvider/${type.value}/externalcontent"
    }

    override fun getExternalInfoUrl(content: InfoContent): String = when (content) {
        InfoContent.VENDOR -> string(R.string.ega_consent_imprint_link_url)
        InfoContent.FAQ -> string(R.string.ega_consent_faq_link_url)
        // From here on, a blank resource string is replaced by the FAQ URL, whereas VENDOR and FAQ
        // are returned as is even when blank.
        InfoContent.ALVI_LOGIN_INFO -> string(R.string.ega_alvi_login_info_url).valueOrFallback()
        InfoContent.CARD_LOGIN_INFO -> string(R.string.ega_card_login_info_url).valueOrFallback()
        InfoContent.KEY_SAVE -> string(R.string.ega_key_save_info_url).valueOrFallback()
        InfoContent.KEY_RECOVERY -> string(R.string.ega_key_recovery_info_url).valueOrFallback()
        InfoContent.PERSONAL_INFO -> string(R.string.ega_personal_info_url).valueOrFallback()
    }

    // Blank URLs fall back to the FAQ link by default
    private fun String.valueOrFallback(replaceUrl: String = string(R.string.ega_consent_faq_link_url)) = this.ifBlank {
        replaceUrl
    }

    private fun string(@StringRes resId: Int) = resourceProvider.getString(resId)

    private fun HttpRequestBuilder.addAcceptHeader() {
        header(HttpHeaders.Accept, ACCEPT_CONTENT_HEADER_VALUE)
    }
}
