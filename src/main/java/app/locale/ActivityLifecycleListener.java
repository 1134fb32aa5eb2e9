/*
 * Relays only activity creation to an ActivityCallback; every other lifecycle callback just checks
 * its arguments for null and does nothing else. Kotlin's Intrinsics check throws when a required
 * argument is null.
 */
package app.locale;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import handlers.ActivityCallback;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	
    public final ActivityCallback createdListener;
	
    public ActivityLifecycleListener(final ActivityCallback createdListener) {
        this.createdListener = createdListener;
    }
	
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The callback receives only the activity; savedInstanceState is not passed on, so it
        // works the same on first creation and on re-creation.
        this.createdListener.invoke(activity);
    }
	
    @Override
    public final void onActivityDestroyed(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
	
    @Override
    public final void onActivityPaused(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
	
    @Override
    public final void onActivityResumed(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
	
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        // Both the activity and the outState bundle are required here, so a null bundle throws as
        // well.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }
	
    @Override
    public final void onActivityStarted(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
	
    @Override
    public final void onActivityStopped(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
