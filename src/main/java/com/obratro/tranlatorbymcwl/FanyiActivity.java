/*
 * Translates text through a local HTML page loaded into a hidden WebView with JavaScript enabled.
 * The button passes the escaped input to the page's translate function, and the page replies by
 * calling runOnAndroidJavaScript on the object registered as "demo", which shows the text as a
 * toast. Bridge calls arrive off the UI thread, so the toast is posted through h.
 */
package com.obratro.tranlatorbymcwl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldedor.byzmhw.R;

public class FanyiActivity extends Activity implements View.OnClickListener
{

	private EditText edt;
	private Button btnGo;
	private WebView wv;
	private TextView tv;

	/**
	 * Created on the UI thread, so runnables posted to it run there.
	 */
	private Handler h = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fanyi);
		edt = (EditText) findViewById(R.id.edt);
		btnGo = (Button) findViewById(R.id.btnGO);
		wv = (WebView) findViewById(R.id.wv);
		btnGo.setOnClickListener(this);
		tv = (TextView) findViewById(R.id.tv);
		wv.setVisibility(View.INVISIBLE);
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(false);
		// Registered before loadUrl, so the page can already reach "demo" when its scripts run.
		wv.addJavascriptInterface(new runJavaScript(), "demo");
		String url = "file:///android_asset/";
		url += "google_translate.html";
		wv.loadUrl(url);
		
		
	}

	@Override
	public void onClick(View v)
	{

		// escape the text so it stays a single JavaScript string literal
		String text = edt.getText().toString().replace("\\", "\\\\")
				.replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
		// For the input it's, the URL becomes javascript:translate('it\'s'), which keeps the
		// quotes balanced.
		wv.loadUrl("javascript:translate('"+text+"')");

	}

	final class runJavaScript
	{

		@JavascriptInterface
		public void runOnAndroidJavaScript(final String txt)
		{

			h.post(new Runnable()
			{
				public void run()
				{
					Toast.makeText(FanyiActivity.this, txt, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

}
