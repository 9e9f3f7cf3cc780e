package com.didi.sdk.view.richtextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

public class RichTextParserTest {

    @Test
    public void bracedPartsBecomeRangesOfThePlainText() {
        ArrayList<RichTextInfo> parts = new RichTextParser().parse("pay {12.5} now, save {3}", null);
        assertEquals(3, parts.size());
        String plain = parts.get(0).text;
        assertEquals("pay 12.5 now, save 3", plain);
        assertEquals("12.5", plain.substring(parts.get(1).start, parts.get(1).end));
        assertEquals("3", plain.substring(parts.get(2).start, parts.get(2).end));
    }

    @Test
    public void textWithoutBracesGivesNothing() {
        assertTrue(new RichTextParser().parse("plain text", null).isEmpty());
        assertTrue(new RichTextParser().parse("open { only", null).isEmpty());
    }
}
