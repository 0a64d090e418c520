/*
 * Pairs an offline ServiceFilter with an optional ServiceType; switchToServiceType may be null.
 */
package app.menu.domain

data class ServiceTypeOfflineInfo(
    val serviceTypeOffline: ServiceFilter,
    val switchToServiceType: ServiceType?,
)
