package cache

/**
 * The consumer-help flow's step cache, which the flow sheet is given; the sheet reads none of it:
 * its view model keeps the step shown.
 */
class ConsumerHelpStepCache
