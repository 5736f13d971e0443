/*
 * Builds the My Library screen. It gets the LibraryViewModel from this controller's view-model
 * store, inflates the layout and wires the toolbar, menu and downloads list to that model. Edit
 * mode flows through model.editModeSubject: the menu's Edit entry and bus long presses push true,
 * and EditModeConsumer shows the toolbar actions in response. Both subscriptions are kept in
 * getSubscription(). The collapsing app bar drives the title's size and horizontal offset from
 * three dimensions read on creation.
 */
package app.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;

import app.articledetail.BaseNewspaperController;
import app.di.AppContainer;
import app.home3.LibraryViewModel;
import app.navigation3.NavigationTab;
import app.rx.EventBus;
import events.LongPressEvent;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MyLibraryFragment extends BaseNewspaperController {
    public LibraryViewModel model;
    /**
     * The three title values are in pixels: the collapsed size, the expanded size and the shift at
     * full collapse. These defaults are replaced from dimension resources in onCreateView, before
     * the app bar listener is added.
     */
    public float titleSmallFont = 12f;
    public float titleLargeFont = 20f;
    public float titleOffsetX = 48f;

    @Override
    public void onAttach(View view) {
        AppContainer.getInstance().getNavBarController().updateActiveButton(this, NavigationTab.TabName.MY_LIBRARY);
        super.onAttach(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // model is set only here, so it stays null until the view is built. The menu, long-press
        // and toolbar code all read it afterwards.
        model =
                new ViewModelProvider(
                        getViewModelStore(),
                        new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())
                ).get(LibraryViewModel.class);

        titleSmallFont = getActivity().getResources().getDimension(R.dimen.publications_title_small_font);
        titleLargeFont = getActivity().getResources().getDimension(R.dimen.publications_title_large_font);
        titleOffsetX = getActivity().getResources().getDimension(R.dimen.publications_title_offset_x);

        final View root = inflater.inflate(R.layout.viewcontroller_mylibrary_see_all, container, false);

        getSubscription().add(
                model.editModeSubject.subscribe(new EditModeConsumer(root)
                        , Functions.ON_ERROR_MISSING
                        , Functions.EMPTY_ACTION
                        , Functions.emptyConsumer()));

        // A long press on a cover enters edit mode, as the menu's Edit does; only while this
        // screen is shown, since the bus reaches every screen.
        getSubscription().add(EventBus.instance.eventsOfType(LongPressEvent.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object event) {
                if (isAttached()) {
                    model.editMode = true;
                    model.editModeSubject.onNext(Boolean.TRUE);
                }
            }
        }));

        ToolbarActionsView toolbar = root.findViewById(R.id.toolbar);
        toolbar.bind(model);


        // On the root screen there is nothing to go back to, so the back arrow is hidden. The
        // click listener is set either way.
        final boolean isRootScreen = AppContainer.getInstance().getSettings().config.isRootScreen;

        final Toolbar rootToolbar =  root.findViewById(R.id.main_toolbar);
        rootToolbar.setNavigationIcon(isRootScreen ? null :
                root.getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp, null));
        rootToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRouter().handleBack();
            }
        });

        final AppBarLayout appBarLayout = root.findViewById(R.id.appbar);

        // Shrinks and shifts the title while the app bar collapses
        final AppBarLayout.OnOffsetChangedListener l = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                float normalizedOffsetY = 0f;
                // An app bar that cannot collapse has a zero scroll range. Dividing by it would
                // fail, so the offset stays 0 and the title keeps its large size.
                if (totalScrollRange != 0) {
                    // verticalOffset is negative while collapsing, so abs maps it to 0 when
                    // expanded and 1 when fully collapsed.
                    normalizedOffsetY = Math.abs(1f * verticalOffset / totalScrollRange);
                }

                final TextView title = appBarLayout.findViewById(R.id.toolbar_title);
                if (title.getVisibility() == View.VISIBLE) {
                    title.setTranslationX(titleOffsetX * normalizedOffsetY);
                    // The size interpolates from large to small. With large 20, small 12 and
                    // offset 0.5, the size is 8 * 0.5 + 12 = 16 px, and the shift is 48 * 0.5 = 24
                    // px.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleLargeFont - titleSmallFont) * (1 - normalizedOffsetY) + titleSmallFont);
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(l);

        // Menu
        root.findViewById(R.id.menu).setOnClickListener(new MenuClickListener(root, this));

        final DownloadedView catalogView =  root.findViewById(R.id.downloads_view);

        // The downloads list is given the same model whose edit mode the toolbar follows.
        catalogView.loadDownloads(model);

        return root;
    }
}
