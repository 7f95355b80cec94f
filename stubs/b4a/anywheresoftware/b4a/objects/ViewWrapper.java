// B4A stand-in (README): a view placed by its layout params' margins and size.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper extends AbsObjectWrapper<View> {
	public MarginLayoutParams params() {
		getObject().requestLayout();
		return (MarginLayoutParams) getObject().getLayoutParams();
	}

	public void setLeft(int left) {
		params().leftMargin = left;
	}

	public void setTop(int top) {
		params().topMargin = top;
	}

	public void setWidth(int width) {
		params().width = width;
	}

	public void setHeight(int height) {
		params().height = height;
	}
}
