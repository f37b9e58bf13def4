/*
 * Item for the Image, Company, Product and Txt types; Async chooses it for all four.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String price2, des, tel;

	public String getPrice2() {
		return price2;
	}

	public String getDes() {
		return des;
	}

	public String getTel() {
		return tel;
	}

}
