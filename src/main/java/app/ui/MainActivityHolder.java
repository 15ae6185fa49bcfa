/*
 * Immutable holder that carries a single MainActivity reference and has no behavior.
 */
package app.ui;

import com.dradevel.compass22g.MainActivity;

public final class MainActivityHolder {
   public final MainActivity activity;

   public MainActivityHolder(MainActivity activity) {
      this.activity = activity;
   }
}
