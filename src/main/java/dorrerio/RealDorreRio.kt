/*
 * Serves typed feature values from a configuration picked between a bundled source and a cached
 * source. `init` combines both readers' flows and keeps the newer configuration by timestamp. It
 * stores that configuration and then marks the instance initialised; until then every query logs
 * and returns null. Each typed getter looks up its feature under a namespaced, type-suffixed key
 * and evaluates its logic, logging an experiment variant unless peeking. If the evaluated value is
 * absent or of another type, the getter falls back to the restriction default. After the first
 * configuration arrives, `init` launches one `refresh`, which asks the writer to write the cached
 * configuration.
 */
package dorrerio

import api.FeatureManagement
import api.FeatureManagementLog.Message.ConfigurationLoaded
import api.FeatureManagementLog.Message.Event
import api.FeatureManagementLog.Message.Event.Operation.FEATURE_MANAGEMENT_INIT
import api.FeatureManagementLog.Message.Event.Operation.FEATURE_MANAGEMENT_QUERY
import api.FeatureManagementLog.Message.Event.Operation.FEATURE_MANAGEMENT_REFRESH
import api.FeatureManagementLog.Message.Event.Status.STARTED
import api.FeatureManagementLog.Message.Event.Status.STOPPED
import api.FeatureManagementLog.Message.FeatureNotInitialised
import api.FeatureManagementLog.Message.VariantAssigned
import api.FeatureProperties
import com.privomex.dorrerio.internal.model.Configuration
import com.privomex.dorrerio.internal.model.Feature
import com.privomex.dorrerio.internal.model.FeatureValue
import com.privomex.dorrerio.internal.model.ValueType
import evaluation.DefaultValueEvaluator
import evaluation.EvaluationLogicEvaluator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.LoggerRegistry
import reader.ConfigurationReader
import writer.ConfigurationWriter

