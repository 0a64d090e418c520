/*
 * Converts OffsetTime for Gson between the object and an ISO time string with an offset, using one
 * formatter both to parse through fromAccessor and to format into a JsonPrimitive.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.OffsetTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

class OffsetTimeConverter : JsonDeserializer<OffsetTime>, JsonSerializer<OffsetTime> {
    companion object {
        /**
         * Parsing needs the offset, so "10:15:30" fails while "10:15:30+01:00" reads as 10:15:30
         * at +01:00. Writing ends a zero offset with Z.
         */
        private val formatter = DateTimeFormatter.ISO_OFFSET_TIME
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OffsetTime {
        return formatter.parse(json.asString, ::fromAccessor)
    }

    override fun serialize(
        src: OffsetTime,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(formatter.format(src))

    private fun fromAccessor(accessor: TemporalAccessor): OffsetTime {
        return OffsetTime.from(accessor)
    }
}
