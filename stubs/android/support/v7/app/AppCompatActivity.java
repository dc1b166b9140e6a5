// Stand-in for the support library's action-bar activity: a framework Activity whose
// getSupportActionBar() gives the action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
