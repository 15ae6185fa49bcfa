// The start: runs the app's launcher activity under Robolectric, plays the device, follows every
// activity the app starts, prints each screen's name and texts and saves a PNG of it under
// target/screens/. Run by `stubs/host/start` (see README); the device's readings come from
// system properties: fix=lat,lng[,alt][;lat,lng...], heading=deg[;deg...], pressure=mbar.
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
        Device.setUp();
        Weather.start();
        Intent launch = Device.app().getPackageManager().getLaunchIntentForPackage(Device.app().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        for (int screen = 0; activity != null && screen < 8; screen++) {
            activity = play(activity);
        }
        Weather.stop();
    }

    /** Shows one screen, answers what it asks, and returns the next activity it starts (or null). */
    private Activity play(Activity activity) throws Exception {
        Device.idle(100);
        if (activity.getClass().getSimpleName().equals("MainActivity")) {
            String[] fixes = System.getProperty("fix", "48.8584,2.2945,35").split(";");
            String[] headings = System.getProperty("heading", "75").split(";");
            for (int i = 0; i < Math.max(fixes.length, headings.length); i++) {
                String[] f = fixes[Math.min(i, fixes.length - 1)].split(",");
                Device.address(((com.dradevel.compass22g.MainActivity) activity).geocoder,
                        Double.parseDouble(f[0]), Double.parseDouble(f[1]));
                Device.fix(Double.parseDouble(f[0]), Double.parseDouble(f[1]),
                        f.length > 2 ? Double.parseDouble(f[2]) : 0, 30f);
                Device.heading(Double.parseDouble(headings[Math.min(i, headings.length - 1)]), 3);
                Device.pressure(Float.parseFloat(System.getProperty("pressure", "1013.25")));
                Device.idle(6000);
                show(activity);
            }
        } else {
            show(activity);
        }
        for (int i = 0; i < 30; i++) {
            Device.answerPermissions(activity, true);
            Device.idle(500);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            while (next != null) {
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(activity.getPackageName())) {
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

    /** Prints the screen's name and visible texts and saves its picture. */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String t : texts) System.out.println("  " + t);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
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
