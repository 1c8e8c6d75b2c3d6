package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): Robolectric is the host. It makes the manifest's Application,
 * launches the launcher activity, runs the main looper through the start-up flow and follows
 * each activity started, printing the front activity's name and saving its screen as a PNG
 * under target/screens/. Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
public class AppStart {
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() {
        try {
            Class.forName(AppStart.class.getPackage().getName() + ".SpeakerApp");
        } catch (ClassNotFoundException e) {
            System.out.println("SpeakerApp is not compiled yet: nothing to start.");
            return;
        }
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        if (!result.wasSuccessful()) throw new AssertionError("the start failed");
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
      @Test
      public void start() throws Exception {
        server.feedback.FeedbackServer.start();
        server.stats.StatsServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            System.out.println("No launcher activity in the manifest.");
            return;
        }
        String name = found.get(0).activityInfo.name;
        Class<? extends Activity> first;
        try {
            first = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " is not compiled yet: the start stops after "
                    + app.getClass().getName() + ".onCreate.");
            return;
        }
        Intent next = launcher.setClassName(app, name);
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type = screen == 1 ? first
                    : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Activity activity = controller.get();
            System.out.println("Front activity: " + activity.getClass().getName());
            save(activity, screen);
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
      }
    }

    private static void save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getPath());
    }
}
