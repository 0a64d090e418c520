/*
 * Describes a layout tree: each node has a type decoded by LayoutTypeSerializer and an id, and
 * contents nests child layouts to any depth.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import app.serp.serializers.LayoutTypeSerializer

/**
 * Optional keys missing from the input decode as null, because each has a null default.
 */
@Serializable
data class ApiLayout(
    @Serializable(with = LayoutTypeSerializer::class)
    val type: LayoutType,
    val id: ApiLayoutId,
    val title: ApiLayoutTitle? = null,
    val contents: List<ApiLayout>? = null,
    val focusedProperties: List<String>? = null,
    val applicableFilters: List<ApiFilterUniqueName>? = null,
)
