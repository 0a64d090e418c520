package carousel

/**
 * The restaurant list's carousel feature. This version's searches bring no carousels (the SERP
 * view model's carousel data stays empty), so the view-based list shows none and asks it nothing.
 */
class RestaurantCarouselFeature
