/*
 * Shows a two-entry spinner that swaps a single container between two lists of feature flags: one
 * scoped to the country code passed in the launch intent, one for defaults. Each selection maps
 * the spinner position to a preference scope and puts in a new fragment built for that scope.
 */
package com.renvalio.configuration.flags.feature

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityFeatureFlagBinding
import feature.flags2.FeatureFlagPreferences

class FeatureFlagActivity : AppCompatActivity()
{
    private lateinit var binding: ActivityFeatureFlagBinding

    /**
     * The position order must match the drop array built in onCreate. Position 0 is the country
     * entry and 1 is the default entry. Any other index throws.
     */
    private fun showFilterFragment(position: Int)
    {
        val scope = when(position) {
            0 -> FeatureFlagPreferences.PreferenceScope.PER_COUNTRY
            1 -> FeatureFlagPreferences.PreferenceScope.DEFAULT
            else -> { throw IllegalArgumentException("Too many dropdown options") }
        }

        // replace removes whatever fragment the container already holds, so switching back and
        // forth never stacks lists.
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, FeatureFlagFragment.newInstance(scope)).commit()
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeatureFlagBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // First entry shows the country-specific flags, second the defaults
        val drop = arrayOf<String>(intent.getSerializableExtra("countryCode").toString(),getString(R.string.spinner_label_default))

        binding.spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, drop)

        binding.spinner.onItemSelectedListener  = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
            {
                showFilterFragment(position)
            }
        }
    }

    companion object
}
