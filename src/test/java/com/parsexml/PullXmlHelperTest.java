/*
 * Parses a hand-built dict reply in which ps, pron, pos and acceptation each appear twice and no
 * sent tag appears. It checks that the first value of each repeat wins and that the sentence list
 * stays null.
 */
package com.parsexml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.modles.DanChi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class PullXmlHelperTest
{
	@Test
	public void keepsTheFirstOfRepeatsAndNoSentenceLeavesLijusNull() throws Exception
	{
		String xml = "<dict><key>book</key><ps>bʊk</ps><pron>http://a/uk.mp3</pron><ps>bʊk2</ps>"
				+ "<pron>http://a/us.mp3</pron><pos>n.</pos><acceptation>书</acceptation><pos>vt.</pos>"
				+ "<acceptation>预订</acceptation></dict>";
		// The bytes are UTF-8 to match the encoding the parser is given, so ʊ and the Chinese
		// meaning survive.
		DanChi d = PullXmlHelper.pullParseXml(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals("book", d.getKey());
		assertEquals("bʊk", d.getPs());
		assertEquals("http://a/uk.mp3", d.getPron());
		assertEquals("n.", d.getPos());
		assertEquals("书", d.getAcceptation());
		assertNull(d.getLijus());
	}
}
