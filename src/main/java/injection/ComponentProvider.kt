package injection

/**
 * Holds the component that its injected fields are resolved from.
 */
interface ComponentProvider {
    var component: Component
}
