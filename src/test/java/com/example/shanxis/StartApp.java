/*
 * Starts the portal, opens MainActivity through Portal.home and waits until its loading dialog
 * closes or an alert dialog appears. It then walks the decor view, printing every shown non-empty
 * text, and renders the same view into an ARGB_8888 bitmap that it saves as a PNG under target.
 */
package com.example.shanxis;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The README's start command (not a test: its name keeps it out of the test run). Starts the portal
 * stand-in, then MainActivity as its host does, lets the screen load, prints the texts it shows and
 * writes the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Portal.start();
		final MainActivity a = Portal.home();
		// Either outcome ends the wait: the screen loaded, or a dialog came up. The result of
		// waitFor is not checked, so the screen is printed and saved even if the wait gives up.
		Portal.waitFor(() -> !a.dlg.isShowing() || ShadowAlertDialog.getLatestAlertDialog() != null);
		View screen = a.getWindow().getDecorView();
		print(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		new java.io.File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen written to target/start.png");
	}

	/**
	 * Depth-first walk. A view that is not shown ends the walk for its whole subtree, because
	 * isShown is also false for the children of a hidden parent.
	 */
	private static void print(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}
}
