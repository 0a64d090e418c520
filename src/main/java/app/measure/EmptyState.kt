/*
 * Singleton NumericBase case that carries no scale or count values.
 */
package app.measure

object EmptyState : NumericBase()
