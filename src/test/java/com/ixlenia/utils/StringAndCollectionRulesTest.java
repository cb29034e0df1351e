/*
 * Plain JUnit checks of how string, list, time and number helpers and the HTML block parser treat
 * nulls, out-of-range indices and unclosed tags.
 */
package com.ixlenia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextBlock;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextHelper;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextHelper.HtmlTextBlockType;

import org.junit.Test;

public class StringAndCollectionRulesTest {

    @Test
    public void substringsBetweenListsEachPairAndGivesNullWithoutMatch() {
        assertEquals(Arrays.asList("a", "b"), StringUtils.substringsBetween("[a][b]", "[", "]"));
        // No match gives null, while a null input gives an empty list.
        assertNull(StringUtils.substringsBetween("no brackets", "[", "]"));
        assertTrue(StringUtils.substringsBetween(null, "[", "]").isEmpty());
    }

    @Test
    public void joinsSetsAndFormatsByteCounts() {
        assertEquals("{a, b}", StringUtils.joinSet(new LinkedHashSet<>(Arrays.asList("a", "b"))));
        assertEquals("{}", StringUtils.joinSet(new LinkedHashSet<String>()));
        // With false the base is 1024, so 1536 / 1024 = 1.5 KiB; formatByteCount divides by 1000,
        // and 999 stays in bytes.
        assertEquals("1.5 KiB", StringUtils.formatByteCountWithBase(1536, false));
        assertEquals("1.5 kB", StringUtils.formatByteCount(1500));
        assertEquals("999 B", StringUtils.formatByteCount(999));
    }

    @Test
    public void ignoreCaseMatchesTreatNullAndBlankAlike() {
        assertTrue(StringUtils.startsWithIgnoreCase("Hello", "he"));
        // A null needle, or a blank one even against a null haystack, counts as contained; x is
        // not found in null.
        assertTrue(StringUtils.containsIgnoreCase("Hello", null));
        assertFalse(StringUtils.containsIgnoreCase(null, "x"));
        assertTrue(StringUtils.containsIgnoreCase(null, " "));
    }

    @Test
    public void safeCallsClampInsteadOfThrowing() {
        List<String> list = Arrays.asList("a", "b", "c");
        // From -2 clamps to 0 and to 10 clamps to 3, giving the whole list; a from past to gives
        // an empty one.
        assertEquals(list, SafeUtils.safeSubList(list, -2, 10));
        assertTrue(SafeUtils.safeSubList(list, 2, 1).isEmpty());
        assertEquals("ello", SafeUtils.safeSubstring("hello", 1, 99));
        // Unlike safeSubList, a begin past the end returns the whole string.
        assertEquals("hello", SafeUtils.safeSubstring("hello", 3, 1));
        assertNull(SafeUtils.getOrNull(list, 3));
        assertEquals(0, SafeUtils.clamp(-3, 10));
        assertNull(SafeUtils.toInteger("1.5"));
        // 4294967297 is 2^32 + 1, so the expected 1 is its low 32 bits.
        assertEquals(Integer.valueOf(1), SafeUtils.toInteger(4294967297L));
        assertNull(SafeUtils.nullStringToNull("NULL"));
    }

    @Test
    public void insertAtClampsTheIndex() {
        List<String> list = new ArrayList<>(Arrays.asList("b"));
        // -3 clamps to the front and 99 to the end, and the null element is not inserted.
        CollectionsUtils.insertAt(list, "a", -3);
        CollectionsUtils.insertAt(list, "c", 99);
        CollectionsUtils.insertAt(list, null, 0);
        assertEquals(Arrays.asList("a", "b", "c"), list);
        assertFalse(CollectionsUtils.isValidIndex(0, 0));
    }

    @Test
    public void formatsDurationsAndRoundsNumbers() {
        // 3725000 ms is 1 h 2 min 5 s; without hours, 125000 gives two-digit minutes while 5000
        // gives a single 0.
        assertEquals("01:02:05", CalendarUtils.formatDuration(3725000));
        assertEquals("02:05", CalendarUtils.formatDuration(125000));
        assertEquals("0:05", CalendarUtils.formatDuration(5000));
        // 1234567 ns is 1.234567 ms, rounded to one decimal.
        assertEquals(1.2, MathUtils.nanosToMillis(1234567), 0);
        assertTrue(NumUtils.isApproximatelyZero(1e-7));
    }

    @Test
    public void unclosedPreOrTableKeepsItsTextInTheLastBlock() {
        // With pre or table never closed, the final block still takes that type and keeps the raw
        // text.
        List<HtmlTextBlock> pre = HtmlTextHelper.parseHtmlTextBlocks("<p>intro</p><pre>int x = 1;");
        HtmlTextBlock lastPre = pre.get(pre.size() - 1);
        assertEquals(HtmlTextBlockType.HTML_PREFORMATTED_TEXT, lastPre.getHtmlTextBlockType());
        assertTrue(lastPre.getText().contains("int x = 1;"));

        List<HtmlTextBlock> table = HtmlTextHelper.parseHtmlTextBlocks("<p>intro</p><table><tr><td>cell");
        HtmlTextBlock lastTable = table.get(table.size() - 1);
        assertEquals(HtmlTextBlockType.HTML_TABLE_TEXT, lastTable.getHtmlTextBlockType());
        assertTrue(lastTable.getText().contains("<td>cell"));
    }
}
