// Stand-in for an RxPermissions-style permission helper (no artifact on Maven Central). It asks
// the system which of the permissions are granted: the observable emits true when all of them
// are, false otherwise. It shows no system dialog, whose answer it could not observe.
package com.permissions.rx;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class PermissionRequester {

    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
