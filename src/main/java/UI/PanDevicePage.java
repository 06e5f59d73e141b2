package UI;

import ini.IniHandler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import res.PingButton;
import res.Resources;
import res.Utils;

/**
 * The page of ProOne and Proline, PAN devices without SmartPan: Summary, Image processing, Network
 * settings and Log tabs. Their Ethernet configuration lines are "name=ip[/password]". As on the
 * other pages, the widgets and flags are static, so the static update methods act on the page
 * built last, and ProonePage and ProlinePage share them.
 */
public class PanDevicePage extends JPanel {

	private static final long serialVersionUID = -1795106412371284470L;
	/**
	 * Set by every edit; cleared by cleanDirty.
	 */
	private static boolean m_isDirty = false;
	/**
	 * The configuration folder typed or browsed but not yet saved, or null.
	 */
	private static String m_newConfigPath = null;
	private static BasePage.page m_page = null;
	private static String m_device = null;
	private static JButton m_activateBtn = null;
	/**
	 * Set by the Activate IP dialog so that updateIpAddress writes the line enabled even when the
	 * IP is unchanged; cleared by that write.
	 */
	private static boolean m_activateIpPushed = false;
	private static JFormattedTextField m_pathEthConfig = null;
	private static JFormattedTextField m_ipAddress = null;
	private static PingButton m_ping = null;
	private static JPanel m_summaryTab = null;

