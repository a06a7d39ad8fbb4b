/*
 * Robolectric tests check the generated resource table against the packaged resources. Each R
 * field must map back to its own resource name. The application's label, icon and theme, and the
 * splash theme's background, must point to the expected resources. MainActivity must swap its
 * splash theme for the app theme when it is created. The application and Resources fields come
 * from the Robolectric runtime.
 */
package com.zenbenix;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdInRNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getFields()) {
        // Style fields use underscores where resource names use dots, so Theme_App_SplashScreen is
        // checked as style/Theme.App.SplashScreen. Other types keep the field name unchanged.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.zenbenix:" + typeName + "/" + name, res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void manifestAndThemesUseTheResources() throws Exception {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(res.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    // The splash background attribute is read from a fresh theme that holds only the splash style,
    // applied with force set to true.
    TypedArray a = splash.obtainStyledAttributes(new int[] {android.R.attr.windowSplashScreenBackground});
    assertEquals(R.color.splashscreen_background, a.getResourceId(0, 0));
    a.recycle();
    for (int raw : new int[] {R.raw._node_modules_pnpm_expovectoricons1503_expofont14011_expo54033_patch_hashoibatoworxrl4npxv627d5aa3_4v7hcf6lf46cv7d5kxasygn5ye_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign, R.raw.assets_audio_background}) {
      try (InputStream in = res.openRawResource(raw)) {
        // Each listed raw resource must be empty, so the first read returns -1 at end of stream.
        assertEquals(-1, in.read());
      }
    }
  }

  @Test
  public void mainActivityLeavesTheSplashThemeForAppTheme() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The manifest still declares the splash theme for the activity; only the runtime theme,
    // checked next, changes.
    assertEquals(R.style.Theme_App_SplashScreen, app.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme);
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    assertEquals(res.getString(R.string.app_name), activity.getTitle().toString());
    TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(0, 0));
    a.recycle();
  }
}
