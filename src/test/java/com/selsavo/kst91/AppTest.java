/*
 * Sets up the shared base for the Robolectric tests. Before each test it starts StandInServer and
 * gives ActivityThread a system context. Its shadows let TabHost, TabSpec and an activity's parent
 * run real framework code, so the tab screens built on ActivityGroup work under test. Because the
 * app does its network work on its own threads while the test owns the main looper, it also
 * supplies helpers that pump or watch that looper.
 */
package com.selsavo.kst91;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.ApplicationPackageManager;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TabHost;

import com.selsavo.kst91.stub.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the Robolectric tests: the stand-in server as the backend, and the host's part that
 * Robolectric lacks for an ActivityGroup's TabHost: real TabHost and TabSpec, the real
 * parent of a tab's activity, a system context and a sandbox package name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTest.SandboxPackageManager.class, AppTest.RealTabHost.class,
		AppTest.RealTabSpec.class, AppTest.RealParent.class, AppTest.RealGroupParent.class })
public abstract class AppTest {

	@Before
	public void setUpHost() {
		StandInServer.start();
		// The application's base context is stored as ActivityThread's system context, which the
		// host otherwise leaves unset.
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext",
				((ContextWrapper) RuntimeEnvironment.getApplication()).getBaseContext());
	}

	/** Runs the main looper until cond holds (the app's threads work in the background), 10 s at most. */
	protected static void waitFor(Callable<Boolean> cond) throws Exception {
		// The loop gives up after 10000 ms, checking about every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs anything the background threads posted, so cond sees their
			// results.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The user pulls the list down from its top and lets go. */
	protected static void pullDown(ListView l) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			l.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 400, 0));
	}

	/** Waits until a worker thread's reply waits on the main looper, which runs nothing meanwhile. */
	protected static void awaitReply() throws InterruptedException {
		// The loop stops as soon as something is queued, or after 500 × 20 ms = 10 s; nothing
		// queued is run.
		for (int i = 0; i < 500 && Shadows.shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(20);
	}

	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class SandboxPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected String getSdkSandboxPackageName() {
			return "com.android.sdksandbox";
		}
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(Activity.class)
	public static class RealParent extends ShadowActivity {
		@RealObject
		Activity real;

		@Implementation
		public Activity getParent() {
			// Returns the real mParent field, so an activity hosted in a tab finds its
			// ActivityGroup.
			return ReflectionHelpers.getField(real, "mParent");
		}
	}

	@Implements(ActivityGroup.class)
	public static class RealGroupParent extends RealParent {
	}
}
