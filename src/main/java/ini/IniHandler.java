package ini;

import exceptions.EmptyIniStringException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import res.Utils;

/**
 * Reads and writes Didapi.ini: "[SECTION]" headers followed by "key=value" lines. Section and key
 * names are matched without regard to case. The file is read again on every call, so edits made
 * to it outside this program are seen, and every addTo writes the file before it returns. Lines it
 * does not change, comments included, are written back as they were.
 */
public class IniHandler {

	/**
	 * S-curve names shown where Didapi.ini lists none for a section.
	 */
	static final String[] defScurves = { "SCurve 0", "SCurve 1", "SCurve 2" };

	private final File m_iniFile;

	/**
	 * A missing file is fine: every key then reads as missing, and the first addTo creates it.
	 *
	 * @throws IOException when the file can't be read or written, or can't be created
	 */
	public IniHandler(File iniFile) throws IOException {
		m_iniFile = iniFile;
		boolean usable = iniFile.exists() ? iniFile.canRead() && iniFile.canWrite()
				: iniFile.getAbsoluteFile().getParentFile().canWrite();
		if (!usable) {
			throw new IOException("Cannot read and write " + iniFile);
		}
	}

	public boolean isKey(String sect, String key) {
		try {
			return findKey(Utils.readLines(m_iniFile), sect, key) >= 0;
		} catch (IOException e) {
			System.out.println("ERROR: cannot read " + m_iniFile + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * @throws EmptyIniStringException when the key is missing, its value is empty or the file can't
	 *             be read
	 */
	public String getStringKeyValue(String sect, String key) throws EmptyIniStringException {
		String value = "";
		try {
			List<String> lines = Utils.readLines(m_iniFile);
			int index = findKey(lines, sect, key);
			if (index >= 0) {
				String line = lines.get(index);
				value = line.substring(line.indexOf('=') + 1).trim();
			}
		} catch (IOException e) {
			System.out.println("ERROR: cannot read " + m_iniFile + ": " + e.getMessage());
		}
		if (value.isEmpty()) {
			throw new EmptyIniStringException(sect, key);
		}
		return value;
	}

	/**
	 * @throws EmptyIniStringException also when the value is not a whole number
	 */
	public int getIntKeyValue(String sect, String key) throws EmptyIniStringException {
		String value = getStringKeyValue(sect, key);
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new EmptyIniStringException(sect, key);
		}
	}

	// The readers below give def where the key is missing or its value bad.

	String getStringKeyValue(String sect, String key, String def) {
		try {
			return getStringKeyValue(sect, key);
		} catch (EmptyIniStringException e) {
			return def;
		}
	}

	int getIntKeyValue(String sect, String key, int def) {
		try {
			return getIntKeyValue(sect, key);
		} catch (EmptyIniStringException e) {
			return def;
		}
	}

	/**
	 * Booleans are stored as 1 and 0.
	 */
	boolean getBooleanKeyValue(String sect, String key, boolean def) {
		return getIntKeyValue(sect, key, def ? 1 : 0) != 0;
	}

	double getDoubleKeyValue(String sect, String key, double def) {
		try {
			return Double.parseDouble(getStringKeyValue(sect, key));
		} catch (EmptyIniStringException | NumberFormatException e) {
			return def;
		}
	}

	/**
	 * The names under the keys SCurve0, SCurve1, ... of the section, up to the first one missing,
	 * or defScurves where there is none.
	 */
	String[] getSCurveNames(String sect) {
		List<String> names = new ArrayList<String>();
		String name;
		while ((name = getStringKeyValue(sect, "SCurve" + names.size(), null)) != null) {
			names.add(name);
		}
		return names.isEmpty() ? defScurves : names.toArray(new String[names.size()]);
	}

	/**
	 * Sets the key's value, adding the key, and the section where it is missing, and writes the
	 * file.
	 */
	public void addTo(String sect, String key, String value) {
		try {
			List<String> lines = Utils.readLines(m_iniFile);
			int index = findKey(lines, sect, key);
			if (index >= 0) {
				String line = lines.get(index);
				lines.set(index, line.substring(0, line.indexOf('=') + 1) + value);
			} else {
				index = findSection(lines, sect);
				if (index < 0) {
					lines.add("[" + sect + "]");
					lines.add(key + "=" + value);
				} else {
					// After the section's last line that isn't blank
					int last = index;
					for (int ii = index + 1; ii < lines.size() && !isSection(lines.get(ii)); ii++) {
						if (!lines.get(ii).trim().isEmpty()) {
							last = ii;
						}
					}
					lines.add(last + 1, key + "=" + value);
				}
			}
			Utils.writeLines(m_iniFile, lines);
		} catch (IOException e) {
			System.out.println("ERROR: cannot write " + key + " to " + m_iniFile + ": " + e.getMessage());
		}
	}

	public void addTo(String sect, String key, int value) {
		addTo(sect, key, Integer.toString(value));
	}

	public void addTo(String sect, String key, double value) {
		addTo(sect, key, Double.toString(value));
	}

	public void addTo(String sect, String key, boolean value) {
		addTo(sect, key, value ? 1 : 0);
	}

	private static boolean isSection(String line) {
		return line.trim().startsWith("[");
	}

	private static int findSection(List<String> lines, String sect) {
		for (int ii = 0; ii < lines.size(); ii++) {
			if (lines.get(ii).trim().equalsIgnoreCase("[" + sect + "]")) {
				return ii;
			}
		}
		return -1;
	}

	/**
	 * Index of the key's line in the section, or -1. Comment lines (starting with ';' or '#') are
	 * not keys.
	 */
	private static int findKey(List<String> lines, String sect, String key) {
		int index = findSection(lines, sect);
		if (index >= 0) {
			for (int ii = index + 1; ii < lines.size() && !isSection(lines.get(ii)); ii++) {
				String line = lines.get(ii).trim();
				int eq = line.indexOf('=');
				if (eq > 0 && !line.startsWith(";") && !line.startsWith("#")
						&& line.substring(0, eq).trim().equalsIgnoreCase(key)) {
					return ii;
				}
			}
		}
		return -1;
	}
}
