/*
 * Builds a tabbed Swing settings page with these tabs: summary, two image-filtering groups,
 * exposure mode with thresholds and sync timing, network, and log. Controls start from static
 * DixiIni fields. Their listeners write edits straight back into those fields, set the shared
 * dirty flag and call Footer.enableApplyButton. Most widgets sit in static fields, so the static
 * update methods and updateIpAddress act on the last constructed page and need the constructor to
 * have run first. Network fields reach the Ethernet config file only when updateIpAddress rebuilds
 * the line keyed by this computer's name, and a new config folder stays pending until
 * updateConfigPath passes it to BasePage.
 */
package UI;

import ini.DixiIni;
import ini.IniHandler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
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

public class DixiPage extends JPanel {

	private static final long serialVersionUID = 694687729866512041L;

	/**
	 * Its only use on this page is supplying the S-curve names for the combo box built in
	 * createScurveSelect.
	 */
	private DixiIni m_iniValues = null;
	private IniHandler m_iniHandler = null;

	private JCheckBox m_autoLevelsDixi1 = null;
	private JTextField m_txtWhiteDixi1 = null, m_txtBlackDixi1 = null, m_txtMidDixi1 = null;
	/**
	 * Static so the static update methods can refill them after defaults are restored; each new
	 * page replaces them, so they refer to the last page built.
	 */
	private static JFormattedTextField m_whiteValueDixi1 = null, m_blackValueDixi1 = null, m_midValueDixi1 = null;

	/**
	 * Second filter group widgets, static and null until createDixi23FilteringPane builds them;
	 * isAutoLvAndLogFilteringInitialized checks several of them before the coupling logic runs.
	 */
	private static JCheckBox m_chkbxFmhDixi23 = null;
	private static JCheckBox m_chkbxLogMapDixi23 = null;
	private static JTextField m_txtWhiteDixi23 = null, m_txtBlackDixi23 = null, m_txtMidDixi23 = null,
		m_txtScurveDixi23 = null;
	private static JFormattedTextField m_whiteValueDixi23 = null, m_blackValueDixi23 = null, m_midValueDixi23 = null;
	private static JCheckBox m_chkbxDiceDixi23;
	private static JCheckBox m_chkbxAutoLevelsDixi23 = null;
	private static JComboBox m_comboBoxScurveDixi23 = null;

	/**
	 * Labels beside the threshold and sync spinners; updateSynchCoupling enables or disables them
	 * together with their spinners.
	 */
	private static JTextField m_txtDixi1Thresholds = null, m_txtA0 = null, m_txtA1 = null, m_txtA2 = null,
			m_txtDixi23Thresholds = null, m_txtB0 = null, m_txtB1 = null, m_txtB2 = null, m_txtExpTime = null,
			m_txtPreheatTime = null;
	/**
	 * Spinners are created with the default JSpinner model, which has no bounds, so their
	 * listeners clamp values to the ranges held in the final fields below.
	 */
	private static JSpinner m_spinnerA0 = null, m_spinnerA1 = null, m_spinnerA2 = null, m_spinnerB0 = null,
	m_spinnerB1 = null, m_spinnerB2 = null, m_spinnerExpTime = null, m_spinnerPreheatTime = null;

	/**
	 * Config folder entered or browsed in the path field but not yet committed; null when nothing
	 * is pending. It is passed to Utils.getEthConfigFilePath wherever the page needs the config
	 * file, and the constructor and updateConfigPath clear it.
	 */
	private static String m_newConfigPath = null;
	private static JButton m_activateBtn = null;
	/**
	 * One-shot flag set when the user confirms the Activate IP dialog. It makes updateIpAddress
	 * write even when the fields match the file, and it keeps the '#' prefix off a first IP. It is
	 * reset after the write or on failure.
	 */
	private static boolean m_activateIpPushed = false;
	/**
	 * updateIpAddress compares the IP, port and box port fields with the file; their enabled state
	 * follows whether the file's IP is enabled.
	 */
	private static JFormattedTextField m_pathEthConfig = null,  m_ipAddress = null, m_ipPort = null, m_boxPort = null;

	/**
	 * Kept so the tab listener can run the summary panel builders again when the user returns to
	 * the first tab.
	 */
	private static JPanel m_summaryTab = null;

	/**
	 * Package-visible ping control; updateIpAddress and the IP field's listener push the current
	 * IP to it and switch it on or off.
	 */
	static PingButton m_ping = null;

	/**
	 * Shared by all instances. Every edit listener sets it; only cleanDirty clears it.
	 */
	private static boolean m_isDirty = false;
	/**
	 * Allowed range for the A-series thresholds; the spinner listeners pull values outside it back
	 * to 0 or 255.
	 */
	private final int sensorAThresholdMin = 0, sensorAThresholdMax = 255; 
	/**
	 * Allowed range for the B-series thresholds, applied the same way: 0 to 4095.
	 */
	private final int sensorBThresholdMin = 0, sensorBThresholdMax = 4095;
	/**
	 * Bounds for the sync exposure time spinner, 10 to 2000.
	 */
	private final int expTimeMin = 10, expTimeMax = 2000;
	/**
	 * Bounds for the preheat time spinner, 10 to 1500.
	 */
	private final int preHeatTimeMin = 10, preHeatTimeMax = 1500;
	/**
	 * File name appended to the default folder when the stored config path is invalid;
	 * getEthConfigFilename also returns it.
	 */
	public static final String ethConfigFile = "DixiEthernetConfig.txt";

	/**
	 * Creates the Dixi settings page.
	 *
	 * @param iniHandler
	 */
	public DixiPage(IniHandler iniHandler) {
		// Drops any pending folder left by an earlier page, so the new page starts from the folder
		// BasePage has stored.
		m_newConfigPath = null;
		if(m_iniHandler == null){
			m_iniHandler = iniHandler;
		}
		m_iniValues = new DixiIni(iniHandler);

		// Null layout: children are placed with setBounds, so these sizes and positions are
		// absolute pixels.
		setBounds(0, 120, 800, 540);
		setLayout(null);

		final JTabbedPane dixiTabbedPane = new JTabbedPane(JTabbedPane.TOP);
		dixiTabbedPane.setFocusable(false);
		dixiTabbedPane.setBounds(0, 0, 800, 540);
		// Selecting the first tab, the summary, calls the Utils panel builders again so the
		// summary shows current values. The null check covers a selection event arriving before
		// the summary panel exists.
		dixiTabbedPane.addChangeListener(new ChangeListener() {
			@SuppressWarnings("static-access")
			@Override
			public void stateChanged(ChangeEvent e) {
				if(dixiTabbedPane.getSelectedIndex() == 0 && m_summaryTab != null){
					Utils.createSystemPanel(m_summaryTab);
					Utils.createDidapiPanel(m_summaryTab);
				}
			}
		});
		setBackground(Resources.BACKGROUND_COLOR_HEADER);
		add(dixiTabbedPane);

		// The order of these calls fixes the tab indexes, and the listener above relies on the
		// summary being index 0. The exposure tab is built whole before its own
		// updateSynchCoupling call.
		createSummaryTab(dixiTabbedPane);
		createImageProcessingTab(dixiTabbedPane);
		createExposureSettingsTab(dixiTabbedPane);
		createNetworkSettingsTab(dixiTabbedPane);

		// Log management panel
		JPanel logTab = new LogPanel(iniHandler);
		dixiTabbedPane.addTab(Resources.LOG, null, logTab, null);
		logTab.setLayout(null);
		logTab.setBackground(Color.WHITE);

	}

