package ir.lanbelix.ef;

import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start command (see README): launches main and prints the views it shows and where.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		main act = Robolectric.buildActivity(main.class).setup().get();
		// Only direct children of the content view are printed; nested views are not.
		ViewGroup root = act.findViewById(android.R.id.content);
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			// getResourceEntryName throws for a child that has no id.
			System.out.println(act.getResources().getResourceEntryName(v.getId()) + ": left " + v.getLeft() + ", top " + v.getTop() + ", width " + v.getWidth() + ", height " + v.getHeight());
		}
	}
}
