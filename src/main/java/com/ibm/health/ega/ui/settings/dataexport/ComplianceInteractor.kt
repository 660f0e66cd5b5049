/*
 * Builds the consent texts for the data export by writing the user's registration date into each
 * compliance template. list() reads the user profiles, takes the registration date of the last one
 * and fills each template with it. export() joins the filled texts into one string and wraps it as
 * a single Right.
 */
package com.ibm.health.ega.ui.settings.dataexport

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import io.reactivex.Single

class ComplianceInteractor(
    private val userProfileRepository: EgaUserProfileInteractor,
    private val compliances: List<String>
) : Exportable<EgaError, Any> {

    companion object {
        /**
         * Any template with two placeholders gets the same date in both, because list() uses
         * replace rather than format.
         */
        const val COMPLIANCE_TEXT =
            "Sie haben am %s folgende Einwilligungen erteilt\n" +
                "   • Einwilligung zur Speicherung und Verarbeitung der von Ihnen eingegebenen Daten\n" +
                "Sie haben sich am %s einverstanden erklärt mit\n" +
                "   • Geltung der eGA-AGB's\n" +
                "   • Geltung der eGA-Datenschutzerklärung"
    }

    /**
     * joinToString uses ", ", so ["A", "B"] becomes "A, B"; list() recovers from errors, so export
     * always returns one Right.
     */
    override  fun export(): Single<List<Either<EgaError, Any>>> = list()
            .map {
                it.joinToString()
            }
            .map {
                listOf<Either<EgaError, Any>>(Either.Right(it))
            }

      fun list(): Single<List<String>> = userProfileRepository.list()
            .map {
                it.sequence()
            }
            .map {
                // A null date becomes "", and onErrorReturn turns any failure into "", for example
                // last() on an empty result, so each %s is removed instead of the export failing.
                it.last().registrationDate?.toString().orEmpty()
            }.toMaybe()
            .toSingle("")
            .onErrorReturn {
                ""
            }.map { registrationDate ->
                // every "%s" placeholder is filled with the registration date
                compliances.map { compliance ->
                    compliance.replace("%s", registrationDate)
                }
            }
}
