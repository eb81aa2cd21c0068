/*
 * Opens the question page from the home screen and checks its title. It checks that an empty field
 * sends nothing, and that sent text becomes the list's first row on the user's side and clears the
 * field.
 */
package com.example.shanxis;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.client.util.ChatMessage;

/** 互动 → 智能问答. */
@RunWith(RobolectricTestRunner.class)
public class ChatTestActivityTest {

	@Test
	public void sendPutsTheTypedTextInTheListAndAnEmptyFieldSendsNothing() {
		Portal.start();
		// button5 on the home screen, then hd_btn7 on the page it opens, reaches this activity.
		ChatTestActivity a = ServicesTest.open(ServicesTest.fromHome(R.id.button5), R.id.hd_btn7);
		Portal.closeHomes();
		assertEquals("智能问答", ((TextView) a.findViewById(R.id.page_Title)).getText().toString());

		ListView lv = (ListView) a.findViewById(R.id.lv_id);
		EditText et = (EditText) a.findViewById(R.id.et_id);
		a.findViewById(R.id.tv_send_msg).performClick();
		assertEquals(0, lv.getAdapter().getCount());

		et.setText("今天高速通行吗");
		a.findViewById(R.id.tv_send_msg).performClick();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("今天高速通行吗", ((ChatMessage) lv.getAdapter().getItem(0)).chatMsg);
		assertEquals("", et.getText().toString());
		// The text sits in tv_msg_content_mine, so the row is drawn as the user's own.
		TextView row = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_msg_content_mine);
		assertEquals("今天高速通行吗", row.getText().toString());
	}
}
