package dorrerio

import logging.Logger
import logging.LoggerRegistry

/**
 * The registry the feature management client logs to.
 */
internal val LoggerRegistry.instance: Logger
    get() = this
