/*
 * Screen width and height in pixels, as mutable shared statics.
 */
package tsou.lib.config;

public class StaticConstant {
	// AppStart overwrites these with the real screen size
	public static int sWidth = 480;
	public static int sHeight = 800;
}
