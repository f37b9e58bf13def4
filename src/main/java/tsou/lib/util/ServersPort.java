/*
 * Builds every request address from the base address, a path, this app's CID and name–value pairs.
 * Each value is URL-encoded as UTF-8, so spaces and "&" in titles or content cannot break the
 * query. Many addresses add the user id from AppShareData, read at the moment the address is
 * built.
 */
package tsou.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tsou.lib.base.AppShareData;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;

/**
 * The server's addresses; each carries this app's cid.
 */
public class ServersPort {
	private static final ServersPort sInstance = new ServersPort();

	public static ServersPort getInstance() {
		return sInstance;
	}

	/** path?cid=…&name=value…, the values URL-encoded */
	private String url(String path, String... params) {
		StringBuilder sb = new StringBuilder(NetworkConstant.sPortServe()).append(path).append("?cid=")
				.append(encode(TsouConfig.CID));
		// Reads pairs two at a time, and a trailing name without a value is dropped.
		// url("Address_Del", "uid", "7", "id", "3") gives the base plus "Address_Del?cid=" and the
		// encoded CID, then "&uid=7&id=3".
		for (int i = 0; i + 1 < params.length; i += 2)
			sb.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			// A null value is sent empty, so the name still appears, as "&extra=" for a null
			// extra.
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Returns the raw value unencoded, a case every Java platform's required UTF-8 support
			// rules out.
			return value;
		}
	}

	public String Channel_List(String chid) {
		return url("Channel_List", "chid", chid);
	}

	public String Adv_List(String chid) {
		return url("Adv_List", "chid", chid);
	}

	public String Info_List(String chid, String type, String typeid, String extra, int page) {
		// With no user logged in, uid goes out empty as "&uid=".
		return url("Info_List", "chid", chid, "type", type, "typeid", typeid, "extra", extra, "page", String.valueOf(page),
				"uid", AppShareData.userId);
	}

	public String News_Json(String id) {
		return url("News_Json", "id", id);
	}

	/**
	 * Carries only the cid; Async picks ProTypeBean by finding this path name in the url.
	 */
	public String ProType_List() {
		return url("ProType_List");
	}

	public String Order_Add(String addressId) {
		return url("Order_Add", "uid", AppShareData.userId, "addrid", addressId);
	}

	public String Order_Status(String id) {
		return url("Order_Status", "id", id, "uid", AppShareData.userId);
	}

	public String Comment_Del(String logo, String id) {
		return url("Comment_Del", "uid", AppShareData.userId, "logo", logo, "id", id);
	}

	public String User_Login(String name, String pwd) {
		return url("User_Login", "name", name, "pwd", pwd);
	}

	public String User_Reg(String name, String pwd) {
		return url("User_Reg", "name", name, "pwd", pwd);
	}

	public String Bbs_Add(String chid, String title, String content) {
		return url("Bbs_Add", "chid", chid, "uid", AppShareData.userId, "title", title, "content", content);
	}

	public String Needs_Add(String chid, String type, String title, String content, String tel) {
		return url("Needs_Add", "chid", chid, "uid", AppShareData.userId, "type", type, "title", title, "content",
				content, "tel", tel);
	}

	public String Address_Add(String realname, String tel, String postcode, String address) {
		return url("Address_Add", "uid", AppShareData.userId, "realname", realname, "tel", tel, "postcode", postcode,
				"address", address);
	}

	public String Address_Del(String id) {
		return url("Address_Del", "uid", AppShareData.userId, "id", id);
	}

	public String Shopping_Del(String id) {
		return url("Shopping_Del", "uid", AppShareData.userId, "id", id);
	}

	public String Map_Page() {
		return url("Map_Page");
	}
}
