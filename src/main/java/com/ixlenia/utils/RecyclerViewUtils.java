/*
 * Finds which visible item of a RecyclerView sits nearest its vertical middle.
 * getVisibilityInfoMap walks the positions from the layout manager's first to last visible item,
 * measures each item's header view or a fallback child, and records a visible percentage and the
 * distance between the view's midpoint and the list's center. getClosestPosition returns the
 * smallest distance, while getCenteredPositionWithin also rejects a winner farther away than a
 * percentage of half the list height. Every call measures the views again, so results follow the
 * current layout.
 */
package com.ixlenia.utils;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewUtils {

    /**
     * Per-position result: distance 999999 marks a view outside the list bounds, and
     * Integer.MAX_VALUE marks a position that could not be measured.
     */
    public static class VisibilityInfo {
        private int visibility;
        private int distance;

        public VisibilityInfo(int visibility, int distance) {
            this.visibility = visibility;
            this.distance = distance;
        }

        public int getVisibility() {
            return visibility;
        }

        public int getDistance() {
            return distance;
        }
    }

    public static int getClosestPosition(RecyclerView recyclerView) {
        // Passes 0 as the header id.
        return getClosestPosition(recyclerView, 0);
    }

    public static int getCenteredPosition(RecyclerView recyclerView, int headerId) {
        // 65 means the winner must lie within 65% of half the list height from the center.
        return getCenteredPositionWithin(recyclerView, headerId, 65);
    }

    public static int getCenteredPositionWithin(RecyclerView recyclerView, int headerId, int tolerance) {
        if (recyclerView == null || recyclerView.getAdapter().getItemCount() == 0) return -1;

        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return -1;

        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        Map<Integer, VisibilityInfo> visibilityInfoMap = getVisibilityInfoMap(layoutManager, recyclerView, headerId);

        if (visibilityInfoMap.isEmpty()) return -1;

        final int recyclerViewCenter = recyclerView.getHeight() / 2;
        // Example: height 1000 gives center 500 and tolerance 325, so an item 400 away from the
        // center yields -1.
        final int middleCenterTolerance = (int)(tolerance / 100.0 * recyclerViewCenter);

        int closestVisiblePosition = -1;
        // Starting at the off-list marker means items marked 999999 never win here, so a map
        // holding only such items returns -1.
        int closestDistance = 999999;
        for (final int position : visibilityInfoMap.keySet()) {
            VisibilityInfo visibilityInfo = visibilityInfoMap.get(position);
            final int distance = visibilityInfo.getDistance();

            // Strict less-than keeps the first item seen on a tie, and HashMap key order is not
            // position order.
            if (distance < closestDistance) {
                closestDistance = distance;
                closestVisiblePosition = position;
            }
        }

        if (closestDistance > middleCenterTolerance) return -1;

        return closestVisiblePosition;
    }

    public static VisibilityInfo getVisibilityInfo(LinearLayoutManager layoutManager, RecyclerView recyclerView, int headerId, final int position) {
        VisibilityInfo unknownVisibility = new VisibilityInfo(0, Integer.MAX_VALUE);

        if (layoutManager == null || recyclerView == null) return unknownVisibility;

        List<Integer> visiblePositions = getVisiblePositions(layoutManager);
        // Positions outside the first-to-last range return the unknown marker without any
        // measuring.
        if (!visiblePositions.contains(position)) return unknownVisibility;

        // The whole map is built, even though only one entry is read.
        Map<Integer, VisibilityInfo> visibilityInfoMap = getVisibilityInfoMap(layoutManager, recyclerView, headerId);
        VisibilityInfo visibilityInfo = visibilityInfoMap.get(position);

        // Null when the item had no view or a zero height.
        if (visibilityInfo == null) {
            visibilityInfo = new VisibilityInfo(0, Integer.MAX_VALUE);
        }

        return visibilityInfo;
    }

    public static List<Integer> getVisiblePositions(LinearLayoutManager layoutManager) {
        List<Integer> visiblePositions = new ArrayList<>();

        if (layoutManager == null) return visiblePositions;

        // When nothing is laid out, both return -1, and the list holds the single entry -1, which
        // finds no view later.
        int firstVisibleHeaderPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleHeaderPosition = layoutManager.findLastVisibleItemPosition();

        // The range is inclusive: 3 to 6 gives 3, 4, 5 and 6.
        for (int i = firstVisibleHeaderPosition; i <= lastVisibleHeaderPosition; i++) {
            visiblePositions.add(i);
        }

        return visiblePositions;
    }

    public static Map<Integer, VisibilityInfo> getVisibilityInfoMap(LinearLayoutManager layoutManager, RecyclerView recyclerView, int headerId) {
        final Map<Integer, VisibilityInfo> visibleAreas = new HashMap<>();

        if (layoutManager == null || recyclerView == null) return visibleAreas;

        List<Integer> visiblePositions = getVisiblePositions(layoutManager);

        if (visiblePositions.isEmpty()) return visibleAreas;

        final int recyclerViewCenter = recyclerView.getHeight() / 2;

        int smallestDistance = 999999;

        // Counts only positions whose item view was found, and serves as the child index for the
        // fallback below.
        int visiblePositionsIndex = 0;
        for (int position : visiblePositions) {
            View view = layoutManager.findViewByPosition(position);

            if (view == null) continue;

            // Fall back to the child at the same index when the item has no header view
            view = view.findViewById(headerId);
            if (view == null) {
                view = recyclerView.getChildAt(visiblePositionsIndex);
            }

            if (view == null) continue;

            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);

            // Zero-height views are left out of the map but still advance the child index.
            if (view.getHeight() != 0) {
                // The midpoint is the average of the two ViewUtils offsets: offsets 300 and 500 in
                // a list 1000 high give |400 - 500| = 100.
                int distance = Math.abs(((ViewUtils.getOffsetFromTop(view) + ViewUtils.getOffsetFromBottom(view)) / 2 - recyclerViewCenter));

                // A visible rect wholly above the list's top, or starting below its bottom, gets
                // 999999, so it ranks behind every item inside.
                if (rect.top < recyclerView.getTop() && rect.bottom < recyclerView.getTop()) {
                    distance = 999999;
                }

                if (rect.top > recyclerView.getBottom()) {
                    distance = 999999;
                }

                if (distance < smallestDistance) {
                    smallestDistance = distance;
                }

                visibleAreas.put(position, new VisibilityInfo(ViewUtils.getVisiblePercentage(view), distance));
            }

            visiblePositionsIndex++;

        }

        return visibleAreas;
    }

    public static int getClosestPosition(RecyclerView recyclerView, int headerId) {
        if (recyclerView == null || recyclerView.getAdapter().getItemCount() == 0) return -1;

        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return -1;

        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        Map<Integer, VisibilityInfo> visibilityInfoMap = getVisibilityInfoMap(layoutManager, recyclerView, headerId);

        if (visibilityInfoMap.isEmpty()) return -1;

        final int recyclerViewCenter = recyclerView.getHeight() / 2;

        int closestVisiblePosition = -1;
        // This start is above the off-list marker, so unlike the centered variant an item marked
        // 999999 can still be returned.
        int closestDistance = 9999999;
        for (final int position : visibilityInfoMap.keySet()) {
            VisibilityInfo visibilityInfo = visibilityInfoMap.get(position);
            final int distance = visibilityInfo.getDistance();

            if (distance < closestDistance) {
                closestDistance = distance;
                closestVisiblePosition = position;
            }
        }

        // No tolerance check is made: any measured item can be the result.
        return closestVisiblePosition;
    }

    public static List<RecyclerView.ViewHolder> getChildViewHolders(final RecyclerView recyclerView) {
        List<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();

        // Covers only attached children, in child order, not adapter positions.
        final int numChildren = recyclerView.getChildCount();
        for (int i = 0; i < numChildren; i++) {
            viewHolders.add(recyclerView.getChildViewHolder(recyclerView.getChildAt(i)));
        }

        return viewHolders;
    }

    /**
     * Negative positions become 0, and larger ones are capped at the last position. An empty
     * adapter does nothing.
     */
    public static void smoothScrollToClampedPosition(final RecyclerView recyclerView, final int position) {
        final int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) return;
        recyclerView.smoothScrollToPosition(Math.max(Math.min(position, itemCount - 1), 0));
    }
}