internal class RealDorreRio(
    override val properties: FeatureProperties,
    private val bundledConfigurationReader: ConfigurationReader,
    private val cachedConfigurationReader: ConfigurationReader,
    private val cachedConfigurationWriter: ConfigurationWriter,
    private val defaultValueEvaluator: DefaultValueEvaluator,
    private val logicEvaluator: EvaluationLogicEvaluator,
    private val coroutineScope: CoroutineScope,
) : FeatureManagement {
    /**
     * Only the `onEach` in `init` sets this, and it only ever sets it to true; `initializedFlow`
     * is the read-only view of it.
     */
    private val initializedState = MutableStateFlow(false)
    override val initializedFlow: StateFlow<Boolean> = initializedState
    /**
     * Reading this before assignment throws, so `getFeature` checks the initialised flag first.
     */
    private lateinit var configuration: Configuration

    private fun getFeature(key: String, valueType: ValueType): Feature? {
        if (!initializedFlow.value) {
            LoggerRegistry.instance.log(FeatureNotInitialised("Feature requested but JETFM not initialised: $key"))
            return null
        }

        // For example, namespace "shop" and key "promo" give "shop::promo", then "shop::promo::"
        // plus the text of `valueType`. A blank namespace uses "promo" alone, so the same key can
        // resolve differently per namespace.
        val featureKey = if (properties.namespace.isNotBlank()) {
            "${properties.namespace}::$key"
        } else {
            key
        }

        val mappedKey = "$featureKey::$valueType"
        // An unknown key returns null without logging, unlike the uninitialised case.
        return configuration.features[mappedKey]
    }

    private fun getBooleanValue(key: String, peek: Boolean = false): Boolean? {
        val feature = getFeature(key, ValueType.Bool) ?: return null
        // Evaluation logic is optional. A null evaluation, a null logic or a value of the wrong
        // type all fall through the `as?` to the restriction default. A default of the wrong type
        // makes the getter return null.
        val value = feature.evaluationLogic
            ?.let { logicEvaluator.evaluate(it) }
            ?.let {
                // Every public getter uses the default `peek` of false, so each call logs a
                // variant assignment when both experiment fields are present.
                if (!peek && it.experimentKey != null && it.experimentVariant != null) {
                    LoggerRegistry.instance.log(VariantAssigned(it.experimentKey, it.experimentVariant))
                }

                it.value
            } as? FeatureValue.BoolValue
            ?: (defaultValueEvaluator.evaluateDefault(feature.restrictions)) as? FeatureValue.BoolValue
            ?: return null
        return value.value
    }

    private fun getIntegerValue(key: String, peek: Boolean = false): Int? {
        // Follows the same lookup, evaluation, variant logging and default fallback as the boolean
        // getter, checking for integer values instead.
        val feature = getFeature(key, ValueType.ValueTypeInt) ?: return null
        val value = feature.evaluationLogic
            ?.let { logicEvaluator.evaluate(it) }
            ?.let {
                if (!peek && it.experimentKey != null && it.experimentVariant != null) {
                    LoggerRegistry.instance.log(VariantAssigned(it.experimentKey, it.experimentVariant))
                }

                it.value
            } as? FeatureValue.IntegerValue
            ?: (defaultValueEvaluator.evaluateDefault(feature.restrictions)) as? FeatureValue.IntegerValue
            ?: return null
        return value.value
    }

    private fun getStringValue(key: String, peek: Boolean = false): String? {
        // Follows the same lookup, evaluation, variant logging and default fallback as the boolean
        // getter, checking for string values instead.
        val feature = getFeature(key, ValueType.ValueTypeString) ?: return null
        val value = feature.evaluationLogic
            ?.let { logicEvaluator.evaluate(it) }
            ?.let {
                if (!peek && it.experimentKey != null && it.experimentVariant != null) {
                    LoggerRegistry.instance.log(VariantAssigned(it.experimentKey, it.experimentVariant))
                }

                it.value
            } as? FeatureValue.StringValue
            ?: (defaultValueEvaluator.evaluateDefault(feature.restrictions)) as? FeatureValue.StringValue
            ?: return null
        return value.value
    }

    // The cached configuration wins only when it is strictly newer than the bundled one.
    private fun mergeConfigurations(bundledConfiguration: Configuration, cachedConfiguration: Configuration): Configuration {
        return if (cachedConfiguration.timestamp > bundledConfiguration.timestamp) {
            cachedConfiguration
        } else {
            bundledConfiguration
        }
    }

    /**
     * Only the string query is wrapped in query STARTED/STOPPED events; `getBoolean` and
     * `getInteger` log no query events.
     */
    override fun getString(key: String): String? {
        val operation = FEATURE_MANAGEMENT_QUERY
        LoggerRegistry.instance.log(Event(operation, STARTED, key))
        val value = getStringValue(key)
        LoggerRegistry.instance.log(Event(operation, STOPPED, key))
        return value
    }

    override fun getBoolean(key: String): Boolean? {
        return getBooleanValue(key)
    }

    override fun getInteger(key: String): Int? {
        return getIntegerValue(key)
    }

    override suspend fun init() {
        // Once a configuration has loaded, later calls do nothing. Calls made before the first
        // emission both proceed and each starts its own collection.
        if (initializedFlow.value) {
            return
        }

        LoggerRegistry.instance.log(Event(FEATURE_MANAGEMENT_INIT, STARTED, null))

        val bundledConfigurationFlow = bundledConfigurationReader.read()
        val cachedConfigurationFlow = cachedConfigurationReader.read()

        // `combine` emits only after both flows have emitted at least once. It then emits again on
        // every new value from either flow, so the stored configuration can be replaced after
        // init.
        val configFlow = combine(bundledConfigurationFlow, cachedConfigurationFlow) { bundledConfiguration, cachedConfiguration ->
            mergeConfigurations(bundledConfiguration, cachedConfiguration)
        }.onEach {
            // The configuration is assigned before the flag is raised, so a reader that sees true
            // finds it set.
            configuration = it
            initializedState.value = true
            LoggerRegistry.instance.log(ConfigurationLoaded(it.features.size))
        }

        // Suspends until the first merged configuration is available, then keeps collecting in the scope.
        configFlow.stateIn(coroutineScope)

        // `refresh` runs in the scope without being awaited, so `init` returns before the writer
        // finishes.
        coroutineScope.launch {
            refresh()
        }

        LoggerRegistry.instance.log(Event(FEATURE_MANAGEMENT_INIT, STOPPED, null))
    }

    override suspend fun refresh() {
        LoggerRegistry.instance.log(Event(FEATURE_MANAGEMENT_REFRESH, STARTED, null))
        // If `write` throws, the STOPPED event is not logged.
        cachedConfigurationWriter.write()
        LoggerRegistry.instance.log(Event(FEATURE_MANAGEMENT_REFRESH, STOPPED, null))
    }
}
