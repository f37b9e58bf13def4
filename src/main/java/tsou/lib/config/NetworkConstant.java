/*
 * Base address put before every request path, so it must end with a slash.
 */
package tsou.lib.config;

public class NetworkConstant {
	/** The server address; the Application copies the server_url setting here. */
	public static String sServer = "http://127.0.0.1:8080/";

	public static String sPortServe() {
		return sServer;
	}
}
