/*
 * Holds the Dixi settings as public statics that every DixiIni instance and every caller share.
 * The constructor fills them through the handler's readers that take a default, and it keeps that
 * handler for saving. The restore methods reset groups of fields in memory only, and nothing
 * reaches the file until saveAllIniValues. Each addTo there reads and rewrites the whole file, so
 * one save of the twenty-one keys rewrites it twenty-one times. A write that fails is printed, and
 * the remaining keys are still tried.
 */
package ini;

/**
 * Dixi settings of Didapi.ini. Fields ending in _Dixi1, _Dixi2 and _DixiParameters are kept in
 * sections [DIXI1], [DIXI2] and [DIXIPARAMETERS], the others in [DIXI]. The page edits the static
 * Ini_ fields directly; the constructor loads them and saveAllIniValues writes them back through
 * the handler given last. A key that is missing or bad loads its default.
 */
public class DixiIni {

	/**
	 * Section names match without regard to case, so an existing [Dixi] header is reused and no
	 * second [DIXI] is added.
	 */
	private static final String SECT = "DIXI";
	private static final String SECT_DIXI1 = "DIXI1";
	private static final String SECT_DIXI2 = "DIXI2";
	private static final String SECT_PARAMETERS = "DIXIPARAMETERS";
	/**
	 * Static, so it holds the handler of the most recently built DixiIni; building one with null
	 * afterwards leaves saveAllIniValues with nothing to write through, even where an earlier
	 * instance had a handler.
	 */
	private static IniHandler m_iniHandler = null;

	/**
	 * One default serves both [DIXI1] and [DIXI2], so changing it changes the start value, the
	 * load fallback and the restore value of both at once.
	 */
	private static final boolean defIni_AutoLevelsEnabled = true;
	private static final double defIni_ClipLowPct = 1.0;
	private static final double defIni_ClipHighPct = 1.0;
	private static final double defIni_Gamma = 1.0;
	private static final boolean defIni_Fmh_DixiParameters = false;
	private static final boolean defIni_LogFilter = false;
	private static final boolean defIni_UseLogarithm = false;
	private static final int defIni_SelectedSCurve = 0;
	private static final boolean defIni_AutoExpEnabled = true;
	private static final int defIni_AutoExpThresholdA0 = 50;
	private static final int defIni_AutoExpThresholdA1 = 60;
	private static final int defIni_AutoExpThresholdA2 = 70;
	private static final int defIni_AutoExpThresholdB0 = 500;
	private static final int defIni_AutoExpThresholdB1 = 600;
	private static final int defIni_AutoExpThresholdB2 = 700;
	private static final int defIni_ExposureTime = 200;
	private static final int defIni_PreheatTime = 100;

	/**
	 * The initialisers give usable values before any DixiIni is built, and these values stay when
	 * the constructor gets a null handler.
	 */
	public static boolean Ini_AutoLevelsEnabled_Dixi1 = defIni_AutoLevelsEnabled;
	public static double Ini_ClipLowPct_Dixi1 = defIni_ClipLowPct;
	public static double Ini_ClipHighPct_Dixi1 = defIni_ClipHighPct;
	public static double Ini_Gamma_Dixi1 = defIni_Gamma;
	public static boolean Ini_AutoLevelsEnabled_Dixi2 = defIni_AutoLevelsEnabled;
	public static double Ini_ClipLowPct_Dixi2 = defIni_ClipLowPct;
	public static double Ini_ClipHighPct_Dixi2 = defIni_ClipHighPct;
	public static double Ini_Gamma_Dixi2 = defIni_Gamma;
	public static boolean Ini_Fmh_DixiParameters = defIni_Fmh_DixiParameters;
	public static boolean Ini_LogFilter = defIni_LogFilter;
	public static boolean Ini_UseLogarithm = defIni_UseLogarithm;
	public static int Ini_SelectedSCurve = defIni_SelectedSCurve;
	/**
	 * Always the length of the S-curve list, which is not saved.
	 */
	public static int Ini_NoSCurves = IniHandler.defScurves.length;
	public static boolean Ini_AutoExpEnabled = defIni_AutoExpEnabled;
	public static int Ini_AutoExpThresholdA0 = defIni_AutoExpThresholdA0;
	public static int Ini_AutoExpThresholdA1 = defIni_AutoExpThresholdA1;
	public static int Ini_AutoExpThresholdA2 = defIni_AutoExpThresholdA2;
	public static int Ini_AutoExpThresholdB0 = defIni_AutoExpThresholdB0;
	public static int Ini_AutoExpThresholdB1 = defIni_AutoExpThresholdB1;
	public static int Ini_AutoExpThresholdB2 = defIni_AutoExpThresholdB2;
	public static int Ini_ExposureTime = defIni_ExposureTime;
	public static int Ini_PreheatTime = defIni_PreheatTime;

	/**
	 * Per instance, unlike the static fields; it starts as IniHandler.defScurves so that a null
	 * handler still leaves three names.
	 */
	private String[] m_scurves = IniHandler.defScurves;

