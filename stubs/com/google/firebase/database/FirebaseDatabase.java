// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): an in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One tree kept in memory, loaded on first use from the JSON file named by the system property
 * {@value #SEED_PROPERTY} (default {@value #DEFAULT_SEED}, relative to the working directory; no
 * file there gives an empty tree). Inner nodes are maps ordered like Firebase orders keys; a JSON
 * array is stored as a node keyed 0, 1, ... Listeners run on the main thread, one event at a time
 * in the order the events happened.
 */
public class FirebaseDatabase {
    /**
     * Unlike the library, which syncs with a server, the tree comes only from this seed file and
     * lives only in this process, so writes are lost when it ends and no other client sees them.
     */
    public static final String SEED_PROPERTY = "ready.firebase.seed";
    public static final String DEFAULT_SEED = "stubs/firebase-seed.json";
    private static final String TAG = "FirebaseDatabase";

    /** Keys that are array indices come first, in number order, then the others in text order. */
    private static final Comparator<String> KEY_ORDER = (left, right) -> {
        int leftIndex = indexOf(left);
        int rightIndex = indexOf(right);
        if (leftIndex >= 0 && rightIndex >= 0) return Integer.compare(leftIndex, rightIndex);
        if (leftIndex >= 0 || rightIndex >= 0) return leftIndex >= 0 ? -1 : 1;
        return left.compareTo(right);
    };

    private static FirebaseDatabase instance;

