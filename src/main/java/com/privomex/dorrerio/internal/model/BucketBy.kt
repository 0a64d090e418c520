package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

/**
 * Which id an IdHash evaluation hashes.
 */
@Serializable
internal enum class BucketBy {
    AnonUserId,
}
