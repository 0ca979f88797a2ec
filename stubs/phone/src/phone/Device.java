/*
 * Drives an app under Robolectric the way a phone would. Robolectric only records the activities
 * and services an app starts, so Device keeps its own stack of activity controllers and turns
 * those records into lifecycle calls, results and service starts. Each user action (tap, hold,
 * type, row, refresh, back) ends in settle. settle idles the main looper and processes the stack
 * until four quiet rounds pass, counting RxJava tasks not yet run and the running calls of
 * RxJavaDataImp's client as work. Views are looked up across the top screen's window roots, from
 * the top window down, first by id entry name and then by shown text. print and shot render that
 * screen with its dialogs and popups.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import net.lanterio.edu.model.RxJavaDataImp;

/**
 * Stand-in for the phone: keeps the app's activity stack (Robolectric only records the screens an
 * app starts), lets the app settle after each user action, finds views and prints the screen.
 * Used by the phone host and by the tests; it is part of no app.
 */
public class Device {
    /** One screen on the stack and who started it for a result. */
    static class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final int requestCode;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    private final List<Entry> stack = new ArrayList<>();

    public Device() {
        // the phone's media player plays any sound the app gives it (beeps, videos) for a second
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Outside.installWeChat();
        Outside.installApps();
        // and its shared storage is mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // it has a back camera (its frames: Outside.camera)
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
    }
    /** A screen the app started for a result that is no screen of its own (a picker, the camera, another app). */
    Entry pendingOutside;
    private final List<String> started = new ArrayList<>();
    private int toastsSeen;

    /** Starts the manifest's launcher activity, as the phone's launcher does. */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        start(intent, null, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The screens started since the last call. */
    public List<String> takeStarted() {
        List<String> list = new ArrayList<>(started);
        started.clear();
        return list;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Entry caller, int requestCode) {
        ComponentName component = intent.getComponent();
        // An intent without a component is never matched against the app's own intent filters,
        // unlike Android, which would open a matching activity of the app. It is only logged, and
        // if it was started for a result it is held for answerOutside. A later one replaces an
        // earlier one that was not yet answered.
        if (component == null || !declared(component)) {
            // an implicit intent (dialer, browser, camera, gallery) or a library's own screen (a picker):
            // no screen of the app; a step answers it (pick)
            started.add("(outside) " + (component != null ? component.getClassName() : intent.getAction())
                    + (intent.getData() == null ? "" : " " + intent.getData()));
            if (requestCode >= 0 && caller != null) {
                pendingOutside = new Entry(null, caller, requestCode, intent);
            }
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            started.add("(missing) " + component.getClassName());
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTask(type)) {
            // The instance found is always reused and gets the intent through onNewIntent. On
            // Android, FLAG_ACTIVITY_CLEAR_TOP without FLAG_ACTIVITY_SINGLE_TOP finishes a
            // standard-mode activity and creates it anew.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    boolean shown = i == stack.size() - 1;
                    while (stack.size() > i + 1) {
                        destroy(stack.remove(stack.size() - 1));
                    }
                    Entry existing = stack.get(i);
                    if (shown) {
                        // a phone pauses the shown screen before it hands it the intent
                        existing.controller.pause().newIntent(intent).resume();
                    } else {
                        existing.controller.newIntent(intent);
                        existing.controller.restart().resume();
                    }
                    started.add(type.getSimpleName() + " (again)");
                    return;
                }
            }
        }
        Activity previous = top();
        if (previous != null) {
            stack.get(stack.size() - 1).controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Entry entry = new Entry(controller, caller, requestCode, intent);
        stack.add(entry);
        started.add(type.getSimpleName());
        controller.setup();
        if (previous != null && !previous.isFinishing()) {
            stack.get(stack.indexOf(entry) - 1).controller.stop();
        }
    }

