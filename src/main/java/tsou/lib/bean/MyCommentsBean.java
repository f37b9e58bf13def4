/*
 * A comment with its text; Async uses it for the Comment type.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class MyCommentsBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}

}
