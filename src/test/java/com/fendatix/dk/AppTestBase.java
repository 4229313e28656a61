/*
 * Base for Robolectric tests that run the real app against an in-process BackendServer. It starts
 * the server once per JVM and points the app's network layer at it. Between tests it resets
 * ARouter's context, closes the screens that were opened, and drains outstanding HTTP calls and
 * io-scheduler tasks. Tests drive screens with open, follow and click, and wait with waitUntil or
 * pass; all of these advance the paused main looper through step, which also sleeps so background
 * network threads make progress.
 */
package com.fendatix.dk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.util.SharedPrefs;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

import standin.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM on a free loopback port, and the
 * `dk.server` setting points the app's network layer at it. Screens are driven as the program
 * joins them; the main looper's clock and real time advance together while a test waits.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    /**
     * Static, so it outlives each test class in the same JVM. Its store is what tests seed and
     * inspect.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the first test class starts a server. Later classes reuse it, along with the data
        // earlier tests left in it.
        if (server == null) {
            // Port 0 lets the system choose a free port, so repeated or concurrent runs do not
            // collide.
            server = new BackendServer(0).start();
            System.setProperty("dk.server", server.base());
        }
    }

    /**
     * ARouter keeps the first test's Application in a static field; a context-free navigation()
     * must start screens on this test's Application.
     */
    @Before
    public void pointARouterAtThisApplication() throws Exception {
        // The field is private, so it is found by name and opened by reflection. Because it is
        // static, it is set on null.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /**
     * Leaves the screens this test opened (so their timers and subscriptions end, as on leaving
     * them), then lets the requests still under way finish, so that none lands in the next test.
     */
    @After
    public void leaveScreensAndFinishRequests() throws Exception {
        // Screens already destroyed are skipped. The others go through pause, stop and destroy in
        // that order.
        for (org.robolectric.android.controller.ActivityController<?> screen : opened) {
            if (screen.get().isDestroyed()) continue;
            for (Runnable step : new Runnable[]{screen::pause, screen::stop, screen::destroy}) {
                try {
                    // Each step is tried on its own, so a failure in pause still lets stop and
                    // destroy run.
                    step.run();
                } catch (RuntimeException e) {
                    // a lifecycle step the screen had already passed
                }
            }
        }
        opened.clear();
        // Draining after destroy makes requests the screens left behind end now, instead of
        // answering during the next test.
        settle();
    }

    /**
     * The io scheduler's tasks: a request, up to handing its answer to the main looper, is done (or
     * dropped) once its task is unsubscribed. The http client counts a call done before its answer
     * is read, so settle() waits for these too.
     */
    private static final Queue<Subscription> ioTasks = new ConcurrentLinkedQueue<>();

    static {
        // Wraps the io scheduler so that the Subscription of every scheduled task is recorded for
        // settle to check. The hook is installed once, when the class loads.
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 task) {
                        return track(worker.schedule(task));
                    }

                    @Override
                    public Subscription schedule(Action0 task, long delay, TimeUnit unit) {
                        return track(worker.schedule(task, delay, unit));
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        });
    }

    private static Subscription track(Subscription task) {
        ioTasks.add(task);
        return task;
    }

    /** Lets the requests under way finish and their answers reach the screens. */
    protected static void settle() throws Exception {
        // The app's OkHttpClient is read from ManagerFactory's private field to reach its
        // dispatcher's call counts.
        java.lang.reflect.Field field = ManagerFactory.class.getDeclaredField("client");
        field.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) field.get(ManagerFactory.getFactory())).dispatcher();
        long end = System.currentTimeMillis() + 5000;
        // Loops until no call is running or queued and every tracked task is unsubscribed, or
        // until 5 s have passed. A timeout does not fail the test; it only stops waiting.
        while ((calls.runningCallsCount() + calls.queuedCallsCount() > 0 || !ioTasks.stream().allMatch(Subscription::isUnsubscribed))
                && System.currentTimeMillis() < end) step();
        // Finished tasks are dropped, so the queue holds only work still pending.
        ioTasks.removeIf(Subscription::isUnsubscribed);
        // One more step delivers the answers that the last finished tasks posted to the main
        // looper.
        step();
    }

    /**
     * Starts a session for a member of the stand-in and keeps it as the login screen does after a
     * successful login (token, uid, and the "userName" the splash screen checks). For tests whose
     * job begins behind the login.
     */
    protected static Map<String, Object> signIn(String mobile) {
        // The mobile must already belong to a member in the server's store.
        Map<String, Object> member = server.store.memberByMobile(mobile);
        // The session is opened directly in the store, without any login request.
        GlobalContext.getInstance().setToken(server.store.openSession(member));
        GlobalContext.getInstance().setUid(String.valueOf(member.get("id")));
        SharedPrefs.put(GlobalContext.getInstance(), "userName", mobile);
        return member;
    }

    /** Creates, starts and resumes the screen the intent names. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Recorded before setup, so the screen is still closed after the test even if setup
        // throws.
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        // setup runs create, start, post-create, resume and visible.
        return screen.setup().get();
    }

    /** The screens this test opened: closed at its end, so their timers stop as on leaving them. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the app asked to start (from any context), or null. */
    protected static Intent nextStarted() {
        // Pops the intent, so each started screen is returned only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next screen the app asked for, checking its class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent next = waitForStart();
        // Class names are compared exactly, so an intent for a subclass or for another screen
        // fails with both names in the message.
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but started " + next.getComponent().getClassName());
        }
        return open(type, next);
    }

    protected static Intent waitForStart() {
        // A one-element array lets the lambda keep the intent it popped, so the intent is not lost
        // once the wait ends.
        Intent[] next = new Intent[1];
        waitUntil("a screen to be started", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Lets the main looper and the network threads run until the condition holds (20 s at most). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Unlike settle, a timeout here fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            step();
        }
    }

    /** The condition, read while the stand-in answers no request (its handlers change the rows it reads). */
    private static boolean holds(BooleanSupplier condition) {
        // Only the condition runs under the store's lock. step runs outside it, so the server can
        // answer requests in between.
        synchronized (server.store) {
            return condition.getAsBoolean();
        }
    }

    /** Runs what is due on the main looper, advancing its clock with real time. */
    protected static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each step moves the looper clock 50 ms but sleeps only 20 ms, so looper time runs ahead
        // of real time. For example, pass(1000) takes about 50 steps and advances the looper about
        // 2.5 s.
        looper.idleFor(Duration.ofMillis(50));
        try {
            // The sleep gives network and io threads time to run between looper runs.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass on the main looper (and in real time for the background threads). */
    protected static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) step();
    }

    /**
     * The view must exist and be a TextView, or this throws.
     */
    protected static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return ((TextView) v).getText().toString();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // One step runs what the click posted to the main looper. Network answers need waitUntil
        // or settle.
        step();
    }
}
