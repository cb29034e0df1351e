// Stand-in for Play Services GCM (com.google.android.gms:play-services-gcm, not served): a task's parameters.
package com.google.android.gms.gcm;

/** The project reads nothing from its task parameters, so they carry nothing here. */
public class TaskParams {

    TaskParams() {
    }
}
