/*
 * Sorts an author key string into one of a closed set of author kinds: the EGA and user
 * singletons, hospital, insurance, or unknown. Callers pass a key to author or authorOf, and the
 * when expression matches it by exact, case-sensitive equality. Each instance keeps the key it was
 * built from, so the isX checks can compare that key again later.
 */
package com.ibm.ega.android.communication.models.meta

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/**
 * Subclasses override author with the same value they pass up, so the base-class checks read the
 * subclass's property.
 */
sealed class Author(open val author: String?) : Serializable, KeepFields {

    companion object {

        /**
         * A key declared here has no effect on classification until it is also listed in a branch
         * of author().
         */
        private const val KEY_EXTERNAL_AGAPLESION = "EXTERNAL_AGAPLESION"
        private const val KEY_EXTERNAL_CENTRAL = "EXTERNAL_CENTRAL"
        private const val KEY_EXTERNAL_KLINIKUM_BS = "EXTERNAL_KLINIKUM_BS"
        private const val KEY_EXTERNAL_GENO = "EXTERNAL_GENO"
        private const val KEY_EXTERNAL_UKSH = "EXTERNAL_UKSH"
        private const val KEY_EXTERNAL_HELIOS = "EXTERNAL_HELIOS"
        private const val KEY_EXTERNAL_UNIMED = "EXTERNAL_UNIMED"
        private const val KEY_EXTERNAL_ASKLEPIOS = "EXTERNAL_ASKLEPIOS"
        private const val KEY_EXTERNAL_MZG = "EXTERNAL_MZG"
        private const val KEY_EXTERNAL_RKH = "EXTERNAL_RKH"
        private const val KEY_EXTERNAL_RZV = "EXTERNAL_RZV"
        private const val KEY_EXTERNAL_UKA = "EXTERNAL_UKA"
        private const val KEY_EXTERNAL_UKD = "EXTERNAL_UKD"
        private const val KEY_EXTERNAL_UKE = "EXTERNAL_UKE"
        private const val KEY_EXTERNAL_UKH = "EXTERNAL_UKH"
        private const val KEY_EXTERNAL_UKT = "EXTERNAL_UKT"
        private const val KEY_EXTERNAL_UMG = "EXTERNAL_UMG"
        private const val KEY_EXTERNAL_UMR = "EXTERNAL_UMR"
        private const val KEY_EXTERNAL_VIVANTES = "EXTERNAL_VIVANTES"

        private const val KEY_EXTERNAL_BARMER = "EXTERNAL_BARMER"
        private const val KEY_EXTERNAL_DKV = "EXTERNAL_DKV"
        private const val KEY_EXTERNAL_HEK = "EXTERNAL_HEK"
        private const val KEY_EXTERNAL_KBS = "EXTERNAL_KBS"
        private const val KEY_EXTERNAL_TK = "EXTERNAL_TK"

        private const val KEY_EXTERNAL_VIACTIV = "EXTERNAL_VIACTIV"
        private const val KEY_EXTERNAL_SAMPLE = "EXTERNAL_SAMPLE"
        private const val KEY_EXTERNAL_SIGNAL = "EXTERNAL_SIGNAL"

        /** EGA Authors */
        const val KEY_USER = "USER"
        private const val KEY_EGA = "EGA"

        /**
         * Java sees this method as authorOf. It delegates to the String? extension, so both entry
         * points give the same result.
         */
        @JvmName("authorOf")
        fun author(key: String?): Author = key.author()

        /** Maps an author key to its [Author] type; unmatched or null keys give [Unknown]. */
        fun String?.author(): Author =
            when (this) {
                // Example: "EXTERNAL_TK" reaches the Insurance branch and gives
                // Insurance("EXTERNAL_TK"). "external_tk" or null reaches else and gives Unknown
                // with that same value.
                KEY_EGA -> EGA
                KEY_USER -> User
                KEY_EXTERNAL_AGAPLESION,
                KEY_EXTERNAL_KLINIKUM_BS,
                KEY_EXTERNAL_GENO,
                KEY_EXTERNAL_UKSH,
                KEY_EXTERNAL_HELIOS,
                KEY_EXTERNAL_UNIMED,
                KEY_EXTERNAL_ASKLEPIOS,
                KEY_EXTERNAL_MZG,
                KEY_EXTERNAL_RKH,
                KEY_EXTERNAL_RZV,
                KEY_EXTERNAL_UKA,
                KEY_EXTERNAL_UKD,
                KEY_EXTERNAL_UKE,
                KEY_EXTERNAL_UKH,
                KEY_EXTERNAL_UKT,
                KEY_EXTERNAL_UMG,
                KEY_EXTERNAL_UMR,
                KEY_EXTERNAL_VIVANTES -> Hospital(this)

                // The central key is grouped with the insurance keys, so isCentral is only true
                // for an Insurance built from a key.
                KEY_EXTERNAL_VIACTIV,
                KEY_EXTERNAL_CENTRAL,
                KEY_EXTERNAL_BARMER,
                KEY_EXTERNAL_SAMPLE,
                KEY_EXTERNAL_SIGNAL,
                KEY_EXTERNAL_DKV,
                KEY_EXTERNAL_HEK,
                KEY_EXTERNAL_KBS,
                KEY_EXTERNAL_TK -> Insurance(this)

                else -> Unknown(this)
            }
    }

    /**
     * These checks compare the stored key rather than the subtype. An Insurance or an Unknown
     * built directly with the same key both return true.
     */
    internal fun isCentral() = (author == KEY_EXTERNAL_CENTRAL)

    internal fun isHEK() = (author == KEY_EXTERNAL_HEK)

    internal fun isKBS() = (author == KEY_EXTERNAL_KBS)

    internal fun isTK() = (author == KEY_EXTERNAL_TK)

    internal fun isViactiv() = (author == KEY_EXTERNAL_VIACTIV)

    /**
     * As data classes, two instances built from the same key are equal, while EGA and User compare
     * as singletons.
     */
    data class Insurance(override val author: String?) : Author(author)

    data class Hospital(override val author: String?) : Author(author)

    object EGA : Author(KEY_EGA)

    object User : Author(KEY_USER)

    /**
     * The null default lets Unknown() stand for a missing key, equal to the result of
     * author(null).
     */
    data class Unknown(override val author: String? = null) : Author(author)
}
