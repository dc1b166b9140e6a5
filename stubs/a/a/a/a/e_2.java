// Stand-in for the HTTP header type that the async HTTP client (com.a.a.a) hands to its response
// handlers; it wraps a header of com.loopj.android:android-async-http, which does the work.
package a.a.a.a;

import cz.msebera.android.httpclient.Header;

public class e_2 {
    public final Header header;

    public e_2(Header header) {
        this.header = header;
    }
}
