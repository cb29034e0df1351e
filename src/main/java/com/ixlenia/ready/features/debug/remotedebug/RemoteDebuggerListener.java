/*
 * Callbacks for commands received, responses sent, and permission denial.
 */
package com.ixlenia.ready.features.debug.remotedebug;

public interface RemoteDebuggerListener {
    void onPermissionDenied();
    void onCommand(String command);
    void onResponse(String response);
}
