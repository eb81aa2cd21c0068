package com.example.shanxis;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
		if (server == null) {
			server = PortalServer.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Idles the main looper until the condition holds, for up to ~15 s; returns whether it did. */
	public static boolean waitFor(BooleanSupplier condition) {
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

	/** Starts the home screen; closeHomes() stops it, so its banner timer does not outlive the test. */
	public static MainActivity home() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		homes.add(c);
		return c.get();
	}

	public static void closeHomes() {
		for (ActivityController<MainActivity> c : homes) {
			c.pause().stop();
		}
		homes.clear();
	}
}
