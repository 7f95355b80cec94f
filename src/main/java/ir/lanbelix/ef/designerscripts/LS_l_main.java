/*
 * Lays out two views in proportion to the available width W and height H: it sets a scale rate and
 * auto-scales every view in the map, then makes pnlstart fill the whole area and places pbar near
 * the bottom centre.
 */
package ir.lanbelix.ef.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_l_main{

/**
 * Views are looked up by name, so a map lacking "pnlstart" or "pbar" makes get return null and the
 * call throws. The int casts truncate: with W=1080, pbar gets left 432 and width 648-432=216.
 */
public static void LS_general(BA ba, View rootPanel , LayoutValues lv, Map phoneId, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int W, int H, float sf) throws Exception {
//SetScaleRate(0.3)
  LayoutBuilder.setScaleRate((double) (0.3));
//AutoScaleAll
  LayoutBuilder.scaleAll(views);
//pnlstart.Left = 0%x
  views.get("pnlstart").vw.setLeft((int) ((0d / 100) * W));
//pnlstart.Width = 100%x - 0%x
  views.get("pnlstart").vw.setWidth((int) ((100d / 100) * W - (0d / 100) * W));
//pnlstart.Top = 0%y
  views.get("pnlstart").vw.setTop((int) ((0d / 100) * H));
//pnlstart.Height = 100%y - 0%y
  views.get("pnlstart").vw.setHeight((int) ((100d / 100) * H - (0d / 100) * H));
//pbar.Left = 40%x
  views.get("pbar").vw.setLeft((int) ((40d / 100) * W));
//pbar.Width = 60%x - 40%x
  views.get("pbar").vw.setWidth((int) ((60d / 100) * W - (40d / 100) * W));
//pbar.Top = 85%y
  views.get("pbar").vw.setTop((int) ((85d / 100) * H));
//pbar.Height = 95%y - 85%y
  views.get("pbar").vw.setHeight((int) ((95d / 100) * H - (85d / 100) * H));
}
}
