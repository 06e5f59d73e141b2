/*
 * Checks the Summary tab's paths and panels and the log page's file actions: deleting and
 * installing calibration files, saving the calibration path, copying the log and writing the
 * S-curve quick guide. Gui.start can take ini lines, which set the log and calibration paths.
 * Gui.choose and Gui.answer are set up before the click that opens a file chooser or a prompt.
 * Only the first test has an @Order, so JUnit runs it before the unannotated ones.
 */
package UI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import res.Resources;

/**
 * The Summary tab, and the log, calibration and quick guide files.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SummaryFilesTest {

	/**
	 * The first view after the start shows the log file the ini names, as later views do. It runs
	 * first, so that no page has been built in this JVM before, as at the program's start.
	 */
	@Test
	@Order(1)
	void summaryShowsTheDriverFolderAndIsRebuiltNotStacked() throws Exception {
		File logs = new File(Gui.DRIVER, "mylogs");
		// The ini names the mylogs folder and workstation WS7, and the log shown is
		// mylogs/Didapi_WS7.log, with the ID joined to the file name.
		Gui.start("[LOGFILE]", "LogFilePath=" + logs, "WorkstationID=WS7");
		Gui.click(Resources.PROSENSOR);
		assertTrue(Gui.find(JTextField.class, Resources.SUMMARY_LOG_PATH + new File(logs, "Didapi_WS7.log")) != null);
		// A second start without ini lines falls back to Logs/Didapi.log under the driver folder.
		Gui.start();
		Gui.click(Resources.PROSENSOR);
		assertTrue(Gui.find(JTextField.class, Resources.SUMMARY_LOG_PATH + new File(Gui.DRIVER, "Logs/Didapi.log")) != null);
		// Leaving Summary and coming back rebuilds it, and the count below stays at two only if
		// the old panels were removed rather than added to.
		Gui.tab(Resources.NETWORK);
		Gui.tab(Resources.SUMMARY);
		assertTrue(Gui.find(JTextField.class, Resources.SUMMARY_INI_PATH + new File(Gui.DRIVER, "Didapi.ini")) != null);
		assertTrue(Gui.find(JTextField.class, Resources.SUMMARY_ETH_CONFIG_PATH + Gui.DRIVER) != null);
		int panels = 0;
		for (JComponent c : Gui.all(JComponent.class)) {
			if (Resources.SUMMARY_SYSTEM.equals(c.getName()) || Resources.SUMMARY_DIDAPI.equals(c.getName())) {
				panels++;
			}
		}
		assertEquals(2, panels);
	}

	@Test
	void deleteCalibrationFilesRemovesOnlyDarkFilesAndCancelNone() throws Exception {
		Gui.start();
		File a = new File(Gui.DRIVER, "a.dark");
		// B.DARK checks that the extension match ignores case, and keep.txt checks that other
		// files stay.
		File b = new File(Gui.DRIVER, "B.DARK");
		File keep = new File(Gui.DRIVER, "keep.txt");
		Gui.write(a, "a");
		Gui.write(b, "b");
		Gui.write(keep, "k");
		Gui.click(Resources.PROSENSOR);
		// Cancel comes first and leaves both files, and only the Delete answer removes them.
		Gui.answer(Resources.PROMPT_CANCEL);
		Gui.click(Resources.BTN_DEL_CALIB);
		assertTrue(a.exists() && b.exists());
		Gui.answer(Resources.PROMPT_DELETE);
		Gui.click(Resources.BTN_DEL_CALIB);
		assertFalse(a.exists() || b.exists());
		assertTrue(keep.exists());
	}

	@Test
	void installCalibrationFilesCopiesIntoTheCalibrationFolder() throws Exception {
		File calib = new File(Gui.DRIVER, "calib");
		Gui.start("[CALIBRATION]", "CalibFilesPath=" + calib);
		File x = new File(Gui.DRIVER, "new/x.dark");
		File y = new File(Gui.DRIVER, "new/y.dark");
		Gui.write(x, "x");
		Gui.write(y, "y");
		Gui.click(Resources.LOG);
		// Both files are chosen at once and copied by name into the calib folder named in the ini.
		Gui.choose(x, y);
		Gui.click(Resources.BTN_INSTALL_CALIB);
		assertEquals(Arrays.asList("x"), Gui.lines(new File(calib, "x.dark")));
		assertEquals(Arrays.asList("y"), Gui.lines(new File(calib, "y.dark")));
	}

	@Test
	void theCalibrationPathIsSavedOnApply() throws Exception {
		Gui.start();
		File calib = new File(Gui.DRIVER, "calib");
		Gui.click(Resources.LOG);
		Gui.type(Resources.IMAGEP_PATH_CALIB, calib.getPath());
		Gui.click("Apply");
		assertEquals(calib.getPath(), Gui.value("CALIBRATION", "CalibFilesPath"));
		// Default location saves an empty CalibFilesPath.
		Gui.click(Resources.IMAGEP_CALIBRATION, Resources.BTN_DEFAULT_LOC);
		Gui.click("Apply");
		assertEquals("", Gui.value("CALIBRATION", "CalibFilesPath"));
		// Browse only needs a file chooser, not the desktop's browser
		Gui.choose(calib);
		Gui.click(Resources.IMAGEP_CALIBRATION, "Browse...");
		Gui.click("Apply");
		assertEquals(calib.getPath(), Gui.value("CALIBRATION", "CalibFilesPath"));
		Gui.click(Resources.IMAGEP_CALIBRATION, Resources.BTN_DEFAULT_LOC);
		Gui.click("Apply");
		// Back and reopening the page show the field as rebuilt, which for an empty path reads the
		// driver folder.
		Gui.click("Back");
		Gui.click(Resources.LOG);
		assertEquals(Gui.DRIVER.getPath(), Gui.after(Resources.IMAGEP_PATH_CALIB, JTextField.class).getText());
	}

	/**
	 * Save copy as first makes the log file where it is missing, as Open does.
	 */
	@Test
	void saveCopyAsCopiesTheLog() throws Exception {
		Gui.start();
		File log = new File(Gui.DRIVER, "Logs/Didapi.log");
		File copy = new File(Gui.DRIVER, "copy.log");
		Gui.click(Resources.LOG);
		// The log does not exist yet, so the first Save copy as must create it before copying.
		Gui.choose(copy);
		Gui.click(Resources.BTN_SAVE_AS);
		assertTrue(log.exists() && copy.exists());
		// The second copy, after lines are written, proves the content is carried over and not
		// just an empty file.
		Gui.write(log, "line 1", "line 2");
		Gui.choose(copy);
		Gui.click(Resources.BTN_SAVE_AS);
		assertEquals(Arrays.asList("line 1", "line 2"), Gui.lines(copy));
	}

	@Test
	void theQuickGuideLandsNextToTheIni() throws Exception {
		Gui.start();
		Gui.click(Resources.PROMAX);
		Gui.tab(Resources.IMAGEP);
		Gui.click(Resources.BTN_SCURVE_GUIDE);
		// "%PDF" is the header PDF files start with, so a PDF was written in the driver folder,
		// beside Didapi.ini.
		assertTrue(Gui.lines(new File(Gui.DRIVER, "ScurveQuickGuide.pdf")).get(0).startsWith("%PDF"));
	}
}
