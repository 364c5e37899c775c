/*
 * Plain holder that PullXmlHelper fills from orig and trans tags and that LiJuAdapter reads for
 * each row; both fields stay null until set.
 */
package com.modles;

/**
 * One example sentence and its translation.
 */
public class Liju
{
	private String orig, trans;

	public String getOrig()
	{
		return orig;
	}

	public void setOrig(String orig)
	{
		this.orig = orig;
	}

	public String getTrans()
	{
		return trans;
	}

	public void setTrans(String trans)
	{
		this.trans = trans;
	}
}
