/*
 * Drives the device pages' Network tab and checks the Ethernet config files it writes, where each
 * computer has one line keyed by Gui.host(). Each test starts the GUI afresh with Gui.start and
 * seeds files with Gui.write. It then opens a device page and its Network tab, types or clicks,
 * and reads the files back with Gui.lines. A leading "#" marks a line disabled. Apply writes a new
 * IP disabled, and Activate enables it while disabling this computer's line for some other
 * devices. The ping helper polls the footer until the pinging text is gone.
 */
package UI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.Test;

import res.Resources;

/**
 * Device IP addresses in the Ethernet configuration files, through the Network settings tabs.
 * The addresses written are only text in the files; only Ping sends, to this machine.
 */
class NetworkTest {

	/**
	 * The three device files sit in the driver folder under each page's config file name, so tests
	 * can seed them before a page reads them.
	 */
	private static final File PROSENSOR = new File(Gui.DRIVER, ProsensorPage.ethConfigFile);
	private static final File DIXI = new File(Gui.DRIVER, DixiPage.ethConfigFile);
	private static final File PROMAX = new File(Gui.DRIVER, PromaxPage.ethConfigFile);

	/**
	 * The device page must be shown first, since the Network tab is looked up on it.
	 */
	private static void open(String device) throws Exception {
		Gui.click(device);
		Gui.tab(Resources.NETWORK);
	}

	private static JFormattedTextField field(String label) {
		return Gui.after(label, JFormattedTextField.class);
	}

	@Test
	void aFirstIpIsWrittenDisabledAndActivateDisablesTheOtherIntraDevice() throws Exception {
		Gui.start();
		// DIXI holds a line for another computer and an enabled line for this one, and PROMAX
		// holds an enabled line too, so the asserts show which devices Activate touches.
		Gui.write(DIXI, "OTHER=127.0.0.7", Gui.host() + "=127.0.0.9");
		Gui.write(PROMAX, Gui.host() + "=127.0.0.4");
		open(Resources.PROSENSOR);
		Gui.type(field(Resources.SUMMARY_IP), "127.0.0.2");
		Gui.click("Apply");
		// Apply alone writes the new IP behind a "#", so it is stored but not in use.
		assertEquals(Arrays.asList("#" + Gui.host() + "=127.0.0.2"), Gui.lines(PROSENSOR));

		// The answer is set before the click that brings up the confirm prompt.
		Gui.answer(Resources.PROMPT_IP_ENABLE);
		Gui.click(Resources.BTN_ACIVATE_IP);
		assertEquals(Arrays.asList(Gui.host() + "=127.0.0.2"), Gui.lines(PROSENSOR));
		assertEquals(Arrays.asList("OTHER=127.0.0.7", "#" + Gui.host() + "=127.0.0.9"), Gui.lines(DIXI));
		assertEquals(Arrays.asList(Gui.host() + "=127.0.0.4"), Gui.lines(PROMAX));
	}

	/**
	 * Activating writes only the IP: the page's other edits stay pending for Apply.
	 */
	@Test
	void activateLeavesOtherEditsToApply() throws Exception {
		Gui.start();
		Gui.write(PROSENSOR, "#" + Gui.host() + "=127.0.0.2");
		Gui.write(DIXI, "#" + Gui.host() + "=127.0.0.3");
		// Each row holds the device, the Image processing section holding Fmh, and the ini section
		// Fmh is saved in.
		String[][] edits = { { Resources.PROSENSOR, Resources.IMAGEP, "PROSENSOR" },
				{ Resources.DIXI, Resources.IMAGEP_DIXI23_FILTERING, "DIXIPARAMETERS" } };
		for (String[] edit : edits) {
			Gui.click(edit[0]);
			Gui.tab("Image processing");
			// The Fmh edit comes before Activate, so a "1" after Apply shows Activate left it
			// pending rather than dropping it.
			Gui.click(edit[1], Resources.IMAGEP_FMH);
			Gui.tab(Resources.NETWORK);
			Gui.answer(Resources.PROMPT_IP_ENABLE);
			Gui.click(Resources.BTN_ACIVATE_IP);
			Gui.click("Apply");
			assertEquals("1", Gui.value(edit[2], "Fmh"));
			Gui.click("Back");
		}
	}

