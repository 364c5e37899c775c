/*
 * Checks the text translation screen. Clicking go must load a javascript: URL that calls translate
 * with the typed text escaped for a single-quoted JavaScript string. The object registered under
 * the name demo must expose an annotated runOnAndroidJavaScript that shows its argument as a
 * toast.
 */
package com.obratro.tranlatorbymcwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.soldedor.byzmhw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FanyiActivityTest
{
	@Test
	public void goCallsTranslateAndTheBridgeToastsTheAnswer() throws Exception
	{
		FanyiActivity activity = Robolectric.buildActivity(FanyiActivity.class).setup().get();
		WebView wv = (WebView) activity.findViewById(R.id.wv);
		((EditText) activity.findViewById(R.id.edt)).setText("it's\\\nok");
		activity.findViewById(R.id.btnGO).performClick();
		// Expected escaping: ' becomes \', a backslash becomes \\, and the newline becomes \n,
		// giving translate('it\'s\\\nok').
		assertEquals("javascript:translate('it\\'s\\\\\\nok')", shadowOf(wv).getLastLoadedUrl());
		Object bridge = shadowOf(wv).getJavascriptInterface("demo");
		// Without @JavascriptInterface, page script cannot call the method on newer Android
		// versions.
		assertTrue(bridge.getClass().getMethod("runOnAndroidJavaScript", String.class)
				.isAnnotationPresent(JavascriptInterface.class));
		((FanyiActivity.runJavaScript) bridge).runOnAndroidJavaScript("没问题");
		// Idling runs the toast in case the bridge posts it to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没问题", ShadowToast.getTextOfLatestToast());
	}
}
