/*
 * Keeps stickers in a single SQLite table and converts between Sticker objects and its rows. The
 * constructor only builds the HelpBD helper, so open() must run before any other method except
 * isEmpty(), because bd is assigned only there. Writes turn a Sticker into ContentValues, and
 * every read turns cursor rows back into Sticker objects through cursorToSticker. The helper
 * creates the table the first time the database is opened and drops and recreates it when VERSION
 * rises.
 */
package com.talvator.telegramstickers.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talvator.telegramstickers.Sticker;

import java.util.ArrayList;

public class DBInterface {
    //Datos de la base de datos:
    public static final String BD_CREATE = "create table stickers( _id integer primary key, name text not null, " +
            "author not null, imageset not null, numimages not null, category not null, link not null, added not null );";

    public static final String DB_TABLE = "stickers";
    public static final String DB_NAME = "BDTelegramStickers.db";
    public static final int VERSION = 1; // Si cambiamos la estructura hay que aumentar la versión

    //Datos de las tablas:
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_AUTHOR = "author";
    public static final String KEY_IMAGESET = "imageset";
    public static final String KEY_NUMIMAGES = "numimages";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_LINK = "link";
    public static final String KEY_ADDED = "added";

    //Tag for Log
    public static final String TAG = "DBInterface";

    private final Context context; //Context de la aplicación que usa la bd

    /**
     * Created once in the constructor and owns the connection, so close() on it also closes bd.
     */
    private HelpBD help;
    /**
     * Null until open() runs, and every query, insert and delete method uses it.
     */
    private SQLiteDatabase bd;


    public DBInterface(Context context) {
        this.context = context;
        help = new HelpBD(this.context);
    }

    //Abre la conexión de la base de datos
    public DBInterface open() throws SQLException {
        // The first call creates the file and runs HelpBD.onCreate, or runs onUpgrade when VERSION
        // is above the stored version; later calls return the same open handle.
        bd = help.getWritableDatabase();
        // Returning this lets a caller construct and open in one expression.
        return this;
    }

    public void close() { help.close(); }

    //Insertar un sticker
    public long addSticker(Sticker s) {
        //Creación de un nuevo registro:
        ContentValues values = new ContentValues();
        // The sticker's own id becomes the primary key, so adding an id that already exists fails.
        values.put(KEY_ID, s.getId());
        values.put(KEY_NAME, s.getName());
        values.put(KEY_AUTHOR, s.getAuthor());
        values.put(KEY_IMAGESET, s.getImageSet());
        values.put(KEY_NUMIMAGES, s.getNumImages());
        values.put(KEY_CATEGORY, s.getCategory());
        values.put(KEY_LINK, s.getLink());
        values.put(KEY_ADDED, s.getDateAdded());

        // insert returns the new row id, or -1 when the insert fails, for example on a duplicate
        // id.
        return bd.insert(DB_TABLE, null, values);
    }

    //Borrar un sticker determinado
    public boolean deleteSticker(long id) {
        // The id is a long, so the where clause is plain numeric text such as _id = 42. The result
        // is true only when at least one row was removed.
        return bd.delete(DB_TABLE, KEY_ID + " = " + id, null) > 0;
    }

    //Construye un objeto sticker a partir de un cursor
    private Sticker cursorToSticker(Cursor cursor) {
        // Each column is looked up by name, so any cursor that holds all eight columns works in
        // any order, both the projections here and SELECT *.
        int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
        String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
        String author = cursor.getString(cursor.getColumnIndex(KEY_AUTHOR));
        String imageSet = cursor.getString(cursor.getColumnIndex(KEY_IMAGESET));
        // numimages and added are read back as text, whatever type they were stored from.
        String numImages = cursor.getString(cursor.getColumnIndex(KEY_NUMIMAGES));
        String category = cursor.getString(cursor.getColumnIndex(KEY_CATEGORY));
        String link = cursor.getString(cursor.getColumnIndex(KEY_LINK));
        String dateAdded = cursor.getString(cursor.getColumnIndex(KEY_ADDED));
        return new Sticker(id, name, author, imageSet, numImages, category, link, dateAdded);
    }

    //Leer un sticker con índice
    public Sticker getSticker(long id) throws SQLException {
        // true asks for distinct rows, and since _id is the primary key at most one row can match.
        Cursor cursor = bd.query(true, DB_TABLE, new String[] {KEY_ID, KEY_NAME, KEY_AUTHOR, KEY_IMAGESET, KEY_NUMIMAGES,
                                        KEY_CATEGORY, KEY_LINK, KEY_ADDED}, KEY_ID + " = " + id, null, null, null, null, null,
                                        null);
        try {
            // Only the first row is read, and null means no sticker has that id.
            if(cursor != null && cursor.moveToFirst())
                return cursorToSticker(cursor);
            else return null;
        } finally {
            // finally closes the cursor even when cursorToSticker throws.
            if(cursor != null) cursor.close();
        }
    }

