// B4A stand-in (README): loads a layout and runs its designer script.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.HashMap;
import java.util.Map;

public class LayoutBuilder {
	private static double scaleRate, delta;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper vw = new ViewWrapper();
	}

	// Inflates res/layout/<name> into the activity, collects its views by id and runs designerscripts.LS_<name>.
	public static void loadLayout(Activity act, String name, BA ba) throws Exception {
		ViewGroup root = act.findViewById(android.R.id.content);
		act.getLayoutInflater().inflate(act.getResources().getIdentifier(name, "layout", act.getPackageName()), root);
		Map<String, ViewWrapperAndAnchor> views = new HashMap<>();
		for (int i = 0; i < root.getChildCount(); i++) {
			ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
			a.vw.setObject(root.getChildAt(i));
			views.put(act.getResources().getResourceEntryName(root.getChildAt(i).getId()), a);
		}
		android.util.DisplayMetrics dm = act.getResources().getDisplayMetrics();
		// the screen against a 320 x 480 dip one
		delta = (dm.widthPixels + dm.heightPixels) / (800 * dm.density) - 1;
		Class.forName(act.getPackageName() + ".designerscripts.LS_" + name)
				.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
				.invoke(null, ba, root, new LayoutValues(), null, views, dm.widthPixels, dm.heightPixels, dm.density);
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	// Scales each view's place and explicit size by 1 + rate * delta.
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double s = 1 + scaleRate * delta;
		for (ViewWrapperAndAnchor a : views.values()) {
			ViewGroup.MarginLayoutParams p = a.vw.params();
			p.leftMargin *= s;
			p.topMargin *= s;
			if (p.width > 0) p.width *= s;
			if (p.height > 0) p.height *= s;
		}
	}
}
