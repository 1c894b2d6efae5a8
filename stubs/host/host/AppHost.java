/* The app's host (stubs/host): runs the app under Robolectric as Android would, from the manifest's
 * launcher activity, and prints each screen it lands on. Not part of the app. */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start: mvn -q test -Dtest=AppHost [-Dhost.seconds=5] [-Dhost.steps="type et_phone 138;click tv_login;wait 2000"]
 * or [-Dhost.stepsFile=<file>]: steps read as lines are added to the file, until a line `quit`.
 * Steps act on the screen on top: `click <view>`, `type <view> <text>`, `enter <view>` (the keyboard's
 * action key), `pick <image file>` (answers a request to another app), `notification` (opens the
 * latest), `back` (the back key), `wait <ms>`; a view is an id name, a shown text or hint, or a drawable name.
 * Between steps the main looper runs on for a while (real and app time).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.BackKey.class)
public class AppHost {

    /** Back as on a phone: Activity.onBackPressed() ends in the activity's own finish(). */
    @Implements(Activity.class)
    public static class BackKey extends ShadowActivity {
        @Implementation
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    // the request each screen was started with, for its result
    private final Map<Activity, IntentForResult> mRequests = new HashMap<>();
    private final List<Notification> mNotifications = new ArrayList<>();
    private IntentForResult mAsked; // a request to another app, waiting for `pick` or `back`
    private String mLastScreen = "";
    private int mToasts;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName());
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher, null);
        runFor(Long.getLong("host.seconds", 3) * 1000);
        String file = System.getProperty("host.stepsFile");
        if (file == null) {
            steps(System.getProperty("host.steps", ""));
        } else {
            Path path = Paths.get(file);
            for (int done = 0; ; runFor(200)) {
                String[] lines = new String(Files.exists(path) ? Files.readAllBytes(path) : new byte[0], StandardCharsets.UTF_8).split("\n", -1);
                // the last piece has no line end yet
                for (; done < lines.length - 1; done++) {
                    if (lines[done].trim().equals("quit")) {
                        runFor(Long.getLong("host.seconds", 3) * 1000);
                        return;
                    }
                    steps(lines[done]);
                }
            }
        }
        runFor(Long.getLong("host.seconds", 3) * 1000);
    }

    private void steps(String steps) throws Exception {
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("-- " + step.trim());
            doStep(step.trim().split(" ", 3));
            runFor(1500);
        }
    }

    private void start(Intent intent, IntentForResult request) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        mStack.add(screen);
        mRequests.put(screen.get(), request);
        if (below != null) {
            below.stop();
        }
    }

    private Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    private void runFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            IntentForResult next = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                start(next.intent, next);
            } else if (next != null) {
                System.out.println("   [to another app] " + next.intent);
                if (next.requestCode >= 0) {
                    // the other app is on top now, until it answers
                    mAsked = next;
                    mStack.get(mStack.size() - 1).pause().stop();
                }
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (mStack.get(i).get().isFinishing()) {
                    finish(i);
                }
            }
            print();
        }
    }

    /** Closes a finishing screen; when it was on top, its result goes back and the one below comes back. */
    private void finish(int i) {
        ActivityController<? extends Activity> screen = mStack.remove(i);
        IntentForResult request = mRequests.remove(screen.get());
        if (i < mStack.size()) {
            screen.destroy(); // below the top, already stopped
            return;
        }
        screen.pause();
        if (!mStack.isEmpty()) {
            comeBack(request, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        }
        screen.stop().destroy();
    }

    /** The screen on top restarts, receives the result of the request (if it asked for one) and resumes. */
    private void comeBack(IntentForResult request, int resultCode, Intent data) {
        ActivityController<? extends Activity> screen = mStack.get(mStack.size() - 1);
        screen.restart();
        if (request != null && request.requestCode >= 0) {
            shadowOf(screen.get()).receiveResult(request.intent, resultCode, data);
        }
        screen.resume();
    }

    private void doStep(String[] step) throws Exception {
        Activity activity = top();
        View view = step[0].matches("click|type|enter") ? find(step[1]) : null;
        String text = step.length > 2 ? step[2] : "";
        switch (step[0]) {
            case "click":
                System.out.println(view == null ? "   (nothing to click: " + step[1] + ")" : "   clicked: " + tap(view));
                break;
            case "type":
                if (view instanceof SearchView) {
                    ((SearchView) view).setQuery(text, false);
                } else if (view instanceof EditText) {
                    ((EditText) view).setText(text);
                } else {
                    System.out.println("   (no text field " + step[1] + ")");
                }
                break;
            case "enter":
                if (view instanceof SearchView) {
                    ((SearchView) view).setQuery(((SearchView) view).getQuery(), true);
                } else if (view instanceof TextView) {
                    // the action the keyboard shows for this field
                    EditorInfo info = new EditorInfo();
                    view.onCreateInputConnection(info);
                    ((TextView) view).onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
                } else {
                    System.out.println("   (no text field " + step[1] + ")");
                }
                break;
            case "pick":
                if (mAsked == null) {
                    System.out.println("   (no request to another app)");
                } else {
                    answer(step[1]);
                }
                break;
            case "notification":
                if (mNotifications.isEmpty()) {
                    System.out.println("   (no notification)");
                } else {
                    mNotifications.get(mNotifications.size() - 1).contentIntent.send();
                }
                break;
            case "back":
                if (mAsked != null) {
                    answer(null);
                } else {
                    activity.onBackPressed();
                }
                break;
            case "wait":
                runFor(Long.parseLong(step[1]));
                break;
            default:
                System.out.println("   (unknown step)");
        }
    }

    /**
     * Answers the request to another app as a gallery, camera or crop app would: the picture into the
     * request's EXTRA_OUTPUT, else its row in the phone's pictures. No file: the user backed out.
     */
    private void answer(String file) throws Exception {
        IntentForResult request = mAsked;
        mAsked = null;
        Intent data = null;
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (file != null && output != null) {
            Path to = Paths.get(Pictures.file(output));
            Files.createDirectories(to.getParent());
            Files.copy(Paths.get(file), to, StandardCopyOption.REPLACE_EXISTING);
        } else if (file != null) {
            data = new Intent().setData(Pictures.add(file));
        }
        comeBack(request, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    /** Taps a view as a finger would: the first clickable view from it up, or its row in a list or grid. */
    private boolean tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                return v.performClick();
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    private View find(String name) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup != null && popup.isShowing() ? find(popup.getContentView(), name) : null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = find(dialog.getWindow().getDecorView(), name);
        }
        return view != null ? view : find(top().getWindow().getDecorView(), name);
    }

    /** By the app's id, Android's id, shown text (or hint) or drawable name. */
    private View find(View root, String name) {
        for (String pkg : new String[]{root.getContext().getPackageName(), "android"}) {
            int id = root.getResources().getIdentifier(name, "id", pkg);
            View byId = id == 0 ? null : root.findViewById(id);
            if (byId != null) {
                return byId;
            }
        }
        return findByText(root, name);
    }

    private View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // a text view by its text, or by its hint while empty
        TextView field = view instanceof TextView ? (TextView) view : null;
        if (field != null && text.equals(String.valueOf(field.length() > 0 ? field.getText() : field.getHint()))
                || text.equals(drawable(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The name of the drawable resource an image view shows (its image, else its background), or null. */
    private static String drawable(View view) {
        Drawable shown = !(view instanceof ImageView) ? null
                : ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground();
        int res = shown == null ? 0 : shadowOf(shown).getCreatedFromResId();
        return res <= 0 ? null : view.getResources().getResourceEntryName(res); // -1: not from a resource
    }

    private void print() {
        Activity activity = top();
        StringBuilder screen = new StringBuilder();
        if (activity != null) {
            screen.append("== screen ").append(activity.getClass().getName()).append(" \"")
                    .append(activity.getTitle()).append("\"\n");
            texts(activity.getWindow().getDecorView(), screen);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen.append("   [dialog]\n");
            texts(dialog.getWindow().getDecorView(), screen);
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            screen.append("   [popup]\n");
            texts(popup.getContentView(), screen);
        }
        if (!screen.toString().equals(mLastScreen)) {
            mLastScreen = screen.toString();
            System.out.print(mLastScreen);
        }
        if (ShadowToast.shownToastCount() > mToasts) {
            mToasts = ShadowToast.shownToastCount();
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            if (!mNotifications.contains(posted)) {
                mNotifications.add(posted);
                System.out.println("   [notification] " + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "", image;
        try {
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
        } catch (RuntimeException e) {
            // an id made in code has no name
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                shown = shown.replaceAll(".", "•");
            }
            if (shown.isEmpty() && text.getHint() != null && text.getHint().length() > 0) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                out.append("   ").append(id).append(shown.replace('\n', ' ')).append('\n');
            }
        } else if (view.isClickable() && (image = drawable(view)) != null) {
            out.append("   ").append(id).append('[').append(image).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** The phone's media store as other apps answer through it: a row per picture, its DATA the file. */
    public static class Pictures extends ContentProvider {
        static final List<String> FILES = new ArrayList<>();

        static Uri add(String file) {
            FILES.add(Paths.get(file).toAbsolutePath().toString());
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FILES.size());
        }

        static String file(Uri uri) {
            return "file".equals(uri.getScheme()) ? uri.getPath() : FILES.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // MediaStore.scanFile, as Android turns an old app's file EXTRA_OUTPUT into a row
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, "scan_file".equals(method) ? add(arg) : null);
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA});
            cursor.newRow().add(MediaStore.MediaColumns.DATA, file(uri));
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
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
}
