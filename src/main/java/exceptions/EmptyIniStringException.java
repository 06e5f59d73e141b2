package exceptions;

/**
 * Thrown by IniHandler when a key is missing from Didapi.ini or holds no usable value.
 */
public class EmptyIniStringException extends Exception {

	private static final long serialVersionUID = -2514617226361925370L;

	public EmptyIniStringException(String sect, String key) {
		super("No value for key " + key + " in section [" + sect + "] of Didapi.ini");
	}
}
