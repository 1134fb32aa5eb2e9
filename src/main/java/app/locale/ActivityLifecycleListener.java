package app.locale;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import runtime.ReflectUtil;

import handlers.ActivityCallback;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	
    public final ActivityCallback createdListener;
	
    public ActivityLifecycleListener(final ActivityCallback createdListener) {
        this.createdListener = createdListener;
    }
	
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        ReflectUtil.requireParameter(activity, "activity");
        this.createdListener.invoke(activity);
    }
	
    @Override
    public final void onActivityDestroyed(final Activity activity) {
        ReflectUtil.requireParameter(activity, "activity");
    }
	
    @Override
    public final void onActivityPaused(final Activity activity) {
        ReflectUtil.requireParameter(activity, "activity");
    }
	
    @Override
    public final void onActivityResumed(final Activity activity) {
        ReflectUtil.requireParameter(activity, "activity");
    }
	
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        ReflectUtil.requireParameter(activity, "activity");
        ReflectUtil.requireParameter(outState, "outState");
    }
	
    @Override
    public final void onActivityStarted(final Activity activity) {
        ReflectUtil.requireParameter(activity, "activity");
    }
	
    @Override
    public final void onActivityStopped(final Activity activity) {
        ReflectUtil.requireParameter(activity, "activity");
    }
}
