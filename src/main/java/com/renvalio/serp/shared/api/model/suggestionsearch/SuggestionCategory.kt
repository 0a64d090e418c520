/*
 * Categories a suggested term can fall under.
 */
package com.renvalio.serp.shared.api.model.suggestionsearch

import kotlinx.serialization.Serializable
import app.serp.serializers.SuggestionCategorySerializer

/**
 * SuggestionCategorySerializer, not kotlinx's default name-based enum encoding, reads and writes
 * these values.
 */
@Serializable(with = SuggestionCategorySerializer::class)
enum class SuggestionCategory {
    RESTAURANT,
    DISH,
    CUISINE,
    NONE;
}
