/*
 * Turns the dictionary's XML reply into a DanChi by walking pull-parser events and acting only on
 * start tags. Two values carry across events: the DanChi being built, and the Liju created for the
 * latest sent tag, which later orig and trans tags fill. Each handled tag's text is read with
 * nextText and trimmed. The input stream is closed once the document end is reached.
 */
package com.parsexml;

import android.util.Xml;

import com.modles.DanChi;
import com.modles.Liju;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

public class PullXmlHelper
{
	/**
	 * Reads the dictionary's &lt;dict&gt; answer. Where ps, pron, pos or acceptation repeat, the
	 * first is kept; each &lt;sent&gt; adds a Liju, and with none getLijus() stays null.
	 */
	public static DanChi pullParseXml(InputStream in) throws Exception
	{
		DanChi d = new DanChi();
		Liju liju = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next())
		{
			// Text, end tags and other events are skipped here, because nextText below already
			// consumes each element's text.
			if (type != XmlPullParser.START_TAG)
			{
				continue;
			}
			String name = parser.getName();
			if (name.equals("sent"))
			{
				// The list is created only at the first sent tag, which is why a reply with no
				// sentences leaves getLijus() null.
				if (d.getLijus() == null)
				{
					d.setLijus(new ArrayList<Liju>());
				}
				liju = new Liju();
				d.getLijus().add(liju);
			}
			else if (name.equals("orig"))
			{
				// Fills the Liju made by the most recent sent tag; trans below does the same.
				liju.setOrig(parser.nextText().trim());
			}
			else if (name.equals("trans"))
			{
				liju.setTrans(parser.nextText().trim());
			}
			else if (name.equals("key"))
			{
				// key has no null check, so a later key tag replaces an earlier one, unlike the
				// four fields below.
				d.setKey(parser.nextText().trim());
			}
			else if (name.equals("ps") && d.getPs() == null)
			{
				d.setPs(parser.nextText().trim());
			}
			else if (name.equals("pron") && d.getPron() == null)
			{
				d.setPron(parser.nextText().trim());
			}
			else if (name.equals("pos") && d.getPos() == null)
			{
				d.setPos(parser.nextText().trim());
			}
			else if (name.equals("acceptation") && d.getAcceptation() == null)
			{
				d.setAcceptation(parser.nextText().trim());
			}
		}
		in.close();
		return d;
	}
}
