package platform

import app.config.Country

/** The country the app runs for, as the location search box holds it. */
class PlatformDependency(val country: Country)
