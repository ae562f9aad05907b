// Stand-in for an outside helper thread whose work nothing in the app reads: it starts and ends at once.
package com.external.helper.thread;

import android.content.Context;
import android.os.Handler;

public class BackgroundThread extends Thread {

    public BackgroundThread(Context context, Handler handler) {
    }
}
