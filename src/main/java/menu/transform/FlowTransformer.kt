/*
 * Lets an implementation for F suspend while turning a TypePair of F and A into an A.
 */
package menu.transform

import app.typing.TypePair

interface FlowTransformer<F> {
    suspend fun <A> TypePair<out F, out A>.transform(): A
}
