// Stand-in for the loading dialog com.dmax.dialog.ZProgressHUD (also the base of the stand-ins
// ZProgressHUD1..ZProgressHUD10). Written from this project's callers only: a plain dialog with a
// spinner and a message.
package com.dmax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZProgressHUD extends Dialog {
	private static ZProgressHUD instance;
	/** The screen this dialog was made for; getInstance makes a new one for any other screen. */
	final Context owner;
	private final TextView message;

	ZProgressHUD(Context context) {
		super(context);
		owner = context;
		message = new TextView(context);
		setContentView(content(context, message));
	}

	/** Returns the dialog of this screen, made on the first call from it. */
	public static ZProgressHUD getInstance(Context context) {
		if (instance == null || instance.owner != context) {
			instance = new ZProgressHUD(context);
		}
		return instance;
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	/** Every spinner type shows the same plain spinner. */
	public void setSpinnerType(int type) {
	}

	/** A spinner with the message beside it. */
	static LinearLayout content(Context context, TextView message) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		message.setPadding(pad, 0, 0, 0);
		layout.addView(message);
		return layout;
	}
}
