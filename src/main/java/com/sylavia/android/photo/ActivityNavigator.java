package com.sylavia.android.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.sylavia.android.activity.BaseActivity;
import com.sylavia.android.app.MainApplication;
import com.sylavia.android.views.GridLayoutConfig;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.network.AppContext;
import com.telteria.resources.DrawableIds;

import java.util.Map;
import java.util.TreeMap;

/**
 * Activity navigation, activity result routing, a key-value store
 * and the shared placeholder bitmaps for damaged media.
 */
public final class ActivityNavigator {
    /** The host application. */
    private static MainApplication hostFragment;

    /** Current active activity. */
    private static Activity currentActivity;

    /** Fallback view returned by getOverlayView. */
    private static View overlayView;

    /** Listener for activity result callbacks. */
    private static ActivityResultListener pendingResultCallback;

    private static Activity resumedActivity;

    private static Bitmapper damagedBitmap = null;
    private static Bitmapper damagedVideoThumb = null;
    private static Bitmapper damagedBitmapSized = null;
    private static Bitmapper placeholderBitmap = null;

    /** Generic key-value extras store. */
    static Map extras = new TreeMap();

    private static Activity previousActivity = null;

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** @return the host application. */
    public static MainApplication getHostFragment() {
        return hostFragment;
    }

    /** Get and remove an extra from the store. */
    public static Object takeExtra(String key) {
        // Gives null when the key is absent; the entry is removed either way, so a second call
        // also gives null.
        Object value = extras.get(key);
        extras.remove(key);
        return value;
    }

    /** Get a string resource by ID, using any available context. */
    public static String getStringById(int id) {
        // The application takes precedence over the activity; this gives null when neither has
        // been set.
        if (hostFragment != null) {
            return hostFragment.getString(id);
        } else if (currentActivity != null) {
            return currentActivity.getString(id);
        }
        return null;
    }

