package di

import app.core.Provider

/**
 * An application that holds a component: the app's own application provides its [app.core.AppComponent].
 */
internal typealias HasComponent<T> = Provider<T>

/** The component that this application holds. */
internal val <T> HasComponent<T>.component: T
    get() = get()