    //Leer un sticker con nombre
    public Sticker getSticker(String name) throws SQLException {
        // Single quotes in the name are doubled so it stays one SQL string literal, e.g. it's
        // becomes 'it''s'.
        Cursor cursor = bd.query(true, DB_TABLE, new String[] {KEY_ID, KEY_NAME, KEY_AUTHOR, KEY_IMAGESET, KEY_NUMIMAGES,
                KEY_CATEGORY, KEY_LINK, KEY_ADDED}, KEY_NAME + " = " + "'" + name.replace("'", "''") + "'", null, null, null,
                null, null, null);
        try {
            // If several rows share the name, only the first returned is used.
            if(cursor != null && cursor.moveToFirst())
                return cursorToSticker(cursor);
            else return null;
        } finally {
            if(cursor != null) cursor.close();
        }
    }

    public boolean checkSticker(String name) {
        Cursor cursor = bd.query(true, DB_TABLE, new String[] {KEY_ID, KEY_NAME, KEY_AUTHOR, KEY_IMAGESET, KEY_NUMIMAGES,
                        KEY_CATEGORY, KEY_LINK, KEY_ADDED}, KEY_NAME + " = " + "'" + name.replace("'", "''") + "'", null, null, null,
                null, null, null);
        // true as soon as any row has exactly this name, and the cursor is closed on both
        // branches.
        if(cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }


    //Leer todos los stickers de la base de datos
    public ArrayList<Sticker> getAllStickers() {
        // When the database file is not on disk, the result is null rather than an empty list, so
        // callers must handle both cases.
        if(context.getDatabasePath(DB_NAME).exists()) {
            // Sorted by _id descending, so the sticker with the highest id comes first.
            Cursor cursor = bd.query(
                    DB_TABLE,
                    new String[] {KEY_ID, KEY_NAME, KEY_AUTHOR, KEY_IMAGESET, KEY_NUMIMAGES,
                            KEY_CATEGORY, KEY_LINK, KEY_ADDED},
                    null, null, null, null, "_id DESC"
            );
            ArrayList<Sticker> stickers = new ArrayList<>();

            // moveToFirst guards the do-while, so an empty table gives an empty list instead of
            // reading a missing row.
            if(cursor.moveToFirst()) {
                do {
                    stickers.add(cursorToSticker(cursor));
                }
                while(cursor.moveToNext());
            }
            cursor.close();
            return stickers;
        } else {
            return null;
        }
    }

    //Encontrar todos los stickers que pertenecen a una categoría
    public ArrayList<Sticker> getCategoryStickers(String category) {
        // SQLite column names ignore case, so CATEGORY matches the category column. Quotes are
        // doubled as in getSticker(String).
        String sql = "SELECT * FROM " + DB_TABLE + " WHERE CATEGORY = '" + category.replace("'", "''") + "'";
        Cursor cursor = bd.rawQuery(sql,null);
        ArrayList<Sticker> stickers = new ArrayList<Sticker>();

        if(cursor.moveToFirst()) {
            do {
                stickers.add(cursorToSticker(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return stickers;

    }

    /**
     * Removes every row, then runs the create statement again. Any SQLException from that second
     * step is caught and only printed.
     */
    public void deleteTable() {
        bd.execSQL("DELETE FROM " + DB_TABLE);
        try {
            Log.d(TAG, BD_CREATE);
            bd.execSQL(BD_CREATE);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @return true if the table has no stickers; false otherwise.
     */
    public boolean isEmpty() {
        // Opens its own connection and closes the helper before returning, so it needs no prior
        // open(). A caller that then uses other methods must call open() again.
        open();
        Cursor cursor = bd.query(DB_TABLE,
                new String[] {KEY_ID, KEY_NAME, KEY_AUTHOR, KEY_IMAGESET, KEY_NUMIMAGES,
                        KEY_CATEGORY, KEY_LINK, KEY_ADDED},
                null, null, null, null, null, null
        );
        // No first row means the table holds no stickers.
        Boolean empty = !cursor.moveToFirst();
        cursor.close();
        close();
        return empty;
    }

    /**
     * SQLiteOpenHelper calls onCreate when the file has no schema yet, and onUpgrade when VERSION
     * is above the version stored in the file.
     */
    private static class HelpBD extends SQLiteOpenHelper {
        HelpBD(Context context) {
            super(context, DB_NAME, null, VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                Log.d(TAG, BD_CREATE);
                db.execSQL(BD_CREATE);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Updating all databases from version" + oldVersion + " to " + newVersion + ". Destroy all data");
            // The table and all its rows are dropped before it is rebuilt, so no data survives a
            // VERSION increase.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
            onCreate(db);
        }
    }
}
