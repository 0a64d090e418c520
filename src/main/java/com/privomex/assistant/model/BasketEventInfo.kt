/*
 * Holds no fields; kotlinx serialization writes it as an empty object.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
class BasketEventInfo
