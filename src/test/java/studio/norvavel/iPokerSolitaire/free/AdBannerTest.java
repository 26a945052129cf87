/*
 * Launches the game three times with different launch extras and checks whether an AdView appears
 * anywhere in the window. There is none without admobKeyword, none when appPayment is true, and
 * otherwise one that is 60 dp tall, full width and flush with the window's bottom. Each launch is
 * torn down before the next, so only one activity is searched.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import com.google.android.gms.ads.AdView;
import java.util.Map;
import org.junit.Test;

/** Job 15: the banner is added (by a background task) only when the launch carries an ad keyword and the app is not paid. */
public class AdBannerTest extends GameTestBase {
	@Test public void bannerShowsOnlyWithAnAdKeywordInTheFreeApp() {
		launch();
		// A fixed real-time wait gives the background task time to add a banner, so the absence is
		// checked after a banner could have appeared.
		waitReal(500);
		assertNull("no keyword, no banner", adView());
		controller.pause().stop().destroy();

		launch(Map.<String, Object>of("admobKeyword", "ca-app-pub-test/banner", "appPayment", true));
		waitReal(500);
		assertNull("a paid app shows no banner", adView());
		controller.pause().stop().destroy();

		launch(Map.<String, Object>of("admobKeyword", "ca-app-pub-test/banner"));
		// Polls for up to 5000 ms, because the banner is added by a background task and not during
		// launch.
		waitUntil(() -> adView() != null, 5000);
		AdView banner = adView();
		assertNotNull("banner added", banner);
		View root = game.getWindow().getDecorView();
		float density = game.getResources().getDisplayMetrics().density;
		assertEquals("60 dp tall once loaded", (int) (60 * density), banner.getHeight());
		assertEquals("full screen width", game.getResources().getDisplayMetrics().widthPixels, banner.getWidth());
		int[] at = new int[2];
		banner.getLocationInWindow(at);
		// The banner's top y plus its height equals the window height, so it touches the bottom
		// edge.
		assertEquals("at the bottom", root.getHeight(), at[1] + banner.getHeight());
	}

	private AdView adView() {
		// Searches the whole view tree from the decor view, wherever the banner was added.
		return find(game.getWindow().getDecorView(), AdView.class);
	}

}
