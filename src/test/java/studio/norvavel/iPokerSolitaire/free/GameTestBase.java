/*
 * Holds the shared setup and helpers for the game tests. Before each test, restoreStaticState puts
 * back the non-final static fields of a fixed list of app classes to the values first seen; after
 * each test the activity is paused, stopped and destroyed. The helpers read and write
 * mainProgram's private fields and methods by reflection (get, set, call). Touches are sent as
 * synthetic events. Main-thread work runs only when idle advances the looper's fake clock, and
 * background threads are waited for with real sleeps in waitReal.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/**
 * Shared by the game tests: launches mainProgram as Android does (on a 720 x 1280 screen), lets the deal finish,
 * and reads or drives the table. The static state of the app's classes is put back before each test, because
 * Robolectric keeps one class loader for the tests of a run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public abstract class GameTestBase {
	/**
	 * Only these classes have their mutable statics snapshotted and put back; statics of other
	 * classes carry over from one test to the next.
	 */
	private static final Class<?>[] STATIC_STATE = { PokerCard.class, MyMusic.class, WallpaperProcess.class, MyGameServices.class, baseModel.class };
	/**
	 * Static and filled once, on the first test of the run, so it holds the values before any test
	 * changed them.
	 */
	private static Map<Field, Object> pristine;

	protected ActivityController<mainProgram> controller;
	protected mainProgram game;

	@Before public void restoreStaticState() throws Exception {
		if (pristine == null) {
			pristine = new HashMap<>();
			for (Class<?> c : STATIC_STATE) for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					pristine.put(f, copy(f.get(null)));
				}
		}
		// Each restore installs a new copy, so a test that writes into an array field cannot
		// change the snapshot.
		for (Map.Entry<Field, Object> e : pristine.entrySet()) e.getKey().set(null, copy(e.getValue()));
	}

	@After public void closeGame() {
		// controller stays null when a test never launched; the 100 ms idle runs the work the
		// shutdown posted.
		if (controller != null) controller.pause().stop().destroy();
		idle(100);
	}

	/**
	 * Copies arrays element by element, recursing into nested ones such as int[][]; any other
	 * value, such as a list or bitmap, is returned as the same reference.
	 */
	private static Object copy(Object value) {
		if (value == null || !value.getClass().isArray()) return value;
		int n = Array.getLength(value);
		Object out = Array.newInstance(value.getClass().getComponentType(), n);
		for (int i = 0; i < n; i++) Array.set(out, i, copy(Array.get(value, i)));
		return out;
	}

	/** Launches the game from the launcher intent, with the given extras, and lets the deal finish. */
	protected mainProgram launch(Map<String, Object> extras) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		if (extras != null) for (Map.Entry<String, Object> e : extras.entrySet()) {
			// Strings and Booleans keep their type; every other value is cast to Integer, so a
			// Long would throw ClassCastException.
			if (e.getValue() instanceof String) intent.putExtra(e.getKey(), (String) e.getValue());
			else if (e.getValue() instanceof Boolean) intent.putExtra(e.getKey(), (Boolean) e.getValue());
			else intent.putExtra(e.getKey(), (Integer) e.getValue());
		}
		// setup runs create, start and resume; the 5 s of fake time afterwards is what the deal
		// needs before the table can be read.
		controller = Robolectric.buildActivity(mainProgram.class, intent).setup();
		game = controller.get();
		idle(5000);
		return game;
	}

	protected mainProgram launch() {
		return launch(null);
	}

	/** Runs what the main looper has due within ms of fake time. */
	protected void idle(long ms) {
		// Only the main looper's fake clock moves; background threads are not advanced, which is
		// why waitReal exists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits for real time (background threads such as the clock or a restart task), then runs the main looper. */
	protected void waitReal(long ms) {
		// An interrupt turns into a test failure.
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
		idle(100);
	}

	/** Waits in real time, 50 ms at a time, until done holds; fails after timeoutMs. */
	protected void waitUntil(BooleanSupplier done, long timeoutMs) {
		// t counts 50 ms steps. With timeoutMs 200 there are at most four waits, and the check at
		// t = 200 fails.
		for (long t = 0; !done.getAsBoolean(); t += 50) {
			assertTrue("timed out", t < timeoutMs);
			waitReal(50);
		}
	}

	@SuppressWarnings("unchecked")
	protected <T> T get(String name) {
		try {
			// Only fields declared in mainProgram itself are found. The unchecked cast means a
			// wrong type fails only where the caller assigns the result.
			Field f = mainProgram.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(game);
		} catch (ReflectiveOperationException e) { throw new AssertionError(e); }
	}

	protected void set(String name, Object value) {
		try {
			// Primitive fields take boxed values, for example an Integer for an int field.
			Field f = mainProgram.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(game, value);
		} catch (ReflectiveOperationException e) { throw new AssertionError(e); }
	}

	/** Calls a method of mainProgram by name (the first one of that name and argument count). */
	protected Object call(String name, Object... args) {
		try {
			// Matches on name and argument count only, so overloads with the same count resolve to
			// whichever getDeclaredMethods lists first; primitive parameters take boxed arguments.
			for (Method m : mainProgram.class.getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return m.invoke(game, args);
				}
		} catch (ReflectiveOperationException e) { throw new AssertionError(e); }
		throw new AssertionError("no method " + name);
	}

	/** gPageNum: [0] waste, [1..4] foundations, [5..11] columns; -1 is an empty slot. */
	protected int[][] piles() {
		// Returns the game's own array, so writes through it change the live table.
		return get("gPageNum");
	}

	protected ImageView card(int id) {
		return ((ImageView[]) get("gPage"))[id];
	}

	protected boolean faceUp(int id) {
		return ((boolean[]) get("gPageDisplay"))[id];
	}

	protected int count(int pile) {
		int n = 0;
		// Counts every occupied slot in the pile, wherever the -1 gaps are.
		for (int id : piles()[pile]) if (id != -1) n++;
		return n;
	}

	protected int last(int pile) {
		int[] p = piles()[pile];
		int id = -1;
		// Stops at the first -1, so the result is the card just before the first gap; an empty
		// pile gives -1.
		for (int v : p) { if (v == -1) break; id = v; }
		return id;
	}

	protected java.util.List<Integer> stock() {
		return get("gHiddenPageForChance");
	}

	protected void send(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// x and y are in the view's own coordinates, so 5, 5 is just inside its top-left corner.
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** A finger down and up at the same spot, without running the main looper afterwards. */
	protected void press(View v) {
		send(v, MotionEvent.ACTION_DOWN, 5, 5);
		send(v, MotionEvent.ACTION_UP, 5, 5);
	}

	/** A tap on a view: press, then what it set off runs. */
	protected void tap(View v) {
		press(v);
		idle(2000);
	}

	/** Drags a card so that its top left corner lands on the top left of the given pile's next slot. */
	protected void drag(int id, int pile) {
		View v = card(id);
		int[][] xy = get("gLocationStartXY");
		float vdiv = (Float) get("gLocationVDiv");
		// Column piles (5 and up) stack down by gLocationVDiv per card, and the target is the
		// offset of the current last card. With 3 cards and a vdiv of 40 it is 80 below the column
		// start; an empty column and the other piles use the start point itself.
		int targetY = xy[pile][1] + (pile >= 5 ? (int) (vdiv * Math.max(0, count(pile) - 1)) : 0);
		// The same shift moves the 5, 5 touch point, so the finger stays at the same spot on the
		// card from down to up.
		float dx = xy[pile][0] - v.getLeft(), dy = targetY - v.getTop();
		send(v, MotionEvent.ACTION_DOWN, 5, 5);
		send(v, MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy);
		send(v, MotionEvent.ACTION_UP, 5 + dx, 5 + dy);
		idle(2000);
	}

	/** Opens the side menu and taps row pos (the clock stops 500 ms after a row tap); returns the latest dialog. */
	protected AlertDialog openRow(int pos) {
		((View) get("gMenuIcon")).performClick();
		ListView list = get("slideMenuList");
		// The row view is built from the adapter, and pos is passed as both position and id, so
		// the row need not be on screen.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		idle(1000);
		return latestDialog();
	}

	/** The first view of that type in the tree under v, or null. */
	protected static <T extends View> T find(View v, Class<T> type) {
		// Depth first, a parent before its children, and the first match in that order wins.
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	/** The drawable resource an ImageView shows. */
	protected static int icon(ImageView v) {
		// Reads the resource id Robolectric recorded when the drawable was created.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	protected AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected String title() {
		// The game writes its clock and points into the activity title, which the tests read.
		return game.getTitle().toString();
	}
}
