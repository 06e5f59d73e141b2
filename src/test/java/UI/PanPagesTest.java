/*
 * Checks the ProOne and Proline pages: which Image processing tabs they show, the ini values and
 * Ethernet file lines Apply writes, and which other pan device files Proline's Activate disables.
 */
package UI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;

import javax.swing.JFormattedTextField;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import res.Resources;

/**
 * The ProOne and Proline pages.
 */
class PanPagesTest {

	@Test
	void proOneHasNoCephalostaticAndSavesImageProcessingAndIp() throws Exception {
		Gui.start();
		Gui.click(Resources.PROONE);
		Gui.tab(Resources.IMAGEP);
		// No tabbed pane on the ProOne page may hold the cephalostatic tab; indexOfTab gives -1
		// when a title is absent.
		for (JTabbedPane tabs : Gui.all(JTabbedPane.class)) {
			assertEquals(-1, tabs.indexOfTab(Resources.IMAGEP_CEPH));
		}
		Gui.click("DICE");
		Gui.tab(Resources.NETWORK);
		Gui.type(Gui.after(Resources.SUMMARY_IP, JFormattedTextField.class), "127.0.0.5");
		Gui.click("Apply");
		// DICE, clicked before Apply, is saved as LogFilter 1 in the PANORAMIC section.
		assertEquals("1", Gui.value("PANORAMIC", "LogFilter"));
		assertEquals(Arrays.asList("#" + Gui.host() + "=127.0.0.5"),
				Gui.lines(new File(Gui.DRIVER, ProonePage.ethConfigFile)));
	}

	@Test
	void prolineShowsAndSavesTheDimax1Pane() throws Exception {
		Gui.start();
		Gui.click(Resources.PROLINE);
		Gui.tab(Resources.IMAGEP);
		// The field is found by two labels, the full pan pane and its white entry, and is saved as
		// ClipLowPct in DIMAX1_PANORAMIC.
		Gui.type(Gui.after(Resources.IMAGEP_DIMAX1_PAN_FULL, Resources.IMAGEP_WHITE, JFormattedTextField.class), "7.5");
		Gui.click("Apply");
		assertEquals("7.5", Gui.value("DIMAX1_PANORAMIC", "ClipLowPct"));
	}

	@Test
	void prolineActivateIpDisablesTheOtherPanDevices() throws Exception {
		Gui.start();
		File proline = new File(Gui.DRIVER, ProlinePage.ethConfigFile);
		File promax = new File(Gui.DRIVER, PromaxPage.ethConfigFile);
		File proone = new File(Gui.DRIVER, ProonePage.ethConfigFile);
		File prosensor = new File(Gui.DRIVER, ProsensorPage.ethConfigFile);
		// The disabled Proline line carries a "/secret" part that Activate must keep.
		Gui.write(proline, "#" + Gui.host() + "=127.0.0.2/secret");
		Gui.write(promax, Gui.host() + "=127.0.0.4:1000");
		Gui.write(proone, Gui.host() + "=127.0.0.5");
		Gui.write(prosensor, Gui.host() + "=127.0.0.6");
		Gui.click(Resources.PROLINE);
		Gui.tab(Resources.NETWORK);
		Gui.answer(Resources.PROMPT_IP_ENABLE);
		Gui.click(Resources.BTN_ACIVATE_IP);
		assertEquals(Arrays.asList(Gui.host() + "=127.0.0.2/secret"), Gui.lines(proline));
		// The Promax and ProOne lines gain a "#" while the Prosensor line stays enabled, so
		// Activate disables only some of the other devices.
		assertEquals(Arrays.asList("#" + Gui.host() + "=127.0.0.4:1000"), Gui.lines(promax));
		assertEquals(Arrays.asList("#" + Gui.host() + "=127.0.0.5"), Gui.lines(proone));
		assertEquals(Arrays.asList(Gui.host() + "=127.0.0.6"), Gui.lines(prosensor));
	}
}
