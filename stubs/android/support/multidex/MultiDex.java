// Stand-in for the support library's multidex installer: on one JVM classpath every class is
// already loaded from one place, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
