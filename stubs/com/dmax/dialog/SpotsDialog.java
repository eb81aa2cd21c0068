// Stand-in for the loading dialog com.dmax.dialog.SpotsDialog. Written from this project's callers
// only: an AlertDialog showing a spinner and "加载中" (loading).
package com.dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

public class SpotsDialog extends AlertDialog {

	public SpotsDialog(Context context) {
		super(context);
		TextView message = new TextView(context);
		message.setText("加载中");
		setView(ZProgressHUD.content(context, message));
	}
}
