// Stand-in for the share SDK interface cn.sharesdk.framework.WeiboActionListener (share result callback).
// Written from this project's callers only.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface WeiboActionListener {

	void onComplete(AbstractWeibo weibo, int action, HashMap<String, Object> res);

	void onError(AbstractWeibo weibo, int action, Throwable t);

	void onCancel(AbstractWeibo weibo, int action);
}