	PanDevicePage(IniHandler iniHandler, BasePage.page page, String device) {
		m_newConfigPath = null;
		m_page = page;
		m_device = device;
		setBounds(0, 120, 800, 540);
		setLayout(null);
		setBackground(Resources.BACKGROUND_COLOR_HEADER);

		final JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setFocusable(false);
		tabbedPane.setBounds(0, 0, 800, 540);
		// The Summary tab, added first, is rebuilt each time it is shown.
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (tabbedPane.getSelectedIndex() == 0 && m_summaryTab != null) {
					Utils.createSystemPanel(m_summaryTab);
					Utils.createDidapiPanel(m_summaryTab);
				}
			}
		});
		add(tabbedPane);

		createSummaryTab(tabbedPane);
		DimaxImageProcessingTab.createImagepTab(iniHandler, tabbedPane);
		createNetworkSettingsTab(tabbedPane);
		JPanel logTab = new LogPanel(iniHandler);
		tabbedPane.addTab(Resources.LOG, null, logTab, null);
	}

	public static boolean isDirty() {
		return m_isDirty;
	}

	public static void cleanDirty() {
		m_isDirty = false;
	}

	/**
	 * Saves the pending configuration folder, if any.
	 */
	public static void updateConfigPath() {
		if (m_newConfigPath != null) {
			BasePage.saveConfigFilesPath(m_newConfigPath);
			m_newConfigPath = null;
		}
	}

	/**
	 * Writes this computer's line as ProsensorPage does: a first IP disabled until it is activated,
	 * an emptied IP as the old line disabled, and any password kept.
	 */
	public static void updateIpAddress() {
		String path = Utils.getEthConfigFilePath(m_newConfigPath, m_page, true);
		File configFile = new File(path);
		if (!Utils.isPathValid(configFile)) {
			// The default folder is saved and used instead. Setting the field also makes it the
			// pending folder.
			System.out.println("ERROR: path is NOT valid");
			String folderPath = BasePage.getConfigFilesDefault();
			BasePage.saveConfigFilesPath(folderPath);
			m_pathEthConfig.setText(folderPath);
			path = Utils.getEthConfigFilePath(folderPath, m_page, true);
			configFile = new File(path);
		}
		try {
			if (!configFile.exists()) {
				Utils.createEmptyEthConfigFile(configFile, configFile.getParent());
			}
			String oldIp = Utils.readIpFromPath(path);
			String passWd = Utils.readPasswordFromPath(path, false);
			String ipFromUi = m_ipAddress.getText();
			if (oldIp.equals(ipFromUi) && !m_activateIpPushed) {
				return;
			}
			String newLine = "";
			if (ipFromUi.isEmpty()) {
				newLine = "#" + Utils.getComputerName() + "=" + oldIp;
				// setText enables Activate IP and Ping through the field's listener, so their
				// states are set after it.
				m_ipAddress.setText(oldIp);
				m_ipAddress.setEnabled(false);
				m_activateBtn.setEnabled(true);
				m_ping.enablePingButton(false);
			} else {
				boolean firstIp = oldIp.isEmpty() && !m_activateIpPushed;
				newLine = (firstIp ? "#" : "") + Utils.getComputerName() + "=" + ipFromUi;
				m_ping.setNewIp(ipFromUi);
				m_activateBtn.setEnabled(firstIp);
				if (firstIp) {
					m_ipAddress.setEnabled(false);
				}
			}
			if (!passWd.isEmpty()) {
				newLine += "/" + passWd;
			}
			Utils.writeLineToFile(configFile, newLine);
			m_activateIpPushed = false;
		} catch (IOException e) {
			System.out.println("ERROR: cannot write " + configFile + ": " + e.getMessage());
			m_activateIpPushed = false;
			Utils.accessRightsPromt(path);
		}
	}

	private void createSummaryTab(JTabbedPane tabbedPane) {
		m_summaryTab = new JPanel();
		m_summaryTab.setLayout(null);
		m_summaryTab.setBackground(Color.WHITE);
		tabbedPane.addTab(Resources.SUMMARY, null, m_summaryTab, null);
		Utils.createSystemPanel(m_summaryTab);
		Utils.createDidapiPanel(m_summaryTab);
		Utils.openIniButton(m_summaryTab);
		Utils.openImagesButton(m_summaryTab);
	}

	private void createNetworkSettingsTab(JTabbedPane tabbedPane) {
		JPanel networkTab = new JPanel();
		networkTab.setLayout(null);
		networkTab.setBackground(Color.WHITE);
		tabbedPane.addTab(Resources.NETWORK, null, networkTab, null);

		JLayeredPane ethSettingsPane = createPane(networkTab, Resources.NETWORK_ETH_SETTINGS, 10, 100);
		createIpAddress(ethSettingsPane);
		createActivateIpAddressButton(ethSettingsPane);

		JLayeredPane sysInfoPane = createPane(networkTab, Resources.SUMMARY_SYSTEM, 120, 170);
		createConfigFilePath(sysInfoPane);
		addText(sysInfoPane, Resources.SUMMARY_CMPNAME + Utils.getComputerName(), 70, 77, 500);
		if (BasePage.getClientName() != null) {
			addText(sysInfoPane, Resources.SUMMARY_CLIENT_NAME + BasePage.getClientName(), 70, 102, 500);
		}
	}

	/**
	 * The IP field starts editable when the file holds no IP, else only while that IP is enabled.
	 * Ping starts enabled for an enabled IP.
	 */
	private static void createIpAddress(JLayeredPane ethSettingsPane) {
		String path = Utils.getEthConfigFilePath(m_newConfigPath, m_page, true);
		String ip = Utils.readIpFromPath(path);
		boolean enabled = Utils.isIpEnabled(path);

		addText(ethSettingsPane, Resources.SUMMARY_IP, 50, 25, 81);
		m_ipAddress = new JFormattedTextField();
		m_ipAddress.setBounds(70, 50, 170, 20);
		m_ipAddress.setText(ip);
		m_ipAddress.setEnabled(ip.isEmpty() || enabled);
		ethSettingsPane.add(m_ipAddress);

		m_ping = new PingButton(270, 48, ethSettingsPane, ip);
		m_ping.enablePingButton(enabled && !ip.isEmpty());

		m_ipAddress.getDocument().addDocumentListener(new TextChange() {
			// Ping and Activate IP follow whether the field holds an IP.
			void changed() {
				m_isDirty = true;
				Footer.enableApplyButton();
				m_ping.setNewIp(m_ipAddress.getText());
				m_ping.enablePingButton(!m_ipAddress.getText().isEmpty());
				m_activateBtn.setEnabled(!m_ipAddress.getText().isEmpty());
			}
		});
	}

	/**
	 * Activate IP is offered for an IP in the file that is disabled. Confirmed, it disables this
	 * computer's IP for the other PAN devices and writes this one enabled.
	 */
	private static void createActivateIpAddressButton(JLayeredPane destPane) {
		String path = Utils.getEthConfigFilePath(m_newConfigPath, m_page, true);
		m_activateBtn = new JButton(Resources.BTN_ACIVATE_IP);
		m_activateBtn.setToolTipText(Resources.TIP_ACTIVATE_IP);
		m_activateBtn.setBounds(590, 24, 130, 23);
		m_activateBtn.setEnabled(!Utils.readIpFromPath(path).isEmpty() && !Utils.isIpEnabled(path));
		m_activateBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Object[] options = { Resources.PROMPT_IP_ENABLE, Resources.PROMPT_CANCEL };
				int response = JOptionPane.showOptionDialog(null, Resources.PROMPT_IP_MSG_PAN,
						Resources.PROMPT_IP_TITLE1 + m_device + Resources.PROMPT_IP_TITLE2, JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE, null, options, options[1]);
				if (response == JOptionPane.YES_OPTION) {
					m_activateIpPushed = true;
					try {
						Utils.disableIp(m_device);
					} catch (IOException e) {
						System.out.println("ERROR: Utils.disableIp throws: " + e.getMessage());
					}
					m_ipAddress.setEnabled(true);
					String ip = Utils.readIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, m_page, true));
					if (!ip.isEmpty()) {
						m_ipAddress.setText(ip);
					}
					m_ping.enablePingButton(true);
					updateIpAddress();
				}
			}
		});
		destPane.add(m_activateBtn);
	}

	private static void createConfigFilePath(JLayeredPane sysInfoPane) {
		addText(sysInfoPane, Resources.NETWORK_PATH_CONFIG, 50, 25, 250);
		m_pathEthConfig = new JFormattedTextField();
		m_pathEthConfig.setText(BasePage.getConfigFiles());
		m_pathEthConfig.setBounds(70, 50, 515, 22);
		sysInfoPane.add(m_pathEthConfig);
		// Every change, typed or set by the buttons below, becomes the pending folder.
		m_pathEthConfig.getDocument().addDocumentListener(new TextChange() {
			void changed() {
				Footer.enableApplyButton();
				m_isDirty = true;
				m_newConfigPath = m_pathEthConfig.getText();
			}
		});

		JButton openButton = new JButton(Resources.BTN_OPEN);
		openButton.setToolTipText(Resources.TIP_OPEN_ETHCONFIG);
		openButton.setBounds(590, 49, 130, 23);
		openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				File ethConfigFile = new File(Utils.getEthConfigFilePath(m_newConfigPath, m_page, true));
				if (!ethConfigFile.exists()) {
					try {
						Utils.createEmptyEthConfigFile(ethConfigFile, Utils.getEthConfigFilePath(m_newConfigPath, m_page, false));
					} catch (IOException e) {
						System.out.println("createEmptyEthConfigFile(" + ethConfigFile + ") throws: " + e.getMessage());
					}
				}
				Utils.editFile(ethConfigFile);
			}
		});
		sysInfoPane.add(openButton);

		final JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle(Resources.BROWSE_ETH_PATH);
		fc.setCurrentDirectory(File.listRoots()[0]);
		fc.setApproveButtonText(Resources.SELECT_PATH);
		JButton browseButton = new JButton(Resources.BTN_BROWSE);
		browseButton.setToolTipText(Resources.TIP_BROWSE_ETHCONFIG_BTN);
		browseButton.setBounds(590, 76, 130, 23);
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (fc.showOpenDialog(m_pathEthConfig) == JFileChooser.APPROVE_OPTION) {
					m_pathEthConfig.setText(fc.getSelectedFile().toString());
				}
			}
		});
		sysInfoPane.add(browseButton);

		JButton defaultButton = new JButton(Resources.BTN_DEFAULT_LOC);
		defaultButton.setToolTipText(Resources.TIP_DEFAULT_FOLDER);
		defaultButton.setBounds(590, 103, 130, 23);
		defaultButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				m_pathEthConfig.setText(BasePage.getConfigFilesDefault());
			}
		});
		sysInfoPane.add(defaultButton);
	}

	/**
	 * A listener for any change of a field's text.
	 */
	private abstract static class TextChange implements DocumentListener {
		abstract void changed();

		public void changedUpdate(DocumentEvent e) {
			changed();
		}

		public void removeUpdate(DocumentEvent e) {
			changed();
		}

		public void insertUpdate(DocumentEvent e) {
			changed();
		}
	}

	private static JLayeredPane createPane(JPanel tab, String title, int y, int height) {
		JLayeredPane pane = new JLayeredPane();
		pane.setBounds(10, y, 760, height);
		pane.setBorder(new TitledBorder(null, title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		tab.add(pane);
		return pane;
	}

	private static void addText(JLayeredPane pane, String text, int x, int y, int width) {
		JTextField field = new JTextField(text);
		field.setFocusable(false);
		field.setEditable(false);
		field.setBackground(Color.WHITE);
		field.setBorder(null);
		field.setBounds(x, y, width, 22);
		pane.add(field);
	}
}
