/*
 * Keeps the image processing and ProMax Misc settings in public static fields that outlive any
 * page. Building an instance loads them from the handler, the pages change them in place, the
 * restore methods reset groups of them to the shared defaults, and the two static save methods
 * write them back. The handler sits in a static field that each construction replaces, so an
 * instance must be built before saving, and the last one built decides where, or whether, values
 * are written. The S-curve name lists are held per instance, and the constructor also sets the
 * public counts from them. Restoring only changes memory: nothing reaches Didapi.ini until a save
 * method runs.
 */
package ini;

/**
 * Image processing settings shared by the ProMax, ProOne and Proline pages, and the ProMax Misc tab
 * settings. Each imaging mode has its own section of Didapi.ini: _D2P [PANORAMIC], _D2B
 * [BITEWING], _D2T [TOMO], _PC [PROCEPH], _D2C [CEPHALOSTATIC] and _D [DIMAX1_PANORAMIC]; fields
 * without a suffix are kept in [PROMAX]. The pages edit the static Ini_ fields directly; the
 * constructor loads them and the save methods write them back through the handler given last. A key
 * that is missing or bad loads its default.
 */
public class DimaxImageProcessingTabIni {

	/**
	 * Every mode reuses the same key names, such as LogFilter and Gamma, so only the section keeps
	 * one mode's values apart from another's in the file.
	 */
	private static final String SECT_D2P = "PANORAMIC";
	private static final String SECT_D2B = "BITEWING";
	private static final String SECT_D2T = "TOMO";
	private static final String SECT_PC = "PROCEPH";
	private static final String SECT_D2C = "CEPHALOSTATIC";
	private static final String SECT_D = "DIMAX1_PANORAMIC";
	private static final String SECT = "PROMAX";
	/**
	 * Static and replaced by every construction, null included. Saving therefore goes through the
	 * handler of the last instance built, and while none has been built both save methods only
	 * print an error.
	 */
	private static IniHandler m_iniHandler = null;

	// Defaults shared by every imaging mode
	private static final boolean defIni_LogFilter = false;
	/**
	 * One default serves every mode, and both the load calls and the restore methods read these
	 * constants, so changing one here moves that default for all modes at once.
	 */
	private static final boolean defIni_AutoLevelsEnabled = true;
	private static final double defIni_ClipLowPct = 1.0;
	private static final double defIni_ClipHighPct = 1.0;
	private static final double defIni_Gamma = 1.0;
	private static final boolean defIni_UseLogarithm = false;
	private static final int defIni_SelectedSCurve = 0;
	private static final boolean defIni_SoftTissueFilterEnabled = false;
	/**
	 * Only the ProCeph and cephalostatic modes carry the soft tissue filter pair.
	 */
	private static final double defIni_SoftTissueFilterScale = 2.0;
	private static final boolean defIni_Agc = true;
	private static final double defIni_ColorGUIPreviewGamma = 1.0;
	/**
	 * The slice space values are written only by saveMiscTabIniValues, never by saveAllIniValues.
	 */
	private static final int defIni_SliceSpaceMode = 0;
	private static final int defIni_SliceSpaceBgColor = 50;
	private static final double defIni_SliceSpacemm = 1.0;
	private static final int defIni_SliceSpaceLineColor = 50;

	/**
	 * Until a constructor runs with a non-null handler, every Ini_ field holds its default from
	 * the block above.
	 */
	public static boolean Ini_LogFilter_D2P = defIni_LogFilter;
	public static boolean Ini_AutoLevelsEnabled_D2P = defIni_AutoLevelsEnabled;
	public static double Ini_ClipLowPct_D2P = defIni_ClipLowPct;
	public static double Ini_ClipHighPct_D2P = defIni_ClipHighPct;
	public static double Ini_Gamma_D2P = defIni_Gamma;
	public static boolean Ini_UseLogarithm_D2P = defIni_UseLogarithm;
	public static int Ini_SelectedSCurve_D2P = defIni_SelectedSCurve;

	public static boolean Ini_LogFilter_D2B = defIni_LogFilter;
	public static boolean Ini_AutoLevelsEnabled_D2B = defIni_AutoLevelsEnabled;
	public static double Ini_ClipLowPct_D2B = defIni_ClipLowPct;
	public static double Ini_ClipHighPct_D2B = defIni_ClipHighPct;
	public static double Ini_Gamma_D2B = defIni_Gamma;
	public static boolean Ini_UseLogarithm_D2B = defIni_UseLogarithm;
	public static int Ini_SelectedSCurve_D2B = defIni_SelectedSCurve;

