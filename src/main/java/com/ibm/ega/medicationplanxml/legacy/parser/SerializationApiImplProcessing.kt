/*
 * Reads and writes a medication plan as compact XML whose elements and attributes have one- to
 * three-letter codes. Reading is a recursive descent over an XmlPullParser: readMedicationplan
 * puts the parser on the root element, and parseMedicationplan reads the MP attributes. It then
 * hands each child element to a parse function that consumes exactly that element, and it flattens
 * subheading blocks into one list of Row objects numbered by position. Each read creates one
 * SerializationApiImplAttributes instance, which carries the plan version and compatibility
 * settings down to the parsers that need them. Writing goes the other way with StringBuilder:
 * writeMedicationplan emits the MP attributes, one P, A and O element, and then the rows regrouped
 * into S blocks by MedicationplanUtils.transformInBlocks.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

import android.text.TextUtils

import com.ibm.ega.medicationplanxml.legacy.models.HealthStatus
import com.ibm.ega.medicationplanxml.legacy.models.Ingredient
import com.ibm.ega.medicationplanxml.legacy.models.MedicalFacility
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import com.ibm.ega.medicationplanxml.legacy.models.Patient
import com.ibm.ega.medicationplanxml.legacy.models.Row
import com.ibm.ega.medicationplanxml.legacy.models.RowType

import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.LinkedList

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The object has no fields, so it keeps no data between calls; every call builds its own parser or
 * builders.
 */
object SerializationApiImplProcessing {

