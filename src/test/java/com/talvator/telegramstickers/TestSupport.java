/*
 * Each helper opens its own DBInterface and closes it, except openDb, which hands an open one to
 * the caller. Activities are built with Robolectric, and the main looper is idled after taps and
 * while polling.
 */
package com.talvator.telegramstickers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.AdapterView;

import com.talvator.telegramstickers.Adapters.DBInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: stored stickers, a started app, waiting for the main looper. */
final class TestSupport {

    static Sticker sticker(int id, String name, String category) {
        // Everything but name and category is derived from the id, so a test can predict id 3's
        // author "author3", its set "set3" and its link. Every sticker gets three images.
        return new Sticker(id, name, "author" + id, "set" + id, "3", category, "https://t.me/addstickers/set" + id, "2026-01-01");
    }

    static DBInterface openDb() {
        // Relies on open returning the DBInterface itself, and the caller is left to close it.
        return new DBInterface(RuntimeEnvironment.getApplication()).open();
    }

    static void store(Sticker... stickers) {
        DBInterface db = openDb();
        for (Sticker s : stickers) db.addSticker(s);
        db.close();
    }

    static List<String> storedNames() {
        DBInterface db = openDb();
        List<String> names = new ArrayList<>();
        for (Sticker s : db.getAllStickers()) names.add(s.getName());
        db.close();
        return names;
    }

    /** Sets the refresh deadline, in seconds from now. */
    static void deadlineIn(long seconds) {
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong("daterefresh", System.currentTimeMillis() / 1000 + seconds).commit();
    }

    /** Starts the app on these stickers, with no download due. */
    static MainActivity startWith(Sticker... stickers) {
        store(stickers);
        // A deadline an hour ahead keeps the start from downloading, so the grid shows exactly the
        // stored stickers.
        deadlineIn(3600);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tap(AdapterView<?> view, int position) {
        // The row view comes from the adapter, so a listener that reads it gets a real view, and
        // the position doubles as the id. The idle then runs any posted fragment transaction.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        shadowOf(getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds. Each round idles the main
        // looper so callbacks posted from background work can run, and the final assert fails the
        // test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
