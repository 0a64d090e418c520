/*
 * Resolves a raw service name to a ServiceType by case-insensitive match on rawValue.
 */
package app.crosssell

import app.menu.domain.ServiceType

class ServiceTypeMapper {
    fun fromRawValue(serviceType: String?) : ServiceType {
        // An unmatched value throws IllegalArgumentException that includes the value.
        return ServiceType.values().firstOrNull {
            it.rawValue.equals(serviceType, ignoreCase = true)
        } ?: throw IllegalArgumentException("unknown service type $serviceType")
    }
}