	public static boolean Ini_LogFilter_D2T = defIni_LogFilter;
	public static boolean Ini_AutoLevelsEnabled_D2T = defIni_AutoLevelsEnabled;
	public static double Ini_ClipLowPct_D2T = defIni_ClipLowPct;
	public static double Ini_ClipHighPct_D2T = defIni_ClipHighPct;
	public static double Ini_Gamma_D2T = defIni_Gamma;
	public static boolean Ini_UseLogarithm_D2T = defIni_UseLogarithm;
	public static int Ini_SelectedSCurve_D2T = defIni_SelectedSCurve;

	public static boolean Ini_LogFilter_PC = defIni_LogFilter;
	public static boolean Ini_AutoLevelsEnabled_PC = defIni_AutoLevelsEnabled;
	public static double Ini_ClipLowPct_PC = defIni_ClipLowPct;
	public static double Ini_ClipHighPct_PC = defIni_ClipHighPct;
	public static double Ini_Gamma_PC = defIni_Gamma;
	public static boolean Ini_UseLogarithm_PC = defIni_UseLogarithm;
	public static int Ini_SelectedSCurve_PC = defIni_SelectedSCurve;
	public static boolean Ini_SoftTissueFilterEnabled_PC = defIni_SoftTissueFilterEnabled;
	public static double Ini_SoftTissueFilterScale_PC = defIni_SoftTissueFilterScale;

	public static boolean Ini_LogFilter_D2C = defIni_LogFilter;
	public static boolean Ini_AutoLevelsEnabled_D2C = defIni_AutoLevelsEnabled;
	public static double Ini_ClipLowPct_D2C = defIni_ClipLowPct;
	public static double Ini_ClipHighPct_D2C = defIni_ClipHighPct;
	public static double Ini_Gamma_D2C = defIni_Gamma;
	public static boolean Ini_UseLogarithm_D2C = defIni_UseLogarithm;
	public static int Ini_SelectedSCurve_D2C = defIni_SelectedSCurve;
	public static boolean Ini_SoftTissueFilterEnabled_D2C = defIni_SoftTissueFilterEnabled;
	public static double Ini_SoftTissueFilterScale_D2C = defIni_SoftTissueFilterScale;

	/**
	 * The Dimax1 set is smaller: it has no LogFilter, UseLogarithm, selected S-curve or S-curve
	 * list, so restoreDDefaults and the save write only these four.
	 */
	public static boolean Ini_AutoLevelsEnabled_D = defIni_AutoLevelsEnabled;
	public static double Ini_ClipLowPct_D = defIni_ClipLowPct;
	public static double Ini_ClipHighPct_D = defIni_ClipHighPct;
	public static double Ini_Gamma_D = defIni_Gamma;

	/**
	 * One AGC setting shared by every imaging mode.
	 */
	public static boolean Ini_Agc = defIni_Agc;

	// Each is always the length of its S-curve list, which is not saved.
	public static int Ini_NoSCurves_D2P = IniHandler.defScurves.length;
	public static int Ini_NoSCurves_D2B = IniHandler.defScurves.length;
	public static int Ini_NoSCurves_D2T = IniHandler.defScurves.length;
	public static int Ini_NoSCurves_PC = IniHandler.defScurves.length;
	public static int Ini_NoSCurves_D2C = IniHandler.defScurves.length;

	// ProMax Misc tab
	public static double Ini_ColorGUIPreviewGamma = defIni_ColorGUIPreviewGamma;
	public static int Ini_SliceSpaceMode = defIni_SliceSpaceMode;
	public static int Ini_SliceSpaceBgColor = defIni_SliceSpaceBgColor;
	public static double Ini_SliceSpacemm = defIni_SliceSpacemm;
	public static int Ini_SliceSpaceLineColor = defIni_SliceSpaceLineColor;

	/**
	 * These start as the very array IniHandler.defScurves, not copies. With a null handler they
	 * stay that way, and the getters hand out that shared array.
	 */
	private String[] m_panScurves = IniHandler.defScurves;
	private String[] m_bwScurves = IniHandler.defScurves;
	private String[] m_tomoScurves = IniHandler.defScurves;
	private String[] m_proCephScurves = IniHandler.defScurves;
	private String[] m_cephScurves = IniHandler.defScurves;

