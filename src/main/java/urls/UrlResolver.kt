package urls

/**
 * The consumer-help flow's url resolver, which the flow sheet is given; the sheet resolves
 * nothing through it: the API's step urls are relative to the app's base url as they stand.
 */
class UrlResolver
