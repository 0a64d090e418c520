/*
 * Answers configuration lookups from an in-memory map that nothing in this object writes to. Each
 * getter casts with as?, so a missing key or a value of another type gives null.
 */
package app.diagnostics

import app.config.FeatureProperties
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Config store that only reads local values; loading and clearing do nothing. */
internal object ConfigStore : app.dorrerio.ConfigurationRepository {
	/**
	 * This map is never filled here, so getBoolean, getString and getInt all return null.
	 */
	private val values: MutableMap<String, Any> = mutableMapOf()
	/**
	 * This flow always holds true and is exposed read-only.
	 */
	private val stateFlow = MutableStateFlow(true).asStateFlow()
	/**
	 * The property names are fixed literals, and the anon id comes from a provider that returns a
	 * constant.
	 */
	private val keys = FeatureProperties(
			client = "client",
			environment = "environment",
			keyPrefix = "key_prefix",
			countryCode = "country_code",
			appVersion = "app_version",
			anonId = AnonIdProvider,
	)

	override suspend fun load() {
		// Intentional noop
	}

	override fun getBoolean(key: String): Boolean? = values[key] as? Boolean?

	override fun getString(key: String): String? = values[key] as? String?

	override fun getInt(key: String): Int? = values[key] as? Int?

	override fun getStateFlow(): StateFlow<Boolean> = stateFlow

	override suspend fun clear() {
		// Intentional noop
	}

	override fun getProperties(): FeatureProperties = keys

	private object AnonIdProvider : () -> String {
		override fun invoke() = "anonId"
	}
}