	/**
	 * With a null handler the fields keep their values and nothing can be saved.
	 */
	public DimaxImageProcessingTabIni(IniHandler iniHandler) {
		// Set before the null check, so building an instance with a null handler after one with a
		// handler turns both save methods into error prints until another instance brings a
		// handler again.
		m_iniHandler = iniHandler;
		// Without a handler the static fields keep whatever they held. That may be values loaded
		// or edited earlier, not necessarily the defaults.
		if (iniHandler != null) {
			Ini_LogFilter_D2P = iniHandler.getBooleanKeyValue(SECT_D2P, "LogFilter", defIni_LogFilter);
			Ini_AutoLevelsEnabled_D2P = iniHandler.getBooleanKeyValue(SECT_D2P, "AutoLevelsEnabled", defIni_AutoLevelsEnabled);
			Ini_ClipLowPct_D2P = iniHandler.getDoubleKeyValue(SECT_D2P, "ClipLowPct", defIni_ClipLowPct);
			Ini_ClipHighPct_D2P = iniHandler.getDoubleKeyValue(SECT_D2P, "ClipHighPct", defIni_ClipHighPct);
			Ini_Gamma_D2P = iniHandler.getDoubleKeyValue(SECT_D2P, "Gamma", defIni_Gamma);
			Ini_UseLogarithm_D2P = iniHandler.getBooleanKeyValue(SECT_D2P, "UseLogarithm", defIni_UseLogarithm);
			Ini_SelectedSCurve_D2P = iniHandler.getIntKeyValue(SECT_D2P, "SelectedSCurve", defIni_SelectedSCurve);
			// The list is kept on this instance only, but the count set from it below is static,
			// so the last instance built decides the count.
			m_panScurves = iniHandler.getSCurveNames(SECT_D2P);

			Ini_LogFilter_D2B = iniHandler.getBooleanKeyValue(SECT_D2B, "LogFilter", defIni_LogFilter);
			Ini_AutoLevelsEnabled_D2B = iniHandler.getBooleanKeyValue(SECT_D2B, "AutoLevelsEnabled", defIni_AutoLevelsEnabled);
			Ini_ClipLowPct_D2B = iniHandler.getDoubleKeyValue(SECT_D2B, "ClipLowPct", defIni_ClipLowPct);
			Ini_ClipHighPct_D2B = iniHandler.getDoubleKeyValue(SECT_D2B, "ClipHighPct", defIni_ClipHighPct);
			Ini_Gamma_D2B = iniHandler.getDoubleKeyValue(SECT_D2B, "Gamma", defIni_Gamma);
			Ini_UseLogarithm_D2B = iniHandler.getBooleanKeyValue(SECT_D2B, "UseLogarithm", defIni_UseLogarithm);
			Ini_SelectedSCurve_D2B = iniHandler.getIntKeyValue(SECT_D2B, "SelectedSCurve", defIni_SelectedSCurve);
			m_bwScurves = iniHandler.getSCurveNames(SECT_D2B);

			Ini_LogFilter_D2T = iniHandler.getBooleanKeyValue(SECT_D2T, "LogFilter", defIni_LogFilter);
			Ini_AutoLevelsEnabled_D2T = iniHandler.getBooleanKeyValue(SECT_D2T, "AutoLevelsEnabled", defIni_AutoLevelsEnabled);
			Ini_ClipLowPct_D2T = iniHandler.getDoubleKeyValue(SECT_D2T, "ClipLowPct", defIni_ClipLowPct);
			Ini_ClipHighPct_D2T = iniHandler.getDoubleKeyValue(SECT_D2T, "ClipHighPct", defIni_ClipHighPct);
			Ini_Gamma_D2T = iniHandler.getDoubleKeyValue(SECT_D2T, "Gamma", defIni_Gamma);
			Ini_UseLogarithm_D2T = iniHandler.getBooleanKeyValue(SECT_D2T, "UseLogarithm", defIni_UseLogarithm);
			Ini_SelectedSCurve_D2T = iniHandler.getIntKeyValue(SECT_D2T, "SelectedSCurve", defIni_SelectedSCurve);
			m_tomoScurves = iniHandler.getSCurveNames(SECT_D2T);

			Ini_LogFilter_PC = iniHandler.getBooleanKeyValue(SECT_PC, "LogFilter", defIni_LogFilter);
			Ini_AutoLevelsEnabled_PC = iniHandler.getBooleanKeyValue(SECT_PC, "AutoLevelsEnabled", defIni_AutoLevelsEnabled);
			Ini_ClipLowPct_PC = iniHandler.getDoubleKeyValue(SECT_PC, "ClipLowPct", defIni_ClipLowPct);
			Ini_ClipHighPct_PC = iniHandler.getDoubleKeyValue(SECT_PC, "ClipHighPct", defIni_ClipHighPct);
			Ini_Gamma_PC = iniHandler.getDoubleKeyValue(SECT_PC, "Gamma", defIni_Gamma);
			Ini_UseLogarithm_PC = iniHandler.getBooleanKeyValue(SECT_PC, "UseLogarithm", defIni_UseLogarithm);
			Ini_SelectedSCurve_PC = iniHandler.getIntKeyValue(SECT_PC, "SelectedSCurve", defIni_SelectedSCurve);
			Ini_SoftTissueFilterEnabled_PC = iniHandler.getBooleanKeyValue(SECT_PC, "SoftTissueFilterEnabled", defIni_SoftTissueFilterEnabled);
			Ini_SoftTissueFilterScale_PC = iniHandler.getDoubleKeyValue(SECT_PC, "SoftTissueFilterScale", defIni_SoftTissueFilterScale);
			m_proCephScurves = iniHandler.getSCurveNames(SECT_PC);

			Ini_LogFilter_D2C = iniHandler.getBooleanKeyValue(SECT_D2C, "LogFilter", defIni_LogFilter);
			Ini_AutoLevelsEnabled_D2C = iniHandler.getBooleanKeyValue(SECT_D2C, "AutoLevelsEnabled", defIni_AutoLevelsEnabled);
			Ini_ClipLowPct_D2C = iniHandler.getDoubleKeyValue(SECT_D2C, "ClipLowPct", defIni_ClipLowPct);
			Ini_ClipHighPct_D2C = iniHandler.getDoubleKeyValue(SECT_D2C, "ClipHighPct", defIni_ClipHighPct);
			Ini_Gamma_D2C = iniHandler.getDoubleKeyValue(SECT_D2C, "Gamma", defIni_Gamma);
			Ini_UseLogarithm_D2C = iniHandler.getBooleanKeyValue(SECT_D2C, "UseLogarithm", defIni_UseLogarithm);
			Ini_SelectedSCurve_D2C = iniHandler.getIntKeyValue(SECT_D2C, "SelectedSCurve", defIni_SelectedSCurve);
			Ini_SoftTissueFilterEnabled_D2C = iniHandler.getBooleanKeyValue(SECT_D2C, "SoftTissueFilterEnabled", defIni_SoftTissueFilterEnabled);
			Ini_SoftTissueFilterScale_D2C = iniHandler.getDoubleKeyValue(SECT_D2C, "SoftTissueFilterScale", defIni_SoftTissueFilterScale);
			m_cephScurves = iniHandler.getSCurveNames(SECT_D2C);

			// No S-curve list is read for Dimax1, so it has no count field.
			Ini_AutoLevelsEnabled_D = iniHandler.getBooleanKeyValue(SECT_D, "AutoLevelsEnabled", defIni_AutoLevelsEnabled);
			Ini_ClipLowPct_D = iniHandler.getDoubleKeyValue(SECT_D, "ClipLowPct", defIni_ClipLowPct);
			Ini_ClipHighPct_D = iniHandler.getDoubleKeyValue(SECT_D, "ClipHighPct", defIni_ClipHighPct);
			Ini_Gamma_D = iniHandler.getDoubleKeyValue(SECT_D, "Gamma", defIni_Gamma);

			// Agc is read here together with the Misc values, but it is saved with the mode
			// settings by saveAllIniValues.
			Ini_Agc = iniHandler.getBooleanKeyValue(SECT, "Agc", defIni_Agc);
			Ini_ColorGUIPreviewGamma = iniHandler.getDoubleKeyValue(SECT, "ColorGUIPreviewGamma", defIni_ColorGUIPreviewGamma);
			Ini_SliceSpaceMode = iniHandler.getIntKeyValue(SECT, "SliceSpaceMode", defIni_SliceSpaceMode);
			Ini_SliceSpaceBgColor = iniHandler.getIntKeyValue(SECT, "SliceSpaceBgColor", defIni_SliceSpaceBgColor);
			Ini_SliceSpacemm = iniHandler.getDoubleKeyValue(SECT, "SliceSpacemm", defIni_SliceSpacemm);
			Ini_SliceSpaceLineColor = iniHandler.getIntKeyValue(SECT, "SliceSpaceLineColor", defIni_SliceSpaceLineColor);
		}
		// Runs with or without a handler. Example: a handler whose panoramic section names three
		// S-curves gives Ini_NoSCurves_D2P 3. A later instance built with a null handler keeps
		// m_panScurves at defScurves, so it sets the count back to defScurves.length, while
		// Ini_SelectedSCurve_D2P keeps its loaded value.
		Ini_NoSCurves_D2P = m_panScurves.length;
		Ini_NoSCurves_D2B = m_bwScurves.length;
		Ini_NoSCurves_D2T = m_tomoScurves.length;
		Ini_NoSCurves_PC = m_proCephScurves.length;
		Ini_NoSCurves_D2C = m_cephScurves.length;
	}

