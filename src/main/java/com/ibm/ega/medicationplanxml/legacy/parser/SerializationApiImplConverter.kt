/*
 * Reads typed attribute values from an XmlPullParser and builds XML attribute and closing-tag
 * text. Every reader treats a missing or empty attribute as null. A value that cannot be converted
 * is logged and rethrown as IllegalArgumentException. Every writer returns an empty string for
 * null, so callers can concatenate the results unconditionally. skip lets a reader step over an
 * unwanted element together with its whole subtree.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

import com.ibm.ega.medicationplanxml.legacy.models.Sex
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object SerializationApiImplConverter {

    /**
     * The value is parsed as an integer: "1" gives true, any other integer such as "0" or "2"
     * gives false, and text like "true" throws.
     */
    @Throws(IllegalArgumentException::class)
    fun booleanAttr(parser: XmlPullParser, name: String): Boolean? {
        val value = parser.getAttributeValue(null, name)
        if (value != null && value.isNotEmpty()) {
            try {
                return value.toInt() == 1
            } catch (nfe: NumberFormatException) {
                MedicationPlanXMLParserLegacyLogger.e(
                    "${this.javaClass.simpleName}: Couldn't parse the specified boolean",
                    nfe
                )
                throw IllegalArgumentException("Couldn't parse the specified value to a boolean", nfe)
            }

        }
        return null
    }


    @Throws(IllegalArgumentException::class)
    fun floatAttr(parser: XmlPullParser, name: String): Float? {
        val value = parser.getAttributeValue(null, name)
        if (value != null && value.isNotEmpty()) {
            try {
                return value.toFloat()
            } catch (nfe: NumberFormatException) {
                MedicationPlanXMLParserLegacyLogger.e(
                    "${this.javaClass.simpleName}: Couldn't parse the specified float",
                    nfe
                )
                throw IllegalArgumentException("Couldn't parse the specified value to a float", nfe)
            }

        }
        return null
    }

    /**
     * Produces an ordinary closing tag, so "A" gives "</A>".
     */
    fun generateStandaloneClosingTag(tag: String): String {
        return "</$tag>"
    }

    /**
     * Values outside the Int range, such as "2147483648", fail with NumberFormatException and
     * therefore throw IllegalArgumentException.
     */
    @Throws(IllegalArgumentException::class)
    fun intAttr(parser: XmlPullParser, name: String): Int? {
        val value = parser.getAttributeValue(null, name)
        if (value != null && value.isNotEmpty()) {
            try {
                return value.toInt()
            } catch (nfe: NumberFormatException) {
                MedicationPlanXMLParserLegacyLogger.e(
                    "${this.javaClass.simpleName}: Couldn't parse the specified integer",
                    nfe
                )
                throw IllegalArgumentException("Couldn't parse the specified value to an integer", nfe)
            }

        }
        return null
    }


    @Throws(IllegalArgumentException::class)
    fun lngAttr(parser: XmlPullParser, name: String): Long? {
        val value = parser.getAttributeValue(null, name)
        if (value != null && value.isNotEmpty()) {
            try {
                return java.lang.Long.valueOf(value)
            } catch (nfe: NumberFormatException) {
                MedicationPlanXMLParserLegacyLogger.e(
                    "${this.javaClass.simpleName}: Couldn't parse the specified long",
                    nfe
                )
                throw IllegalArgumentException("Couldn't parse the specified value to a long", nfe)
            }

        }
        return null
    }

    /**
     * The text must exactly match a Sex constant name, including case, or valueOf throws and the
     * exception is rewrapped with a clearer message.
     */
    @Throws(IllegalArgumentException::class)
    fun sexAttr(parser: XmlPullParser, name: String): Sex? {
        val value = stringAttr(parser, name)
        if (value != null && value.isNotEmpty()) {
            try {
                return Sex.valueOf(value)
            } catch (iae: IllegalArgumentException) {
                MedicationPlanXMLParserLegacyLogger.e(
                    "${this.javaClass.simpleName}: Couldn't parse the specified sex",
                    iae
                )
                throw IllegalArgumentException("Couldn't parse the specified value to a sex", iae)
            }

        }
        return null
    }

    /**
     * The depth counter starts at 1 for the current element. For <a><b/></a> starting on a, it
     * goes to 2 at b's start, 1 at b's end and 0 at a's end. The parser is then left on the
     * matching END_TAG, and text and other events leave the depth unchanged.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    fun skip(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException("Only at the start tag is skipping allowed")
        }
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

    /**
     * An empty attribute is reported as null, just like an absent one.
     */
    fun stringAttr(parser: XmlPullParser, name: String): String? {
        val value = parser.getAttributeValue(null, name)
        return if (value != null && value.isNotEmpty()) value else null
    }

    /**
     * The leading space lets the fragment be appended straight after a tag name, so writeAttr("a",
     * "x") gives ` a="x"`.
     */
    fun writeAttr(name: String, value: String?): String {
        return if (value != null) {
            " $name=\"$value\""
        } else {
            ""
        }
    }

    fun writeAttr(name: String, value: Int?): String {
        return if (value != null) {
            " $name=\"$value\""
        } else {
            ""
        }
    }

    fun writeAttr(name: String, value: Long?): String {
        return if (value != null) {
            " $name=\"$value\""
        } else {
            ""
        }
    }

    /**
     * The float goes through Kotlin's string form, so 2f is written as "2.0" and 1.5f as "1.5".
     */
    fun writeAttr(name: String, value: Float?): String {
        return if (value != null) {
            " $name=\"$value\""
        } else {
            ""
        }
    }

    /**
     * Only true is written, as "1". False and null both leave out the attribute, which booleanAttr
     * then reads back as null rather than false.
     */
    fun writeAttr(name: String, value: Boolean?): String {
        return if (value != null && value) {
            " $name=\"1\""
        } else {
            ""
        }
    }

    /**
     * The enum constant name is written, which is the form sexAttr accepts when reading.
     */
    fun writeAttr(name: String, value: Sex?): String {
        return if (value != null) {
            " $name=\"${value.name}\""
        } else {
            ""
        }
    }
}
