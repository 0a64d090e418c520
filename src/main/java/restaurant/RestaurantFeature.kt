package restaurant

/**
 * The restaurant list's restaurant feature; the list holds it and calls none of it.
 */
class RestaurantFeature
