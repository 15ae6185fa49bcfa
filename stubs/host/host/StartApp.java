// The start: runs the app's launcher activity under Robolectric, plays the device, follows every
// activity the app starts, prints each screen's name and texts and saves a PNG of it under
// target/screens/. Run by `stubs/host/start` (see README); the device's readings come from
// system properties: fix=lat,lng[,alt][;lat,lng...], heading=deg[:accuracy 0-3][;deg...], pressure=mbar;
// press=compass turns the heading markers and sun/moon pointers on before the second reading;
// press=info opens the info panel after the first fix; stations=<csv>; weather=off stops the server;
// press=map shows map mode (the Map button) after the fixes;
// user.timezone=<zone> is the device's zone (the panel's LOC times);
// ads=off starts with ads removed; permissions=deny denies the permissions screen's first request.
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-mdpi")
public class StartApp {
    private int shot;

    @Test
    public void start() throws Exception {
        // Frames drawn for real, so view animations (the compass needle's turn) run as on a device and show.
        org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true);
        Device.setUp();
        Weather.start();
        int photos = Integer.getInteger("photos", 0);
        Device.savePhotos(photos);
        if (photos > 0) Device.grantAll(); // photos were taken before, so all was granted then
        if ("off".equals(System.getProperty("weather"))) Weather.stop();
        if ("off".equals(System.getProperty("ads"))) app.compass.CompassPrefs.getInstance().adsRemoved = true;
        Intent launch = Device.app().getPackageManager().getLaunchIntentForPackage(Device.app().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        Activity main = null;
        for (int screen = 0; activity != null && screen < 8; screen++) {
            if (activity instanceof com.dradevel.compass22g.MainActivity) main = activity;
            activity = play(activity);
        }
        if (main != null && photos > 0) tour(main);
        Weather.stop();
        org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(false); // Robolectric's default again
    }

    /** Shows one screen, answers what it asks, and returns the next activity it starts (or null). */
    private Activity play(Activity activity) throws Exception {
        Device.idle(100);
        if (activity.getClass().getSimpleName().equals("MainActivity")) {
            boolean info = "info".equals(System.getProperty("press"));
            String[] fixes = System.getProperty("fix", "48.8584,2.2945,35").split(";");
            String[] headings = System.getProperty("heading", "75").split(";");
            for (int i = 0; i < Math.max(fixes.length, headings.length); i++) {
                if (i == 1 && "compass".equals(System.getProperty("press"))) {
                    activity.findViewById(com.dradevel.compass22g.R.id.btnHeading).performClick();
                    activity.findViewById(com.dradevel.compass22g.R.id.btnSunMoon).performClick();
                }
                String[] f = fixes[Math.min(i, fixes.length - 1)].split(",");
                Device.address(((com.dradevel.compass22g.MainActivity) activity).geocoder,
                        Double.parseDouble(f[0]), Double.parseDouble(f[1]));
                Device.fix(Double.parseDouble(f[0]), Double.parseDouble(f[1]),
                        f.length > 2 ? Double.parseDouble(f[2]) : 0, 30f);
                Device.idle(100); // the fix (and so the declination) is in before the compass readings
                String[] h = headings[Math.min(i, headings.length - 1)].split(":");
                Device.heading(Double.parseDouble(h[0]), h.length > 1 ? Integer.parseInt(h[1]) : 3);
                Device.pressure(Float.parseFloat(System.getProperty("pressure", "1013.25")));
                Device.idle(6000);
                if (info && i == 0) Device.withText(activity.getWindow().getDecorView(), "Info").performClick();
                show(activity);
                if (info) showInfo((com.dradevel.compass22g.MainActivity) activity);
            }
            if (System.getProperty("press") == null) capture((com.dradevel.compass22g.MainActivity) activity);
            if (info) useInfo((com.dradevel.compass22g.MainActivity) activity);
            if ("map".equals(System.getProperty("press"))) { // -Dpress=map: map mode too
                ((com.dradevel.compass22g.MainActivity) activity).btnMap_Click(null);
                Device.idle(500);
                show(activity);
            }
        } else {
            show(activity);
        }
        if ("deny".equals(System.getProperty("permissions")) && activity instanceof com.dradevel.compass22g.PermissionsActivity
                && Device.answerPermissions(activity, false)) turnOn(activity);
        for (int i = 0; i < 30; i++) {
            Device.answerPermissions(activity, true);
            Device.idle(500);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            while (next != null) {
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                    // Robolectric only records started intents, so each intent for the app's own
                    // package is built here as a new activity; intents for other packages are
                    // printed and dropped because nothing answers them.
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    System.out.println("-> starts " + type.getSimpleName());
                    return Robolectric.buildActivity(type, next).setup().visible().get();
                }
                System.out.println("-> asks the system: " + next);
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            if (activity.getClass().getSimpleName().equals("MainActivity")) break;
        }
        return null;
    }

