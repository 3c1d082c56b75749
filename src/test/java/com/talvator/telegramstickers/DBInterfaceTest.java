/*
 * Checks DBInterface against a real SQLite file under Robolectric, where each test starts with a
 * fresh application and so an empty database. The tests cover insert and lookup by id and by name,
 * list order, category matching, and deleting single rows or the whole table while the interface
 * stays usable.
 */
package com.talvator.telegramstickers;

import static com.talvator.telegramstickers.TestSupport.sticker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvator.telegramstickers.Adapters.DBInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBInterfaceTest {

    @Test
    public void storesEachIdOnceAndFindsNamesWithQuotes() {
        // Before any open, with no database file yet, getAllStickers gives null rather than an
        // empty list.
        assertNull(new DBInterface(RuntimeEnvironment.getApplication()).getAllStickers()); // no file yet
        DBInterface db = TestSupport.openDb();

        assertTrue(db.addSticker(sticker(4, "O'Neil", "faces")) > 0);
        // A second insert with an id that is already stored is refused with -1, even though the
        // name differs.
        assertEquals(-1, db.addSticker(sticker(4, "Other", "faces")));

        // A name containing an apostrophe has to round-trip through insert and both lookups, so
        // quotes in names must not break the queries.
        assertEquals(4, db.getSticker("O'Neil").getId());
        assertTrue(db.checkSticker("O'Neil"));
        assertFalse(db.checkSticker("Other"));
        assertEquals("O'Neil", db.getSticker(4).getName());
        // An id that was never stored gives null.
        assertNull(db.getSticker(5));
    }

    @Test
    public void listsNewestFirstAndByExactCategory() {
        DBInterface db = TestSupport.openDb();
        db.addSticker(sticker(2, "Two", "games"));
        db.addSticker(sticker(9, "Nine", "games"));
        db.addSticker(sticker(5, "Five", "Games"));

        // Ids inserted as 2, 9, 5 come back as 9, 5, 2. The row with category "Games" is left out
        // of "games", so matching is exact and case-sensitive, and a prefix such as "game" finds
        // nothing.
        assertEquals(9, db.getAllStickers().get(0).getId());
        assertEquals(2, db.getAllStickers().get(2).getId());
        assertEquals(2, db.getCategoryStickers("games").size());
        assertEquals(0, db.getCategoryStickers("game").size());
    }

    @Test
    public void deletesRowsAndStaysUsable() {
        DBInterface db = TestSupport.openDb();
        assertTrue(db.isEmpty());
        db.open();
        db.addSticker(sticker(1, "One", "memes"));
        db.addSticker(sticker(2, "Two", "memes"));
        assertFalse(db.isEmpty());
        // Opening an interface that is already open is tolerated.
        db.open();

        assertTrue(db.deleteSticker(1));
        assertFalse(db.deleteSticker(1));
        // deleteTable empties the table, but the table still accepts inserts afterwards, even for
        // an id stored before.
        db.deleteTable();
        assertTrue(db.getAllStickers().isEmpty());
        assertTrue(db.addSticker(sticker(2, "Two", "memes")) > 0);
    }
}
