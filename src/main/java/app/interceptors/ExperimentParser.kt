/*
 * Splits on each colon and drops trailing empty fields, so a:b:: yields [a, b].
 */
package app.interceptors

class ExperimentParser {
    fun parseExperiment(experiment: String): Array<String> {
        val parts = experiment.split(":".toRegex())
        return parts.dropLastWhile { it.isEmpty() }.toTypedArray()
    }
}
