package cn.ixrolix.hoho;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalnoto.trecore.encode.AESUtil;
import com.jalnoto.trecore.net.RequestAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.user.UserLoginActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stub server, started in-process on the port of
 * the app's setting (server_base_url).
 */
public abstract class ServerTestCase {

    protected static StubServer server;
    private static final String NOTIFICATION = "cn.ixrolix.hoho.nim.notification.MyNotification";
    private static int sPhone = 1000;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            String base = RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
            server = StubServer.start(new URL(base).getPort());
        }
        // the app keeps its login and its notification in statics as Android's one process would; each
        // test is a new start
        for (String[] field : new String[][] { { "com.jalnoto.trecore.util.UserUtil", "sUser" },
                { "com.jalnoto.trecore.util.SharedUtil", "sInstance" }, { NOTIFICATION, "myNotification" },
                { NOTIFICATION, "mContext" }, { NOTIFICATION, "mNotificationManager" }, { NOTIFICATION, "mBuilder" } }) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Replies still on their way belong to this test's screens: they reach no later test. */
    @After
    public void cancelRequests() throws Exception {
        if (requestQueue() != null) {
            requestQueue().cancelAll(request -> true);
        }
    }

    /** The app's one request queue, once a request has made it. */
    protected static RequestQueue requestQueue() throws Exception {
        Field f = RequestAdapter.class.getDeclaredField("sRequestQueue");
        f.setAccessible(true);
        return (RequestQueue) f.get(null);
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return "1380000" + sPhone++;
    }

    /** Runs the main looper (app time and real time) until the condition holds, for 10 s at most. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Waits for `from` to start an activity of the given class (passing over others); its intent. */
    protected static Intent started(final Activity from, final Class<?> cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                    if (cls.getName().equals(intent.getComponent().getClassName())) {
                        found[0] = intent;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Waits for `from` to start an activity of the given class (passing over others) and starts it. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Whether the screen (an activity) or view shows the text: a text view contains it, or a view
     * inside shows it whole. */
    protected static Callable<Boolean> shows(final Object in, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
                return view instanceof TextView ? ((TextView) view).getText().toString().contains(text) : find(view, text) != null;
            }
        };
    }

    /** Whether the text view of that id, in the screen or view, shows exactly the text. */
    protected static Callable<Boolean> shows(final Object in, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(in, id));
            }
        };
    }

    /** The text of the text view of that id, in the screen or view; null while there is no such view. */
    protected static String text(Object in, int id) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** A drag down from the top of a pull-to-refresh view. */
    protected static void pullDown(View ptr) {
        drag(ptr, 300);
    }

    /** Pulls the shown pull-to-refresh view down, which starts a refresh, and waits for its refresh
     * header to go. */
    protected static void assertRefreshEnds(final View ptr) throws Exception {
        assertTrue(ptr.isShown());
        pullDown(ptr);
        assertTrue(find(ptr, "正在刷新…") != null);
        waitFor("the refresh to end", () -> !find(ptr, "正在刷新…").isShown());
    }

    /** A vertical drag of dy over a pull-to-refresh view (up when negative). */
    protected static void drag(View ptr, int dy) {
        long t = SystemClock.uptimeMillis();
        int[] ys = { 0, dy, dy };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < 3; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, 50 + ys[i], 0));
        }
    }

    /** The list inside the pull-to-refresh view of that id. */
    @SuppressWarnings("unchecked")
    protected static <T extends AbsListView> T list(View root, int id) {
        return (T) ((PullToRefreshBase<?>) root.findViewById(id)).getRefreshableView();
    }

    /** The screen's pull-to-refresh list once it holds `rows` rows (its header aside). */
    protected static <T extends AbsListView> T list(Activity a, int id, final int rows) throws Exception {
        final T list = list(a.getWindow().getDecorView(), id);
        final int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() - headers == rows;
            }
        });
        return list;
    }

    /** The row at the list's position (headers included), as its adapter draws it now. */
    protected static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row at the position (headers included) as the user would. */
    protected static void tap(AbsListView list, int position) {
        assertTrue(list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position)));
    }

    protected static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        };
    }

    /** The view of the dialog shown last. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Registers a new user and logs it in on the login screen. */
    protected static MainActivity login() throws Exception {
        String phone = newPhone();
        registerUser(phone, "secret1");
        return login(phone);
    }

    protected static MainActivity login(String[] user) throws Exception {
        return login(user[2]);
    }

    /** Logs in on the login screen, as the tests register ("secret1"); lands on the main screen. */
    protected static MainActivity login(String phone) throws Exception {
        return login(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), phone, "secret1");
    }

    protected static MainActivity login(UserLoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return next(login, MainActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    /** Taps the shown view whose text is `text` inside root (a dialog's buttons have no ids). */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null && view.performClick());
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls the stub server as the app would: POST <base><path>, {"header":{"tokenId"},"body"};
     * the IM part (im/...) takes the body alone, as the IM SDK sends it. */
    protected static JsonObject call(String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write((path.startsWith("im/") ? body : "{\"header\":{\"tokenId\":\"" + token + "\"},\"body\":"
                    + body + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Asserts that a picture's address, as the app sent it, serves the bytes of the uploaded file. */
    protected static void assertServes(String url, String uploaded) throws Exception {
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                served.write(buffer, 0, n);
            }
        }
        assertArrayEquals(url, Files.readAllBytes(Paths.get(uploaded)), served.toByteArray());
    }

    /** A new user registered through the server, with that nickname unless null: {token, uuid, phone,
     * nickname}. */
    protected static String[] user(String nick) throws Exception {
        String phone = newPhone();
        JsonObject login = registerUser(phone, "secret1");
        String[] u = { login.get("tokenId").getAsString(), login.get("UUID").getAsString(), phone, nick };
        if (nick != null) {
            call("user/addMessage", u[0], "{\"nickname\":\"" + nick + "\"}");
        }
        return u;
    }

    protected static void follow(String[] from, String[] to) throws Exception {
        call("related/add", from[0], "{\"attention_uuid\":\"" + to[1] + "\",\"relatedFlag\":\"0\"}");
    }

    /** The user goes live as the release screen does (stream, publish): the publish body (publishId,
     * roomId) with the streamId. */
    protected static JsonObject goLive(String[] user, String title) throws Exception {
        String stream = call("live/getStream", user[0], "{}").getAsJsonObject("body").get("id").getAsString();
        JsonObject show = call("live/startPublish", user[0], "{\"streamId\":\"" + stream + "\",\"streamTitle\":\""
                + title + "\"}").getAsJsonObject("body");
        show.addProperty("streamId", stream);
        return show;
    }

    /** Registers a user through the server's own calls; returns its login body (tokenId, UUID). */
    protected static JsonObject registerUser(String phone, String password) throws Exception {
        call("sms/getVerifyCode", "", "{\"phone_number\":\"" + phone + "\",\"send_type\":\"1\"}");
        call("user/reg", "", "{\"phone_number\":\"" + phone + "\",\"user_password\":\""
                + AESUtil.encrypt(password) + "\",\"verification_code\":\"" + server.smsCode(phone)
                + "\",\"user_type\":\"android\"}");
        return call("user/login", "", "{\"login_type\":\"1\",\"user_account\":\"" + phone
                + "\",\"user_password\":\"" + AESUtil.encrypt(password) + "\"}").getAsJsonObject("body");
    }
}
