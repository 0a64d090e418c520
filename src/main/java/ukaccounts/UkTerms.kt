package ukaccounts

/**
 * Body of GET /terms; nothing in the app reads its fields.
 */
class UkTerms
