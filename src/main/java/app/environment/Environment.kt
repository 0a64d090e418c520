/*
 * Lists the deployment targets that EnvironmentUrls keys its URLs by.
 */
package app.environment

enum class Environment {
    Production,
    Staging,
    Local,
}
