package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): Robolectric is the host. It makes the manifest's Application,
 * launches the launcher activity, runs the main looper through the start-up flow and follows
 * each activity started, printing the front activity's name and saving its screen (with the
 * dialog it shows) as a PNG under target/screens/. Where a screen waits for the person, the
 * run taps what a person who declines every offer taps: a dialog's close, the screen's close,
 * else its next button, else a dialog's cancel (its second or negative button). It starts the
 * app twice: the first run, then a second start from the launcher. Not a test: surefire runs it
 * only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final int MAX_SCREENS = 12;
    private static final int MAX_TAPS = 4;
    /** The looper steps (AppRun.nextStarted's) allowed before a screen counts as waiting. */
    private static final int MAX_STEPS = 300;
    private static final String[] TAPS = {"ic_close", "close", "next", "dialog_second_bt", "android:id/button2"};
    private int screen;

    @Test
    public void start() throws Exception {
        server.feedback.FeedbackServer.start();
        server.stats.StatsServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        launcher.setClassName(app,
                app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        for (int run = 1; run <= 2; run++) {
            System.out.println(run == 1 ? "== First start" : "== Second start, from the launcher");
            Intent next = new Intent(launcher);
            while (next != null && screen < MAX_SCREENS) {
                next = show(app, next);
            }
        }
    }

    /** Shows one activity until it starts the next one (returned) or waits for the person. */
    private Intent show(Application app, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Front activity: " + activity.getClass().getName());
        Intent next = settle(app, 10);
        save(activity);
        Dialog shown = dialogOf(activity);
        if (next == null) next = settle(app, MAX_STEPS);
        if (next == null && dialogOf(activity) != shown) save(activity);
        for (int tap = 0; next == null && tap < MAX_TAPS && !activity.isFinishing(); tap++) {
            if (!tapForPerson(activity)) break;
            next = settle(app, MAX_STEPS);
            if (next == null) save(activity);
        }
        return next;
    }

    /** Runs the looper as AppRun.nextStarted does until an activity of the app starts; others are printed. */
    private static Intent settle(Application app, int steps) {
        Intent started;
        while ((started = AppRun.INSTANCE.nextStarted(steps)) != null && (started.getComponent() == null
                || !app.getPackageName().equals(started.getComponent().getPackageName()))) {
            System.out.println("  started outside the app: " + started);
        }
        return started;
    }

    private static boolean tapForPerson(Activity activity) {
        Dialog dialog = dialogOf(activity);
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        for (String name : TAPS) {
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null && view.isShown() && view.performClick()) {
                System.out.println("  tapped " + name + (dialog != null ? " in the dialog" : ""));
                return true;
            }
        }
        return false;
    }

    private static Dialog dialogOf(Activity activity) {
        Dialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity && dialog.isShowing()) latest = dialog;
        }
        return latest;
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialogOf(activity);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            System.out.println("  with a dialog");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("  toast: " + toast);
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, ++screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }
}
