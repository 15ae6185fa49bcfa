package app.ui;

import android.view.View;

import com.google.android.gms.internal.ads.bn0;
import com.dradevel.compass22g.MainActivity;
import com.dradevel.compass22g.PhotoViewActivity;

import compat.CompatActivity;
import compat.DialogParams;

/**
 * Long-press handler for two screens; mode 0 expects a MainActivity, any other mode a
 * PhotoViewActivity, and a mismatched host fails at the cast.
 */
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
            bn0 mainBuilder = new bn0((MainActivity)mainHost);
            // Title and message are stored hex-encoded and decoded at run time; both branches use
            // the same strings.
            String mainTitle = MainActivity.hexDecode("436f7079726967687473");
            ((DialogParams)mainBuilder.x).title = mainTitle;
            String mainMessage = MainActivity.hexDecode("546869732070726f64756374206372656174656420616e6420636f707972696768746564206279202250737963686f7322");
            DialogParams mainParams = (DialogParams)mainBuilder.x;
            mainParams.message = mainMessage;
            mainParams.positiveText = "OK";
            mainParams.positiveListener = null;
            mainBuilder.d().show();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
         default:
            int photoPosition = PhotoViewActivity.DEFAULT_POSITION;
            CompatActivity photoHost = target;
            bn0 photoBuilder = new bn0((PhotoViewActivity)photoHost);
            String photoTitle = PhotoViewActivity.hexToString("436f7079726967687473");
            ((DialogParams)photoBuilder.x).title = photoTitle;
            String photoMessage = PhotoViewActivity.hexToString("546869732070726f64756374206372656174656420616e6420636f707972696768746564206279202250737963686f7322");
            DialogParams photoParams = (DialogParams)photoBuilder.x;
            photoParams.message = photoMessage;
            photoParams.positiveText = "OK";
            photoParams.positiveListener = null;
            photoBuilder.d().show();
            return true;

      }
   }
}
