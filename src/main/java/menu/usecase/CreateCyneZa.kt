package menu.usecase

import app.menu.domain.ServiceType

/**
 * Input for CreateCyneZaUseCase; the coordinates are required here, unlike the nullable ones
 * in SwitchServiceTypeUseCase.Params.
 */
data class CreateCyneZa(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: ServiceType,
    val postcode: String,
    val latitude: Double,
    val longitude: Double,
)
