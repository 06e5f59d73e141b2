package UI;

import exceptions.EmptyIniStringException;

import ini.IniHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import res.Resources;
import res.Utils;
import res.Version;

/**
 * The program's window: a header, the page area and the Footer. It starts on the device selection
 * page, and each device button builds a new page on the one IniHandler of Didapi.ini, so every page
 * shown loads its values from the file again. The driver folder, where Didapi.ini, the Ethernet
 * configuration files and by default the Logs and images folders are, is the folder the program
 * is started in.
 */
public class BasePage extends JFrame {

	private static final long serialVersionUID = 4180372913390585120L;

	public enum page { DEVICE_SELECTION, PROMAX, PROONE, PROLINE, PROSENSOR, DIXI, LOG }

	public static page currentPage = page.DEVICE_SELECTION;

	public static final String DIDAPI_INI = "Didapi.ini";
	private static final String SECT_ETHERNET = "ETHERNET";
	private static final String SECT_CALIBRATION = "CALIBRATION";

	/**
	 * null when Didapi.ini can't be read or written: the pages then show defaults and save nothing.
	 */
	private static IniHandler m_iniHandler = null;
	private static BasePage m_frame = null;
	private static Footer m_footer = null;
	private static JPanel m_page = null;

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new BasePage().setVisible(true);
			}
		});
	}

	public BasePage() {
		super(Resources.NAME + Resources.VER + Version.getApplicationVersion());
		m_frame = this;
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setResizable(false);
		getContentPane().setLayout(null);
		getContentPane().setPreferredSize(new Dimension(800, 740));

		JLabel header = new JLabel(getTitle(), SwingConstants.CENTER);
		header.setOpaque(true);
		header.setBackground(Resources.BACKGROUND_COLOR_HEADER);
		header.setFont(new Font("Tahoma", Font.BOLD, 20));
		header.setBounds(0, 0, 800, 120);
		add(header);

		// The pages call Footer's static methods while they are built, so it comes first.
		m_footer = new Footer();
		add(m_footer);

		try {
			m_iniHandler = new IniHandler(new File(getDidapiPath(), DIDAPI_INI));
			LogPanel.setIniHandler(m_iniHandler);
		} catch (IOException e) {
			System.out.println("ERROR, cannot read/write Didapi.ini file: " + e.getMessage());
		}

		switchPageToDeviceSelection();
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Shows the device selection page. Nothing is saved: the next page built loads its values from
	 * Didapi.ini again, so changes that weren't applied are dropped.
	 */
	public static void switchPageToDeviceSelection() {
		JPanel selection = new JPanel();
		selection.setBounds(0, 120, 800, 540);
		selection.setLayout(null);
		selection.setBackground(Color.WHITE);
		addDeviceButton(selection, Resources.PROMAX, page.PROMAX);
		addDeviceButton(selection, Resources.PROONE, page.PROONE);
		addDeviceButton(selection, Resources.PROLINE, page.PROLINE);
		addDeviceButton(selection, Resources.PROSENSOR, page.PROSENSOR);
		addDeviceButton(selection, Resources.DIXI, page.DIXI);
		addDeviceButton(selection, Resources.LOG, page.LOG);
		showPage(selection, page.DEVICE_SELECTION);
		Footer.statusMsg(Resources.FOOTER_TEXT_SELECT_DEV);
	}

	private static void addDeviceButton(JPanel selection, String name, final page newPage) {
		JButton button = new JButton(name);
		button.setBounds(300, 40 + selection.getComponentCount() * 70, 200, 50);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Set first: DimaxImageProcessingTab reads it while the page is built.
				currentPage = newPage;
				JPanel devicePage = null;
				switch (newPage) {
					case PROMAX : devicePage = new PromaxPage(m_iniHandler); break;
					case PROONE : devicePage = new ProonePage(m_iniHandler); break;
					case PROLINE : devicePage = new ProlinePage(m_iniHandler); break;
					case PROSENSOR : devicePage = new ProsensorPage(m_iniHandler); break;
					case DIXI : devicePage = new DixiPage(m_iniHandler); break;
					default : devicePage = new LogPanel(m_iniHandler); break;
				}
				showPage(devicePage, newPage);
			}
		});
		selection.add(button);
	}

	private static void showPage(JPanel newPage, page pageType) {
		currentPage = pageType;
		if (m_page != null) {
			m_frame.remove(m_page);
		}
		m_page = newPage;
		m_frame.add(m_page);
		m_footer.updateFooter(pageType);
		m_frame.validate();
		m_frame.repaint();
	}

	/**
	 * The driver folder: the folder the program was started in.
	 */
	public static String getDidapiPath() {
		return System.getProperty("user.dir");
	}

	public static String getDidapiLogPathDefault() {
		return Utils.addFilenameToEndOfPath(getDidapiPath(), "Logs");
	}

	/**
	 * The folder of the Ethernet configuration files saved in Didapi.ini, or the default where none
	 * is saved.
	 */
	public static String getConfigFiles() {
		return readPath(SECT_ETHERNET, "ConfigFilesPath", getConfigFilesDefault());
	}

	public static String getConfigFilesDefault() {
		return getDidapiPath();
	}

	public static void saveConfigFilesPath(String path) {
		savePath(SECT_ETHERNET, "ConfigFilesPath", path);
	}

	/**
	 * The folder of the calibration files saved in Didapi.ini, or the default where none is saved.
	 */
	public static String getCalibFiles() {
		return readPath(SECT_CALIBRATION, "CalibFilesPath", getCalibFilesDefault());
	}

	public static String getCalibFilesDefault() {
		return getDidapiPath();
	}

	/**
	 * An empty path stands for the default folder.
	 */
	public static void saveCalibFilesPath(String path) {
		savePath(SECT_CALIBRATION, "CalibFilesPath", path);
	}

	/**
	 * The remote desktop client's name, or null outside a remote session.
	 */
	public static String getClientName() {
		return System.getenv("CLIENTNAME");
	}

	private static String readPath(String sect, String key, String def) {
		if (m_iniHandler != null) {
			try {
				return m_iniHandler.getStringKeyValue(sect, key);
			} catch (EmptyIniStringException e) {
				// Empty or missing means the default
			}
		}
		return def;
	}

	private static void savePath(String sect, String key, String path) {
		if (m_iniHandler == null) {
			System.out.println("ERROR, cannot write to Didapi.ini file");
		} else {
			m_iniHandler.addTo(sect, key, path);
		}
	}
}
