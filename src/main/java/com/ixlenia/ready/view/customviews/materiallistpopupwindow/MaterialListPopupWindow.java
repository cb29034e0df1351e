/*
 * Wraps a support-library ListPopupWindow that shows PopupMenuItem rows through
 * PopupMenuItemArrayAdapter. Items come from an attached MenuOptionsProvider when there is one,
 * otherwise from a fixed list, and setting either source builds the popup. showPopupWindow
 * refreshes the adapter, applies the anchor, offsets and epicenter, then shows the popup. An
 * isPopupWindowShown flag, cleared by the dismiss listener, blocks a second show while the popup
 * is open. The window can also act as a toolbar overflow, anchored to the toolbar, with
 * drag-to-open from an overflow view.
 */
package com.ixlenia.ready.view.customviews.materiallistpopupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.interfaces.MenuOptionsProvider;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of {@link PopupMenuItem}s in a ListPopupWindow
 */
public class MaterialListPopupWindow {

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(int position, PopupMenuItem item);
    }

    /**
     * Lower bound for the content width in dp; items that measure wider widen the popup.
     */
    public static final int MINIMUM_WIDTH_DP = 190;

    private Context context;
    /**
     * True from showPopupWindow until the popup is dismissed.
     */
    private boolean isPopupWindowShown = false;
    private ListPopupWindow listPopupWindow;
    private List<PopupMenuItem> popupMenuItems;
    private PopupMenuItemArrayAdapter listPopupWindowAdapter;
    private MenuOptionsProvider menuOptionsProvider;

    private OnMenuItemSelectedListener listener;
    private boolean configureAsToolbarOverflow;
    private Toolbar toolbar;
    private View overflowView;
    private int verticalOffset;
    private int horizontalOffset;
    private View anchorView;

    public MaterialListPopupWindow(Context context) {
        this.context = context;
    }

    /**
     * Creates the ListPopupWindow from the current menu options
     */
    private void createPopupWindow() {
        List<PopupMenuItem> options = getMenuOptions();
        // The options are copied into a new list because the adapter's clear and addAll in
        // updateMenuOptions change the adapter's backing list; the copy keeps the caller's or
        // provider's list unchanged.
        listPopupWindowAdapter = new PopupMenuItemArrayAdapter(context, R.layout.layout_menu_item, options == null ? null : new ArrayList<>(options));
        listPopupWindow = new ListPopupWindow(context);
        listPopupWindow.setAdapter(listPopupWindowAdapter);
        // Example: if the widest item measures 150 dp, the width is 190 dp converted to px; if it
        // measures 240 dp, the 240 dp width is used.
        listPopupWindow.setContentWidth(Math.max(ViewUtils.getMaxItemWidth(context, listPopupWindowAdapter), AndroidUtils.dpToPx(MINIMUM_WIDTH_DP)));
        listPopupWindow.setModal(true);
        listPopupWindow.setAnimationStyle(R.style.ToolbarOverflowWindowAnim);

        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopupWindowShown = false;
            }
        });
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first also clears the shown flag through the dismiss listener. The
                // item is then looked up again by position from getMenuOptions, so with a provider
                // the options current at click time are used.
                listPopupWindow.dismiss();
                if (listener != null) {
                    listener.onMenuItemSelected(position, getMenuOptions().get(position));
                }
            }
        });
    }

    /**
     * A provider takes precedence over the stored list; the result is null when neither has been
     * set.
     */
    private List<PopupMenuItem> getMenuOptions() {
        if (menuOptionsProvider != null) {
            return menuOptionsProvider.provideMenuOptions();
        }

        return popupMenuItems;
    }

    /**
     * Builds a one-off window with fixed items and shows it at once; setPopupMenuItems creates the
     * ListPopupWindow before showPopupWindow needs it.
     */
    public static void inflateMenu(View anchorView, int verticalOffset, int horizontalOffset, List<PopupMenuItem> popupMenuItems, OnMenuItemSelectedListener listener) {
        MaterialListPopupWindow materialListPopupWindow = new MaterialListPopupWindow(anchorView.getContext());
        materialListPopupWindow.setPopupMenuItems(popupMenuItems);
        materialListPopupWindow.setListener(listener);
        materialListPopupWindow.setAnchorView(anchorView);
        materialListPopupWindow.setVerticalOffset(verticalOffset);
        materialListPopupWindow.setHorizontalOffset(horizontalOffset);
        materialListPopupWindow.showPopupWindow();
    }

    public static void inflateMenu(View anchorView, List<PopupMenuItem> popupMenuItems, OnMenuItemSelectedListener listener) {
        inflateMenu(anchorView, 0, 0, popupMenuItems, listener);
    }

    /**
     * The first call builds the popup; later calls refill the existing adapter with the current
     * options and keep the old rows when the options are null.
     */
    private void updateMenuOptions() {
        if (listPopupWindow == null) {
            createPopupWindow();
        } else {
            if (getMenuOptions() != null) {
                listPopupWindowAdapter.clear();
                listPopupWindowAdapter.addAll(getMenuOptions());
            }
        }
    }

    /**
     * Makes the provider the item source and rebuilds the popup, which replaces the earlier
     * ListPopupWindow along with any settings applied to it.
     */
    public void attachMenuOptionsProvider(MenuOptionsProvider menuOptionsProvider) {
        this.menuOptionsProvider = menuOptionsProvider;
        createPopupWindow();
    }

    /**
     * Sets the parameters necessary for a toolbar overflow
     */
    public void configureAsToolbarOverflow(Toolbar toolbar, View overflowView) {
        configureAsToolbarOverflow = true;
        this.toolbar = toolbar;
        this.overflowView = overflowView;

        // The settings are applied only once the popup exists. Because the flag is stored,
        // showPopupWindow calls this method again and recomputes them from the toolbar's current
        // size.
        if (listPopupWindow != null) {
            listPopupWindow.setAnchorView(toolbar);
            // Example: a toolbar 168 px tall and 1080 px wide with a 500 px popup gives a vertical
            // offset of -155 and a horizontal offset of 568, which lifts the popup over the
            // toolbar and pushes it toward the right edge.
            listPopupWindow.setVerticalOffset(-toolbar.getHeight() + 13);
            listPopupWindow.setHorizontalOffset(toolbar.getWidth() - listPopupWindow.getWidth() - 12);
            listPopupWindow.setEpicenterBounds(new Rect(2048, 0, 2048, 0));

            if (overflowView != null) {
                configureDragToOpen(overflowView);
            }
        }
    }

    public void configureDragToOpen(View view) {
        // Uses the existing listPopupWindow, so the popup must be created before this is called.
        final View.OnTouchListener onTouchListener = listPopupWindow.createDragToOpenListener(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On touch down, the options are refreshed before the drag listener can open the
                // popup, so the popup lists the current items.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    updateMenuOptions();
                }
                return onTouchListener.onTouch(view, motionEvent);
            }
        });
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setHorizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public void setListener(OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setPopupMenuItems(List<PopupMenuItem> popupMenuItems) {
        this.popupMenuItems = popupMenuItems;
        createPopupWindow();
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public void showPopupWindow() {
        updateMenuOptions();

        // The refresh above runs even while the popup is shown, so an open popup's rows update
        // without reopening it.
        if (isPopupWindowShown) return;
        isPopupWindowShown = true;

        if (anchorView != null) {
            listPopupWindow.setAnchorView(anchorView);
        }

        listPopupWindow.setVerticalOffset(verticalOffset);
        listPopupWindow.setHorizontalOffset(horizontalOffset);

        if (anchorView != null) {
            // The epicenter uses the anchor's left and top within its parent, with right and
            // bottom set to 0.
            listPopupWindow.setEpicenterBounds(new Rect(anchorView.getLeft(), anchorView.getTop(), 0, 0));
        }

        if (configureAsToolbarOverflow) {
            configureAsToolbarOverflow(toolbar, overflowView);
        }

        listPopupWindow.show();
    }
}
