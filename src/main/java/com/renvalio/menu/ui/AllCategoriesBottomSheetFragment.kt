/*
 * Shows a bottom sheet listing the categories passed in at creation, with the row for the shared
 * menu view model's current selection passed to the adapter. newInstance stores the list in the
 * fragment arguments, and onAttach injects the view model factory before the view model can be
 * resolved. onViewCreated reads the list back, builds the adapter and wires up row clicks. A click
 * sends a category-scrolled event, tagged as coming from this list, to the activity-scoped view
 * model, then dismisses the sheet.
 */
package com.renvalio.menu.ui

import adapter.AllCategoriesAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import app.menu.binding.FragmentAllCategoriesBinding
import designsystem.ColorRes
import menu.display.MenuEntryPoint
import app.events3.CategoryScrolledEvent
import javax.inject.Inject
import app.res.MenuStrings
import app.menu.viewmodel.MenuViewModel
import app.menu.viewmodel.MenuViewModelFactory
import vmfactory.SavedStateFactory

class AllCategoriesBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and the !! reads rely on that window.
     */
    private var binding: FragmentAllCategoriesBinding? = null
    // Shared with the host activity, built through the injected factory
    private val viewModel: MenuViewModel by activityViewModels {
        // This lambda runs only when viewModel is first read, so menuViewModelFactory must already
        // be injected by then, which onAttach ensures. The cast throws if the host activity is not
        // a SavedStateRegistryOwner.
        SavedStateFactory<MenuViewModel>(activity as SavedStateRegistryOwner) { menuViewModelFactory }
    }
    @Inject
    lateinit var menuViewModelFactory: MenuViewModelFactory

    override val backgroundColor: Int = ColorRes.transparent

    /**
     * Starts empty and is filled by applyTitle during onViewCreated.
     */
    override var title: String = ""

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. The cast in injectDependencies throws if the host
        // activity is not a MenuActivity.
        injectDependencies()
        super.onAttach(context)
    }

    private fun injectDependencies() {
        (activity as MenuActivity).menuComponent
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAllCategoriesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTitle()
        // If the arguments or the key are missing, this falls back to an empty list, so the sheet
        // shows no rows instead of failing.
        val categories = arguments?.getParcelableArrayList<DisplayCategory>(EXTRA_CATEGORIES_LIST) ?: emptyList()
        // Read once here, so a selection change made while the sheet is open is not reflected. It
        // is null when nothing is selected.
        val selectedCategoryId = viewModel.selectedCategory.value?.id
        // With PREVENT_WHEN_EMPTY, the RecyclerView keeps any saved scroll state until
        // setCategories has given the adapter at least one item.
        binding!!.categoriesList.let {
            it.layoutManager = LinearLayoutManager(activity)
            // A click sends the clicked id together with the all-categories-list entry point, so
            // the view model can tell where the scroll request came from, and then closes the
            // sheet.
            it.adapter = AllCategoriesAdapter(selectedCategoryId, onCategoryClicked = { categoryId: String ->
                viewModel.onEvent(
                    CategoryScrolledEvent(
                        categoryId,
                        MenuEntryPoint.FROM_ALL_CATEGORY_LIST_SCREEN
                    )
                )
                dismiss()
            })
            (it.adapter as AllCategoriesAdapter).stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            (it.adapter as AllCategoriesAdapter).setCategories(categories)
        }
    }

    private fun applyTitle() {
        title = resources.getString(MenuStrings.all_categories_title)
    }

    companion object {
        /**
         * Key shared by newInstance, which writes the list, and onViewCreated, which reads it.
         */
        private const val EXTRA_CATEGORIES_LIST = "EXTRA_CATEGORIES_LIST"

        fun newInstance(
            categories: List<DisplayCategory>
        ): AllCategoriesBottomSheetFragment {
            // The list goes into arguments, which are restored when the fragment is recreated. It
            // is copied into an ArrayList because putParcelableArrayList takes that type.
            return AllCategoriesBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(
                        EXTRA_CATEGORIES_LIST,
                        ArrayList(categories)
                    )
                }
            }
        }
    }
}
