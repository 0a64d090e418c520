package retry

/** Injected into the address chooser, which calls none of its members. */
class RetryHelper
