/*
 * A channel and its child channels. son starts as an empty list, and Skip reads chid, type and
 * typeid to open the channel's list.
 */
package tsou.lib.bean;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.TsouBean;

public class ChannelBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String chid, typeid, chstep, chid1;
	private List<ChannelBean> son = new ArrayList<ChannelBean>();

	public String getChid() {
		return chid;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getChstep() {
		return chstep;
	}

	public String getChid1() {
		return chid1;
	}

	public List<ChannelBean> getSon() {
		return son;
	}
}
