/*
 * Chooses between saving a captured frame at once and first asking for a description, by the saved
 * setting. The dialog hands the frame and the album and file names to its two button listeners,
 * which do the saving.
 */
package callbacks;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.EditText;

import app.compass.CompassPrefs;
import app.ui.ClearDialogListener;
import app.ui.SaveDialogListener;
import com.dradevel.compass22g.MainActivity;

import filters.CaptureTask;

/**
 * Receives the captured frame. With the description setting on, a dialog asks for the description
 * first (Save stamps the typed text, Clear stamps none); otherwise the frame is saved at once. mode is
 * 5 for captureAndSave's capture, the only one.
 */
public final class CaptureCallback implements CaptureTask.Listener {
    public final MainActivity activity;
    public final String albumName;
    public final String fileName;
    public final int mode;

    public CaptureCallback(MainActivity activity, String albumName, String fileName, int mode) {
        this.activity = activity;
        this.albumName = albumName;
        this.fileName = fileName;
        this.mode = mode;
    }

    @Override
    public final void onCaptured(Bitmap frame) {
        // The setting is read at capture time, so changing it takes effect on the next picture.
        if (!CompassPrefs.getInstance().showDescriptionDialog) {
            // mode is never read; every capture takes the same path.
            activity.saveImage(albumName, fileName, frame);
            return;
        }
        // The last description is offered again.
        EditText input = new EditText(activity);
        input.setHint("Description");
        input.setText(activity.descView1.getText());
        // Not cancelable, so back or an outside tap cannot close it; only Save or Clear can.
        new AlertDialog.Builder(activity)
                .setTitle("Description")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("Save", new SaveDialogListener(activity, input, albumName, fileName, frame))
                .setNegativeButton("Clear", new ClearDialogListener(activity, albumName, fileName, frame))
                .show();
    }
}
