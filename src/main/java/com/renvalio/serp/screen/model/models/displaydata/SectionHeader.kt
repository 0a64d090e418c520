package com.renvalio.serp.screen.model.models.displaydata

import display.state.RestaurantStatus

/**
 * [RestaurantListViewType] that shows a section title in the restaurant list.
 *
 * @param message - title for the section.
 * @param messageClickablePart - optional clickable part of the message.
 * @param backgroundColor - background color of the section.
 * @param sectionHeaderType - type of the section header
 */
data class SectionHeader(
    val message: CharSequence,
    val backgroundColor: Int,
    val sectionHeaderType: RestaurantStatus,
    val messageClickablePart: CharSequence? = null,
) : RestaurantListViewType()
