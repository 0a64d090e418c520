/*
 * Lets Gson read and write LocalDate as an ISO local date string with no time or offset.
 * deserialize parses with the shared formatter and converts through fromAccessor, and serialize
 * formats into a JsonPrimitive.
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

class LocalDateConverter : JsonDeserializer<LocalDate>, JsonSerializer<LocalDate> {
    companion object {
        /**
         * Years from 0000 to 9999 are padded to four digits, and years outside that range are
         * written with a sign prefix.
         */
        private val formatter = DateTimeFormatter.ISO_LOCAL_DATE
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LocalDate {
        // Text that does not fit year-month-day makes parse throw DateTimeParseException.
        return formatter.parse(json.asString, ::fromAccessor)
    }

    override fun serialize(
        src: LocalDate,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(formatter.format(src))

    private fun fromAccessor(accessor: TemporalAccessor): LocalDate {
        return LocalDate.from(accessor)
    }
}
