/*
 * Static helpers on lists and collections: clamped insertion that skips null input, index checks,
 * case-insensitive lookup, replacing entries by exact class, sorting a collection in place, and
 * searches by runtime type. Some methods copy into an ArrayList to get index access or sorting on
 * collections that lack them.
 */
package com.ixlenia.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectionsUtils {
    public static <T> void addLast(List<T> l, T item) {
        // Delegates to insertAt, so a null item is skipped.
        insertAt(l, item, l.size());
    }

    public static <T> void insertAt(List<T> l, T item, int index) {
        if (l == null) return;
        if (item == null) return;
        // Out-of-range indexes are clamped instead of throwing: -3 becomes 0, and size + 5 becomes
        // size.
        if (index < 0) index = 0;
        if (index > l.size()) index = l.size();

        l.add(index, item);
    }

    public static <E> E getItem(Collection<E> list, int index) {
        // The index follows the collection's iteration order. An index outside the copy throws
        // IndexOutOfBoundsException.
        ArrayList<E> arrayList = new ArrayList<>();
        arrayList.addAll(list);
        return arrayList.get(index);
    }

    /**
     * Valid means 0 <= index <= size - 1, so a size of 0 makes every index invalid.
     */
    public static boolean isValidIndex(int size, int index) {
        boolean isValidIndex = true;

        if (index > size - 1) isValidIndex = false;
        if (index < 0) isValidIndex = false;

        return isValidIndex;
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isValidIndex(Collection collection, int index) {
        return isValidIndex(collection.size(), index);
    }

    public static boolean containsIgnoreCase(Collection<String> collection, String item) {
        for (String containedItem : collection) {
            if (containedItem.equalsIgnoreCase(item)) {
                return true;
            }
        }

        return false;
    }

    // Removes every item of the same class as newItem, then adds newItem
    public static <T extends E, E> void replaceByClass(Collection<E> d, T newItem) {
        List<E> itemsToRemove = new ArrayList<>();
        for (E item : d) {
            // The classes must match exactly, so subclasses and superclasses of newItem's class
            // stay in the collection.
            if (newItem.getClass().equals(item.getClass())) {
                itemsToRemove.add(item);
            }
        }

        d.removeAll(itemsToRemove);
        d.add(newItem);
    }

    public static <E> void sortCollection(Collection<E> collection, Comparator<E> comparator) {
        ArrayList<E> arrayList = new ArrayList<>();
        arrayList.addAll(collection);
        Collections.sort(arrayList, comparator);

        // The collection is rewritten in place, so callers keep their reference. The sorted order
        // only survives in collections that keep insertion order, such as a List.
        collection.clear();
        collection.addAll(arrayList);
    }

    /**
     * Scans forward from index and returns -1 when nothing matches or when index is at or past the
     * end.
     */
    public static <E> int indexOfInstance(List<E> list, Class instanceClass, int index) {
        for(int i = index; i < list.size(); i++) {
            E e = list.get(i);
            if (instanceClass.isInstance(e)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Scans backward from the last element, so it returns the highest matching position.
     */
    public static <E> int lastIndexOfInstance(List<E> list, Class instanceClass) {
        for(int i = list.size() - 1; i >= 0; i--) {
            E e = list.get(i);
            if (instanceClass.isInstance(e)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Uses the same scan as indexOfInstance but returns the element. Null means no match, because
     * isInstance is false for null elements.
     */
    public static <E> E findInstance(List<E> list, Class instanceClass, int index) {
        for(int i = index; i < list.size(); i++) {
            E e = list.get(i);
            if (instanceClass.isInstance(e)) {
                return e;
            }
        }

        return null;
    }
}
