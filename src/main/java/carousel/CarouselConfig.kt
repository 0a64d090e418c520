package carousel

/**
 * The result types (for example "restaurants", "dishes") the last search answered with, which
 * decide the carousels shown.
 */
class CarouselConfig {

    var resultTypes: List<String> = emptyList()
        private set

    fun updateResultTypes(resultTypes: List<String>) {
        this.resultTypes = resultTypes
    }
}
