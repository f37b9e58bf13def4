/*
 * The default item: Async falls back to it for any type it maps nowhere else.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class NewsListBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String iid, des, content;

	public String getIid() {
		return iid;
	}

	public String getDes() {
		return des;
	}

	public String getContent() {
		return content;
	}

}
