/*
 * Factory and injector that puts restart dependencies into RestartActivity from an AppComponent.
 */
package com.renvalio.dalvetro.restart

import app.core.AppComponent

interface RestartComponent {

    fun interface Factory {
        fun create(container: AppComponent): RestartComponent
    }

    fun inject(activity: RestartActivity)
}
