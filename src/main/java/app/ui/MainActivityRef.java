package app.ui;

import com.dradevel.compass22g.MainActivity;

/**
 * Holds only a reference to the activity and has no behavior of its own.
 */
public final class MainActivityRef {
   public final MainActivity activity;

   public MainActivityRef(MainActivity activity) {
      this.activity = activity;
   }
}
