/*
 * Builds the settings Dagger component for an activity, with the component looked up from its
 * application as parent. Each call builds a new component.
 */
package com.renvalio.settings.ui.activity

import component.lookupComponent

import di.DaggerSettingsComponent
import di.SettingsComponent

internal object ComponentFactory : (SettingsActivity) -> SettingsComponent {
    override fun invoke(activity: SettingsActivity): SettingsComponent =
        DaggerSettingsComponent
            .builder()
            .activity(activity)
            .parent(activity.application.lookupComponent())
            .build()
}
