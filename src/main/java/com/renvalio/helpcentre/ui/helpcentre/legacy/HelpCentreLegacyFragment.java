/*
 * Legacy help-centre screen: a fragment that shows the help item list, offers a search overlay
 * over the same recycler view, and sends user actions to articles, sections, chat, contact screens
 * and API-driven help flows. It is the view for LegacyViewModel. On attach it injects itself and
 * registers a user-aware extension with onUserUpdate as its callback, which leads to
 * observeViewModel subscribing a StateObserver to the view-model state. The recycler view swaps
 * between the full-list adapter and the search adapter, and showingFullList records which one is
 * attached. Flow results arrive through the VALNOREN_FLOW fragment-result listener and through
 * onActivityResult, which forwards them to activityResultHandler.
 */
package com.renvalio.helpcentre.ui.helpcentre.legacy;

import tracking.EventTracker;
import tracking.NavigationRouter;
import tracking.ScreenTracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvalio.error.ErrorViewBuilder;
import com.renvalio.helpcentre.R;
import com.renvalio.helpcentre.base.FragmentUserAwareExtension;
import com.renvalio.helpcentre.model.OrderWrapper;
import com.renvalio.helpcentre.model.HelpCentreConfig;
import com.renvalio.helpcentre.model.articles.HelpQueryType;
import com.renvalio.helpcentre.pushnotification.HelpNotificationHandler;
import com.renvalio.helpcentre.ui.order.valnoren.ConsumerHelpApiFlowDialogFragment;
import com.renvalio.helpcentre.ui.order.valnoren.ConsumerHelpApiFlowFragment;
import com.renvalio.widget.JESearchOverlay;

import paymentui.PaymentMethod;

import helpadapters.ComponentProvider;
import helpadapters.FeatureFlags;
import helpadapters.HelpCentreAdapter;
import helpadapters.ItemFactory;
import helpadapters.SearchAdapter;

import helpintents.IntentCreator;

import helpmapping.ItemMapper;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import legacyhelp.HelpCentreView;
import legacyhelp.LegacyViewModel;
import legacyhelp.StateObserver;

import textstyling.TextViewStyler;

import viewutils.KeyboardHelper;
import viewutils.ProgressHelper;
import viewutils.UrlLauncher;

import kotlin.Unit;

import helpinjection.HelpCentreComponent;

import appstate.NetworkStatus;
import appstate.SessionManager;

import helpflow.FlowResponse;
import helpflow.FlowStep;
import helpflow.HelpEntry;

import itemtracking.Tracker;

import helpsettings.HelpCentreSettings;
import helpanalytics.AnalyticsTracker;
import helpnavigation.UrlBuilder;
import helpsections.SectionRepository;
import crashlogging.CrashLogger;
import dateformatting.DateFormatter;
import dispatching.Dispatcher;
import resourcewrapping.ResourceWrapper;
import deeplinks.DeepLinkHandler;
import helpevents.EventBus;
import activityresults.ActivityResultHandler;
import retry.RetryEvent;
import pushmessages.PushMessage;
import helpcontent.Article;
import helpcontent.Section;
import errordescriptors.ErrorDescriptor;
import errorbuilders.ErrorBuilder;
import errordisplay.ErrorDisplayer;
import helpmessaging.HelpMessageSource;
import errortypes.ErrorAction;
import errortypes.ErrorType;
import helpitems.HelpItem;
import helpactions.HelpCentreActions;

