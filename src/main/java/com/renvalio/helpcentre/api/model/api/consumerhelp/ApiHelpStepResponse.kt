/*
 * Sealed base type whose subclasses are chosen during decoding by their SerialName.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable

@Serializable
sealed class ApiHelpStepResponse
