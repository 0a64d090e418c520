package app.injection

/**
 * A class that AppComponent.inject fills; it declares no injected members of its own.
 */
interface InjectionTarget
