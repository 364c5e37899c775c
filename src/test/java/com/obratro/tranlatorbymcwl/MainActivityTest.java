/*
 * Checks that the app's launch intent opens MainActivity and that its radio buttons drive the tab
 * host. Each button must select the tab with the matching tag. That tab's content intent must name
 * the right screen, and the screen must build and set up from that intent. The about screen is
 * also checked for non-empty text.
 */
package com.obratro.tranlatorbymcwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.soldedor.byzmhw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void radioButtonsSwitchTabsAndEachTabOpensItsActivity()
	{
		// The launcher intent comes from the manifest entry for this package, so the manifest is
		// checked as well as the class.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.soldedor.byzmhw");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		TabHost tabHost = main.getTabHost();
		// The three arrays are parallel: index i pairs a button, the tag it should select, and the
		// activity class its tab starts.
		int[] buttons = { R.id.radio_button0, R.id.radio_button1, R.id.radio_button4 };
		String[] tags = { "翻译", "生词本", "关于软件" };
		Class<?>[] screens = { ChiDianActivity.class, ShengChiActivity.class, AboutActivity.class };
		// the first button starts checked, so the others are clicked first
		for (int i = 2; i >= 0; i--)
		{
			main.findViewById(buttons[i]).performClick();
			assertEquals(tags[i], tabHost.getCurrentTabTag());
			// Tab content is an intent, so the screen is identified by its component class name.
			Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tags[i])).getContentAsIntent();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Each screen is built from its tab's own intent, so setup sees exactly what the tab
			// passes.
			Activity opened = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			if (opened instanceof AboutActivity)
			{
				assertTrue(((TextView) opened.findViewById(R.id.about_text)).getText().length() > 0);
			}
		}
	}
}
