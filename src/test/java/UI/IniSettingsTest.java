/*
 * Checks that edits made on the device pages reach Didapi.ini and how the file is read and
 * rewritten, driving the real window through Gui. Each test starts the program, optionally with
 * prepared ini lines, opens a device page and tab, edits controls, clicks Apply and reads keys
 * back with Gui.value. The asserts fix how page controls map to sections and keys, which defaults
 * apply, and how existing lines survive a save.
 */
package UI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import res.Resources;

/**
 * Settings saved in Didapi.ini through the pages, and the rules of loading and saving them.
 */
class IniSettingsTest {

	/**
	 * Needs the device list showing, since the device is clicked by its button text before the tab
	 * is picked.
	 */
	private static void open(String device, String tab) throws Exception {
		Gui.click(device);
		Gui.tab(tab);
	}

	@Test
	void prosensorImageProcessingIsSaved() throws Exception {
		Gui.start();
		open(Resources.PROSENSOR, "Image processing");
		// The asserts below show the mapping: DICE is saved as LogFilter, FMH as Fmh, and the
		// IMAGEP_WHITE, IMAGEP_BLACK and IMAGEP_MID fields as ClipLowPct, ClipHighPct and Gamma.
		Gui.click("DICE");
		Gui.click("FMH");
		Gui.type(Resources.IMAGEP_WHITE, "2.5");
		Gui.type(Resources.IMAGEP_BLACK, "3.5");
		Gui.type(Resources.IMAGEP_MID, "1.5");
		Gui.spin(Gui.after(Resources.IMAGEP_THS0, JSpinner.class), 1000);
		Gui.spin(Gui.after(Resources.IMAGEP_THS2, JSpinner.class), 3000);
		Gui.click("Apply");
		assertEquals("1", Gui.value("PROSENSOR", "LogFilter"));
		assertEquals("1", Gui.value("PROSENSOR", "Fmh"));
		// AutoLevelsEnabled was not touched, so 1 is its default being written on Apply.
		assertEquals("1", Gui.value("PROSENSOR", "AutoLevelsEnabled"));
		assertEquals("2.5", Gui.value("PROSENSOR", "ClipLowPct"));
		assertEquals("3.5", Gui.value("PROSENSOR", "ClipHighPct"));
		assertEquals("1.5", Gui.value("PROSENSOR", "Gamma"));
		assertEquals("1000", Gui.value("PROSENSOR", "AutoExpThresholdS0"));
		assertEquals("3000", Gui.value("PROSENSOR", "AutoExpThresholdS2"));

		// Turning IMAGEP_LOGMAP on also turns AutoLevelsEnabled from 1 to 0, so the second Apply
		// checks the two are tied.
		Gui.click(Resources.IMAGEP_LOGMAP);
		Gui.select(Gui.after(Resources.IMAGEP_SCURVE, JComboBox.class), 2);
		Gui.click("Apply");
		assertEquals("1", Gui.value("PROSENSOR", "UseLogarithm"));
		assertEquals("0", Gui.value("PROSENSOR", "AutoLevelsEnabled"));
		assertEquals("2", Gui.value("PROSENSOR", "SelectedSCurve"));
	}

	@Test
	void prosensorSetDefaultsRestoreFilteringAndThresholds() throws Exception {
		// Every key starts away from its default; S1=4001 must come back as 150 and S0=4000 as
		// 100.
		Gui.start("[PROSENSOR]", "UseLogarithm=1", "AutoLevelsEnabled=0", "Fmh=1", "SelectedSCurve=2",
				"AutoExpThresholdS0=4000", "AutoExpThresholdS1=4001");
		open(Resources.PROSENSOR, "Image processing");
		// Two "Set defaults" buttons exist, so the pane title picks the one in the IMAGEP or
		// IMAGEP_THRESHOLDS pane.
		Gui.click(Resources.IMAGEP, "Set defaults");
		Gui.click(Resources.IMAGEP_THRESHOLDS, "Set defaults");
		Gui.click("Apply");
		assertEquals("0", Gui.value("PROSENSOR", "UseLogarithm"));
		assertEquals("1", Gui.value("PROSENSOR", "AutoLevelsEnabled"));
		assertEquals("0", Gui.value("PROSENSOR", "Fmh"));
		assertEquals("0", Gui.value("PROSENSOR", "SelectedSCurve"));
		assertEquals("100", Gui.value("PROSENSOR", "AutoExpThresholdS0"));
		assertEquals("150", Gui.value("PROSENSOR", "AutoExpThresholdS1"));
	}

	@Test
	void prosensorPlanetPortIsSaved() throws Exception {
		Gui.start();
		open(Resources.PROSENSOR, "Network settings");
		Gui.click("Northwind Planet cable connected");
		// A null text matches the first showing formatted field inside the NETWORK_PLANET pane.
		Gui.type(Gui.get(Resources.NETWORK_PLANET, JFormattedTextField.class, null), "COM3");
		Gui.click("Apply");
		assertEquals("1", Gui.value("PROSENSOR", "PlanetConnected"));
		assertEquals("COM3", Gui.value("PROSENSOR", "PlanetPort"));
	}

