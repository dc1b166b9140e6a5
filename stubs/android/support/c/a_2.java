// Stand-in for the support library's multidex installer: on one JVM classpath every class is
// already loaded from one place, so there is nothing to install.
package android.support.c;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
