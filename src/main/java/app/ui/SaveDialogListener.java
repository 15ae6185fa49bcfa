/*
 * Dialog button handler that copies the text typed into the dialog's input into both description
 * views on MainActivity. It then saves the image with the title, description and bitmap captured
 * when the dialog was built.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.dradevel.compass22g.MainActivity;

public final class SaveDialogListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;
   public final EditText titleInput;
   public final String title;
   public final String description;
   public final Bitmap bitmap;

   public SaveDialogListener(MainActivity activity, EditText titleInput, String title, String description, Bitmap bitmap) {
      this.activity = activity;
      this.titleInput = titleInput;
      this.title = title;
      this.description = description;
      this.bitmap = bitmap;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MainActivity mainActivity = this.activity;
      // The input is read at click time, so the last typed text is shown; the title passed to
      // saveImage is the captured one, not the typed text.
      mainActivity.descView1.setText(this.titleInput.getText().toString());
      mainActivity.descView2.setText(this.titleInput.getText().toString());
      mainActivity.saveImage(this.title, this.description, this.bitmap);
   }
}
