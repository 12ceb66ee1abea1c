package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordavo.administrator.childteach.entity.Instance;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stub.Store;
import stub.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a fresh replacement server as this JVM's proxy, and waiting for its replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(Store.seed());
        server.start(0);
        server.useAsProxy();
        Instance.mUser = null;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the replies arrive on it from xUtils' threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /**
     * Runs the main looper until the app and the server are quiet: no request waiting in xUtils' pool or being
     * answered (the replies, and the requests that they lead to, have all been handled).
     */
    protected void settle() {
        ThreadPoolExecutor pool = httpPool();
        for (int quiet = 0, rounds = 0; quiet < 3 && rounds < 1500; rounds++) {
            ShadowLooper.idleMainLooper();
            boolean busy = server.inFlight.get() > 0 || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Posts a JSON body to the server, as the app would (its tasks, stories...). */
    protected static void post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
    }

    /** Starts the screen, turns it, and returns how many tabs its frame then holds. */
    protected int tabsAfterTurning(Class<? extends Activity> screen, int frame) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        settle();
        controller.recreate();
        settle();
        return ((ViewGroup) controller.get().findViewById(frame)).getChildCount();
    }

    /** The thread pool in which xUtils runs its http requests. */
    private static ThreadPoolExecutor httpPool() {
        try {
            Field executor = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            executor.setAccessible(true);
            return ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Picks the row at this position in the drop-down list (PopMenu) shown last. */
    protected static void pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.popmenu_listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Picks the row with this text in the drop-down list (PopMenu) shown last. */
    protected static void pick(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.popmenu_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                pick(i);
                return;
            }
        }
        fail("no " + text + " in the list");
    }

    /** Clicks the view with this id in the dialog shown last. */
    protected static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen as the given seed user and waits for the route. */
    protected static void logIn(String loginCode) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.doLogin(loginCode, "123456");
        await(login::isFinishing);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
