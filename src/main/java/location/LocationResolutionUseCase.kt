package location

/**
 * Resolves the delivery address's location for the checkout.
 */
class LocationResolutionUseCase
