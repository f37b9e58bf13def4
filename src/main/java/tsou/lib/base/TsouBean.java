/*
 * Base item holding the fields every server answer shares. It is Serializable so that Skip can put
 * a whole bean into an intent extra. Only type can be changed after loading.
 */
package tsou.lib.base;

import java.io.Serializable;

/**
 * An item of the server's answers, filled by Gson; the field names are the JSON names.
 */
public class TsouBean implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String id, title, logo, type, regtime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRegtime() {
		return regtime;
	}
}
