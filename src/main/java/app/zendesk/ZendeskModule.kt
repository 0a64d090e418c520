package app.zendesk

import app.lorlavex.LorlaVex
import zendesk.messaging.Messaging

/**
 * Holds the LorlaVex and Messaging instances handed to ZendeskComponent.Builder.module.
 */
class ZendeskModule(
    val lorlaVex: LorlaVex,
    val messaging: Messaging,
)
