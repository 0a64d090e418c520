/*
 * Maps VarianceKind to Variance, e.g. OUT_VARIANCE to OUT; as an expression, the when must cover
 * every case.
 */
package typesystem

import types.VarianceKind

fun VarianceKind.toTypeProjectionKind(): Variance = when (this) {
    VarianceKind.INVARIANT -> Variance.INV
    VarianceKind.IN_VARIANCE -> Variance.IN
    VarianceKind.OUT_VARIANCE -> Variance.OUT
}