    /** A camera frame, then one photo: storage granted, focus answered, the description saved; keeps it as PNG. */
    private void capture(com.dradevel.compass22g.MainActivity main) throws Exception {
        Device.frame(main.cameraController.camera, 0xFF6FA8DC);
        main.captureButton.performClick();
        Device.answerPermissions(main, true);
        Device.idle(1000);
        Device.focus(main.cameraController.camera, true);
        Device.idle(500);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            ((android.widget.TextView) Shadows.shadowOf(dialog).getView()).setText("Taken by the start");
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            Device.idle(500);
        }
        File png = new File("target/screens", String.format("%02d-photo.png", ++shot));
        try (java.io.InputStream in = main.getContentResolver().openInputStream(
                app.compass.MediaImageLoader.getInstance().selectedUri); FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> photo " + app.compass.MediaImageLoader.getInstance().selectedUri + " [saved " + png + "]");
        show(main);
    }

    /** -Dpress=info: the info panel (a popup) once its weather or notice is in. */
    private void showInfo(com.dradevel.compass22g.MainActivity main) throws Exception {
        app.info.InfoView panel = main.infoView;
        Device.pressure(Float.parseFloat(System.getProperty("pressure", "1013.25")));
        Device.await(() -> panel.weatherLayout.getVisibility() == View.VISIBLE
                || panel.noInternetView.getVisibility() == View.VISIBLE);
        Device.idle(100);
        show("InfoView", panel.getRootView());
    }

    /** The panel's units (shown, then back), SMS and Share buttons, then closing it. */
    private void useInfo(com.dradevel.compass22g.MainActivity main) throws Exception {
        View units = main.infoView.findViewById(com.dradevel.compass22g.R.id.btnMetric);
        units.performClick();
        showInfo(main);
        units.performClick();
        main.infoView.findViewById(com.dradevel.compass22g.R.id.btnSms).performClick();
        main.infoView.findViewById(com.dradevel.compass22g.R.id.btnShare).performClick();
        for (Intent sent; (sent = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            Intent shared = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("-> asks the system: " + sent + "\n  " + (shared != null
                    ? shared.getStringExtra(Intent.EXTRA_TEXT) : sent.getStringExtra("sms_body")));
        }
        Shadows.shadowOf(Device.app()).getLatestPopupWindow().dismiss();
        System.out.println("-> info closed; weather updater entries: " + app.weather.WeatherViewUpdater.instance.entries.size());
    }

    /** Presses the gallery and settings buttons and shows each screen they open. */
    private void tour(Activity main) throws Exception {
        for (int id : new int[] {com.dradevel.compass22g.R.id.imgGallery, com.dradevel.compass22g.R.id.btnSettings}) {
            main.findViewById(id).performClick();
            Device.idle(500);
            List<Intent> started = new ArrayList<>(); // newest first: shown in the order started
            for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) started.add(0, next);
            for (Intent next : started) {
                if (next.getComponent() == null) continue;
                Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().visible().get();
                Device.idle(100); // its first frame is laid out
                show(screen);
            }
        }
    }

    /** -Dpermissions=deny: shows the denial, taps "Turn on", grants all in the system's page and comes back. */
    private void turnOn(Activity activity) throws Exception {
        Device.idle(100);
        show(activity);
        Device.withText(activity.getWindow().getDecorView(), "Turn on").performClick();
        System.out.println("-> asks the system: " + Shadows.shadowOf(activity).getNextStartedActivity());
        Device.grantAll();
        // Pausing and resuming the activity takes the place of the system's permission settings
        // page, which is never shown: the permissions are granted at once in the line above.
        android.app.Instrumentation system = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnResume(activity);
    }

    /** Prints the screen's name and visible texts and saves its picture. */
    private void show(Activity activity) throws Exception {
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + " ==");
        for (String t : texts) System.out.println("  " + t);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [saved " + png + "]");
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
