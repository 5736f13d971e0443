// Stand-in for Google Play services' task completion holder: a lock and the callback to tell.
package com.google.android.gms.tasks;

import taskhelpers.TaskCallback;

public class f_2 {
    public final Object b = new Object();
    public TaskCallback c;

    public f_2(TaskCallback callback) {
        this.c = callback;
    }
}