    /**
     * Expects the parser on the MP start tag and returns with it on the matching end tag. Unknown
     * child elements are skipped. If P, A or O appears more than once, the later one replaces the
     * earlier, because each assignment overwrites.
     */
    private fun parseMedicationplan(parser: XmlPullParser, medicationplanVersion: Long): Medicationplan {
        // require throws XmlPullParserException when the current event is not a START_TAG named
        // MP; the null namespace accepts any namespace.
        parser.require(XmlPullParser.START_TAG, null, "MP") // Check if valid Medicationplan
        // attributes
        val parserAttr = SerializationApiImplAttributes(medicationplanVersion)
        // The version from the v attribute goes to parserAttr before anything else. Both the
        // plan's version and the birthday conversion in parsePatient read
        // processMedicationplanVersion from it.
        parserAttr.setProcessMedicationplanVersion(SerializationApiImplConverter.lngAttr(parser, "v"))

        val medicationplan = Medicationplan().also {
            it.version = parserAttr.processMedicationplanVersion
            it.currentPage = SerializationApiImplConverter.intAttr(parser, "a")
            it.locale = SerializationApiImplConverter.stringAttr(parser, "l")
            it.patchNumber = SerializationApiImplConverter.intAttr(parser, "p")
            // The U attribute is stored through MedicationplanUtils.fromHex; writeMedicationplan
            // reverses this with toHex.
            it.guid = MedicationplanUtils.fromHex(SerializationApiImplConverter.stringAttr(parser, "U"))
            it.pageCount = SerializationApiImplConverter.intAttr(parser, "z")
        }

        // sub nodes
        var count = 0
        val rows = LinkedList<Row>()
        // Loops over this element's children. Each handler must leave the parser on its own
        // child's end tag, so that the first END_TAG reached here is the closing MP. Text events
        // fall through, because only START_TAG is handled.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                // count holds the number of rows collected so far, so each S block continues the
                // numbering of the one before. Example: a first S with two children yields
                // positions 0, 1 and 2, and the next S starts at 3.
                count = rows.size
                when (parser.name) {
                    "S" -> rows.addAll(parseSubheadingRows(parser, parserAttr, count))
                    "P" -> medicationplan.patient = parsePatient(parser, parserAttr)
                    "A" -> medicationplan.medicalFacility = parseMedicalFacility(parser)
                    "O" -> medicationplan.healthStatus = parseHealthStatus(parser, parserAttr)
                    else -> SerializationApiImplConverter.skip(parser)
                }
            }
        }
        // When no S element produced a row, rows is not assigned and keeps whatever value
        // Medicationplan gives it.
        count = rows.size
        if (count > 0) {
            medicationplan.rows = rows
        }
        return medicationplan
    }

    /**
     * Returns the subheading row followed by the rows of its children, with positions running from
     * i upward without gaps. A block with no recognised children returns just the subheading row.
     */
    private fun parseSubheadingRows(
        parser: XmlPullParser,
        parserAttr: SerializationApiImplAttributes,
        i: Int
    ): List<Row> {
        parser.require(XmlPullParser.START_TAG, null, "S")

        val rows = LinkedList<Row>()

        var count = i
        val sr = Row()
        // A non-empty c attribute makes a coded subheading. Otherwise, including when c is absent,
        // the t attribute is used as free text, even if t is missing too.
        if (!TextUtils.isEmpty(SerializationApiImplConverter.stringAttr(parser, "c"))) {
            sr.type = RowType.SUBHEADING_CODE
            sr.subheadingCode = SerializationApiImplConverter.stringAttr(parser, "c")
        } else {
            sr.type = RowType.SUBHEADING_TEXT
            sr.subheadingText = SerializationApiImplConverter.stringAttr(parser, "t")
        }
        // creationDate is the parse time, not a value from the XML, and the write functions never
        // emit it, so it is not kept across a write and read.
        sr.creationDate = Date()
        // The subheading takes position i, and the post-increment leaves count at i + 1 for the
        // first child.
        sr.position = count++
        rows.add(sr)
        // sub nodes
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                // Each recognised child takes the next position; skipped elements use up no
                // position.
                when (parser.name) {
                    "M" -> rows.add(parseMedicationRow(parser, parserAttr, count++))
                    "R" -> rows.add(parseFormulationRow(parser, parserAttr, count++))
                    "X" -> rows.add(parseFreeTextRow(parser, parserAttr, count++))
                    else -> SerializationApiImplConverter.skip(parser)
                }
            }
        }
        return rows
    }

    /**
     * Reads the t and x attributes of an R element; any nested elements are skipped.
     */
    private fun parseFormulationRow(parser: XmlPullParser, parserAttr: SerializationApiImplAttributes, i: Int): Row {
        parser.require(XmlPullParser.START_TAG, null, "R")

        val r = Row()
        r.type = RowType.FORMULATION
        r.position = i
        r.formulation = SerializationApiImplConverter.stringAttr(parser, "t")
        r.additionalRow = SerializationApiImplConverter.stringAttr(parser, "x")
        r.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                SerializationApiImplConverter.skip(parser)
            }
        }
        return r
    }

    /**
     * Reads the t attribute of an X element as the row text; nested elements are skipped.
     */
    private fun parseFreeTextRow(parser: XmlPullParser, parserAttr: SerializationApiImplAttributes, i: Int): Row {
        parser.require(XmlPullParser.START_TAG, null, "X")

        val r = Row()
        r.type = RowType.FREE_TEXT
        r.position = i
        r.text = SerializationApiImplConverter.stringAttr(parser, "t")
        r.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                SerializationApiImplConverter.skip(parser)
            }
        }
        return r
    }

    /**
     * Reads the medication attributes of an M element and collects nested W elements as
     * ingredients; other nested elements are skipped.
     */
    private fun parseMedicationRow(parser: XmlPullParser, parserAttr: SerializationApiImplAttributes, i: Int): Row {
        parser.require(XmlPullParser.START_TAG, null, "M")

        val r = Row()
        r.type = RowType.MEDICATION
        r.position = i

        // The p attribute passes through MedicationplanUtils.normalizePzn only when it is present;
        // a null result from stringAttr leaves pzn null.
        r.pzn = SerializationApiImplConverter.stringAttr(parser, "p")?.let {
            return@let MedicationplanUtils.normalizePzn(it)
        }
        r.name = SerializationApiImplConverter.stringAttr(parser, "a")

        r.pharmaceuticalFormCode = SerializationApiImplConverter.stringAttr(parser, "f")
        r.pharmaceuticalFormName = SerializationApiImplConverter.stringAttr(parser, "fd")

        r.dosageMorning = SerializationApiImplConverter.stringAttr(parser, "m")
        r.dosageNoon = SerializationApiImplConverter.stringAttr(parser, "d")
        r.dosageEvening = SerializationApiImplConverter.stringAttr(parser, "v")
        r.dosageNight = SerializationApiImplConverter.stringAttr(parser, "h")
        r.dosageSpecial = SerializationApiImplConverter.stringAttr(parser, "t")
        r.dosageUnitCode = SerializationApiImplConverter.stringAttr(parser, "du")
        r.dosageUnitFreeText = SerializationApiImplConverter.stringAttr(parser, "dud")
        r.generalNote = SerializationApiImplConverter.stringAttr(parser, "i")
        r.reason = SerializationApiImplConverter.stringAttr(parser, "r")

        r.additionalRow = SerializationApiImplConverter.stringAttr(parser, "x")
        r.creationDate = Date()

        val ingredients = LinkedList<Ingredient>()
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                if ("W" == parser.name) {
                    ingredients.add(parseIngredient(parser, parserAttr))
                } else {
                    SerializationApiImplConverter.skip(parser)
                }
            }
        }
        // ingredients is assigned only when at least one W was found, so a medication without any
        // keeps the Row default.
        if (ingredients.size > 0) {
            r.ingredients = ingredients
        }
        return r
    }

    /**
     * Reads the O element. p and b go through booleanAttr, w and c through floatAttr, and h
     * through intAttr, so each field gets the type of the matching converter.
     */
    private fun parseHealthStatus(
        parser: XmlPullParser,
        parserAttr: SerializationApiImplAttributes
    ): HealthStatus {
        parser.require(XmlPullParser.START_TAG, null, "O")

        val h = HealthStatus()

        h.allergy = SerializationApiImplConverter.stringAttr(parser, "ai")
        h.pregnant = SerializationApiImplConverter.booleanAttr(parser, "p")
        h.breastfeed = SerializationApiImplConverter.booleanAttr(parser, "b")
        h.weight = SerializationApiImplConverter.floatAttr(parser, "w")
        h.height = SerializationApiImplConverter.intAttr(parser, "h")
        h.creatinine = SerializationApiImplConverter.floatAttr(parser, "c")
        h.text = SerializationApiImplConverter.stringAttr(parser, "x")

        h.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                SerializationApiImplConverter.skip(parser)
            }
        }

        return h
    }

    /**
     * Reads every field of the A element from attributes; printDate is kept as the raw t string.
     */
    private fun parseMedicalFacility(parser: XmlPullParser): MedicalFacility {
        parser.require(XmlPullParser.START_TAG, null, "A")

        val m = MedicalFacility()

        m.name = SerializationApiImplConverter.stringAttr(parser, "n")
        m.laNr = SerializationApiImplConverter.stringAttr(parser, "lanr")
        m.idf = SerializationApiImplConverter.stringAttr(parser, "idf")
        m.street = SerializationApiImplConverter.stringAttr(parser, "s")
        m.postalCode = SerializationApiImplConverter.stringAttr(parser, "z")
        m.city = SerializationApiImplConverter.stringAttr(parser, "c")
        m.phone = SerializationApiImplConverter.stringAttr(parser, "p")
        m.mail = SerializationApiImplConverter.stringAttr(parser, "e")
        m.kik = SerializationApiImplConverter.stringAttr(parser, "kik")
        m.printDate = SerializationApiImplConverter.stringAttr(parser, "t")

        m.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                SerializationApiImplConverter.skip(parser)
            }
        }
        return m
    }

    /**
     * Reads the P element's attributes; sex goes through sexAttr and the others are kept as
     * strings.
     */
    private fun parsePatient(parser: XmlPullParser, parserAttr: SerializationApiImplAttributes): Patient {
        parser.require(XmlPullParser.START_TAG, null, "P")

        val p = Patient()

        p.egk = SerializationApiImplConverter.stringAttr(parser, "egk")
        p.firstname = SerializationApiImplConverter.stringAttr(parser, "g")
        p.lastname = SerializationApiImplConverter.stringAttr(parser, "f")
        p.birthday = SerializationApiImplConverter.stringAttr(parser, "b")?.let {
            // The birthday is rewritten by MedicationplanV23Utils.transformToV24DateString only
            // when compatibility mode is on, the string is non-empty and the plan version is 23 or
            // lower. Any other value, including an empty string, is kept unchanged.
            if (parserAttr.isCompatibilityMode && !TextUtils.isEmpty(it) && parserAttr.processMedicationplanVersion <= 23) {
                return@let MedicationplanV23Utils.transformToV24DateString(it)
            }
            return@let it
        }
        p.sex = SerializationApiImplConverter.sexAttr(parser, "s")
        p.affix = SerializationApiImplConverter.stringAttr(parser, "z")
        p.title = SerializationApiImplConverter.stringAttr(parser, "t")
        p.prefix = SerializationApiImplConverter.stringAttr(parser, "v")

        p.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                SerializationApiImplConverter.skip(parser)
            }
        }

        return p
    }

    /**
     * Reads the w and s attributes of a W element as name and strength.
     */
    private fun parseIngredient(parser: XmlPullParser, parserAttr: SerializationApiImplAttributes): Ingredient {
        parser.require(XmlPullParser.START_TAG, null, "W")

        val i = Ingredient()

        i.name = SerializationApiImplConverter.stringAttr(parser, "w")
        i.strength = SerializationApiImplConverter.stringAttr(parser, "s")

        i.creationDate = Date()

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                SerializationApiImplConverter.skip(parser)
            }
        }

        return i
    }

    /**
     * Entry point for reading: payload must hold an MP root element. Parser and stream failures
     * surface as XmlPullParserException or IOException.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    fun readMedicationplan(payload: InputStream, medicationplanVersion: Long): Medicationplan {
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        // A null encoding lets the pull parser detect the encoding from the stream itself.
        parser.setInput(payload, null)
        // nextTag moves to the first tag, so whitespace before MP is accepted. If that tag is not
        // MP, the require in parseMedicationplan throws.
        parser.nextTag()
        return parseMedicationplan(parser, medicationplanVersion)
    }

    /**
     * Builds the whole plan as one string in a fixed order: v, U, the optional z and a, p, l, then
     * P, A, O and the S blocks. A null rows list becomes no S elements.
     */
    fun writeMedicationplan(medicationplan: Medicationplan): String {
        return StringBuilder("<MP")
            .append(SerializationApiImplConverter.writeAttr("v", medicationplan.version))
            .append(SerializationApiImplConverter.writeAttr("U", MedicationplanUtils.toHex(medicationplan.guid, 32)))
            .also {
                // z and a are written only together, and only when pageCount is above 1. For
                // example, pageCount 3 with currentPage 2 writes both, while null, 0 or 1 omits
                // both.
                val pageCount = medicationplan.pageCount
                if (pageCount != null) {
                    if (pageCount > 1) {
                        it.append(SerializationApiImplConverter.writeAttr("z", medicationplan.pageCount))
                            .append(SerializationApiImplConverter.writeAttr("a", medicationplan.currentPage))
                    }
                }
            }
            .append(SerializationApiImplConverter.writeAttr("p", medicationplan.patchNumber))
            .append(SerializationApiImplConverter.writeAttr("l", medicationplan.locale))
            .append(">").append(writePatient(medicationplan.patient))
            .append(writeMedicalFacility(medicationplan.medicalFacility))
            .append(writeHealthStatus(medicationplan.healthStatus))
            .append(writeRowBlocks(medicationplan.rows.orEmpty()))
            .append(SerializationApiImplConverter.generateStandaloneClosingTag("MP"))
            .toString()
    }

    /**
     * Writes the rows of one block in order. Only MEDICATION, FREE_TEXT and FORMULATION rows are
     * written; rows of any other type, such as subheadings, are left out. A null list yields an
     * empty string.
     */
    private fun writeRows(rows: List<Row>?): CharSequence? {
        return StringBuilder()
            .also { buffer ->
                rows?.forEach {
                    if (RowType.MEDICATION == it.type) {
                        buffer.append(writeMedicationRow(it))
                    } else if (RowType.FREE_TEXT == it.type) {
                        buffer.append(writeFreeTextRow(it))
                    } else if (RowType.FORMULATION == it.type) {
                        buffer.append(writeFormulationRow(it))
                    }
                }
            }.toString()
    }

    /**
     * Returns an empty string unless the row is a FORMULATION, so callers may pass any row.
     */
    private fun writeFormulationRow(r: Row): CharSequence {
        return StringBuilder().also { stringBuilder ->
            if (RowType.FORMULATION == r.type) {
                stringBuilder.append("<R")
                    .append(SerializationApiImplConverter.writeAttr("t", r.formulation))
                    .append(SerializationApiImplConverter.writeAttr("x", r.additionalRow))
                    .append("/>")
            }
        }.toString()
    }

    /**
     * Writes a self-closing X element with the row text, or an empty string for a row of another
     * type.
     */
    private fun writeFreeTextRow(r: Row): CharSequence {
        return StringBuilder().also { stringBuilder ->
            if (RowType.FREE_TEXT == r.type) {
                stringBuilder.append("<X")
                    .append(SerializationApiImplConverter.writeAttr("t", r.text))
                    .append("/>")
            }
        }.toString()
    }

    /**
     * The type check wraps the whole body, so a row that is not a MEDICATION yields an empty
     * string.
     */
    private fun writeMedicationRow(r: Row): CharSequence {
        return StringBuilder().also { stringBuilder ->
            if (RowType.MEDICATION == r.type) {
                stringBuilder.append("<M")
                    .append(SerializationApiImplConverter.writeAttr("p", r.pzn))
            // The a name attribute is written only when pzn is null or empty. A row that has both
            // therefore keeps only pzn after a write and read.
            if (TextUtils.isEmpty(r.pzn)) {
                stringBuilder.append(SerializationApiImplConverter.writeAttr("a", r.name))
            }
            stringBuilder.append(
                SerializationApiImplConverter.writeAttr(
                    "f",
                    r.pharmaceuticalFormCode
                )
            )
                .append(SerializationApiImplConverter.writeAttr("fd", r.pharmaceuticalFormName))
                .append(SerializationApiImplConverter.writeAttr("m", r.dosageMorning))
                .append(SerializationApiImplConverter.writeAttr("d", r.dosageNoon))
                .append(SerializationApiImplConverter.writeAttr("v", r.dosageEvening))
                .append(SerializationApiImplConverter.writeAttr("h", r.dosageNight))
                .append(SerializationApiImplConverter.writeAttr("t", r.dosageSpecial))
                .append(SerializationApiImplConverter.writeAttr("du", r.dosageUnitCode))
                .append(SerializationApiImplConverter.writeAttr("dud", r.dosageUnitFreeText))
                .append(SerializationApiImplConverter.writeAttr("i", r.generalNote)).append(
                    SerializationApiImplConverter.writeAttr(
                        "r",
                        r.reason
                    )
                )
                .append(SerializationApiImplConverter.writeAttr("x", r.additionalRow))
            // With at least one ingredient, the element gets W children and a closing tag;
            // otherwise it is self-closing.
            val ingredients = r.ingredients
            if (ingredients != null && ingredients.size > 0) {
                stringBuilder.append(">")
                ingredients.forEach {
                    stringBuilder.append(writeIngredient(it))
                }
                stringBuilder.append(SerializationApiImplConverter.generateStandaloneClosingTag("M"))
            } else {
                stringBuilder.append("/>")
            }
        }
    }.toString()
    }

    /**
     * A P element is always written; a null patient yields one with no attributes.
     */
    private fun writePatient(p: Patient?): CharSequence {
        return StringBuilder().also { sb ->
            sb.append("<P")
            p?.run {
                sb.append(SerializationApiImplConverter.writeAttr("g", firstname))
                    .append(SerializationApiImplConverter.writeAttr("f", lastname))
                    .append(SerializationApiImplConverter.writeAttr("egk", egk))
                    .append(SerializationApiImplConverter.writeAttr("b", birthday))
                    .append(SerializationApiImplConverter.writeAttr("s", sex))
                    .append(SerializationApiImplConverter.writeAttr("t", title))
                    .append(SerializationApiImplConverter.writeAttr("v", prefix))
                    .append(SerializationApiImplConverter.writeAttr("z", affix))
            }
            sb.append("/>")
        }.toString()
    }

    /**
     * As in writePatient, an A element is written even for a null facility. The attribute order
     * differs from parseMedicalFacility, but that function reads attributes by name, so the order
     * does not matter.
     */
    private fun writeMedicalFacility(m: MedicalFacility?): CharSequence {
        return StringBuilder().also { sb ->
            sb.append("<A")
            m?.run {
                sb.append(SerializationApiImplConverter.writeAttr("n", name))
                    .append(SerializationApiImplConverter.writeAttr("lanr", laNr))
                    .append(SerializationApiImplConverter.writeAttr("idf", idf))
                    .append(SerializationApiImplConverter.writeAttr("kik", kik))
                    .append(SerializationApiImplConverter.writeAttr("s", street))
                    .append(SerializationApiImplConverter.writeAttr("z", postalCode))
                    .append(SerializationApiImplConverter.writeAttr("c", city))
                    .append(SerializationApiImplConverter.writeAttr("p", phone))
                    .append(SerializationApiImplConverter.writeAttr("e", mail))
                    .append(SerializationApiImplConverter.writeAttr("t", printDate))
            }
            sb.append("/>")
        }.toString()
    }

    /**
     * An O element is always written; it carries w, h, c, ai, b, p and x only when h is not null.
     */
    private fun writeHealthStatus(h: HealthStatus?): CharSequence {
        return StringBuilder().also { sb ->
            sb.append("<O")
            h?.run {
                sb.append(SerializationApiImplConverter.writeAttr("w", weight))
                    .append(SerializationApiImplConverter.writeAttr("h", height))
                    .append(SerializationApiImplConverter.writeAttr("c", creatinine))
                    .append(SerializationApiImplConverter.writeAttr("ai", allergy))
                    .append(SerializationApiImplConverter.writeAttr("b", breastfeed))
                    .append(SerializationApiImplConverter.writeAttr("p", pregnant))
                    .append(SerializationApiImplConverter.writeAttr("x", text))
            }
            sb.append("/>")
        }.toString()
    }

    /**
     * Writes nothing for a null ingredient, or for one whose name and strength are both null.
     */
    private fun writeIngredient(i: Ingredient?): CharSequence {
        return StringBuilder().also { sb ->
            if (i?.name != null || i?.strength != null) {
                sb.append("<W")
                    .append(SerializationApiImplConverter.writeAttr("w", i?.name))
                    .append(SerializationApiImplConverter.writeAttr("s", i?.strength))
                    .append("/>")
            }
        }.toString()
    }

    /**
     * Regroups the flat row list with MedicationplanUtils.transformInBlocks into pairs of a
     * leading row and the rows after it, and writes one S element per pair. A block whose leading
     * row is not a subheading is not written, and neither are its rows. A null result from
     * transformInBlocks writes nothing.
     */
    private fun writeRowBlocks(rowList: Collection<Row>): CharSequence {
        return StringBuilder().also { sb ->
            MedicationplanUtils.transformInBlocks(rowList)?.forEach { m ->
                m.first.run {
                    // Coded subheadings write c, matching the choice made in parseSubheadingRows.
                    if (RowType.SUBHEADING_CODE == type) {
                        sb.append(StringBuilder("<S").apply {
                            append(SerializationApiImplConverter.writeAttr("c", subheadingCode))
                            val list = m.second
                            // A block with no rows becomes a self-closing S; otherwise its rows go
                            // between the opening and closing tags.
                            if (list != null && list.isNotEmpty()) {
                                append(">").append(writeRows(list))
                                append(
                                    SerializationApiImplConverter.generateStandaloneClosingTag(
                                        "S"
                                    )
                                )
                            } else {
                                append("/>")
                            }
                        })
                    } else if (RowType.SUBHEADING_TEXT == type) {
                        // Text subheadings write t instead of c; everything else matches the coded
                        // branch.
                        sb.append(StringBuilder("<S").apply {
                            append(SerializationApiImplConverter.writeAttr("t", subheadingText))
                            val list = m.second
                            if (list != null && list.isNotEmpty()) {
                                append(">").append(writeRows(list))
                                append(
                                    SerializationApiImplConverter.generateStandaloneClosingTag(
                                        "S"
                                    )
                                )
                            } else {
                                append("/>")
                            }
                        })
                    }
                }
            }
        }.toString()
    }

}
