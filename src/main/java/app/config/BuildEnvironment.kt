/*
 * Closed set of two build environments, so a when over them needs no else.
 */
package app.config

sealed class BuildEnvironment {
    data object Production : BuildEnvironment()
    data object Beta : BuildEnvironment()
}
