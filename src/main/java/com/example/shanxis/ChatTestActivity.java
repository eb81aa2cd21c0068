/*
 * Shows a chat list whose rows are the ChatMessages in list, fed only by the send view. A tap
 * appends the field's text as a message from 我 with MY_ID, refreshes the adapter and clears the
 * field. ChatAdapter reads list directly and draws each row on the user's side or the other side
 * by comparing userID with MY_ID.
 */
package com.example.shanxis;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.client.util.ChatMessage;

/**
 * 互动 → 智能问答: the title passed as extra "title", the messages, and a field whose text the
 * send view puts into the list as the user's message. No source of answers is named anywhere.
 */
public class ChatTestActivity extends Activity {

	/**
	 * The userID of messages typed here; any other value is drawn on the friend side.
	 */
	private static final int MY_ID = 1;

	TextView title;
	ListView lv;
	EditText et;
	TextView send;
	List<ChatMessage> list = new ArrayList<ChatMessage>();
	ChatAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ke_fu_page);
		title = (TextView) findViewById(R.id.page_Title);
		lv = (ListView) findViewById(R.id.lv_id);
		et = (EditText) findViewById(R.id.et_id);
		send = (TextView) findViewById(R.id.tv_send_msg);
		title.setText(getIntent().getStringExtra("title"));
		adapter = new ChatAdapter();
		lv.setAdapter(adapter);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = et.getText().toString();
				// Blank or whitespace-only text sends nothing and leaves the field as typed; text
				// that is sent keeps its own spaces.
				if (text.trim().length() == 0) {
					return;
				}
				ChatMessage msg = new ChatMessage();
				msg.nickName = "我";
				msg.chatMsg = text;
				msg.userID = MY_ID;
				list.add(msg);
				// The list changes on the UI thread and the adapter is told at once, as ListView
				// requires.
				adapter.notifyDataSetChanged();
				et.setText("");
			}
		});
	}

	class ChatAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflated against parent without attaching, so the row gets ListView layout params; a
			// recycled row is filled again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(ChatTestActivity.this).inflate(
						R.layout.chat_msg_listview_item, parent, false);
			}
			ChatMessage msg = list.get(position);
			boolean mine = msg.userID == MY_ID;
			// Both halves are set on every bind, since a recycled row may last have shown the
			// other side.
			convertView.findViewById(R.id.rl_msg_mine).setVisibility(mine ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.rl_msg_friend).setVisibility(mine ? View.GONE : View.VISIBLE);
			((TextView) convertView.findViewById(mine ? R.id.tv_mine_nickname
					: R.id.tv_friend_nickname)).setText(msg.nickName);
			((TextView) convertView.findViewById(mine ? R.id.tv_msg_content_mine
					: R.id.tv_msg_content_friend)).setText(msg.chatMsg);
			return convertView;
		}
	}
}