	/**
	 * Returns the held array itself, so a caller that changes an entry changes this instance's
	 * list.
	 */
	public String[] getPanScurves() {
		return m_panScurves;
	}

	public String[] getBwScurves() {
		return m_bwScurves;
	}

	public String[] getTomoScurves() {
		return m_tomoScurves;
	}

	public String[] getProCephScurves() {
		return m_proCephScurves;
	}

	public String[] getCephScurves() {
		return m_cephScurves;
	}

	/**
	 * Resets memory only: the file keeps its values until saveAllIniValues runs, and the S-curve
	 * list and its count stay as loaded.
	 */
	public void restoreD2PDefaults() {
		Ini_LogFilter_D2P = defIni_LogFilter;
		Ini_AutoLevelsEnabled_D2P = defIni_AutoLevelsEnabled;
		Ini_ClipLowPct_D2P = defIni_ClipLowPct;
		Ini_ClipHighPct_D2P = defIni_ClipHighPct;
		Ini_Gamma_D2P = defIni_Gamma;
		Ini_UseLogarithm_D2P = defIni_UseLogarithm;
		Ini_SelectedSCurve_D2P = defIni_SelectedSCurve;
	}

	public void restoreD2BDefaults() {
		Ini_LogFilter_D2B = defIni_LogFilter;
		Ini_AutoLevelsEnabled_D2B = defIni_AutoLevelsEnabled;
		Ini_ClipLowPct_D2B = defIni_ClipLowPct;
		Ini_ClipHighPct_D2B = defIni_ClipHighPct;
		Ini_Gamma_D2B = defIni_Gamma;
		Ini_UseLogarithm_D2B = defIni_UseLogarithm;
		Ini_SelectedSCurve_D2B = defIni_SelectedSCurve;
	}

