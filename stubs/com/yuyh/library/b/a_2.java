// Stand-in for the guide library's obfuscated listener.
package com.yuyh.library.b;

import android.view.View;

/** Guide events. */
public interface a_2 {
    /** Shown. */
    void a();

    /** Dismissed. */
    void b();

    /** Highlighted view tapped. */
    void a(View view);
}
