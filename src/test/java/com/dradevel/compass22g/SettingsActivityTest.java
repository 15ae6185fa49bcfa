/*
 * Checks the settings screen. Each option button writes a field of the CompassPrefs singleton,
 * updates its selected state and broadcasts a showAd request. Values are saved on pause and read
 * back by load. setUp clears the singleton and reloads it, so each test starts from stored values.
 * Further tests confirm that MainActivity shows the chosen formats, that labels carry a styled
 * typeface span, and that the share and back actions work.
 */
package com.dradevel.compass22g;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.text.Spanned;
import app.compass.*;
import broadcast.LocalBroadcaster;
import host.Device;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    ActivityController<SettingsActivity> settings;
    int ads;

    @Before
    public void start() {
        Device.setUp();
        Device.grantAll();
        // Nulling the static instance makes getInstance build a fresh object, so in-memory changes
        // from earlier tests do not leak in.
        CompassPrefs.instance = null;
        CompassPrefs.getInstance().load();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible();
    }

    void click(int... ids) {
        for (int id : ids) settings.get().findViewById(id).performClick();
    }

    @Test
    public void eachControlSetsValueReselectsAndAsksForAd() {
        // Counts showAd broadcasts on the app's local broadcaster. Each of the six clicks below
        // must send one.
        LocalBroadcaster.getInstance(Device.app()).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { ads++; }
        }, new IntentFilter("showAd"));
        click(R.id.btnCoord4, R.id.btnMagnetic, R.id.btnImperial, R.id.btnDateFormat2, R.id.btnTimeFormat12,
                R.id.btnDescriptionDialog);
        // Idling gives queued deliveries a chance to run before the count is read.
        Device.idle(10);
        CompassPrefs p = CompassPrefs.getInstance();
        assertEquals(6, ads);
        // btnCoord4 gives coordType 3, the fourth option counting from 0. The magnetic, imperial
        // and dialog buttons turn their flags off.
        assertEquals(3, p.coordType);
        assertFalse(p.trueNorth || p.metric || p.showDescriptionDialog);
        assertEquals(1, p.dateFormat);
        assertEquals(1, p.timeFormat);
        SettingsActivity s = settings.get();
        // Selecting one coordinate button deselects the others in its group.
        assertTrue(s.coord4Button.isSelected() && !s.coord1Button.isSelected() && !s.trueNorthButton.isSelected());
    }

    @Test
    public void savedOnPauseAndReadAtNextStart() {
        click(R.id.btnCoord2, R.id.btnTimeFormat12);
        // Values are written at pause. Clearing and reloading the singleton then reads what was
        // stored, and btnCoord2 gives coordType 1.
        settings.pause();
        CompassPrefs.instance = null;
        CompassPrefs.getInstance().load();
        assertEquals(1, CompassPrefs.getInstance().coordType);
        assertEquals(1, CompassPrefs.getInstance().timeFormat);
    }

    @Test
    public void mainScreenFollowsSettings() {
        click(R.id.btnCoord4, R.id.btnMagnetic, R.id.btnDateFormat2, R.id.btnTimeFormat12);
        // The MainActivity built after the clicks reads the same singleton.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Device.fix(48.8584, 2.2945, 35, 30f);
        Device.idle(1000);
        Device.heading(75, 3); // true north would show 77 here
        Device.idle(500);
        // Zone 31 comes from floor((2.2945 + 180) / 6) + 1, and band U covers latitudes 48 to 56.
        assertTrue(main.coordUtmView.getText().toString().startsWith("31U"));
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date()), main.dateView.getText().toString());
        assertTrue(main.timeView.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        assertTrue(main.compassView.descriptionView.getText().toString().startsWith("75°"));
    }

    @Test
    public void labelTailsAreBoldArial() {
        Spanned label = (Spanned) settings.get().timeFormat12Button.getText();
        // The first StyledTypefaceSpan covers the format pattern that ends the label.
        StyledTypefaceSpan span = label.getSpans(0, label.length(), StyledTypefaceSpan.class)[0];
        assertEquals("hh:mm a", label.subSequence(label.getSpanStart(span), label.length()).toString());
        assertNotNull(span.typeface);
    }

    @Test
    public void tellAFriendOpensChooserAndBackEnds() {
        // The click handler is called directly with a null view. The chooser wraps a share intent
        // whose text contains the app id.
        settings.get().btnTell_Click(null);
        Intent chooser = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("id=com.dradevel.compass22g"));
        click(R.id.btnBack);
        assertTrue(settings.get().isFinishing());
    }

    @Test
    public void longPressOnTurnOnShowsDialog() {
        // A long press on btnTurnOn in a fresh MainActivity is expected to show an alert dialog.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.btnTurnOn).performLongClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
