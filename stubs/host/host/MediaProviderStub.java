// Stand-in for Android's media provider (MediaStore), which Robolectric lacks: image rows in an
// in-memory SQLite table and their files in a folder, enough to insert, query, open and delete.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

public class MediaProviderStub extends ContentProvider {
    private SQLiteDatabase db;
    private File folder;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, description TEXT, mime_type TEXT, relative_path TEXT, bucket_id INTEGER,"
                + " bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER)");
        try {
            folder = Files.createTempDirectory("media").toFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String relative = values.getAsString("relative_path");
        if (relative != null) {
            String[] parts = relative.split("/");
            row.put("bucket_display_name", parts[parts.length - 1]);
        }
        if (!row.containsKey("_data")) {
            // The file goes to a temporary folder under a name prefixed with nanoTime, not under
            // relative_path as the system provider stores it, and bucket_id stays empty, where the
            // system provider fills it from the folder.
            row.put("_data", new File(folder, System.nanoTime() + "_" + values.getAsString("_display_name")).getPath());
        }
        row.put("date_added", System.currentTimeMillis() / 1000);
        long id = db.insert("images", null, row);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor c = query(uri, new String[] {"_data"}, selection, selectionArgs, null);
        while (c.moveToNext()) {
            new File(c.getString(0)).delete();
        }
        c.close();
        return db.delete("images", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor c = query(uri, new String[] {"_data"}, null, null, null);
        if (!c.moveToFirst()) {
            c.close();
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(c.getString(0));
        c.close();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Every URI, whether collection or row, gets image/jpeg here whatever the row's mime_type
        // says, whereas the system provider answers a collection with its directory type and a row
        // with that row's own type.
        return "image/jpeg";
    }

    /** A row's URI narrows the caller's selection to that row's id. */
    private static String where(Uri uri, String selection) {
        if (!isRow(uri)) return selection;
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!isRow(uri)) return selectionArgs;
        String id = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs == null) return new String[] {id};
        String[] all = java.util.Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        all[selectionArgs.length] = id;
        return all;
    }

    private static boolean isRow(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }
}
