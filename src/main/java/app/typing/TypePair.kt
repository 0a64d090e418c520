/*
 * Marker interface with two covariant type parameters and no members.
 */
package app.typing

interface TypePair<out F, out A>
