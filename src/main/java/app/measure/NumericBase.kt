/*
 * Sealed root of EmptyState, FloatIntegerPair and RangePair, so a when over it can be exhaustive.
 */
package app.measure

sealed class NumericBase