	/**
	 * Activate reads the file in the config folder typed before it, which is the one it writes.
	 */
	@Test
	void activateUsesAConfigFolderNotYetApplied() throws Exception {
		Gui.start();
		File folder = new File(Gui.DRIVER, "config");
		String[][] devices = { { Resources.PROSENSOR, ProsensorPage.ethConfigFile },
				{ Resources.DIXI, DixiPage.ethConfigFile }, { Resources.PROMAX, PromaxPage.ethConfigFile } };
		for (String[] device : devices) {
			Gui.write(new File(Gui.DRIVER, device[1]), "#" + Gui.host() + "=127.0.0.2");
			Gui.write(new File(folder, device[1]), "#" + Gui.host() + "=127.0.0.5");
			open(device[0]);
			Gui.type(field(Resources.NETWORK_PATH_CONFIG), folder.getPath());
			Gui.answer(Resources.PROMPT_IP_ENABLE);
			Gui.click(Resources.BTN_ACIVATE_IP);
			assertEquals("127.0.0.5", field(Resources.SUMMARY_IP).getText());
			assertEquals(Arrays.asList(Gui.host() + "=127.0.0.5"), Gui.lines(new File(folder, device[1])));
			Gui.click("Back");
		}
	}

	@Test
	void dixiIpWithPortAndBoxPortIsWritten() throws Exception {
		Gui.start();
		open(Resources.DIXI);
		Gui.type(field(Resources.SUMMARY_IP), "127.0.0.3");
		Gui.type(field(Resources.NETWORK_PORT), "1000");
		Gui.type(field(Resources.NETWORK_BOXPORT), "2000");
		Gui.click("Apply");
		assertEquals(Arrays.asList("#" + Gui.host() + "=127.0.0.3:1000/2000"), Gui.lines(DIXI));
	}

	@Test
	void promaxIpWithPortAndSmartPanRecoIpIsWritten() throws Exception {
		Gui.start();
		Gui.write(PROMAX, Gui.host() + "=127.0.0.4");
		open(Resources.PROMAX);
		Gui.type(field(Resources.NETWORK_PORT), "1000");
		Gui.click(Resources.NETWORK_PROMAX_SMARTPAN);
		Gui.type(field(Resources.NETWORK_RECOIP), "127.0.0.5");
		Gui.type(field(Resources.NETWORK_RECOPORT), "3000");
		Gui.click("Apply");
		assertEquals(Arrays.asList(Gui.host() + "=127.0.0.4:1000;127.0.0.5:3000"), Gui.lines(PROMAX));
	}

	@Test
	void clearingTheIpWritesTheOldLineDisabled() throws Exception {
		Gui.start();
		Gui.write(PROSENSOR, Gui.host() + "=127.0.0.2");
		open(Resources.PROSENSOR);
		// An empty IP does not delete the line, because Apply keeps the old address behind a "#".
		Gui.type(field(Resources.SUMMARY_IP), "");
		Gui.click("Apply");
		assertEquals(Arrays.asList("#" + Gui.host() + "=127.0.0.2"), Gui.lines(PROSENSOR));
	}

	@Test
	void aRewriteKeepsThePasswordAndOtherComputersLines() throws Exception {
		Gui.start();
		// The third "/" part, secret, is not on the page, so a new IP must replace only the
		// address and keep it, along with the OTHER and disabled THIRD lines in their order.
		Gui.write(DIXI, "OTHER=127.0.0.7", Gui.host() + "=127.0.0.3:1000/2000/secret", "#THIRD=127.0.0.8");
		open(Resources.DIXI);
		Gui.type(field(Resources.SUMMARY_IP), "127.0.0.6");
		Gui.click("Apply");
		assertEquals(Arrays.asList("OTHER=127.0.0.7", Gui.host() + "=127.0.0.6:1000/2000/secret", "#THIRD=127.0.0.8"),
				Gui.lines(DIXI));
	}

