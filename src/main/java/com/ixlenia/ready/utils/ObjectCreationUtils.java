package com.ixlenia.ready.utils;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class contains utility methods that aid in the creation of valid objects
 * from an initial set of data.
 */
public class ObjectCreationUtils {

    /**
     * Gives one string per constant, in declaration order, using toString(). That can differ from
     * name() if the enum overrides it.
     */
    public static <E extends Enum<E>> List<String> getEnumNames(Class<E> enumClass) {
        List<String> enumNames = new ArrayList<>();
        for (Enum enumValue : enumClass.getEnumConstants()) {
            enumNames.add(enumValue.toString());
        }
        return enumNames;
    }

    /**
     * Wraps each string in a PopupMenuItem, keeping the collection's iteration order.
     */
    public static List<PopupMenuItem> toPopupMenuItems(Collection<String> list){
        List<PopupMenuItem> items = new ArrayList<>();
        for (String item : list) {
            items.add(new PopupMenuItem(item));
        }
        return items;
    }

}
