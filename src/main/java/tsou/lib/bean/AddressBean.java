/*
 * A delivery address with the receiver's name, phone and postcode; Async maps the Address type to
 * it.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class AddressBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String realname, tel, postcode, address;

	public String getRealname() {
		return realname;
	}

	public String getTel() {
		return tel;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getAddress() {
		return address;
	}

}
