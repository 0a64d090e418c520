/*
 * Produces one section each time it is invoked.
 */
package app.promocard

interface SectionProvider {
    operator fun invoke(): Section<*>
}