	/**
	 * Compares the IP, port and box port fields with this computer's stored values. When they
	 * differ, or an activation is pending, it writes one rebuilt line of the form
	 * [#]name=ip[:port][/boxport][/password]. It then resets field texts and the enabled state of
	 * the fields, ping and Activate buttons to match what was written.
	 */
	public static void updateIpAddress() {
		// path is the config file itself and folderPath the folder holding it; both honour the
		// pending folder. A null path skips the whole method.
		String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, true), folderPath = Utils
				.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, false);
		File configFile = null;
		if (path != null) {
			configFile = new File(path);
			// An invalid path falls back to the default folder, saves it through BasePage and
			// shows it in the path field. That setText fires the path field's listener, so the
			// default folder also becomes the pending path and the page is marked dirty.
			if (!Utils.isPathValid(configFile)) {
				System.out.println("ERROR: path is NOT valid");
				folderPath = BasePage.getConfigFilesDefault();
				BasePage.saveConfigFilesPath(folderPath);
				m_pathEthConfig.setText(folderPath);
				path = Utils.addFilenameToEndOfPath(folderPath, ethConfigFile);
				configFile = new File(path);
			}

			try {
				// A missing file is created empty first, so the read calls below have a file to
				// read.
				if (!configFile.exists()) {
					Utils.createEmptyEthConfigFile(configFile, folderPath);
				}

				// The method returns without writing when all three fields match the file and no
				// activation is pending.
				String newLine = "", oldIp = Utils.readIpFromPath(path), oldPort = Utils.readIpPortFromPath(path),
						oldBoxPort = Utils.readBoxPortFromPath(path), passWd = Utils.readPasswordFromPath(path, true),
						ipFromUi = m_ipAddress.getText(), portFromUi = m_ipPort.getText(),
						boxPortFromUi = m_boxPort.getText();

				// all should be exactly the same
				if (oldIp.equals(ipFromUi) && oldPort.equals(portFromUi) && oldBoxPort.equals(boxPortFromUi)
						&& !m_activateIpPushed) {
					// nothing to do
					return;
				} else {
					System.out.println("Changes done, IP will be updated for Dixi");
				}

				// Clearing the IP field for an entry not starting with '#' writes the old entry
				// back commented out. For example, old port 5000 and box port 7 give
				// '#name=ip:5000/7'. The fields are then refilled and locked, so only Activate can
				// unlock them.
				if (ipFromUi.isEmpty() && !oldIp.startsWith("#")) {
					newLine = "#" + Utils.getComputerName() + "=" + oldIp;
					if (!oldPort.isEmpty()) {
						newLine += ":" + oldPort;
					}
					if (!oldBoxPort.isEmpty()) {
						newLine += "/" + oldBoxPort;
					}

					// setText fires the IP field's listener, which turns ping and Activate on; the
					// calls after it set the final states, so they must stay after setText.
					m_ipAddress.setText(oldIp);
					m_ipAddress.setEnabled(false);
					m_ipPort.setText(oldPort);
					m_ipPort.setEnabled(false);
					m_boxPort.setText(oldBoxPort);
					m_boxPort.setEnabled(false);
					m_activateBtn.setEnabled(true);
					m_ping.enablePingButton(false);

				} else {
					// With no IP in the file and no activation pending, the new line starts with
					// '#', so a first IP is written disabled until Activate is confirmed.
					if (oldIp.isEmpty() && !m_activateIpPushed) {
						newLine += "#";
					}
					newLine += Utils.getComputerName() + "=";

					// A changed IP is taken from the field and handed to the ping button;
					// otherwise the file's IP is kept.
					if (!ipFromUi.equals(oldIp)) {
						newLine += ipFromUi;
						m_ipAddress.setText(ipFromUi);
						m_ping.setNewIp(ipFromUi);
					} else {
						newLine += oldIp;
						m_ipAddress.setText(oldIp);
					}

					// Port segment rules: a changed, non-empty port is used, a cleared port leaves
					// the segment out, and an unchanged port is copied from the file. For example,
					// file 5000 and field 6000 give ':6000'.
					if (!portFromUi.equals(oldPort)) {
						if (!portFromUi.isEmpty()) {
							newLine += ":" + portFromUi;
							m_ipPort.setText(portFromUi);
						} else {
							m_ipPort.setText("");
						}
					} else if (!oldPort.isEmpty()) {
						newLine += ":" + oldPort;
						m_ipPort.setText(oldPort);
					} else {
						m_ipPort.setText("");
					}

					// The box port follows the same rules. When it ends up empty, the password is
					// dropped as well, so this branch writes no password segment without a box
					// port.
					if (!boxPortFromUi.equals(oldBoxPort)) {
						if (!boxPortFromUi.isEmpty()) {
							newLine += "/" + boxPortFromUi;
							m_boxPort.setText(boxPortFromUi);
						} else {
							m_boxPort.setText("");
							passWd = "";
						}
					} else if (!oldBoxPort.isEmpty()) {
						newLine += "/" + oldBoxPort;
						m_boxPort.setText(oldBoxPort);
					} else {
						m_boxPort.setText("");
						passWd = "";
					}

					// A first IP typed without activation was written with '#', so the fields lock
					// and Activate is offered; in every other case of this branch Activate is
					// turned off.
					if (oldIp.isEmpty() && !ipFromUi.isEmpty() && !m_activateIpPushed) {
						m_activateBtn.setEnabled(true);
						m_ipAddress.setEnabled(false);
						m_boxPort.setEnabled(false);
						m_ipPort.setEnabled(false);
					} else {
						m_activateBtn.setEnabled(false);
					}

				}

				// save password if exists
				if (!passWd.isEmpty()) {
					// A kept password goes last, giving for example 'name=ip:5000/7/<password>'
					// when all parts are present.
					newLine += "/" + passWd;
				}

				// The flag below is cleared only after the write returns, so a throwing write
				// leaves the reset to the catch block.
				Utils.writeLineToFile(configFile, newLine);
				// After an activation write the one-shot flag is reset, so the next call returns early
				// again when nothing has changed. The page's other edits stay pending for Apply.
				m_activateIpPushed = false;

			} catch (Exception e) {
				// Any failure, including file creation or the write, clears the activation flag
				// and shows the access-rights prompt for the path.
				System.out.println("Utils.createEmptyEthConfigFile() throws: " + e.getMessage());
				m_activateIpPushed = false;
				Utils.accessRightsPromt(path);
			}
		}
	}

	/**
	 * The flag is static, so it reports edits made on any DixiPage instance.
	 */
	public static boolean isDirty() {
		return m_isDirty;
	}

	public static void cleanDirty(){
		m_isDirty = false;
	}

	/**
	 * Instance method because this checkbox is an instance field. A change of selection fires the
	 * checkbox listener, which rewrites the DixiIni flag, toggles the level fields and marks the
	 * page dirty.
	 */
	public void updateAutoLevelsEnabledDixi1() {
		m_autoLevelsDixi1.setSelected(DixiIni.Ini_AutoLevelsEnabled_Dixi1);
	}

	/**
	 * Rewriting the field text fires its document listener, which marks the page dirty and runs
	 * the clamp-and-round check against DixiIni.
	 */
	public static void updateWhiteDixi1() {
		m_whiteValueDixi1.setValue(DixiIni.Ini_ClipLowPct_Dixi1);
	}

	public static void updateBlackDixi1() {
		m_blackValueDixi1.setValue(DixiIni.Ini_ClipHighPct_Dixi1);
	}

	public static void updateMidDixi1() {
		m_midValueDixi1.setValue(DixiIni.Ini_Gamma_Dixi1);
	}

	public static void updateFmhDixi23() {
		m_chkbxFmhDixi23.setSelected(DixiIni.Ini_Fmh_DixiParameters);
	}

	public static void updateWhiteDixi23() {
		m_whiteValueDixi23.setValue(DixiIni.Ini_ClipLowPct_Dixi2);
	}

	public static void updateBlackDixi23() {
		m_blackValueDixi23.setValue(DixiIni.Ini_ClipHighPct_Dixi2);
	}

	public static void updateMidDixi23() {
		m_midValueDixi23.setValue(DixiIni.Ini_Gamma_Dixi2);
	}

	/**
	 * setSelected fires the item listener only on a state change; that listener reruns
	 * updateAutoLvLogmapCoupling, which can clear the log-map and dice flags.
	 */
	public static void updateAutoLevelsEnabledDixi23() {
		m_chkbxAutoLevelsDixi23.setSelected(DixiIni.Ini_AutoLevelsEnabled_Dixi2);
	}

	public static void updateUseLogarithmDixi23() {
		m_chkbxLogMapDixi23.setSelected(DixiIni.Ini_UseLogarithm);
	}

	public static void updateSelectedSCurveDixi23() {
		// The saved index is applied only when it is below Ini_NoSCurves; otherwise the combo
		// keeps its current selection. For example, with 3 curves an index of 3 is ignored.
		if (DixiIni.Ini_NoSCurves > DixiIni.Ini_SelectedSCurve) {
			m_comboBoxScurveDixi23.setSelectedIndex(DixiIni.Ini_SelectedSCurve);
		}
	}

	public static void updateDiceDixi23() {
		m_chkbxDiceDixi23.setSelected(DixiIni.Ini_LogFilter);
	}

	public static String getEthConfigFilename() {
		return ethConfigFile;
	}

	/**
	 * Commits the pending folder through BasePage and clears it; with nothing pending it does
	 * nothing.
	 */
	public static void updateConfigPath(){
		if(m_newConfigPath != null){
			BasePage.saveConfigFilesPath(m_newConfigPath);
			m_newConfigPath = null;
		}
	}

	/**
	 * Built first, so it becomes tab index 0, the index the tab listener checks.
	 */
	private void createSummaryTab(JTabbedPane dixiTabbedPane) {
		m_summaryTab = new JPanel();
		dixiTabbedPane.addTab(Resources.SUMMARY, null, m_summaryTab, null);
		m_summaryTab.setBorder(null);
		m_summaryTab.setLayout(null);
		m_summaryTab.setBackground(Color.WHITE);
		Utils.createSystemPanel(m_summaryTab);
		Utils.createDidapiPanel(m_summaryTab);
		Utils.openIniButton(m_summaryTab);
		Utils.openImagesButton(m_summaryTab);
	}

	private void createImageProcessingTab(JTabbedPane dixiTabbedPane) {
		JPanel imagepTab = new JPanel();
		dixiTabbedPane.addTab(Resources.IMAGEP, null, imagepTab, null);
		imagepTab.setBorder(null);
		imagepTab.setLayout(null);
		imagepTab.setBackground(Color.WHITE);

		createDixi1FilteringPane(imagepTab);
		createDixi23FilteringPane(imagepTab);

	}

	private void createExposureSettingsTab(JTabbedPane dixiTabbedPane) {
		JPanel expSettingsTab = new JPanel();
		dixiTabbedPane.addTab(Resources.EXP, null, expSettingsTab, null);
		expSettingsTab.setBorder(null);
		expSettingsTab.setLayout(null);
		expSettingsTab.setBackground(Color.WHITE);

		createExposureModePane(expSettingsTab);
		createThresholdsPane(expSettingsTab);
		createSyncSettingsPane(expSettingsTab);

		// Runs only after all three panes exist, because it toggles labels and spinners from both
		// the thresholds pane and the sync pane.
		updateSynchCoupling();

	}

	private void createNetworkSettingsTab(JTabbedPane dixiTabbedPane) {
		JPanel networkTab = new JPanel();
		networkTab.setLayout(null);
		networkTab.setBackground(Color.WHITE);
		dixiTabbedPane.addTab(Resources.NETWORK, null, networkTab, null);

		createSysInfoPanel(networkTab);
		createEthSettingsPane(networkTab);

	}

	/**
	 * Shows the config folder controls, a read-only row with this computer's name and, when
	 * BasePage returns a non-null name, a client name row.
	 */
	private static void createSysInfoPanel(JPanel networkTab) {
		JLayeredPane sysInfoPane = new JLayeredPane();
		sysInfoPane.setBounds(10, 125, 760, 170);
		sysInfoPane.setBorder(new TitledBorder(null, Resources.SUMMARY_SYSTEM, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		networkTab.add(sysInfoPane);

		configFilePath(sysInfoPane);

		// computer name
		JTextField txtCmpName = new JTextField();
		txtCmpName.setFocusable(false);
		txtCmpName.setText(Resources.SUMMARY_CMPNAME + Utils.getComputerName());
		txtCmpName.setBackground(Color.WHITE);
		txtCmpName.setColumns(10);
		txtCmpName.setEditable(false);
		txtCmpName.setBorder(null);
		txtCmpName.setBounds(70, 77, 500, 20);
		sysInfoPane.add(txtCmpName);

		String clientName = BasePage.getClientName();
		if (clientName != null) {
			// client name
			JTextField txtClientName = new JTextField();
			txtClientName.setFocusable(false);
			txtClientName.setText(Resources.SUMMARY_CLIENT_NAME + clientName);
			txtClientName.setBackground(Color.WHITE);
			txtClientName.setColumns(10);
			txtClientName.setEditable(false);
			txtClientName.setBorder(null);
			txtClientName.setBounds(70, 102, 500, 20);
			sysInfoPane.add(txtClientName);
		}
	}

	/**
	 * Builds the config folder row: a label, the editable path field, and the open, browse and
	 * default-folder buttons.
	 */
	private static void configFilePath(JLayeredPane sysInfoPane) {
		// Description
		JTextField txtPathEthConfig = new JTextField();
		txtPathEthConfig.setFocusable(false);
		txtPathEthConfig.setEditable(false);
		txtPathEthConfig.setBackground(Color.WHITE);
		txtPathEthConfig.setBorder(null);
		txtPathEthConfig.setText(Resources.NETWORK_PATH_CONFIG);
		txtPathEthConfig.setBounds(50, 25, 250, 22);

		sysInfoPane.add(txtPathEthConfig);
		txtPathEthConfig.setColumns(10);

		// path to ethernet config file
		m_pathEthConfig = new JFormattedTextField();
		// The text is set before the listener is attached, so filling the field at startup neither
		// marks the page dirty nor records a pending path.
		m_pathEthConfig.setText(BasePage.getConfigFiles());
		m_pathEthConfig.setBounds(70, 50, 515, 22);
		m_pathEthConfig.setColumns(10);
		sysInfoPane.add(m_pathEthConfig);

		// Any text change, typed or set by code, becomes the pending folder. setText replaces
		// existing text through a remove and then an insert, so the pending path briefly holds an
		// empty string before the final text.
		m_pathEthConfig.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				Footer.enableApplyButton();
				m_isDirty = true;
				m_newConfigPath = m_pathEthConfig.getText();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				Footer.enableApplyButton();
				m_isDirty = true;
				m_newConfigPath = m_pathEthConfig.getText();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				Footer.enableApplyButton();
				m_isDirty = true;
				m_newConfigPath = m_pathEthConfig.getText();
			}
		});

		createOpenEthConfigFileButton(sysInfoPane);
		createBrowseEthConfigBtn(sysInfoPane);
		createSetDefaultPathButton(sysInfoPane);
	}

	/**
	 * Opens the config file with Utils.editFile, first creating an empty one if it is missing.
	 */
	private static void createOpenEthConfigFileButton(JLayeredPane destPane) {
		JButton button = new JButton(Resources.BTN_OPEN);
		button.setToolTipText(Resources.TIP_OPEN_ETHCONFIG);
		button.setBounds(590, 49, 130, 23);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The path is resolved at click time, so a folder still pending is honoured.
				File ethConfigFile = new File(
						Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, true));  // obtain ethernet config file path
				if (!ethConfigFile.exists()) { // if it doesn't exist, create new
					try {
						// A failed creation is only logged; editFile is still attempted, and its
						// own failure is logged too.
						Utils.createEmptyEthConfigFile(ethConfigFile, Utils
								.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, false));
					} catch (IOException e) {
						System.out.println("createEmptyEthConfigFile(" + ethConfigFile + ") throws: " + e.getMessage());
					}
				}
				try {
					Utils.editFile(ethConfigFile);
				} catch (Exception e) {
					System.out.println("ERROR: Utils.editFile throws: " + e.getMessage());
				}

			}
		});
		destPane.add(button);
	}

	private static void createBrowseEthConfigBtn(JLayeredPane sysInfoPane) {
		// Browse...
		JButton btnBrowseEthConfig = new JButton(Resources.BTN_BROWSE);
		btnBrowseEthConfig.setBounds(590, 76, 130, 23);
		btnBrowseEthConfig.setToolTipText(Resources.TIP_BROWSE_ETHCONFIG_BTN);
		// One chooser serves every click of this button. It is limited to folders and starts at
		// the first file system root.
		final JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle(Resources.BROWSE_ETH_PATH);
		fc.setCurrentDirectory(File.listRoots()[0]);
		fc.setApproveButtonText(Resources.SELECT_PATH);
		btnBrowseEthConfig.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int returnVal = fc.showOpenDialog(m_pathEthConfig);
				// Cancel or closing the chooser changes nothing. On approval the field text is
				// replaced, and the path field's listener also records that path as pending.
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					Footer.enableApplyButton();
					m_isDirty = true;
					String newPath = fc.getSelectedFile().toString();
					m_pathEthConfig.setText(newPath);
					m_newConfigPath = newPath;
				}
			}
		});

		sysInfoPane.add(btnBrowseEthConfig);
	}

	private static void createSetDefaultPathButton(JLayeredPane destPane) {
		JButton button = new JButton(Resources.BTN_DEFAULT_LOC);
		button.setToolTipText(Resources.TIP_DEFAULT_FOLDER);
		button.setBounds(590, 105, 130, 23);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Only the dirty flag is set here; the path field's listener enables Apply and
				// records the default folder as pending.
				m_isDirty = true;
				m_pathEthConfig.setText(BasePage.getConfigFilesDefault());
			}
		});
		destPane.add(button);
	}

	/**
	 * Activate IP starts disabled when the file holds no IP; otherwise it is enabled only while
	 * that IP is not yet enabled. The listener looks the path up again at each click, so it reads
	 * the file of a configuration folder changed since, which updateIpAddress writes.
	 */
	private static void createActivateIpAddressButton(JLayeredPane destPane) {
		m_activateBtn = new JButton(Resources.BTN_ACIVATE_IP);
		m_activateBtn.setToolTipText(Resources.TIP_ACTIVATE_IP);
		m_activateBtn.setBounds(590, 24, 130, 23);
		// The initial enabled state is read from the config file when the button is built, using
		// the pending folder if there is one.
		String path = Utils.getEthConfigFilePath( m_newConfigPath, BasePage.page.DIXI, true);

		if (Utils.readIpFromPath(path).isEmpty()) { // disable button if no IP set
			m_activateBtn.setEnabled(false);
		} else {
			m_activateBtn.setEnabled(!Utils.isIpEnabled(path));
		}

		m_activateBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, true);
				try {
					File configFile = new File(path);          // obtain ethernet config file path
					// A missing file is created empty before the dialog, so the reads after
					// confirmation find a file.
					if (!configFile.exists()) { // if it doesn't exist, create new
						Utils.createEmptyEthConfigFile(configFile,
								Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, false));
					}

					// The dialog has two options with Cancel as the default. YES_OPTION is index
					// 0, the enable option, so choosing Cancel or closing the dialog changes
					// nothing.
					Object[] options = { Resources.PROMPT_IP_ENABLE, Resources.PROMPT_CANCEL };
					String device = Resources.DIXI;
					int response = JOptionPane.showOptionDialog(null,
							Resources.PROMPT_IP_MSG_INTRA,
							Resources.PROMPT_IP_TITLE1 + device + Resources.PROMPT_IP_TITLE2, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
							null, options, options[1]);
					if (response == JOptionPane.YES_OPTION) {
						// Set before updateIpAddress, so that call writes even when the fields
						// match the file and does not prefix the line with '#'.
						m_activateIpPushed = true;
						Utils.disableIp(device);
						m_ipAddress.setEnabled(true);
						m_ipPort.setEnabled(true);
						m_boxPort.setEnabled(true);
						// Fields are refilled from the file only when it holds an IP; otherwise
						// the values already in the fields stay.
						String ip = Utils.readIpFromPath(path);
						if (!ip.isEmpty()) {
							m_ipAddress.setText(ip);
							m_ipPort.setText(Utils.readIpPortFromPath(path));
							m_boxPort.setText(Utils.readBoxPortFromPath(path));
						}
						m_ping.enablePingButton(true);
						updateIpAddress(); // saves password if IP exist
					}

				} catch (IOException e) {
					// An IOException from creating the file clears the flag and shows the
					// access-rights prompt; updateIpAddress handles its own failures.
					System.out.println("createActivateIpAddressButton listener throws: " + e.getMessage());
					m_activateIpPushed = false;
					Utils.accessRightsPromt(path);
				}
			}
		});
		destPane.add(m_activateBtn);
	}

	private void createDixi1FilteringPane(JPanel imagepTab) {
		JLayeredPane dixi1FilteringPane = new JLayeredPane();
		dixi1FilteringPane.setBounds(10, 10, 760, 110);
		dixi1FilteringPane.setBorder(new TitledBorder(null, Resources.IMAGEP_DIXI_FILTERING, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		imagepTab.add(dixi1FilteringPane);

		createDixi1AutoLvCheckbox(dixi1FilteringPane);
		autoLvWhiteDixi1(dixi1FilteringPane);
		autoLvBlackDixi1(dixi1FilteringPane);
		autoLvMidDixi1(dixi1FilteringPane);
		filteringDefaultsBtn(dixi1FilteringPane);

	}

	private void filteringDefaultsBtn(JLayeredPane destPane) {
		JButton btnSetDefaults = new JButton(Resources.BTN_SET_DEFAULTS);
		btnSetDefaults.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		btnSetDefaults.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Restores the defaults in DixiIni, then pushes them into the controls; marking
				// dirty is left to the control listeners these updates trigger.
				DixiIni.restoreDixi1FilteringDefaults();

				updateAutoLevelsEnabledDixi1();
				updateWhiteDixi1();
				updateBlackDixi1();
				updateMidDixi1();
			}
		});
		btnSetDefaults.setBounds(625, 76, 110, 23);
		destPane.add(btnSetDefaults);
	}

	private void createDixi1AutoLvCheckbox(JLayeredPane dixi1FilteringPane) {
		m_autoLevelsDixi1 = new JCheckBox(Resources.IMAGEP_AUTOLEVELS);
		m_autoLevelsDixi1.setBackground(Color.WHITE);
		m_autoLevelsDixi1.setBounds(50, 25, 250, 23);
		// Selection is set before the listener is attached, so building the page does not mark it
		// dirty.
		if(DixiIni.Ini_AutoLevelsEnabled_Dixi1){
			m_autoLevelsDixi1.setSelected(true);
		} else {
			m_autoLevelsDixi1.setSelected(false);
		}
		dixi1FilteringPane.add(m_autoLevelsDixi1);

		// Toggles the DixiIni flag and enables or disables the white, black and mid labels and
		// fields with it. Those fields are built after this checkbox, but the listener only
		// reaches them on a later change.
		m_autoLevelsDixi1.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent arg0) {
				if(m_autoLevelsDixi1.isSelected()){
					DixiIni.Ini_AutoLevelsEnabled_Dixi1 = true;
					m_txtWhiteDixi1.setEnabled(true);
					m_whiteValueDixi1.setEnabled(true);
					m_txtBlackDixi1.setEnabled(true);
					m_blackValueDixi1.setEnabled(true);
					m_txtMidDixi1.setEnabled(true);
					m_midValueDixi1.setEnabled(true);
				} else { // disable other stuff
					DixiIni.Ini_AutoLevelsEnabled_Dixi1 = false;
					m_txtWhiteDixi1.setEnabled(false);
					m_whiteValueDixi1.setEnabled(false);
					m_txtBlackDixi1.setEnabled(false);
					m_blackValueDixi1.setEnabled(false);
					m_txtMidDixi1.setEnabled(false);
					m_midValueDixi1.setEnabled(false);
				}
				m_isDirty = true;
				Footer.enableApplyButton();
			}
		});

	}

	@SuppressWarnings({ "serial" })
	private void autoLvWhiteDixi1(JLayeredPane pane) {
		m_txtWhiteDixi1 = new JTextField();
		m_txtWhiteDixi1.setBorder(null);
		m_txtWhiteDixi1.setText(Resources.IMAGEP_WHITE);
		m_txtWhiteDixi1.setBounds(90, 50, 62, 20);
		m_txtWhiteDixi1.setColumns(10);
		pane.add(m_txtWhiteDixi1);

		// Up to five fraction digits are shown, while the value stored in DixiIni is rounded to
		// two.
		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_whiteValueDixi1 = new JFormattedTextField(autoLvFormat);
		// The value is set before the listener is attached, so no dirty mark occurs at startup.
		m_whiteValueDixi1.setValue(DixiIni.Ini_ClipLowPct_Dixi1);
		m_whiteValueDixi1.setBounds(163, 51, 41, 20);
		pane.add(m_whiteValueDixi1);

		// Initial enablement mirrors the auto-levels flag, matching what the checkbox listener
		// does on later changes.
		if (DixiIni.Ini_AutoLevelsEnabled_Dixi1) { // enable if already
			m_whiteValueDixi1.setEnabled(true);
			m_txtWhiteDixi1.setEnabled(true);
		} else { // disable if not enabled
			m_whiteValueDixi1.setEnabled(false);
			m_txtWhiteDixi1.setEnabled(false);
		}

		// Only insertions run the range check. getValue returns the field's committed value, not
		// the text being typed, so the check reads whatever value the field last committed.
		m_whiteValueDixi1.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				checkAndSetWhite();
			}
			// Clamps to 0..10, then stores the value rounded to two decimals if it differs from
			// DixiIni. For example, 12.5 becomes 10.0, and 3.14159 becomes round(314.159)/100 =
			// 3.14. The clamped number goes only to DixiIni; the field text stays as it is.
			private void checkAndSetWhite() {
				double newValue = ((Number) m_whiteValueDixi1.getValue()).doubleValue();
				double lowLimit = 0, highLimit = 10;
				int comparsion = Double.compare(newValue, lowLimit);
				if (comparsion < 0) {
					newValue = lowLimit;
				} else {
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// if number has changed- assign new value to Ini
				comparsion = Double.compare(newValue, DixiIni.Ini_ClipLowPct_Dixi1);
				// The comparison uses the unrounded value, so 3.14159 against a stored 3.14 still
				// counts as a change and writes 3.14 again.
				if (comparsion != 0) {
					double rounded = (double) Math.round(newValue * 100) / 100;
					DixiIni.Ini_ClipLowPct_Dixi1 = rounded;
				}
			}
		});
	}

	@SuppressWarnings("serial")
	private void autoLvBlackDixi1(JLayeredPane pane) {
		m_txtBlackDixi1 = new JTextField();
		m_txtBlackDixi1.setBorder(null);
		m_txtBlackDixi1.setText(Resources.IMAGEP_BLACK);
		m_txtBlackDixi1.setBounds(230, 50, 62, 20);
		pane.add(m_txtBlackDixi1);
		m_txtBlackDixi1.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_blackValueDixi1 = new JFormattedTextField(autoLvFormat);
		m_blackValueDixi1.setValue(DixiIni.Ini_ClipHighPct_Dixi1);
		m_blackValueDixi1.setBounds(303, 51, 41, 20);
		pane.add(m_blackValueDixi1);

		if (DixiIni.Ini_AutoLevelsEnabled_Dixi1) { // enable if already
			m_txtBlackDixi1.setEnabled(true);
			m_blackValueDixi1.setEnabled(true);
		} else { // disable if not enabled
			m_txtBlackDixi1.setEnabled(false);
			m_blackValueDixi1.setEnabled(false);
		}

		m_blackValueDixi1.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				checkAndSetBlack();
			}
			// Same 0..10 clamp and two-decimal rounding as the white field, written to
			// Ini_ClipHighPct_Dixi1; for example, -1 becomes 0.0.
			private void checkAndSetBlack() {
				double newValue = ((Number) m_blackValueDixi1.getValue()).doubleValue();
				double lowLimit = 0, highLimit = 10;
				int comparsion = Double.compare(newValue, lowLimit);
				if (comparsion < 0) {
					newValue = lowLimit;
				} else {
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// if number has changed- assign new value to Ini
				comparsion = Double.compare(newValue, DixiIni.Ini_ClipHighPct_Dixi1);
				if (comparsion != 0) {
					double rounded = (double) Math.round(newValue * 100) / 100;
					DixiIni.Ini_ClipHighPct_Dixi1 = rounded;
				}

			}
		});
	}

	@SuppressWarnings("serial")
	private void autoLvMidDixi1(JLayeredPane pane) {
		m_txtMidDixi1 = new JTextField();
		m_txtMidDixi1.setBorder(null);
		m_txtMidDixi1.setText(Resources.IMAGEP_MID);
		m_txtMidDixi1.setBounds(375, 50, 124, 20);
		pane.add(m_txtMidDixi1);
		m_txtMidDixi1.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_midValueDixi1 = new JFormattedTextField(autoLvFormat);
		m_midValueDixi1.setValue(DixiIni.Ini_Gamma_Dixi1);
		m_midValueDixi1.setBounds(510, 51, 41, 20);
		pane.add(m_midValueDixi1);

		if (DixiIni.Ini_AutoLevelsEnabled_Dixi1) { // enable if already
			m_txtMidDixi1.setEnabled(true);
			m_midValueDixi1.setEnabled(true);
		} else { // disable if not enabled
			m_txtMidDixi1.setEnabled(false);
			m_midValueDixi1.setEnabled(false);
		}

		m_midValueDixi1.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				checkAndSetMid();
			}
			// The range here is 0.1..2. For example, 0.05 becomes 0.1, and 1.234 is rounded to
			// 1.23 before going to Ini_Gamma_Dixi1.
			private void checkAndSetMid() {
				double newValue = ((Number) m_midValueDixi1.getValue()).doubleValue();
				double lowLimit = 0.1, highLimit = 2;
				int comparsion = Double.compare(newValue, lowLimit);
				if (comparsion < 0) {
					newValue = lowLimit;
				} else {
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// if number has changed- assign new value to Ini
				comparsion = Double.compare(newValue, DixiIni.Ini_Gamma_Dixi1);
				if (comparsion != 0) {
					double rounded = (double) Math.round(newValue * 100) / 100;
					DixiIni.Ini_Gamma_Dixi1 = rounded;
				}
			}
		});
	}


	private void createDixi23FilteringPane(JPanel imagepTab) {
		JLayeredPane dixi23FilteringPane = new JLayeredPane();
		dixi23FilteringPane.setBounds(10, 130, 760, 190);
		dixi23FilteringPane.setBorder(new TitledBorder(null, Resources.IMAGEP_DIXI23_FILTERING, TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		imagepTab.add(dixi23FilteringPane);

		// Order matters: the auto-levels checkbox builds the level fields and the log-map checkbox
		// builds the S-curve combo, and the coupling call below needs them all.
		createFmhCheckbox(dixi23FilteringPane);
		createAutolevelsCheckbox(dixi23FilteringPane);
		createLogMapCheckbox(dixi23FilteringPane);
		createDiceCheckbox(dixi23FilteringPane);

		// Other couplings
		updateAutoLvLogmapCoupling();

		// Set defaults
		JButton btnSetDefaults = new JButton(Resources.BTN_SET_DEFAULTS);
		btnSetDefaults.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		btnSetDefaults.setBounds(625, 155, 110, 23);
		btnSetDefaults.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The order of the update calls matters. A checkbox whose state changes fires its
				// listener, which rewrites DixiIni flags before the next update reads them; for
				// example, selecting auto levels clears Ini_UseLogarithm before
				// updateUseLogarithmDixi23 runs.
				DixiIni.restoreDixi2FilteringDefaults();

				updateFmhDixi23();
				updateAutoLevelsEnabledDixi23();
				updateUseLogarithmDixi23();
				updateSelectedSCurveDixi23();
				updateDiceDixi23();

				updateWhiteDixi23();
				updateBlackDixi23();
				updateMidDixi23();

			}
		});
		dixi23FilteringPane.add(btnSetDefaults);

	}

	/**
	 * Keeps auto levels and log mapping from both being on, with auto levels taking precedence.
	 * The first pass, with auto levels on, enables its fields, clears the dice and log-map flags
	 * in DixiIni and the UI, and disables the S-curve controls. Otherwise it enables the log-map,
	 * S-curve and dice controls. The second pass works from the log-map side and turns auto levels
	 * off when log mapping is on.
	 */
	private void updateAutoLvLogmapCoupling() {
		// Does nothing until the widgets exist. The setSelected calls here fire item listeners on
		// a state change, and those listeners call this method again.
		if(isAutoLvAndLogFilteringInitialized()){
			// Disable other one if some set
			// AutoLv has priority
			if (DixiIni.Ini_AutoLevelsEnabled_Dixi2) {
				m_chkbxAutoLevelsDixi23.setSelected(true);
				m_chkbxAutoLevelsDixi23.setEnabled(true);
				m_txtWhiteDixi23.setEnabled(true);
				m_whiteValueDixi23.setEnabled(true);
				m_txtBlackDixi23.setEnabled(true);
				m_blackValueDixi23.setEnabled(true);
				m_txtMidDixi23.setEnabled(true);
				m_midValueDixi23.setEnabled(true);

				// The DixiIni flags are written here as well as the checkboxes, so the saved
				// settings follow the coupling.
				DixiIni.Ini_LogFilter = false;
				m_chkbxDiceDixi23.setEnabled(false);
				m_chkbxDiceDixi23.setSelected(false);

				DixiIni.Ini_UseLogarithm = false;
				m_chkbxLogMapDixi23.setSelected(false);
				m_txtScurveDixi23.setEnabled(false);
				m_comboBoxScurveDixi23.setEnabled(false);

			} else {
				m_chkbxAutoLevelsDixi23.setSelected(false);
				m_chkbxLogMapDixi23.setEnabled(true);
				m_txtScurveDixi23.setEnabled(true);
				m_comboBoxScurveDixi23.setEnabled(true);
				m_chkbxDiceDixi23.setEnabled(true);
				m_chkbxDiceDixi23.setSelected(DixiIni.Ini_LogFilter);
			}

			// If the first pass found auto levels on, Ini_UseLogarithm is already false here, so
			// that case ends in the else branch with the level fields enabled.
			if (DixiIni.Ini_UseLogarithm) {
				m_chkbxLogMapDixi23.setSelected(true);
				m_chkbxLogMapDixi23.setEnabled(true);
				m_txtScurveDixi23.setEnabled(true);
				m_comboBoxScurveDixi23.setEnabled(true);
				m_chkbxDiceDixi23.setEnabled(true);
				m_chkbxDiceDixi23.setSelected(DixiIni.Ini_LogFilter);

				DixiIni.Ini_AutoLevelsEnabled_Dixi2 = false;
				m_chkbxAutoLevelsDixi23.setSelected(false);
				m_txtWhiteDixi23.setEnabled(false);
				m_whiteValueDixi23.setEnabled(false);
				m_txtBlackDixi23.setEnabled(false);
				m_blackValueDixi23.setEnabled(false);
				m_txtMidDixi23.setEnabled(false);
				m_midValueDixi23.setEnabled(false);

			} else {
				m_chkbxLogMapDixi23.setSelected(false);
				m_txtWhiteDixi23.setEnabled(true);
				m_whiteValueDixi23.setEnabled(true);
				m_txtBlackDixi23.setEnabled(true);
				m_blackValueDixi23.setEnabled(true);
				m_txtMidDixi23.setEnabled(true);
				m_midValueDixi23.setEnabled(true);

			}
		}
	}


	/**
	 * Static fields outlive a page, so once the first page is built this stays true.
	 */
	private static boolean isAutoLvAndLogFilteringInitialized() {
		if (m_chkbxAutoLevelsDixi23 != null && m_chkbxLogMapDixi23 != null && m_txtWhiteDixi23 != null
				&& m_txtBlackDixi23 != null && m_txtMidDixi23 != null && m_whiteValueDixi23 != null
				&& m_blackValueDixi23 != null && m_midValueDixi23 != null) {
			return true;
		}
		return false;
	}

	/**
	 * No initial selection is set here; updateAutoLvLogmapCoupling sets it from DixiIni once the
	 * pane is complete.
	 */
	private void createAutolevelsCheckbox(JLayeredPane dixi23FilteringPane) {
		m_chkbxAutoLevelsDixi23 = new JCheckBox(Resources.IMAGEP_AUTOLEVELS);
		m_chkbxAutoLevelsDixi23.setBackground(Color.WHITE);
		m_chkbxAutoLevelsDixi23.setBounds(50, 50, 250, 23);
		dixi23FilteringPane.add(m_chkbxAutoLevelsDixi23);

		// The value fields are built before the listener is added, so the coupling finds them when
		// it runs.
		autoLvWhiteDixi23(dixi23FilteringPane);
		autoLvBlackDixi23(dixi23FilteringPane);
		autoLvMidDixi23(dixi23FilteringPane);

		// Selecting auto levels clears the log-map flag first; the coupling then unchecks the
		// log-map box to match.
		m_chkbxAutoLevelsDixi23.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent arg0) {
				if (m_chkbxAutoLevelsDixi23.isSelected()) {
					DixiIni.Ini_AutoLevelsEnabled_Dixi2 = true;
					DixiIni.Ini_UseLogarithm = false;
				} else {
					DixiIni.Ini_AutoLevelsEnabled_Dixi2 = false;
				}
				m_isDirty = true;
				Footer.enableApplyButton();

				updateAutoLvLogmapCoupling();
			}
		});
	}

	private void createDiceCheckbox(JLayeredPane dixi23FilteringPane) {
		m_chkbxDiceDixi23 = new JCheckBox(Resources.IMAGEP_DICE);
		m_chkbxDiceDixi23.setBackground(Color.WHITE);
		m_chkbxDiceDixi23.setBounds(50, 150, 62, 23);
		// The initial selection comes from the coupling call in createDixi23FilteringPane, not
		// from here.
		m_chkbxDiceDixi23.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent arg0) {
				DixiIni.Ini_LogFilter = m_chkbxDiceDixi23.isSelected();
				m_isDirty = true;
				Footer.enableApplyButton();
				updateAutoLvLogmapCoupling();
			}
		});
		dixi23FilteringPane.add(m_chkbxDiceDixi23);
	}

	private void createLogMapCheckbox(JLayeredPane dixi23FilteringPane) {
		m_chkbxLogMapDixi23 = new JCheckBox(Resources.IMAGEP_LOGMAP);
		m_chkbxLogMapDixi23.setBackground(Color.WHITE);
		m_chkbxLogMapDixi23.setBounds(50, 100, 250, 23);
		m_chkbxLogMapDixi23.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent arg0) {
				// Selecting log mapping clears the auto-levels flag; the coupling then unchecks
				// auto levels and disables its level controls.
				if (m_chkbxLogMapDixi23.isSelected()) {
					DixiIni.Ini_UseLogarithm = true;
					DixiIni.Ini_AutoLevelsEnabled_Dixi2 = false;
				} else {
					DixiIni.Ini_UseLogarithm = false;
				}

				m_isDirty = true;
				Footer.enableApplyButton();
				updateAutoLvLogmapCoupling();
			}
		});
		dixi23FilteringPane.add(m_chkbxLogMapDixi23);

		// The S-curve label and combo are built together with this checkbox because the coupling
		// enables them together.
		createScurveSelect(dixi23FilteringPane);
	}

	private void createScurveSelect(JLayeredPane dixi23FilteringPane) {
		m_txtScurveDixi23 = new JTextField();
		m_txtScurveDixi23.setFocusable(false);
		m_txtScurveDixi23.setBackground(Color.WHITE);
		m_txtScurveDixi23.setEditable(false);
		m_txtScurveDixi23.setBorder(null);
		m_txtScurveDixi23.setText(Resources.IMAGEP_SCURVE);
		m_txtScurveDixi23.setBounds(90, 125, 62, 20);
		m_txtScurveDixi23.setColumns(10);
		dixi23FilteringPane.add(m_txtScurveDixi23);

		m_comboBoxScurveDixi23 = new JComboBox();
		// Items come from the S-curve list. The saved index is applied only when it is below
		// Ini_NoSCurves; otherwise the model's first item stays selected. For example, with 4
		// curves an index of 5 is ignored.
		m_comboBoxScurveDixi23.setModel(new DefaultComboBoxModel(m_iniValues.getDixiScurves()));
		if (DixiIni.Ini_NoSCurves > DixiIni.Ini_SelectedSCurve) {
			m_comboBoxScurveDixi23.setSelectedIndex(DixiIni.Ini_SelectedSCurve);
		}
		m_comboBoxScurveDixi23.setBounds(160, 125, 150, 20);

		// Stores the chosen index and marks the page dirty only when the index is below
		// Ini_NoSCurves.
		m_comboBoxScurveDixi23.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				int selected = m_comboBoxScurveDixi23.getSelectedIndex();
				if (selected < DixiIni.Ini_NoSCurves) { // if selected index is "inside of array"
					DixiIni.Ini_SelectedSCurve = selected;
					m_isDirty = true;
					Footer.enableApplyButton();
				}

			}
		});
		dixi23FilteringPane.add(m_comboBoxScurveDixi23);
	}

	private void createFmhCheckbox(JLayeredPane dixi23FilteringPane) {
		m_chkbxFmhDixi23 = new JCheckBox(Resources.IMAGEP_FMH);
		m_chkbxFmhDixi23.setBackground(Color.WHITE);
		m_chkbxFmhDixi23.setBounds(50, 25, 132, 23);
		// Selection is set before the listener is attached, so startup does not mark the page
		// dirty.
		m_chkbxFmhDixi23.setSelected(DixiIni.Ini_Fmh_DixiParameters);
		m_chkbxFmhDixi23.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent arg0) {
				DixiIni.Ini_Fmh_DixiParameters = m_chkbxFmhDixi23.isSelected();
				m_isDirty = true;
				Footer.enableApplyButton();
			}
		});
		dixi23FilteringPane.add(m_chkbxFmhDixi23);
	}

	@SuppressWarnings({ "serial" })
	private void autoLvWhiteDixi23(JLayeredPane pane) {
		// Unlike the first group, enablement for these fields is left to
		// updateAutoLvLogmapCoupling.
		m_txtWhiteDixi23 = new JTextField();
		m_txtWhiteDixi23.setBorder(null);
		m_txtWhiteDixi23.setFocusable(false);
		m_txtWhiteDixi23.setText(Resources.IMAGEP_WHITE);
		m_txtWhiteDixi23.setBounds(90, 75, 62, 20);
		pane.add(m_txtWhiteDixi23);
		m_txtWhiteDixi23.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_whiteValueDixi23 = new JFormattedTextField(autoLvFormat);
		m_whiteValueDixi23.setValue(DixiIni.Ini_ClipLowPct_Dixi2);
		m_whiteValueDixi23.setBounds(163, 76, 41, 20);
		pane.add(m_whiteValueDixi23);

		m_whiteValueDixi23.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				checkAndSetWhite();
			}
			// Same 0..10 clamp and two-decimal rounding as the first group, written to
			// Ini_ClipLowPct_Dixi2; for example, 7.456 is stored as 7.46.
			private void checkAndSetWhite() {
				double newValue = ((Number) m_whiteValueDixi23.getValue()).doubleValue();
				double lowLimit = 0, highLimit = 10;
				int comparsion = Double.compare(newValue, lowLimit);
				if (comparsion < 0) {
					newValue = lowLimit;
				} else {
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// if number has changed- assign new value to Ini
				comparsion = Double.compare(newValue, DixiIni.Ini_ClipLowPct_Dixi2);
				if (comparsion != 0) {
					double rounded = (double) Math.round(newValue * 100) / 100;
					DixiIni.Ini_ClipLowPct_Dixi2 = rounded;
				}
			}
		});
	}

	@SuppressWarnings("serial")
	private void autoLvBlackDixi23(JLayeredPane pane) {
		m_txtBlackDixi23 = new JTextField();
		m_txtBlackDixi23.setBorder(null);
		m_txtBlackDixi23.setFocusable(false);
		m_txtBlackDixi23.setText(Resources.IMAGEP_BLACK);
		m_txtBlackDixi23.setBounds(230, 75, 62, 20);
		pane.add(m_txtBlackDixi23);
		m_txtBlackDixi23.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_blackValueDixi23 = new JFormattedTextField(autoLvFormat);
		m_blackValueDixi23.setValue(DixiIni.Ini_ClipHighPct_Dixi2);
		m_blackValueDixi23.setBounds(303, 76, 41, 20);
		pane.add(m_blackValueDixi23);

		m_blackValueDixi23.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				checkAndSetBlack();
			}
			// Writes Ini_ClipHighPct_Dixi2; for example, 10.004 is clamped to 10 before rounding.
			private void checkAndSetBlack() {
				double newValue = ((Number) m_blackValueDixi23.getValue()).doubleValue();
				double lowLimit = 0, highLimit = 10;
				int comparsion = Double.compare(newValue, lowLimit);
				if (comparsion < 0) {
					newValue = lowLimit;
				} else {
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// if number has changed- assign new value to Ini
				comparsion = Double.compare(newValue, DixiIni.Ini_ClipHighPct_Dixi2);
				if (comparsion != 0) {
					double rounded = (double) Math.round(newValue * 100) / 100;
					DixiIni.Ini_ClipHighPct_Dixi2 = rounded;
				}

			}
		});
	}

	@SuppressWarnings("serial")
	private void autoLvMidDixi23(JLayeredPane pane) {
		m_txtMidDixi23 = new JTextField();
		m_txtMidDixi23.setBorder(null);
		m_txtMidDixi23.setText(Resources.IMAGEP_MID);
		m_txtMidDixi23.setBounds(375, 75, 124, 20);
		pane.add(m_txtMidDixi23);
		m_txtMidDixi23.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_midValueDixi23 = new JFormattedTextField(autoLvFormat);
		m_midValueDixi23.setValue(DixiIni.Ini_Gamma_Dixi2);
		m_midValueDixi23.setBounds(510, 76, 41, 20);
		pane.add(m_midValueDixi23);

		m_midValueDixi23.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				checkAndSetMid();
			}
			// The range is 0.1..2 and the result goes to Ini_Gamma_Dixi2; for example, 2.5 becomes
			// 2.0.
			private void checkAndSetMid() {
				double newValue = ((Number) m_midValueDixi23.getValue()).doubleValue();
				double lowLimit = 0.1, highLimit = 2;
				int comparsion = Double.compare(newValue, lowLimit);
				if (comparsion < 0) {
					newValue = lowLimit;
				} else {
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// if number has changed- assign new value to Ini
				comparsion = Double.compare(newValue, DixiIni.Ini_Gamma_Dixi2);
				if (comparsion != 0) {
					double rounded = (double) Math.round(newValue * 100) / 100;
					DixiIni.Ini_Gamma_Dixi2 = rounded;
				}
			}
		});
	}

	private void createExposureModePane(JPanel expSettingsTab) {
		/** @info: create exposure mode (auto/sync exposure) panel */
		JLayeredPane expModePane = new JLayeredPane();
		expModePane.setBounds(10, 10, 760, 95);
		expModePane.setBorder(new TitledBorder(null, Resources.EXP_MODE, TitledBorder.LEADING, TitledBorder.TOP, null,
				null));
		expSettingsTab.add(expModePane);

		final JRadioButton rdbtnAutoExp = new JRadioButton(Resources.EXP_AUTO);
		rdbtnAutoExp.setBackground(Color.WHITE);
		rdbtnAutoExp.setBounds(50, 25, 250, 25);
		expModePane.add(rdbtnAutoExp);

		final JRadioButton rdbtnSyncExp = new JRadioButton(Resources.EXP_SYNC);
		rdbtnSyncExp.setBackground(Color.WHITE);
		rdbtnSyncExp.setBounds(50, 50, 400, 25);
		expModePane.add(rdbtnSyncExp);

		// Grouped so only one can be selected; the initial choice comes from Ini_AutoExpEnabled,
		// set before any listener exists.
		ButtonGroup group = new ButtonGroup();
		group.add(rdbtnAutoExp);
		group.add(rdbtnSyncExp);
		rdbtnAutoExp.setSelected(DixiIni.Ini_AutoExpEnabled);
		rdbtnSyncExp.setSelected(!DixiIni.Ini_AutoExpEnabled);

		// Action events come only from user clicks, not from setSelected, so each listener updates
		// DixiIni, marks the page dirty and reruns updateSynchCoupling itself.
		rdbtnAutoExp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rdbtnAutoExp.setSelected(true);
				DixiIni.Ini_AutoExpEnabled = true;
				m_isDirty = true;
				Footer.enableApplyButton();

				updateSynchCoupling();
			}
		});

		rdbtnSyncExp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rdbtnSyncExp.setSelected(true);
				DixiIni.Ini_AutoExpEnabled = false;
				m_isDirty = true;
				Footer.enableApplyButton();

				updateSynchCoupling();
			}
		});

		// Set defaults
		JButton btnSetDefaults = new JButton(Resources.BTN_SET_DEFAULTS);
		btnSetDefaults.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		btnSetDefaults.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Because setSelected fires no action event, this handler reruns the coupling and
				// marks the page dirty on its own.
				DixiIni.restoreExposureModeDefaults();

				// actualize
				rdbtnAutoExp.setSelected(DixiIni.Ini_AutoExpEnabled);
				rdbtnSyncExp.setSelected(!DixiIni.Ini_AutoExpEnabled);
				updateSynchCoupling();
				m_isDirty = true;
				Footer.enableApplyButton();
			}
		});
		btnSetDefaults.setBounds(625, 62, 110, 23);
		expModePane.add(btnSetDefaults);

	}

	private void createThresholdsPane(JPanel expSettingsTab) {
		/** @info: Creates auto exposure threshold values panel */
		JLayeredPane thresholdsPane = new JLayeredPane();
		thresholdsPane.setBounds(10, 115, 760, 140);
		thresholdsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_THRESHOLDS, TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		expSettingsTab.add(thresholdsPane);

		// The B row is built before the A row; updateSynchCoupling later expects the fields of
		// both rows to exist.
		createThresholdSpinnersB(thresholdsPane);
		createThresholdSpinnersA(thresholdsPane);

	}

	private void createThresholdSpinnersB(JLayeredPane thresholdsPane) {
		// Dixi2/3 sensor (B series) thresholds
		m_txtDixi23Thresholds = new JTextField();
		m_txtDixi23Thresholds.setText(Resources.EXP_DIXI23_TH);
		m_txtDixi23Thresholds.setBackground(Color.WHITE);
		m_txtDixi23Thresholds.setEditable(false);
		m_txtDixi23Thresholds.setBorder(null);
		m_txtDixi23Thresholds.setBounds(50, 20, 500, 20);
		m_txtDixi23Thresholds.setColumns(10);
		thresholdsPane.add(m_txtDixi23Thresholds);

		createSpinnerB0(thresholdsPane);
		createSpinnerB1(thresholdsPane);
		createSpinnerB2(thresholdsPane);

		// Set defaults
		JButton btnSetDefaults = new JButton(Resources.BTN_SET_DEFAULTS);
		btnSetDefaults.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		btnSetDefaults.setBounds(625, 45, 110, 23);
		btnSetDefaults.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The setValue calls fire the spinner listeners when a value changes, and those
				// listeners mark the page dirty and store the value again.
				DixiIni.restoreBThresholdDefaults();

				// actualize
				m_spinnerB0.setValue(DixiIni.Ini_AutoExpThresholdB0);
				m_spinnerB1.setValue(DixiIni.Ini_AutoExpThresholdB1);
				m_spinnerB2.setValue(DixiIni.Ini_AutoExpThresholdB2);
			}
		});
		thresholdsPane.add(btnSetDefaults);
	}

	private void createSpinnerB2(JLayeredPane thresholdsPane) {
		// B2:
		m_txtB2 = new JTextField();
		m_txtB2.setText(Resources.EXP_THB2);
		m_txtB2.setFocusable(false);
		m_txtB2.setEditable(false);
		m_txtB2.setColumns(10);
		m_txtB2.setBorder(null);
		m_txtB2.setBackground(Color.WHITE);
		m_txtB2.setBounds(370, 45, 50, 20);
		thresholdsPane.add(m_txtB2);

		m_spinnerB2 = new JSpinner();
		m_spinnerB2.setBounds(420, 45, 60, 20);
		m_spinnerB2.setValue(DixiIni.Ini_AutoExpThresholdB2);
		// Clamps to 0..4095. For example, 5000 is set back to 4095 in the spinner, which fires
		// this listener again with the in-range value, and that value is stored. The cast unboxes
		// the Integer held by the default spinner model.
		ChangeListener listenerB2 = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				JSpinner s = (JSpinner) e.getSource();
				int B2val = (int) s.getValue();
				if(B2val < sensorBThresholdMin){
					B2val = sensorBThresholdMin;
					s.setValue(B2val);
				} else if(B2val > sensorBThresholdMax){
					B2val = sensorBThresholdMax;
					s.setValue(B2val);
				}
				DixiIni.Ini_AutoExpThresholdB2 = B2val;
			}
		};
		m_spinnerB2.addChangeListener(listenerB2);
		thresholdsPane.add(m_spinnerB2);
	}

	private void createSpinnerB1(JLayeredPane thresholdsPane) {
		// B1:
		m_txtB1 = new JTextField();
		m_txtB1.setBorder(null);
		m_txtB1.setFocusable(false);
		m_txtB1.setEditable(false);
		m_txtB1.setBackground(Color.WHITE);
		m_txtB1.setText(Resources.EXP_THB1);
		m_txtB1.setBounds(220, 45, 50, 20);
		thresholdsPane.add(m_txtB1);
		m_txtB1.setColumns(10);

		m_spinnerB1 = new JSpinner();
		m_spinnerB1.setBounds(270, 45, 60, 20);
		m_spinnerB1.setValue(DixiIni.Ini_AutoExpThresholdB1);
		// Same clamp as B2, stored in Ini_AutoExpThresholdB1; for example, -3 becomes 0.
		ChangeListener listenerB1 = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				JSpinner s = (JSpinner) e.getSource();
				int B1val = (int) s.getValue();
				if(B1val < sensorBThresholdMin){
					B1val = sensorBThresholdMin;
					s.setValue(B1val);
				} else if(B1val > sensorBThresholdMax){
					B1val = sensorBThresholdMax;
					s.setValue(B1val);
				}
				DixiIni.Ini_AutoExpThresholdB1 = B1val;
			}
		};
		m_spinnerB1.addChangeListener(listenerB1);
		thresholdsPane.add(m_spinnerB1);
	}

	private void createSpinnerB0(JLayeredPane thresholdsPane) {
		// B0:
		m_txtB0 = new JTextField();
		m_txtB0.setBackground(Color.WHITE);
		m_txtB0.setEditable(false);
		m_txtB0.setFocusable(false);
		m_txtB0.setBorder(null);
		m_txtB0.setText(Resources.EXP_THB0);
		m_txtB0.setBounds(75, 45, 50, 20);
		thresholdsPane.add(m_txtB0);

		m_spinnerB0 = new JSpinner();
		m_spinnerB0.setBounds(125, 45, 60, 20);
		m_spinnerB0.setValue(DixiIni.Ini_AutoExpThresholdB0);
		// Same clamp as B2, stored in Ini_AutoExpThresholdB0; for example, 4096 becomes 4095.
		ChangeListener listenerB0 = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				JSpinner s = (JSpinner) e.getSource();
				int B0val = (int) s.getValue();
				if(B0val < sensorBThresholdMin){
					B0val = sensorBThresholdMin;
					s.setValue(B0val);
				} else if(B0val > sensorBThresholdMax){
					B0val = sensorBThresholdMax;
					s.setValue(B0val);
				}
				DixiIni.Ini_AutoExpThresholdB0 = B0val;
			}
		};
		m_spinnerB0.addChangeListener(listenerB0);
		thresholdsPane.add(m_spinnerB0);
	}

	private void createThresholdSpinnersA(JLayeredPane thresholdsPane) {
		// Dixi1 sensor (A series) thresholds
		m_txtDixi1Thresholds = new JTextField();
		m_txtDixi1Thresholds.setText(Resources.EXP_DIXI1_TH);
		m_txtDixi1Thresholds.setBackground(Color.WHITE);
		m_txtDixi1Thresholds.setEditable(false);
		m_txtDixi1Thresholds.setBorder(null);
		m_txtDixi1Thresholds.setBounds(50, 75, 500, 20);
		m_txtDixi1Thresholds.setColumns(10);
		thresholdsPane.add(m_txtDixi1Thresholds);

		createSpinnerA0(thresholdsPane);
		createSpinnerA1(thresholdsPane);
		createSpinnerA2(thresholdsPane);

		// Set defaults
		JButton btnSetDefaults = new JButton(Resources.BTN_SET_DEFAULTS);
		btnSetDefaults.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		btnSetDefaults.setBounds(625, 100, 110, 23);
		btnSetDefaults.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Works like the B defaults button; the spinner listeners clamp to 0..255 and
				// store each changed value.
				DixiIni.restoreAThresholdDefaults();

				// actualize
				m_spinnerA0.setValue(DixiIni.Ini_AutoExpThresholdA0);
				m_spinnerA1.setValue(DixiIni.Ini_AutoExpThresholdA1);
				m_spinnerA2.setValue(DixiIni.Ini_AutoExpThresholdA2);
			}
		});
		thresholdsPane.add(btnSetDefaults);
	}

	private void createSpinnerA2(JLayeredPane thresholdsPane) {
		// A2:
		m_txtA2 = new JTextField();
		m_txtA2.setText(Resources.EXP_THA2);
		m_txtA2.setFocusable(false);
		m_txtA2.setEditable(false);
		m_txtA2.setColumns(10);
		m_txtA2.setBorder(null);
		m_txtA2.setBackground(Color.WHITE);
		m_txtA2.setBounds(370, 100, 50, 20);
		thresholdsPane.add(m_txtA2);

		m_spinnerA2 = new JSpinner();
		m_spinnerA2.setBounds(420, 100, 60, 20);
		m_spinnerA2.setValue(DixiIni.Ini_AutoExpThresholdA2);
		// Clamps to 0..255; for example, 300 is set back to 255, and the listener's second run
		// stores it in Ini_AutoExpThresholdA2.
		ChangeListener listenerA2 = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				JSpinner s = (JSpinner) e.getSource();
				int A2val = (int) s.getValue();
				if(A2val < sensorAThresholdMin){
					A2val = sensorAThresholdMin;
					s.setValue(A2val);
				} else if(A2val > sensorAThresholdMax){
					A2val = sensorAThresholdMax;
					s.setValue(A2val);
				}
				DixiIni.Ini_AutoExpThresholdA2 = A2val;
			}
		};
		m_spinnerA2.addChangeListener(listenerA2);
		thresholdsPane.add(m_spinnerA2);
	}

	private void createSpinnerA1(JLayeredPane thresholdsPane) {
		// A1:
		m_txtA1 = new JTextField();
		m_txtA1.setBorder(null);
		m_txtA1.setFocusable(false);
		m_txtA1.setEditable(false);
		m_txtA1.setBackground(Color.WHITE);
		m_txtA1.setText(Resources.EXP_THA1);
		m_txtA1.setBounds(220, 100, 50, 20);
		thresholdsPane.add(m_txtA1);
		m_txtA1.setColumns(10);

		m_spinnerA1 = new JSpinner();
		m_spinnerA1.setBounds(270, 100, 60, 20);
		m_spinnerA1.setValue(DixiIni.Ini_AutoExpThresholdA1);
		// Same 0..255 clamp, stored in Ini_AutoExpThresholdA1; for example, -1 becomes 0.
		ChangeListener listenerA1 = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				JSpinner s = (JSpinner) e.getSource();
				int A1val = (int) s.getValue();
				if(A1val < sensorAThresholdMin){
					A1val = sensorAThresholdMin;
					s.setValue(A1val);
				} else if(A1val > sensorAThresholdMax){
					A1val = sensorAThresholdMax;
					s.setValue(A1val);
				}
				DixiIni.Ini_AutoExpThresholdA1 = A1val;
			}
		};
		m_spinnerA1.addChangeListener(listenerA1);
		thresholdsPane.add(m_spinnerA1);
	}

	private void createSpinnerA0(JLayeredPane thresholdsPane) {
		// A0:
		m_txtA0 = new JTextField();
		m_txtA0.setBackground(Color.WHITE);
		m_txtA0.setEditable(false);
		m_txtA0.setFocusable(false);
		m_txtA0.setBorder(null);
		m_txtA0.setText(Resources.EXP_THA0);
		m_txtA0.setBounds(75, 100, 50, 20);
		thresholdsPane.add(m_txtA0);

		m_spinnerA0 = new JSpinner();
		m_spinnerA0.setBounds(125, 100, 60, 20);
		m_spinnerA0.setValue(DixiIni.Ini_AutoExpThresholdA0);
		// Same 0..255 clamp, stored in Ini_AutoExpThresholdA0; for example, 256 becomes 255.
		ChangeListener listenerA0 = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				JSpinner s = (JSpinner) e.getSource();
				int A0val = (int) s.getValue();
				if(A0val < sensorAThresholdMin){
					A0val = sensorAThresholdMin;
					s.setValue(A0val);
				} else if(A0val > sensorAThresholdMax){
					A0val = sensorAThresholdMax;
					s.setValue(A0val);
				}
				DixiIni.Ini_AutoExpThresholdA0 = A0val;
			}
		};
		m_spinnerA0.addChangeListener(listenerA0);
		thresholdsPane.add(m_spinnerA0);
	}

	private void createSyncSettingsPane(JPanel expSettingsTab) {
		/** @info: Creates syncronisation settings panel */
		JLayeredPane synchSettingsPane = new JLayeredPane();
		synchSettingsPane.setBounds(10, 265, 760, 95);
		synchSettingsPane.setBorder(new TitledBorder(null, Resources.EXP_SYNC_SETTINGS, TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		expSettingsTab.add(synchSettingsPane);

		createExpTimeSpinner(synchSettingsPane);

		createPreheatTimeSpinner(synchSettingsPane);

		final JButton btnSetDefaults = new JButton(Resources.BTN_SET_DEFAULTS); // for synch defaults
		btnSetDefaults.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		btnSetDefaults.setBounds(625, 55, 110, 23);
		btnSetDefaults.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Pushing the defaults through setValue triggers the spinner listeners, which
				// clamp, store and mark the page dirty.
				DixiIni.restoreSynchDefaults();

				// actualize
				m_spinnerExpTime.setValue(DixiIni.Ini_ExposureTime);
				m_spinnerPreheatTime.setValue(DixiIni.Ini_PreheatTime);
			}
		});
		synchSettingsPane.add(btnSetDefaults);

	}

	private void createPreheatTimeSpinner(JLayeredPane synchSettingsPane) {
		// PreheatTime (ms)
		m_txtPreheatTime = new JTextField();
		m_txtPreheatTime.setText(Resources.EXP_SYNC_PREHTIME);
		m_txtPreheatTime.setBackground(Color.WHITE);
		m_txtPreheatTime.setEditable(false);
		m_txtPreheatTime.setBorder(null);
		m_txtPreheatTime.setBounds(50, 50, 125, 20);
		m_txtPreheatTime.setColumns(10);
		synchSettingsPane.add(m_txtPreheatTime);

		m_spinnerPreheatTime = new JSpinner();
		m_spinnerPreheatTime.setBounds(185, 50, 55, 20);
		m_spinnerPreheatTime.setValue(DixiIni.Ini_PreheatTime);
		// Clamps to 10..1500; for example, 5 is set back to 10, and the second listener run stores
		// 10.
		ChangeListener preheatTimeListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				JSpinner s = (JSpinner) e.getSource();
				int preheatTime = (int) s.getValue();
				if(preheatTime < preHeatTimeMin){
					preheatTime = preHeatTimeMin;
					s.setValue(preheatTime);
				} else if(preheatTime > preHeatTimeMax){
					preheatTime = preHeatTimeMax;
					s.setValue(preheatTime);
				}
				DixiIni.Ini_PreheatTime = preheatTime;
			}
		};
		m_spinnerPreheatTime.addChangeListener(preheatTimeListener);
		synchSettingsPane.add(m_spinnerPreheatTime);
	}

	private void createExpTimeSpinner(JLayeredPane synchSettingsPane) {
		// ExposureTime (ms)
		m_txtExpTime = new JTextField();
		m_txtExpTime.setText(Resources.EXP_SYNC_EXPTIME);
		m_txtExpTime.setBackground(Color.WHITE);
		m_txtExpTime.setEditable(false);
		m_txtExpTime.setBorder(null);
		m_txtExpTime.setBounds(50, 20, 125, 20);
		m_txtExpTime.setColumns(10);
		synchSettingsPane.add(m_txtExpTime);

		m_spinnerExpTime = new JSpinner();
		m_spinnerExpTime.setBounds(185, 20, 55, 20);
		m_spinnerExpTime.setValue(DixiIni.Ini_ExposureTime);
		// Clamps to 10..2000; for example, 2500 is set back to 2000 before it is stored in
		// Ini_ExposureTime.
		ChangeListener listenerExpTime = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				JSpinner s = (JSpinner) e.getSource();
				int expTime = (int) s.getValue();
				if(expTime < expTimeMin){
					expTime = expTimeMin;
					s.setValue(expTime);
				} else if(expTime > expTimeMax){
					expTime = expTimeMax;
					s.setValue(expTime);
				}
				DixiIni.Ini_ExposureTime = expTime;
			}
		};
		m_spinnerExpTime.addChangeListener(listenerExpTime);
		synchSettingsPane.add(m_spinnerExpTime);
	}

	/**
	 * Auto exposure enables the A and B threshold rows and disables the sync time spinners, and
	 * sync mode does the reverse. Only enabled states change; DixiIni values are left alone.
	 */
	private void updateSynchCoupling() {
		m_txtDixi23Thresholds.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_txtB0.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_spinnerB0.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_txtB1.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_spinnerB1.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_txtB2.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_spinnerB2.setEnabled(DixiIni.Ini_AutoExpEnabled);

		m_txtDixi1Thresholds.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_txtA0.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_spinnerA0.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_txtA1.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_spinnerA1.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_txtA2.setEnabled(DixiIni.Ini_AutoExpEnabled);
		m_spinnerA2.setEnabled(DixiIni.Ini_AutoExpEnabled);

		m_txtExpTime.setEnabled(!DixiIni.Ini_AutoExpEnabled);
		m_spinnerExpTime.setEnabled(!DixiIni.Ini_AutoExpEnabled);
		m_txtPreheatTime.setEnabled(!DixiIni.Ini_AutoExpEnabled);
		m_spinnerPreheatTime.setEnabled(!DixiIni.Ini_AutoExpEnabled);
	}

	/**
	 * The fields are built before the ping and Activate buttons. The IP field's listener uses
	 * both, but it only fires on later edits, because the field's start text is set before the
	 * listener is attached.
	 */
	private void createEthSettingsPane(JPanel networkTab) {
		JLayeredPane ethSettingsPane = new JLayeredPane();
		ethSettingsPane.setBounds(10, 10, 760, 105);
		ethSettingsPane.setBorder(new TitledBorder(null, Resources.NETWORK_ETH_SETTINGS, TitledBorder.LEADING, TitledBorder.TOP, null,
				null));
		ethSettingsPane.setBackground(Color.WHITE);
		networkTab.add(ethSettingsPane);

		// IP address
		addIp(ethSettingsPane);

		// IP port
		addIpPort(ethSettingsPane);

		// Box port
		addBoxPort(ethSettingsPane);

		// Ping button
		m_ping = new PingButton(400, 48, ethSettingsPane,
				Utils.readIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, true)));
		// Ping starts enabled only when the file's IP is enabled and the IP field is not empty.
		if (!Utils.isIpEnabled(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, true))
				|| m_ipAddress.getText().isEmpty()) {
			m_ping.enablePingButton(false);
		} else {
			m_ping.enablePingButton(true);
		}

		// Activate IP button
		createActivateIpAddressButton(ethSettingsPane);
	}

	@SuppressWarnings("serial")
	private void addBoxPort(JLayeredPane ethSettingsPane) {
		JTextField txtBoxPort = new JTextField();
		txtBoxPort.setFocusable(false);
		txtBoxPort.setEditable(false);
		txtBoxPort.setBackground(Color.WHITE);
		txtBoxPort.setBorder(null);
		txtBoxPort.setText(Resources.NETWORK_BOXPORT);
		txtBoxPort.setBounds(320, 25, 81, 22);
		ethSettingsPane.add(txtBoxPort);
		txtBoxPort.setColumns(10);

		String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, true);

		m_boxPort = new JFormattedTextField();
		m_boxPort.setBounds(340, 50, 40, 20);
		// With no IP in the file, the box port is editable and empty; otherwise it shows the
		// file's value and is editable only while that IP is enabled.
		if (Utils.readIpFromPath(path).isEmpty()) { // enable if no IP address set
			m_boxPort.setEnabled(true);
		} else {
			m_boxPort.setEnabled(Utils.isIpEnabled(path));
			m_boxPort.setValue(Utils.readBoxPortFromPath(path));
		}
		ethSettingsPane.add(m_boxPort);

		// Box port edits only mark the page dirty; they reach the file through updateIpAddress.
		m_boxPort.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
		});
	}

	@SuppressWarnings("serial")
	private void addIpPort(JLayeredPane ethSettingsPane) {
		JTextField txtIpPort = new JTextField();
		txtIpPort.setFocusable(false);
		txtIpPort.setEditable(false);
		txtIpPort.setBackground(Color.WHITE);
		txtIpPort.setBorder(null);
		txtIpPort.setText(Resources.NETWORK_PORT);
		txtIpPort.setBounds(255, 25, 50, 22);
		ethSettingsPane.add(txtIpPort);
		txtIpPort.setColumns(10);

		String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, true);

		m_ipPort = new JFormattedTextField();
		m_ipPort.setBounds(270, 50, 40, 20);
		// Same rule as the box port: editable when the file holds no IP, otherwise showing the
		// file's port and editable only while that IP is enabled.
		if (Utils.readIpFromPath(path).isEmpty()) { // enable if no IP address set
			m_ipPort.setEnabled(true);
		} else {
			m_ipPort.setEnabled(Utils.isIpEnabled(path));
			m_ipPort.setValue(Utils.readIpPortFromPath(path));
		}
		ethSettingsPane.add(m_ipPort);

		m_ipPort.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
		});
	}

	@SuppressWarnings("serial")
	private void addIp(JLayeredPane ethSettingsPane) {
		JTextField txtIpAddress = new JTextField();
		txtIpAddress.setFocusable(false);
		txtIpAddress.setEditable(false);
		txtIpAddress.setBackground(Color.WHITE);
		txtIpAddress.setBorder(null);
		txtIpAddress.setText(Resources.SUMMARY_IP);
		txtIpAddress.setBounds(50, 25, 81, 22);
		ethSettingsPane.add(txtIpAddress);
		txtIpAddress.setColumns(10);

		String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.DIXI, true);

		m_ipAddress = new JFormattedTextField();
		m_ipAddress.setBounds(80, 50, 170, 20);
		// Same rule again for the IP itself; the file's IP is shown with setText before the
		// listener below is attached.
		if (Utils.readIpFromPath(path).isEmpty()) { // enable if no IP address set
			m_ipAddress.setEnabled(true);
		} else {
			m_ipAddress.setEnabled(Utils.isIpEnabled(path));
			m_ipAddress.setText(Utils.readIpFromPath(path));
		}
		ethSettingsPane.add(m_ipAddress);

		// Every edit, including setText calls from updateIpAddress, keeps the ping target in step
		// with the text. Inserts and attribute changes turn on ping and Activate; removals turn
		// them off only when the field ends up empty.
		m_ipAddress.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				m_ping.setNewIp(m_ipAddress.getText());
				m_ping.enablePingButton(true);
				m_activateBtn.setEnabled(true);
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				m_ping.setNewIp(m_ipAddress.getText());
				if (m_ipAddress.getText().isEmpty()) { // disable ping and activate IP buttons if no IP set
					m_ping.enablePingButton(false);
					m_activateBtn.setEnabled(false);
				}
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				m_ping.setNewIp(m_ipAddress.getText());
				m_ping.enablePingButton(true);
				m_activateBtn.setEnabled(true);
			}
		});
	}


}
