/*
 * Robolectric tests that check the packaged app against its manifest and generated resources. The
 * launcher intent must open UnityPlayerActivity, and the started activity must carry the app name
 * as its title and a fullscreen window. The application icon, banner and Play services meta-data
 * must match their resources, every int id in both R classes must resolve by name, and
 * LoadingImageView's styled attributes must parse.
 */
package com.jalrenix.CityConstructionSimEngineeringCoolGames;

import static org.junit.Assert.*;

import android.content.pm.PackageManager;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  android.content.Context app = RuntimeEnvironment.getApplication();

  @Test
  public void start() throws Exception {
    var pm = app.getPackageManager();
    var launch = pm.getLaunchIntentForPackage(app.getPackageName());
    // If the manifest declares no launcher activity, launch is null and the test fails here with a
    // NullPointerException.
    assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
    var activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
    System.out.println(activity + " " + activity.getTitle());
    assertEquals(app.getString(R.string.app_name), activity.getTitle());
    // The stub activity sets no window flags, so this passes only if the manifest or theme makes
    // the window fullscreen.
    assertNotEquals(0, activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    var info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
    assertEquals(R.drawable.app_icon, info.icon);
    assertEquals(R.drawable.app_banner, info.banner);
    assertEquals(app.getResources().getInteger(R.integer.google_play_services_version),
        info.metaData.getInt("com.google.android.gms.version"));
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (var r : new Class<?>[] {R.class, com.jalrenix.CityConstructionSimEngineeringCoolGames.resources.R.class})
      for (var type : r.getClasses())
        for (var field : type.getFields()) {
          // This skips int[] fields, such as the styleable arrays, so only single ids are checked.
          if (field.getType() != int.class) continue;
          String kind = type.getSimpleName(), name = field.getName();
          int id = field.getInt(null);
          if (kind.equals("styleable")) {
            // A styleable field holds an index into the LoadingImageView array, not an id, so the
            // index is turned into the attr id stored at that position.
            id = ((int[]) type.getField("LoadingImageView").get(null))[id];
            kind = "attr";
            name = name.substring("LoadingImageView_".length());
          }
          // getIdentifier gives 0 for an unknown name, so a stale or misnamed id fails here.
          assertEquals(id, app.getResources().getIdentifier(name, kind, app.getPackageName()));
        }
    String name = app.getString(R.string.app_name);
    // The message must use its format argument, or the app name would not appear in it.
    assertTrue(app.getString(R.string.common_google_play_services_unknown_issue, name).contains(name));
  }

  @Test
  public void loadingImageViewAttributes() {
    var attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.circleCrop, "true")
        .addAttribute(R.attr.imageAspectRatio, "1.5").addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width");
    var set = app.obtainStyledAttributes(attrs.build(), R.styleable.LoadingImageView);
    assertTrue(set.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
    assertEquals(1.5f, set.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
    // The enum name adjust_width must parse to the value 1.
    assertEquals(1, set.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
  }
}
