/*
 * Starts the app the way a launcher would and saves a picture of the first screen. It resolves the
 * launcher activity from the package's launch intent, builds it through the whole start-up
 * lifecycle and runs the main looper for 10 s of simulated time so the deal settles. It then draws
 * the window's decor view into a bitmap and writes it as a PNG. NATIVE graphics mode is needed so
 * that drawing produces real pixels.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app under Robolectric (the Android host here) from the manifest's launcher intent,
 * lets the deal finish, prints the window title and writes the screen to target/start-screen.png.
 * Not part of the test run (surefire excludes it); the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity class is taken from the manifest's launcher entry, so the launcher is not
		// named in the code.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

		System.out.println("Window title: " + activity.getTitle());
		View decor = activity.getWindow().getDecorView();
		// The bitmap is sized to the decor view; at xhdpi (2 px per dp), the 360 x 640 dp screen
		// is 720 x 1280 px.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		File png = new File("target/start-screen.png");
		// The path is relative to the working directory, and the target directory must already
		// exist, or opening the stream throws.
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen (" + screen.getWidth() + " x " + screen.getHeight() + "): " + png.getAbsolutePath());
	}
}
