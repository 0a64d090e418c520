package injection

/**
 * The SDK's objects by type: each is built by its factory on first use, from the component.
 */
class Module(internal val factories: Map<Class<*>, (Component) -> Any>)
