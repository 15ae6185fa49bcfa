/*
 * Queries MediaStore for images in the bucket named by the folder_name string resource, newest
 * first, and caches them as TimedReading records in a shared singleton. In each record, millis
 * holds the MediaStore row id, label holds the _data path and date holds the time the image was
 * added. requestLoad checks the storage permission that matches the SDK level. It then runs the
 * scan on AsyncTask's executor through MediaScanTask, or on the calling thread. loadImages
 * replaces the images list that getUri indexes into.
 */
package app.compass;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dradevel.compass22g.NVApplication;
import com.dradevel.compass22g.R;

import compass.TimedReading;
import compat.QueryCompat;
import contextutil.ContextHelper;

import java.util.ArrayList;
import java.util.Date;

public final class MediaImageLoader {
    public static MediaImageLoader instance;
    public boolean loaded = false;
    public ArrayList<TimedReading> images = new ArrayList<>();
    public Uri selectedUri = null;

    public static MediaImageLoader getInstance() {
        if (instance == null) {
            instance = new MediaImageLoader();
        }
        return instance;
    }

    /**
     * Returns null when nothing is loaded; otherwise i must be a valid index. A positive id is
     * appended to EXTERNAL_CONTENT_URI, for example id 42 gives ".../images/media/42". A zero or
     * negative id falls back to parsing label as a URI.
     */
    public final Uri getUri(int i) {
        if (images.isEmpty()) return null;
        TimedReading imageData = images.get(i);
        long id = imageData.millis;
        if (id <= 0) return Uri.parse(imageData.label);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public final ArrayList<TimedReading> loadImages() {
        Cursor query;
        Context context = NVApplication.appContext;
        String folderName = context.getString(R.string.folder_name);
        ArrayList emptyList = new ArrayList<>();

        // Without a content resolver, an empty list is returned and images is left as it was.
        if (context.getContentResolver() == null) return emptyList;
        ArrayList<TimedReading> loadedImages = new ArrayList<>();
        String[] projection = {"_id", "_data", "_display_name", "date_added", "mime_type", "title"};
        // Only rows whose bucket display name equals the folder name are selected.
        String selection = "bucket_display_name = '" + folderName + "'";

        // Above API 29, the selection and sort order go through a query-args Bundle; older
        // versions use the five-argument query.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Bundle bundle = new Bundle();
            bundle.putString("android:query-arg-sql-sort-order", "date_added DESC");
            bundle.putString("android:query-arg-sql-selection", selection);
            query = QueryCompat.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, bundle);
        } else {
            query = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, "date_added DESC");
        }

        if (query != null) {
            try {
                int idColumn = query.getColumnIndexOrThrow("_id");
                int dataColumn = query.getColumnIndexOrThrow("_data");
                int dateColumn = query.getColumnIndexOrThrow("date_added");
                // The result of moveToFirst is not checked. On an empty cursor the getCount test
                // skips reading, and moveToNext then returns false, which ends the loop.
                query.moveToFirst();
                do {
                   if (query.getCount() == 0) {
					   // ignore
                   } else {
                       TimedReading mediaData = new TimedReading();
                       mediaData.label = query.getString(dataColumn);
                       mediaData.millis = query.getLong(idColumn);
                       // date_added is in seconds, so it is multiplied by 1000 for Date; for
                       // example, 1000 s becomes 1,000,000 ms.
                       mediaData.date = new Date(((long) query.getInt(dateColumn)) * 1000);
                       loadedImages.add(mediaData);
                   }
                } while (query.moveToNext());
                query.close();
            } catch (Exception e) {
                // Rows read before the exception are kept and still replace images below.
                e.printStackTrace();
            }
        }
        // The list is replaced, not appended to, so a null cursor leaves images empty.
        images = loadedImages;
        return loadedImages;
    }

    public final void requestLoad(Context context, boolean inBackground) {
        // Up to API 32 the check is for WRITE_EXTERNAL_STORAGE; from API 33 it is for
        // READ_MEDIA_IMAGES. Without the permission nothing runs and images keeps its previous
        // contents.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (ContextHelper.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                if (inBackground) {
                    // The second argument only records which branch created the task; run() does
                    // not read it.
                    AsyncTask.execute(new MediaScanTask(this, 0));
                } else {
                    loadImages();
                }
            }
        } else if (ContextHelper.checkPermission(context, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
            if (inBackground) {
                AsyncTask.execute(new MediaScanTask(this, 1));
            } else {
                loadImages();
            }
        }
    }
}
