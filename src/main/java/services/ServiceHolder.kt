/*
 * Holds a ServiceProvider in a private field and declares no members.
 */
package services

import logging2.ServiceProvider

class ServiceHolder(private val serviceProvider: ServiceProvider) {
}
