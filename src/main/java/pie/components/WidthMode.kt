/*
 * Two width behaviours for components: fixed or fluid.
 */
package pie.components

enum class WidthMode {
    Fixed,
    Fluid,
}
