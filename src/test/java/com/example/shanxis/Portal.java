/*
 * Shared test support: start() starts one PortalServer, kept in a static field, and points the
 * JVM-wide http.proxyHost/Port properties at it so the app's requests reach it. waitFor polls a
 * condition while draining the main looper, because the app's loaders finish on other threads.
 * whileRequests and beforeAnswers swap the default ProxySelector to watch, hold or fail each
 * request during one call, and home/closeHomes stop home screens after a test.
 */
package com.example.shanxis;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import portal.PortalServer;

/**
 * Test support: points the app's HTTP at the portal stand-in, and waits for worker results.
 * Robolectric loads this class once per sandbox class loader, so each sandbox starts its own
 * stand-in once and makes http.proxyPort name it; tests then talk to the server they can set.
 */
public class Portal {
	private static PortalServer server;
	private static final List<ActivityController<MainActivity>> homes = new ArrayList<ActivityController<MainActivity>>();

	public static synchronized PortalServer start() {
		// The server starts only once; the properties are set on every call because tests
		// overwrite http.proxyPort to make requests fail.
		if (server == null) {
			server = PortalServer.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Idles the main looper until the condition holds, for up to ~15 s; returns whether it did. */
	public static boolean waitFor(BooleanSupplier condition) {
		// 300 rounds with a 50 ms sleep cap the wait at about 15 s plus idling time; an interrupt
		// ends it early with false.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Starts a screen with the portal's answers held until its first layout is done: the screens
	 * fill their lists on loader threads, which must not race that layout.
	 */
	public static <T extends Activity> T setup(Class<T> screen, Intent it) {
		return beforeAnswers(() -> Robolectric.buildActivity(screen, it).setup().get());
	}

	/** Runs r while each request of the app first passes ask, which may hold or fail it. */
	public static <T> T whileRequests(Consumer<URI> ask, Supplier<T> r) {
		ProxySelector portalOn = ProxySelector.getDefault();
		// The wrapper delegates to the previous default, so requests still go where the properties
		// send them, only after ask; an exception from ask fails the request.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				ask.accept(uri);
				return portalOn.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		try {
			return r.get();
		} finally {
			// Restored in finally, so a failing r cannot leave the hook installed for later tests.
			ProxySelector.setDefault(portalOn);
		}
	}

	/** Runs r while the app's requests wait (up to 10 s), then lets them reach the portal. */
	public static <T> T beforeAnswers(Supplier<T> r) {
		CountDownLatch gate = new CountDownLatch(1);
		try {
			return whileRequests(uri -> {
				try {
					gate.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}, r);
		} finally {
			// Opening the gate after r returns or throws releases every held request at once.
			gate.countDown();
		}
	}

	/** Starts the home screen; closeHomes() stops it, so its banner timer does not outlive the test. */
	public static MainActivity home() {
		ActivityController<MainActivity> c = beforeAnswers(() -> Robolectric.buildActivity(MainActivity.class).setup());
		homes.add(c);
		return c.get();
	}

	public static void closeHomes() {
		for (ActivityController<MainActivity> c : homes) {
			final MainActivity home = c.get();
			// Waiting first means no loader thread still writes to the screen when it stops.
			waitFor(() -> !home.dlg.isShowing()); // its loader threads are done once the banner is in
			c.pause().stop();
		}
		homes.clear();
	}

	/** A list an adapter reads: it notes the thread that changes it off the main thread, if any. */
	public static class UiList<E> extends ArrayList<E> {
		/**
		 * Null while every change came on the main looper's thread, else the name of the last
		 * other thread; volatile because worker threads write it and the test thread reads it.
		 */
		public volatile String changedOff;

		private void change() {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				changedOff = Thread.currentThread().getName();
			}
		}

		public boolean add(E e) {
			change();
			return super.add(e);
		}

		public void add(int i, E e) {
			change();
			super.add(i, e);
		}

		public boolean addAll(Collection<? extends E> c) {
			change();
			return super.addAll(c);
		}

		public E remove(int i) {
			change();
			return super.remove(i);
		}

		public void clear() {
			change();
			super.clear();
		}
	}
}
