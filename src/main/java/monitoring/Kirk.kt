package monitoring

/** The consumer-help flow logs through the app's Kirk logger. */
typealias Kirk = kirk.logging.KirkLogger