	public void restoreD2TDefaults() {
		Ini_LogFilter_D2T = defIni_LogFilter;
		Ini_AutoLevelsEnabled_D2T = defIni_AutoLevelsEnabled;
		Ini_ClipLowPct_D2T = defIni_ClipLowPct;
		Ini_ClipHighPct_D2T = defIni_ClipHighPct;
		Ini_Gamma_D2T = defIni_Gamma;
		Ini_UseLogarithm_D2T = defIni_UseLogarithm;
		Ini_SelectedSCurve_D2T = defIni_SelectedSCurve;
	}

	/**
	 * Static, as are the Misc restores below, while the other mode restores need an instance. All
	 * of them set only static fields, so it makes no difference which instance calls them.
	 */
	public static void restorePcDefaults() {
		Ini_LogFilter_PC = defIni_LogFilter;
		Ini_AutoLevelsEnabled_PC = defIni_AutoLevelsEnabled;
		Ini_ClipLowPct_PC = defIni_ClipLowPct;
		Ini_ClipHighPct_PC = defIni_ClipHighPct;
		Ini_Gamma_PC = defIni_Gamma;
		Ini_UseLogarithm_PC = defIni_UseLogarithm;
		Ini_SelectedSCurve_PC = defIni_SelectedSCurve;
		Ini_SoftTissueFilterEnabled_PC = defIni_SoftTissueFilterEnabled;
		Ini_SoftTissueFilterScale_PC = defIni_SoftTissueFilterScale;
	}

