/*
 * Shows feature-flag preferences stored in a dedicated shared-preferences file, adding generated
 * flag entries for one scope. onCreate points the preference manager at that file, seeds its
 * defaults and inflates the static layout. onActivityCreated then injects the factory and fills
 * the layout's flags category with preferences built for the scope that newInstance stored in the
 * arguments.
 */
package com.renvalio.configuration.flags.feature

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceCategory
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import component.DaggerFeatureFlagComponent
import app.core.getProvided
import feature.flags2.FeatureFlagPreferences
import javax.inject.Inject

class FeatureFlagFragment : PreferenceFragment()
{
    @Inject
    lateinit var flagPreferenceFactory : FeatureFlagPreferences

    /**
     * Reads the scope back from the arguments, so this only works on instances created through
     * newInstance.
     */
    private fun addFlagPreferences(target: PreferenceCategory) {
        val dataSource = arguments.getSerializable(FRAGMENT_ARGUMENT) as FeatureFlagPreferences.PreferenceScope

        target.run {
            flagPreferenceFactory.buildPreferences(activity, dataSource).forEach(this::addPreference)
        }
    }

    private fun injectDependencies() {
        DaggerFeatureFlagComponent
                .builder()
                .appComponent(activity.application.getProvided())
                .build()
                .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection must come before addFlagPreferences, which reads the lateinit factory and
        // would throw if it were still unset.
        injectDependencies()
        addFlagPreferences(findPreference(getString(R.string.flags_category_key)) as PreferenceCategory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceManager.setDefaultValues(activity, getString(R.string.debug_feature_flags_file_name),
                Context.MODE_PRIVATE, R.xml.debug_feature_flag_preferences, false)
        // The file name is set before inflating so that the inflated preferences read and write
        // that file rather than the default one.
        preferenceManager.sharedPreferencesName = getString(R.string.debug_feature_flags_file_name)
        addPreferencesFromResource(R.xml.debug_feature_flag_preferences)
    }

    companion object {

        private const val FRAGMENT_ARGUMENT = "fragment_argument"

        fun newInstance(filter: FeatureFlagPreferences.PreferenceScope) = FeatureFlagFragment().apply {
            arguments = Bundle().apply { putSerializable(FRAGMENT_ARGUMENT, filter) }
        }
    }
}
