package com.obratro.tranlatorbymcwl;

import android.app.Activity;
import android.os.Bundle;

import com.soldedor.byzmhw.R;

/**
 * Third tab: a short text about the app.
 */
public class AboutActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