	public void restoreD2CDefaults() {
		Ini_LogFilter_D2C = defIni_LogFilter;
		Ini_AutoLevelsEnabled_D2C = defIni_AutoLevelsEnabled;
		Ini_ClipLowPct_D2C = defIni_ClipLowPct;
		Ini_ClipHighPct_D2C = defIni_ClipHighPct;
		Ini_Gamma_D2C = defIni_Gamma;
		Ini_UseLogarithm_D2C = defIni_UseLogarithm;
		Ini_SelectedSCurve_D2C = defIni_SelectedSCurve;
		Ini_SoftTissueFilterEnabled_D2C = defIni_SoftTissueFilterEnabled;
		Ini_SoftTissueFilterScale_D2C = defIni_SoftTissueFilterScale;
	}

	public void restoreDDefaults() {
		Ini_AutoLevelsEnabled_D = defIni_AutoLevelsEnabled;
		Ini_ClipLowPct_D = defIni_ClipLowPct;
		Ini_ClipHighPct_D = defIni_ClipHighPct;
		Ini_Gamma_D = defIni_Gamma;
	}

	/**
	 * Agc is shared, so this resets it for every mode at once, not only for the mode whose page is
	 * being restored.
	 */
	public void restoreAgcDefault() {
		Ini_Agc = defIni_Agc;
	}

	/**
	 * Each Misc value has its own restore, so a page can reset one field without touching the
	 * others.
	 */
	public static void restoreGuiPreviewDefaults() {
		Ini_ColorGUIPreviewGamma = defIni_ColorGUIPreviewGamma;
	}

	public static void restoreSliceSpaceModeDefaults() {
		Ini_SliceSpaceMode = defIni_SliceSpaceMode;
	}

	public static void restoreSliceSpaceBgColorDefaults() {
		Ini_SliceSpaceBgColor = defIni_SliceSpaceBgColor;
	}

	public static void restoreSliceSpacemmDefaults() {
		Ini_SliceSpacemm = defIni_SliceSpacemm;
	}

	public static void restoreSliceSpaceLineColorDefaults() {
		Ini_SliceSpaceLineColor = defIni_SliceSpaceLineColor;
	}