	@Test
	void dixiImageProcessingExposureAndSyncAreSaved() throws Exception {
		Gui.start();
		open(Resources.DIXI, "Image processing");
		// The IMAGEP_WHITE label appears in more than one pane, so the lookup is limited to
		// IMAGEP_DIXI_FILTERING.
		Gui.type(Gui.after(Resources.IMAGEP_DIXI_FILTERING, Resources.IMAGEP_WHITE, JFormattedTextField.class), "4");
		Gui.click(Resources.IMAGEP_DIXI23_FILTERING, "FMH");
		Gui.click(Resources.IMAGEP_DIXI23_FILTERING, Resources.IMAGEP_LOGMAP);
		Gui.click(Resources.IMAGEP_DIXI23_FILTERING, "DICE");
		Gui.select(Gui.after(Resources.IMAGEP_SCURVE, JComboBox.class), 1);
		Gui.tab("Exposure settings");
		Gui.spin(Gui.after(Resources.EXP_THB0, JSpinner.class), 1000);
		Gui.spin(Gui.after(Resources.EXP_THA2, JSpinner.class), 300);
		Gui.click(Resources.EXP_SYNC);
		Gui.spin(Gui.after(Resources.EXP_SYNC_EXPTIME, JSpinner.class), 500);
		Gui.spin(Gui.after(Resources.EXP_SYNC_PREHTIME, JSpinner.class), 300);
		Gui.click("Apply");
		// The typed "4" is saved as "4.0", the text of a decimal number, not the text as typed.
		assertEquals("4.0", Gui.value("DIXI1", "ClipLowPct"));
		assertEquals("1", Gui.value("DIXIPARAMETERS", "Fmh"));
		assertEquals("0", Gui.value("DIXI2", "AutoLevelsEnabled"));
		assertEquals("1", Gui.value("DIXI", "UseLogarithm"));
		assertEquals("1", Gui.value("DIXI", "LogFilter"));
		assertEquals("1", Gui.value("DIXI", "SelectedSCurve"));
		assertEquals("1000", Gui.value("DIXI", "AutoExpThresholdB0"));
		// 300 was spun in but 255 is expected in the file.
		assertEquals("255", Gui.value("DIXI", "AutoExpThresholdA2"));
		// Clicking EXP_SYNC saves AutoExpEnabled as 0, alongside the sync exposure and preheat
		// times.
		assertEquals("0", Gui.value("DIXI", "AutoExpEnabled"));
		assertEquals("500", Gui.value("DIXI", "ExposureTime"));
		assertEquals("300", Gui.value("DIXI", "PreheatTime"));
	}

	@Test
	void promaxImageProcessingTabIsSaved() throws Exception {
		Gui.start();
		open(Resources.PROMAX, "Image processing");
		Gui.click(Resources.IMAGEP_LOGMAP);
		Gui.select(Gui.after(Resources.IMAGEP_SCURVE, JComboBox.class), 2);
		Gui.click(Resources.IMAGEP_AGC);
		Gui.tab(Resources.IMAGEP_BW);
		Gui.click("DICE");
		// The AGC box found on the IMAGEP_BW tab already reads unselected after the click on the
		// first tab, and Agc is saved once under PROMAX, so it is one setting for the device.
		assertFalse(Gui.get(JCheckBox.class, Resources.IMAGEP_AGC).isSelected());
		Gui.tab(Resources.IMAGEP_TOMO);
		Gui.type(Resources.IMAGEP_WHITE, "5");
		Gui.tab(Resources.IMAGEP_PROCEPH);
		Gui.click(Resources.IMAGEP_STF);
		Gui.type(Resources.IMAGEP_STF_SCALE, "3.5");
		Gui.tab(Resources.IMAGEP_CEPH);
		Gui.click(Resources.IMAGEP_LOGMAP);
		Gui.click("DICE");
		Gui.click("Apply");
		assertEquals("1", Gui.value("PANORAMIC", "UseLogarithm"));
		assertEquals("2", Gui.value("PANORAMIC", "SelectedSCurve"));
		assertEquals("0", Gui.value("PROMAX", "Agc"));
		assertEquals("1", Gui.value("BITEWING", "LogFilter"));
		// "5" is saved as "5.0", as in the DIXI test.
		assertEquals("5.0", Gui.value("TOMO", "ClipLowPct"));
		assertEquals("1", Gui.value("PROCEPH", "SoftTissueFilterEnabled"));
		assertEquals("3.5", Gui.value("PROCEPH", "SoftTissueFilterScale"));
		assertEquals("1", Gui.value("CEPHALOSTATIC", "UseLogarithm"));
		assertEquals("1", Gui.value("CEPHALOSTATIC", "LogFilter"));
	}

