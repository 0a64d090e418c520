/*
 * Returns one shared Applicative<Any> object that overrides no interface members.
 */
package app.functional

import app.functional.typeclass.Applicative

object ApplicativeProvider {
    private val applicativeInstance = object : Applicative<Any> {}
    fun getInstance(): Applicative<Any> = applicativeInstance
}
