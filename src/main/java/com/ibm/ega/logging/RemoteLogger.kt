/*
 * Sends each log event as a JSON POST to an analytics endpoint chosen by the environment. log
 * builds the body in createBodyString and wraps it in a request carrying the API key header
 * through sendRequest. checkResponse turns a non-success response into an error. The whole chain
 * runs on the io scheduler while the caller blocks, so any failure is passed to Lumber and then
 * thrown from log.
 */
package com.ibm.ega.logging

import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.health.common.annotations.KeepFields
import com.ibm.health.common.logging.Lumber
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class RemoteLogger(
    private var apiKey: String,
    private var appName: String,
    private var environment: Environment,
    private val httpClient: OkHttpClient,
    private val gson: Gson,
    private val schedulerProvider: SchedulerProvider
) : EgaLogger {

    /**
     * This pretty-printing copy is used only for a structured server error embedded in an entry,
     * while the outer body uses the compact gson.
     */
    private val prettyGson = gson.newBuilder().setPrettyPrinting().create()

    // Blocks the calling thread until the request has finished
    override fun log(priority: Int, message: String, throwable: Throwable?) {
        // subscribeOn moves the request onto the io scheduler, but blockingAwait still holds the
        // caller. An error reaches Lumber first and is then rethrown here.
        doLogRequest(priority, message, throwable)
            .subscribeOn(schedulerProvider.io)
            .doOnError { logError(it) }
            .blockingAwait()
    }

    /**
     * The raw Response is exposed before any status check, using the apiKey current at call time.
     */
    internal fun logRequestSingle(
        priority: Int,
        message: String,
        throwable: Throwable?
    ): Single<Response> = sendRequest(
        createBodyString(priority, message, throwable).toRequestBody("application/json".toMediaTypeOrNull()),
        apiKey
    )

    /**
     * Adds the status check, so a response outside 200 to 299 becomes an IllegalStateException
     * instead of a completion.
     */
    internal fun doLogRequest(
        priority: Int,
        message: String,
        throwable: Throwable? = null
    ): Completable = logRequestSingle(priority, message, throwable)
        .flatMapCompletable { it.checkResponse() }

    fun createBodyString(priority: Int, message: String, throwable: Throwable?): String {
        // Any other integer, such as 0 or 42, maps to UNDEFINED.
        val level = when (priority) {
            Log.ASSERT -> "ASSERT"
            Log.ERROR -> "ERROR"
            Log.WARN -> "WARN"
            Log.INFO -> "INFO"
            Log.DEBUG -> "DEBUG"
            Log.VERBOSE -> "VERBOSE"
            else -> "UNDEFINED"
        }

        // This defaults to the environment-prefixed text and is replaced below when the throwable
        // carries a server error.
        var extraMessage = formatMessage(message)

        (throwable as? NetworkError.RequestFailedException)?.errorMessage?.let {
            // For a failed request that has an errorMessage, the entry's message becomes that
            // error as indented JSON and the caller's text is dropped. A null requestId or
            // description becomes an empty string.
            extraMessage =
                prettyGson.toJson(
                    ErrorMessage(
                        code = it.code,
                        message = it.message,
                        requestId = it.requestId ?: "",
                        description = it.description ?: ""
                    )
                )
        }

        // The time is always taken in the Europe/Berlin zone, whatever the device's zone.
        val timestamp = ZonedDateTime.now(ZoneId.of("Europe/Berlin")).toDtoValue()
        val stackTraceMessage = throwable?.message ?: ""
        // Without a throwable, both stack fields are empty rather than null.
        val stackTrace = if (throwable != null) getStackTraceStrings(throwable) else emptyArray()

        val logEntry = LogEntry(timestamp, level, extraMessage, stackTraceMessage, stackTrace)

        val osVersion = Build.VERSION.SDK_INT.toString()

        // Each call sends a batch of exactly one entry. appVersion, appID and deviceID are fixed,
        // while model, brand and SDK level come from the device.
        val body = LogBody(
            logs = listOf(logEntry),
            appName = appName,
            appVersion = "82.18.1",
            appID = "com.ibm.ega.logging",
            deviceID = "0",
            deviceModel = Build.MODEL,
            deviceBrand = Build.BRAND,
            deviceOS = "Android",
            deviceOSversion = osVersion
        )

        // The body is serialized compactly, so a pretty-printed error appears as an escaped string
        // inside message.
        return gson.toJson(body)
    }

    private fun sendRequest(
        requestBody: RequestBody,
        apiKey: String
    ): Single<Response> {
        // If the URL fails to parse, InvalidUrlException is thrown synchronously while the Single
        // is being assembled. It therefore escapes log without passing through doOnError.
        val request: Request = Request.Builder()
            .header(API_KEY_HEADER, apiKey)
            .post(requestBody)
            .url(requestUrl.toHttpUrlOrNull() ?: throw NetworkError.InvalidUrlException)
            .build()
        return httpClient.singleRequest(request)
    }

    /**
     * This is recomputed on each access, and the when has no else branch, so every Environment
     * subtype must appear here.
     */
    private val requestUrl: String
        get() = when (environment) {
            is Environment.Prod -> "https://mobile-analytics-proxy.health-app.example/mobile-analytics"
            is Environment.PreProd -> "https://mobile-analytics-proxy.preprod.health-app.example/mobile-analytics"
            is Environment.Test -> "https://mobile-analytics-proxy.test.health-platform.example/mobile-analytics"
            is Environment.Dev -> "https://mobile-analytics-proxy.dev.health-platform.example/mobile-analytics"
        }

    private fun formatMessage(message: String) = "Environment: ${environment.name}. Message: $message"

    /**
     * Only the throwable is passed to Lumber, with no added text.
     */
    private fun logError(throwable: Throwable?) {
        Lumber.e(throwable)
    }

    class LogBody(
        val logs: List<LogEntry>,
        val appName: String,
        val appVersion: String,
        val appID: String,
        val deviceID: String,
        val deviceModel: String,
        val deviceBrand: String,
        val deviceOS: String,
        val deviceOSversion: String
    ) : KeepFields

    /**
     * Each frame of this throwable alone is rendered with StackTraceElement.toString; cause chains
     * are not included.
     */
    private fun getStackTraceStrings(t: Throwable): Array<String> = t.stackTrace.map { it.toString() }.toTypedArray()

    /**
     * Serialized by gson as one element of LogBody.logs.
     */
    class LogEntry(
        val timestamp: String,
        val level: String,
        val message: String,
        val stacktraceMessage: String,
        val stacktrace: Array<String>
    ): KeepFields

    companion object {
        const val API_KEY_HEADER = "x-api-key"

        /**
         * The error text combines the status message with the response body, so a 404 with body x
         * gives "Not Found: x". Reading the body consumes it.
         */
        private fun Response.checkResponse(): Completable =
            if (this.isSuccessful) {
                Completable.complete()
            } else {
                Completable.error(
                    IllegalStateException(
                        "${this.message}: ${this.body?.string()}"
                    )
                )
            }
    }
}
