/*
 * Dialog button handler that blanks both description text views on MainActivity and then saves the
 * image with the title, description and bitmap captured when the dialog was built.
 * SaveDialogListener fills the same views from user input instead.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.dradevel.compass22g.MainActivity;

public final class ClearDialogListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;
   public final String title;
   public final String description;
   public final Bitmap bitmap;

   public ClearDialogListener(MainActivity activity, String title, String description, Bitmap bitmap) {
      this.activity = activity;
      this.title = title;
      this.description = description;
      this.bitmap = bitmap;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MainActivity mainActivity = this.activity;
      mainActivity.descView1.setText("");
      mainActivity.descView2.setText("");
      // The dialog and the button index are ignored, and the captured values are passed on as they
      // are.
      mainActivity.saveImage(this.title, this.description, this.bitmap);
   }
}
