package chat

/**
 * The chat actions the consumer-help flow sheet is given; the sheet starts live chat through its
 * action handler instead.
 */
class ChatActions