    private static boolean declared(ComponentName component) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Answers the pending outside screen with a result, as that screen would on closing. */
    public void answerOutside(int resultCode, Intent data) {
        Entry pending = pendingOutside;
        if (pending == null || !stack.contains(pending.caller)) {
            throw new IllegalStateException("no pick or outside screen is waiting");
        }
        pendingOutside = null;
        shadowOf(pending.caller.controller.get()).receiveResult(pending.intent, resultCode, data);
        settle();
    }

    /** Starts one of the app's screens from outside the app (another app, a notification). */
    public void startFromOutside(Intent intent) {
        // The flag changes nothing in start, which keeps a single stack, whereas Android places
        // such an activity in the task its affinity selects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(intent, null, -1);
        settle();
    }

    private static boolean singleTask(Class<?> type) {
        try {
            Context context = RuntimeEnvironment.getApplication();
            ActivityInfo info = context.getPackageManager().getActivityInfo(new ComponentName(context, type), 0);
            return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        } catch (Exception e) {
            return false;
        }
    }

    private void destroy(Entry entry) {
        Activity activity = entry.controller.get();
        try {
            if (!activity.isDestroyed()) {
                entry.controller.pause().stop().destroy();
            }
        } catch (RuntimeException e) {
            System.err.println("while closing " + activity.getClass().getSimpleName() + ": " + e);
        }
    }

