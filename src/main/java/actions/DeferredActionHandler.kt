package actions

/**
 * Carries the help actions that wait for the user to be known; the article lists hand it to their
 * adapter, whose article rows have none.
 */
class DeferredActionHandler
