package app.core

import androidx.lifecycle.LifecycleOwner

/**
 * The DI component of a screen, built by [create] from the screen the first time it is read
 * (after onCreate, once the application's component can be had) and then kept for the life of
 * that screen instance.
 */
fun <O : LifecycleOwner, T> O.managedComponent(create: (O) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { create(this) }
