/*
 * Carries price, num and isGroup as strings with getters only, so code outside this class fills
 * them.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ShoppingBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String price, num, isGroup;

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public String getIsGroup() {
		return isGroup;
	}

}
