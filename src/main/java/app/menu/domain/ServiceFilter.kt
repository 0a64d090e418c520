/*
 * Enumerates four service filters: each single service type, all, or none.
 */
package app.menu.domain

enum class ServiceFilter {
    DELIVERY,
    COLLECTION,
    ALL_SERVICES,
    NO_SERVICES;
}
