// Stand-in for the picture library's permission helper (obfuscated API): checks and asks the system directly.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import d.b.d.d_2;

/** Answers true when every permission is granted, else asks the system and answers false. */
public class RxPermissions {
    private final Activity activity;
    private String[] permissions;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public RxPermissions request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void a(d_2<Boolean> consumer) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 42);
                // Answers false before the user replies and never sends the reply, unlike the real
                // helper, which waits for it.
                consumer.a(false);
                return;
            }
        }
        consumer.a(true);
    }
}
