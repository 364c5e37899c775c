package com.tad;

import android.app.Activity;

/**
 * Stand-in for the ad network's wrapper: ads are not rebuilt here, so it shows no banner and no
 * pop-up; it only lets the screens that call it open.
 */
public class Gdt
{
	public Gdt(Activity activity, int containerId)
	{
	}

	public void bannerInit()
	{
	}

	public void popInit()
	{
	}
}
