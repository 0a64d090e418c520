/*
 * Serializable enum of seven field type constants, serialized by their constant names.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
enum class FieldType {
    NAME,
    LOCATION,
    FIRST_ADDRESS_LINE,
    POSTCODE,
    CITY,
    COUNTRY_CODE,
    ORDER_ID;
}
