/*
 * Declares a subtype of TsouBean that adds no fields or methods.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ProTypeBean extends TsouBean {
	private static final long serialVersionUID = 1L;

}
