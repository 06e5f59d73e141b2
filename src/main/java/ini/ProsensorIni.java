/*
 * Holds the ProSensor settings as public statics, all in one section, with one string key,
 * PlanetPort, among the numbers and flags. The constructor loads them through the handler's
 * readers that take a default, and the restore methods change only memory. saveAllIniValues
 * rewrites the whole file once per key, thirteen times in all, and prints and skips any key whose
 * write fails.
 */
package ini;

/**
 * ProSensor settings, kept in section [PROSENSOR] of Didapi.ini. The page edits the static Ini_
 * fields directly; the constructor loads them and saveAllIniValues writes them back through the
 * handler given last. A key that is missing or bad loads its default.
 */
public class ProsensorIni {

	private static final String SECT = "PROSENSOR";
	/**
	 * Static and replaced by every constructor call, null included, so a ProsensorIni built later
	 * without a handler leaves saveAllIniValues unable to write.
	 */
	private static IniHandler m_iniHandler = null;

	private static final boolean defIni_LogFilter = false;
	private static final boolean defIni_AutoLevelsEnabled = true;
	private static final double defIni_ClipLowPct = 1.0;
	private static final double defIni_ClipHighPct = 1.0;
	private static final double defIni_Gamma = 1.0;
	private static final boolean defIni_UseLogarithm = false;
	private static final boolean defIni_Fmh = false;
	private static final int defIni_SelectedSCurve = 0;
	private static final int defIni_AutoExpThresholdS0 = 100;
	private static final int defIni_AutoExpThresholdS1 = 150;
	private static final int defIni_AutoExpThresholdS2 = 200;
	private static final boolean defIni_PlanetConnected = false;
	/**
	 * Also the value that a present but empty PlanetPort key loads, since an empty value counts as
	 * missing.
	 */
	private static final String defIni_PlanetPort = "COM1";

	public static boolean Ini_LogFilter = defIni_LogFilter;
	public static boolean Ini_AutoLevelsEnabled = defIni_AutoLevelsEnabled;
	public static double Ini_ClipLowPct = defIni_ClipLowPct;
	public static double Ini_ClipHighPct = defIni_ClipHighPct;
	public static double Ini_Gamma = defIni_Gamma;
	public static boolean Ini_UseLogarithm = defIni_UseLogarithm;
	public static boolean Ini_Fmh = defIni_Fmh;
	public static int Ini_SelectedSCurve = defIni_SelectedSCurve;
	/**
	 * Always the length of the S-curve list, which is not saved.
	 */
	public static int Ini_NoSCurves = IniHandler.defScurves.length;
	public static int Ini_AutoExpThresholdS0 = defIni_AutoExpThresholdS0;
	public static int Ini_AutoExpThresholdS1 = defIni_AutoExpThresholdS1;
	public static int Ini_AutoExpThresholdS2 = defIni_AutoExpThresholdS2;
	public static boolean Ini_PlanetConnected = defIni_PlanetConnected;
	public static String Ini_PlanetPort = defIni_PlanetPort;

	/**
	 * Starts as the three default names, so Ini_NoSCurves is 3 when no handler is given.
	 */
	private String[] m_scurves = IniHandler.defScurves;

