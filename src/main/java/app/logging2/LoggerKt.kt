/*
 * Returns an SLF4J logger for the given name from LoggerFactory.
 */
package app.logging2

import org.slf4j.Logger
import org.slf4j.LoggerFactory

fun logger(name: String): Logger = LoggerFactory.getLogger(name)
