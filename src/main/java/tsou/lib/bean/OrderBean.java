/*
 * An order with its number, amounts, address, and payment and delivery state. The two status
 * methods turn the server's codes into labels.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class OrderBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String ordernum, price, num, paystatus, sendstatus, payinfo, paytime, addr;

	public String getOrdernum() {
		return ordernum;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public String getSendStatus() {
		return sendstatus;
	}

	public String getPayInfo() {
		return payinfo;
	}

	public String getPayTime() {
		return paytime;
	}

	public String getAddr() {
		return addr;
	}

	public String getPayStatusString() {
		// Any paystatus other than "1", null included, reads as unpaid.
		return "1".equals(paystatus) ? "已付款" : "未付款";
	}

	public String getSendStatusString() {
		if ("1".equals(sendstatus))
			return "已发货";
		// "1" reads as shipped and "2" as received; any other code, null included, reads as not
		// shipped.
		return "2".equals(sendstatus) ? "已收货" : "未发货";
	}
}
