/*
 * Walks the app the way a user would, from launch through login to the main screen and then a
 * second launch, saving a picture of each screen. Each screen the app starts is built by openNext
 * and passed to show. show lets about 1.5 s pass, prints the screen's class and title, and writes
 * a numbered PNG. The loops keep opening started screens until the expected one appears.
 */
package com.fendatix.dk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): with the backend stand-in running, launches the app at its launcher
 * screen as the launcher does, follows each screen the app starts (printing its class and title),
 * signs in as the seeded member 13800000000 / 123456 by typing into the login screen, accepts the
 * agreements on the main screen, then launches the app once more (the cached launch ad, then the
 * kept session). A PNG of each screen reached goes to target/screens/.
 * Not a test of its own (its name does not match surefire's test pattern):
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
    /**
     * Counter for the PNG file prefix, so the files sort in the order the screens were reached.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // The device's storage is mounted, and the user allows the app to keep the launch ad there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launcher intent comes from the manifest, so the entry screen's class is not written
        // into this code.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        show(open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
        // The loop stops at the login screen. If the app stops starting screens before that,
        // waitForStart fails after 20 s.
        Activity screen = show(openNext());
        while (!(screen instanceof LoginActivity)) screen = show(openNext());

        ((TextView) screen.findViewById(R.id.edit_userName)).setText("13800000000");
        ((TextView) screen.findViewById(R.id.edit_userPwd)).setText("123456");
        show(screen);
        click(screen, R.id.btn_login);
        // follow waits for the login answer and then for the app to start MainActivity.
        MainActivity main = follow(MainActivity.class);
        show(main);
        // The agreements the member has not accepted yet: accept them.
        Dialog agreements = ShadowDialog.getLatestDialog();
        if (agreements != null && agreements.isShowing()) {
            save(agreements.getWindow().getDecorView(), "agreements");
            agreements.findViewById(R.id.positive).performClick();
            show(main);
        }

        System.out.println("[start] launching the app again");
        // finish does not destroy the screen, so the After hook still takes it through pause, stop
        // and destroy.
        main.finish();
        show(open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
        // The second run must reach MainActivity without any typing, relying on the session kept
        // by the first login.
        screen = show(openNext());
        while (!(screen instanceof MainActivity)) screen = show(openNext());
    }

    /** Builds whichever screen the app started next. */
    private static Activity openNext() throws ClassNotFoundException {
        Intent next = waitForStart();
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    private Activity show(Activity a) throws Exception {
        // The pause lets timers, requests and layout settle before the picture is taken.
        pass(1500);
        System.out.println("[start] screen " + a.getClass().getName() + " — " + a.getTitle());
        save(a.getWindow().getDecorView(), a.getClass().getSimpleName());
        return a;
    }

    private void save(View root, String name) throws Exception {
        // Math.max(1, ...) avoids a zero-size bitmap, which createBitmap rejects, when the view
        // has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists, and that result is ignored.
        dir.mkdirs();
        // For example, the third picture, taken of LoginActivity, is 03-LoginActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   saved " + png);
    }
}
