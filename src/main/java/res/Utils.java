package res;

import UI.BasePage;
import UI.DixiPage;
import UI.LogPanel;
import UI.ProlinePage;
import UI.ProonePage;
import UI.PromaxPage;
import UI.ProsensorPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Helpers shared by the pages: the Ethernet configuration files, the Summary tab, and opening and
 * copying files.
 *
 * An Ethernet configuration file has one line per computer, keyed by the computer's name; a '#' at
 * the start of a line disables it:
 * [#]name=ip[:port][;reco ip[:reco port]][/box port][/password]
 * Only Dixi lines have a box port, so elsewhere the first "/" part is the password.
 */
public class Utils {

	private static final String QUICK_GUIDE = "ScurveQuickGuide.pdf";
	private static String m_computerName = null;

	/**
	 * The value after '=' of a configuration line. Groups: 1 IP, 2 port, 3 reco IP, 4 reco port,
	 * 5 the first "/" part and 6 the second.
	 */
	private static final Pattern ETH_VALUE = Pattern.compile(
			"([^:;/]*)(?::([^;/]*))?(?:;([^:/]*)(?::([^/]*))?)?(?:/([^/]*))?(?:/(.*))?");

	// The devices in the Activate IP dialogs: the first two are the INTRA group, the rest PAN.
	private static final List<String> DEVICES = Arrays.asList(Resources.PROSENSOR, Resources.DIXI,
			Resources.PROMAX, Resources.PROONE, Resources.PROLINE);
	private static final BasePage.page[] DEVICE_PAGES = { BasePage.page.PROSENSOR, BasePage.page.DIXI,
			BasePage.page.PROMAX, BasePage.page.PROONE, BasePage.page.PROLINE };

	/* Ethernet configuration files */

	/**
	 * Looked up once, as it keys every line read.
	 */
	public static String getComputerName() {
		if (m_computerName == null) {
			m_computerName = System.getenv("COMPUTERNAME");
		}
		if (m_computerName == null) {
			try {
				m_computerName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				m_computerName = "";
			}
		}
		return m_computerName;
	}

	/**
	 * The page's configuration file, or with withFileName false its folder: newConfigPath where
	 * not null, else the saved one. null for a page that has no file.
	 */
	public static String getEthConfigFilePath(String newConfigPath, BasePage.page page, boolean withFileName) {
		String folder = trimPath(newConfigPath != null ? newConfigPath : BasePage.getConfigFiles());
		if (!withFileName) {
			return folder;
		}
		String fileName = null;
		switch (page) {
			case PROSENSOR : fileName = ProsensorPage.ethConfigFile; break;
			case DIXI : fileName = DixiPage.ethConfigFile; break;
			case PROMAX : fileName = PromaxPage.ethConfigFile; break;
			case PROONE : fileName = ProonePage.ethConfigFile; break;
			case PROLINE : fileName = ProlinePage.ethConfigFile; break;
			default : return null;
		}
		return addFilenameToEndOfPath(folder, fileName);
	}

	public static String addFilenameToEndOfPath(String path, String fileName) {
		if (path.isEmpty() || path.endsWith("/") || path.endsWith("\\")) {
			return path + fileName;
		}
		return path + File.separator + fileName;
	}

	public static String trimPath(String path) {
		return path.trim();
	}

	/**
	 * True when the file's folder exists or can be made, and the file can be written there.
	 */
	public static boolean isPathValid(File file) {
		File folder = file.getAbsoluteFile().getParentFile();
		return (folder.isDirectory() || folder.mkdirs()) && (file.exists() ? file.canWrite() : folder.canWrite());
	}

	public static void createEmptyEthConfigFile(File file, String folder) throws IOException {
		new File(folder).mkdirs();
		if (!file.createNewFile()) {
			throw new IOException("Cannot create " + file);
		}
	}

	public static String readIpFromPath(String path) {
		return readEthValue(path, 1);
	}

	public static String readIpPortFromPath(String path) {
		return readEthValue(path, 2);
	}

	public static String readRecoIpFromPath(String path) {
		return readEthValue(path, 3);
	}

	public static String readRecoIpPortFromPath(String path) {
		return readEthValue(path, 4);
	}

	public static String readBoxPortFromPath(String path) {
		return readEthValue(path, 5);
	}

	/**
	 * @param afterBoxPort true for Dixi lines, whose password follows the box port
	 */
	public static String readPasswordFromPath(String path, boolean afterBoxPort) {
		return readEthValue(path, afterBoxPort ? 6 : 5);
	}

	/**
	 * True when this computer's line exists and is not disabled.
	 */
	public static boolean isIpEnabled(String path) {
		String line = readComputerLine(new File(path));
		return line != null && !line.startsWith("#");
	}

	/**
	 * Replaces this computer's line, enabled or not, or adds it. Other lines stay.
	 */
	public static void writeLineToFile(File file, String line) throws IOException {
		List<String> lines = readLines(file);
		int index = 0;
		while (index < lines.size() && !isComputerLine(lines.get(index))) {
			index++;
		}
		if (index < lines.size()) {
			lines.set(index, line);
		} else {
			lines.add(line);
		}
		writeLines(file, lines);
	}

	/**
	 * Disables this computer's line in the configuration files of the other devices of the same
	 * group (INTRA or PAN) as device, in the saved configuration folder.
	 */
	public static void disableIp(String device) throws IOException {
		int own = DEVICES.indexOf(device);
		for (int ii = 0; ii < DEVICES.size(); ii++) {
			if (ii != own && (ii < 2) == (own < 2)) {
				File file = new File(getEthConfigFilePath(null, DEVICE_PAGES[ii], true));
				String line = readComputerLine(file);
				if (line != null && !line.startsWith("#")) {
					writeLineToFile(file, "#" + line);
				}
			}
		}
	}

	/**
	 * This computer's line, trimmed, or null when the file or the line is missing.
	 */
	private static String readComputerLine(File file) {
		try {
			for (String line : readLines(file)) {
				if (isComputerLine(line)) {
					return line.trim();
				}
			}
		} catch (IOException e) {
			System.out.println("ERROR: cannot read " + file + ": " + e.getMessage());
		}
		return null;
	}

	private static boolean isComputerLine(String line) {
		String entry = line.trim();
		if (entry.startsWith("#")) {
			entry = entry.substring(1);
		}
		int eq = entry.indexOf('=');
		return eq > 0 && entry.substring(0, eq).trim().equalsIgnoreCase(getComputerName());
	}

	/**
	 * One group of ETH_VALUE from this computer's line, enabled or not; "" when the file, the line
	 * or the part is missing.
	 */
	private static String readEthValue(String path, int group) {
		String line = readComputerLine(new File(path));
		if (line != null) {
			Matcher matcher = ETH_VALUE.matcher(line.substring(line.indexOf('=') + 1).trim());
			if (matcher.matches() && matcher.group(group) != null) {
				return matcher.group(group).trim();
			}
		}
		return "";
	}

	/**
	 * The file's lines, none for a missing file. Read and written as ISO-8859-1 so that any byte
	 * survives a rewrite.
	 */
	public static List<String> readLines(File file) throws IOException {
		if (!file.exists()) {
			return new ArrayList<String>();
		}
		return new ArrayList<String>(Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1));
	}

	public static void writeLines(File file, List<String> lines) throws IOException {
		Files.write(file.toPath(), lines, StandardCharsets.ISO_8859_1);
	}

	/* Summary tab */

	public static void createSystemPanel(JPanel summaryTab) {
		List<String> rows = new ArrayList<String>();
		rows.add(Resources.SUMMARY_OS + System.getProperty("os.name") + " " + System.getProperty("os.version"));
		rows.add(Resources.SUMMARY_PROCESSOR + System.getProperty("os.arch") + ", "
				+ Runtime.getRuntime().availableProcessors() + " cores");
		long ram = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
				.getTotalPhysicalMemorySize();
		rows.add(Resources.SUMMARY_RAM + (ram >> 20) + " MB");
		if (checkOs().equals("WIN")) {
			rows.add(Resources.SUMMARY_WINDIR + System.getenv("WINDIR"));
			rows.add(Resources.SUMMARY_SYSDIR + System.getenv("WINDIR") + "\\System32");
		}
		rows.add(Resources.SUMMARY_TMPDIR + System.getProperty("java.io.tmpdir"));
		rows.add(Resources.SUMMARY_CMPNAME + getComputerName());
		if (BasePage.getClientName() != null) {
			rows.add(Resources.SUMMARY_CLIENT_NAME + BasePage.getClientName());
		}
		rows.add(Resources.SUMMARY_USER_NAME + System.getProperty("user.name"));
		addSummaryPanel(summaryTab, Resources.SUMMARY_SYSTEM, 10, 195, rows);
	}

	public static void createDidapiPanel(JPanel summaryTab) {
		File images = getImagesFolder();
		File freeSpace = images.exists() ? images : new File(BasePage.getDidapiPath());
		List<String> rows = new ArrayList<String>();
		rows.add(Resources.SUMMARY_INI_PATH + getIniFile());
		rows.add(Resources.SUMMARY_LOG_PATH + LogPanel.getDidapiLogPath());
		rows.add(Resources.SUMMARY_CALIB_PATH + BasePage.getCalibFiles());
		rows.add(Resources.SUMMARY_ETH_CONFIG_PATH + BasePage.getConfigFiles());
		rows.add(Resources.SUMMARY_IMAGES_PATH + images);
		rows.add(Resources.SUMMARY_IMAG_AVAILABLE + (freeSpace.getUsableSpace() >> 20) + " MB");
		addSummaryPanel(summaryTab, Resources.SUMMARY_DIDAPI, 215, 140, rows);
	}

	/**
	 * The Summary panels are made again each time the tab is shown, so the previous panel of the
	 * same title is removed first.
	 */
	private static void addSummaryPanel(JPanel summaryTab, String title, int y, int height, List<String> rows) {
		for (Component old : summaryTab.getComponents()) {
			if (title.equals(old.getName())) {
				summaryTab.remove(old);
			}
		}
		JLayeredPane pane = new JLayeredPane();
		pane.setName(title);
		pane.setBounds(10, y, 760, height);
		pane.setBorder(new TitledBorder(null, title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		for (int ii = 0; ii < rows.size(); ii++) {
			JTextField row = new JTextField(rows.get(ii));
			row.setFocusable(false);
			row.setEditable(false);
			row.setBorder(null);
			row.setBackground(Color.WHITE);
			row.setBounds(20, 22 + ii * 18, 720, 18);
			pane.add(row);
		}
		summaryTab.add(pane);
		summaryTab.repaint();
	}

	public static void openIniButton(JPanel summaryTab) {
		addButton(summaryTab, Resources.BTN_OPEN_INI, Resources.TIP_OPEN_INI, 20, 370, 180, new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				editFile(getIniFile());
			}
		});
	}

	public static void openImagesButton(JPanel summaryTab) {
		addButton(summaryTab, Resources.BTN_OPEN_IMAGES, Resources.TIP_OPEN_IMAGES, 210, 370, 180, new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				File images = getImagesFolder();
				images.mkdirs();
				openFile(images);
			}
		});
	}

	/**
	 * Deletes the *.dark files of the calibration folder, once the user confirms.
	 */
	public static void deleteCalibrationButton(JPanel summaryTab) {
		addButton(summaryTab, Resources.BTN_DEL_CALIB, Resources.TIP_DEL_CALIB, 400, 370, 180, new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Object[] options = { Resources.PROMPT_DELETE, Resources.PROMPT_CANCEL };
				int response = JOptionPane.showOptionDialog(null, Resources.PROMPT_DEL_CAL, Resources.PROMPT_WARNING,
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
				if (response == JOptionPane.YES_OPTION) {
					File[] files = new File(BasePage.getCalibFiles()).listFiles(new PmCalibrationFileFilter());
					for (int ii = 0; files != null && ii < files.length; ii++) {
						if (files[ii].isFile() && !files[ii].delete()) {
							System.out.println("ERROR: cannot delete " + files[ii]);
						}
					}
				}
			}
		});
	}

	/**
	 * Copies the S-curve quick guide into the folder of Didapi.ini and opens it.
	 */
	public static void createQuickGuideButton(JLayeredPane destPane, int x, int y) {
		addButton(destPane, Resources.BTN_SCURVE_GUIDE, Resources.TIP_SCURVE_GUIDE, x, y, 160, new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				File guide = new File(getIniFile().getParentFile(), QUICK_GUIDE);
				try (InputStream in = Utils.class.getResourceAsStream(QUICK_GUIDE)) {
					Files.copy(in, guide.toPath(), StandardCopyOption.REPLACE_EXISTING);
					openFile(guide);
				} catch (IOException e) {
					System.out.println("ERROR: cannot copy " + QUICK_GUIDE + ": " + e.getMessage());
				}
			}
		});
	}

	private static void addButton(Container destPane, String text, String toolTip, int x, int y, int width,
			ActionListener action) {
		JButton button = new JButton(text);
		button.setToolTipText(toolTip);
		button.setBounds(x, y, width, 23);
		button.addActionListener(action);
		destPane.add(button);
	}

	private static File getIniFile() {
		return new File(BasePage.getDidapiPath(), BasePage.DIDAPI_INI);
	}

	private static File getImagesFolder() {
		return new File(BasePage.getDidapiPath(), "images");
	}

	/* Files */

	/**
	 * Opens the file in the system's editor, or where the system has none, in its default program.
	 */
	public static void editFile(File file) {
		try {
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isSupported(Desktop.Action.EDIT)) {
				desktop.edit(file);
			} else {
				desktop.open(file);
			}
		} catch (Exception e) {
			System.out.println("ERROR: cannot edit " + file + ": " + e.getMessage());
		}
	}

	public static void openFile(File file) {
		try {
			Desktop.getDesktop().open(file);
		} catch (Exception e) {
			System.out.println("ERROR: cannot open " + file + ": " + e.getMessage());
		}
	}

	public static void copyfile(String from, String to) {
		try {
			new File(to).getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			System.out.println("ERROR: cannot copy " + from + " to " + to + ": " + e.getMessage());
		}
	}

	public static void accessRightsPromt(String path) {
		JOptionPane.showMessageDialog(null, Resources.ACCESS_RIGHTS_WARNING + path, Resources.ERROR,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * "WIN" on Windows, "OTHER" elsewhere.
	 */
	public static String checkOs() {
		return System.getProperty("os.name").startsWith("Windows") ? "WIN" : "OTHER";
	}
}
