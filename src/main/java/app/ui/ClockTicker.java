/*
 * Runnable for MainActivity's timed UI work. In mode 0 it hides the focus indicator once; in any
 * other mode it refreshes the date, time and day labels and posts itself again.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.dradevel.compass22g.MainActivity;

import java.util.Date;
import java.util.Locale;

public final class ClockTicker implements Runnable {
   public final int mode;
   public final MainActivity activity;

   public ClockTicker(MainActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Mode 0 hides the focus image once; other modes update the clock and reschedule themselves
      // every second.
      switch (this.mode) {
         case 0:
            this.activity.focusImage.setVisibility(View.GONE);
            return;
         default:
            // One Date feeds all three formats, so the labels never disagree across a second
            // boundary.
            Date now = new Date();
            this.activity.dateView.setText(this.activity.refreshDateFormat.format(now));
            this.activity.timeView.setText(this.activity.refreshTimeFormat.format(now));
            TextView dayView = this.activity.dayView;
            String day = this.activity.refreshDayFormat.format(now);
            dayView.setText(day.toUpperCase(Locale.US));
            // Refresh again in one second.
            this.activity.refreshHandler.postDelayed(this, 1000L);
      }

   }
}
