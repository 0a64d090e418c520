package injection

/**
 * A screen that holds the DI component which its fragments and dialogs inject themselves from.
 */
interface ComponentHost<T> {
    val component: T?
}
