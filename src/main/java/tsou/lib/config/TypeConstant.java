/*
 * String constants compared with the server's type and typeid values. Every comparison shown uses
 * equals or HelpClass.isEqual, so case and spelling must match exactly.
 */
package tsou.lib.config;

/**
 * Channel types and type ids, as the server names them.
 */
public class TypeConstant {
	public static final String NEWS = "News";
	public static final String NEEDS = "Needs";
	public static final String BLOG = "Blog";
	public static final String IMAGE = "Image";
	public static final String COMPANY = "Company";
	public static final String PRODUCT = "Product";
	public static final String TXT = "Txt";
	public static final String SEARCH = "Search";
	public static final String SHOW = "Show";
	public static final String GROUP = "Group";
	public static final String COMMENT = "Comment";
	public static final String SHARE = "Share";
	public static final String SHOPPING = "Shopping";
	public static final String ORDER = "Order";
	public static final String ADDRESS = "Address";
	public static final String ORDERDETIAL = "OrderDetial";

	/**
	 * Type ids are strings, not numbers, so "1" and "01" are different ids.
	 */
	public static final String ID_0 = "0";
	public static final String ID_1 = "1";
	public static final String ID_2 = "2";
	public static final String ID_3 = "3";
	public static final String ID_10 = "10";
	public static final String ID_11 = "11";
	public static final String ID_400 = "400";
	public static final String ID_1100 = "1100";
	/**
	 * top and hot are type ids too, kept in the same string form as the numeric ones.
	 */
	public static final String ID_TOP = "top";
	public static final String ID_HOT = "hot";
}
