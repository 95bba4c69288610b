// Stand-in for androidx.core's ContextCompat, on the framework Context.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    /** 0 when granted. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
