/*
 * A list item with no data, so every use shares this one instance.
 */
package com.renvalio.serp.screen.model.models.displaydata

object EmptyViewType : RestaurantListViewType()
