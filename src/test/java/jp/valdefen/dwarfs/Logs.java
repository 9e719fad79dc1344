package jp.valdefen.dwarfs;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the stand-ins wrote to the log under a tag: "Unity" for Unity, "Analytics" for the tracker.
 */
class Logs {

	/**
	 * Messages only, in logged order; a tag never used gives an empty list.
	 */
	static List<String> messages(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
