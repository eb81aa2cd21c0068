/*
 * Plain data holder for one chat message: sender nickname, message text and user id.
 */
package com.client.util;

public class ChatMessage {
	public String nickName;
	public String chatMsg;
	public int userID;
}