	/**
	 * With a null handler the fields keep their values and nothing can be saved.
	 */
	public DixiIni(IniHandler iniHandler) {
		m_iniHandler = iniHandler;
		// Each reader below reads and parses the file anew, so loading costs one read per key plus
		// one per S-curve name, and one more for the first missing name: two names take three
		// reads.
		if (iniHandler != null) {
			// Booleans are read as integers, so 1 or any other nonzero whole number gives true and
			// 0 gives false, while text such as true falls back to the default.
			Ini_AutoLevelsEnabled_Dixi1 = iniHandler.getBooleanKeyValue(SECT_DIXI1, "AutoLevelsEnabled", defIni_AutoLevelsEnabled);
			// Accepts anything Double.parseDouble does, for example 0.5 or 1e-1; a value that
			// doesn't parse gives 1.0.
			Ini_ClipLowPct_Dixi1 = iniHandler.getDoubleKeyValue(SECT_DIXI1, "ClipLowPct", defIni_ClipLowPct);
			Ini_ClipHighPct_Dixi1 = iniHandler.getDoubleKeyValue(SECT_DIXI1, "ClipHighPct", defIni_ClipHighPct);
			Ini_Gamma_Dixi1 = iniHandler.getDoubleKeyValue(SECT_DIXI1, "Gamma", defIni_Gamma);
			Ini_AutoLevelsEnabled_Dixi2 = iniHandler.getBooleanKeyValue(SECT_DIXI2, "AutoLevelsEnabled", defIni_AutoLevelsEnabled);
			Ini_ClipLowPct_Dixi2 = iniHandler.getDoubleKeyValue(SECT_DIXI2, "ClipLowPct", defIni_ClipLowPct);
			Ini_ClipHighPct_Dixi2 = iniHandler.getDoubleKeyValue(SECT_DIXI2, "ClipHighPct", defIni_ClipHighPct);
			Ini_Gamma_Dixi2 = iniHandler.getDoubleKeyValue(SECT_DIXI2, "Gamma", defIni_Gamma);
			Ini_Fmh_DixiParameters = iniHandler.getBooleanKeyValue(SECT_PARAMETERS, "Fmh", defIni_Fmh_DixiParameters);
			Ini_LogFilter = iniHandler.getBooleanKeyValue(SECT, "LogFilter", defIni_LogFilter);
			Ini_UseLogarithm = iniHandler.getBooleanKeyValue(SECT, "UseLogarithm", defIni_UseLogarithm);
			// Whole numbers only: a value of 2.0 or an empty value gives the default 0, not a
			// rounded number.
			Ini_SelectedSCurve = iniHandler.getIntKeyValue(SECT, "SelectedSCurve", defIni_SelectedSCurve);
			Ini_AutoExpEnabled = iniHandler.getBooleanKeyValue(SECT, "AutoExpEnabled", defIni_AutoExpEnabled);
			Ini_AutoExpThresholdA0 = iniHandler.getIntKeyValue(SECT, "AutoExpThresholdA0", defIni_AutoExpThresholdA0);
			Ini_AutoExpThresholdA1 = iniHandler.getIntKeyValue(SECT, "AutoExpThresholdA1", defIni_AutoExpThresholdA1);
			Ini_AutoExpThresholdA2 = iniHandler.getIntKeyValue(SECT, "AutoExpThresholdA2", defIni_AutoExpThresholdA2);
			Ini_AutoExpThresholdB0 = iniHandler.getIntKeyValue(SECT, "AutoExpThresholdB0", defIni_AutoExpThresholdB0);
			Ini_AutoExpThresholdB1 = iniHandler.getIntKeyValue(SECT, "AutoExpThresholdB1", defIni_AutoExpThresholdB1);
			Ini_AutoExpThresholdB2 = iniHandler.getIntKeyValue(SECT, "AutoExpThresholdB2", defIni_AutoExpThresholdB2);
			Ini_ExposureTime = iniHandler.getIntKeyValue(SECT, "ExposureTime", defIni_ExposureTime);
			Ini_PreheatTime = iniHandler.getIntKeyValue(SECT, "PreheatTime", defIni_PreheatTime);
			// The names come from keys SCurve0, SCurve1 and on in [DIXI] and stop at the first
			// gap, so with only SCurve0 and SCurve2 present one name is kept.
			m_scurves = iniHandler.getSCurveNames(SECT);
		}
		// Outside the if so that Ini_NoSCurves follows the list in both cases: 3 for the default
		// names, or the count read from the file.
		Ini_NoSCurves = m_scurves.length;
	}

	/**
	 * Returns the array itself, which is IniHandler.defScurves where the file lists no names.
	 */
	public String[] getDixiScurves() {
		return m_scurves;
	}

	/**
	 * Here and in the other restore methods only the fields change; the file keeps its old values
	 * until saveAllIniValues.
	 */
	public static void restoreDixi1FilteringDefaults() {
		Ini_AutoLevelsEnabled_Dixi1 = defIni_AutoLevelsEnabled;
		Ini_ClipLowPct_Dixi1 = defIni_ClipLowPct;
		Ini_ClipHighPct_Dixi1 = defIni_ClipHighPct;
		Ini_Gamma_Dixi1 = defIni_Gamma;
	}

