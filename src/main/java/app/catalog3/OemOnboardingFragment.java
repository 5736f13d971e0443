/*
 * Runs the onboarding publication picker. onCreateView obtains a PublicationsViewModel from a
 * factory that passes the controller's arguments, looks up the views, sets up a main grid and a
 * search grid the same way, then attaches listener objects and view-lifecycle LiveData observers.
 * The static helpers applyPublications and refreshPublicationCell and the instance methods below
 * work on either grid, chosen through findGridView by a search flag. View fields exist only
 * between onCreateView and onDestroyView, so every method null-checks them. The view model field
 * is set in onCreateView and is kept after the view is destroyed.
 */
package app.catalog3;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.access.Resource;
import app.articledetail.BaseController;
import app.catalog4.CatalogViewModel;
import app.catalog4.PublicationsViewModel;
import app.content.AppUtilsKt;
import decoration.SpacingDecoration;
import app.image.AppUtils;
import app.oemonboarding.OemOnboardingAdapter;
import app.onboarding.PublicationCellBinder;
import app.reader.ui.DiffListAdapter;
import display.DensityUtils;
import views.ToolbarUtils;

import bindings.ViewBindingsKt;
import decorations.GridSpacingDecoration;

import com.google.android.material.animation.ArgbEvaluatorCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.oem.onboarding.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.evsanor.pressreader.android.publications.view.SearchView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import kotlin.collections.CollectionsKt;

