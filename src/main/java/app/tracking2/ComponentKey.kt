/*
 * Component event parameter keys; each singleton object exposes its snake_case string through
 * NamedKey.name.
 */
package app.tracking2

sealed class ComponentKey(key: String) : NamedKey(key) {
    object ActionKey : ComponentKey("action")
    object ComponentNameKey : ComponentKey("component_name")
    object ComponentTypeKey : ComponentKey("component_type")
    object ComponentObjectsKey : ComponentKey("component_objects")
}
