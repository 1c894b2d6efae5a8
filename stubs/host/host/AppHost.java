/* The app's host (stubs/host): runs the app under Robolectric as Android would, from the manifest's
 * launcher activity, and prints each screen it lands on. Not part of the app. */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start: mvn -q test -Dtest=AppHost [-Dhost.seconds=5] [-Dhost.steps="type et_phone 138;click tv_login;wait 2000"]
 * Steps act on the screen on top: `click <id name or shown text>`, `type <id name> <text>`, `back`,
 * `wait <ms>`. Between steps the main looper runs on for a while (real and app time).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private String mLastScreen = "";
    private int mToasts;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        String steps = System.getProperty("host.steps", "");
        runFor(Long.getLong("host.seconds", 3) * 1000);
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("-- " + step.trim());
            doStep(step.trim().split(" ", 3));
            runFor(1500);
        }
        runFor(Long.getLong("host.seconds", 3) * 1000);
    }

    private void start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        mStack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    private void runFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Intent next = top() == null ? null : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (mStack.get(i).get().isFinishing()) {
                    mStack.remove(i).pause().stop().destroy();
                }
            }
            print();
        }
    }

    private void doStep(String[] step) {
        Activity activity = top();
        switch (step[0]) {
            case "click":
                View view = find(step[1]);
                System.out.println(view == null ? "   (nothing to click: " + step[1] + ")" : "   clicked: " + view.performClick());
                break;
            case "type":
                View edit = find(step[1]);
                if (edit instanceof EditText) {
                    ((EditText) edit).setText(step.length > 2 ? step[2] : "");
                } else {
                    System.out.println("   (no text field " + step[1] + ")");
                }
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "wait":
                try {
                    runFor(Long.parseLong(step[1]));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            default:
                System.out.println("   (unknown step)");
        }
    }

    private View find(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = find(dialog.getWindow().getDecorView(), name);
            if (view != null) {
                return view;
            }
        }
        return find(top().getWindow().getDecorView(), name);
    }

    private View find(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        View byId = id == 0 ? null : root.findViewById(id);
        return byId != null ? byId : findByText(root, name);
    }

    private View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
        if (!screen.toString().equals(mLastScreen)) {
            mLastScreen = screen.toString();
            System.out.print(mLastScreen);
        }
        if (ShadowToast.shownToastCount() > mToasts) {
            mToasts = ShadowToast.shownToastCount();
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                shown = shown.replaceAll(".", "•");
            }
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                String id = "";
                try {
                    id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
                } catch (RuntimeException e) {
                    // an id made in code has no name
                }
                out.append("   ").append(id).append(shown.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