	@Test
	void promaxMiscTabIsSaved() throws Exception {
		Gui.start();
		open(Resources.PROMAX, Resources.MISC);
		Gui.type(Resources.IMAGEP_MID, "1.7");
		Gui.click(Resources.MISC_LINES);
		Gui.type(Resources.MISC_DIST, "2.5");
		Gui.type(Resources.MISC_LINECOLOR, "70");
		Gui.click("Apply");
		assertEquals("1.7", Gui.value("PROMAX", "ColorGUIPreviewGamma"));
		// Clicking MISC_LINES is saved as SliceSpaceMode 2.
		assertEquals("2", Gui.value("PROMAX", "SliceSpaceMode"));
		assertEquals("2.5", Gui.value("PROMAX", "SliceSpacemm"));
		assertEquals("70", Gui.value("PROMAX", "SliceSpaceLineColor"));
	}

	@Test
	void logLevelFolderAndWorkstationIdAreSaved() throws Exception {
		Gui.start();
		File logs = new File(Gui.DRIVER, "mylogs");
		Gui.click(Resources.LOG);
		Gui.click(Resources.LOG_NORMAL);
		Gui.type(Resources.LOG_PATH, logs.getPath());
		Gui.type(Resources.LOG_WRKST_ID, "WS 01");
		Gui.click("Apply");
		assertEquals("0", Gui.value("LOGFILE", "LogLevel"));
		assertEquals(logs.getPath(), Gui.value("LOGFILE", "LogFilePath"));
		assertEquals("WS 01", Gui.value("LOGFILE", "WorkstationID"));
		Gui.click(Resources.BTN_OPEN);
		// Open creates the log file, whose name drops the space from the workstation id "WS 01".
		assertTrue(new File(logs, "Didapi_WS01.log").exists());
	}

	@Test
	void aMissingEmptyOrBadKeyLoadsItsDefault() throws Exception {
		// An empty Gamma, an unreadable S1 and a missing S0 each load their default (1, 150, 100),
		// while a valid ClipLowPct loads as written.
		Gui.start("[PROSENSOR]", "Gamma=", "AutoExpThresholdS1=abc", "ClipLowPct=2.5");
		open(Resources.PROSENSOR, "Image processing");
		assertEquals("2.5", Gui.after(Resources.IMAGEP_WHITE, JFormattedTextField.class).getText());
		assertEquals("1", Gui.after(Resources.IMAGEP_MID, JFormattedTextField.class).getText());
		assertEquals(150, Gui.after(Resources.IMAGEP_THS1, JSpinner.class).getValue());
		assertEquals(100, Gui.after(Resources.IMAGEP_THS0, JSpinner.class).getValue());
	}

	@Test
	void sCurveNamesComeFromTheIni() throws Exception {
		// The combo holds exactly the names found in the ini, two here, and SelectedSCurve=1
		// selects the second.
		Gui.start("[DIXI]", "SCurve0=Soft", "SCurve1=Hard", "SelectedSCurve=1");
		Gui.click(Resources.DIXI);
		Gui.tab("Image processing");
		JComboBox<?> combo = Gui.after(Resources.IMAGEP_SCURVE, JComboBox.class);
		assertEquals(2, combo.getItemCount());
		assertEquals("Soft", combo.getItemAt(0));
		assertEquals("Hard", combo.getSelectedItem());
	}

	@Test
	void anAppliedValueLoadsOnTheNextPage() throws Exception {
		Gui.start();
		open(Resources.PROMAX, "Image processing");
		Gui.tab(Resources.IMAGEP_BW);
		Gui.type(Resources.IMAGEP_BLACK, "6.25");
		Gui.click("Apply");
		Gui.click("Back");
		open(Resources.PROONE, "Image processing");
		Gui.tab(Resources.IMAGEP_BW);
		// A value applied on the PROMAX page shows on the PROONE page, so pages read the ini when
		// opened and these two share the key.
		assertEquals("6.25", Gui.after(Resources.IMAGEP_BLACK, JTextField.class).getText());
	}

	@Test
	void otherLinesOfTheIniStayAndKeysChangeInPlace() throws Exception {
		// The lowercase section and key must still be matched, comment and blank lines must stay,
		// and the same key under [OTHER] must not change.
		Gui.start("; driver settings", "[prosensor]", "fmh = 0", "Custom=7", "", "[OTHER]", "# note", "Fmh=5");
		open(Resources.PROSENSOR, "Image processing");
		Gui.click("FMH");
		Gui.click("Apply");
		java.util.List<String> lines = Gui.lines(Gui.INI);
		// "fmh = 0" becomes "fmh =1": the key's spelling and the text before "=" are kept, the old
		// value and the spaces after it are replaced.
		assertEquals(Arrays.asList("; driver settings", "[prosensor]", "fmh =1", "Custom=7"), lines.subList(0, 4));
		assertEquals(Arrays.asList("", "[OTHER]", "# note", "Fmh=5"), lines.subList(lines.size() - 4, lines.size()));
		// LogFilter was absent from the file, yet Apply writes it with 0.
		assertEquals("0", Gui.value("PROSENSOR", "LogFilter"));
	}
}
