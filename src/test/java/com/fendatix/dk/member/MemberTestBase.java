/*
 * Shared helpers for the member tests, built on AppTestBase's open, follow, click, step and
 * waitUntil. member() creates and signs in a member in the server store and returns the record map
 * the server updates, so tests assert on it directly. The system camera, album and crop screens
 * are not run. Instead a helper waits for the request intent the app started and feeds a result
 * back through the Robolectric shadow, writing photo files where the app expects them. Before
 * every test a fresh media store provider is installed and FileProvider's path cache is cleared.
 */
package com.fendatix.dk.member;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.dk.AppTestBase;
import com.fendatix.dk.R;
import com.fendatix.dk.api.MemberApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.fragment.HomeFragment;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.user.UserInfoActivity;
import com.fendatix.dk.util.ImageFileCache;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.Accounts;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the verification and profile tests. The system camera, album and crop screens
 * are played here: the test answers the app's request with a photo file, as they would.
 */
abstract class MemberTestBase extends AppTestBase {

    /** A new signed-in member (flags 0) whose record the app holds, with camera and storage granted. */
    static Map<String, Object> member(String mobile) {
        // The name is set on the stored record before signing in and reloading, and reloadMember
        // runs last, so GlobalContext holds the record including that name.
        Map<String, Object> m = server.store.insert("member", Accounts.newMember(mobile, "123456"));
        m.put("name", "王五");
        signIn(mobile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        reloadMember();
        return m;
    }

    /** Fetches the member as the home screens do and keeps it in GlobalContext. */
    static void reloadMember() {
        // Calls the member API synchronously with toBlocking().first() and keeps the "map" entry
        // of its data. It needs the token that signIn left in GlobalContext.
        GlobalContext.getInstance().setMember(ManagerFactory.getFactory().getManager(MemberApi.class)
                .getMemberInfo(GlobalContext.getInstance().getToken()).toBlocking().first().getData().get("map"));
    }

    /** Opens the profile from the main screen's "我的" tab. */
    static UserInfoActivity profile() {
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_main_home)).setChecked(true);
        waitUntil("the 我的 tab", () -> main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()) != null
                && main.findViewById(R.id.IvEditInfo) != null);
        click(main, R.id.IvEditInfo);
        return follow(UserInfoActivity.class);
    }

    /** A JPEG photo file, as the camera or album leaves one. */
    static File photo(File file) throws IOException {
        file.getParentFile().mkdirs();
        // A small 64x40 bitmap compressed at quality 90 gives a real, non-empty JPEG file.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static File photo() throws IOException {
        // nanoTime in the name keeps every album photo a separate file in the cache directory.
        return photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album_" + System.nanoTime() + ".jpg"));
    }

    /** Answers the screen the activity started for a result (RESULT_OK with data); returns its request. */
    static Intent answer(Activity activity, Intent data) {
        // Takes the next started intent and returns RESULT_OK for it, as the started screen would.
        // step() then lets the activity handle the result.
        Intent request = waitForStart();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        step();
        return request;
    }

    /** The album answers with a photo of the media store. */
    static void pickFromAlbum(Activity activity) throws IOException {
        ContentValues values = new ContentValues();
        // The inserted row records the photo's path under DATA, and the returned content Uri is
        // what the album hands back. If the request was not ACTION_PICK, the test fails after the
        // result has been delivered.
        values.put(MediaStore.Images.Media.DATA, photo().getPath());
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent request = answer(activity, new Intent().setData(picked));
        if (!Intent.ACTION_PICK.equals(request.getAction())) throw new AssertionError("not the album: " + request);
    }

    /**
     * The phone's media store as an app of the code's target SDK (27) sees it: images by id, each
     * with its file (_data). Robolectric's own fake answers as for apps of SDK 30 and later.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Position i in this list is image id i + 1, so the first inserted photo gets id 1.
         */
        private final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // A row matches when the Uri's last segment equals its id, or when a selection is
            // given and the first argument equals its stored path. The app can therefore look a
            // photo up by Uri or by file path. An unknown id gives an empty cursor.
            String id = uri.getLastPathSegment();
            for (int i = 0; i < files.size(); i++) {
                if (id.equals(String.valueOf(i + 1)) || (selection != null && args[0].equals(files.get(i)))) {
                    cursor.addRow(new Object[]{i + 1, files.get(i)});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            files.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The new id is the list size after adding, which matches the i + 1 numbering that
            // query uses.
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The camera writes its photo where the app asked (EXTRA_OUTPUT, a file in the external cache) and answers RESULT_OK. */
    static void takePhoto(Activity activity) throws IOException {
        Intent request = waitForStart();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) throw new AssertionError("not the camera: " + request);
        // Only the last path segment of the app's EXTRA_OUTPUT Uri is used, and the file is
        // written directly under the activity's external cache directory.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(activity.getExternalCacheDir(), output.getLastPathSegment()));
        // The camera answers with null data, so the app has to find the photo at the location it
        // asked for.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        step();
    }

    /**
     * The media store, and external storage (ImageFileCache keeps the first test's root). FileProvider
     * keeps the storage roots it first read in a static cache: this test's temp dirs differ.
     */
    @Before
    public void setUpThePhone() throws Exception {
        // Registered before each test, so the file list starts empty and ids restart at 1.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Creates the parent of ImageFileCache's directory, which may lie under an earlier test's
        // root, so that writes there find it present.
        new File(ImageFileCache.getCacheDirectory()).getParentFile().mkdirs();
        // sCache is FileProvider's private static map. Clearing it through reflection makes the
        // next lookup read this test's storage roots.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Hands a finished screen's result back to the screen that started it with the request. */
    static void back(Activity parent, Intent request, Activity child) {
        // Fails at once when the child has not finished, since its result would then not be a real
        // answer. Otherwise it delivers the child's result code and intent for the given request.
        if (!child.isFinishing()) throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        step();
    }

    static int uploads() {
        String[] files = server.store.filesDir.list();
        // list() gives null while the directory does not exist yet, which counts as no uploads.
        return files == null ? 0 : files.length;
    }

    /** Waits until the stand-in holds a new file and the screen's loading dialog (if any) is closed. */
    static void waitForUpload(int before) {
        // A new file shows the upload reached the server, and a closed ProgressDialog shows the
        // screen has handled the reply. pass(300) then lets a further 300 ms pass.
        waitUntil("the photo upload", () -> uploads() > before
                && !(dialog() instanceof ProgressDialog && dialog().isShowing()));
        pass(300);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static int flag(Map<String, Object> m, String name) {
        // Flags are read through Number.intValue, so any numeric type the store holds works. A
        // missing flag throws a NullPointerException here.
        return ((Number) m.get(name)).intValue();
    }
}
