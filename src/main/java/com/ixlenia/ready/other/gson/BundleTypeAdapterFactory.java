/*
 * Plugs Bundle support into Gson: the factory answers only for Bundle types and returns an adapter
 * that writes a Bundle as one JSON object, key by key, and reads such an object back into a new
 * Bundle. Writing hands each value to the adapter Gson has for its runtime class; reading picks
 * the Bundle put method from the next JSON token, recursing for nested objects.
 */
package com.ixlenia.ready.other.gson;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lets Gson write a Bundle as a JSON object of its entries and read it back. Whole numbers come
 * back as ints (or longs when too large), other numbers as doubles, nested objects as Bundles and
 * arrays as string lists.
 */
public class BundleTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // Returning null tells Gson to try its other factories for this type.
        if (!Bundle.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<Bundle>() {
            @Override
            public void write(JsonWriter out, Bundle bundle) throws IOException {
                if (bundle == null) {
                    out.nullValue();
                    return;
                }
                out.beginObject();
                for (String key : bundle.keySet()) {
                    out.name(key);
                    Object value = bundle.get(key);
                    // The value's runtime class chooses the adapter, so a nested Bundle is written
                    // through this same factory.
                    if (value == null) {
                        out.nullValue();
                    } else {
                        ((TypeAdapter<Object>) gson.getAdapter(value.getClass())).write(out, value);
                    }
                }
                out.endObject();
            }

            @Override
            public Bundle read(JsonReader in) throws IOException {
                // Consuming the null token keeps the reader positioned for the caller.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                Bundle bundle = new Bundle();
                in.beginObject();
                while (in.hasNext()) {
                    String key = in.nextName();
                    switch (in.peek()) {
                        case NULL:
                            in.nextNull();
                            // The key is kept with a null value, so containsKey is still true for
                            // it.
                            bundle.putString(key, null);
                            break;
                        case BOOLEAN:
                            bundle.putBoolean(key, in.nextBoolean());
                            break;
                        case NUMBER:
                            // nextString yields the number's literal text, so putNumber sees
                            // exactly what was written.
                            putNumber(bundle, key, in.nextString());
                            break;
                        case BEGIN_OBJECT:
                            bundle.putBundle(key, read(in));
                            break;
                        case BEGIN_ARRAY:
                            ArrayList<String> list = new ArrayList<>();
                            in.beginArray();
                            while (in.hasNext()) {
                                // Number elements come back as their text, e.g. [1, 2] is stored
                                // as "1" and "2".
                                list.add(in.nextString());
                            }
                            in.endArray();
                            bundle.putStringArrayList(key, list);
                            break;
                        default:
                            bundle.putString(key, in.nextString());
                            break;
                    }
                }
                in.endObject();
                return bundle;
            }
        };
    }

    /**
     * Whole numbers within int range become ints, e.g. "42" becomes 42; "3000000000" is above
     * Integer.MAX_VALUE, so it becomes a long; "1.5" fails parseLong and becomes the double 1.5.
     */
    private static void putNumber(Bundle bundle, String key, String number) {
        try {
            long value = Long.parseLong(number);
            if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                bundle.putInt(key, (int) value);
            } else {
                bundle.putLong(key, value);
            }
        } catch (NumberFormatException notWhole) {
            bundle.putDouble(key, Double.parseDouble(number));
        }
    }
}