	/**
	 * With a null handler the fields keep their values and nothing can be saved.
	 */
	public ProsensorIni(IniHandler iniHandler) {
		m_iniHandler = iniHandler;
		if (iniHandler != null) {
			// A stored 2 also reads true, as any nonzero whole number does; text such as false
			// falls back to the default.
			Ini_LogFilter = iniHandler.getBooleanKeyValue(SECT, "LogFilter", defIni_LogFilter);
			Ini_AutoLevelsEnabled = iniHandler.getBooleanKeyValue(SECT, "AutoLevelsEnabled", defIni_AutoLevelsEnabled);
			Ini_ClipLowPct = iniHandler.getDoubleKeyValue(SECT, "ClipLowPct", defIni_ClipLowPct);
			Ini_ClipHighPct = iniHandler.getDoubleKeyValue(SECT, "ClipHighPct", defIni_ClipHighPct);
			Ini_Gamma = iniHandler.getDoubleKeyValue(SECT, "Gamma", defIni_Gamma);
			Ini_UseLogarithm = iniHandler.getBooleanKeyValue(SECT, "UseLogarithm", defIni_UseLogarithm);
			Ini_Fmh = iniHandler.getBooleanKeyValue(SECT, "Fmh", defIni_Fmh);
			Ini_SelectedSCurve = iniHandler.getIntKeyValue(SECT, "SelectedSCurve", defIni_SelectedSCurve);
			Ini_AutoExpThresholdS0 = iniHandler.getIntKeyValue(SECT, "AutoExpThresholdS0", defIni_AutoExpThresholdS0);
			Ini_AutoExpThresholdS1 = iniHandler.getIntKeyValue(SECT, "AutoExpThresholdS1", defIni_AutoExpThresholdS1);
			Ini_AutoExpThresholdS2 = iniHandler.getIntKeyValue(SECT, "AutoExpThresholdS2", defIni_AutoExpThresholdS2);
			Ini_PlanetConnected = iniHandler.getBooleanKeyValue(SECT, "PlanetConnected", defIni_PlanetConnected);
			// Read as a trimmed string with no check of its form, so " COM3 " loads as COM3.
			Ini_PlanetPort = iniHandler.getStringKeyValue(SECT, "PlanetPort", defIni_PlanetPort);
			// Reads SCurve0, SCurve1 and on from [PROSENSOR] up to the first missing one; an empty
			// value also ends the list.
			m_scurves = iniHandler.getSCurveNames(SECT);
		}
		Ini_NoSCurves = m_scurves.length;
	}

	public String[] getProSensorScurves() {
		return m_scurves;
	}

	/**
	 * Resets the in-memory values only; SelectedSCurve goes back to 0, the first name in the list.
	 */
	public static void restoreFilteringDefaults() {
		Ini_LogFilter = defIni_LogFilter;
		Ini_AutoLevelsEnabled = defIni_AutoLevelsEnabled;
		Ini_ClipLowPct = defIni_ClipLowPct;
		Ini_ClipHighPct = defIni_ClipHighPct;
		Ini_Gamma = defIni_Gamma;
		Ini_UseLogarithm = defIni_UseLogarithm;
		Ini_Fmh = defIni_Fmh;
		Ini_SelectedSCurve = defIni_SelectedSCurve;
	}

	public static void restoreThresholdDefaults() {
		Ini_AutoExpThresholdS0 = defIni_AutoExpThresholdS0;
		Ini_AutoExpThresholdS1 = defIni_AutoExpThresholdS1;
		Ini_AutoExpThresholdS2 = defIni_AutoExpThresholdS2;
	}

	/**
	 * The S-curve names and Ini_NoSCurves are not written.
	 */
	public static void saveAllIniValues() {
		if (m_iniHandler == null) {
			System.out.println("ERROR, cannot write to Didapi.ini file");
			return;
		}
		m_iniHandler.addTo(SECT, "LogFilter", Ini_LogFilter);
		m_iniHandler.addTo(SECT, "AutoLevelsEnabled", Ini_AutoLevelsEnabled);
		m_iniHandler.addTo(SECT, "ClipLowPct", Ini_ClipLowPct);
		m_iniHandler.addTo(SECT, "ClipHighPct", Ini_ClipHighPct);
		m_iniHandler.addTo(SECT, "Gamma", Ini_Gamma);
		m_iniHandler.addTo(SECT, "UseLogarithm", Ini_UseLogarithm);
		m_iniHandler.addTo(SECT, "Fmh", Ini_Fmh);
		m_iniHandler.addTo(SECT, "SelectedSCurve", Ini_SelectedSCurve);
		m_iniHandler.addTo(SECT, "AutoExpThresholdS0", Ini_AutoExpThresholdS0);
		m_iniHandler.addTo(SECT, "AutoExpThresholdS1", Ini_AutoExpThresholdS1);
		m_iniHandler.addTo(SECT, "AutoExpThresholdS2", Ini_AutoExpThresholdS2);
		m_iniHandler.addTo(SECT, "PlanetConnected", Ini_PlanetConnected);
		// Written as stored, so a port value containing '=' survives, since reading takes
		// everything after the first '='.
		m_iniHandler.addTo(SECT, "PlanetPort", Ini_PlanetPort);
	}
}
