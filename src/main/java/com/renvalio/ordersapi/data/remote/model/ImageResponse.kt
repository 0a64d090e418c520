/*
 * An image's uri, empty when absent, with an optional type, height and width.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageResponse(
    val imageType: String? = null,
    val uri: String = "",
    val height: Int? = null,
    val width: Int? = null
)
