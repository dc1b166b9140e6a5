// Stand-in for the support library's action-bar activity: a framework Activity whose b() gives
// the action bar.
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
    public a b() {
        return new a(getActionBar());
    }
}
