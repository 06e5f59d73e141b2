/*
 * Drives the program's real window through Gui to check several things. It opens on a device list
 * whose footer has only Close. Each device page swaps Close for OK, Back and an Apply that stays
 * disabled until an edit. Back returns to the list and drops edits that were not applied. OK and
 * Close end the program with status 0. Each test begins with Gui.start, which disposes old
 * windows, empties the driver folder and writes Didapi.ini only when lines are given, so no test
 * sees another's settings.
 */
package UI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

import res.Resources;

/**
 * The start, switching pages and the footer's buttons.
 */
class BasePageTest {

	/**
	 * Each entry is the text of a button on the device list, used both to find it and to click it.
	 */
	private static final String[] DEVICES = { Resources.PROMAX, Resources.PROONE, Resources.PROLINE,
			Resources.PROSENSOR, Resources.DIXI, Resources.LOG };

	@Test
	void startsOnDeviceSelectionWithOnlyClose() throws Exception {
		Gui.start();
		for (String device : DEVICES) {
			assertNotNull(Gui.find(AbstractButton.class, device), device);
		}
		assertEquals(Resources.FOOTER_TEXT_SELECT_DEV, Gui.footer());
		assertNotNull(Gui.find(AbstractButton.class, "Close"));
		assertNull(Gui.find(AbstractButton.class, "OK"));
		assertNull(Gui.find(AbstractButton.class, "Back"));
		assertNull(Gui.find(AbstractButton.class, "Apply"));
	}

	@Test
	void eachPageShowsOkBackAndApplyDisabledUntilAnEdit() throws Exception {
		Gui.start();
		for (String device : DEVICES) {
			Gui.click(device);
			assertNull(Gui.find(AbstractButton.class, "Close"), device);
			assertNotNull(Gui.find(AbstractButton.class, "OK"), device);
			assertFalse(Gui.apply().isEnabled(), device);
			assertEquals("", Gui.footer());
			// The LOG page shows its level buttons directly; every other page keeps them on a tab
			// titled Log, which must be selected because Gui.find only sees showing components.
			if (!device.equals(Resources.LOG)) {
				Gui.tab("Log");
			}
			// Clicking Normal is the edit that turns Apply on.
			Gui.click("Normal");
			assertTrue(Gui.apply().isEnabled(), device);
			Gui.click("Back");
			// Back must land on the device list again, or the next device's click finds no button.
			assertNotNull(Gui.find(AbstractButton.class, device));
		}
	}

	/**
	 * Back also drops a folder typed or chosen: the page's next Apply doesn't save it.
	 */
	@Test
	void backDropsAnEditThatWasNotApplied() throws Exception {
		File calib = new File(Gui.DRIVER, "cal");
		// The calibration path is set beforehand so the last assert can show that Back left the
		// stored value alone.
		Gui.start("[CALIBRATION]", "CalibFilesPath=" + calib);
		Gui.click(Resources.PROSENSOR);
		Gui.tab("Image processing");
		Gui.click("FMH");
		Gui.tab(Resources.NETWORK);
		Gui.type(Resources.NETWORK_PATH_CONFIG, new File(Gui.DRIVER, "elsewhere").getPath());
		Gui.tab("Log");
		Gui.click(Resources.IMAGEP_CALIBRATION, Resources.BTN_DEFAULT_LOC);
		Gui.click("Back");
		Gui.click(Resources.PROSENSOR);
		Gui.tab("Image processing");
		assertFalse(Gui.get(JCheckBox.class, "FMH").isSelected());
		// An empty value means Fmh was never written, since Gui.value gives "" for a missing key.
		assertEquals("", Gui.value("PROSENSOR", "Fmh"));
		Gui.click("FMH");
		Gui.click("Apply");
		// ConfigFilesPath is empty because the typed network folder was dropped by Back, while
		// CalibFilesPath keeps its first value.
		assertEquals("", Gui.value("ETHERNET", "ConfigFilesPath"));
		assertEquals(calib.getPath(), Gui.value("CALIBRATION", "CalibFilesPath"));
	}

	@Test
	void okSavesTheEditAndExits() throws Exception {
		Gui.start();
		Gui.click(Resources.PROSENSOR);
		Gui.tab("Image processing");
		Gui.click("FMH");
		// The trapped exit gives status 0, and the assert after it shows that OK wrote the edit
		// before exiting.
		assertEquals(Integer.valueOf(0), Gui.exitStatusOf("OK"));
		assertEquals("1", Gui.value("PROSENSOR", "Fmh"));
	}

	@Test
	void closeExits() throws Exception {
		Gui.start();
		assertEquals(Integer.valueOf(0), Gui.exitStatusOf("Close"));
	}
}
