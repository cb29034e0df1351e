/*
 * Builds a GenericAdapter over "id:content" strings whose subclass hides items by prefix and
 * compares them by id, then checks the visible list, the unfiltered list and the diff events that
 * updateData reports to a callback.
 */
package com.ixlenia.ready.base;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Filtering, updating and diffing of GenericAdapter's two lists */
@RunWith(RobolectricTestRunner.class)
public class GenericAdapterTest {

    /** Items are "id:content"; items starting with the hidden prefix are filtered out. */
    static class Adapter extends GenericAdapter<String, RecyclerView.ViewHolder> {
        /**
         * Changing this alone changes neither list until refilterData runs.
         */
        String hiddenPrefix = "x";

        @Override public boolean shouldFilterOutDataItem(String item) { return item.startsWith(hiddenPrefix); }
        /**
         * Only the part before the colon counts, so "c:1" and "c:2" are the same item with new
         * content.
         */
        @Override public boolean areItemsTheSame(String a, String b) { return a.split(":")[0].equals(b.split(":")[0]); }
        /**
         * The payload is the content after the colon, so "c:2" gives "2".
         */
        @Override public Object getChangePayload(String oldItem, String newItem) { return newItem.split(":")[1]; }
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    }

    /** Records the diff events and the final onUpdatesApplied. */
    static class Recorder implements GenericAdapter.BetterListUpdateCallback {
        final List<String> events = new ArrayList<>();
        @Override public void onInserted(int position, int count) { events.add("+" + position); }
        @Override public void onRemoved(int position, int count) { events.add("-" + position); }
        @Override public void onMoved(int from, int to) { events.add("m" + from); }
        /**
         * Event text is the letter, the position and the payload, so a change at 2 with payload
         * "2" reads "c22".
         */
        @Override public void onChanged(int position, int count, Object payload) { events.add("c" + position + payload); }
        @Override public void onUpdatesApplied() { events.add("done"); }
    }

    @Test
    public void filteredItemsAreKeptAsideAndComeBackWhenTheRuleChanges() {
        Adapter adapter = new Adapter();
        // "a:2" has the same id as "a:1" and is left out of both lists, so the unfiltered list has
        // 3 items: "a:1", "xb:1" and "c:1".
        adapter.addData(Arrays.asList("a:1", "xb:1", "c:1", "a:2"));

        assertEquals(Arrays.asList("a:1", "c:1"), adapter.getDataset());
        assertEquals(3, adapter.getUnfilteredDataset().size());

        adapter.hiddenPrefix = "c";
        // Refiltering the kept unfiltered list brings "xb:1" back and hides "c:1".
        adapter.refilterData();

        assertEquals(Arrays.asList("a:1", "xb:1"), adapter.getDataset());
    }

    @Test
    public void updateReplacesBothListsAndReportsTheDiffWithPayloads() {
        Adapter adapter = new Adapter();
        adapter.showData(new ArrayList<>(Arrays.asList("a:1", "b:1", "c:1")));
        Recorder recorder = new Recorder();

        // Hidden from the visible list, "xd:1" still counts among the 4 unfiltered items.
        adapter.updateData(new ArrayList<>(Arrays.asList("a:1", "c:2", "xd:1", "e:1")), recorder);

        assertEquals(Arrays.asList("a:1", "c:2", "e:1"), adapter.getDataset());
        assertEquals(4, adapter.getUnfilteredDataset().size());
        // Visible [a:1, b:1, c:1] becomes [a:1, c:2, e:1]: e:1 is inserted at 3, c changes at 2
        // with payload "2", then b is removed at 1; events run from the end so earlier positions
        // still match the old list, and done comes last.
        assertEquals(Arrays.asList("+3", "c22", "-1", "done"), recorder.events);
    }
}