	/**
	 * Besides the [DIXI2] filter values this also resets the [DIXIPARAMETERS] flag and the
	 * LogFilter, UseLogarithm and SelectedSCurve keys of [DIXI].
	 */
	public static void restoreDixi2FilteringDefaults() {
		Ini_AutoLevelsEnabled_Dixi2 = defIni_AutoLevelsEnabled;
		Ini_ClipLowPct_Dixi2 = defIni_ClipLowPct;
		Ini_ClipHighPct_Dixi2 = defIni_ClipHighPct;
		Ini_Gamma_Dixi2 = defIni_Gamma;
		Ini_Fmh_DixiParameters = defIni_Fmh_DixiParameters;
		Ini_LogFilter = defIni_LogFilter;
		Ini_UseLogarithm = defIni_UseLogarithm;
		Ini_SelectedSCurve = defIni_SelectedSCurve;
	}

	public static void restoreExposureModeDefaults() {
		Ini_AutoExpEnabled = defIni_AutoExpEnabled;
	}

	public static void restoreAThresholdDefaults() {
		Ini_AutoExpThresholdA0 = defIni_AutoExpThresholdA0;
		Ini_AutoExpThresholdA1 = defIni_AutoExpThresholdA1;
		Ini_AutoExpThresholdA2 = defIni_AutoExpThresholdA2;
	}

	public static void restoreBThresholdDefaults() {
		Ini_AutoExpThresholdB0 = defIni_AutoExpThresholdB0;
		Ini_AutoExpThresholdB1 = defIni_AutoExpThresholdB1;
		Ini_AutoExpThresholdB2 = defIni_AutoExpThresholdB2;
	}

	public static void restoreSynchDefaults() {
		Ini_ExposureTime = defIni_ExposureTime;
		Ini_PreheatTime = defIni_PreheatTime;
	}

	/**
	 * Every Ini_ field but Ini_NoSCurves is written; the S-curve names are not.
	 */
	public static void saveAllIniValues() {
		// The method returns normally, so the caller learns of this only from the printed message.
		if (m_iniHandler == null) {
			System.out.println("ERROR, cannot write to Didapi.ini file");
			return;
		}
		// Order matters where a section is missing: its header and first key are appended at the
		// end of the file, and each later key of that section goes after the section's last
		// non-blank line, so the keys appear in the order written here.
		m_iniHandler.addTo(SECT_DIXI1, "AutoLevelsEnabled", Ini_AutoLevelsEnabled_Dixi1);
		// Doubles are written with Double.toString, so 1.0 is stored as 1.0 and 0.0001 as 1.0E-4,
		// which getDoubleKeyValue reads back unchanged.
		m_iniHandler.addTo(SECT_DIXI1, "ClipLowPct", Ini_ClipLowPct_Dixi1);
		m_iniHandler.addTo(SECT_DIXI1, "ClipHighPct", Ini_ClipHighPct_Dixi1);
		m_iniHandler.addTo(SECT_DIXI1, "Gamma", Ini_Gamma_Dixi1);
		m_iniHandler.addTo(SECT_DIXI2, "AutoLevelsEnabled", Ini_AutoLevelsEnabled_Dixi2);
		m_iniHandler.addTo(SECT_DIXI2, "ClipLowPct", Ini_ClipLowPct_Dixi2);
		m_iniHandler.addTo(SECT_DIXI2, "ClipHighPct", Ini_ClipHighPct_Dixi2);
		m_iniHandler.addTo(SECT_DIXI2, "Gamma", Ini_Gamma_Dixi2);
		m_iniHandler.addTo(SECT_PARAMETERS, "Fmh", Ini_Fmh_DixiParameters);
		m_iniHandler.addTo(SECT, "LogFilter", Ini_LogFilter);
		m_iniHandler.addTo(SECT, "UseLogarithm", Ini_UseLogarithm);
		// An existing key keeps the text before its '=' and only the value after it is replaced,
		// so the file's spelling and spacing of the key stay.
		m_iniHandler.addTo(SECT, "SelectedSCurve", Ini_SelectedSCurve);
		m_iniHandler.addTo(SECT, "AutoExpEnabled", Ini_AutoExpEnabled);
		m_iniHandler.addTo(SECT, "AutoExpThresholdA0", Ini_AutoExpThresholdA0);
		m_iniHandler.addTo(SECT, "AutoExpThresholdA1", Ini_AutoExpThresholdA1);
		m_iniHandler.addTo(SECT, "AutoExpThresholdA2", Ini_AutoExpThresholdA2);
		m_iniHandler.addTo(SECT, "AutoExpThresholdB0", Ini_AutoExpThresholdB0);
		m_iniHandler.addTo(SECT, "AutoExpThresholdB1", Ini_AutoExpThresholdB1);
		m_iniHandler.addTo(SECT, "AutoExpThresholdB2", Ini_AutoExpThresholdB2);
		m_iniHandler.addTo(SECT, "ExposureTime", Ini_ExposureTime);
		m_iniHandler.addTo(SECT, "PreheatTime", Ini_PreheatTime);
	}
}
