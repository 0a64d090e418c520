/*
 * Looks up the fulfilment type by its raw value, ignoring case, and throws when nothing matches.
 */
package service.type

import orders.model.OrderFulfilmentType

class ServiceTypeMapper {

    fun findByRawValue(serviceType: String): OrderFulfilmentType =
        OrderFulfilmentType.values().firstOrNull { it.rawValue.equals(serviceType, ignoreCase = true) }
            ?: throw IllegalArgumentException("unknown service type $serviceType")
}
