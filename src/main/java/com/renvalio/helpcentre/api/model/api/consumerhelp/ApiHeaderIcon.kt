/*
 * Serializable pair of a header icon's name and its title text.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiHeaderIcon(val name: String, val title: String)
