package logging

/**
 * The logger factory exposed by AppComponent.
 */
interface LoggerFactory
