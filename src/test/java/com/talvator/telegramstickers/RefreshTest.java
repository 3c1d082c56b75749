/*
 * Runs MainActivity's catalogue download end to end against an HttpServer that CatalogueServer
 * starts on a temporary file of tab-separated rows. The tests check what gets stored and the
 * refresh deadline saved under "daterefresh" in MainActivity.PREFS_NAME. They also check that a
 * failed or unsuccessful answer leaves the table alone. Finally, no download may start without a
 * network, or while the deadline is ahead and stickers are stored.
 */
package com.talvator.telegramstickers;

import static com.talvator.telegramstickers.TestSupport.deadlineIn;
import static com.talvator.telegramstickers.TestSupport.sticker;
import static com.talvator.telegramstickers.TestSupport.store;
import static com.talvator.telegramstickers.TestSupport.storedNames;
import static com.talvator.telegramstickers.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import catalogue.CatalogueServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once. server stays null in tests that never call serve.
        if (server != null) server.stop(0);
    }

    /**
     * Each argument becomes one line of the file. The columns follow the order of Sticker's
     * constructor: id, name, author, image folder, image count, category, link and date.
     */
    private void serve(String... rows) throws Exception {
        Path file = folder.newFile().toPath();
        Files.write(file, Arrays.asList(rows));
        server = CatalogueServer.start(file);
    }

    /** Starts the app and waits for its download, if any, to end. */
    private MainActivity startAndRefresh() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The latest dialog is taken to be the download's progress dialog, so this helper suits
        // only starts where a download is due. It then waits, within TestSupport.waitFor's limit,
        // until that dialog is hidden.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        return activity;
    }

    private static boolean downloadStarted() {
        // Any ProgressDialog shown since the start counts as a started download.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof ProgressDialog) return true;
        return false;
    }

    @Test
    public void firstStartStoresTheCatalogueOnceAndShowsIt() throws Exception {
        serve("3\tCats\tMia\tcats\t4\tanimals\thttps://t.me/addstickers/cats\t2026-01-01",
                "5\tDogs\tLeo\tdogs\t2\tanimals\thttps://t.me/addstickers/dogs\t2026-01-02",
                "7\tCats\tAnn\tcats2\t3\tother\thttps://t.me/addstickers/cats2\t2026-01-03");

        MainActivity activity = startAndRefresh();

        // Three rows give two stored names. The id 7 row, which repeats the name "Cats", is not
        // stored, and "Cats" keeps the author of the id 3 row. Newest first puts id 5 before id 3.
        assertEquals(Arrays.asList("Dogs", "Cats"), storedNames());
        assertEquals("Mia", TestSupport.openDb().getSticker("Cats").getAuthor());
        long deadline = activity.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).getLong("daterefresh", 0);
        // The deadline is in seconds, now plus 3600 (one hour), with 5 seconds of slack for the
        // run time.
        assertEquals(System.currentTimeMillis() / 1000 + 3600, deadline, 5);
        GridView grid = activity.findViewById(R.id.gridView);
        // The grid shows the two stored stickers, so it was reloaded after the download ended.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void aFailedOrUnsuccessfulAnswerKeepsTheTable() throws Exception {
        store(sticker(1, "Kept", "memes"));
        // A deadline one second in the past makes the start download, even though a sticker is
        // stored.
        deadlineIn(-1);
        // No server is listening, so the request fails and the stored row must survive.
        startAndRefresh(); // no server
        assertEquals(Collections.singletonList("Kept"), storedNames());

        // A reachable server whose answer the app treats as unsuccessful must also leave the row
        // in place.
        serve("# no rows: success 0");
        deadlineIn(-1);
        startAndRefresh();
        assertEquals(Collections.singletonList("Kept"), storedNames());
    }

    @Test
    public void withoutANetworkOnlyTheDialogShows() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The shadow reports no active network before setup runs onCreate, so the start sees the
        // device as offline.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        controller.setup();

        // The title view is found by appcompat's alertTitle id, so the offline dialog is an
        // appcompat AlertDialog.
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet), title.getText().toString());
        assertFalse(downloadStarted());
    }

    @Test
    public void aDeadlineAheadWithStoredStickersFetchesNothing() {
        // startWith stores a sticker and sets the deadline an hour ahead, so no progress dialog
        // may appear.
        TestSupport.startWith(sticker(1, "Kept", "memes"));
        assertFalse(downloadStarted());
    }
}