    /**
     * Dispatch an activity result to the pending callback.
     */
    public static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Only one callback can be pending; startIntentForResult replaces any earlier one.
        if (pendingResultCallback != null) {
            // A cancelled result is never delivered, but the callback is still cleared below.
            if (resultCode != Activity.RESULT_CANCELED) {
                pendingResultCallback.onActivityResult(requestCode, resultCode, data);
            }
            pendingResultCallback = null;
        }
    }

    /** Register the current activity for dispatch. */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        if (currentActivity instanceof BaseActivity) {
            // getOverlayView uses a BaseActivity's main view, so the stored fallback view is
            // dropped.
            overlayView = null;
        }
        AppContext.setActivity(activity);
    }

    /**
     * Start an activity by class.
     */
    public static void startActivityOfClass(Activity activity, Class targetClass, Bundle extras) {
        try {
            // A null activity falls back to the current one; any failure, including a null target,
            // ends in the same message.
            if (activity == null) {
                activity = currentActivity;
            }
            Intent intent = new Intent();
            intent.setClass(activity, targetClass);
            intent.putExtras(extras);
            activity.startActivity(intent);
            applyExitTransition(activity);
        } catch (Exception e) {
            MediaUtils.showMessage("无法完成请求");
        }
    }

    /**
     * Finish the given activity and start a named action with optional extras.
     */
    public static void startActionAndFinish(Activity activity, String action, Bundle extras) {
        try {
            Intent intent = new Intent();
            // If an instance of the target is already in the task, it is brought to the top and
            // the activities above it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(buildActionName(action));
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (activity != null) {
                // The given activity is finished before the new one starts; the transition below
                // is still applied to it.
                activity.finish();
            }
            if (activity != null) {
                activity.startActivity(intent);
            } else if (currentActivity != null) {
                currentActivity.startActivity(intent);
            } else {
                // Reached only when no activity is known at all.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostFragment.startActivity(intent);
            }
            applyEnterTransition(activity == null ? currentActivity : activity);
        } catch (Exception e) {
            MediaUtils.showMessage("无法完成请求");
        }
    }

    /**
     * Start activity by intent (uses current activity).
     */
    public static void startIntent(Intent intent) {
        try {
            currentActivity.startActivity(intent);
            applyExitTransition(currentActivity);
        } catch (Exception e) {
            MediaUtils.showMessage("无法完成请求");
        }
    }

    /**
     * Start activity for result (uses current activity).
     */
    public static void startIntentForResult(Intent intent, int requestCode, ActivityResultListener callback) {
        try {
            // The callback is stored before the launch, so it stays pending even if
            // startActivityForResult throws.
            pendingResultCallback = callback;
            currentActivity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            MediaUtils.showMessage("无法完成请求");
        }
    }

    /** Store an extra for later retrieval. */
    public static void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    /** Set the fallback overlay view. */
    public static void setOverlayView(View view) {
        overlayView = view;
    }

    /** Set the host application. */
    public static void setHostFragment(MainApplication fragment) {
        hostFragment = fragment;
    }

    /** Get the current active activity. */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Build a full action name with base prefix. */
    public static String buildActionName(String action) {
        // For example, "edit" becomes "android.intent.action.ttpicture.edit".
        return String.format("android.intent.action.ttpicture.%s", action);
    }

    // ── Activity lifecycle ──────────────────────────────────────────────────

    public static void setResumedActivity(Activity activity) {
        resumedActivity = activity;
    }

    /**
     * Start a named action activity with an extras bundle.
     */
    public static void startAction(Activity activity, String action, Bundle extras) {
        try {
            if (activity == null) {
                activity = currentActivity;
            }
            Intent intent = new Intent();
            intent.setAction(buildActionName(action));
            intent.putExtras(extras);
            activity.startActivity(intent);
            applyExitTransition(activity);
        } catch (Exception e) {
            MediaUtils.showMessage("无法完成请求");
        }
    }

    public static Activity getResumedActivity() {
        return resumedActivity;
    }

    /**
     * On API level 8 apply the exit transition, otherwise the menu close animation.
     */
    public static void applyEnterTransition(Activity activity) {
        // Only API level 8 gets the slide-right pair; every other level uses the menu close pair.
        if (Build.VERSION.SDK_INT == 8) {
            applyExitTransition(activity);
        } else {
            if (activity == null) {
                activity = currentActivity;
            }
            // Does nothing when neither the given activity nor the current one is set.
            if (activity != null) {
                activity.overridePendingTransition(TransitionAnimations.menuCloseAnim[0],
                        TransitionAnimations.menuCloseAnim[1]);
            }
        }
    }

    // ── View ────────────────────────────────────────────────────────────────

    /** Get the current overlay view. */
    public static View getOverlayView() {
        // Only a BaseActivity supplies its own main view; any other activity gets the stored
        // fallback, which may be null.
        return (currentActivity instanceof BaseActivity) ? ((BaseActivity) currentActivity).getRootView() : overlayView;
    }

    private static void applyExitTransition(Activity activity) {
        if (activity == null) {
            activity = currentActivity;
        }
        if (activity != null) {
            activity.overridePendingTransition(TransitionAnimations.slideRightAnim[0],
                    TransitionAnimations.slideRightAnim[1]);
        }
    }

    /**
     * Get the damaged-photo bitmap scaled to the grid cell size, or null when out of memory.
     */
    public static Bitmapper getDamagedBitmap() {
        try {
            // Cached after the first successful load; a null resource or an OutOfMemoryError
            // leaves it null, so a later call tries again.
            if (damagedBitmap == null) {
                // Needs a current activity for the resources; only OutOfMemoryError is caught
                // here.
                Bitmapper resource = Bitmapper.fromResource(getCurrentActivity().getResources(), DrawableIds.damaged);
                if (resource != null) {
                    // Both width and height come from GridLayoutConfig.getCachedColumnCount().
                    damagedBitmap = resource.scaleTo(
                            GridLayoutConfig.getCachedColumnCount(),
                            GridLayoutConfig.getCachedColumnCount(), null);
                    if (damagedBitmap == null) {
                        // If scaling gives null, the unscaled resource is cached instead.
                        damagedBitmap = resource;
                    } else if (!damagedBitmap.sharesBitmap(resource)) {
                        Bitmapper.recycleSafely(resource);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            return null;
        }
        return damagedBitmap;
    }

    /**
     * Get the damaged-video thumbnail scaled to the grid cell size, or null when out of memory.
     */
    public static Bitmapper getDamagedVideoThumb() {
        try {
            if (damagedVideoThumb == null) {
                Bitmapper resource = Bitmapper.fromResource(
                        getCurrentActivity().getResources(),
                        DrawableIds.damaged_video_thumb);
                if (resource != null) {
                    // Uses the same sizing, fallback and recycling rules as getDamagedBitmap.
                    damagedVideoThumb = resource.scaleTo(
                            GridLayoutConfig.getCachedColumnCount(),
                            GridLayoutConfig.getCachedColumnCount(), null);
                    if (damagedVideoThumb == null) {
                        damagedVideoThumb = resource;
                    } else if (!damagedVideoThumb.sharesBitmap(resource)) {
                        Bitmapper.recycleSafely(resource);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            return null;
        }
        return damagedVideoThumb;
    }

    /**
     * Get full-size damaged bitmap at original resolution.
     */
    public static Bitmapper getDamagedBitmapSized() {
        // Cached unscaled and separate from damagedBitmap; no OutOfMemoryError handling applies
        // here.
        if (damagedBitmapSized == null) {
            damagedBitmapSized = Bitmapper.fromResource(
                    getCurrentActivity().getResources(),
                    DrawableIds.damaged);
        }
        return damagedBitmapSized;
    }
}