import ui.onboarding.OnboardingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class OemOnboardingFragment extends BaseController {
    /**
     * View references filled in onCreateView and nulled in onDestroyView; outside that window they
     * are null, which is why every reader checks them first.
     */
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public Button continueButton;
    public View continueButtonContainer;
    public View searchButton;
    public RecyclerView gridView;
    public RecyclerView searchGridView;
    public SearchView searchView;
    public LoadingStatusView loadingStatusView;

    /**
     * Declared as CatalogViewModel but assigned a PublicationsViewModel in onCreateView; it is not
     * cleared in onDestroyView, and the listener classes reach it through getViewModel, so they
     * rely on onCreateView having run.
     */
    public CatalogViewModel viewModel;

    public OemOnboardingFragment(Bundle bundle) {
        super(bundle);
    }

    /**
     * Static accessor used by the listener classes; it reads the field directly and returns null
     * before onCreateView has assigned it.
     */
    public static CatalogViewModel getViewModel(OemOnboardingFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * Order matters here: the view model is created first because the listeners and observers
     * registered below call it, and the grids get their layout managers before the observers that
     * fill them are registered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        Application application = activity != null ? activity.getApplication() : null;
        // Throws NullPointerException when the controller has no activity, so the view cannot be
        // built while detached.
        Objects.requireNonNull(application);
        // The factory ignores the requested class and always builds a PublicationsViewModel from
        // the current application and arguments; ViewModelProvider only calls create when its
        // store holds no instance yet, so later calls reuse the first instance and the arguments
        // it was built with.
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(application) {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Activity activity = OemOnboardingFragment.this.getActivity();
                Application application = activity != null ? activity.getApplication() : null;
                Objects.requireNonNull(application);
                Bundle args = OemOnboardingFragment.this.getArgs();
                return (T) new PublicationsViewModel(application, args);
            }
        };
        this.viewModel = new ViewModelProvider(this.getViewModelStore(), factory).get(PublicationsViewModel.class);
        View view = inflater.inflate(R.layout.oem_onboarding, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.oem_onboarding_grid);
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.oem_onboarding_grid_search);
        // The local toolbar and this.toolbar are the same view, found twice by id; the local
        // reference is the one handed to ToolbarScrollListener.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.oem_onboarding_toolbar);
        this.gridView = recyclerView;
        this.searchGridView = recyclerView2;
        this.appBarLayout = (AppBarLayout) view.findViewById(R.id.oem_onboarding_appbar);
        this.toolbar = (Toolbar) view.findViewById(R.id.oem_onboarding_toolbar);
        this.searchButton = view.findViewById(R.id.oem_onboarding_search_button);
        this.searchView = (SearchView) view.findViewById(R.id.oem_onboarding_search_view);
        this.continueButtonContainer = view.findViewById(R.id.oem_onboarding_continue_button_container);
        this.continueButton = (Button) view.findViewById(R.id.oem_onboarding_continue_button);
        this.loadingStatusView = (LoadingStatusView) view.findViewById(R.id.oem_onboarding_loading_status_view);
        int gridHorizontalPadding = view.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding);
        // The header inset is the grid's side padding plus a cell's own side padding. For example,
        // 16 px plus 8 px gives 24 px, which is used as the toolbar's start content inset and the
        // search view's end padding.
        int headerHorizontalPadding = view.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_grid_cell_horizontal_padding)
                + gridHorizontalPadding;
        toolbar.setContentInsetsAbsolute(headerHorizontalPadding, 0);
        // Horizontal padding is zeroed so only the content inset set above decides where toolbar
        // content starts; vertical padding is kept.
        toolbar.setPadding(0, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
        View searchView = this.searchView;
        if (searchView != null) {
            searchView.setPadding(searchView.getPaddingLeft(), searchView.getPaddingTop(), headerHorizontalPadding,
                    searchView.getPaddingBottom());
        }
        // Both grids get the same padding, spacing decoration and grid layout from setupGridView.
        this.setupGridView(recyclerView);
        this.setupGridView(recyclerView2);
        int cellVerticalSpacing = view.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_vertical_cell_spacing);
        // Only the search grid gets a top padding equal to the cell spacing; setupGridView left
        // the top padding alone, so here only the top edge changes.
        recyclerView2.setPadding(recyclerView2.getPaddingLeft(), cellVerticalSpacing, recyclerView2.getPaddingRight(),
                recyclerView2.getPaddingBottom());
        RecyclerView grid = this.gridView;
        if (grid != null) {
            // The toolbar fade is driven only by the main grid; ToolbarScrollListener also checks
            // the selected tab itself.
            grid.addOnScrollListener(new ToolbarScrollListener(this, toolbar));
        }
        RecyclerView searchGrid = this.searchGridView;
        if (searchGrid != null) {
            // Scrolling the search grid can dismiss the focused search field, see
            // SearchScrollListener.
            searchGrid.addOnScrollListener(new SearchScrollListener(this));
        }
        SearchView search = this.searchView;
        if (search != null) {
            search.setListener(new SearchListener(this));
        }
        View button = this.searchButton;
        if (button != null) {
            button.setOnClickListener(new SearchButtonClickListener(this));
        }
        SearchView search2 = this.searchView;
        if (search2 != null) {
            search2.setOnMagIconClick(new SearchDismissAction(this));
        }
        SearchView search3 = this.searchView;
        if (search3 != null) {
            search3.setOnCloseClick(new SearchResetAction(this));
        }
        Button continueButton = this.continueButton;
        if (continueButton != null) {
            continueButton.setOnClickListener(new ContinueClickListener(this));
        }
        LoadingStatusView loadingStatus = this.loadingStatusView;
        if (loadingStatus != null) {
            View retryButton = loadingStatus.getButton();
            if (retryButton != null) {
                // The loading status view's own button gets a click handler only when that button
                // exists.
                retryButton.setOnClickListener(new ClickListener(this));
            }
        }
        // Observers are tied to the view lifecycle owner, so they stop receiving updates once the
        // view is destroyed and are registered again with each new view.
        this.viewModel.getTab().observe(this.getViewLifecycleOwner(), new ViewStateObserver<>(this));
        this.viewModel.getError().observe(this.getViewLifecycleOwner(), new MessageObserver<>(this));
        this.viewModel.getSelectedPublication().observe(this.getViewLifecycleOwner(), new PublicationObserver<>(this));
        this.viewModel.getSearchResults().observe(this.getViewLifecycleOwner(), new PublicationsObserver<>(this));
        this.viewModel.getPublications().observe(this.getViewLifecycleOwner(), new PublicationsSearchObserver<>(this));
        // The current screen state, if there is one, is applied right away so the continue button
        // matches it before the observer below is attached.
        CatalogViewModel.ScreenState screenState = this.viewModel.getScreenState().getValue();
        if (screenState != null) {
            this.updateContinueButton(screenState);
        }
        this.viewModel.getScreenState().observe(this.getViewLifecycleOwner(), new ActionObserver<>(this));
        this.viewModel.getNavigationEvents().observe(this.getViewLifecycleOwner(), new NavigationCommandObserver<>(this));
        return view;
    }

    /**
     * Drops every view reference so nothing here touches the destroyed views; the view model is
     * kept for the next onCreateView.
     */
    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        this.appBarLayout = null;
        this.toolbar = null;
        this.gridView = null;
        this.searchGridView = null;
        this.searchButton = null;
        this.searchView = null;
        this.continueButtonContainer = null;
        this.continueButton = null;
        this.loadingStatusView = null;
    }

    /**
     * Routes a publications resource to the grid for tab: the search grid when tab is
     * PublicationsSearch, else the main grid. Only when tab is the currently selected tab does it
     * also drive the loading status view and, for search, clear the field on empty results; for
     * the other tab the items are just submitted. Example: while the search tab is selected, a
     * Publications update only refills the hidden main grid.
     */
    public static void applyPublications(OemOnboardingFragment fragment, Resource<List<OnboardingItem<?>>> publications,
            CatalogViewModel.CatalogTab tab) {
        boolean bl = tab == CatalogViewModel.CatalogTab.PublicationsSearch;
        if (fragment.viewModel.getTab().getValue() == tab) {
            String statusTitle;
            if (bl) {
                Activity activity = fragment.getActivity();
                // The searching message needs an activity; when the controller is detached the
                // status title is null.
                statusTitle = activity != null ? activity.getString(R.string.onboarding_searching_publications) : null;
            } else {
                statusTitle = "";
            }
            String errorTitle;
            if (bl) {
                String title = fragment.getString(R.string.onboarding_error_searching_publications);
                Objects.requireNonNull(title);
                // The search error text is a format string filled with the current query;
                // requireNonNull above throws if the string lookup gives null.
                Object[] formatArgs = new Object[]{fragment.viewModel.getQuery()};
                errorTitle = String.format(title, formatArgs);
            } else {
                errorTitle = null;
            }
            ViewBindingsKt.bindLoadingStatusWithEmptyText(publications, fragment.loadingStatusView, statusTitle, errorTitle);
            List<OnboardingItem<?>> list = publications.getData();
            // Missing data is submitted as an empty list, so the grid always receives a list.
            fragment.submitPublications(list == null ? CollectionsKt.<OnboardingItem<?>>emptyList() : list, bl);
            // An empty search result clears the search field by setting its text to null.
            if (publications instanceof Resource.Empty && bl) {
                SearchView searchView = fragment.searchView;
                if (searchView != null) {
                    searchView.setText(null);
                }
            }
        } else {
            List<OnboardingItem<?>> list2 = publications.getData();
            // The same null-to-empty rule applies for a tab that is not selected, without touching
            // the status view.
            fragment.submitPublications(list2 == null ? CollectionsKt.<OnboardingItem<?>>emptyList() : list2, bl);
        }
    }

    /**
     * Re-renders the cell showing item in the main or search grid. It scans the adapter for the
     * first NewspaperItem whose item equals the given one. If a view holder comes back for that
     * position and its view is a PublicationCell, the adapter's binder rebinds it in place. If no
     * holder comes back, the position is marked changed so it rebinds when shown. Nothing happens
     * when the grid, a matching adapter or a matching item is missing.
     */
    public static void refreshPublicationCell(OemOnboardingFragment fragment, Newspaper item, boolean searching) {
        RecyclerView recyclerView = fragment.findGridView(searching);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            DiffListAdapter listAdapter = adapter instanceof DiffListAdapter ? (DiffListAdapter) adapter : null;
            // Only OemOnboardingAdapter exposes the binder used below; any other adapter is left
            // alone.
            if (listAdapter instanceof OemOnboardingAdapter) {
                OemOnboardingAdapter onboardingAdapter = (OemOnboardingAdapter) listAdapter;
                PositionToViewHolder viewHolders = new PositionToViewHolder(recyclerView);
                // -1 means no matching item was found; matching uses Objects.equals on the
                // Newspaper.
                int position = -1;
                int itemCount = onboardingAdapter.getItemCount();
                for (int i = 0; i < itemCount; ++i) {
                    Object entry = onboardingAdapter.getItem(i);
                    if (entry instanceof OnboardingItem.NewspaperItem
                            && Objects.equals(((OnboardingItem.NewspaperItem) entry).getItem(), item)) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) viewHolders.invoke(position);
                    if (viewHolder != null) {
                        View itemView = viewHolder.itemView;
                        if (itemView instanceof PublicationCell) {
                            onboardingAdapter.binder.bindCell((PublicationCell) itemView, item);
                        }
                        // Once a holder is found the method returns here, even if its view is not
                        // a PublicationCell, so notifyItemChanged runs only when no holder came
                        // back.
                        return;
                    }
                    onboardingAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Maps the screen state onto the continue button. Loading makes the container INVISIBLE, which
     * keeps its layout space. Inactive and Active show it: edit mode in either state gives the
     * done text, otherwise Active reads continue_reading and Inactive reads the skip text. Active
     * tints the button green and Inactive tints it the inactive color. Any other state leaves the
     * button as it is.
     */
    public final void updateContinueButton(CatalogViewModel.ScreenState screenState) {
        if (screenState instanceof CatalogViewModel.ScreenState.Loading) {
            View view = this.continueButtonContainer;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            boolean isInactive = screenState instanceof CatalogViewModel.ScreenState.Inactive;
            if (isInactive || screenState instanceof CatalogViewModel.ScreenState.Active) {
                View continueContainer = this.continueButtonContainer;
                // Visibility is captured before the container is shown; it decides below whether
                // the tint change is animated or applied at once.
                boolean isVisible = continueContainer != null && continueContainer.getVisibility() == View.VISIBLE;
                if (!isVisible) {
                    View container = this.continueButtonContainer;
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }
                }
                boolean isActive = screenState instanceof CatalogViewModel.ScreenState.Active;
                Button button = this.continueButton;
                if (button != null) {
                    Integer textId = isActive && ((CatalogViewModel.ScreenState.Active) screenState).isEditMode()
                            || isInactive && ((CatalogViewModel.ScreenState.Inactive) screenState).isEditMode()
                            ? Integer.valueOf(R.string.onboarding_done) : null;
                    // Example: Active without edit mode gives continue_reading; Inactive in edit
                    // mode gives onboarding_done.
                    button.setText(textId != null ? textId.intValue()
                            : (isActive ? R.string.continue_reading : R.string.onboarding_authorization_skip));
                    ColorStateList current = button.getBackgroundTintList();
                    Integer currentColor = current != null ? Integer.valueOf(current.getDefaultColor()) : null;
                    int inactiveColor = ContextCompat.getColor(button.getContext(), R.color.oem_onboarding_inactive_continue_button);
                    int activeColor = ContextCompat.getColor(button.getContext(), R.color.pressreader_main_green);
                    // The animation starts from the other state's color, not from the current
                    // tint, so switching to Active always fades from the inactive color to green.
                    int fromBgColor = isActive ? inactiveColor : activeColor;
                    int toBgColor = isActive ? activeColor : inactiveColor;
                    // Skips work when the tint already equals the target; a button with no tint
                    // list always gets one.
                    if (currentColor == null || currentColor.intValue() != toBgColor) {
                        // Animate only when the button was already on screen
                        if (isVisible) {
                            ValueAnimator fadeBgColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromBgColor, toBgColor);
                            // Each animated color value goes to the update listener built around
                            // the button.
                            fadeBgColorAnimator.addUpdateListener(new CacheFactory(button));
                            AnimatorSet animatorSet = new AnimatorSet().setDuration(200L);
                            animatorSet.play(fadeBgColorAnimator);
                            animatorSet.start();
                        } else {
                            // A button that was not yet visible jumps straight to the target tint.
                            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(toBgColor));
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts items into the main or search grid, and does nothing when the view is gone. The first
     * call for a grid creates its OemOnboardingAdapter, with a PublicationCellBinder whose
     * listener and image request handler are one PublicationListener tied to that grid; later
     * calls reuse the adapter.
     */
    public final void submitPublications(List<? extends OnboardingItem<?>> items, boolean searchList) {
        RecyclerView recyclerView = this.findGridView(searchList);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Any adapter that is not an OemOnboardingAdapter is treated as absent and replaced with a
        // new one.
        DiffListAdapter listAdapter = adapter instanceof OemOnboardingAdapter ? (OemOnboardingAdapter) adapter : null;
        if (listAdapter == null) {
            PublicationCellBinder publicationCellBinder = new PublicationCellBinder();
            PublicationListener listener = new PublicationListener(this, searchList);
            publicationCellBinder.listener = listener;
            publicationCellBinder.imageLoader.requestHandler = listener;
            DiffListAdapter newAdapter = new OemOnboardingAdapter(publicationCellBinder);
            // Items are submitted before the new adapter is attached to the grid.
            newAdapter.submitItems(items);
            recyclerView.setAdapter(newAdapter);
        } else {
            // For non-empty search results the list is first reset with null and then given the
            // new items; empty results and the main grid go straight to submitItems.
            if (searchList && !items.isEmpty()) {
                listAdapter.submitItems(null);
            }
            listAdapter.submitItems(items);
        }
    }

    /**
     * fraction is the interpolation factor: background and title colors move from ARGB 0, which is
     * fully transparent, toward their scrolled colors. Example: at 0 both are transparent with no
     * elevation, at 1 both are fully colored with 4 dp elevation, and 0.99 still gives no
     * elevation. Nothing happens without an activity.
     */
    public final void updateToolbarElevation(float fraction) {
        Activity activity = this.getActivity();
        if (activity != null) {
            int toBgColor = AppUtilsKt.getColorCompat(activity, R.color.toolbar_bg_scrolled);
            ArgbEvaluatorCompat evaluator = ArgbEvaluatorCompat.getInstance();
            int bgColor = evaluator.evaluate(fraction, Integer.valueOf(0), Integer.valueOf(toBgColor));
            // The title fades toward the theme's primary text color rather than a fixed color
            // resource.
            int toTextColor = AppUtils.resolveAttributeColor(activity, android.R.attr.textColorPrimary);
            int textColor = evaluator.evaluate(fraction, Integer.valueOf(0), Integer.valueOf(toTextColor));
            AppBarLayout appBar = this.appBarLayout;
            if (appBar != null) {
                appBar.setBackgroundColor(bgColor);
            }
            AppBarLayout appBar2 = this.appBarLayout;
            if (appBar2 != null) {
                appBar2.setElevation(fraction == 1.0f ? DensityUtils.dpToPx(4) : 0.0f);
            }
            Toolbar bar = this.toolbar;
            if (bar != null) {
                TextView title = (TextView) bar.findViewById(R.id.oem_onboarding_toolbar_title);
                if (title != null) {
                    title.setTextColor(textColor);
                }
            }
        }
    }

    /**
     * Gives a grid side padding, a bottom padding of the footer height, and clipToPadding false so
     * items can scroll through the padded area. The spacing decoration gets the cell spacing for
     * both of its arguments and skips PublicationsHeaderView children. The column count comes from
     * resources, and view type 2 spans the full width through HeaderSpanSizeLookup.
     */
    public final void setupGridView(RecyclerView view) {
        int hp = view.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding);
        int bottomPadding = view.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_footer_height);
        // Top padding is kept as is, so a caller may set it separately.
        view.setPadding(hp, view.getPaddingTop(), hp, bottomPadding);
        view.setClipToPadding(false);
        int cellSpacing = view.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_vertical_cell_spacing);
        SpacingDecoration spacingDecoration = new GridSpacingDecoration(cellSpacing, cellSpacing);
        ArrayList<Class> ignoredClasses = new ArrayList<>();
        ignoredClasses.add(PublicationsHeaderView.class);
        spacingDecoration.ignoredViewClasses = ignoredClasses;
        view.addItemDecoration(spacingDecoration);
        int spanCount = view.getResources().getInteger(R.integer.oem_onboarding_column_count);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(view, spanCount));
        view.setLayoutManager(layoutManager);
    }

    /**
     * Reads the selected tab; a null tab counts as not searching.
     */
    public final boolean isSearchMode() {
        return this.viewModel.getTab().getValue() == CatalogViewModel.CatalogTab.PublicationsSearch;
    }

    /**
     * Search mode hides the toolbar title and shows the search field; outside search mode the
     * field is GONE. The search button is GONE in search mode (8 is View.GONE). Outside search
     * mode it is shown only when AppUtilsKt.hasValue accepts the current search results, so with
     * no results yet it stays GONE.
     */
    public final void updateViewVisibility() {
        boolean searchMode = this.isSearchMode();
        Toolbar bar = this.toolbar;
        if (bar != null) {
            TextView title = (TextView) bar.findViewById(R.id.oem_onboarding_toolbar_title);
            if (title != null) {
                ToolbarUtils.setVisible(title, !searchMode);
            }
        }
        SearchView search = this.searchView;
        int visibility = 0;
        if (search != null) {
            search.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        }
        View button = this.searchButton;
        if (button != null) {
            if (!searchMode) {
                if (!AppUtilsKt.hasValue(this.viewModel.getSearchResults().getValue())) {
                    visibility = 8;
                }
            } else {
                visibility = 8;
            }
            button.setVisibility(visibility);
        }
    }

    /**
     * Looks the grid up by id in the current view rather than using the fields, returning null
     * when there is no view; search selects the search grid id.
     */
    public final RecyclerView findGridView(boolean search) {
        View view;
        int viewId;
        if (search) {
            view = this.getView();
            if (view == null) {
                return null;
            }
            viewId = R.id.oem_onboarding_grid_search;
        } else {
            view = this.getView();
            if (view == null) {
                return null;
            }
            viewId = R.id.oem_onboarding_grid;
        }
        return (RecyclerView) view.findViewById(viewId);
    }

    /**
     * While the view model reports offline, the method returns true without consulting the base
     * class; otherwise the base class decides.
     */
    @Override
    public boolean handleBack() {
        return this.viewModel.isOffline() || super.handleBack();
    }
}
