package migration

/**
 * How a user of the legacy app signed in; value is what MigrationDataProvider stores.
 */
enum class SocialType(val value: String) {
    EMAIL("email"),
    FACEBOOK("facebook"),
    GOOGLE("google")
}
