/*
 * Serializable filter pairing a display name and an optional group with restaurant ids; group may
 * be absent from decoded input and then becomes null.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiFilter(
    public val displayName: ApiFilterName,
    public val group: ApiGroupName? = null,
    public val restaurantIds: List<ApiRestaurantId>,
) {
    /**
     * Value-class fields print in wrapper form, such as ApiFilterName(value=...), not as bare
     * strings.
     */
    override fun toString(): String {
        return "ApiFilter(" +
            "displayName=$displayName, " +
            "group=$group, " +
            "restaurantIds=$restaurantIds" +
            ")"
    }
}
