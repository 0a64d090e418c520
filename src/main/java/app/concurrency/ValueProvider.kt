package app.concurrency

/** Provides a value of some type. */
interface ValueProvider<T> : () -> T
