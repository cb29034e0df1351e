/*
 * Lets a remote party read and write preferences stored through PreferenceUtils by way of Firebase
 * Realtime Database. connect writes device and connection status under remote_debug/<id>, then
 * attaches a child listener from createEventListener to the prefs reference. Each child key there
 * is a preference key and holds a map of command names, each with "value" and "error" fields. The
 * listener applies put/set commands to preferences, answers get commands by writing the preference
 * back into "value", and records failures in "error". What it reports goes through addCommand and
 * addResponse into the action history and the registered listeners, and disconnect detaches the
 * child listeners and marks the device disconnected.
 */
package com.ixlenia.ready.features.debug.remotedebug;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.other.firebase.remotedatabase.RemoteDatabase;
import com.ixlenia.ready.other.firebase.remotedatabase.model.OnChildAddedOrChangedEventListener;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.PreferenceUtils;
import com.ixlenia.utils.RandomUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.TimeUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class RemoteDebugger {

    private Context context;
    private SQLiteOpenHelper databaseHelper;
    /**
     * Maps each prefs reference to the child listener attached to it in connect. disconnect
     * detaches from this map, and isConnected is true only while it is non-empty.
     */
    private Map<DatabaseReference, ChildEventListener> eventListeners = new HashMap<>();
    /**
     * Listeners notified by addCommand and addResponse. Because this is a HashSet, adding the same
     * instance twice still notifies it only once.
     */
    private Set<RemoteDebuggerListener> listeners = new HashSet<>();
    /**
     * Every command and response reported since construction, in arrival order. The fragment
     * replays it when its view is rebuilt, and it is never trimmed.
     */
    private List<RemoteDebuggerAction> actions = new ArrayList<>();

    public RemoteDebugger(Context context, SQLiteOpenHelper databaseHelper) {
        this.context = context;
        this.databaseHelper = databaseHelper;
    }

    public static ChildEventListener createEventListener(Context context) {
        return createEventListener(context, null);
    }

    /**
     * The listener's state lives in one-element arrays because the anonymous class can capture
     * only effectively final locals but must update this state between events. Each call gets its
     * own state. listener may be null, in which case nothing is reported but preferences and
     * Firebase are still updated.
     */
    public static ChildEventListener createEventListener(Context context, RemoteDebuggerListener listener) {
        // lastCommandKey starts as a random string rather than a real "<debugId>_<command>" pair,
        // and lastValue starts as a fresh Object that equals only itself, so the first get is not
        // taken for an echo of an earlier write.
        final String[] lastCommandKey = {RandomUtils.generateRandomString(9)};
        final Long[] lastCommandTime = {0L};
        final Object[] lastValue = {new Object()};
        final long[] firstEventTime = {0};

        return new OnChildAddedOrChangedEventListener() {

            @Override
            public void onChildAddedOrChanged(DataSnapshot remoteDebugDataSnapshot, String prevChildName) {
                // The child key is the preference key that every command under this child reads or
                // writes.
                String debugId = remoteDebugDataSnapshot.getKey();

                if (firstEventTime[0] == 0) {
                    firstEventTime[0] = System.currentTimeMillis();
                }

                if (!remoteDebugDataSnapshot.exists()) {
                    return;
                }

                // The child value is expected to be a map from command name to a map holding
                // "value" and "error".
                HashMap hashMap = (HashMap) remoteDebugDataSnapshot.getValue();

                if (hashMap == null) {
                    return;
                }

                Set<String> commandKeys = hashMap.keySet();

                // Each command is handled on its own. Its try turns failures into its own error
                // field, and task holds the one write whose failure is checked for permission
                // denial.
                for (String command : commandKeys) {
                    Task task = null;
                    Object error = null;

                    try {
                        HashMap methodMap = (HashMap) hashMap.get(command);
                        // The previous error is read first, so each error write below is skipped
                        // when the same text is already stored.
                        error = methodMap.get("error");

                        // This prefix match ignores case, but the type is chosen below by
                        // whole-name comparison. For example, "putFloat" passes here and then ends
                        // as Invalid Command.
                        if (StringUtils.startsWithIgnoreCase(command, "put") || StringUtils.startsWithIgnoreCase(command, "set")) {
                            Object commandValue = methodMap.get("value");
                            if (listener != null) {
                                listener.onCommand(("Received Command: <" + command + "_" + debugId + ">"
                                        + ": <" + SafeUtils.safeToString(commandValue) + ">"));
                            }

                            // A null or absent value is skipped silently: no error is written, and
                            // nothing is reported beyond the received line.
                            if (commandValue == null) {
                                continue;
                            }

                            boolean isRecognizedType = false;
                            boolean valueWasTransformedToCorrectType = false;

                            // The string REMOVE_PREF clears the preference under any put/set name
                            // and takes precedence over type conversion. For example, setLong with
                            // value "remove_pref" removes the key instead of storing a number.
                            if (commandValue instanceof  String && StringUtils.equalsIgnoreCaseAnyOf((String)commandValue, new String[] {"REMOVE_PREF"})) {
                                PreferenceUtils.clearPref(context, debugId);
                                isRecognizedType = true;
                                valueWasTransformedToCorrectType = true;
                            } else if (command.equalsIgnoreCase("putBoolean") || command.equalsIgnoreCase("setBoolean")) {
                                // A null from a conversion means the value could not be converted.
                                // The command stays recognized, but
                                // valueWasTransformedToCorrectType stays false, which produces
                                // Invalid Value.
                                Boolean valueAsTargetType = SafeUtils.toBoolean(commandValue);

                                if (valueAsTargetType != null) {
                                    PreferenceUtils.setBooleanPref(context, debugId, valueAsTargetType);
                                    valueWasTransformedToCorrectType = true;
                                }

                                isRecognizedType = true;
                            } else if (command.equalsIgnoreCase("putLong") || command.equalsIgnoreCase("setLong")) {
                                Long valueAsTargetType = SafeUtils.toLong(commandValue);

                                if (valueAsTargetType != null) {
                                    PreferenceUtils.setLongPref(context, debugId, valueAsTargetType);
                                    valueWasTransformedToCorrectType = true;
                                }

                                isRecognizedType = true;
                            } else if (command.equalsIgnoreCase("putInt") || command.equalsIgnoreCase("putInteger") || command.equalsIgnoreCase("setInt") || command.equalsIgnoreCase("setInteger")) {
                                Integer valueAsTargetType = SafeUtils.toInteger(commandValue);

                                if (valueAsTargetType != null) {
                                    PreferenceUtils.setIntPref(context, debugId, valueAsTargetType);
                                    valueWasTransformedToCorrectType = true;
                                }

                                isRecognizedType = true;
                            } else if (command.equalsIgnoreCase("putString") || command.equalsIgnoreCase("setString")) {
                                // Strings always count as converted; the result of
                                // nullStringToNull, possibly null, is stored as it is.
                                String valueAsTargetType = SafeUtils.nullStringToNull(commandValue);

                                PreferenceUtils.setStringPref(context, debugId, valueAsTargetType);
                                valueWasTransformedToCorrectType = true;
                                isRecognizedType = true;
                            }

                            // There are two error states: an unknown type name gives Invalid
                            // Command, and a known type with an unconvertible value gives Invalid
                            // Value.
                            if (!isRecognizedType) {
                                if (!StringUtils.equalsIgnoreCaseAnyOf(SafeUtils.safeToString(error), new String[] {"Invalid Command"})) {
                                    task = remoteDebugDataSnapshot.getRef().child(command).child("error").setValue("Invalid Command");
                                }

                                if (listener != null) {
                                    listener.onResponse("Responsed With Error <Invalid Command: " + command + "_" + debugId + ">");
                                }
                            } else if (!valueWasTransformedToCorrectType) {
                                if (!StringUtils.equalsIgnoreCaseAnyOf(SafeUtils.safeToString(error), new String[] {"Invalid Value"})) {
                                    task = remoteDebugDataSnapshot.getRef().child(command).child("error").setValue("Invalid Value");
                                }

                                if (listener != null) {
                                    listener.onResponse("Responsed With Error <Invalid Value: " + command + "_" + debugId + ">");
                                }
                            }

                            // On success the stale error field is removed. That write changes this
                            // child, so the listener gets another event for it and applies the
                            // same value again.
                            if (valueWasTransformedToCorrectType && isRecognizedType) {
                                task = remoteDebugDataSnapshot.getRef().child(command).child("error").removeValue();

                                if (listener != null) {
                                    listener.onResponse("Set value of " + debugId + " to <" + SafeUtils.safeToString(commandValue) + ">");
                                }
                            }

                        } else if (command.startsWith("get")) {
                            // Unlike put/set, the get prefix is case-sensitive, so "GetLong" falls
                            // to the final else. The answer is written into this command's "value"
                            // field.
                            DatabaseReference valueDataRef = remoteDebugDataSnapshot.getRef().child(command).child("value");
                            Object value = null;
                            boolean isRecognizedType = false;

                            // When the preference is missing, every get name is treated as
                            // recognized and answered with null. Writing null to "value" deletes
                            // that field in Firebase.
                            if (PreferenceUtils.getDefaultPreferences(context).contains(debugId)) {
                                if (command.equalsIgnoreCase("getLong")) {
                                    value = PreferenceUtils.getLongPref(context, debugId);
                                    isRecognizedType = true;
                                } else if (command.equalsIgnoreCase("getInteger") || command.equalsIgnoreCase("getInt")) {
                                    value = PreferenceUtils.getIntPref(context, debugId, 0);
                                    isRecognizedType = true;
                                } else if (command.equalsIgnoreCase("getBoolean")) {
                                    value = PreferenceUtils.getBooleanPref(context, debugId, false);
                                    isRecognizedType = true;
                                } else if (command.equalsIgnoreCase("getString")) {
                                    value = PreferenceUtils.getStringPref(context, debugId, null);
                                    isRecognizedType = true;
                                } else if (command.equalsIgnoreCase("getStringSet")) {
                                    // String sets are flattened by StringUtils.joinSet into a
                                    // single value before writing.
                                    Set<String> stringSet = PreferenceUtils.getSortedStringSetPref(context, debugId);
                                    value = StringUtils.joinSet(stringSet);
                                    isRecognizedType = true;
                                }
                            } else {
                                isRecognizedType = true;
                            }

                            // This is reached only when the preference exists but the get name
                            // matches none of the five types.
                            if (!isRecognizedType) {
                                if (!StringUtils.equalsIgnoreCaseAnyOf(SafeUtils.safeToString(error), new String[] {"Invalid Command"})) {
                                    task = remoteDebugDataSnapshot.getRef().child(command).child("error").setValue("Invalid Command");
                                }

                                if (listener != null) {
                                    listener.onResponse("Responsed With Error <Invalid Command: " + command + "_" + debugId + ">");
                                }
                            } else {
                                // Check to see if we triggered ourself via setValue
                                if (SafeUtils.equalsOrBothBlank(lastCommandKey[0], (debugId + "_" + command)) && (lastValue[0] == null ? value == null : lastValue[0].equals(value)) && TimeUtils.millisSince(lastCommandTime[0]) < 3000) {
                                    Timber.d("Ignored onChildChangedOrAddedEvent() because it probablty was trigger by setValue(): " + SafeUtils.safeToString(remoteDebugDataSnapshot));
                                    // We got triggered by ourselves setting setValue
                                    lastCommandKey[0] = RandomUtils.generateRandomString(10);
                                    lastCommandTime[0] = 0L;
                                    lastValue[0] = new Object();
                                } else {
                                    if (listener != null) {
                                        listener.onCommand("Received Command: <" + command + "_" + debugId + ">");
                                    }

                                    // The state is recorded before the write, so it is already in
                                    // place when the echo event arrives.
                                    lastCommandKey[0] = debugId + "_" + command;
                                    lastCommandTime[0] = System.currentTimeMillis();
                                    lastValue[0] = value;

                                    task = valueDataRef.setValue(value);
                                    // This clears any earlier failure after answering. The write
                                    // is not kept in task, so only the value write is checked for
                                    // permission failure.
                                    remoteDebugDataSnapshot.getRef().child(command).child("error").removeValue();

                                    if (listener != null) {
                                        listener.onResponse("Responded with value in " + debugId + " of <" + SafeUtils.safeToString(value) + ">");
                                    }
                                }

                            }
                        } else {
                            // Names starting with neither put/set nor get are only reported to the
                            // listener; nothing is written back to Firebase.
                            if (listener != null) {
                                listener.onResponse("Responsed With Error <Invalid Command: " + command + "_" + debugId + ">");
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in a command, such as a failed cast of its entry, stores
                        // its message in the error field unless that exact text is already there.
                        // This write is not tracked in task.
                        if (!StringUtils.equalsIgnoreCaseAnyOf(SafeUtils.safeToString(error), new String[] {e.getMessage()})) {
                            remoteDebugDataSnapshot.getRef().child(command).child("error").setValue(e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponse("Responded With Error <" + e.getMessage() + ">");
                        }
                    }

                    // Only the last write assigned to task is watched. If it fails with a message
                    // containing "Permission denied", the listener gets a marker line and
                    // onPermissionDenied, which the connect listener turns into disconnect.
                    if (task != null) {
                        task.addOnCompleteListener(new OnCompleteListener() {
                            @Override
                            public void onComplete(Task task) {
                                if (!task.isSuccessful()) {
                                    if (task.getException().getMessage().contains("Permission denied")) {
                                        if (listener != null) {
                                            listener.onCommand("<Permission Denied>");
                                            listener.onPermissionDenied();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Cancellation is only logged. eventListeners still holds this listener, so
                // isConnected keeps returning true.
                Timber.w("onCancelled(): " + databaseError.getMessage());
            }
        };
    }

    /**
     * Records a command in the history with the current time, then forwards it to every registered
     * listener. Its only caller is the listener built in connect.
     */
    private void addCommand(String command) {
        RemoteDebuggerAction action = new RemoteDebuggerAction(RemoteDebuggerAction.Type.COMMAND, command, System.currentTimeMillis());
        actions.add(action);
        for (RemoteDebuggerListener listener : listeners) {
            listener.onCommand(command);
        }
    }

    /**
     * Works like addCommand but tags the entry RESPONSE, which the fragment shows on the opposite
     * side.
     */
    private void addResponse(String response) {
        RemoteDebuggerAction action = new RemoteDebuggerAction(RemoteDebuggerAction.Type.RESPONSE, response, System.currentTimeMillis());
        actions.add(action);
        for (RemoteDebuggerListener listener : listeners) {
            listener.onResponse(response);
        }
    }

    /**
     * The prefs listener is attached only after a one-time read of the debug reference completes.
     * Until then isConnected stays false, and a cancelled read leaves it false.
     */
    public void connect() {
        String id = ReadyPrefs.getRemoteDebuggingId(context);

        DatabaseReference connectedRef = RemoteDatabase.getRemoteDebugReference(id);
        connectedRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dataSnapshot.exists();

                // Set device info
                FirebaseDatabase.getInstance().getReference().child("remote_debug").child(id).child("device_info").setValue(AndroidUtils.getDeviceInfo());

                // Set connection info
                FirebaseDatabase.getInstance().getReference().child("remote_debug").child(id).child("connection").setValue("Connected: " + System.currentTimeMillis());
                // onDisconnect registers a write that the server applies when this client's
                // connection drops. Its timestamp is taken now, at connect time, because the
                // string is built before it is registered.
                FirebaseDatabase.getInstance().getReference().child("remote_debug").child(id).child("connection").onDisconnect().setValue("Disconnected: " + System.currentTimeMillis());

                DatabaseReference remoteDebugDatabaseReference = RemoteDatabase.getRemoteDebugPrefsReference(id);
                // This internal listener routes events into the history and the registered
                // listeners, and it disconnects when permission is denied.
                ChildEventListener eventListener = createEventListener(context, new RemoteDebuggerListener() {

                    @Override
                    public void onPermissionDenied() {
                        disconnect();
                    }

                    @Override
                    public void onCommand(String command) {
                        addCommand(command);
                    }

                    @Override
                    public void onResponse(String response) {
                        addResponse(response);
                    }
                });
                remoteDebugDatabaseReference.addChildEventListener(eventListener);
                // Storing the pair lets disconnect detach it later, and it makes isConnected true.
                eventListeners.put(remoteDebugDatabaseReference, eventListener);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Timber.w("onCancelled(): " + databaseError.getMessage());
            }
        });
    }

    public void addListener(RemoteDebuggerListener listener) {
        listeners.add(listener);
    }

    /**
     * Detaches every prefs listener and empties the map, then overwrites the connection status. It
     * does this even when nothing was connected, and it leaves the onDisconnect write from connect
     * registered.
     */
    public void disconnect() {
        Set<DatabaseReference> databaseReferenceSet = eventListeners.keySet();

        for(DatabaseReference reference : databaseReferenceSet) {
            ChildEventListener listener = eventListeners.get(reference);
            if (listener != null) {
                reference.removeEventListener(listener);
            }
        }
        eventListeners.clear();

        FirebaseDatabase.getInstance().getReference().child("remote_debug").child(ReadyPrefs.getRemoteDebuggingId(context)).child("connection").setValue("Disconnected: " + System.currentTimeMillis());
    }

    /**
     * Null is ignored, and removing an instance that was never added has no effect.
     */
    public void removeListener(RemoteDebuggerListener listener) {
        if (listener == null) {
            return;
        }

        listeners.remove(listener);
    }

    public boolean isConnected() {
        return !eventListeners.isEmpty();
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and could modify
     * the history.
     */
    public List<RemoteDebuggerAction> getActions() {
        return actions;
    }

}
