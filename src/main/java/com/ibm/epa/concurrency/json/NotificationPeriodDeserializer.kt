/*
 * Jackson deserializer that picks a concrete notification period class from the node's "type" text
 * and re-reads the node as that class. FOR_PERIOD maps to NotificationPeriodDays and SINCE_DATE to
 * NotificationPeriodDate. SINCE_LAST_LOGIN, FOR_PERIOD_WEEKS and FOR_PERIOD_MONTHS map to their
 * matching classes. Any other value raises InternalErrorException.
 */
package com.ibm.epa.concurrency.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodDate
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodDays
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodLastLogin
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodMonths
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodType
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodWeeks
import com.ibm.epa.client.model.error.InternalErrorException

import java.io.IOException

class NotificationPeriodDeserializer(valueClass: Class<*>?) : StdDeserializer<Any>(valueClass) {

    @Throws(IOException::class)
    override fun deserialize(jp: JsonParser?, ctxt: DeserializationContext?): Any? {
        val mapper: ObjectMapper?
        val node: JsonNode
        var objectToDeserizalize: Any? = null
        // The codec must be an ObjectMapper, because it is reused below to bind the chosen class.
        mapper = jp?.codec as ObjectMapper
        node = jp!!.codec.readTree(jp)
        // The "type" field selects the concrete notification period class
        val tmp= node.get("type").asText()
        if(tmp == NotificationPeriodType.FOR_PERIOD.name){
            // The tree is written back to JSON text and parsed again as the target class, so for
            // example {"type":"FOR_PERIOD", ...} becomes a NotificationPeriodDays.
            objectToDeserizalize = mapper.readValue(node.toString(),NotificationPeriodDays::class.java)
        } else if(tmp == NotificationPeriodType.SINCE_DATE.name){
            objectToDeserizalize = mapper.readValue(node.toString(),NotificationPeriodDate::class.java)
        } else if(tmp == NotificationPeriodType.SINCE_LAST_LOGIN.name){
            objectToDeserizalize = mapper.readValue(node.toString(),NotificationPeriodLastLogin::class.java)
        }else if(tmp == NotificationPeriodType.FOR_PERIOD_WEEKS.name){
            objectToDeserizalize = mapper.readValue(node.toString(),NotificationPeriodWeeks::class.java)
        }else if(tmp == NotificationPeriodType.FOR_PERIOD_MONTHS.name){
            objectToDeserizalize = mapper.readValue(node.toString(),NotificationPeriodMonths::class.java)
        } else {
            // An unknown or lowercase type such as "for_period" ends here.
            throw InternalErrorException("Invalid type")
        }
        // Never null at this point, since the only branch that sets nothing throws.
        return objectToDeserizalize
    }

}
