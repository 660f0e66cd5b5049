/*
 * Base for value-set codes such as roles, specialties and class codes. Each value keeps a code,
 * its code system, a display name and its value set. The companion helpers delegate to
 * Epa.instance.codedValuesDataSource, so that instance must be ready before any subclass
 * constructor or value list is used.
 */
package com.ibm.epa.client.model.document

import com.fasterxml.jackson.annotation.JsonIgnore
import com.ibm.epa.client.Epa
import com.ibm.epa.client.model.error.EpaException
import java.io.Serializable
import java.util.Objects

abstract class CodedValue(
    open val code: String?,
    open val codeSystem: String?,
    open val displayName: String?,
    @field:JsonIgnore
    private val type: ValueSet
) : Serializable {

    /**
     * Two values are equal only if they have the same concrete class and equal code and
     * codeSystem. For example, two ClassCode values with code "A" and system "S" but different
     * display names are equal. An AuthorRole with the same code and system as a ClassCode is not
     * equal to it.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (javaClass != other.javaClass) {
            return false
        }

        val otherCode = other as CodedValue?
        return code == otherCode!!.code && codeSystem == otherCode.codeSystem
    }

    final override fun hashCode(): Int {
        return Objects.hash(code, codeSystem)
    }

    companion object {

        @Throws(EpaException::class)
        fun <T : CodedValue> allValues(valueSet: ValueSet, clazz: Class<T>): List<T> {
            return Epa.instance.codedValuesDataSource.allValues<T>(valueSet, clazz)
        }

        @Throws(EpaException::class)
        fun <T : CodedValue> getValueFromCode(code: String?, type: ValueSet, clazz: Class<T>): T {
            return Epa.instance.codedValuesDataSource.valueFromCode<T>(code, type, clazz)
        }

        fun <T : CodedValue> recommendedValues(valueSet: ValueSet, clazz: Class<T>): List<T> {
            return Epa.instance.codedValuesDataSource.recommendedValues<T>(valueSet, clazz)
        }
    }
}
