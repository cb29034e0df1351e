/*
 * Tests both adapter-delegate layers by registering recording delegates and binding each position
 * through the adapter's own createViewHolder and bindViewHolder. The newer layer claims one item
 * at a time and passes payloads; the legacy layer hands a delegate the whole list and a position.
 * Every delegate appends a line to a shared list, so the order and text of that list show which
 * delegate bound which row, and lookups by delegate class are checked afterwards.
 */
package com.ixlenia.ready.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixlenia.ready.adapter.adapterdelegates.AbsDelegationAdapter;
import com.ixlenia.ready.adapter.adapterdelegates.AbsListItemAdapterDelegate;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.DelegateAdapter;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerFilterableItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerSpacingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which delegate draws each row, in both adapter-delegate layers */
@RunWith(RobolectricTestRunner.class)
public class DelegatesManagerTest {

    /** Draws strings that start with prefix; each bind records "name:item:payloads". */
    static class StringDelegate extends AbsListItemAdapterDelegate<String, Object, RecyclerView.ViewHolder> {
        /**
         * A string is claimed only if it starts with this; the empty prefix claims every string.
         */
        final String prefix;
        /**
         * Shared between delegates, so entries appear in bind order across all of them.
         */
        final List<String> binds;

        StringDelegate(String prefix, List<String> binds) {
            this.prefix = prefix;
            this.binds = binds;
        }

        /**
         * Non-strings are never claimed, whatever the prefix.
         */
        @Override protected boolean isForViewType(Object item, List<Object> items, int position) {
            return item instanceof String && ((String) item).startsWith(prefix);
        }
        @Override protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // The holder's view is never looked at; binding only records.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }
        @Override protected void onBindViewHolder(String item, RecyclerView.ViewHolder holder, List<Object> payloads) {
            // The payloads list prints as [] when the bind carries none, as in the first test.
            binds.add(prefix + ":" + item + ":" + payloads);
        }
        @Override protected Object generateChangePayloadBundle(String oldItem, String newItem) {
            // The change payload names the old item, so the test can tell which delegate produced
            // it.
            return "from " + oldItem;
        }
    }

    static class OtherStringDelegate extends StringDelegate {
        /**
         * A class of its own with an empty prefix, so it claims every string and can be looked up
         * apart from StringDelegate.
         */
        OtherStringDelegate(List<String> binds) { super("", binds); }
    }

    @Test
    public void theFirstRegisteredDelegateThatClaimsAnItemDrawsItWithItsPayload() {
        List<String> binds = new ArrayList<>();
        // Registered first; both delegates claim "!a", and the expected line "!:!a:[]" shows the
        // first registered one wins.
        StringDelegate pinned = new StringDelegate("!", binds);
        OtherStringDelegate plain = new OtherStringDelegate(binds);
        AbsDelegationAdapter<Object> adapter = new AbsDelegationAdapter<Object>() { };
        adapter.getAdapterDelegatesManager().addDelegate(pinned);
        adapter.getAdapterDelegatesManager().addDelegate(plain);
        // "-b" fails the "!" prefix, so only plain claims it and records ":-b:[]".
        adapter.showData(new ArrayList<>(Arrays.asList("!a", "-b")));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int position = 0; position < 2; position++) {
            // getItemViewType picks the claiming delegate's view type, createViewHolder uses it,
            // and bindViewHolder routes the item back to that delegate.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        assertEquals(Arrays.asList("!:!a:[]", ":-b:[]"), binds);

        assertSame(plain, adapter.getAdapterDelegatesManager().getDelegate(OtherStringDelegate.class));
        // plain is also a StringDelegate, yet the lookup by StringDelegate.class must return
        // pinned.
        assertSame(pinned, adapter.getAdapterDelegatesManager().getDelegate(StringDelegate.class));
        // Neither "-b" nor "+b" starts with "!", so plain's payload, "from " plus the old item, is
        // the one returned.
        assertEquals("from -b", adapter.getChangePayload("-b", "+b"));
    }

    /** Claims one drawer model class and records the items it binds. */
    static class DrawerDelegate implements AdapterDelegate<List<DrawerItem>> {
        /**
         * Matched with isInstance, so a subclass of this model class is claimed too.
         */
        final Class<? extends DrawerItem> itemClass;
        final List<String> binds;

        DrawerDelegate(Class<? extends DrawerItem> itemClass, List<String> binds) {
            this.itemClass = itemClass;
            this.binds = binds;
        }

        @Override public boolean isForViewType(List<DrawerItem> items, int position) { return itemClass.isInstance(items.get(position)); }
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }
        @Override public void onBindViewHolder(List<DrawerItem> items, int position, RecyclerView.ViewHolder holder) {
            // Records the simple class name and the item's id, so the lines follow the order of
            // positions.
            binds.add(itemClass.getSimpleName() + ":" + items.get(position).getId());
        }
        @Override public void onViewRecycled(RecyclerView.ViewHolder holder) { }
    }

    @Test
    public void legacyAdapterRoutesEachDrawerModelToItsDelegate() {
        List<String> binds = new ArrayList<>();
        DelegateAdapter<DrawerItem> adapter = new DelegateAdapter<DrawerItem>() { };
        adapter.getAdapterDelegatesManager().addDelegate(new DrawerDelegate(DrawerSpacingItem.class, binds));
        adapter.getAdapterDelegatesManager().addDelegate(new DrawerDelegate(DrawerFilterableItem.class, binds));
        DrawerSpacingItem spacing = new DrawerSpacingItem();
        spacing.setId("spacing_0");
        // The filterable item's id is never set here; the expected "subreddit_sub_item_pics" is
        // what its constructor gives for "pics".
        adapter.showData(Arrays.asList(new DrawerFilterableItem("pics", 0, 0), spacing));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int position = 0; position < 2; position++) {
            adapter.bindViewHolder(adapter.createViewHolder(parent, adapter.getItemViewType(position)), position);
        }

        assertEquals(Arrays.asList("DrawerFilterableItem:subreddit_sub_item_pics", "DrawerSpacingItem:spacing_0"), binds);
        // Both delegates implement AdapterDelegate, yet a lookup by the interface itself must find
        // none.
        assertNull(adapter.getAdapterDelegatesManager().getDelegate(AdapterDelegate.class));
    }
}
