/*
 * Builds the ProMax settings page as a tabbed panel with summary, image-processing, network, misc
 * and log tabs. Its widgets live in static fields, so the static update and query methods act on
 * the most recently built page. Edits set a shared dirty flag and enable the footer's Apply
 * button. isDirty and cleanDirty expose and reset that flag, while updateIpAddress and
 * updateConfigPath commit the network edits to this computer's line in an Ethernet config file and
 * to the saved config folder. The misc-tab fields clamp typed values and write them straight into
 * DimaxImageProcessingTabIni, and the update methods copy those ini values back into the widgets.
 */
package UI;

import ini.DimaxImageProcessingTabIni;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import res.PingButton;
import res.Resources;
import res.Utils;

public class PromaxPage extends JPanel {

	private static final long serialVersionUID = -7428569965652790400L;
	/**
	 * Instance field, unlike the widgets below; it is set from the constructor argument.
	 */
	IniHandler m_iniHandler = null;
	/**
	 * Shared dirty flag, set by the edit listeners on this page and read or reset through isDirty
	 * and cleanDirty.
	 */
	private static boolean m_isDirty = false;
	/**
	 * Folder typed or chosen for the Ethernet config file that has not been saved yet, or null
	 * when nothing is pending. Every Utils.getEthConfigFilePath lookup on this page receives it,
	 * so reads follow the pending folder until updateConfigPath saves and clears it.
	 */
	private static String m_newConfigPath = null;
	private static JCheckBox m_chckbxSmartPan = null;
	private static JButton m_activateBtn = null;
	/**
	 * One-shot flag set by the Activate dialog just before it calls updateIpAddress. It forces a
	 * rewrite and keeps the leading '#' off the line, and it is cleared after the write or on
	 * failure.
	 */
	private static boolean m_activateIpPushed = false;
	private static JFormattedTextField m_pathEthConfig = null;
	private static JFormattedTextField m_ipAddress = null;
	private static JFormattedTextField m_ipPort = null;
	private static JTextField m_txtRecoIp = null;
	private static JFormattedTextField m_recoIpAddress = null;
	private static JTextField m_txtRecoPort = null;
	private static JFormattedTextField m_recoPort = null;
	/**
	 * Radio buttons for Ini_SliceSpaceMode: Normal is 0, Gray is 1, Lines is 2.
	 */
	private static JRadioButton m_rdbtnNormal = null;
	private static JRadioButton m_rdbtnGray = null;
	private static JRadioButton m_rdbtnLines = null;
	private static JTextField m_txtBgColor = null;
	private static JFormattedTextField m_bgColorValue = null;
	private static JTextField m_txtDistance = null;
	private static JFormattedTextField m_distance = null;
	private static JTextField m_txtLineColor = null;
	private static JFormattedTextField m_lineColor = null;
	/**
	 * Package-visible ping buttons: m_ping follows the main IP field and m_recoPing follows the
	 * reco address field.
	 */
	static PingButton m_ping = null;
	static PingButton m_recoPing = null;
	/**
	 * Kept so the tab listener can rebuild the summary panels whenever tab 0 is selected again.
	 */
	private static JPanel m_summaryTab = null;
	private static JFormattedTextField m_colorGUIPreviewGammaValue = null;
	/**
	 * File name appended to the default folder when updateIpAddress rebuilds the file path after
	 * an invalid one.
	 */
	public static final String ethConfigFile = "PromaxEthernetConfig.txt";
	