public class HelpCentreLegacyFragment extends Fragment
  implements HelpCentreView, SwipeRefreshLayout.OnRefreshListener, PaymentMethod, HelpCentreActions
{
  private View progressView;
  private RecyclerView recyclerView;
  /**
   * Current search text. The query listener keeps it in step, the search menu item resets it, and
   * it is saved under "searchText" and restored in setUpSearchOverlay. After a restore without
   * that key it can be null, which the TextUtils.isEmpty checks accept.
   */
  private String searchQuery = "";
  private JESearchOverlay searchOverlay;
  private SwipeRefreshLayout refreshLayout;
  private View errorView;
  private HelpCentreAdapter adapter;
  private SearchAdapter searchAdapter;
  /**
   * True while the full-list adapter is attached and false while search results are; the back
   * handler uses it to choose between finishing the activity and going back to the list.
   */
  private boolean showingFullList;
  /**
   * Created on first injection and reused if the fragment attaches again.
   */
  private HelpCentreComponent injector;
  CrashLogger resourceProvider;
  Tracker itemRenderer;
  ComponentProvider componentProvider;
  Dispatcher dispatcher;
  NetworkStatus networkStatus;
  DeepLinkHandler deepLinkHandler;
  EventBus eventBus;
  ErrorDisplayer errorDisplayer;
  ActivityResultHandler activityResultHandler;
  NavigationRouter navigationRouter;
  SessionManager sessionManager;
  Clock clock;
  EventTracker eventTracker;
  ScreenTracker screenTracker;
  HelpCentreSettings helpCentreSettings;
  IntentCreator intentCreator;
  HelpCentreConfig helpCentreConfig;
  AnalyticsTracker analyticsTracker;
  FeatureFlags featureFlags;
  UrlBuilder urlBuilder;
  DateFormatter dateFormatter;
  private ProgressHelper progressHelper;
  /**
   * Set in onActivityCreated; retry, refresh, flow results and observeViewModel all read it, so
   * they must not run before that.
   */
  private LegacyViewModel viewModel;
  /**
   * Guards the one-time state subscription in observeViewModel.
   */
  private boolean viewModelObserved;
  SectionRepository searchFeatures;
  ResourceWrapper resourceWrapper;

  // Retry from the no-connection error shows the loader and reloads the content.
  private RetryEvent.Listener retryListener = new RetryEvent.Listener()
  {
    @Override
    public void onRetry(RetryEvent retryEvent)
    {
      HelpCentreLegacyFragment.this.showLoading();
      HelpCentreLegacyFragment.this.viewModel.refresh();
    }
  };

  /**
   * Returns Unit.INSTANCE to fit the Kotlin function type that the notification handler takes as
   * its callback.
   */
  private Unit onNotificationDismissed()
  {
    this.viewModel.onHelpNotification();
    return Unit.INSTANCE;
  }

  /**
   * Attaches the search results to the recycler view. The search adapter is built only once, with
   * the view model's search articles at that moment; later calls reuse it and filter again only
   * when the query is non-empty. Example: reopened with the query "refund", the existing adapter
   * is reattached and filtered by "refund".
   */
  private void setUpAdapter()
  {
    if (this.searchAdapter == null)
    {
      this.searchAdapter = new SearchAdapter(this);
      this.searchAdapter.setInflater(LayoutInflater.from(getActivity()));
      this.searchAdapter.setItemFactory(createItemFactory());
      this.searchAdapter.setArticles(this.viewModel.getSearchArticles());
    }
    this.recyclerView.setAdapter(this.searchAdapter);
    if (!TextUtils.isEmpty(this.searchQuery))
      this.searchAdapter.filter(this.searchQuery);
    this.showingFullList = false;
  }

  private void showArticleList()
  {
    this.recyclerView.setAdapter(this.adapter);
    this.showingFullList = true;
  }

  private ItemFactory createItemFactory()
  {
    return new ItemFactory(new ItemMapper());
  }

  /**
   * Needs the search menu item's view to exist in the activity; its horizontal position from
   * progressHelper is what the overlay is shown at.
   */
  private int getSearchMenuPosition()
  {
    TextView localTextView = (TextView)requireActivity().findViewById(R.id.menu_search_article);
    return this.progressHelper.getHorizontalPosition(localTextView);
  }

  private void setUpRecyclerView()
  {
    LinearLayoutManager localLinearLayoutManager = new LinearLayoutManager(getActivity());
    this.recyclerView.setHasFixedSize(true);
    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    this.recyclerView.setLayoutManager(localLinearLayoutManager);
  }

  /**
   * The overlay sits in the activity layout, not in this fragment's view, so it is looked up
   * through requireActivity(). A saved non-empty query reopens the overlay with that text.
   */
  private void setUpSearchOverlay(Bundle paramBundle)
  {
    this.searchOverlay = ((JESearchOverlay)requireActivity().findViewById(com.renvalio.widget.R.id.je_search_overlay));
    this.searchOverlay.getSearchView().setQueryHint(getString(R.string.hint_search_topic));
    if (paramBundle != null)
    {
      this.searchQuery = paramBundle.getString("searchText");
      if (!TextUtils.isEmpty(this.searchQuery))
        this.searchOverlay.showWithQuery(this.searchQuery, true);
    }
    this.searchOverlay.getSearchView().setOnQueryTextListener(
            new SearchView.OnQueryTextListener() {

              @Override
              public boolean onQueryTextChange(String query) {
                // The search adapter exists only after search has been opened once; until then the
                // query is only stored, and setUpAdapter applies it later.
                if (searchAdapter != null) {
                  searchAdapter.filter(query);
                }
                searchQuery = query;
                return true;
              }

              @Override
              public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus, because filtering already runs on each text change;
                // returning true marks the event as handled.
                searchOverlay.clearFocus();
                return true;
              }
            }
    );
    this.searchOverlay.setUpButtonClickListener(paramView -> onSetUpButtonClicked(paramView));
  }

  private void injectSelf()
  {
    if (this.injector == null)
      this.injector = HelpCentreComponent.Companion.create();
    this.injector.injectLegacyFragment(this);
  }

  private boolean isErrorViewShown()
  {
    // Looks for the error view in the parent of this fragment's view, and counts it as shown only
    // at visibility 0 (View.VISIBLE). getView() must be non-null, so this holds only while the
    // view exists.
    View localView = ((View)getView().getParent()).findViewById(R.id.boom_error_view);
    return (localView != null) && (localView.getVisibility() == 0);
  }

  private void onSetUpButtonClicked(View paramView)
  {
    this.searchOverlay.hide();
  }

  private Unit onUserUpdate(PushMessage paramPushMessage)
  {
    observeViewModel(paramPushMessage);
    return Unit.INSTANCE;
  }

  /**
   * Each flow result tracks the screen again for the current user state; orders and help are
   * refreshed only when the bundle sets RESULT_KEY_ORDER_UPDATE, which defaults to false.
   */
  private void onValnoRenFlowResult(String paramString, Bundle paramBundle)
  {
    this.analyticsTracker.trackScreen(this.helpCentreSettings.getUserState());
    if (paramBundle.getBoolean("RESULT_KEY_ORDER_UPDATE", false))
    {
      this.viewModel.refreshOrders();
      this.viewModel.refreshHelp();
    }
  }

  protected void observeViewModel(PushMessage paramPushMessage)
  {
    // The component provider hears about every user change, including calls where the state
    // subscription already exists.
    this.componentProvider.onUserChanged(paramPushMessage);
    // The state observer lives until onDestroy, so it is added once; the notification scope ends
    // at ON_STOP, so each start gets a new one.
    if (!this.viewModelObserved)
    {
      this.viewModelObserved = true;
      StateObserver localStateObserver = new StateObserver(this);
      this.viewModel.getState().observe(this, localStateObserver::onStateChanged);
    }
    HelpNotificationHandler localHelpNotificationHandler = new HelpNotificationHandler(HelpMessageSource.INSTANCE);
    localHelpNotificationHandler.observeMessages(localHelpNotificationHandler.createScope(this), () -> onNotificationDismissed());
  }

  @Override
  public void onLinkClicked(String paramString)
  {
    openUrl(paramString);
  }

  /**
   * Opens the query screen for this url with an empty list of query types.
   */
  public void openArticle(String url)
  {
    List list = Collections.emptyList();
    startActivity(this.intentCreator.createQueryIntent(requireActivity(), url, list, null));
  }

  public void showArticleNotFound()
  {
    Toast.makeText(getActivity(), R.string.error_article_not_found, 0).show();
  }

  @Override
  public void openHelpWebsite()
  {
    String url = this.helpCentreSettings.getConfig().getHelpUrl();
    // Checks through TextViewStyler.require that the configured help URL is non-empty before it is
    // opened or tracked.
    TextViewStyler.require(!TextUtils.isEmpty(url), "You need to define a valid value in HelpCentreConfig");
    openUrl(url);
    this.analyticsTracker.trackHelpWebsiteOpened("/help");
  }

  @Override
  public void onHelpEntryClicked(HelpEntry helpEntry)
  {
    this.deepLinkHandler.handle(helpEntry, this);
  }

  /**
   * A null article shows a short toast instead of navigating; otherwise the numeric id is turned
   * into the string that createArticleIntent takes.
   */
  public void openArticleFromResult(Article article)
  {
    if (article == null)
    {
      Toast.makeText(getActivity(), R.string.error_article_not_found, 0).show();
      return;
    }
    startActivity(this.intentCreator.createArticleIntent(requireActivity(), String.valueOf(article.getId())));
  }

  public void openSection(Section section)
  {
    startActivity(this.intentCreator.createSectionIntent(requireActivity(), section));
  }

  @Override
  public void openUrl(String url)
  {
    UrlLauncher.open(requireContext(), url);
  }

  @Override
  public void onItemsUpdated(List<HelpItem> paramList)
  {
    // Updates are dropped until showItems has built the adapter, and also whenever the order
    // section is disabled in the feature config.
    if ((this.adapter != null) && (this.helpCentreSettings.getFeatureConfig().getOrderSection().isEnabled()))
      this.adapter.updateItems(paramList);
  }

  /**
   * Chat opens only when the network is available and the latest order exists and is contactable.
   * In any other case, for example offline with a contactable order, the contact screen opens
   * instead. Both intents carry the source "helpcentre_contact", the tenant and the view model's
   * order details.
   */
  public void openContactHelp()
  {
    OrderWrapper wrapper = this.helpCentreSettings.getLatestOrder();
    if ((this.networkStatus.isAvailable()) && (wrapper != null) && (wrapper.isContactable()))
    {
      String s = this.helpCentreSettings.getConfig().getTitle();
      List<String> list = this.helpCentreSettings.getConfig().getTags();
      requireActivity().startActivity(this.intentCreator.createChatIntent(requireActivity(), "helpcentre_contact", s, null, null, new ArrayList<>(list), this.helpCentreSettings.getTenant(), this.viewModel.getOrderDetails()));
      return;
    }
    requireActivity().startActivity(this.intentCreator.createContactIntent(requireContext(), "helpcentre_contact", this.helpCentreSettings.getTenant(), this.viewModel.getOrderDetails()));
  }

  @Override
  public void showNoConnection()
  {
    // Puts the no-internet error, whose retry action goes to retryListener, into the fragment's
    // root view. The root stays visible (0, View.VISIBLE) while the list and progress are hidden
    // (8, View.GONE).
    ErrorViewBuilder.from(getContext()).type(ErrorType.NO_INTERNET).action(ErrorAction.RETRY, this.retryListener).showIn(getView());
    getView().setVisibility(0);
    this.recyclerView.setVisibility(8);
    this.progressView.setVisibility(8);
  }

  @Override
  public void onLoadFailed()
  {
    showGenericError();
    this.analyticsTracker.trackError();
  }

  /**
   * The adapter gets the response only if it already exists. When there is a next step, a flow
   * fragment opens for that step's path, with this fragment as target under request code 517284
   * and the tag "ValnoRenFlowFragment", the same code and tag that startGetFlow and startPostFlow
   * use.
   */
  @Override
  public void onFlowResponse(FlowResponse flowResponse)
  {
    if (this.adapter != null)
      this.adapter.setFlowResponse(flowResponse);
    if (flowResponse.getNextStep() != null)
    {
      ConsumerHelpApiFlowFragment flowFragmentInstance = ConsumerHelpApiFlowFragment.newInstanceFromStep(flowResponse.getNextStep().getPath());
      flowFragmentInstance.setTargetFragment(this, 517284);
      flowFragmentInstance.show(requireFragmentManager(), "ValnoRenFlowFragment");
    }
  }

  @Override
  public void showHelpModal(String paramString)
  {
    // Unknown keys are ignored; a known key opens a dialog in the parent fragment manager for the
    // FlowStep stored under it in the view model's help modals.
    if (this.viewModel.getHelpModals().containsKey(paramString))
    {
      FlowStep step = (FlowStep)this.viewModel.getHelpModals().get(paramString);
      ConsumerHelpApiFlowDialogFragment.Companion.newInstance(step).show(getParentFragmentManager(), "HelpModal");
    }
  }

  @Override
  public void showGenericError()
  {
    // Shows a generic error descriptor on the host activity through errorDisplayer.
    this.errorDisplayer.show(requireActivity(), ErrorDescriptor.create(new ErrorBuilder(), 13613));
  }

  @Override
  public void openArticleById(String url)
  {
    requireActivity().startActivity(this.intentCreator.createArticleIntent(requireActivity(), url));
  }

  @Override
  public void openHelpEntry(String packageName)
  {
    HelpEntry.Companion.open(requireContext(), this.intentCreator, packageName, null);
  }

  @Override
  public void showLoading()
  {
    // Only the progress view stays visible: the list and error views go to GONE (8) and the
    // progress view to VISIBLE (0).
    this.recyclerView.setVisibility(8);
    this.progressView.setVisibility(0);
    this.errorView.setVisibility(8);
  }

  @Override
  public void refreshMenu()
  {
    requireActivity().invalidateOptionsMenu();
  }

  @Override
  public void showItems(List<HelpItem> paramList)
  {
    if (this.adapter == null)
    {
      this.adapter = new HelpCentreAdapter(this, this, this.helpCentreSettings, this.analyticsTracker, this.resourceWrapper, this.deepLinkHandler, this.itemRenderer);
      this.adapter.setInflater(LayoutInflater.from(getActivity()));
      this.adapter.setComponentProvider(this.componentProvider);
      this.adapter.setItems(paramList);
    }
    else
    {
      this.adapter.setItems(paramList);
      this.adapter.notifyDataSetChanged();
    }
    showArticleList();
  }

  @Override
  public void onArticleResult(Article article)
  {
    if (article == null)
      showArticleNotFound();
    else
    {
      openArticleFromResult(article);
      this.analyticsTracker.trackArticleOpened(article);
    }
  }

  @Override
  public void openQueries(List<HelpQueryType> paramList)
  {
    requireActivity().startActivity(this.intentCreator.createQueryIntent(requireActivity(), "", paramList, null));
  }

  @Override
  public void onArticleLinkClicked(String paramString)
  {
    openArticleById(paramString);
  }

  @Override
  public void startChatFlow(String s, String s1, String s2, List<String> list)
  {
    // s1 is passed before s, with the source "valnoren_flow", the tenant and the view model's
    // order details.
    requireActivity().startActivity(this.intentCreator.createChatIntent(requireContext(), "valnoren_flow", s1, s, s2, list, this.helpCentreSettings.getTenant(), this.viewModel.getOrderDetails()));
  }

  @Override
  public void startPostFlow(String method, Map<String, ?> params)
  {
      // Sends the params as the body of a POST flow, shown the same way as the GET flow in
      // startGetFlow.
      ConsumerHelpApiFlowFragment fragment = ConsumerHelpApiFlowFragment.newInstanceWithBody(method, "POST", params);
      fragment.setTargetFragment(this, 517284);
      fragment.show(this.requireFragmentManager(), "ValnoRenFlowFragment");
  }

  @Override
  public void showContent()
  {
    // The options menu is turned on only here, so onCreateOptionsMenu first runs once content is
    // shown. Pull-to-refresh is enabled only when the settings allow it, and any running spinner
    // stops. A non-empty query reattaches the search results; for example, after a restore with
    // "delivery", the filtered list replaces the full one.
    setHasOptionsMenu(true);
    this.refreshLayout.setEnabled(this.helpCentreSettings.isRefreshEnabled());
    this.refreshLayout.setRefreshing(false);
    this.recyclerView.setVisibility(0);
    this.progressView.setVisibility(8);
    this.errorView.setVisibility(8);
    if (!TextUtils.isEmpty(this.searchQuery))
      setUpAdapter();
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    this.progressHelper = new ProgressHelper();
    setUpRecyclerView();
    setUpSearchOverlay(paramBundle);
    // Taken from the activity's ViewModelProvider, so the view model is shared by that activity's
    // fragments and survives this fragment being recreated; it is then handed to
    // activityResultHandler.
    this.viewModel = new ViewModelProvider(requireActivity()).get(LegacyViewModel.class);
    this.activityResultHandler.attach(this.viewModel);
    // Back closes the search first, then leaves the search results, then the screen.
    requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        if (searchOverlay.isOpen()) {
          searchOverlay.hide();
        } else if (showingFullList || isErrorViewShown()) {
          requireActivity().finish();
        } else {
          showArticleList();
        }
      }
    });
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Every result is passed on to activityResultHandler, whatever its request code.
    this.activityResultHandler.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  @Override
  public void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    injectSelf();
    // Injection runs first because the extension takes the injected helpCentreSettings; the
    // extension observes this fragment's lifecycle and reports user updates to onUserUpdate.
    new FragmentUserAwareExtension(this.helpCentreSettings, paramPushMessage -> onUserUpdate(paramPushMessage)).observe(getLifecycle());
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Receives "VALNOREN_FLOW" results from the parent fragment manager while this fragment's
    // lifecycle is active.
    getParentFragmentManager().setFragmentResultListener("VALNOREN_FLOW", this, (key, result) -> onValnoRenFlowResult(key, result));
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Clearing the flag lets observeViewModel subscribe to state again if this instance is created
    // again.
    this.viewModelObserved = false;
  }

  @Override
  public void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater)
  {
    super.onCreateOptionsMenu(paramMenu, paramMenuInflater);
    // Clearing first removes any items already in the menu, so only the search menu is left; the
    // search item is shown only when searchFeatures reports search as enabled.
    paramMenu.clear();
    paramMenuInflater.inflate(R.menu.menu_search, paramMenu);
    paramMenu.findItem(R.id.menu_search_article).setVisible(this.searchFeatures.isSearchEnabled());
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Inflated without attaching to the container, as fragments need; the fragment registers
    // itself as the refresh listener, so a swipe calls onRefresh.
    View view = paramLayoutInflater.inflate(R.layout.fragment_help_centre_legacy, paramViewGroup, false);
    this.errorView = view.findViewById(R.id.boom_error_view);
    this.recyclerView = ((RecyclerView)view.findViewById(R.id.rv_help_centre));
    this.progressView = view.findViewById(R.id.container_progress);
    this.refreshLayout = ((SwipeRefreshLayout)view.findViewById(R.id.srl_help_centre_container));
    this.refreshLayout.setOnRefreshListener(this);
    this.refreshLayout.setColorSchemeResources(com.renvalio.app.design.R.color.theme_primary);
    return view;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    // Opening search starts from an empty query, shows the overlay at the menu item's position,
    // then swaps in the search adapter.
    if (paramMenuItem.getItemId() == R.id.menu_search_article)
    {
      this.searchQuery = "";
      this.searchOverlay.show(getSearchMenuPosition());
      setUpAdapter();
      this.analyticsTracker.trackSearchOpened();
      return true;
    }
    return super.onOptionsItemSelected(paramMenuItem);
  }

  @Override
  public void onRefresh()
  {
    // The spinner is switched on here and switched off again in showContent.
    this.refreshLayout.setRefreshing(true);
    this.viewModel.refresh();
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    // Read back by setUpSearchOverlay when the fragment is recreated.
    paramBundle.putString("searchText", this.searchQuery);
  }

  @Override
  public void onStart()
  {
    super.onStart();
    this.analyticsTracker.trackScreen(this.helpCentreSettings.getUserState());
  }

  @Override
  public void onStop()
  {
    // Hides the keyboard tied to the overlay before the fragment stops.
    KeyboardHelper.hide(this.searchOverlay);
    super.onStop();
  }

  @Override
  public void onArticleSelected(Article article)
  {
    openArticleFromResult(article);
    this.analyticsTracker.trackArticleSelected(article);
  }

  @Override
  public void openOrderHelp()
  {
    // With no latest order, buildOrderQuery gets a null order id; the resulting url opens through
    // openArticle on the query screen.
    String str = null;
    OrderWrapper wrapper = this.helpCentreSettings.getLatestOrder();
    if (wrapper != null)
      str = wrapper.getOrderId();
    openArticle(this.urlBuilder.buildOrderQuery(str));
    this.analyticsTracker.trackOrderHelpOpened("/help");
  }

  @Override
  public void onSectionSelected(Section section)
  {
    openSection(section);
  }

  @Override
  public void onContactClicked()
  {
    openContactHelp();
    this.analyticsTracker.trackContactOpened("/help");
  }

  @Override
  public void startGetFlow(String paramString)
  {
    // Opens the flow for this path with method "GET", using the same target request code and tag
    // as the other flows.
    ConsumerHelpApiFlowFragment instanceFlow = ConsumerHelpApiFlowFragment.newInstance(paramString, "GET");
    instanceFlow.setTargetFragment(this, 517284);
    instanceFlow.show(requireFragmentManager(), "ValnoRenFlowFragment");
  }

  @Override
  public void onHelpClosed()
  {
  }

  @Override
  public void openChat(String s, String s1, List<String> list)
  {
  }

  @Override
  public void onSearchCleared()
  {
  }

  @Override
  public void onDialogDismissed()
  {
  }
}
