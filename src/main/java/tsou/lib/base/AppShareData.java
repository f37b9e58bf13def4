/*
 * Plain static fields that any class reads and writes directly, with nothing here synchronizing
 * them. Async's channel load replaces channelList from its background thread.
 */
package tsou.lib.base;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ChannelBean;

/**
 * State shared by the screens while the app runs.
 */
public class AppShareData {
	/** The top channels, loaded at start */
	public static List<ChannelBean> channelList = new ArrayList<ChannelBean>();
	/** The logged-in user's id, "" when logged out */
	public static String userId = "";
	public static int currentGridPos;
	public static boolean isMainSearch;
	public static String currentType;
	public static String contentSign;
}
