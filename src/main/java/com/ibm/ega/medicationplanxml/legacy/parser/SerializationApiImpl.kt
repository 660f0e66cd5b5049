/*
 * Converts between a data-matrix payload string and a Medicationplan by handing the work to
 * SerializationApiImplProcessing. Reading encodes the string into an in-memory byte stream first.
 * It logs any IO, XML pull, illegal-argument or illegal-state exception and rethrows it as
 * DeserializeException. Writing delegates directly and wraps nothing. The constructor is private,
 * so callers get the object through the companion's lazily created instance.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

import com.ibm.ega.medicationplanxml.legacy.exceptions.DeserializeException
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import org.xmlpull.v1.XmlPullParserException

class SerializationApiImpl private constructor() : SerializationApi {

    @Throws(DeserializeException::class)
    override fun fromDataMatrixPayload(payload: String, medicationplanVersion: Long): Medicationplan {
        return try {

            // The payload is encoded as UTF-8 so the pull parser reads the same characters that
            // were scanned from the data matrix.
            val inputStream: InputStream = ByteArrayInputStream(payload.toByteArray(Charset.forName("UTF-8")))

            val mp = SerializationApiImplProcessing.readMedicationplan(inputStream, medicationplanVersion)

            inputStream.close()

            mp
        } catch (ioe: IOException) {
            MedicationPlanXMLParserLegacyLogger.e(
                "${this.javaClass.simpleName}: Couldn't parse the medicationplan",
                ioe
            )
            throw DeserializeException("Couldn't parse the payload of the medicationplan data-matrix", ioe)
        } catch (xppe: XmlPullParserException) {
            MedicationPlanXMLParserLegacyLogger.e(
                "${this.javaClass.simpleName}: Couldn't parse the medicationplan",
                xppe
            )
            throw DeserializeException("Couldn't parse the payload of the medicationplan data-matrix", xppe)
        } catch (iae: IllegalArgumentException) {
            MedicationPlanXMLParserLegacyLogger.e(
                "${this.javaClass.simpleName}: Couldn't parse the medicationplan",
                iae
            )
            throw DeserializeException("Couldn't parse the payload of the medicationplan data-matrix", iae)
        } catch (ise: IllegalStateException) {
            MedicationPlanXMLParserLegacyLogger.e(
                "${this.javaClass.simpleName}: Couldn't parse the medicationplan",
                ise
            )
            throw DeserializeException("Couldn't parse the payload of the medicationplan data-matrix", ise)
        }
    }

    override fun toDataMatrixPayload(medicationplan: Medicationplan): String {
        return SerializationApiImplProcessing.writeMedicationplan(medicationplan)
    }

    companion object {
        private var instance: SerializationApi? = null

        /**
         * The first call creates the instance, and every later call returns that same object.
         */
        fun getInstance(): SerializationApi {
            if (instance == null) {
                instance =
                    SerializationApiImpl()
            }
            return instance!!
        }
    }

}