    private Object root;
    private final List<ChildRegistration> childRegistrations = new ArrayList<>();
    private final ArrayDeque<Runnable> pendingEvents = new ArrayDeque<>();
    private boolean dispatching;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    /** getInstance */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(readSeed());
        }
        return instance;
    }

    /** getReference to the root. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    /**
     * A missing file is an error only when the property was set explicitly; with the default path
     * the tree starts empty and only a warning is logged.
     */
    private static Object readSeed() {
        String path = System.getProperty(SEED_PROPERTY, DEFAULT_SEED);
        File file = new File(path);
        if (!file.isFile()) {
            if (System.getProperty(SEED_PROPERTY) != null) {
                throw new IllegalStateException("No Firebase seed file at " + file.getAbsolutePath());
            }
            Log.w(TAG, "No Firebase seed file at " + file.getAbsolutePath() + ", starting with an empty tree");
            return null;
        }
        try {
            return toStored(new JSONTokener(new String(Files.readAllBytes(file.toPath()), "UTF-8")).nextValue());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the Firebase seed file " + file.getAbsolutePath(), e);
        }
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    /**
     * The returned Task is already complete with a null result when this returns, whereas the
     * library completes it only once the server has accepted the write; by then this write's child
     * events have already been run or posted to the main thread.
     */
    Task<Void> write(List<String> path, Object value) {
        Object stored = toStored(value);
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            List<ChildRegistration> affected = new ArrayList<>();
            List<Object> before = new ArrayList<>();
            for (ChildRegistration registration : childRegistrations) {
                if (startsWith(path, registration.ref.path) || startsWith(registration.ref.path, path)) {
                    affected.add(registration);
                    before.add(copy(get(registration.ref.path)));
                }
            }
            root = set(root, path, 0, stored);
            for (int i = 0; i < affected.size(); i++) {
                diff(affected.get(i), before.get(i), copy(get(affected.get(i).ref.path)), events);
            }
        }
        for (Runnable event : events) {
            deliver(event);
        }
        return Tasks.forResult(null);
    }

    void readOnce(DatabaseReference ref, ValueEventListener listener) {
        Object value;
        synchronized (this) {
            value = copy(get(ref.path));
        }
        deliver(() -> listener.onDataChange(new DataSnapshot(ref, value)));
    }

    void addChildListener(DatabaseReference ref, ChildEventListener listener) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            ChildRegistration registration = new ChildRegistration(ref, listener);
            childRegistrations.add(registration);
            diff(registration, null, copy(get(ref.path)), events);
        }
        for (Runnable event : events) {
            deliver(event);
        }
    }

    synchronized void removeChildListener(List<String> path, ChildEventListener listener) {
        Iterator<ChildRegistration> iterator = childRegistrations.iterator();
        while (iterator.hasNext()) {
            ChildRegistration registration = iterator.next();
            if (registration.listener == listener && registration.ref.path.equals(path)) {
                iterator.remove();
            }
        }
    }

    private synchronized boolean isRegistered(ChildRegistration registration) {
        return childRegistrations.contains(registration);
    }

    /** Queues the child events that turn the children of before into those of after. */
    @SuppressWarnings("unchecked")
    private void diff(ChildRegistration registration, Object before, Object after, List<Runnable> events) {
        Map<String, Object> oldChildren = before instanceof TreeMap ? (Map<String, Object>) before : Collections.<String, Object>emptyMap();
        Map<String, Object> newChildren = after instanceof TreeMap ? (Map<String, Object>) after : Collections.<String, Object>emptyMap();
        for (Map.Entry<String, Object> child : oldChildren.entrySet()) {
            if (!newChildren.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(registration.ref.child(child.getKey()), child.getValue());
                events.add(() -> {
                    if (isRegistered(registration)) registration.listener.onChildRemoved(snapshot);
                });
            }
        }
        String previousKey = null;
        for (Map.Entry<String, Object> child : newChildren.entrySet()) {
            Object oldValue = oldChildren.get(child.getKey());
            if (!child.getValue().equals(oldValue)) {
                DataSnapshot snapshot = new DataSnapshot(registration.ref.child(child.getKey()), child.getValue());
                String previous = previousKey;
                boolean added = oldValue == null;
                events.add(() -> {
                    if (!isRegistered(registration)) return;
                    if (added) {
                        registration.listener.onChildAdded(snapshot, previous);
                    } else {
                        registration.listener.onChildChanged(snapshot, previous);
                    }
                });
            }
            previousKey = child.getKey();
        }
    }

    /** Runs the event on the main thread after those queued before it. */
    private void deliver(Runnable event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(event));
            return;
        }
        pendingEvents.add(event);
        if (dispatching) {
            return;
        }
        dispatching = true;
        try {
            Runnable next;
            while ((next = pendingEvents.poll()) != null) {
                next.run();
            }
        } finally {
            dispatching = false;
        }
    }

    private Object get(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof TreeMap)) {
                return null;
            }
            node = ((TreeMap<?, ?>) node).get(segment);
        }
        return node;
    }

    /** Puts value at path below node and returns the new node; emptied maps are dropped. */
    @SuppressWarnings("unchecked")
    private static Object set(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>(KEY_ORDER);
        String key = path.get(depth);
        Object child = set(map.get(key), path, depth + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /** Turns a written or seeded value into the stored form: TreeMap nodes, String, Boolean, Long, Double. */
    static Object toStored(Object value) {
        // Values other than strings, booleans, numbers, maps, lists and org.json types fail with
        // IllegalArgumentException, while the library would turn an ordinary object into a node
        // through its getters and public fields.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), toStored(entry.getValue()));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                putChild(node, String.valueOf(i), toStored(list.get(i)));
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                putChild(node, key, toStored(object.opt(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                putChild(node, String.valueOf(i), toStored(array.opt(i)));
            }
        } else {
            throw new IllegalArgumentException("Cannot store a " + value.getClass().getName());
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(TreeMap<String, Object> node, String key, Object child) {
        if (child != null) {
            node.put(key, child);
        }
    }

    /** Turns a stored value into what getValue gives: nodes keyed mostly 0..n-1 become lists. */
    static Object toJava(Object stored) {
        if (!(stored instanceof TreeMap)) {
            return stored;
        }
        Map<?, ?> node = (Map<?, ?>) stored;
        int maxIndex = -1;
        for (Object key : node.keySet()) {
            int index = indexOf((String) key);
            if (index < 0) {
                maxIndex = Integer.MAX_VALUE;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        if (maxIndex < 2 * node.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(maxIndex + 1, null));
            for (Map.Entry<?, ?> entry : node.entrySet()) {
                list.set(indexOf((String) entry.getKey()), toJava(entry.getValue()));
            }
            return list;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : node.entrySet()) {
            map.put((String) entry.getKey(), toJava(entry.getValue()));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object stored) {
        if (!(stored instanceof TreeMap)) {
            return stored;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) stored).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** The key as an array index, or -1 when it is not one (leading zeros, signs and letters are not). */
    private static int indexOf(String key) {
        if (key.isEmpty() || key.length() > 9 || (key.length() > 1 && key.charAt(0) == '0')) {
            return -1;
        }
        for (int i = 0; i < key.length(); i++) {
            if (key.charAt(i) < '0' || key.charAt(i) > '9') {
                return -1;
            }
        }
        return Integer.parseInt(key);
    }

    private static final class ChildRegistration {
        final DatabaseReference ref;
        final ChildEventListener listener;

        ChildRegistration(DatabaseReference ref, ChildEventListener listener) {
            this.ref = ref;
            this.listener = listener;
        }
    }
}
