/*
 * Splits a raw version string on '-' or '_' into a text part and an integer part, with fallbacks
 * for every other shape.
 */
package app.version

class JavaVersion(val major: String, val minor: Int) {

    companion object {
        private val defaultVersion = JavaVersion("1.6.0", 0)

        fun parse(rawVersion: String): JavaVersion {
            return try {
                val versionParts = rawVersion.split('-', '_')
                // For example, "1.8.0_292" gives major "1.8.0" and minor 292. "11.0.2" has one
                // part, so it is kept whole with minor -1. "a-b_c" has three parts and is also
                // kept whole.
                if (versionParts.size == 2) JavaVersion(versionParts[0], versionParts[1].toInt())
                else JavaVersion(rawVersion, -1)
            } catch (e: Throwable) {
                // A non-numeric second part, such as "1.8.0_x", fails toInt and falls back to this
                // default.
                defaultVersion
            }
        }
    }
}