	/**
	 * Building a page replaces every static widget, so the static methods then act on this page's
	 * widgets. Tabs are added in the order summary, image processing, network, misc, log, which
	 * makes the summary tab index 0 for the change listener.
	 */
	public PromaxPage(IniHandler iniHandler) {
		// Clears any pending folder, so the lookups made while building the network tab pass null.
		m_newConfigPath = null;
		
		// Initialize iniHandler variable to be used later
		if (m_iniHandler == null) {
			m_iniHandler = iniHandler;
		}
		
		// Absolute layout: the page sits 120 px below the top of its parent, and each tab places
		// its children by pixel bounds.
		setBounds(0, 120, 800, 540);
		setLayout(null);
		
		JTabbedPane promaxTabbedPane = new JTabbedPane(SwingConstants.TOP);
		promaxTabbedPane.setFocusable(false); // This prevents focus onClick
		promaxTabbedPane.setBounds(0, 0, 800, 540);
		promaxTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Each return to the summary tab redraws its system and Didapi panels, so they
				// show values changed in the other tabs.
				if (promaxTabbedPane.getSelectedIndex() == 0) { // Redraw summary tab if changed to
					if (m_summaryTab != null) {
						Utils.createSystemPanel(m_summaryTab);	// called always by summary tab-listener
						Utils.createDidapiPanel(m_summaryTab);	// called always by summary tab-listener
					}
				}
			}
		});		
		
		this.setBackground(Resources.BACKGROUND_COLOR_HEADER);
		add(promaxTabbedPane);
		
		// Create different panels
		createSummaryTab(promaxTabbedPane);
		// The image-processing tab is built by another class from the same ini handler.
		DimaxImageProcessingTab.createImagepTab(iniHandler, promaxTabbedPane);
		createNetworkTab(promaxTabbedPane);
		createMiscTab(promaxTabbedPane);
		
		JPanel logTab = new LogPanel(iniHandler);
		promaxTabbedPane.addTab(Resources.LOG, null, logTab, null);
		logTab.setLayout(null);
		
		logTab.setBackground(Color.WHITE);
	} // end PromaxPage constructor
	
	
	public static void updateIpAddress() {		
		
		String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true);
		// The same lookup with false gives the folder, while true gives the full file path. The
		// fallback to the default folder below rebuilds the file path from the folder.
		String folderPath = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, false);
		File configFile = null;
		
		if (path != null) {
			configFile = new File(path);
			// An invalid path makes the method fall back to the default folder. It saves that
			// folder as the config path and shows it in the path field, whose document listener
			// then records it as pending and marks the page dirty again. The file path is rebuilt
			// from that folder and ethConfigFile.
			if (!Utils.isPathValid(configFile)) {
				System.out.println("ERROR: path is NOT valid");
				
				folderPath = BasePage.getConfigFilesDefault();
				BasePage.saveConfigFilesPath(folderPath);
				m_pathEthConfig.setText(folderPath);
				path = Utils.addFilenameToEndOfPath(folderPath, ethConfigFile);
				configFile = new File(path);				
			}
			try {
				// A missing file is first created empty, so the reads below have a file to read.
				if (!configFile.exists()) {
					Utils.createEmptyEthConfigFile(configFile, folderPath);
				}
				
				// Old values are read from the file, new ones from the fields, and each pair is
				// compared as plain strings.
				String oldIp = Utils.readIpFromPath(path);
				String oldPort = Utils.readIpPortFromPath(path);
				String oldRecoAddress = Utils.readRecoIpFromPath(path);
				String oldRecoPort = Utils.readRecoIpPortFromPath(path);
				// The password is not shown on this page. It is read only so it can be appended
				// unchanged to the rewritten line.
				String passWd = Utils.readPasswordFromPath(path, false);
				
				String ipFromUi = m_ipAddress.getText();
				String portFromUi = m_ipPort.getText();
				String recoIpFromUi = m_recoIpAddress.getText();
				String recoPortFromUi = m_recoPort.getText();
				
				boolean smartPanDisabled = false;
								
				// A typed reco address with SmartPan unticked counts as a change, so the rewrite
				// below drops that address from the file.
				if (!m_chckbxSmartPan.isSelected() && !recoIpFromUi.isEmpty()) {
					smartPanDisabled = true;
				}
								
				if (!oldIp.equals(ipFromUi) || !oldPort.equals(portFromUi) || !oldRecoAddress.equals(recoIpFromUi) || !oldRecoPort.equals(recoPortFromUi) || m_activateIpPushed == true || smartPanDisabled) {
					System.out.println("Changes done, IP will be updated for ProMax");
					
					String newLine = "";
					
					if (ipFromUi.isEmpty() && !oldIp.startsWith("#")) {
						newLine = "#" + Utils.getComputerName() + "=" + oldIp;						
						
						if(!oldPort.isEmpty()) {
							newLine += ":" + oldPort;
						}
						
						if(!oldRecoAddress.isEmpty()) {
							newLine += ";" + oldRecoAddress;
						}
						if(!oldRecoPort.isEmpty()) {
							newLine += ":" + oldRecoPort;
						}
						
						m_ipAddress.setText(oldIp);
						m_ipAddress.setEnabled(false);
						m_ipPort.setText(oldPort);
						m_ipPort.setEnabled(false);
						m_recoIpAddress.setText(oldRecoAddress);
						m_recoIpAddress.setEnabled(false);
						m_recoPort.setText(oldRecoPort);
						m_recoPort.setEnabled(false);
						
						m_activateBtn.setEnabled(true);
						m_chckbxSmartPan.setEnabled(false);
						m_ping.enablePingButton(false);
						m_recoPing.enablePingButton(false);			
					} else {
					
					
						// A first entry, with no IP in the file yet, is written commented out
						// until Activate is confirmed. With m_activateIpPushed set, the '#' is
						// left off.
						if (oldIp.isEmpty() && m_activateIpPushed == false)					
							newLine += "#";			
						
						newLine += Utils.getComputerName() + "=";
						
						// IP address
						if (!ipFromUi.equals(oldIp)) {
							newLine += ipFromUi; // set new ip
							
							// Update text field
							m_ipAddress.setText(ipFromUi);
							
							// Update ping btn too
							m_ping.setNewIp(ipFromUi);
						} else { // set old Ip i.e. read from PROMAX config file
							newLine += oldIp;
							
							// Update text field
							m_ipAddress.setText(oldIp);
						}
						
						// Port
						if (!portFromUi.equals(oldPort)) {
							if (!portFromUi.isEmpty()) { // set new port
								newLine += ":" + portFromUi;
								
								// Update text field
								m_ipPort.setText(portFromUi);
							} else {
								m_ipPort.setText(""); // Set empty
							}
						} else { // Port hasn't changed
							if (!oldPort.isEmpty()) { // Set old port
								newLine += ":" + oldPort; // read port from PROMAX config file
								// Update text field
								m_ipPort.setText(oldPort); // read port from PROMAX config file
							} else {
								m_ipPort.setText(""); // Set empty
							}
						}
		
						// RecoAddress
						if (!recoIpFromUi.equals(oldRecoAddress)) { // RecoAddress changed?
							if (m_chckbxSmartPan.isSelected()) {  // ProMax with SmartPan?
								if (!recoIpFromUi.isEmpty()) { // TextField not empty
									newLine += ";" + recoIpFromUi; // set new reco adresss
									
									// Update text field
									m_recoIpAddress.setText(recoIpFromUi);
									
									// Update ping btn too
									m_recoPing.setNewIp(recoIpFromUi);
								} else {						
									m_recoIpAddress.setText("");
									// And disable checkbox
									m_chckbxSmartPan.setSelected(false);
								}
							} else { // SmartPan not selected --> DONT write reco address (=disabled from UI)
								// With SmartPan unticked, a changed reco address is discarded: the
								// field is cleared, its ping is disabled and no ';' part is
								// written.
								m_recoIpAddress.setText("");
								m_recoPing.enablePingButton(false);				
							}
						} else { // RecoAddress hasn't changed
							if (m_chckbxSmartPan.isSelected()) {  // ProMax with SmartPan still selected?
								if (!oldRecoAddress.isEmpty()) {
									newLine += ";" + oldRecoAddress; // read from PROMAX config file
									// Update text field
									m_recoIpAddress.setText(oldRecoAddress);
									m_chckbxSmartPan.setSelected(true);
								} else { // SmartPan IP address empty -> untick this checkbox
									// A ticked box with no reco address in the file is unticked,
									// which fires the item listener and marks the page dirty.
									m_recoIpAddress.setText("");
									m_chckbxSmartPan.setSelected(false);
									m_recoPing.enablePingButton(false);
								}
							} else {				
								m_recoIpAddress.setText("");
								m_recoPing.enablePingButton(false);				
							}		
						}
			
			
						// Reco port for the possible SmartPan
						if (newLine.contains(";")) { // we have something in reco ip address field
							if (!recoPortFromUi.equals(oldRecoPort)) { // Reco port changed?
								if (!recoPortFromUi.isEmpty()) { // Text field not empty
									newLine += ":" + recoPortFromUi;
									
									// Update text field
									m_recoPort.setText(recoPortFromUi);
								} else {					
									
									m_recoPort.setText(""); // Set empty
								}
							} else {
								if (!oldRecoPort.isEmpty()) {
									newLine += ":" + oldRecoPort;
									// Update text field
									m_recoPort.setText(oldRecoPort); // read port from PROMAX config file
								} else {
									m_recoPort.setText(""); // Set empty
								}
							}
						} else { // No SmartPan reco ip address --> set empty
							m_recoPort.setText("");
						}
			
						// After a first IP is entered, the line is written commented out and the
						// IP fields are locked, with Activate enabled so the user confirms before
						// the entry becomes active. Every other outcome disables Activate.
						if (oldIp.isEmpty() && !ipFromUi.isEmpty() && m_activateIpPushed == false) { // No IP for ProMax in PROMAX config file, but user has set it in UI and not PUSHED activate btn yet
							m_activateBtn.setEnabled(true);
							m_ipAddress.setEnabled(false);
							m_ipPort.setEnabled(false);
						} else {
							m_activateBtn.setEnabled(false);
						}			
					}
					// The password part comes last, after any reco part, and it follows both
					// branches above.
					if (!passWd.isEmpty()) {
						newLine += "/" + passWd; // write old password
					}
					Utils.writeLineToFile(configFile, newLine);
					
					// The Activate path resets its one-shot flag here. The page's other edits stay
					// pending for Apply.
					m_activateIpPushed = false;
				} 
				
			} catch (Exception e) {		
				// A failure while reading or writing is shown, and the file may then be left as it
				// was; a pending activation is dropped, so the next Apply doesn't enable the IP.
				System.out.println("Utils.createEmptyEthConfigFile() throws: " + e.getMessage());
				m_activateIpPushed = false;
				Utils.accessRightsPromt(path);
			}
			
		} // end if path != null
		
	} // end updateIpAddress() --------------------------
	
	
	/**
	 * These four update methods push the current DimaxImageProcessingTabIni values into the misc
	 * fields. setValue changes the text and fires the fields' document listeners, so the page is
	 * marked dirty and the insert handlers run their clamp on the field's value.
	 */
	public static void updateColorGUIPreviewGammaValue() {
		m_colorGUIPreviewGammaValue.setValue(DimaxImageProcessingTabIni.Ini_ColorGUIPreviewGamma);
	}
	
	public static void updateSliceSpaceBgColorValue() {
		m_bgColorValue.setValue(DimaxImageProcessingTabIni.Ini_SliceSpaceBgColor);
	}
	
	public static void updateSliceSpacemm() {
		m_distance.setValue(DimaxImageProcessingTabIni.Ini_SliceSpacemm);
	}
	
	public static void updateSliceSpaceLineColor() {
		m_lineColor.setValue(DimaxImageProcessingTabIni.Ini_SliceSpaceLineColor);
	}
	
	/**
	 * Maps the ini mode onto the radio buttons, with 0 for Normal, 1 for Gray and 2 for Lines. It
	 * does not change the enabled state of the dependent fields.
	 */
	public static void updateSliceSpaceMode() {
		int mode = DimaxImageProcessingTabIni.Ini_SliceSpaceMode;
		
		if (mode == 0) {			
			m_rdbtnNormal.setSelected(true);
			m_rdbtnGray.setSelected(false);
			m_rdbtnLines.setSelected(false);
		} else if (mode == 1) {
			m_rdbtnNormal.setSelected(false);
			m_rdbtnGray.setSelected(true);
			m_rdbtnLines.setSelected(false);
		} else if (mode == 2) {
			m_rdbtnNormal.setSelected(false);
			m_rdbtnGray.setSelected(false);
			m_rdbtnLines.setSelected(true);
		} else {
			m_rdbtnNormal.setSelected(false);
			m_rdbtnGray.setSelected(false);
			m_rdbtnLines.setSelected(false);
		}
	}
	
	/**
	 * Enables the reco label and fields from the file's state, not from the checkbox.
	 * checkRecoIpSettings reads the config file again on each of its four calls.
	 */
	public static void updateRecoIpSettings() {
		m_txtRecoIp.setEnabled(checkRecoIpSettings());		
		m_recoIpAddress.setEnabled(checkRecoIpSettings());
		m_txtRecoPort.setEnabled(checkRecoIpSettings());
		m_recoPort.setEnabled(checkRecoIpSettings());
	}
	
	public static boolean isDirty() {
		return m_isDirty;
	}
	
	/**
	 * Resets only the flag; the Apply button and any pending folder are left as they are.
	 */
	public static void cleanDirty() {
		m_isDirty = false;
	}
	
	public static String getEthConfigFilename() {				
		return ethConfigFile;
	}
	
	/**
	 * Saves a pending config folder, if there is one, and clears it, so later lookups pass null
	 * again.
	 */
	public static void updateConfigPath() {
		if (m_newConfigPath != null) {
			BasePage.saveConfigFilesPath(m_newConfigPath);
			m_newConfigPath = null;
		}
	}
	
	/**
	 * The panel is kept in m_summaryTab so the tab listener can rebuild its panels later.
	 */
	private void createSummaryTab(JTabbedPane promaxTabbedPane) {
		m_summaryTab = new JPanel();
		promaxTabbedPane.addTab(Resources.SUMMARY, null, m_summaryTab, null);
		m_summaryTab.setBorder(null);
		m_summaryTab.setLayout(null);
		
		m_summaryTab.setBackground(Color.WHITE);
		
		Utils.createSystemPanel(m_summaryTab);
		Utils.createDidapiPanel(m_summaryTab);
		Utils.openIniButton(m_summaryTab);
		Utils.openImagesButton(m_summaryTab);
	}
	
	private void createNetworkTab(JTabbedPane promaxTabbedPane) {
		JPanel networkTab = new JPanel();
		networkTab.setLayout(null);
		networkTab.setBackground(Color.WHITE);
		promaxTabbedPane.addTab(Resources.NETWORK, null, networkTab, null);
		
		createEthSettingsPanel(networkTab);
		createSysInfoPanel(networkTab);
	}
	
	/**
	 * Order matters here. The IP field and the SmartPan checkbox are created before the enable
	 * check at the end, which reads m_ipAddress and m_chckbxSmartPan. The Activate button comes
	 * first because the IP field listeners use it.
	 */
	private void createEthSettingsPanel(JPanel networkTab) {
		JLayeredPane ethSettingsPane = new JLayeredPane(); 
		ethSettingsPane.setBounds(10, 10, 760, 170);
		ethSettingsPane.setBorder(new TitledBorder(null, Resources.NETWORK_ETH_SETTINGS, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		networkTab.add(ethSettingsPane);
		createActivateIpAddressButton(ethSettingsPane);
		addIpAddress(ethSettingsPane);
		addIpPort(ethSettingsPane);
		
			// Each ping button is placed at fixed coordinates in the pane and starts with the
			// address read from the file. The field listeners later pass it new text through
			// setNewIp.
			m_ping = new PingButton(350, 73, ethSettingsPane, Utils.readIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true)));
			
			m_recoPing = new PingButton(350, 123, ethSettingsPane, Utils.readRecoIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true)));
			
			addRecoCheckBox(ethSettingsPane);
			addRecoIpAddress(ethSettingsPane);
			addRecoPort(ethSettingsPane);		
	
			// A ping button starts enabled only when the file's IP is enabled and the IP field is
			// not empty. The reco ping also needs SmartPan ticked and a reco address in the file.
			if (Utils.isIpEnabled(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true)) && !m_ipAddress.getText().isEmpty()) {
				m_ping.enablePingButton(true);
				if (m_chckbxSmartPan.isSelected() && !Utils.readRecoIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true)).isEmpty()) {
					m_recoPing.enablePingButton(true);
				} else {				
					m_recoPing.enablePingButton(false);
				}
			} else {
				m_ping.enablePingButton(false);
				m_recoPing.enablePingButton(false);
			}

		
	}
	
	
	
	private void addRecoCheckBox(JLayeredPane ethSettingsPane) {
		m_chckbxSmartPan = new JCheckBox(Resources.NETWORK_PROMAX_SMARTPAN);
		m_chckbxSmartPan.setBackground(Color.WHITE);
		m_chckbxSmartPan.setBounds(45, 25, 250, 23);
		
		// SmartPan can be toggled only when the file has an IP and that IP is enabled. Its tick
		// mirrors whether the file holds a reco address.
		if(Utils.readIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true)).isEmpty()) {			
			m_chckbxSmartPan.setEnabled(false);		
		} else {
			m_chckbxSmartPan.setEnabled(Utils.isIpEnabled(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true)));	
		}		
		// The tick is set before the item listener is attached, so building the page does not mark
		// it dirty.
		m_chckbxSmartPan.setSelected(!Utils.readRecoIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true)).isEmpty());
		
		ethSettingsPane.add(m_chckbxSmartPan);
		m_chckbxSmartPan.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				// updateRecoIpSettings first sets the fields from the file's state, then the
				// branch below overrides them from the checkbox, so the checkbox decides.
				updateRecoIpSettings();
				m_isDirty = true;
				Footer.enableApplyButton();
				if (m_chckbxSmartPan.isSelected()) { // We have enabled SmartPan --> enable possible TextFields
					m_recoIpAddress.setEnabled(true);
					m_txtRecoIp.setEnabled(true);
					m_recoPort.setEnabled(true);
					m_txtRecoPort.setEnabled(true);
					m_recoPing.enablePingButton(true);				
				} else {
					// Disable
					m_recoIpAddress.setEnabled(false);
					m_txtRecoIp.setEnabled(false);
					m_recoPort.setEnabled(false);
					m_txtRecoPort.setEnabled(false);
					m_recoPing.enablePingButton(false);				
				}
			}
		});
	}
	
	/**
	 * True only when the file's IP is enabled and the file holds a non-empty reco address. The
	 * path is resolved twice, each time from m_newConfigPath.
	 */
	private static boolean checkRecoIpSettings() {
		boolean retVal = false;
		
		if (Utils.isIpEnabled(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true))) {
			String recoIp = Utils.readRecoIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true));
			if (!recoIp.isEmpty())
				retVal = true;
		}	
		
		return retVal;
	}
	
	private static void createSysInfoPanel(JPanel networkTab) {
		JLayeredPane sysInfoPane = new JLayeredPane(); 
		sysInfoPane.setBounds(10, 190, 760, 170);
		sysInfoPane.setBorder(new TitledBorder(null, Resources.SUMMARY_SYSTEM, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		networkTab.add(sysInfoPane);
		
		configFilePath(sysInfoPane);
		
		// Read PC name from system and add it to this field
		JTextField txtCmpName = new JTextField();	
		txtCmpName.setFocusable(false);	
		txtCmpName.setText(Resources.SUMMARY_CMPNAME + Utils.getComputerName());
		txtCmpName.setBackground(Color.WHITE);
		txtCmpName.setColumns(10);
		txtCmpName.setEditable(false);
		txtCmpName.setBorder(null);	    		
		txtCmpName.setBounds(70, 77, 500, 20);
		sysInfoPane.add(txtCmpName);
		
		// The client-name row is added only when BasePage returns a name.
		String clientName = BasePage.getClientName(); 
		if (clientName != null) {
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
		
	} // end createSysInfoPanel() --------------
	
	
	private static void configFilePath(JLayeredPane sysInfoPane) {
		JTextField txtPathEthConfig = new JTextField();	
		txtPathEthConfig.setFocusable(false);	
		txtPathEthConfig.setEditable(false);
		txtPathEthConfig.setBackground(Color.WHITE);			
		txtPathEthConfig.setBorder(null);
	    txtPathEthConfig.setText(Resources.NETWORK_PATH_CONFIG);	    
	    txtPathEthConfig.setBounds(50, 25, 241, 22);
		sysInfoPane.add(txtPathEthConfig);
		txtPathEthConfig.setColumns(10);
		
		// Editable path field. Every change to its text, whether typed or set by code, records the
		// text as the pending config folder, marks the page dirty and enables Apply.
		m_pathEthConfig = new JFormattedTextField();
	    m_pathEthConfig.setText(BasePage.getConfigFiles());		    
	    m_pathEthConfig.setBounds(70, 50, 515, 22);
	    m_pathEthConfig.setColumns(10);
		sysInfoPane.add(m_pathEthConfig);
		
		m_pathEthConfig.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				Footer.enableApplyButton();
				m_isDirty = true;
				m_newConfigPath = m_pathEthConfig.getText();
			}
			public void removeUpdate(DocumentEvent e) {
				Footer.enableApplyButton();
				m_isDirty = true;
				m_newConfigPath = m_pathEthConfig.getText();
			}
			public void insertUpdate(DocumentEvent e) {
				Footer.enableApplyButton();
				m_isDirty = true;
				m_newConfigPath = m_pathEthConfig.getText();
			}
		});
		
		createOpenEthConfigFileButton(sysInfoPane);
		createBrowseEthConfigBtn(sysInfoPane);
		createSetDefaultPathButton(sysInfoPane);
		
	} // configFilePath() ----------------------------------
	
	
	/**
	 * Opens the config file at the path resolved from m_newConfigPath for editing, creating it
	 * empty first when it is missing. Failures are only printed.
	 */
	private static void createOpenEthConfigFileButton(JLayeredPane destPane) {
		
		
		JButton button = new JButton(Resources.BTN_OPEN);		
		button.setToolTipText(Resources.TIP_OPEN_ETHCONFIG);
		button.setBounds(590, 49, 130, 23);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				File ethConfigFile = new File(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true));
				if (!ethConfigFile.exists()) {
					try {
						// If creation fails, the editor is still asked to open the file, and any
						// error from that is printed too.
						Utils.createEmptyEthConfigFile(ethConfigFile, Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, false));
					} catch (IOException e) {
						System.out.println("createEmptyEthConfigFile(" + ethConfigFile + ") throws: " + e.getMessage());
					}
				}
				
				try {
					Utils.editFile(ethConfigFile);
				} catch (Exception e) {
					System.out.println("ERROR: Utils.editFile throws: " + e.getMessage());
				}	        
		         
	    	} // end actionPerformed-------------
		 });
		
		destPane.add(button);
	}
	
	
	
	
	private static void createBrowseEthConfigBtn(JLayeredPane sysInfoPane) {
		JButton btnBrowseEthConfig = new JButton(Resources.BTN_BROWSE);
		btnBrowseEthConfig.setBounds(590, 76, 130, 23);
		btnBrowseEthConfig.setToolTipText(Resources.TIP_BROWSE_ETHCONFIG_BTN);
		//Create a file chooser
		final JFileChooser fc = new JFileChooser();    		
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);	
		fc.setDialogTitle(Resources.BROWSE_ETH_PATH);
		// Browsing starts at the first root that File.listRoots returns.
		fc.setCurrentDirectory(File.listRoots()[0]);
		fc.setApproveButtonText(Resources.SELECT_PATH);
		
		
		btnBrowseEthConfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {								
				
				int returnVal = fc.showOpenDialog(m_pathEthConfig);
				// Handle open button action.
	            if (returnVal == JFileChooser.APPROVE_OPTION) {					
					Footer.enableApplyButton();
					m_isDirty = true;
					// setText already fires the path field listener, which stores the same text in
					// m_newConfigPath; the assignment below sets it directly as well.
					String newPath = fc.getSelectedFile().toString();
					m_pathEthConfig.setText(newPath);
					m_newConfigPath = newPath;
					
	            } // end if approve option
				
				
			}
		});
		
		sysInfoPane.add(btnBrowseEthConfig);
	} // end createBrowseEthConfig() ---------
	
	
	private static void createSetDefaultPathButton(JLayeredPane destPane) {
		
		
		JButton button = new JButton(Resources.BTN_DEFAULT_LOC);		
		button.setToolTipText(Resources.TIP_DEFAULT_FOLDER);
		button.setBounds(590, 105, 130, 23);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Setting the text fires the path field listener, which makes the default folder
				// pending and enables Apply. The folder is saved later by updateConfigPath.
				m_isDirty = true;
				m_pathEthConfig.setText(BasePage.getConfigFilesDefault());
	    	} // end actionPerformed-------------

		 });
		
		destPane.add(button);
	}
	
	
	private static void createActivateIpAddressButton(JLayeredPane destPane) {
		m_activateBtn = new JButton(Resources.BTN_ACIVATE_IP);		
		m_activateBtn.setToolTipText(Resources.TIP_ACTIVATE_IP);
		m_activateBtn.setBounds(590, 24, 130, 23);
		
		// The listener below resolves the path again at each click, so it reads the file of a config
		// folder changed since, which updateIpAddress writes.
		String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true);
		
		// Activate starts disabled when the file has no IP, and otherwise it is enabled only when
		// that IP is not enabled.
		if (Utils.readIpFromPath(path).isEmpty()) {
			m_activateBtn.setEnabled(false);
		} else
			m_activateBtn.setEnabled(!Utils.isIpEnabled(path));
		
		
		m_activateBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true);
				try {
					File configFile = new File(path);
					if (!configFile.exists()) {
						Utils.createEmptyEthConfigFile(configFile, Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, false));
					}
					
					Object[] options = {Resources.PROMPT_IP_ENABLE, Resources.PROMPT_CANCEL};
					String device = Resources.PROMAX;
					int response = JOptionPane.showOptionDialog(null,
												 Resources.PROMPT_IP_MSG_PAN,
												 Resources.PROMPT_IP_TITLE1 + device + Resources.PROMPT_IP_TITLE2, JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE,null,options,options[1]);
					// YES_OPTION is 0, which matches options[0], the enable choice. Cancel, or
					// closing the dialog, does nothing.
					if (response == JOptionPane.YES_OPTION) {
						// The flag must be set before updateIpAddress(). It forces the rewrite and
						// drops the leading "#".
						m_activateIpPushed = true;
						Utils.disableIp(device);
						m_ipAddress.setEnabled(true);
						m_ipPort.setEnabled(true);
						// The fields are refilled from the file when it has an IP.
						// updateIpAddress, forced by the flag, then rewrites those values without
						// the leading '#'.
						String ip = Utils.readIpFromPath(path);
						if (!ip.isEmpty()) {
							m_ipAddress.setText(ip);
							m_ipPort.setText(Utils.readIpPortFromPath(path));
						}
						
						if (m_chckbxSmartPan.isSelected()) {
							m_txtRecoIp.setEnabled(true);
							m_recoIpAddress.setEnabled(true);
							m_recoPort.setEnabled(true);
							m_txtRecoPort.setEnabled(true);
							m_recoIpAddress.setText(Utils.readRecoIpFromPath(path));
							m_recoPort.setText(Utils.readRecoIpPortFromPath(path));
							m_recoPing.enablePingButton(true);
						} else {
							m_txtRecoIp.setEnabled(false);
							m_recoIpAddress.setEnabled(false);
							m_recoPort.setEnabled(false);
							m_txtRecoPort.setEnabled(false);						
						}
						m_chckbxSmartPan.setEnabled(true);
						m_ping.enablePingButton(true);
	
						updateIpAddress();
					} // end if response == JOptionPane.YES_OPTION
				} catch (IOException e) {				
					System.out.println("createActivateIpAddressButton listener throws: " + e.getMessage());
					m_activateIpPushed = false;
					Utils.accessRightsPromt(path);
				}
		         
	    	} // end actionPerformed-------------
		 });
		
		destPane.add(m_activateBtn);
	}
	
	
	private void createMiscTab(JTabbedPane promaxTabbedPane) {
		JPanel miscTab = new JPanel();
		promaxTabbedPane.addTab(Resources.MISC, null, miscTab, null);
		miscTab.setBorder(null);
		miscTab.setLayout(null);
		miscTab.setBackground(Color.WHITE);
		
		addGuiPreviewPane(miscTab);
		addSlicesPane(miscTab);
		
	}
	
	private void addIpAddress(JLayeredPane ethSettingsPane) {
		JTextField txtIpAddress = new JTextField();
		txtIpAddress.setFocusable(false);
		txtIpAddress.setEditable(false);
	    txtIpAddress.setBackground(Color.WHITE);
	    txtIpAddress.setBorder(null);
	    txtIpAddress.setText(Resources.SUMMARY_IP);
	    txtIpAddress.setBounds(50, 50, 81, 22);
	    txtIpAddress.setColumns(10);
	    txtIpAddress.setEnabled(true);
		ethSettingsPane.add(txtIpAddress);
		
		createIpAddressTextField(ethSettingsPane);	
		
	}
	
	
	
	private void createIpAddressTextField(JLayeredPane ethSettingsPane) {
		
			String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true);
			
			m_ipAddress = new JFormattedTextField();
			
			m_ipAddress.setBounds(80, 75, 170, 20);			
			
			// With no IP in the file, the field is editable for a first entry; otherwise it is
			// editable only while that IP is enabled. The text is set before the listener is
			// added, so no listener call reaches m_ping, which is created later.
			if (Utils.readIpFromPath(path).isEmpty()) {
				m_ipAddress.setEnabled(true);
			} else {
				m_ipAddress.setEnabled(Utils.isIpEnabled(path));
				m_ipAddress.setText(Utils.readIpFromPath(path));
			}
			
			ethSettingsPane.add(m_ipAddress);
			
			m_ipAddress.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
					// Each insertion or change forwards the text to the ping button and enables
					// both Ping and Activate.
					m_ping.setNewIp(m_ipAddress.getText());
					m_ping.enablePingButton(true);
					m_activateBtn.setEnabled(true);
				}
				public void removeUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
					m_ping.setNewIp(m_ipAddress.getText());
					// Deleting characters leaves Ping and Activate as they were, unless the field
					// becomes empty.
					if (m_ipAddress.getText().isEmpty()) {
						m_ping.enablePingButton(false);
						m_activateBtn.setEnabled(false);
					}
				}
				public void insertUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
					m_ping.setNewIp(m_ipAddress.getText());
					m_ping.enablePingButton(true);
					m_activateBtn.setEnabled(true);
				}
			});
	}
	
	
	private void addIpPort(JLayeredPane ethSettingsPane) {
		JTextField txtIpPort = new JTextField();
		txtIpPort.setFocusable(false);
		txtIpPort.setEditable(false);
	    txtIpPort.setBackground(Color.WHITE);
	    txtIpPort.setBorder(null);
	    txtIpPort.setText(Resources.NETWORK_PORT);
	    txtIpPort.setBounds(250, 50, 81, 22);
	    txtIpPort.setColumns(10);
	    txtIpPort.setEnabled(true);
		ethSettingsPane.add(txtIpPort);
		
		String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true);
		
			//IP Port 		
			m_ipPort = new JFormattedTextField();		
			m_ipPort.setBounds(270, 75, 50, 20);		
			
			
			// Same enable rule as the IP field. The port is loaded with setValue, and this happens
			// before the listener is attached.
			if (Utils.readIpFromPath(path).isEmpty()) {
				m_ipPort.setEnabled(true);
			} else {
				m_ipPort.setEnabled(Utils.isIpEnabled(path));
				m_ipPort.setValue(Utils.readIpPortFromPath(path));
			}
			
			ethSettingsPane.add(m_ipPort);
			
			m_ipPort.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
				}
				public void removeUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
				}
				public void insertUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
				}
			});
		
	}
	
	private void addRecoIpAddress(JLayeredPane ethSettingsPane) {
		m_txtRecoIp = new JTextField();
		m_txtRecoIp.setFocusable(false);
		m_txtRecoIp.setEditable(false);
	    m_txtRecoIp.setBackground(Color.WHITE);
	    m_txtRecoIp.setBorder(null);
	    m_txtRecoIp.setText(Resources.NETWORK_RECOIP);
	    m_txtRecoIp.setBounds(50, 100, 200, 22);
	    m_txtRecoIp.setColumns(10);
	    // Label and field are enabled from the file's state through checkRecoIpSettings, not from
	    // the checkbox.
	    m_txtRecoIp.setEnabled(checkRecoIpSettings());
		ethSettingsPane.add(m_txtRecoIp);
		
		String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true);
		
			m_recoIpAddress = new JFormattedTextField();		
			
			// The address is loaded before its listener is attached, so loading it does not mark
			// the page dirty.
			m_recoIpAddress.setText(Utils.readRecoIpFromPath(path));			
			m_recoIpAddress.setEnabled(checkRecoIpSettings());
			m_recoIpAddress.setBounds(80, 125, 170, 20);
			ethSettingsPane.add(m_recoIpAddress);
			
			m_recoIpAddress.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
					m_recoPing.setNewIp(m_recoIpAddress.getText());
					m_recoPing.enablePingButton(true);
				}
				public void removeUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
					m_recoPing.setNewIp(m_recoIpAddress.getText());
					if (m_recoIpAddress.getText().isEmpty()) {
						m_recoPing.enablePingButton(false);
					}
				}
				public void insertUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
					m_recoPing.setNewIp(m_recoIpAddress.getText());
					m_recoPing.enablePingButton(true);
				}
			});
		
		
	}
	
	
	private void addRecoPort(JLayeredPane ethSettingsPane) {
		m_txtRecoPort = new JTextField();
		m_txtRecoPort.setFocusable(false);
		m_txtRecoPort.setEditable(false);
	    m_txtRecoPort.setBackground(Color.WHITE);
	    m_txtRecoPort.setBorder(null);
	    m_txtRecoPort.setText(Resources.NETWORK_RECOPORT);
	    m_txtRecoPort.setBounds(250, 100, 200, 22);
	    m_txtRecoPort.setColumns(10);
	    m_txtRecoPort.setEnabled(checkRecoIpSettings());
		ethSettingsPane.add(m_txtRecoPort);
		
		String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROMAX, true);
		
			//Reco IP Port 
			m_recoPort = new JFormattedTextField();		
			
			// The reco port follows the same rule as the reco address: it is loaded before its
			// listener and enabled from the file's state.
			m_recoPort.setText(Utils.readRecoIpPortFromPath(path));
			m_recoPort.setEnabled(checkRecoIpSettings());
			m_recoPort.setBounds(270, 125, 50, 20);
			ethSettingsPane.add(m_recoPort);
			
			m_recoPort.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
				}
				public void removeUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
				}
				public void insertUpdate(DocumentEvent e) {
					m_isDirty = true;
					Footer.enableApplyButton();
				}
			});
	}
	
	
	private void addGuiPreviewPane(JPanel miscTab) {
		JLayeredPane guiPane = new JLayeredPane();
		guiPane.setBounds(10, 10, 760, 100);
		guiPane.setBorder(new TitledBorder(null, Resources.MISC_GUI, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		guiPane.setBackground(Color.WHITE);
		miscTab.add(guiPane);		
		
		JTextField txtMid = new JTextField();
		txtMid.setBorder(null);
		txtMid.setText(Resources.IMAGEP_MID);
		txtMid.setFocusable(false);
		txtMid.setBounds(50, 25, 124, 20);
		guiPane.add(txtMid);
		txtMid.setColumns(10);
		
		// The field shows up to five fraction digits, while stored values are rounded to two.
		NumberFormat colorGuiFormat = NumberFormat.getNumberInstance();
		colorGuiFormat.setMaximumFractionDigits(5);
		m_colorGUIPreviewGammaValue = new JFormattedTextField(colorGuiFormat);
		m_colorGUIPreviewGammaValue.setValue(DimaxImageProcessingTabIni.Ini_ColorGUIPreviewGamma);
		m_colorGUIPreviewGammaValue.setBounds(75, 51, 41, 20);
		guiPane.add(m_colorGUIPreviewGammaValue);
		
		m_colorGUIPreviewGammaValue.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				// Only insertions run the clamp. Deletions mark the page dirty but leave the ini
				// value unchanged.
				checkAndSetGammaValue();
			}
			// Clamps the field's value to 0.1..2.0 and, if that differs from the ini value, stores
			// it rounded to two decimals. For example, 3.5 becomes 2.0, and 0.456 becomes 0.46
			// because Math.round(45.6) is 46 and 46 is divided by 100. The field text itself is
			// not changed.
			private void checkAndSetGammaValue() {
				double newValue = ((Number) m_colorGUIPreviewGammaValue.getValue()).doubleValue();
				
				double lowLimit = 0.1;
				double highLimit = 2.0;
				
				int comparsion = Double.compare(newValue, lowLimit);
				if (comparsion < 0) {
					newValue = lowLimit;
				} else { // Check other limit
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}						
				}
				
				// compare with old value to see are those values different
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ColorGUIPreviewGamma);
				if (comparsion != 0) {
					double rounded = Math.round(newValue * 100.0) / 100.0;
					DimaxImageProcessingTabIni.Ini_ColorGUIPreviewGamma = rounded;
				} 
			}
		});
		
		JButton btnSetDefaults = new JButton(Resources.BTN_SET_DEFAULTS);
		btnSetDefaults.setBounds(625, 65, 110, 23);
		btnSetDefaults.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Restores the ini default, then pushes it into the field. setValue fires the
				// listener, so the page is marked dirty and the value passes through the clamp
				// again.
				DimaxImageProcessingTabIni.restoreGuiPreviewDefaults();
				// update this panel UI
				updateColorGUIPreviewGammaValue();
		         
	    	} // end actionPerformed-------------

		 });
		guiPane.add(btnSetDefaults);
		
	}
	
	private void addSlicesPane(JPanel miscTab) {
		JLayeredPane slicesPane = new JLayeredPane();
		slicesPane.setBounds(10, 120, 760, 130);
		slicesPane.setBorder(new TitledBorder(null, Resources.MISC_SLICES, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		slicesPane.setBackground(Color.WHITE);
		miscTab.add(slicesPane);
		
		addRadiobuttons(slicesPane);
		addBgColorSetting(slicesPane);
		addDistanceColor(slicesPane);
		
		JButton btnSetDefaults = new JButton(Resources.BTN_SET_DEFAULTS);
		btnSetDefaults.setBounds(625, 95, 110, 23);
		btnSetDefaults.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Restores all four slice ini values and refreshes the widgets. It then disables
				// the dependent fields, whatever mode was restored.
				DimaxImageProcessingTabIni.restoreSliceSpaceModeDefaults();
				DimaxImageProcessingTabIni.restoreSliceSpaceBgColorDefaults();
				DimaxImageProcessingTabIni.restoreSliceSpacemmDefaults();
				DimaxImageProcessingTabIni.restoreSliceSpaceLineColorDefaults();
				
				// update this panel UI
				updateSliceSpaceMode();
				updateSliceSpaceBgColorValue();
				updateSliceSpacemm();
				updateSliceSpaceLineColor();
				
				// Set disabled initial state
				m_txtBgColor.setEnabled(false);
				m_bgColorValue.setEnabled(false);
				m_txtDistance.setEnabled(false);
				m_distance.setEnabled(false);
				m_txtLineColor.setEnabled(false);
				m_lineColor.setEnabled(false);
		         
	    	} // end actionPerformed-------------

		 });
		slicesPane.add(btnSetDefaults);
		
	}	
	
	
	
	private void addRadiobuttons(JLayeredPane slicesPane) {
		m_rdbtnNormal = new JRadioButton(Resources.MISC_NORMAL);
		m_rdbtnNormal.setBackground(Color.WHITE);
		m_rdbtnNormal.setBounds(50, 25, 119, 25);		
		slicesPane.add(m_rdbtnNormal);
		
		m_rdbtnGray = new JRadioButton(Resources.MISC_GRAY);
		m_rdbtnGray.setBackground(Color.WHITE);
		m_rdbtnGray.setBounds(50, 50, 119, 25);
		slicesPane.add(m_rdbtnGray);
		
		m_rdbtnLines = new JRadioButton(Resources.MISC_LINES);
		m_rdbtnLines.setBackground(Color.WHITE);
		m_rdbtnLines.setBounds(50, 75, 119, 25);
		slicesPane.add(m_rdbtnLines);

		
		// The initial selection repeats updateSliceSpaceMode and is made before any listener
		// exists, so it does not mark the page dirty.
		int mode = DimaxImageProcessingTabIni.Ini_SliceSpaceMode;
		
		if (mode == 0) {			
			m_rdbtnNormal.setSelected(true);
			m_rdbtnGray.setSelected(false);
			m_rdbtnLines.setSelected(false);
		} else if (mode == 1) {
			m_rdbtnNormal.setSelected(false);
			m_rdbtnGray.setSelected(true);
			m_rdbtnLines.setSelected(false);
		} else if (mode == 2) {
			m_rdbtnNormal.setSelected(false);
			m_rdbtnGray.setSelected(false);
			m_rdbtnLines.setSelected(true);
		} else {
			m_rdbtnNormal.setSelected(false);
			m_rdbtnGray.setSelected(false);
			m_rdbtnLines.setSelected(false);
		}

		//Group the radio buttons.
		ButtonGroup group = new ButtonGroup();
		group.add(m_rdbtnNormal);
		group.add(m_rdbtnGray);
		group.add(m_rdbtnLines);
		
		// Each radio button writes its mode (0, 1 or 2) straight into the ini and enables only its
		// own dependent fields: none for Normal, background colour for Gray, and distance and line
		// colour for Lines. It also marks the page dirty.
		m_rdbtnNormal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_rdbtnNormal.setSelected(true);
				m_rdbtnGray.setSelected(false);
				m_rdbtnLines.setSelected(false);
				
				m_txtBgColor.setEnabled(false);
				m_bgColorValue.setEnabled(false);
				
				m_txtDistance.setEnabled(false);
				m_distance.setEnabled(false);
				
				m_txtLineColor.setEnabled(false);
				m_lineColor.setEnabled(false);
				
				m_isDirty = true;
				Footer.enableApplyButton();
				DimaxImageProcessingTabIni.Ini_SliceSpaceMode = 0;
			}
		});
		
		m_rdbtnGray.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_rdbtnNormal.setSelected(false);
				m_rdbtnGray.setSelected(true);
				m_rdbtnLines.setSelected(false);
				
				m_txtBgColor.setEnabled(true);
				m_bgColorValue.setEnabled(true);
								
				m_txtDistance.setEnabled(false);
				m_distance.setEnabled(false);
				
				m_txtLineColor.setEnabled(false);
				m_lineColor.setEnabled(false);
				
				m_isDirty = true;
				Footer.enableApplyButton();
				DimaxImageProcessingTabIni.Ini_SliceSpaceMode = 1;
				
				
			}
		});
		
		m_rdbtnLines.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_rdbtnNormal.setSelected(false);
				m_rdbtnGray.setSelected(false);
				m_rdbtnLines.setSelected(true);
				
				m_txtBgColor.setEnabled(false);
				m_bgColorValue.setEnabled(false);
								
				m_txtDistance.setEnabled(true);
				m_distance.setEnabled(true);
				
				m_txtLineColor.setEnabled(true);
				m_lineColor.setEnabled(true);
				
				m_isDirty = true;
				Footer.enableApplyButton();
				DimaxImageProcessingTabIni.Ini_SliceSpaceMode = 2;
				
			}
		});
	} // end addRadiobuttons(JLayeredPane slicesPane) ----------------
	
	private void addBgColorSetting(JLayeredPane slicesPane) {
		m_txtBgColor = new JTextField();
		m_txtBgColor.setFocusable(false);
		m_txtBgColor.setEditable(false);
	    m_txtBgColor.setBackground(Color.WHITE);
	    m_txtBgColor.setBorder(null);
	    m_txtBgColor.setText(Resources.MISC_BG);
	    m_txtBgColor.setBounds(170, 50, 100, 22);
		slicesPane.add(m_txtBgColor);
	    m_txtBgColor.setColumns(10);
	    
	    NumberFormat bgColorFormat = NumberFormat.getNumberInstance();
	    // The format limits the integer part to three digits, and the listener then clamps the
	    // value to 0..100.
	    bgColorFormat.setMaximumIntegerDigits(3);  
	    
	    m_bgColorValue = new JFormattedTextField(bgColorFormat);
	    m_bgColorValue.setValue(DimaxImageProcessingTabIni.Ini_SliceSpaceBgColor);
		m_bgColorValue.setBounds(290, 50, 50, 20);
		slicesPane.add(m_bgColorValue);
		
		// The background colour starts editable only in mode 1 (Gray).
		if (DimaxImageProcessingTabIni.Ini_SliceSpaceMode == 1) {
			m_txtBgColor.setEnabled(true);
			m_bgColorValue.setEnabled(true);
		} else {
			m_txtBgColor.setEnabled(false);
			m_bgColorValue.setEnabled(false);
		}
		
		m_bgColorValue.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				checkAndSetBgColor();
			}
			// Clamps the int value to 0..100 and stores it when it differs from the ini value.
			// Double.compare widens the ints, so 150 becomes 100 and -5 becomes 0. The field text
			// stays as typed.
			private void checkAndSetBgColor() {
				int newValue = ((Number) m_bgColorValue.getValue()).intValue();
				
				int lowLimit = 0;
				int highLimit = 100;
				
				// Check limits
				int comparsion = Double.compare(newValue, lowLimit);
				if (comparsion < 0) {
					newValue = lowLimit;
				} else { // Check other limit
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}						
				}
				
				// compare with old value to see are those values different
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_SliceSpaceBgColor);
				if (comparsion != 0) {					
					DimaxImageProcessingTabIni.Ini_SliceSpaceBgColor = newValue;
				}
				
			}
		});
		
	}
	
	
	private void addDistanceColor(JLayeredPane slicesPane) {
		m_txtDistance = new JTextField();
		m_txtDistance.setFocusable(false);
		m_txtDistance.setEditable(false);
	    m_txtDistance.setBackground(Color.WHITE);
	    m_txtDistance.setBorder(null);
	    m_txtDistance.setText(Resources.MISC_DIST);
	    m_txtDistance.setBounds(170, 75, 110, 22);
	    m_txtDistance.setColumns(10);
		slicesPane.add(m_txtDistance);
		
	    NumberFormat distanceFormat = NumberFormat.getNumberInstance();
	    distanceFormat.setMaximumFractionDigits(2);
	    
	    m_distance = new JFormattedTextField(distanceFormat);
	    m_distance.setValue(DimaxImageProcessingTabIni.Ini_SliceSpacemm);
	    m_distance.setBounds(290, 75, 50, 20);
		slicesPane.add(m_distance);
		
		m_distance.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				checkAndSetDistance();
			}
			// Clamps the value to 0.5..99.0 and, when it differs from the ini value, stores it
			// rounded to two decimals. For example, 0.2 becomes 0.5, and 12.346 becomes 12.35
			// because Math.round(1234.6) is 1235.
			private void checkAndSetDistance() {
				double newValue = ((Number) m_distance.getValue()).doubleValue();
				
				double lowLimit = 0.5;
				double highLimit = 99.0;
				
				int comparsion = Double.compare(newValue, lowLimit);
				if (comparsion < 0) {
					newValue = lowLimit;
				} else { // Check other limit
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}						
				}
				
				// compare with old value to see are those values different
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_SliceSpacemm);
				if (comparsion != 0) {
					double rounded = Math.round(newValue * 100.0) / 100.0;
					DimaxImageProcessingTabIni.Ini_SliceSpacemm = rounded;
				} 
			}
		});
		
		m_txtLineColor = new JTextField();
		m_txtLineColor.setFocusable(false);
		m_txtLineColor.setEditable(false);
	    m_txtLineColor.setBackground(Color.WHITE);
	    m_txtLineColor.setBorder(null);
	    m_txtLineColor.setText(Resources.MISC_LINECOLOR);
	    m_txtLineColor.setBounds(360, 75, 90, 22);
		slicesPane.add(m_txtLineColor);
	    m_txtLineColor.setColumns(10);
	    
	    NumberFormat linecolorFormat = NumberFormat.getNumberInstance();
	    // Line colour uses the same three-digit format and 0..100 clamp as the background colour.
	    linecolorFormat.setMaximumIntegerDigits(3);
	    
	    m_lineColor = new JFormattedTextField(linecolorFormat);
	    m_lineColor.setValue(DimaxImageProcessingTabIni.Ini_SliceSpaceLineColor);
	    m_lineColor.setBounds(455, 75, 50, 20);
		slicesPane.add(m_lineColor);
		
		m_lineColor.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			public void removeUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
			}
			public void insertUpdate(DocumentEvent e) {
				m_isDirty = true;
				Footer.enableApplyButton();
				checkAndSetLineColor();
			}
			// Same clamp as checkAndSetBgColor, but it writes Ini_SliceSpaceLineColor; for
			// example, 101 becomes 100.
			private void checkAndSetLineColor() {
				int newValue = ((Number) m_lineColor.getValue()).intValue();
								
				int lowLimit = 0;
				int highLimit = 100;
				
				// Check limits
				int comparsion = Double.compare(newValue, lowLimit);
				if (comparsion < 0) {
					newValue = lowLimit;
				} else { // Check other limit
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}						
				}
				
				// compare with old value to see are those values different
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_SliceSpaceLineColor);
				if (comparsion != 0) {
					DimaxImageProcessingTabIni.Ini_SliceSpaceLineColor = newValue;
				}
				
			}
		});
		
		
		// Distance and line colour start editable only in mode 2 (Lines). This check needs both
		// fields, so it runs after they are created.
		if (DimaxImageProcessingTabIni.Ini_SliceSpaceMode == 2) {
			m_txtDistance.setEnabled(true);
			m_distance.setEnabled(true);
			m_txtLineColor.setEnabled(true);
			m_lineColor.setEnabled(true);
		} else {
			m_txtDistance.setEnabled(false);
			m_distance.setEnabled(false);
			m_txtLineColor.setEnabled(false);
			m_lineColor.setEnabled(false);
		}
		
	}	
	
	
} // end class PromaxPage
