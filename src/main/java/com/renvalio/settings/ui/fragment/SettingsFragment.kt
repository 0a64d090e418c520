/*
 * Shows the settings screen and turns the view model's one-shot navigation events into screen
 * changes. A link click goes through ItemClickListener to the view model, which sends an event
 * back on its events LiveData. handleEvent then picks a route for it: nav-graph actions for
 * screens inside this graph, and the injected navigator or a dialog for everything else. Injection
 * in onAttach must finish before the view model is first read. The view binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.renvalio.settings.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import events.OneShotEvent
import com.renvalio.notificationprefs.ui.CookiesDialogFragment
import com.renvalio.settings.R
import databinding.FragmentSettingsBinding
import com.renvalio.settings.ui.activity.SettingsActivity
import navigator.SettingsNavigator
import weblink.ExternalLinkDestination
import action.SettingsAction
import viewmodel.SettingsViewModelFactory
import util.EventMarker
import settings.SettingsBinder
import settings.SettingsViewModel
import settings.doNavigation
import model.SettingsItem
import model.SettingsNavigationEvent
import app.help.destination.HelpFormContactDestination
import app.help.destination.HelpDestination
import javax.inject.Inject

internal class SettingsFragment : Fragment() {

    /**
     * An inner class, so it can reach the fragment's viewModel; SettingsBinder calls it for each
     * clicked link item.
     */
    inner class ItemClickListener : SettingsBinder.Listener {
        override fun onItemClick(item: SettingsItem.Link) {
            viewModel.onItemClicked(item)
        }
    }

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    @Inject
    lateinit var navigator: SettingsNavigator

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold a destroyed
     * view.
     */
    private var _binding: FragmentSettingsBinding? = null

    private lateinit var settingsBinder: SettingsBinder

    /**
     * Throws if read outside the onCreateView to onDestroyView window.
     */
    private val binding: FragmentSettingsBinding
        get() = _binding!!

    /**
     * Created lazily with viewModelFactory, so it must not be read before inject() has run in
     * onAttach.
     */
    private val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    private fun handleEvent(event: OneShotEvent<out SettingsNavigationEvent>) {
        // A null content ends handling at once, and EventMarker.mark is not called.
        val navigationEvent = event.getContent() ?: return
        // The trailing .also calls EventMarker.mark once after whichever branch ran. Only the
        // account credit, account info, contact and change password branches report an action to
        // the view model.
        when (navigationEvent) {
            is SettingsNavigationEvent.AccountCredit -> {
                viewModel.sendAction(SettingsAction.AccountCreditClicked)
                doNavigation {
                    findNavController().navigate(R.id.action_settingsFragment_to_accountCreditFragment)
                }
            }
            is SettingsNavigationEvent.AccountInfo -> {
                viewModel.sendAction(SettingsAction.AccountInfoClicked)
                doNavigation {
                    findNavController().navigate(R.id.action_settingsFragment_to_accountInfoFragment)
                }
            }
            is SettingsNavigationEvent.Contact -> {
                viewModel.sendAction(SettingsAction.ContactClicked)
                navigator.navigate(requireActivity(), HelpFormContactDestination())
            }
            is SettingsNavigationEvent.ChangePassword -> {
                viewModel.sendAction(SettingsAction.ChangePasswordClicked)
                doNavigation {
                    findNavController().navigate(R.id.action_settingsFragment_to_changePasswordFragment)
                }
            }
            is SettingsNavigationEvent.Cookies -> {
                // The cookies dialog is created and shown on the parent fragment manager, not on
                // this fragment's child manager.
                CookiesDialogFragment.create(parentFragmentManager).showDialog(parentFragmentManager)
            }
            is SettingsNavigationEvent.ExternalLink -> {
                navigator.navigate(
                    requireActivity(),
                    ExternalLinkDestination(
                        navigationEvent.title,
                        navigationEvent.url,
                        navigationEvent.type
                    )
                )
            }
            is SettingsNavigationEvent.Help -> {
                navigator.navigate(requireActivity(), HelpDestination())
            }
        }.also {
            EventMarker.mark(Unit)
        }
    }

    /**
     * The cast throws ClassCastException unless the hosting activity is a SettingsActivity.
     */
    private fun inject(context: Context) {
        (context as SettingsActivity).component.inject(this)
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the injected fields are set before any later lifecycle
        // step uses them.
        inject(context)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new binder is built for each view, because the binding changes every time the view is
        // recreated.
        settingsBinder = SettingsBinder(binding, ItemClickListener())

        // The observers are tied to viewLifecycleOwner, so they stop once the view is destroyed
        // and never touch the cleared binding.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            settingsBinder.bindItems(items)
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            settingsBinder.bindState(state)
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }
    }
}