    /** Handles the screens the app started or finished; true if anything changed. */
    private boolean processActivities() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        Activity top = top();
        while (top != null && (next = shadowOf(top).getNextStartedActivityForResult()) != null) {
            shadowOf(top).getNextStartedActivity();
            start(next.intent, stack.get(stack.size() - 1), next.requestCode);
            changed = true;
            top = top();
        }
        Intent fromApp;
        while ((fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(fromApp, null, -1);
            changed = true;
        }
        // the services the app started run, as on a phone; one stopped by itself ends
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        for (Map.Entry<String, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
            if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
                services.remove(e.getKey());
                e.getValue().destroy();
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                int resultCode = shadowOf(activity).getResultCode();
                Intent resultData = shadowOf(activity).getResultIntent();
                destroy(entry);
                if (entry.caller != null && entry.requestCode >= 0 && stack.contains(entry.caller)) {
                    shadowOf(entry.caller.controller.get()).receiveResult(entry.intent, resultCode, resultData);
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).controller.restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException | NullPointerException e) {
                started.add("(missing service) " + name);
                return;
            }
            services.put(name, controller);
        }
        // The start id passed is the number of services now held, not a new increasing id for each
        // start request as Android gives. A second start of the same service therefore gets the
        // same id.
        controller.withIntent(intent).startCommand(0, services.size());
    }

    /** Runs the main looper until no request is pending and nothing is posted. */
    public void settle() {
        int quiet = 0;
        // Stops after four rounds in a row with nothing pending, or after 2000 rounds with no
        // error, even if the app is still busy. Each round also sleeps 10 ms of real time, so
        // background threads get to run.
        for (int round = 0; round < 2000 && quiet < 4; round++) {
            shadowMainLooper().idle();
            boolean busy = processActivities();
            busy |= RxJavaDataImp.client().dispatcher().runningCallsCount() > 0;
            busy |= tasksPending();
            busy |= !shadowMainLooper().isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the app's clock run on by the given time (timers, countdowns). */
    public void waitFor(Duration duration) {
        long step = 100;
        for (long done = 0; done < duration.toMillis(); done += step) {
            shadowMainLooper().idleFor(Duration.ofMillis(Math.min(step, duration.toMillis() - done)));
            // No frames are drawn here, so scroll animations such as a pager's page change only
            // move on when computeScroll is called by hand at each 100 ms step.
            for (View root : roots()) {
                scrollOn(root);
            }
            settle();
        }
    }

    /** Runs on the views' scrolls (a pager's page change), as the frames drawn while time passes would. */
    private static void scrollOn(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollOn(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    // ---------------------------------------------------------------- windows and views

    /** The window roots of the top screen (its own window, then dialogs and popups, the last on top). */
    public List<View> roots() {
        List<View> result = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return result;
        }
        View decor = top.getWindow().getDecorView();
        result.add(decor);
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object o : new ArrayList<>((List<?>) views.get(instance))) {
                View view = (View) o;
                if (view != decor && view.getVisibility() == View.VISIBLE && view.isAttachedToWindow()
                        && activityOf(view.getContext()) == top) {
                    result.add(view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() < 0x01000000) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The shown view with the id NAME, or else the shown view that shows the text NAME; top window first. */
    public View find(String name) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findId(roots.get(i), name);
            if (v != null) {
                return v;
            }
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findText(roots.get(i), name);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private View findId(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (name.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findId(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof TextView && spanNamed((TextView) view, text) != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ClickableSpan spanNamed(TextView view, String text) {
        if (!(view.getText() instanceof Spanned)) {
            return null;
        }
        Spanned spanned = (Spanned) view.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            String covered = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
            if (covered.trim().equals(text)) {
                return span;
            }
        }
        return null;
    }

    private View require(String name) {
        View view = find(name);
        if (view == null) {
            throw new IllegalArgumentException("no shown view with the id or text \"" + name + "\"");
        }
        return view;
    }

    // ---------------------------------------------------------------- user actions

    /**
     * Whether a finger reaches the view: not when it is disabled, nor when a modal dialog or popup
     * (a window that takes the touches outside it too) lies over its window, nor when a touchable
     * popup covers the view's middle; then prints why.
     */
    private boolean reaches(String step, View view) {
        String why = view.isEnabled() ? null : "it is disabled";
        List<View> roots = roots();
        int at = roots.indexOf(view.getRootView());
        int[] middle = new int[2];
        view.getLocationOnScreen(middle);
        middle[0] += view.getWidth() / 2;
        middle[1] += view.getHeight() / 2;
        for (int i = at + 1; at >= 0 && i < roots.size() && why == null; i++) {
            View window = roots.get(i);
            if (!(window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)) {
                continue;
            }
            int flags = ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags;
            if ((flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                why = "a dialog or popup is over it (" + describe(window) + ")";
            } else if ((flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
                    && placed(window, roots.get(0)).contains(middle[0], middle[1])) {
                why = "a popup covers it (" + describe(window) + ")";
            }
        }
        if (why != null) {
            System.out.println(step + ": not reached, " + why);
        }
        return why == null;
    }

    public void tap(String name) {
        View view = require(name);
        if (view instanceof ViewPager && !view.isClickable()) {
            // a pager of pictures (a banner): the page shown is tapped
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    view = pager.getChildAt(i);
                }
            }
        }
        ClickableSpan span = view instanceof TextView ? spanNamed((TextView) view, name) : null;
        if (span != null && !name.equals(((TextView) view).getText().toString().trim())) {
            if (reaches("tap " + name, view)) {
                span.onClick(view);
            }
        } else {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target = target.isClickable() ? target : view;
            if (reaches("tap " + name, target)) {
                // performClick calls the click listener directly and sends no touch events, unlike
                // a real finger. A view that reacts only to touches therefore does not see this
                // tap.
                target.performClick();
            }
        }
        settle();
    }

    /** A long press on the view NAME (as tap finds it). */
    public void hold(String name) {
        View target = require(name);
        while (!target.isLongClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target.isLongClickable()) {
            if (!target.performLongClick()) {
                // not consumed: the tap follows as the finger lifts
                target.performClick();
            }
        } else {
            // a view that reads the long press from its touches (a zoomable photo): the finger rests, then lifts
            View view = require(name);
            long down = android.os.SystemClock.uptimeMillis();
            float x = view.getWidth() / 2f;
            float y = view.getHeight() / 2f;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            waitFor(Duration.ofMillis(800));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        settle();
    }

    public void type(String name, String text) {
        View view = require(name);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException(name + " is no text field");
        }
        if (!reaches("type " + name, view)) {
            return;
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        settle();
    }

    public void row(String name, int position) {
        View view = require(name);
        if (!reaches("row " + name, view)) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(position);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                throw new IllegalArgumentException(name + " has no row " + position);
            }
            holder.itemView.performClick();
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            View child = list.getChildAt(position - list.getFirstVisiblePosition());
            list.performItemClick(child, position, list.getItemIdAtPosition(position));
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(position, false);
        } else if (view instanceof ViewPager2) {
            ((ViewPager2) view).setCurrentItem(position, false);
        } else if (view instanceof TabLayout) {
            TabLayout.Tab tab = ((TabLayout) view).getTabAt(position);
            if (tab == null) {
                throw new IllegalArgumentException(name + " has no tab " + position);
            }
            tab.select();
        } else {
            throw new IllegalArgumentException(name + " is no list, pager or tab row");
        }
        settle();
    }

    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** Pull to refresh (more = false) or load more (more = true) on the refresh layout NAME. */
    public void refresh(String name, boolean more) {
        View view = require(name);
        if (!reaches((more ? "more " : "pull ") + name, view)) {
            return;
        }
        Method auto = null;
        try {
            auto = view.getClass().getMethod(more ? "autoLoadMore" : "autoRefresh");
        } catch (NoSuchMethodException e) {
            // a list that refreshes by itself: the gestures below
        }
        try {
            if (auto != null) {
                auto.invoke(view);
            } else if (view instanceof RecyclerView && more) {
                // a fling to the end of the list, coming to rest there
                RecyclerView list = (RecyclerView) view;
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                layout(list);
                list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            } else if (view instanceof RecyclerView) {
                // a drag down from the top of the list
                long now = android.os.SystemClock.uptimeMillis();
                float x = view.getWidth() / 2f;
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
                for (int y = 40; y <= 640; y += 30) {
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
                }
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, 640, 0));
            } else {
                throw new IllegalArgumentException(name + " is no refresh layout");
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        waitFor(Duration.ofMillis(1500));
    }

    public void back() {
        List<View> roots = roots();
        View window = roots.get(roots.size() - 1);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (roots.size() > 1) {
            window.dispatchKeyEvent(down);
            window.dispatchKeyEvent(up);
        } else {
            Activity top = top();
            top.dispatchKeyEvent(down);
            top.dispatchKeyEvent(up);
        }
        settle();
    }

    /** The app's scheduled tasks not yet run, with when they were scheduled (a dropped one is forgotten after 5 s). */
    private static final java.util.Map<Runnable, Long> pendingTasks = new java.util.concurrent.ConcurrentHashMap<>();

    private static boolean tasksPending() {
        long now = System.currentTimeMillis();
        // A task still unrun after 5 s of real time stops counting as pending. Without this,
        // settle would wait for it until its round limit.
        pendingTasks.values().removeIf(at -> now - at > 5000);
        return !pendingTasks.isEmpty();
    }
    static {
        // the app's tasks handed between threads (a request on its way out or its answer on the
        // way to the screen) count as work in progress until they have run
        io.reactivex.plugins.RxJavaPlugins.setScheduleHandler(task -> {
            Runnable[] tracked = new Runnable[1];
            tracked[0] = () -> {
                try {
                    task.run();
                } finally {
                    pendingTasks.remove(tracked[0]);
                }
            };
            pendingTasks.put(tracked[0], System.currentTimeMillis());
            return tracked[0];
        });
    }

    /** The toasts shown since the last call. */
    public List<String> takeToasts() {
        List<String> texts = new ArrayList<>();
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            Toast toast = toasts.get(i);
            String text;
            View content = toast.getView();
            if (content instanceof TextView) {
                text = ((TextView) content).getText().toString();
            } else {
                Object shadow = org.robolectric.shadow.api.Shadow.extract(toast);
                try {
                    Field field = ShadowToast.class.getDeclaredField("text");
                    field.setAccessible(true);
                    text = String.valueOf(field.get(shadow));
                } catch (ReflectiveOperationException e) {
                    text = ShadowToast.getTextOfLatestToast();
                }
            }
            texts.add(text);
        }
        toastsSeen = toasts.size();
        return texts;
    }

    // ---------------------------------------------------------------- the screen

    public void print(PrintStream out) {
        Activity top = top();
        StringBuilder head = new StringBuilder("== ").append(top == null ? "(no screen)" : top.getClass().getName());
        for (String name : takeStarted()) {
            head.append(" -> ").append(name);
        }
        out.println(head);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (i > 0) {
                out.println("-- window on top: " + describe(root));
            } else if (roots.size() > 1) {
                out.println("-- screen below");
            }
            View content = i == 0 ? root.findViewById(android.R.id.content) : null;
            printViews(content != null ? content : root, out);
        }
        for (String toast : takeToasts()) {
            out.println("toast: \"" + toast + "\"");
        }
        out.flush();
    }

    /** What a window holds: a dialog's or popup's content class, and its size. */
    private static String describe(View root) {
        View inner = root;
        while (inner instanceof ViewGroup && ((ViewGroup) inner).getChildCount() == 1) {
            inner = ((ViewGroup) inner).getChildAt(0);
        }
        return inner.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight();
    }

    private void printViews(View view, PrintStream out) {
        // a web view draws nothing here: it is shown with the address it was given
        boolean web = view instanceof android.webkit.WebView;
        if (!view.isShown() || !(web || view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return;
        }
        String id = idName(view);
        if (id != null && "android".equals(view.getResources().getResourcePackageName(view.getId()))) {
            id = null;
        }
        CharSequence text = null;
        if (view instanceof TextView) {
            text = ((TextView) view).getText();
            if ((text == null || text.length() == 0) && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "(hint) " + ((EditText) view).getHint();
            }
        }
        boolean hasText = text != null && text.toString().trim().length() > 0;
        if (id != null || hasText) {
            StringBuilder line = new StringBuilder(id == null ? "-" : id)
                    .append(" [").append(view.getClass().getSimpleName()).append("]");
            if (hasText) {
                line.append(" \"").append(text.toString().replace("\n", "\\n")).append("\"");
            }
            if (view instanceof Checkable) {
                line.append(((Checkable) view).isChecked() ? " (checked)" : " (unchecked)");
            } else if (view.isSelected()) {
                line.append(" (selected)");
            }
            if (!view.isEnabled()) {
                line.append(" (disabled)");
            }
            if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
                line.append(" page ").append(((ViewPager) view).getCurrentItem() + 1)
                        .append("/").append(((ViewPager) view).getAdapter().getCount());
            }
            if (view instanceof ViewPager2 && ((ViewPager2) view).getAdapter() != null) {
                line.append(" page ").append(((ViewPager2) view).getCurrentItem() + 1)
                        .append("/").append(((ViewPager2) view).getAdapter().getItemCount());
            }
            if (web) {
                line.append(" url ").append(((android.webkit.WebView) view).getUrl());
            }
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
                line.append(" rows ").append(((RecyclerView) view).getAdapter().getItemCount());
            }
            out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), out);
            }
        }
    }

    /** Where a dialog's or popup's window lies over the screen's window, as the window manager places it: by its gravity and offsets. */
    private static android.graphics.Rect placed(View root, View base) {
        android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
        android.graphics.Rect placed = new android.graphics.Rect();
        android.view.Gravity.apply(params.gravity == 0 ? android.view.Gravity.TOP | android.view.Gravity.START : params.gravity,
                root.getWidth(), root.getHeight(), new android.graphics.Rect(0, 0, Math.max(1, base.getWidth()), Math.max(1, base.getHeight())),
                params.x, params.y, placed);
        return placed;
    }

    /** Saves the window, with any dialog or popup over it, as a PNG. */
    public void shot(File file) throws IOException {
        List<View> roots = roots();
        View base = roots.get(0);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            int[] at = new int[2];
            if (i > 0 && root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
                android.graphics.Rect placed = placed(root, base);
                at[0] = placed.left;
                at[1] = placed.top;
            } else {
                root.getLocationOnScreen(at);
            }
            int save = canvas.save();
            if (i > 0 && (root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)
                    && (((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim is a fixed 0x66 alpha black (about 40%), not the window's own dimAmount
                // that Android would use.
                canvas.drawColor(0x66000000);
            }
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