	/**
	 * Writes the image processing settings; the Misc tab settings are written by
	 * saveMiscTabIniValues.
	 */
	public static void saveAllIniValues() {
		// Checked once at the start. With a null handler none of the values is written, and the
		// edits stay only in memory.
		if (m_iniHandler == null) {
			System.out.println("ERROR, cannot write to Didapi.ini file");
			return;
		}
		// Every key is written whether or not it changed. The keys written here are the ones the
		// constructor reads, section for section, except the Misc values and the S-curve lists,
		// which this method never writes.
		m_iniHandler.addTo(SECT_D2P, "LogFilter", Ini_LogFilter_D2P);
		m_iniHandler.addTo(SECT_D2P, "AutoLevelsEnabled", Ini_AutoLevelsEnabled_D2P);
		m_iniHandler.addTo(SECT_D2P, "ClipLowPct", Ini_ClipLowPct_D2P);
		m_iniHandler.addTo(SECT_D2P, "ClipHighPct", Ini_ClipHighPct_D2P);
		m_iniHandler.addTo(SECT_D2P, "Gamma", Ini_Gamma_D2P);
		m_iniHandler.addTo(SECT_D2P, "UseLogarithm", Ini_UseLogarithm_D2P);
		m_iniHandler.addTo(SECT_D2P, "SelectedSCurve", Ini_SelectedSCurve_D2P);

		m_iniHandler.addTo(SECT_D2B, "LogFilter", Ini_LogFilter_D2B);
		m_iniHandler.addTo(SECT_D2B, "AutoLevelsEnabled", Ini_AutoLevelsEnabled_D2B);
		m_iniHandler.addTo(SECT_D2B, "ClipLowPct", Ini_ClipLowPct_D2B);
		m_iniHandler.addTo(SECT_D2B, "ClipHighPct", Ini_ClipHighPct_D2B);
		m_iniHandler.addTo(SECT_D2B, "Gamma", Ini_Gamma_D2B);
		m_iniHandler.addTo(SECT_D2B, "UseLogarithm", Ini_UseLogarithm_D2B);
		m_iniHandler.addTo(SECT_D2B, "SelectedSCurve", Ini_SelectedSCurve_D2B);

		m_iniHandler.addTo(SECT_D2T, "LogFilter", Ini_LogFilter_D2T);
		m_iniHandler.addTo(SECT_D2T, "AutoLevelsEnabled", Ini_AutoLevelsEnabled_D2T);
		m_iniHandler.addTo(SECT_D2T, "ClipLowPct", Ini_ClipLowPct_D2T);
		m_iniHandler.addTo(SECT_D2T, "ClipHighPct", Ini_ClipHighPct_D2T);
		m_iniHandler.addTo(SECT_D2T, "Gamma", Ini_Gamma_D2T);
		m_iniHandler.addTo(SECT_D2T, "UseLogarithm", Ini_UseLogarithm_D2T);
		m_iniHandler.addTo(SECT_D2T, "SelectedSCurve", Ini_SelectedSCurve_D2T);

		m_iniHandler.addTo(SECT_PC, "LogFilter", Ini_LogFilter_PC);
		m_iniHandler.addTo(SECT_PC, "AutoLevelsEnabled", Ini_AutoLevelsEnabled_PC);
		m_iniHandler.addTo(SECT_PC, "ClipLowPct", Ini_ClipLowPct_PC);
		m_iniHandler.addTo(SECT_PC, "ClipHighPct", Ini_ClipHighPct_PC);
		m_iniHandler.addTo(SECT_PC, "Gamma", Ini_Gamma_PC);
		m_iniHandler.addTo(SECT_PC, "UseLogarithm", Ini_UseLogarithm_PC);
		m_iniHandler.addTo(SECT_PC, "SelectedSCurve", Ini_SelectedSCurve_PC);
		m_iniHandler.addTo(SECT_PC, "SoftTissueFilterEnabled", Ini_SoftTissueFilterEnabled_PC);
		m_iniHandler.addTo(SECT_PC, "SoftTissueFilterScale", Ini_SoftTissueFilterScale_PC);

		m_iniHandler.addTo(SECT_D2C, "LogFilter", Ini_LogFilter_D2C);
		m_iniHandler.addTo(SECT_D2C, "AutoLevelsEnabled", Ini_AutoLevelsEnabled_D2C);
		m_iniHandler.addTo(SECT_D2C, "ClipLowPct", Ini_ClipLowPct_D2C);
		m_iniHandler.addTo(SECT_D2C, "ClipHighPct", Ini_ClipHighPct_D2C);
		m_iniHandler.addTo(SECT_D2C, "Gamma", Ini_Gamma_D2C);
		m_iniHandler.addTo(SECT_D2C, "UseLogarithm", Ini_UseLogarithm_D2C);
		m_iniHandler.addTo(SECT_D2C, "SelectedSCurve", Ini_SelectedSCurve_D2C);
		m_iniHandler.addTo(SECT_D2C, "SoftTissueFilterEnabled", Ini_SoftTissueFilterEnabled_D2C);
		m_iniHandler.addTo(SECT_D2C, "SoftTissueFilterScale", Ini_SoftTissueFilterScale_D2C);

		// Only the four Dimax1 keys are written, matching what the constructor reads for that
		// section.
		m_iniHandler.addTo(SECT_D, "AutoLevelsEnabled", Ini_AutoLevelsEnabled_D);
		m_iniHandler.addTo(SECT_D, "ClipLowPct", Ini_ClipLowPct_D);
		m_iniHandler.addTo(SECT_D, "ClipHighPct", Ini_ClipHighPct_D);
		m_iniHandler.addTo(SECT_D, "Gamma", Ini_Gamma_D);

		// Agc goes to [PROMAX] here and not in saveMiscTabIniValues, although both write to that
		// section.
		m_iniHandler.addTo(SECT, "Agc", Ini_Agc);
	}

	/**
	 * Makes the same handler check as saveAllIniValues. It writes only the five Misc values, so
	 * saving a Misc change leaves the mode settings in the file untouched, and saving the mode
	 * settings leaves the Misc values untouched.
	 */
	public static void saveMiscTabIniValues() {
		if (m_iniHandler == null) {
			System.out.println("ERROR, cannot write to Didapi.ini file");
			return;
		}
		m_iniHandler.addTo(SECT, "ColorGUIPreviewGamma", Ini_ColorGUIPreviewGamma);
		m_iniHandler.addTo(SECT, "SliceSpaceMode", Ini_SliceSpaceMode);
		m_iniHandler.addTo(SECT, "SliceSpaceBgColor", Ini_SliceSpaceBgColor);
		m_iniHandler.addTo(SECT, "SliceSpacemm", Ini_SliceSpacemm);
		m_iniHandler.addTo(SECT, "SliceSpaceLineColor", Ini_SliceSpaceLineColor);
	}
}
