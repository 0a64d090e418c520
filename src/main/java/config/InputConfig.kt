package config

/** The location search box's input configuration, under the name its fragment injects. */
typealias InputConfig = locationconfig.LocationInputConfiguration
