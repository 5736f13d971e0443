/*
 * Routes app screens through Conductor routers on top of ScreenNavigator, mostly by building a
 * controller, attaching change handlers and pushing it as a RouterTransaction. Section and
 * collection screens share pushController, which builds a CollectionController from a Bundle keyed
 * by CID. Account registration goes either to an external web viewer or to a dialog-wrapped
 * account controller, depending on the OEM build parameters. LocalStoreHubController tags are
 * split by their IS_HOME flag.
 */
package app.navigation2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.publications.LocalStoreHubController;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.account.AuthController;

import app.articledetail.ArticleDetailsController;
import app.articledetail.BaseController;
import app.articledetail.DialogWrapperController;
import app.article.Article;
import app.article.Article2;
import collection.CollectionController;
import app.device.AppSettings;
import app.articles.BaseFeed;
import app.navigation3.ScreenNavigator;
import app.navigation4.ViewControllerFactory;
import ep.odyssey.ImageContext;
import tracking.PageTracking.PageSource;
import app.transition.DefaultChangeHandler;
import checks.Checks;

import app.access.ServiceReachability;
import app.access.ServiceRepository;

public class AppNavigation extends ScreenNavigator {
    public AppNavigation(Context context,
                   AppSettings appConfiguration,
                   ServiceRepository serviceManager,
                   ServiceReachability serviceReachability,
                   ViewControllerFactory viewControllerFactory)
    {
        super(context, serviceManager, appConfiguration, serviceReachability, viewControllerFactory);
    }

    @Override
    public void openBookmarks(Router router) {
        // Bookmarks open the reader activity class with no extras, the same target openMyLibrary
        // uses when the library hub is not skipped.
        openControllerWithExtras(router, routes.getReaderActivityClass(), null);
    }

    @Override
    public void openSectionByName(Router router, String sectionName) {
        // A section is shown by name alone: only CID is set, so the CollectionController receives
        // no COLLECTION or profile id.
        Bundle args = new Bundle();
        args.putString("CID", sectionName);
        pushController(router, args);
    }

    @Override
    public void openCollection(Router router, String cid, Collection collection, String profileId) {
        Bundle args = new Bundle();
        args.putString("CID", cid);
        // The collection goes in as a Parcelable beside its CID and profile id, in the same Bundle
        // handed to CollectionController.
        args.putParcelable("COLLECTION", collection);
        args.putString("COLLECTION_PROFILE_ID", profileId);
        pushController(router, args);
    }

    @Override
    public AuthController createLoadingDialog(Activity activity) {
        return new AuthController(activity, false, false);
    }

    @Override
    public ControllerChangeHandler createRootPushTransaction(boolean pushDirection) {
        // pushDirection is not read here; the root change handler is always the one
        // createPopTransaction(true) returns.
        return createPopTransaction(true);
    }

    @Override
    public void openGetIssuesDetail(Router router, Bundle args, int requestCode)
    {
        AppSettings.OemBuildParams oemBuildParams = settings.oemBuildParams;

        // Web registration is used only when it is switched on and a non-empty URL is configured;
        // otherwise the native account screen opens.
        if (oemBuildParams.useWebRegistration &&
                !oemBuildParams.registrationUrl.isEmpty())
        {
            // Without a router, the viewer is opened with a null activity as its Context.
            openExternalWebViewer(router != null ? router.getActivity() : null, oemBuildParams.registrationUrl);
        }
        else
        {
            if (args == null)
                args = new Bundle();
            // -1 means no result is requested
            if (requestCode != -1)
                args.putInt("requestForResult", requestCode);
            BaseController controller = routes.createAccount(args);
            // The account controller is wrapped so it is presented as a dialog. The transaction is
            // built even when router is null, but it is pushed only when one exists.
            controller = new DialogWrapperController(controller);
            RouterTransaction rt = RouterTransaction.with(controller);
            rt.pushChangeHandler(createPushTransaction(true));
            if (router != null)
            {
                router.pushController(rt);
            }
        }
    }

    @Override
    public String buildControllerTag(Class<?> clazz, Object extras) {
        String result;
        // Hub tags are the class hash code plus 1231 when IS_HOME is true, or 1237 when it is
        // false or absent, so home and non-home hubs get different tags. With a class hash of 1000
        // they are 2231 and 2237, and extras that are neither Intent nor Bundle leave 1000.
        if (Checks.areEqual(clazz, LocalStoreHubController.class)) {
            int hash = clazz.hashCode();
            // 1231 and 1237 are the hash codes of true and false
            if (extras instanceof Intent) {
                hash += ((Intent) extras).getBooleanExtra("IS_HOME", false) ? 1231 : 1237;
            }
            if (extras instanceof Bundle) {
                hash += ((Bundle) extras).getBoolean("IS_HOME", false) ? 1231 : 1237;
            }
            result = String.valueOf(hash);
        } else {
            result = super.buildControllerTag(clazz, extras);
        }
        return result;
    }

    @Override
    public Intent createBaseIntent() {
        return new Intent(context, Main.class);
    }

    public final void pushController(Router router, Bundle args) {
        Controller controller = new CollectionController(args);
        // RETAIN_DETACH keeps the controller's view when it is detached, so returning to a
        // collection reuses the view instead of inflating it again.
        controller.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        if (router != null) {
            RouterTransaction rt = RouterTransaction.with(controller);
            rt.pushChangeHandler(new DefaultChangeHandler());
            rt.popChangeHandler(new DefaultChangeHandler());
            router.pushController(rt);
        }
    }

    public final void openMyLibrary(Router router) {
        // When the OEM build skips the library hub page, My Library opens the article activity
        // class directly instead of the reader activity class used otherwise.
        if (settings.oemBuildParams.skipLibraryHubPage) {
            openControllerClass(router, routes.getArticleActivityClass());
        } else {
            openControllerWithExtras(router, routes.getReaderActivityClass(), null);
        }
    }

    @Override
    public void openReadingPage(Router router, Article article, Article2 articleItem, BaseFeed baseFeed, ImageContext imageContext, PageSource source, Runnable runnable) {
        if (router != null) {
            // The article is checked only when a router exists; with a null router the method
            // returns without touching any argument.
            Checks.checkNotNull(article);
            // Inputs are assigned straight to ArticleDetailsController fields rather than passed
            // in a Bundle; for example, source becomes postTranslation and imageContext becomes
            // pdfDocumentController.
            BaseController controller = new ArticleDetailsController();
            ((ArticleDetailsController) controller).article = article;
            ((ArticleDetailsController) controller).readingSource = baseFeed;
            ((ArticleDetailsController) controller).pdfDocumentController = imageContext;
            ((ArticleDetailsController) controller).postTranslation = source;
            ((ArticleDetailsController) controller).detachCallback = runnable;

            RouterTransaction rt = RouterTransaction.with(controller);
            rt.pushChangeHandler(new DefaultChangeHandler(false));
            rt.popChangeHandler(new DefaultChangeHandler(false));
            router.pushController(rt);
        }
    }
}
