/*
 * Holds the application version as a constant, returned by getApplicationVersion.
 */
package res;

public class Version {

	private static final String version = "5.0.0.R";

	public static String getApplicationVersion() {
		return version;
	}
}
