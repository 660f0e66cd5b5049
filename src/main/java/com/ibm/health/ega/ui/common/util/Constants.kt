/*
 * Holds app-wide fixed values; the dates and the separator are computed once, when the object is
 * first used.
 */
package com.ibm.health.ega.ui.common.util

import android.content.Context
import com.ibm.health.ega.ui.config.EgaEnvironment
import java.text.DecimalFormatSymbols
import org.threeten.bp.LocalDate

object Constants {
    const val INTERVAL = 5
    const val MINUTES_IN_HOUR = 60

    const val ANALYTICS_APP_NAME_DEFAULT = "ega-test"
    const val ANALYTICS_APP_NAME_PROD = "ega"

    const val ANALYTICS_API_KEY_DEFAULT = "<ANALYTICS_API_KEY_DEFAULT>"
    const val ANALYTICS_API_KEY_PROD = "<ANALYTICS_API_KEY_PROD>"

    const val PERCENT_OF_NSV_CHILD_HEIGHT = 0.95

    /**
     * Accepted characters are the ten digits plus comma and dot, so either decimal separator can
     * be typed.
     */
    const val DECIMAL_NUMBER_MASK_UNIVERSAL = "0123456789,."

    const val ASSET_BASE_PATH = "../healthapp-ega-ui/src/main/assets/"

    const val WHITELIST_URLS_JSON_FILE = "whitelist_urls.json"

    val MIN_DATE: LocalDate = LocalDate.of(1903, 1, 1)

    /**
     * December 31 twenty years past the current year, fixed when the object is first used.
     */
    val MAX_DATE: LocalDate = LocalDate.of(LocalDate.now().year + 20, 12, 31)

    /**
     * Taken once, so it keeps that day's date for as long as the process lives.
     */
    val TODAY_DATE: LocalDate = LocalDate.now()

    /**
     * Read from the default locale when the object is first used.
     */
    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator

    val DEFAULT_ENVIRONMENT = EgaEnvironment.DEV

    fun getCacheDir(context: Context): String = context.cacheDir.toString()
}
