package com.privomex.dorrerio.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The settings of one kind of evaluation logic; the JSON names the kind in "type".
 */
@Serializable
internal sealed class Detail {

    /**
     * Buckets users by a hash of [prefix] and their id ([bucketBy]), then picks a variant of the
     * first rule whose restrictions pass.
     */
    @Serializable
    @SerialName("IdHash")
    data class IdHashDetail(
        val bucketBy: BucketBy? = null,
        val prefix: String = "",
        val rules: List<Rule> = emptyList(),
    ) : Detail()
}
