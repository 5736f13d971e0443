package app.download;

import static app.articles.FlowScreen.articleMenu;
import static app.articles.FlowScreen.menuItem;
import static app.articles.FlowScreen.shown;
import static app.articles.FlowScreen.tap;
import static app.articles.FlowScreen.textView;
import static app.articles.FlowScreen.topOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.access.StorageHelper;
import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import app.radio2.IssueReaderPresenter;
import app.radio4.RadioViewController;
import app.reading.ArticleReadingTest;
import app.rx.EventBus;
import app.ui.MyLibraryFragment;
import persistence.DateFormatHolder;
import stateevents.LibraryItemSelectedEvent;
import testsupport.AppStart;
import testsupport.ReaderSteps;

// An issue downloaded into My Library and read in the page reader, started from Main against the
// server stand-in, on a device on Wi-Fi.
@RunWith(RobolectricTestRunner.class)
public class IssueDownloadTest {

    private final AppStart app = new AppStart();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void aFreeIssueDownloadsFromItsPublicationAndOpensOnItsFirstPageWhichTurns() throws Exception {
        NewspaperView reader = read(tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024"));
        assertEquals(1, page(reader));
        int firstPage = drawn(reader);
        assertNotEquals(Color.WHITE, firstPage);
        assertFalse(reader.findViewById(R.id.progress_bar).isShown());

        swipeLeft(reader.getCurrentRenderView());
        assertEquals(2, page(reader));
        assertNotEquals(firstPage, drawn(reader));
    }

    @Test
    public void aDownloadedIssueIsReportedToThePartnerAnalyticsAtTheAddressItsConfigNames() throws Exception {
        tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024");
        AppStart.waitFor(() -> app.server.state.trackingHits.stream().anyMatch(hit -> hit.get("tracker").equals("kym")
                && new String(HexFormat.of().parseHex(hit.get("data")), StandardCharsets.UTF_8)
                        .matches(".*\"action\":\"add_to_library\".*\"cid\":\"9d16\",\"issue_date\":\"2024-01-15\".*")));
    }

    @Test
    public void aPaidIssueOpensTheAppsAccountOfferAndDownloadsNothing() throws Exception {
        Main main = tapCover(openPublication("Le Quotidien Exemple"), "Mon, Jan 15, 2024");
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.create_account_view) != null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(AppContainer.getInstance().getMyLibrary().getItemsCopy().isEmpty());
    }

