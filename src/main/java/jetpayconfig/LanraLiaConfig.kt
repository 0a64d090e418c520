package jetpayconfig

/**
 * The Jet Pay wallet's web app: its address from the app's configuration
 * (AppConfiguration.networkUrls.lanraLiaHubUrl).
 */
class LanraLiaConfig(val hubUrl: String)
