/*
 * Each test first builds and shows main through Robolectric. It then takes main.processBA, which
 * main's onCreate assigns once and keeps in a static field, so every mcode call runs against that
 * one process context. The layout test reads pixel positions from the live views. The other tests
 * drive mcode directly and inspect what it leaves behind: the cache file it writes, the telephony
 * state and global setting it reads, and the animation it attaches to a view.
 */
package ir.lanbelix.ef;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import anywheresoftware.b4a.BA;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start screen and mcode's jobs, through the BA that main creates.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private main act;
	private BA ba;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so l_main is inflated and
		// laid out before any test looks up a view.
		act = Robolectric.buildActivity(main.class).setup().get();
		// Read only after setup, because processBA is assigned inside main's onCreate.
		ba = main.processBA;
	}

	private View view(String id) {
		// Finds the view by its resource name in the app package; a name the resources lack makes
		// getIdentifier give 0.
		return act.findViewById(act.getResources().getIdentifier(id, "id", act.getPackageName()));
	}

	private static int[] place(View v) {
		// Left and top are relative to the parent content frame, and all four values come from the
		// last layout pass.
		return new int[] {v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()};
	}

	@Test
	public void startPlacesTheViewsAsTheScriptSays() {
		int w = act.getResources().getDisplayMetrics().widthPixels, h = act.getResources().getDisplayMetrics().heightPixels;
		// pnlstart is expected to fill the whole display from the top-left corner.
		assertArrayEquals(new int[] {0, 0, w, h}, place(view("pnlstart")));
		// pbar is expected between 40% and 60% of the width and between 85% and 95% of the height,
		// with its size taken as the difference of the two edges before truncation; on a 1000 x
		// 2000 px screen that is left 400, top 1700, 200 x 200.
		assertArrayEquals(new int[] {(int) (0.4 * w), (int) (0.85 * h), (int) (0.6 * w - 0.4 * w), (int) (0.95 * h - 0.85 * h)}, place(view("pbar")));
	}

	@Test
	public void settingsKeepEachKeyEncodedAndGiveTheDefault() throws Exception {
		// A Persian value and an ASCII value check that both kinds of text come back unchanged.
		mcode._setsetting(ba, "prefs", "name", "علی");
		mcode._setsetting(ba, "prefs", "city", "plain text");
		assertEquals("علی", mcode._getsetting(ba, "prefs", "name", "-"));
		assertEquals("plain text", mcode._getsetting(ba, "prefs", "city", "-"));
		// The file is named after the first argument and sits in the cache directory; its raw
		// bytes must not contain the value as written.
		assertFalse(new String(Files.readAllBytes(new File(act.getCacheDir(), "prefs").toPath())).contains("plain"));
		// A missing key and a missing file both give back the default that was passed in.
		assertEquals("-", mcode._getsetting(ba, "prefs", "missing", "-"));
		assertEquals("-", mcode._getsetting(ba, "nofile", "name", "-"));
	}

	@Test
	public void internetIsMobileDataOrWifiOn() throws Exception {
		// The test expects false from the default shadow state, with neither mobile data nor the
		// wifi_on setting present.
		assertFalse(mcode._check_internet(ba));
		shadowOf(act.getSystemService(TelephonyManager.class)).setDataState(TelephonyManager.DATA_CONNECTED);
		assertTrue(mcode._check_internet(ba));
		shadowOf(act.getSystemService(TelephonyManager.class)).setDataState(TelephonyManager.DATA_DISCONNECTED);
		// Data is switched off again first, so this true can only come from the wifi_on global
		// setting being 1.
		Settings.Global.putString(act.getContentResolver(), "wifi_on", "1");
		assertTrue(mcode._check_internet(ba));
	}

	// Scale x, y and translation x, y of the view's 300 ms animation at its start and end, on a 100 x 100 view.
	private static float[] scales(View v) {
		Animation a = v.getAnimation();
		assertEquals(300, a.getDuration());
		// Gives the animation a 100 x 100 view and parent, which resolves its relative pivot to
		// 50, 50.
		a.initialize(100, 100, 100, 100);
		// A start time of 0 makes getTransformation's argument the elapsed time, so i * 75 samples
		// 0 ms and 300 ms.
		a.setStartTime(0);
		float[] out = new float[8], m = new float[9];
		for (int i = 0; i < 8; i += 4) {
			Transformation t = new Transformation();
			a.getTransformation(i * 75, t);
			t.getMatrix().getValues(m);
			// Matrix values 0 and 4 are the x and y scale, and 2 and 5 the x and y translation; a
			// scale s about pivot 50 gives translation 50 - 50 s, so 50 at scale 0 and 0 at scale
			// 1.
			out[i] = m[0]; out[i + 1] = m[4]; out[i + 2] = m[2]; out[i + 3] = m[5];
		}
		return out;
	}

	@Test
	public void animationsScaleAboutTheCentre() throws Exception {
		// Open is expected to grow the view from nothing, so the start matrix is scale 0 with
		// translation 50, 50 and the end matrix is the identity.
		mcode._animationopen(ba, view("pbar"));
		assertArrayEquals(new float[] {0, 0, 50, 50, 1, 1, 0, 0}, scales(view("pbar")), 0.001f);
		// Close is the reverse: the identity at 0 ms and scale 0 at 300 ms.
		mcode._animationclose(ba, view("pnlstart"));
		assertArrayEquals(new float[] {1, 1, 0, 0, 0, 0, 50, 50}, scales(view("pnlstart")), 0.001f);
	}

	@Test
	public void isNullGivesEmptyForNullAndTheTextNull() throws Exception {
		assertEquals("", mcode._is_null(ba, null));
		assertEquals("", mcode._is_null(ba, "null"));
		assertEquals("x", mcode._is_null(ba, "x"));
	}
}