	@Test
	void pingReportsAnAnswerAndAFailure() throws Exception {
		Gui.start();
		open(Resources.PROSENSOR);
		Gui.type(field(Resources.SUMMARY_IP), "127.0.0.1");
		assertEquals("127.0.0.1 ping OK, answer received.", ping());
		// ping refuses the broadcast address at once, so no packet leaves this machine
		Gui.type(field(Resources.SUMMARY_IP), "255.255.255.255");
		assertEquals("255.255.255.255" + Resources.FOOTER_TEXT_PING_FAIL, ping());
	}

	/**
	 * Clicks Ping, which returns while ping runs, and gives the footer's answer.
	 */
	private static String ping() throws Exception {
		AbstractButton button = Gui.get(AbstractButton.class, Resources.SUMMARY_PING);
		// The click and the footer read run together on the event thread, so the footer is read
		// right after the click and must still show the pinging text.
		assertEquals(Resources.FOOTER_TEXT_PINGIG, Gui.onEdt(() -> {
			button.doClick(0);
			return Gui.footer();
		}));
		// The wait is bounded at 200 polls 50 ms apart, about 10 seconds, after which the footer
		// is returned whatever it reads.
		for (int ii = 0; ii < 200 && Resources.FOOTER_TEXT_PINGIG.equals(Gui.footer()); ii++) {
			Thread.sleep(50);
		}
		return Gui.footer();
	}

	@Test
	void aChangedConfigFolderIsUsedAndSaved() throws Exception {
		Gui.start();
		File folder = new File(Gui.DRIVER, "config");
		open(Resources.PROSENSOR);
		Gui.type(field(Resources.NETWORK_PATH_CONFIG), folder.getPath());
		Gui.type(field(Resources.SUMMARY_IP), "127.0.0.2");
		Gui.click("Apply");
		assertEquals(Arrays.asList("#" + Gui.host() + "=127.0.0.2"), Gui.lines(new File(folder, ProsensorPage.ethConfigFile)));
		// The chosen folder is stored in the ETHERNET section's ConfigFilesPath.
		assertEquals(folder.getPath(), Gui.value("ETHERNET", "ConfigFilesPath"));

		// After Default location and Apply, the saved path is the driver folder again and the
		// Prosensor file is found there.
		Gui.click(Resources.BTN_DEFAULT_LOC);
		Gui.click("Apply");
		assertEquals(Gui.DRIVER.getPath(), Gui.value("ETHERNET", "ConfigFilesPath"));
		assertTrue(PROSENSOR.exists());
	}

	@Test
	void aConfigFolderThatCannotBeMadeFallsBackToTheDefault() throws Exception {
		Gui.start();
		File notAFolder = new File(Gui.DRIVER, "file.txt");
		Gui.write(notAFolder, "x");
		open(Resources.PROSENSOR);
		// A folder under a regular file cannot be made, so Apply writes the file in the driver
		// folder and saves that path instead.
		Gui.type(field(Resources.NETWORK_PATH_CONFIG), new File(notAFolder, "config").getPath());
		Gui.type(field(Resources.SUMMARY_IP), "127.0.0.2");
		Gui.click("Apply");
		assertEquals(Arrays.asList("#" + Gui.host() + "=127.0.0.2"), Gui.lines(PROSENSOR));
		assertEquals(Gui.DRIVER.getPath(), Gui.value("ETHERNET", "ConfigFilesPath"));
	}

	@Test
	void openCreatesAMissingConfigFile() throws Exception {
		Gui.start();
		open(Resources.DIXI);
		// No DIXI file was seeded, so it exists only if Open made it.
		Gui.click(Resources.BTN_OPEN);
		assertTrue(DIXI.exists());
	}
}
