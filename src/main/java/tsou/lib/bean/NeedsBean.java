/*
 * Adds no fields; Async uses it for the Needs type.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class NeedsBean extends TsouBean {
	private static final long serialVersionUID = 1L;

}
