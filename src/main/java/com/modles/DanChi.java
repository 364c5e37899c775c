package com.modles;

import java.util.List;

/**
 * A looked-up word: spelling, phonetic, pronunciation mp3 URL, part of speech, meaning and, when
 * the answer has any, its example sentences (null otherwise).
 */
public class DanChi
{
	private String key, ps, pron, pos, acceptation;
	private List<Liju> lijus;

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getPs()
	{
		return ps;
	}

	public void setPs(String ps)
	{
		this.ps = ps;
	}

	public String getPron()
	{
		return pron;
	}

	public void setPron(String pron)
	{
		this.pron = pron;
	}

	public String getPos()
	{
		return pos;
	}

	public void setPos(String pos)
	{
		this.pos = pos;
	}

	public String getAcceptation()
	{
		return acceptation;
	}

	public void setAcceptation(String acceptation)
	{
		this.acceptation = acceptation;
	}

	public List<Liju> getLijus()
	{
		return lijus;
	}

	public void setLijus(List<Liju> lijus)
	{
		this.lijus = lijus;
	}
}
