/*
 * Supplies the CIO engine as a factory; first access runs m_2.a(), then each create call
 * configures a new engine.
 */
package io.ktor.client.engine.cio

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory

/**
 * HTTP client engine factory for the [CIOEngine].
 */
public object a_2 : HttpClientEngineFactory<CIOEngineConfig> {
    init {
        m_2.a()
    }

    override fun create(block: CIOEngineConfig.() -> Unit): HttpClientEngine =
        CIOEngine(CIOEngineConfig().apply(block))

    override fun toString(): String = "CIO"
}
