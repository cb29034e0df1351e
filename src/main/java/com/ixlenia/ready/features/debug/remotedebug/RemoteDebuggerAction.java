/*
 * Holds one remote debugging log line: whether it was a command or a response, its text, and the
 * time it was recorded.
 */
package com.ixlenia.ready.features.debug.remotedebug;

public class RemoteDebuggerAction {

    public enum Type {
        COMMAND,
        RESPONSE
    }

    private Type type;
    private String message;
    private long timestamp;

    public RemoteDebuggerAction(Type type, String message, long timestamp) {
        this.type = type;
        this.message = message;
        this.timestamp = timestamp;
    }

    public Type getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