    @Test
    public void afterASignUpFromAPaidIssueTheCatalogTabsLoadingEndsOnceItsCatalogueHasLoaded() throws Exception {
        Main main = tapCover(openPublication("Le Quotidien Exemple"), "Mon, Jan 15, 2024");
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.create_account_view) != null);
        CreateAccountView form = ShadowDialog.getLatestDialog().findViewById(R.id.create_account_view);
        form.emailInput.setText("new@example.org");
        form.passwordInput.setText("pw1");
        // The new account's service comes while its catalogue loads, held as on a slow line.
        app.server.state.catalogueHeld = true;
        tap(form.createButton);
        AppStart.waitFor(() -> main.findViewById(R.id.hub_loading_status_view).isShown());
        app.server.state.catalogueHeld = false;
        AppStart.waitFor(() -> !main.findViewById(R.id.hub_loading_status_view).isShown());
    }

    @Test
    public void atTheHotspotItsSponsoredIssueOpensAndTheCatalogFeaturesItUntilTheDeviceMoves() throws Exception {
        atAccessPoint("02:00:5e:10:00:01");
        Main main = openPublication("Le Quotidien Exemple");
        assertEquals(1, page(read(tapCover(main, "Mon, Jan 15, 2024"))));
        main.onBackPressed();
        assertTrue(listed(main, "Featured by") && main.findViewById(R.id.hotspot_button).isShown());
        AppStart.waitFor(() -> listed(main, "Harbour Cafe"));

        atAccessPoint("02:00:5e:10:00:02");
        AppStart.waitFor(() -> !main.findViewById(R.id.hotspot_button).isShown());
        assertFalse(listed(main, "Featured by"));
    }

    @Test
    public void theReadersListenButtonOpensTheIssuesRadioWhichPlays() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        View radio = listenFromThePanel(read(tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024")));
        // It plays as it opens: the button shows pause, and played and left of the article's five
        // seconds move on.
        ImageView play = radio.findViewById(R.id.playback_control_play);
        TextView played = radio.findViewById(R.id.radio_playback_played);
        AppStart.waitInTime(() -> icon(play) == R.drawable.ic_pause_white_24dp && "0:02".contentEquals(played.getText())
                && "0:03".contentEquals(((TextView) radio.findViewById(R.id.radio_playback_left)).getText()));
        // Paused, it shows play and the played time stays; played again, pause.
        tap(play);
        AppStart.waitFor(() -> icon(play) == R.drawable.ic_play_arrow_white_24dp);
        String pausedAt = played.getText().toString();
        long until = System.currentTimeMillis() + 1500;
        AppStart.waitInTime(() -> System.currentTimeMillis() > until);
        assertEquals(pausedAt, played.getText().toString());
        assertEquals(R.drawable.ic_play_arrow_white_24dp, icon(play));
        tap(play);
        AppStart.waitFor(() -> icon(play) == R.drawable.ic_pause_white_24dp);
    }

    @Test
    @Config(shadows = ArticleReadingTest.SpeechEngine.class)
    public void withLocalSpeechTheReadersListenButtonSpeaksTheIssuesFirstArticle() throws Exception {
        NewspaperView reader = read(tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024"));
        AppContainer.getInstance().getPreferences().defaultPrefs.edit().putBoolean("use_local_tts", true).apply();
        listenFromThePanel(reader);
        // The device's engine, with an English voice, comes up and speaks.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppStart.waitFor(() -> speech.getSpokenTextList().contains("Readers queued from early morning."));
    }

    @Test
    public void withLocalSpeechTheIssuesRadioPlaylistTakesItsPublicationsLanguage() throws Exception {
        read(tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024")).finish();
        AppContainer.getInstance().getPreferences().defaultPrefs.edit().putBoolean("use_local_tts", true).apply();
        // The playlist the radio service makes for the issue (its engine is asked for this language).
        MyLibraryItem item = AppContainer.getInstance().getMyLibrary().getItemsCopy().get(0);
        IssueReaderPresenter playlist = new IssueReaderPresenter(item, AppContainer.getInstance().getSessionStore().getCurrentService(),
                null, "9d16", item.getIssueDate(), null);
        try {
            AppStart.waitFor(() -> playlist.loaded.get());
            // The Daily Example is in English ("en" in the catalogue).
            assertEquals("en", playlist.getLanguage());
        } finally {
            playlist.disposables.clear();
        }
    }

    @Test
    public void storageMountedAgainWhileAnIncompleteDocumentIsOpenDropsItsErrorAndKeepsTheReaderOpen() throws Exception {
        Main main = launch("stdviewer://com.holamx.ipad.stdviewer/open?document-id=7");
        Intent started = started(main);
        // The line is lost as the reader opens, so the document stays incomplete.
        app.server.stop();
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, started).setup().get();
        // Shared storage taken away: the reader says it is not available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        StorageHelper.refreshStorageState();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error != null && error.isShowing());
        // Mounted again, the message goes and the reader stays open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageHelper.refreshStorageState();
        assertFalse(error.isShowing());
        assertFalse(reader.isFinishing());
    }

    @Test
    public void afterARestartTheIssueOpensFromMyLibraryWithoutTheServer() throws Exception {
        read(tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024")).finish();

        app.stop();
        RuntimeEnvironment.getApplication().onCreate();
        NewspaperView reader = read(openFromMyLibrary(AppStart.launch()));
        assertEquals(1, page(reader));
        assertNotEquals(Color.WHITE, drawn(reader));
    }

    @Test
    public void anExpiredLicenceIsRenewedWhenTheIssueOpensFromMyLibrary() throws Exception {
        Main main = tapCover(publicationFromALink("https://localhost/us/the-daily-example"), "Mon, Jan 15, 2024");
        read(main).finish();
        MyLibraryItem item = AppContainer.getInstance().getMyLibrary().getItemsCopy().get(0);
        item.publishDate = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
        DateFormatHolder.save(item);

        NewspaperView reader = read(openFromMyLibrary(closeDetails(main)));
        assertTrue(item.publishDate.after(new Date()));
        assertEquals(1, page(reader));
    }

    @Test
    public void anIssueChosenBeforeMyLibraryIsShownStaysInMyLibraryWithoutACrash() throws Exception {
        read(tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024")).finish();
        MyLibraryItem item = AppContainer.getInstance().getMyLibrary().getItemsCopy().get(0);
        List<Throwable> crashes = new ArrayList<>();
        Consumer<? super Throwable> errorHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(crashes::add);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());

        MyLibraryFragment notShown = new MyLibraryFragment();
        try {
            EventBus.instance.emit(new LibraryItemSelectedEvent(item));
        } finally {
            RxJavaPlugins.setErrorHandler(errorHandler);
            RxJavaPlugins.setComputationSchedulerHandler(null);
            notShown.onDestroy();
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertTrue(AppContainer.getInstance().getMyLibrary().getItemsCopy().contains(item));
    }

    @Test
    public void aSecondIssueOpensOnTheFirstTry() throws Exception {
        Main main = openPublication("The Daily Example");
        read(tapCover(main, "Mon, Jan 15, 2024")).finish();
        assertEquals(1, page(read(tapCover(main, "Sun, Jan 14, 2024"))));
    }

    @Test
    public void aLicenceEndKeptOverARestartIsCheckedWhenItHasPassed() throws Exception {
        read(tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024")).finish();
        MyLibraryItem item = AppContainer.getInstance().getMyLibrary().getItemsCopy().get(0);
        long end = System.currentTimeMillis() + 20000;
        item.publishDate = new Date(end);
        DateFormatHolder.save(item);

        // The app's process ends and starts again; the server keeps the device. The licence ends
        // after the start's cleanup, which removes an issue whose short licence has passed.
        Schedulers.shutdown();
        AppStart.resetProcess();
        Schedulers.start();
        RuntimeEnvironment.getApplication().onCreate();
        Main main = AppStart.launch();
        AppStart.waitFor(() -> System.currentTimeMillis() > end);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openFromMyLibrary(main);
        AppStart.waitFor(() -> "Your access has expired. Connect to the internet to renew it.".equals(ReaderSteps.text(main, android.R.id.message)));
        ReaderSteps.tap(main, android.R.id.button1);

        onWifi();
        assertEquals(1, page(read(openFromMyLibrary(main))));
    }

    @Test
    public void pageViewFromAnArticleOpensItsIssueOnTheArticlesPage() throws Exception {
        Main main = launch("stdviewer://com.holamx.ipad.stdviewer/article?article_id=9d16a2");
        AppStart.waitFor(() -> shown(main).contains("Stocks closed higher on Monday after a quiet session."));
        articleMenu(main, "Page view");
        assertEquals(2, page(read(main)));
    }

    @Test
    public void aDocumentFromALinkOpensInTheDocumentReaderOnItsFirstPageAndTurnsByASwipe() throws Exception {
        Main main = launch("stdviewer://com.holamx.ipad.stdviewer/open?document-id=7");
        Intent started = started(main);
        assertEquals(DocumentReaderActivity.class.getName(), started.getComponent().getClassName());
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, started).setup().get();
        AppStart.waitFor(() -> reader.getCurrentRenderView() != null && reader.getCurrentRenderView().currentPage != null
                && reader.getCurrentRenderView().renderPage() != null);
        assertEquals(1, reader.getCurrentRenderView().currentPage.pageNumber);
        assertNotEquals(Color.WHITE, drawn(reader, reader.getCurrentRenderView()));
        assertNull("no damaged prompt", ShadowDialog.getLatestDialog());

        swipeLeft(reader.getCurrentRenderView());
        assertEquals(2, reader.getCurrentRenderView().currentPage.pageNumber);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheDocumentReadersPageModeButtonShowsDoublePagesAndThenSingleAgain() throws Exception {
        Main main = launch("stdviewer://com.holamx.ipad.stdviewer/open?document-id=7");
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, started(main)).setup().get();
        AppStart.waitFor(() -> reader.getCurrentRenderView() != null && reader.getCurrentRenderView().currentPage != null
                && reader.getCurrentRenderView().renderPage() != null);
        assertFalse(reader.getCurrentRenderView().isDoublePage());

        tap(reader.pageToolbar.pageModeButton);
        assertTrue(reader.getCurrentRenderView().isDoublePage());
        tap(reader.pageToolbar.pageModeButton);
        assertFalse(reader.getCurrentRenderView().isDoublePage());
    }

    @Test
    public void theDownloadedIssueIsListenedToSectionBySectionAndStopsAfterItsLastArticle() throws Exception {
        // The device's player reads each tone the server makes as five seconds long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Main main = tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024");
        read(main).finish();
        View radio = listen(main);
        AppStart.waitFor(() -> previews(radio).contains("City opens new library") && shown(radio).contains("News")
                && ((SeekBar) radio.findViewById(R.id.radio_playback_progress)).getMax() == 5);

        tap(radio.findViewById(R.id.playback_control_play));
        AppStart.waitFor(() -> shown(radio).contains("0:01"));
        tap(radio.findViewById(R.id.playback_control_next));
        AppStart.waitFor(() -> previews(radio).contains("Markets close higher") && shown(radio).contains("Business"));
        // The last article plays to its end; then the radio starts nothing again.
        SeekBar progress = radio.findViewById(R.id.radio_playback_progress);
        tap(radio.findViewById(R.id.playback_control_next));
        AppStart.waitInTime(() -> shown(radio).contains("Sport") && progress.getProgress() == 5);
        long until = System.currentTimeMillis() + 6000;
        AppStart.waitInTime(() -> System.currentTimeMillis() > until || progress.getProgress() < 5);
        assertTrue(String.valueOf(shown(radio)), shown(radio).contains("Sport") && progress.getProgress() == 5);
    }

    @Test
    public void openingDownloadingAndTurningAnIssueReachItsTrackers() throws Exception {
        swipeLeft(read(tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024")).getCurrentRenderView());
        AppStart.waitFor(() -> issueHits().containsAll(List.of("issue.download", "issue.open", "pageview.preview 1", "pageview.preview 2")));
    }

    /** The issue's tracking hits the server heard, as "event" or "event page". */
    private List<String> issueHits() {
        return app.server.state.trackingHits.stream().filter(hit -> "issue".equals(hit.get("tracker")) && "9d16".equals(hit.get("cid"))
                && "20240115".equals(hit.get("date"))).map(hit -> (hit.get("event") + " " + hit.getOrDefault("page", "")).trim())
                .collect(Collectors.toList());
    }

    @Test
    public void recentlyReadListsTheTitleOfAnIssueRead() throws Exception {
        Main main = tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024");
        NewspaperView reader = read(main);
        swipeLeft(reader.getCurrentRenderView());
        reader.finish();
        main.onBackPressed();
        tap(main, "Recently read");
        AppStart.waitFor(() -> shown(main).contains("The Daily Example"));
        assertFalse(shown(main).contains("Le Quotidien Exemple"));
    }

    @Test
    public void aCoverShowsItsDownloadsProgressOnlyWhileItRuns() throws Exception {
        Main main = openPublication("The Daily Example");
        assertFalse(progress(main).isShown());
        read(tapCover(main, "Mon, Jan 15, 2024")).finish();
        AppStart.waitFor(() -> !progress(main).isShown() && progress(main).getProgress() > 0);
    }

    @Test
    public void seeAllListsTheDownloadedIssuesAndEditDeletesThemWithTheirFiles() throws Exception {
        Main main = myLibraryOfTwoIssues();
        List<java.io.File> files = AppContainer.getInstance().getMyLibrary().getItemsCopy().stream()
                .map(item -> item.getIssueRootDir(false)).filter(java.io.File::exists).collect(Collectors.toList());
        assertEquals(2, files.size());
        tap(main, "See all");
        View list = topOf(main, R.id.downloads_view);
        AppStart.waitFor(() -> shown(list).containsAll(List.of("Mon, Jan 15, 2024", "Sun, Jan 14, 2024")));

        tap(topOf(main, R.id.menu));
        menuItem("Edit");
        tap(topOf(main, R.id.select_all));
        tap(topOf(main, R.id.delete));
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        AppStart.waitFor(() -> !shown(list).contains("Mon, Jan 15, 2024") && !shown(list).contains("Sun, Jan 14, 2024")
                && files.stream().noneMatch(java.io.File::exists));
    }

    @Test
    public void aLongPressOnADownloadedCoverEntersEditModeInMyLibrarysRowAndInItsSeeAllList() throws Exception {
        Main main = myLibraryOfTwoIssues();
        assertFalse(editing(main));
        longPress(cover(main.getWindow().getDecorView(), "Mon, Jan 15, 2024"));
        assertTrue(editing(main));

        fingerOn(main, textView(main, "See all"));
        View list = topOf(main, R.id.downloads_view);
        AppStart.waitFor(() -> cover(list, "Sun, Jan 14, 2024") != null);
        assertFalse(editing(main));
        longPress(cover(list, "Sun, Jan 14, 2024"));
        assertTrue(editing(main));
    }

    @Test
    public void anIssueNotOnTheDeviceOpensOnceItIsDownloadedNotAfterTheLoadersFiveSeconds() throws Exception {
        Main main = openPublication("The Daily Example");
        long tapped = System.currentTimeMillis();
        NewspaperView reader = read(tapCover(main, "Sun, Jan 14, 2024"));
        assertTrue("opened after " + (System.currentTimeMillis() - tapped) + " ms", System.currentTimeMillis() - tapped < 5000);
        assertEquals(1, page(reader));
    }

    @Test
    public void eachDownloadIsTrackedOnceThoughTheNextIssuesFetchStartsTheLibrarysDownloadsAgain() throws Exception {
        Main main = openPublication("The Daily Example");
        read(tapCover(main, "Mon, Jan 15, 2024")).finish();
        read(tapCover(main, "Sun, Jan 14, 2024")).finish();
        AppStart.waitFor(() -> downloadHits().containsAll(List.of("add_to_library 2024-01-14", "issue.download 2024-01-14")));
        // What the downloads still sent arrives meanwhile.
        long until = System.currentTimeMillis() + 2000;
        AppStart.waitInTime(() -> System.currentTimeMillis() > until);
        assertEquals(List.of("add_to_library 2024-01-14", "add_to_library 2024-01-15", "issue.download 2024-01-14",
                "issue.download 2024-01-15"), downloadHits());
    }

    /** The download events the server heard, as "event issue-date", in order. */
    private List<String> downloadHits() {
        List<String> hits = new ArrayList<>();
        for (java.util.Map<String, String> hit : app.server.state.trackingHits) {
            if ("issue".equals(hit.get("tracker")) && "issue.download".equals(hit.get("event"))) {
                hits.add("issue.download " + hit.get("date").replaceAll("(\\d{4})(\\d\\d)(\\d\\d)", "$1-$2-$3"));
            } else if ("kym".equals(hit.get("tracker"))) {
                String data = new String(HexFormat.of().parseHex(hit.get("data")), StandardCharsets.UTF_8);
                if (data.contains("\"action\":\"add_to_library\"")) {
                    hits.add("add_to_library " + data.replaceAll(".*\"issue_date\":\"([^\"]*)\".*", "$1"));
                }
            }
        }
        hits.sort(null);
        return hits;
    }

    @Test
    public void anIssueLeftHalfDownloadedDownloadsAgainFromItsCloudIconAndEndsInItsOpenNotification() throws Exception {
        read(tapCover(openPublication("The Daily Example"), "Mon, Jan 15, 2024")).finish();
        // The download service's client retries its first start a second later (it was not bound
        // yet): that retry reaches this process's service, not the next one's.
        long until = System.currentTimeMillis() + 2000;
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
        // The app's process ends while the issue's PDF comes: the file is not there, nor its part.
        Schedulers.shutdown();
        MyLibraryItem item = AppContainer.getInstance().getMyLibrary().getItemsCopy().get(0);
        assertTrue(item.getPdfDir().delete());
        item.stateFlags.set(item.getStateFlags() & ~0x80 & ~2 & ~1);
        DateFormatHolder.updateState(item.internalId, item.getStateFlags());
        AppStart.resetProcess();
        Schedulers.start();
        RuntimeEnvironment.getApplication().onCreate();
        Main main = AppStart.launch();

        tap(main.findViewById(R.id.tab_my_library));
        AppStart.waitFor(() -> cover(main.getWindow().getDecorView(), null) != null);
        tap(cover(main.getWindow().getDecorView(), null).findViewById(R.id.item_state));
        AppStart.waitFor(() -> notifications().equals(List.of("The Daily Example [OPEN]")));
    }

    @Test
    public void anIssueWhoseLicenceTheServerFailsShowsNoOpenNotification() throws Exception {
        View issues = topOf(openPublication("The Daily Example"), R.id.publications_detailed_items_view);
        app.server.state.licencesFail = true;
        tap(cover(issues, "Sun, Jan 14, 2024").findViewById(R.id.item_state));
        AppStart.waitFor(() -> notifications().contains("Downloading []"));
        long until = System.currentTimeMillis() + 3000;
        AppStart.waitInTime(() -> System.currentTimeMillis() > until);
        assertFalse(notifications().contains("The Daily Example [OPEN]"));
    }

    @Test
    public void aCoversDownloadIconDownloadsTheIssueToItsOpenNotification() throws Exception {
        View issues = topOf(openPublication("The Daily Example"), R.id.publications_detailed_items_view);
        tap(cover(issues, "Sun, Jan 14, 2024").findViewById(R.id.item_state));
        tap(cover(issues, "Mon, Jan 15, 2024").findViewById(R.id.item_state));
        AppStart.waitFor(() -> notifications().equals(List.of("The Daily Example [OPEN]", "The Daily Example [OPEN]")));
    }

    @Test
    public void theStopIconStopsADownloadAndTheCloudIconDownloadsItAgainToItsOpenNotification() throws Exception {
        Main main = openPublication("The Daily Example");
        // The cover's icon, found anew each time: the list binds its covers again as the library changes.
        java.util.function.Supplier<ImageView> state = () -> state(topOf(main, R.id.publications_detailed_items_view), "Sun, Jan 14, 2024");
        // The issue's files come slowly, as on a slow line: the download is seen running.
        app.server.state.issueFilesHeld = true;
        tap(state.get());
        // (An "Open" may come with the cover's thumbnail already: the first commit's listener asks
        // for its bit alone.)
        AppStart.waitFor(() -> icon(state.get()) == R.drawable.ic_stop_white_24dp && notifications().contains("Downloading []"));
        tap(state.get());
        AppStart.waitFor(() -> icon(state.get()) == R.drawable.ic_download_cloud && !notifications().contains("Downloading []"));
        app.server.state.issueFilesHeld = false;
        tap(state.get());
        AppStart.waitFor(() -> icon(state.get()) == R.drawable.ic_check_filled && notifications().equals(List.of("The Daily Example [OPEN]")));
        AppStart.waitFor(() -> downloadHits().size() == 2);
        long until = System.currentTimeMillis() + 2000;
        AppStart.waitInTime(() -> System.currentTimeMillis() > until);
        assertEquals(List.of("add_to_library 2024-01-14", "issue.download 2024-01-14"), downloadHits());
    }

    @Test
    public void aStopThenTheCloudIconAtOnceWhileTheFilesComeSlowlyEndsInItsOpenNotification() throws Exception {
        Main main = openPublication("The Daily Example");
        java.util.function.Supplier<View> issues = () -> topOf(main, R.id.publications_detailed_items_view);
        java.util.function.Supplier<ImageView> state = () -> state(issues.get(), "Sun, Jan 14, 2024");
        app.server.state.issueFilesHeld = true;
        tap(state.get());
        running(issues, List.of("Sun, Jan 14, 2024"));
        tap(state.get());
        AppStart.waitFor(() -> icon(state.get()) == R.drawable.ic_download_cloud);
        tap(state.get());
        running(issues, List.of("Sun, Jan 14, 2024"));
        // The stopped download's requests come now, while the new one's do.
        app.server.state.issueFilesHeld = false;
        AppStart.waitFor(() -> icon(state.get()) == R.drawable.ic_check_filled
                && notifications().equals(List.of("The Daily Example [OPEN]")));
    }

    @Test
    public void afterARestartTheStopIconStopsOnlyItsDownloadAndTheOtherEndsInItsOpenNotification() throws Exception {
        Main first = openPublication("The Daily Example");
        app.server.state.issueFilesHeld = true;
        List<String> dates = List.of("Sun, Jan 14, 2024", "Mon, Jan 15, 2024");
        dates.forEach(date -> tap(state(topOf(first, R.id.publications_detailed_items_view), date)));
        running(() -> topOf(first, R.id.publications_detailed_items_view), dates);
        // The app's process ends while both run; My library reads its items back from the database.
        Schedulers.shutdown();
        AppStart.resetProcess();
        // What the ended process still waited for comes, and goes nowhere.
        app.server.state.issueFilesHeld = false;
        settle();
        app.server.state.issueFilesHeld = true;
        Schedulers.start();
        RuntimeEnvironment.getApplication().onCreate();
        Main main = AppStart.launch();
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notices.cancelAll(); // the reader swipes away what the last run showed
        tap(main.findViewById(R.id.tab_my_library));
        AppStart.waitInTime(() -> textView(main, "See all") != null);
        tap(main, "See all");
        View library = topOf(main, R.id.downloads_view);
        AppStart.waitFor(() -> dates.stream().allMatch(date -> cover(library, date) != null));
        // One left queued in the database shows its stop icon, though this process has not started
        // it (unless the library's sync did): the reader stops it, then taps each cloud icon.
        dates.stream().filter(date -> icon(state(library, date)) == R.drawable.ic_stop_white_24dp).forEach(date -> tap(state(library, date)));
        AppStart.waitFor(() -> dates.stream().allMatch(date -> icon(state(library, date)) == R.drawable.ic_download_cloud));
        dates.forEach(date -> tap(state(library, date)));
        running(() -> library, dates);
        tap(state(library, "Sun, Jan 14, 2024"));
        AppStart.waitFor(() -> icon(state(library, "Sun, Jan 14, 2024")) == R.drawable.ic_download_cloud);
        app.server.state.issueFilesHeld = false;
        // (Jan 14's "Open" may have come with its thumbnail, as in the test above.)
        AppStart.waitFor(() -> icon(state(library, "Mon, Jan 15, 2024")) == R.drawable.ic_check_filled
                && shadowOf(notices).getAllNotifications().stream().anyMatch(notice -> notice.actions != null
                        && "Jan 15, 2024".equals(String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT))))
                && downloadHits().contains("issue.download 2024-01-15"));
        long until = System.currentTimeMillis() + 2000;
        AppStart.waitInTime(() -> System.currentTimeMillis() > until);
        assertFalse(notifications().contains("Downloading []"));
        assertEquals(List.of("add_to_library 2024-01-15", "issue.download 2024-01-15"),
                downloadHits().stream().filter(hit -> hit.endsWith("15")).collect(Collectors.toList()));
    }

    /**
     * Waits until the covers show their stop icons and the download service has their starts (the
     * download client sends its first start again a second later, once it is bound).
     */
    private static void running(java.util.function.Supplier<View> root, List<String> dates) {
        long until = System.currentTimeMillis() + 2000;
        AppStart.waitFor(() -> System.currentTimeMillis() > until
                && dates.stream().allMatch(date -> icon(state(root.get(), date)) == R.drawable.ic_stop_white_24dp));
    }

    /** The download icon of the cover of that date under root, found anew: lists bind their covers again. */
    private static ImageView state(View root, String date) {
        return cover(root, date).findViewById(R.id.item_state);
    }

    /** The notifications shown, as "title [actions]". */
    private static List<String> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> shown = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            List<CharSequence> actions = new ArrayList<>();
            for (int i = 0; notification.actions != null && i < notification.actions.length; i++) {
                actions.add(notification.actions[i].title);
            }
            shown.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + actions);
        }
        return shown;
    }

    // ---- what the reader does --------------------------------------------------------------

    /** The device on Wi-Fi, as a reader at home is (on mobile data only kept issues download). */
    private static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Whether the Catalog's list shows this text as it is scrolled from top to bottom. */
    private static boolean listed(Main main, String text) {
        RecyclerView sections = main.findViewById(R.id.publications_sections);
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            settle();
            if (shown(main).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The device joined to the Wi-Fi access point with this BSSID, as the system tells the app. */
    private static void atAccessPoint(String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Main started by a link, the server up, on a device with its shared storage mounted. */
    private Main launch(String link) throws Exception {
        onWifi();
        app.startServer();
        return AppStart.launch(link);
    }

    /** The publication's details, opened by a link to it. */
    private Main publicationFromALink(String link) throws Exception {
        Main main = launch(link);
        AppStart.waitFor(() -> topOf(main, R.id.publications_detailed_items_view) != null
                && cover(topOf(main, R.id.publications_detailed_items_view), "Mon, Jan 15, 2024") != null);
        return main;
    }

    /** The started app's Catalog tab, scrolled to the publication, and its details opened. */
    private Main openPublication(String name) throws Exception {
        onWifi();
        app.start();
        Main main = app.main;
        tap(main.findViewById(R.id.tab_local_store));
        AppStart.waitFor(() -> shown(main).contains("Recommended"));
        RecyclerView sections = main.findViewById(R.id.publications_sections);
        for (int i = 0; i < sections.getAdapter().getItemCount() && textView(main, name) == null; i++) {
            sections.scrollToPosition(i);
            settle();
        }
        tap(main, name);
        AppStart.waitFor(() -> topOf(main, R.id.publications_detailed_items_view) != null
                && cover(topOf(main, R.id.publications_detailed_items_view), "Mon, Jan 15, 2024") != null);
        return main;
    }

    /** The My Library tab once two issues read there have downloaded, its row's See all shown. */
    private Main myLibraryOfTwoIssues() throws Exception {
        Main main = openPublication("The Daily Example");
        read(tapCover(main, "Mon, Jan 15, 2024")).finish();
        read(tapCover(main, "Sun, Jan 14, 2024")).finish();
        // The reader shows the first page while the rest downloads; My library lists finished ones.
        AppStart.waitFor(() -> AppContainer.getInstance().getMyLibrary().getItemsCopy().stream()
                .filter(item -> item.isAvailableOffline()).count() == 2);
        closeDetails(main);
        tap(main.findViewById(R.id.tab_my_library));
        // The label shows once the row has counted the covers it lays out;
        // tap(main, text) would scroll past it.
        try {
            AppStart.waitInTime(() -> textView(main, "See all") != null);
        } catch (AssertionError e) {
            throw new AssertionError("No See all: " + AppStart.screen(main) + ", shown " + shown(main) + ", flags "
                    + AppContainer.getInstance().getMyLibrary().getItemsCopy().stream()
                            .map(item -> Integer.toHexString(item.getStateFlags())).collect(Collectors.toList()), e);
        }
        return main;
    }

    /** The publication's details closed by the back key: the navigation bar they hide shows again. */
    private static Main closeDetails(Main main) {
        main.onBackPressed();
        AppStart.waitFor(() -> topOf(main, R.id.publications_detailed_items_view) == null);
        return main;
    }

    /** Taps the cover of the issue of that date in the publication's details. */
    private static Main tapCover(Main main, String date) {
        tap(cover(topOf(main, R.id.publications_detailed_items_view), date));
        return main;
    }

    /** The My Library tab, its downloaded issue's cover tapped. */
    private static Main openFromMyLibrary(Main main) {
        tap(main.findViewById(R.id.tab_my_library));
        AppStart.waitFor(() -> cover(main.getWindow().getDecorView(), null) != null);
        tap(cover(main.getWindow().getDecorView(), null));
        return main;
    }

    /** The radio screen of the downloaded issue, opened as its listen button opens it. */
    private static View listen(Main main) {
        MyLibraryItem item = AppContainer.getInstance().getMyLibrary().getItemsCopy().get(0);
        ScreenNavigator navigator = AppContainer.getInstance().getNavigationController();
        navigator.openWithBack(main.getRouter(), navigator.createIssueBundle(item.getTitle(), "9d16", "20240115",
                AppContainer.getInstance().getSessionStore().getCurrentService().getName(), false), -1);
        AppStart.waitFor(() -> main.getRouter().getBackstack().get(main.getRouter().getBackstackSize() - 1)
                .controller() instanceof RadioViewController);
        return main.getRouter().getBackstack().get(main.getRouter().getBackstackSize() - 1).controller().getView();
    }

    /** The radio screen the reader's listen button opens, once it shows the issue's first article. */
    private static View listenFromThePanel(NewspaperView reader) {
        // The first tap on the page shows the side panel with its listen button.
        tapOnce(reader.getCurrentRenderView());
        AppStart.waitInTime(() -> reader.sideNavigationPanel.getTranslationX() == 0 && reader.sideNavigationPanel.radioButton.isShown());
        tap(reader.sideNavigationPanel.radioButton);
        AppStart.waitFor(() -> reader.router.getBackstackSize() > 0
                && reader.router.getBackstack().get(0).controller() instanceof RadioViewController);
        View radio = reader.router.getBackstack().get(0).controller().getView();
        AppStart.waitFor(() -> previews(radio).contains("City opens new library"));
        return radio;
    }

    /**
     * The titles of the radio's article previews, shown or not (Robolectric's view switcher turns
     * to the other preview without the switcher's own count, which names the one to fill).
     */
    private static List<String> previews(View radio) {
        ViewGroup switcher = radio.findViewById(R.id.article_preview_switcher);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < switcher.getChildCount(); i++) {
            titles.add(((TextView) switcher.getChildAt(i).findViewById(R.id.article_preview_title)).getText().toString());
        }
        return titles;
    }

    /** The activity Main starts next, as time passes; a failure names the screens shown. */
    private static Intent started(Main main) {
        Intent[] started = new Intent[1];
        try {
            AppStart.waitInTime(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError("No reader started: " + AppStart.screen(main), e);
        }
        return started[0];
    }

    /** The page reader the app starts for the issue, once it shows a page. */
    private static NewspaperView read(Main main) {
        Intent started = started(main);
        assertEquals(NewspaperView.class.getName(), started.getComponent().getClassName());
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, started).setup().get();
        AppStart.waitFor(() -> reader.getCurrentRenderView() != null && reader.getCurrentRenderView().currentPage != null);
        return reader;
    }

    private static int page(NewspaperView reader) {
        return reader.getCurrentRenderView().currentPage.pageNumber;
    }

    /** The reader's screen drawn; the colour of the page drawn at its top left corner. */
    private static int drawn(NewspaperView reader) {
        return drawn(reader, reader.getCurrentRenderView());
    }

    private static int drawn(Activity reader, BaseRenderView view) {
        reader.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        Bitmap page = view.pageBitmap;
        assertTrue("no page drawn", page != null);
        return page.getPixel(2, 2);
    }

    /** A finger tapped once on the page, told from a double tap once the double tap's time has passed. */
    private static void tapOnce(BaseRenderView view) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** The drawable an image view shows, by its resource. */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** A finger swiped from right to left over the page. */
    private static void swipeLeft(BaseRenderView view) {
        long start = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 10, y, 0));
        AppStart.waitFor(() -> true);
    }

    /** A finger's tap where the view shows: whatever lies on top there takes it. */
    private static void fingerOn(Main main, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.waitFor(() -> true);
    }

    /** A finger held on the view. */
    private static void longPress(View view) {
        view.performLongClick();
        AppStart.waitFor(() -> true);
    }

    /** Whether the screen on top shows the edit mode's Select all and Delete. */
    private static boolean editing(Main main) {
        return topOf(main, R.id.select_all) != null && topOf(main, R.id.delete) != null;
    }

    /** The download progress bar of the issue's cover of Jan 15 in the publication's details. */
    private static ProgressBar progress(Main main) {
        return cover(topOf(main, R.id.publications_detailed_items_view), "Mon, Jan 15, 2024").findViewById(R.id.item_download_progress);
    }

    /** The cover under root showing the date (any cover when null). */
    private static ThumbnailView cover(View root, String date) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View view : views) {
            if (view instanceof ThumbnailView && (date == null || shown(view).contains(date))) {
                return (ThumbnailView) view;
            }
        }
        return null;
    }

    private static void collect(View view, List<View> into) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        into.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** A moment for a list to lay out what scrolled in. */
    private static void settle() {
        long until = System.currentTimeMillis() + 300;
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
    }
}
