/*
 * Long-click handler that shows an informational alert whose title and message are stored as hex
 * text and decoded at run time. Mode 0 uses MainActivity and its decoder; any other mode uses
 * PhotoViewActivity and its own decoder. The target must match that type or the cast throws.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.dradevel.compass22g.MainActivity;
import com.dradevel.compass22g.PhotoViewActivity;

import compat.CompatActivity;

public final class MainLongClickListener
   implements View.OnLongClickListener {
   public final int mode;
   public final CompatActivity target;

   public MainLongClickListener(CompatActivity target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final boolean onLongClick(View view) {
      switch (mode) {
         case 0:
            CompatActivity mainHost = target;
            AlertDialog.Builder mainBuilder = new AlertDialog.Builder((MainActivity)mainHost);
            String mainTitle = MainActivity.hexDecode("436f7079726967687473");
            mainBuilder.setTitle(mainTitle);
            String mainMessage = MainActivity.hexDecode("546869732070726f64756374206372656174656420616e6420636f707972696768746564206279202250737963686f7322");
            mainBuilder.setMessage(mainMessage);
            // With a null listener, OK only dismisses the dialog.
            mainBuilder.setPositiveButton("OK", null);
            mainBuilder.create().show();
            // Returning true marks the long click as consumed, so no regular click is delivered
            // after it.
            return true;
         default:
            CompatActivity photoHost = target;
            AlertDialog.Builder photoBuilder = new AlertDialog.Builder((PhotoViewActivity)photoHost);
            String photoTitle = PhotoViewActivity.hexToString("436f7079726967687473");
            photoBuilder.setTitle(photoTitle);
            String photoMessage = PhotoViewActivity.hexToString("546869732070726f64756374206372656174656420616e6420636f707972696768746564206279202250737963686f7322");
            photoBuilder.setMessage(photoMessage);
            photoBuilder.setPositiveButton("OK", null);
            photoBuilder.create().show();
            return true;

      }
   }
}
