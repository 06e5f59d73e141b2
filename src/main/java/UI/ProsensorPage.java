/*
 * Builds the ProSensor settings panel as a tabbed pane with summary, image processing, network and
 * log tabs. Each widget takes its start value from ProsensorIni's static fields and writes every
 * edit straight back into them. Each edit also sets the shared dirty flag and calls
 * Footer.enableApplyButton. The public static methods let other code push ini values back into the
 * widgets, save a pending config folder, or rewrite this computer's line in the ProSensor Ethernet
 * config file. Many widgets are held in static fields, so those static methods act on the page
 * built most recently.
 */
package UI;

import ini.IniHandler;
import ini.ProsensorIni;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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

/**
 * Widgets that static methods must reach are kept in static fields, so building a second page
 * replaces the references the first page's static methods used. Widgets touched only by instance
 * methods stay per instance.
 */
public class ProsensorPage extends JPanel {
    
    /********************************************************************************************
     *                                  CONSTANTS AND VARIABLES
     *******************************************************************************************/
    private static final long serialVersionUID = 3893159752014714976L;
    /**
     * Shared by every ProSensor widget. Any edit sets it, and cleanDirty clears it.
     */
    private static boolean m_isDirty = false;
    /**
     * Used only to fill the S-curve combo box. The rest of the page reads and writes
     * ProsensorIni's static fields directly.
     */
    private ProsensorIni m_iniValues = null;
    /**
     * Folder typed, browsed or defaulted in the path field and not yet saved, or null when none is
     * pending. Every Ethernet config path lookup on this page passes it to Utils, so a pending
     * folder is used before it is saved.
     */
    private static String m_newConfigPath = null;
    /**
     * Enabled when the config file holds an IP that still needs activating, and disabled when
     * there is nothing to activate.
     */
    private static JButton m_activateBtn = null;
    /**
     * One-shot flag set when the user confirms activation, so updateIpAddress writes the line even
     * when the IP text is unchanged. Both the success and the failure paths of updateIpAddress
     * reset it.
     */
    private static boolean m_activateIpPushed = false;
    private JCheckBox m_autoLevels=null;
    private JTextField m_txtScurve=null;
    private JComboBox m_scurveValue=null;
    private JCheckBox m_logMap=null;
    private JTextField m_txtWhite=null;
    /**
     * Static, like the black and mid fields, so that updateWhite, updateBlack and updateMid can
     * reach it without an instance.
     */
    private static JFormattedTextField m_whiteValue=null;
    private JTextField m_txtBlack=null;
    private static JFormattedTextField m_blackValue=null;
    private JTextField m_txtMid=null;
    private static JFormattedTextField m_midValue=null;
    /**
     * Holds the IP for this computer. Its document listener keeps the ping and Activate IP buttons
     * in step with the text.
     */
    static JFormattedTextField m_ipAddress = null;
    static JTextField m_txtIpAddress = null;
    JCheckBox m_chckbxDice=null;
    JCheckBox m_chckbxFmh=null;
    /**
     * Static so that the static updateThreshold methods can set the spinners after defaults are
     * restored.
     */
    static JSpinner m_spinnerS0 = null;
    static JSpinner m_spinnerS1 = null;
    static JSpinner m_spinnerS2 = null;
    private static JFormattedTextField m_pathEthConfig=null;
    /**
     * Built in createEthSettingsPanel after addIp. The IP field's listener dereferences it, so the
     * IP text must not change before it exists.
     */
    static PingButton m_ping = null;
    /**
     * Kept static so the tab change listener can rebuild its system and DIDAPI panels.
     */
    private static JPanel m_summaryTab = null;
    /**
     * File name appended to the default folder when the stored config path is not valid.
     */
    public static final String ethConfigFile = "ProSensorEthernetConfig.txt";    

    /********************************************************************************************
     *                                  METHODS
     *******************************************************************************************/
    
    // constructor
    public ProsensorPage(final IniHandler iniHandler) {
        // The static pending folder is reset so the network tab's path lookups start from the
        // saved location, not from a previous page's unsaved edit.
        m_newConfigPath = null;
        setBounds(0, 120, 800, 540);
        setLayout(null);

        // Must exist before the tabs are built, because createScurveSelect reads the S-curve names
        // from it.
        m_iniValues = new ProsensorIni(iniHandler);

        // Select sub-pages
        final JTabbedPane prosensorTabbedPane = new JTabbedPane(JTabbedPane.TOP);
        prosensorTabbedPane.setFocusable(false);
        prosensorTabbedPane.setBounds(0, 0, 800, 540);
        // Index 0 is the summary tab, because it is added first. Returning to it rebuilds the
        // system and DIDAPI panels so they show current values.
        prosensorTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                //update those values which can change while this page is visible
                if(prosensorTabbedPane.getSelectedIndex() == 0) {
                    if(m_summaryTab != null){
                        // Skipped while m_summaryTab is still null, which can only be the case
                        // before createSummaryTab has run.
                        Utils.createSystemPanel(m_summaryTab);
                        Utils.createDidapiPanel(m_summaryTab);
                    }
                }
            }
        });
        setBackground(Resources.BACKGROUND_COLOR_HEADER);
        add(prosensorTabbedPane);
        
        // Create ProSensor sub-pages
        createSummaryTab(prosensorTabbedPane);
        // Tabs are added in this order, which fixes the indices. Moving the summary tab away from
        // the first position breaks the refresh in the listener above.
        createImageProcessingTab(prosensorTabbedPane);
        createNetworkSettingsTab(prosensorTabbedPane);
        // The log tab is the only sub-page built by another class. It receives the same ini
        // handler.
        final JPanel logTab = new LogPanel(iniHandler);
        prosensorTabbedPane.addTab(Resources.LOG, null, logTab, null);
        
        logTab.setLayout(null);
        logTab.setBackground(Color.WHITE);
    }

  
    /**
     * setValue replaces the field text, which fires the field's document listener. That listener
     * marks the page dirty and stores the value again, clamped and rounded, through
     * checkAndSetWhite.
     */
    public static void updateWhite() {
        /* Synchronizes the white value in the UI with the common ini data
         */
        m_whiteValue.setValue(ProsensorIni.Ini_ClipLowPct);
    }
  
    /**
     * Same path as updateWhite. The reloaded value passes back through checkAndSetBlack's clamp to
     * 0..10 and its rounding.
     */
    public static void updateBlack() {
        m_blackValue.setValue(ProsensorIni.Ini_ClipHighPct);
    }
    
    /**
     * Same path as updateWhite. The value is clamped by checkAndSetMid to 0.1..2.0.
     */
    public static void updateMid() {
        m_midValue.setValue(ProsensorIni.Ini_Gamma);
    }
    
    /**
     * The spinner's change listener runs when the value actually changes. It clamps the value to
     * 0..4095, writes it back to the ini and marks the page dirty.
     */
    public static void updateThresholdS0() {
        m_spinnerS0.setValue(ProsensorIni.Ini_AutoExpThresholdS0);
    }
    public static void updateThresholdS1() {
        m_spinnerS1.setValue(ProsensorIni.Ini_AutoExpThresholdS1);
    }
    public static void updateThresholdS2() {
        m_spinnerS2.setValue(ProsensorIni.Ini_AutoExpThresholdS2);
    }
    
    /**
     * Clearing the field makes a second call a no-op. updateIpAddress resolves its paths from
     * m_newConfigPath, so it sees a pending folder only if it runs before this method.
     */
    public static void updateConfigPath() {
        /* Saves the config path if it has been changed
         */
        if (m_newConfigPath != null) {
            BasePage.saveConfigFilesPath(m_newConfigPath);
            m_newConfigPath = null;
        }
    }
    
    /**
     * Rewrites this computer's line in the ProSensor Ethernet config file when the IP in the UI
     * differs from the file or activation was confirmed. The line has the form name=ip, optionally
     * prefixed with "#" and followed by "/password". The method also sets the IP field, Activate
     * IP and ping buttons to match the line it writes. A null path makes the whole method a no-op.
     */
    public static void updateIpAddress() {
        
        // Called with true, the result is used as the file to read and write. Called with false,
        // it is passed as the folder argument of createEmptyEthConfigFile.
        String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, true);
        String folderPath = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, false);
        File configFile = null;

        if(path!=null) {
            configFile = new File(path);
            // An invalid path falls back to the default folder. That folder is saved at once and
            // shown in the path field, and the file name is appended to it.
            if(!Utils.isPathValid(configFile)) {
                System.out.println("ERROR: path is NOT valid");
                folderPath = BasePage.getConfigFilesDefault();
                BasePage.saveConfigFilesPath(folderPath);
                // setText fires the path field's listener, which marks the page dirty and sets
                // m_newConfigPath to the default folder. The folder lookup for a missing file below
                // then uses that value.
                m_pathEthConfig.setText(folderPath);
                // For example, a default folder F gives F joined with ProSensorEthernetConfig.txt.
                // configFile is rebuilt so the read and write below use the fallback.
                path = Utils.addFilenameToEndOfPath(folderPath, ethConfigFile);
                configFile = new File(path);
            }

            try {
                // A missing file is created empty first, so readIpFromPath and writeLineToFile
                // below work on an existing file.
                if(!configFile.exists()) {
                    Utils.createEmptyEthConfigFile(configFile, Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, false));
                }

                // handle ip adress data
                String oldIp = Utils.readIpFromPath(path);
                // The stored password is read so it can be appended unchanged to the rewritten
                // line.
                String passWd = Utils.readPasswordFromPath(path, false);
                // Unsaved text typed by the user. It is compared with the file's IP to decide
                // whether anything needs writing.
                String ipFromUi = m_ipAddress.getText();
                // Nothing changed and no activation is pending, so the file stays untouched and
                // the buttons keep their state.
                if(oldIp.equals(ipFromUi) && !m_activateIpPushed) {
                    return;
                }
                // else ...
                System.out.println("Changes done, IP will be updated for ProSensor");
                // ... changes done or activate button pushed
                
                String newLine = "";

                // check IP address updated in UI
                if(ipFromUi.isEmpty() && !oldIp.startsWith("#")) {
                    // IP is empty (in UI) -> disable IP (if not yet disabled)
                    newLine = "#"+Utils.getComputerName()+"="+oldIp;
                    m_ipAddress.setText(oldIp);
                    m_ipAddress.setEnabled(false);
                    m_activateBtn.setEnabled(true);
                    m_ping.enablePingButton(false);
                }
                else {
                    // IP is filled (in UI) -> enable IP (if not yet enabled)
                    if (oldIp.isEmpty() && !m_activateIpPushed) newLine+="#";
                    newLine+=Utils.getComputerName()+"=";
                    // A changed IP is written as typed. When the IP is unchanged, the only way to
                    // get here is activation, which rewrites the old IP.
                    if(!ipFromUi.equals(oldIp)) {
                        // IP was updated
                        newLine+=ipFromUi;
                        // This also fires the IP field's listener and enables Activate IP. The
                        // first-IP check below then decides the button's final state, so it has to
                        // come after this.
                        m_ipAddress.setText(ipFromUi);
                        // Points the ping button at the new address so a ping right after the
                        // write uses it.
                        m_ping.setNewIp(ipFromUi);
                    }
                    else {
                        // Just pushed activate button -> Same IPv4 written
                        newLine+=oldIp;
                        // Writing the same text still fires the listener, which enables Activate
                        // IP. The branch below then disables it again.
                        m_ipAddress.setText(oldIp);
                    }
                    // check if IP was empty and is now filled
                    if(oldIp.isEmpty() && !ipFromUi.isEmpty() && !m_activateIpPushed) {
                        // A first IP written with "#" leaves the field locked and Activate IP
                        // enabled. The user has to confirm activation before the IP can be edited
                        // again.
                        m_activateBtn.setEnabled(true);
                        m_ipAddress.setEnabled(false);
                    }
                    else {
                        // Covers a changed or activated IP. Nothing is left to activate, so the
                        // button is disabled.
                        m_activateBtn.setEnabled(false);
                    }
                }
                if(!passWd.isEmpty()) newLine+="/"+passWd;
                
                // Passes the new line to Utils.writeLineToFile together with the file.
                Utils.writeLineToFile(configFile, newLine);
                
                // A write triggered by activation resets the one-shot flag. The page's other edits
                // stay pending for Apply.
                m_activateIpPushed = false;
            } catch(Exception e) {
                // Any failure, including the file creation above, clears the activation flag so
                // the next call is not forced. The user is then prompted about access rights for
                // the path.
                e.printStackTrace();
                m_activateIpPushed = false;
                Utils.accessRightsPromt(path);
            }
        }
    }

    /**
     * True after any edit on the page since the last cleanDirty call.
     */
    public static boolean isDirty(){
        return m_isDirty;
    }

    public static void cleanDirty() {
        m_isDirty = false;
    }
    
    /**
     * Returns the file name only. The folder comes from Utils.getEthConfigFilePath.
     */
    public static String getEthConfigFilename() {
        return ethConfigFile;
    }
    
    /* These are Summary tab methods   */
    
    // Summary tab for Prosensor
    private void createSummaryTab(JTabbedPane tabbedPane) {
        // Kept static so the tab listener can rebuild its panels when the summary tab is selected
        // again.
        m_summaryTab = new JPanel();
        m_summaryTab.setBorder(null);
        m_summaryTab.setLayout(null);
        m_summaryTab.setBackground(Color.WHITE);
        tabbedPane.addTab(Resources.SUMMARY, null, m_summaryTab, null);
        
        // System and Didapi panels ProSensor
        Utils.createSystemPanel(m_summaryTab);
        // These two panels are built here once and rebuilt by the tab change listener each time
        // the summary tab is selected.
        Utils.createDidapiPanel(m_summaryTab);
        
        // Open ini button
        Utils.openIniButton(m_summaryTab);

        // Open images button
        Utils.openImagesButton(m_summaryTab);
        
        // Delete calibration images button
        Utils.deleteCalibrationButton(m_summaryTab);
    }
    
    /* These are Image Processing tab methods   */
    
    // Image processing tab
    private void createImageProcessingTab(JTabbedPane tabbedPane) {
        // Holds two stacked panes: filtering at the top and auto-exposure thresholds below it.
        JPanel imagepTab = new JPanel();
        tabbedPane.addTab(Resources.IMAGEP, null, imagepTab, null);
        
        imagepTab.setLayout(null);
        imagepTab.setBackground(Color.WHITE);
        
        // 1st panel
        createFilteringPanel(imagepTab);
        
        // 2nd panel
        createThresholdsPanel(imagepTab);
    }
    
    /* These are image processing panel methods    */

    // Image processing filtering panel
    private void createFilteringPanel(JPanel imagepTab){
        // Absolute bounds are used because the tab has no layout manager.
        JLayeredPane filteringPane = new JLayeredPane();
        filteringPane.setBounds(10, 10, 760, 190);
        filteringPane.setBorder(new TitledBorder(null, Resources.IMAGEP, TitledBorder.LEADING, TitledBorder.TOP, null, null));
        filteringPane.setBackground(Color.WHITE);
        imagepTab.add(filteringPane);
        
        // DICE checkbox
        createDiceCheckbox(filteringPane);

        // AutoLevelsEnabled and UseLogarithm checkboxes
        createAutolvAndLogmapCheckboxes(filteringPane);

        // Fmh checkbox
        createFmhCheckbox(filteringPane);
        
        // The defaults button is added last. It relies on every filtering widget field having been
        // set by the create methods above.
        filteringDefaultsBtn(filteringPane);
    }
    

    
    /**
     * Restoring defaults only rewrites ProsensorIni. The update calls then push each value into
     * its widget, and each widget's own listener marks the page dirty and enables Apply.
     * Checkboxes and the combo fire only when their state actually changes.
     */
    private void filteringDefaultsBtn(JLayeredPane destPane) {
        JButton btnSetDefaults = new JButton(Resources.BTN_SET_DEFAULTS);
        btnSetDefaults.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
        btnSetDefaults.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Resets the filtering values in ProsensorIni before any widget is read.
                ProsensorIni.restoreFilteringDefaults();
                updateDice();
                // Auto levels is applied before logarithmic mapping. Each checkbox listener runs
                // the coupling, so when both defaults are off the second call leaves both boxes
                // clear.
                updateAutoLevelsEnabled();
                updateWhite();
                updateBlack();
                updateMid();
                updateUseLogarithm();
                updateFmh();
                // Goes through the same index guard used when the combo is built.
                updateSelectedSCurve();
            }
          });
        btnSetDefaults.setBounds(625, 157, 110, 23);
        destPane.add(btnSetDefaults);
    }

    
    // AutoLevels and Logarithmic mapping checkboxes
    private void createAutolvAndLogmapCheckboxes(JLayeredPane filteringPane) {
        // Both checkboxes are created unselected, and their listeners never fire during
        // construction. This coupling call is what first sets them from the ini, and it also sets
        // the enabled state of the dependent fields.
        createAutoLevelsCheckbox(filteringPane);
        createLogMappingCheckbox(filteringPane);
        updateAutolvLogmapCoupling();        
    }
    
    // S-curve selection box
    private void createScurveSelect(JLayeredPane filteringPane){

        // Read-only label that the coupling enables and disables together with the combo box.
        JTextField txtScurve = new JTextField();
        txtScurve.setFocusable(false);
        txtScurve.setBackground(Color.WHITE);
        txtScurve.setEditable(false);
        txtScurve.setBorder(null);
        txtScurve.setText(Resources.IMAGEP_SCURVE);
        txtScurve.setBounds(90, 125, 62, 20);
        filteringPane.add(txtScurve);
        txtScurve.setColumns(10);
        m_txtScurve = txtScurve;
        
        JComboBox comboBoxScurve = new JComboBox();
        // The combo's index i corresponds to ProsensorIni.Ini_SelectedSCurve = i.
        comboBoxScurve.setModel(new DefaultComboBoxModel(m_iniValues.getProSensorScurves()));
        // The stored index is selected only when it is below Ini_NoSCurves. For example, a stored
        // 3 with 3 curves leaves the combo's default selection.
        if(ProsensorIni.Ini_NoSCurves>ProsensorIni.Ini_SelectedSCurve) {
            comboBoxScurve.setSelectedIndex(ProsensorIni.Ini_SelectedSCurve);
        }
        comboBoxScurve.setBounds(160, 125, 150, 20);
        // The listener is added after the initial selection, so building the page does not mark it
        // dirty.
        comboBoxScurve.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                int selected = comboBoxScurve.getSelectedIndex();
                // Selections at or past Ini_NoSCurves are ignored, so the stored index stays below
                // the count.
                if(selected < ProsensorIni.Ini_NoSCurves) {
                    ProsensorIni.Ini_SelectedSCurve = selected;
                    m_isDirty = true;
                    Footer.enableApplyButton();
                }
            }
        });
        filteringPane.add(comboBoxScurve);
        m_scurveValue = comboBoxScurve;
    }
    
    /**
     * Mirrors Ini_Fmh both ways. The box is set before the listener is added, so the initial state
     * does not mark the page dirty.
     */
    private void createFmhCheckbox(JLayeredPane filteringPane) {
        final JCheckBox chckbxFmh = new JCheckBox(Resources.IMAGEP_FMH);
        chckbxFmh.setBackground(Color.WHITE);
        chckbxFmh.setBounds(50, 150, 97, 23);
        if(ProsensorIni.Ini_Fmh){
            chckbxFmh.setSelected(true);
        } else {
            chckbxFmh.setSelected(false);
        }
        filteringPane.add(chckbxFmh);
        // Any toggle, including one from updateFmh, writes the ini and enables Apply.
        chckbxFmh.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                if(chckbxFmh.isSelected()) {
                    ProsensorIni.Ini_Fmh = true;
                } else {
                    ProsensorIni.Ini_Fmh = false;
                }
                m_isDirty = true;
                Footer.enableApplyButton();
            }
        });
        m_chckbxFmh = chckbxFmh;
    }
    
    // AutoLevelsEnabled checkbox and related textboxes
    private void createAutoLevelsCheckbox(JLayeredPane filteringPane) {
        // Its initial selection is left to updateAutolvLogmapCoupling, not set here.
        final JCheckBox chckbxAutoLevelsEnabled = new JCheckBox(Resources.IMAGEP_AUTOLEVELS);
        chckbxAutoLevelsEnabled.setBackground(Color.WHITE);
        chckbxAutoLevelsEnabled.setBounds(50, 50, 250, 23);
        filteringPane.add(chckbxAutoLevelsEnabled);
        m_autoLevels = chckbxAutoLevelsEnabled;
        
        // Add AutoLvWhite textbox
        autoLvWhite(filteringPane);
        // Add AutoLvBlack textbox
        autoLvBlack(filteringPane);
        // Add AutoLvMidtones
        autoLvMid(filteringPane);

        // The listener is added only after the white, black and mid fields exist, because the
        // coupling it calls enables and disables them.
        chckbxAutoLevelsEnabled.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                if(chckbxAutoLevelsEnabled.isSelected()) {
                    ProsensorIni.Ini_AutoLevelsEnabled = true;
                    // Checking auto levels clears logarithmic mapping in the ini first, so the
                    // coupling then unticks the log box.
                    ProsensorIni.Ini_UseLogarithm = false;
                } else {
                    ProsensorIni.Ini_AutoLevelsEnabled= false;
                }
                m_isDirty = true;
                Footer.enableApplyButton();
                // Runs after the ini write, so the coupling reads the new state.
                updateAutolvLogmapCoupling();
            }
        });
    }
    
    // Logarithmic mapping checkbox and related textboxes
    private void createLogMappingCheckbox(JLayeredPane filteringPane) {
        // Its initial selection is also left to the coupling called by
        // createAutolvAndLogmapCheckboxes.
        final JCheckBox chckbxLogMap = new JCheckBox(Resources.IMAGEP_LOGMAP);
        chckbxLogMap.setBackground(Color.WHITE);
        chckbxLogMap.setBounds(50, 100, 250, 23);
        filteringPane.add(chckbxLogMap);
        // The S-curve combo is created at the end of this method. That way m_txtScurve and
        // m_scurveValue exist before the first coupling call, which enables and disables them
        // without a null check.
        m_logMap = chckbxLogMap;
        
        chckbxLogMap.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                if(chckbxLogMap.isSelected()) {
                    ProsensorIni.Ini_UseLogarithm = true;
                    // Logarithmic mapping and auto levels exclude each other, so checking this box
                    // clears auto levels in the ini.
                    ProsensorIni.Ini_AutoLevelsEnabled = false;
                } else {
                    ProsensorIni.Ini_UseLogarithm= false;
                }
                m_isDirty = true;
                Footer.enableApplyButton();
                updateAutolvLogmapCoupling();
            }
        });
        
        // S-curve combobox
        createScurveSelect(filteringPane);
    }
    
    /**
     * The DICE box mirrors ProsensorIni.Ini_LogFilter. It is set before its listener is added, so
     * construction does not mark the page dirty.
     */
    private void createDiceCheckbox (JLayeredPane filteringPane){
        final JCheckBox chckbxDice = new JCheckBox(Resources.IMAGEP_DICE);
        if(ProsensorIni.Ini_LogFilter) {
            chckbxDice.setSelected(true);
        } else {
            chckbxDice.setSelected(false);
        }
        chckbxDice.setBackground(Color.WHITE);
        chckbxDice.setBounds(50, 25, 62, 23);
        filteringPane.add(chckbxDice);
        chckbxDice.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                if(chckbxDice.isSelected()) {
                    ProsensorIni.Ini_LogFilter = true;
                } else {
                    ProsensorIni.Ini_LogFilter = false;
                }
                m_isDirty = true;
                Footer.enableApplyButton();
            }
        });
        m_chckbxDice = chckbxDice;
    }
    
    // Logarithmic mapping and auto levels can't be enabled at the same time
    private void updateAutolvLogmapCoupling() {
        
        // Skips everything until the auto levels box, the log box and all six white, black and mid
        // widgets exist.
        if(isAutoLvAndLogFilteringInitialized()) {
            // AutoLevels and LogMap checkboxes
            if(ProsensorIni.Ini_AutoLevelsEnabled) {
                // Auto levels on: its box is ticked, the white, black and mid inputs are enabled,
                // logarithmic mapping is forced off and the S-curve selector is disabled. The
                // second test below then takes its else branch, which keeps the inputs enabled.
                m_autoLevels.setSelected(true);
                m_autoLevels.setEnabled(true);
                
                // enable related parameter input fields
                m_whiteValue.setEnabled(true);
                m_txtWhite.setEnabled(true);
                m_blackValue.setEnabled(true);
                m_txtBlack.setEnabled(true);
                m_midValue.setEnabled(true);
                m_txtMid.setEnabled(true);
                
                // disable LogMapping checkbox, related params and S-curve selection
                ProsensorIni.Ini_UseLogarithm = false;
                // Unticking a checked log box fires its listener. That listener writes the same
                // false and runs this method again with a consistent state, because the ini was
                // cleared on the line before.
                m_logMap.setSelected(false);
                m_txtScurve.setEnabled(false);
                m_scurveValue.setEnabled(false);
            } else {
                // Auto levels off: the S-curve selector is enabled, whether or not logarithmic
                // mapping is on.
                m_autoLevels.setSelected(false);
                //enable S-curve selector
                m_txtScurve.setEnabled(true);
                m_scurveValue.setEnabled(true);
            }
            if(ProsensorIni.Ini_UseLogarithm) {
                // Logarithmic mapping
                m_logMap.setSelected(true);
                // Logarithmic mapping on with auto levels off: the log box is ticked, the S-curve
                // selector stays enabled and the white, black and mid inputs are disabled.
                m_logMap.setEnabled(true);
                
                //enable S-curve selector
                m_txtScurve.setEnabled(true);
                m_scurveValue.setEnabled(true);
                
                // disable auto levels and its parameters
                ProsensorIni.Ini_AutoLevelsEnabled = false;
                // Unticking a checked auto levels box fires its listener, which runs this method
                // again after auto levels has already been cleared in the ini.
                m_autoLevels.setSelected(false);
                m_whiteValue.setEnabled(false);
                m_txtWhite.setEnabled(false);
                m_blackValue.setEnabled(false);
                m_txtBlack.setEnabled(false);
                m_midValue.setEnabled(false);
                m_txtMid.setEnabled(false);
            } else {
                // Both modes off: neither box is ticked and both the level inputs and the S-curve
                // selector are enabled.
                m_logMap.setSelected(false);
                // enable related parameter input fields
                m_whiteValue.setEnabled(true);
                m_txtWhite.setEnabled(true);
                m_blackValue.setEnabled(true);
                m_txtBlack.setEnabled(true);
                m_midValue.setEnabled(true);
                m_txtMid.setEnabled(true);
            }   
        }
    }
    
    /**
     * Returns true only when the auto levels box, the log box and all six white, black and mid
     * widgets have been created.
     */
    private boolean isAutoLvAndLogFilteringInitialized() {
        if((m_autoLevels!=null) && (m_logMap!=null) && (m_txtWhite!=null) && (m_txtBlack!=null) &&
           (m_txtMid!=null) && (m_whiteValue!=null) && (m_blackValue!=null) && (m_midValue!=null)) {
            return true;
        }
        // Not yet initialized
        return false;
    }
    
    /**
     * Builds the label and input for the auto levels white clip value. The value is kept in
     * ProsensorIni.Ini_ClipLowPct within 0..10 and rounded to two decimals.
     */
    private void autoLvWhite(JLayeredPane filteringPane) {
        JTextField txtWhite = new JTextField();
        txtWhite.setFocusable(false);
        txtWhite.setBackground(Color.WHITE);
        txtWhite.setEditable(false);
        txtWhite.setBorder(null);
        txtWhite.setText(Resources.IMAGEP_WHITE);
        txtWhite.setBounds(90, 75, 62, 20);
        filteringPane.add(txtWhite);
        txtWhite.setColumns(10);
        m_txtWhite = txtWhite;

        // Up to five fraction digits are shown, although checkAndSetWhite stores at most two.
        NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
        autoLvFormat.setMaximumFractionDigits(5);
        final JFormattedTextField formattedTextFieldWhite = new JFormattedTextField(autoLvFormat);
        formattedTextFieldWhite.setEnabled(false);
        formattedTextFieldWhite.setValue(ProsensorIni.Ini_ClipLowPct);
        formattedTextFieldWhite.setBounds(163, 76, 41, 20);
        // Every change marks the page dirty. Only insertions validate and store the value, and a
        // change made by setValue replaces the text, so it ends with an insertion.
        formattedTextFieldWhite.getDocument().addDocumentListener(new DocumentListener() {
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
                checkAndSetWhite();
            }

            private void checkAndSetWhite() {
                // Reads the field's current value object rather than its raw text, and takes it as
                // a double.
                double newValue =((Number)formattedTextFieldWhite.getValue()).doubleValue();
                // Clamps the value to 0.0..10.0. For example, 12.5 becomes 10.0 and -1 becomes
                // 0.0.
                double lowLimit = 0.0;
                double highLimit = 10.0;
                int comparsion = Double.compare(newValue,lowLimit);
                if(comparsion < 0) {
                    newValue = lowLimit;
                } else {
                    comparsion = Double.compare(newValue,highLimit);
                    if(comparsion > 0) {
                        newValue = highLimit;
                    }
                }
                // The clamped value is stored only when it differs from the ini value. It is
                // rounded to two decimals first, so 3.14159 gives Math.round(314.159) / 100.0 =
                // 3.14.
                comparsion = Double.compare(newValue,ProsensorIni.Ini_ClipLowPct);
                if(comparsion != 0) {
                    double rounded = Math.round(newValue*100)/100.0;
                    ProsensorIni.Ini_ClipLowPct = rounded;
                }
            }
        });
        formattedTextFieldWhite.setEnabled(true);
        filteringPane.add(formattedTextFieldWhite);
        m_whiteValue = formattedTextFieldWhite;
    }
    
    /**
     * Same pattern as the white field, but it writes ProsensorIni.Ini_ClipHighPct, also clamped to
     * 0..10 and rounded to two decimals.
     */
    private void autoLvBlack(JLayeredPane filteringPane) {
        JTextField txtBlack = new JTextField();
        txtBlack.setBorder(null);
        txtBlack.setText(Resources.IMAGEP_BLACK);
        txtBlack.setBounds(229, 75, 62, 20);
        filteringPane.add(txtBlack);
        txtBlack.setColumns(10);
        txtBlack.setFocusable(false);
        txtBlack.setEditable(false);
        txtBlack.setBackground(Color.WHITE);
        m_txtBlack = txtBlack;

        NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
        autoLvFormat.setMaximumFractionDigits(5);
        final JFormattedTextField formattedTextFieldBlack = new JFormattedTextField(autoLvFormat);
        formattedTextFieldBlack.setValue(ProsensorIni.Ini_ClipHighPct);
        formattedTextFieldBlack.setBounds(295, 76, 41, 20);
        formattedTextFieldBlack.getDocument().addDocumentListener(new DocumentListener() {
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
                checkAndSetBlack();
            }

            // Mirrors checkAndSetWhite. For example, 7.456 stays inside 0..10 and is stored as
            // Math.round(745.6) / 100.0 = 7.46.
            private void checkAndSetBlack() {
                double newValue =((Number)formattedTextFieldBlack.getValue()).doubleValue();
                double lowLimit = 0.0;
                double highLimit = 10.0;
                int comparsion = Double.compare(newValue,lowLimit);
                if(comparsion < 0) {
                    newValue = lowLimit;
                } else {
                    comparsion = Double.compare(newValue,highLimit);
                    if(comparsion > 0) {
                        newValue = highLimit;
                    }
                }
                comparsion = Double.compare(newValue,ProsensorIni.Ini_ClipHighPct);
                if(comparsion != 0) {
                    double rounded = Math.round(newValue*100)/100.0;
                    ProsensorIni.Ini_ClipHighPct = rounded;
                }
            }
        });
        filteringPane.add(formattedTextFieldBlack);
        m_blackValue = formattedTextFieldBlack;
    }
      
    /**
     * Same pattern again for the midtones value stored in ProsensorIni.Ini_Gamma. Its range is
     * 0.1..2.0 rather than 0..10.
     */
    private void autoLvMid(JLayeredPane filteringPane) {
        JTextField txtMid = new JTextField();
        txtMid.setBorder(null);
        txtMid.setText(Resources.IMAGEP_MID);
        txtMid.setBounds(405, 75, 124, 20);
        filteringPane.add(txtMid);
        txtMid.setColumns(10);
        txtMid.setFocusable(false);
        txtMid.setEditable(false);
        txtMid.setBackground(Color.WHITE);
        m_txtMid = txtMid;

        NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
        autoLvFormat.setMaximumFractionDigits(5);
        final JFormattedTextField formattedTextFieldMid = new JFormattedTextField(autoLvFormat);
        formattedTextFieldMid.setValue(ProsensorIni.Ini_Gamma);
        formattedTextFieldMid.setBounds(540, 76, 41, 20);
        formattedTextFieldMid.getDocument().addDocumentListener(new DocumentListener() {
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
                checkAndSetMid();
            }
            private void checkAndSetMid() {
                double newValue =((Number)formattedTextFieldMid.getValue()).doubleValue();
                // The range here is 0.1..2.0. For example, 0.05 is raised to 0.1 and 2.5 is
                // lowered to 2.0.
                double lowLimit = 0.1;
                double highLimit = 2.0;
                int comparsion = Double.compare(newValue,lowLimit);
                if(comparsion < 0) {
                    newValue = lowLimit;
                } else {
                    comparsion = Double.compare(newValue,highLimit);
                    if(comparsion > 0) {
                        newValue = highLimit;
                    }
                }
                comparsion = Double.compare(newValue,ProsensorIni.Ini_Gamma);
                if(comparsion != 0) {
                    // For example, 1.234 becomes Math.round(123.4) / 100.0 = 1.23.
                    double rounded =Math.round(newValue*100)/100.0;
                    ProsensorIni.Ini_Gamma = rounded;
                }
            }
        });
        filteringPane.add(formattedTextFieldMid);
        m_midValue = formattedTextFieldMid;
    }
    
    // Threshold spinboxes panel
    private void createThresholdsPanel(JPanel imagepTab){
        // Holds three spinners for the auto-exposure thresholds S0, S1 and S2 plus a defaults
        // button.
        JLayeredPane thresholdPane = new JLayeredPane();
        thresholdPane.setBorder(new TitledBorder(null, Resources.IMAGEP_THRESHOLDS, TitledBorder.LEADING, TitledBorder.TOP, null, null));
        thresholdPane.setBounds(10, 210, 760, 115);
        imagepTab.add(thresholdPane);
        
        createS0Spinner(thresholdPane);
        createS1Spinner(thresholdPane);
        createS2Spinner(thresholdPane);
        
        // Set defaults button
        JButton thresholdDefaultBtn = new JButton(Resources.BTN_SET_DEFAULTS);
        thresholdDefaultBtn.setToolTipText(Resources.TIP_THRESH_DEFAULT);
        // Restores the thresholds in ProsensorIni and then pushes them into the spinners. Each
        // spinner listener marks the page dirty and enables Apply.
        thresholdDefaultBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                ProsensorIni.restoreThresholdDefaults();
                updateThresholdS0();
                updateThresholdS1();
                updateThresholdS2();
            }
          });
        thresholdDefaultBtn.setBounds(625, 82, 110, 23);
        thresholdPane.add(thresholdDefaultBtn);
    }
    
    /**
     * Builds the label and spinner for threshold S2, which is stored in
     * ProsensorIni.Ini_AutoExpThresholdS2.
     */
    private void createS2Spinner(final JLayeredPane thresholdPane){
        JTextField txtThS2 = new JTextField();
        txtThS2.setBackground(Color.WHITE);
        txtThS2.setFocusable(false);
        txtThS2.setEditable(false);
        txtThS2.setBorder(null);
        txtThS2.setText(Resources.IMAGEP_THS2);
        txtThS2.setBounds(50, 75, 190, 20);
        thresholdPane.add(txtThS2);
        
        // Spinbox listener for S2
        ChangeListener listenerS2 = new ChangeListener() {
            // Marks the page dirty, clamps the spinner value to 0..4095 and stores it. Writing a
            // clamped value back fires this listener again, which stores the clamped number. For
            // example, 5000 becomes 4095 in both the nested call and the outer one.
            public void stateChanged(ChangeEvent e) {
                m_isDirty = true;
                Footer.enableApplyButton();
                JSpinner s = (JSpinner) e.getSource();
                int S2val = (Integer)s.getValue();
                if(S2val < 0){
                    S2val = 0;
                    s.setValue(S2val);
                } else if(S2val > 4095){
                    S2val = 4095;
                    s.setValue(S2val);
                }
                ProsensorIni.Ini_AutoExpThresholdS2 = S2val;
            }
        };      
        
        // The initial value is set before the listener is added, so building the page does not
        // mark it dirty.
        JSpinner spinnerS2 = new JSpinner();
        spinnerS2.setBounds(244, 76, 61, 20);
        spinnerS2.setValue(ProsensorIni.Ini_AutoExpThresholdS2);
        spinnerS2.addChangeListener(listenerS2);
        m_spinnerS2 = spinnerS2;
        thresholdPane.add(spinnerS2);
    }
    
    /**
     * Same as createS2Spinner for threshold S1, with the same 0..4095 clamp.
     */
    private void createS1Spinner(final JLayeredPane thresholdPane){
        JTextField txtThS1 = new JTextField();
        txtThS1.setFocusable(false);
        txtThS1.setEditable(false);
        txtThS1.setBackground(Color.WHITE);
        txtThS1.setBorder(null);
        txtThS1.setText(Resources.IMAGEP_THS1);
        txtThS1.setBounds(50, 51, 190, 20);
        thresholdPane.add(txtThS1);
        
        // Spinbox listener for S1
        ChangeListener listenerS1 = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                m_isDirty = true;
                Footer.enableApplyButton();
                JSpinner s = (JSpinner) e.getSource();
                int S1val = (Integer)s.getValue();
                if(S1val < 0){
                    S1val = 0;
                    s.setValue(S1val);
                } else if(S1val > 4095){
                    S1val = 4095;
                    s.setValue(S1val);
                }
                ProsensorIni.Ini_AutoExpThresholdS1 = S1val;
            }
        };   
        
        JSpinner spinnerS1 = new JSpinner();
        spinnerS1.setBounds(244, 50, 61, 20);
        spinnerS1.setValue(ProsensorIni.Ini_AutoExpThresholdS1);
        spinnerS1.addChangeListener(listenerS1);
        m_spinnerS1 = spinnerS1;
        thresholdPane.add(spinnerS1);
    }
    
    /**
     * Same as createS2Spinner for threshold S0, with the same 0..4095 clamp.
     */
    private void createS0Spinner(final JLayeredPane thresholdPane){
        JTextField txtThS0 = new JTextField();
        txtThS0.setBackground(Color.WHITE);
        txtThS0.setEditable(false);
        txtThS0.setFocusable(false);
        txtThS0.setBorder(null);
        txtThS0.setText(Resources.IMAGEP_THS0);
        txtThS0.setBounds(50, 25, 190, 20);
        thresholdPane.add(txtThS0);
        
        // Spinbox listener for S0
        ChangeListener listenerS0 = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                m_isDirty = true;
                Footer.enableApplyButton();
                JSpinner s = (JSpinner) e.getSource();
                int S0val = (Integer)s.getValue();
                if(S0val < 0){
                    S0val = 0;
                    s.setValue(S0val);
                } else if(S0val > 4095){
                    S0val = 4095;
                    s.setValue(S0val);
                }
                ProsensorIni.Ini_AutoExpThresholdS0 = S0val;
            }
        };
        
        JSpinner spinnerS0 = new JSpinner();
        spinnerS0.setBounds(244, 26, 61, 20);
        spinnerS0.setValue(ProsensorIni.Ini_AutoExpThresholdS0);
        spinnerS0.addChangeListener(listenerS0);
        m_spinnerS0 = spinnerS0;
        thresholdPane.add(spinnerS0);
    }

    /* These are Network settings methods  */
    
    private void createNetworkSettingsTab(JTabbedPane tabbedPane){
        // Builds, from top to bottom, the Ethernet settings, the Planet cable settings and the
        // system information panels.
        JPanel networkTab = new JPanel();
        networkTab.setLayout(null);
        networkTab.setBackground(Color.WHITE);
        tabbedPane.addTab(Resources.NETWORK, null, networkTab, null);
        
        // Ethernet settings panel
        createEthSettingsPanel(networkTab);
        
        // Planet connection settings panel
        createPlanetPanel(networkTab);
        
        // System information panel
        createSysInfoPanel(networkTab);
    }
    
    /**
     * Shows the config folder controls, this computer's name and, only when BasePage returns one,
     * the client name.
     */
    private static void createSysInfoPanel(JPanel networkTab) {
        JLayeredPane sysInfoPane = new JLayeredPane();
        sysInfoPane.setBounds(10, 230, 760, 170);
        sysInfoPane.setBorder(new TitledBorder(null, Resources.SUMMARY_SYSTEM, TitledBorder.LEADING, TitledBorder.TOP, null, null));
        networkTab.add(sysInfoPane);
        
        // Configuration file Path
        configFilePath(sysInfoPane);
        
        JTextField txtCmpName = new JTextField();
        txtCmpName.setFocusable(false);
        txtCmpName.setText(Resources.SUMMARY_CMPNAME+Utils.getComputerName());
        txtCmpName.setBackground(Color.WHITE);
        txtCmpName.setColumns(10);
        txtCmpName.setEditable(false);
        txtCmpName.setBorder(null);
        txtCmpName.setBounds(70, 77, 500, 20);
        sysInfoPane.add(txtCmpName);
        
        // A null client name leaves the second line out altogether.
        String clientName = BasePage.getClientName();
        if(clientName!=null) {
            JTextField txtClientName = new JTextField();
            txtClientName.setFocusable(false);
            txtClientName.setText(Resources.SUMMARY_CLIENT_NAME+clientName);
            txtClientName.setBackground(Color.WHITE);
            txtClientName.setColumns(10);
            txtClientName.setEditable(false);
            txtClientName.setBorder(null);
            txtClientName.setBounds(70, 102, 500, 20);
            sysInfoPane.add(txtClientName);
        }
    }
  
    /**
     * Builds the editable config folder field and its Open, Browse and default location buttons.
     * Every change to the field becomes the pending folder in m_newConfigPath.
     */
    private static void configFilePath(JLayeredPane sysInfoPane) {
        JTextField txtPathEthConfig = new JTextField();
        txtPathEthConfig.setFocusable(false);
        txtPathEthConfig.setEditable(false);
        txtPathEthConfig.setBackground(Color.WHITE);
        txtPathEthConfig.setBorder(null);
        txtPathEthConfig.setText(Resources.NETWORK_PATH_CONFIG);
        txtPathEthConfig.setBounds(50, 25, 250, 22);
        sysInfoPane.add(txtPathEthConfig);
        txtPathEthConfig.setColumns(10);

        // The saved folder is set before the listener is added, so the initial text is neither
        // pending nor dirty.
        m_pathEthConfig = new JFormattedTextField();
        m_pathEthConfig.setText(BasePage.getConfigFiles());
        m_pathEthConfig.setBounds(70, 50, 515, 22);
        m_pathEthConfig.setColumns(10);
        sysInfoPane.add(m_pathEthConfig);
        
        // Each text change copies the full field text into m_newConfigPath. A setText call fires a
        // removal and then an insertion, so the last event leaves the new text pending.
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
        
        // Open Ethernet configuration file
        createOpenEthConfigFileButton(sysInfoPane);
        
        // Browse button
        createBrowseEthConfigBtn(sysInfoPane);
        
        createSetDefaultPathButton(sysInfoPane);
    }
    
    /**
     * Opens the Ethernet config file for the pending or saved folder in an editor. The file is
     * created empty first if it is missing.
     */
    private static void createOpenEthConfigFileButton(JLayeredPane destPane) {
        JButton button = new JButton(Resources.BTN_OPEN);
        button.setToolTipText(Resources.TIP_OPEN_ETHCONFIG);
        button.setBounds(590, 49, 130, 23);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Resolves the path again at every click, so a pending folder is used before it is
                // saved.
                File ethConfigFile = new File(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, true));
                if(!ethConfigFile.exists()) {
                    String msg1 = "", msg2 = "";
                    try {
                        // Success reports through Footer.statusMsg with an empty first part. A
                        // failure reports the file and the exception message.
                        Utils.createEmptyEthConfigFile(ethConfigFile, Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, false));
                        msg2 = "Utils.createEmpty... done";
                    } catch(IOException e) {
                        System.out.println("createEmptyEthConfigFile("+ethConfigFile+") throws: "+e.getMessage());
                        msg1 = ethConfigFile + " throws:";
                        msg2 = e.getMessage();
                    }                    
                    Footer.statusMsg(msg1, msg2);
                }
                try {
                    // The editor is still attempted after a failed creation. Its errors are only
                    // printed.
                    Utils.editFile(ethConfigFile);
                }
                catch (Exception e) {
                    System.out.println("ERROR: Utils.editFile throws: "+e.getMessage());
                }
            }
          });
        destPane.add(button);
    }
    
    /**
     * Lets the user pick a folder, not a file, as the new config location.
     */
    private static void createBrowseEthConfigBtn(JLayeredPane sysInfoPane) {
      
        JButton btnBrowseEthConfig = new JButton(Resources.BTN_BROWSE);
        btnBrowseEthConfig.setBounds(590, 76, 130, 23);
        btnBrowseEthConfig.setToolTipText(Resources.TIP_BROWSE_ETHCONFIG_BTN);
        
        // The chooser is created once and reused, so it keeps the last folder visited between
        // clicks.
        final JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setDialogTitle(Resources.BROWSE_ETH_PATH);
        // Starts at the first filesystem root that File.listRoots returns.
        fc.setCurrentDirectory(File.listRoots()[0]);
        fc.setApproveButtonText(Resources.SELECT_PATH);

        btnBrowseEthConfig.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                  // A cancelled dialog changes nothing.
                  int returnVal = fc.showOpenDialog(m_pathEthConfig);
                  if (returnVal == JFileChooser.APPROVE_OPTION) {
                      Footer.enableApplyButton();
                      m_isDirty = true;
                      String newPath = fc.getSelectedFile().toString();
                      // setText already makes the new folder pending through the field's listener.
                      // The assignment below stores the same text.
                      m_pathEthConfig.setText(newPath);
                      m_newConfigPath = newPath;
                  }
                }
        });
        sysInfoPane.add(btnBrowseEthConfig);
    }
    
    /**
     * Holds the Planet cable checkbox, the port field it enables and a help button.
     */
    private static void createPlanetPanel(JPanel networkTab) {
        JLayeredPane planetPane = new JLayeredPane();
        planetPane.setBounds(10, 120, 760, 100);
        planetPane.setBorder(new TitledBorder(null, Resources.NETWORK_PLANET, TitledBorder.LEADING, TitledBorder.TOP, null, null));
        networkTab.add(planetPane);
        
        // The port is filled before its listener is added, so the initial text does not mark the
        // page dirty.
        final JFormattedTextField comPort = new JFormattedTextField();
        comPort.setText(ProsensorIni.Ini_PlanetPort);
        // On Windows the port field is 100 pixels wide. On other systems it is 300.
        if(Utils.checkOs().equals("WIN")) {
            comPort.setBounds(70, 50, 100, 22);
        }
        else {
            // Outside Windows the device path is longer so more space reserved
            comPort.setBounds(70, 50, 300, 22);
        }
        comPort.setColumns(10);
        planetPane.add(comPort);
      
        final JCheckBox chckbxPlanet = new JCheckBox("Northwind Planet cable connected");
        chckbxPlanet.setBackground(Color.WHITE);
        chckbxPlanet.setBounds(46, 25, 300, 23);
        // The port field is editable only while the cable is marked as connected.
        if(ProsensorIni.Ini_PlanetConnected) {
            chckbxPlanet.setSelected(true);
            comPort.setEnabled(true);
        } else {
            chckbxPlanet.setSelected(false);
            comPort.setEnabled(false);
        }
        planetPane.add(chckbxPlanet);
        // Toggling the box writes Ini_PlanetConnected and enables or disables the port field to
        // match.
        chckbxPlanet.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                if(chckbxPlanet.isSelected()) {
                    ProsensorIni.Ini_PlanetConnected = true;
                    comPort.setEnabled(true);
                } else {
                    ProsensorIni.Ini_PlanetConnected = false;
                    comPort.setEnabled(false);
                }
                m_isDirty = true;
                Footer.enableApplyButton();
            }
        });
        // Com port update
        comPort.getDocument().addDocumentListener(new DocumentListener() {
            // Every text change stores the port text. Only removals and insertions also change the
            // connected flag.
            public void changedUpdate(DocumentEvent e) {
                m_isDirty = true;
                Footer.enableApplyButton();
                ProsensorIni.Ini_PlanetPort = comPort.getText();
            }
            // Emptying the field clears Ini_PlanetConnected but leaves the checkbox ticked. The
            // next insertion restores the flag from the checkbox.
            public void removeUpdate(DocumentEvent e) {
                m_isDirty = true;
                Footer.enableApplyButton();
                // Keep in mind that checkbox needs to be de-selected if no port given
                if(comPort.getText().isEmpty()) {
                    ProsensorIni.Ini_PlanetConnected = false;
                }
                ProsensorIni.Ini_PlanetPort = comPort.getText();
            }
            public void insertUpdate(DocumentEvent e) {
                m_isDirty = true;
                Footer.enableApplyButton();
                // A port typed into the emptied field connects again as the checkbox shows.
                ProsensorIni.Ini_PlanetConnected = chckbxPlanet.isSelected();
                ProsensorIni.Ini_PlanetPort = comPort.getText();
            }
          });
        // Shows help text that depends on the operating system.
        JButton helpButton = new JButton(Resources.BTN_HELP);
        helpButton.setBounds(590, 50, 130, 23);
        helpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    planetHelpPromt();
                }
            });
        planetPane.add(helpButton);
    }
    
    /**
     * Sets the path field to the default folder. The field's listener then marks that folder
     * pending and enables Apply.
     */
    private static void createSetDefaultPathButton(JLayeredPane destPane) {
        JButton button = new JButton(Resources.BTN_DEFAULT_LOC);
        button.setToolTipText(Resources.TIP_DEFAULT_FOLDER);
        button.setBounds(590, 103, 130, 23);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                m_isDirty = true;
                m_pathEthConfig.setText(BasePage.getConfigFilesDefault());
            }
          });
        destPane.add(button);
    }
    
    /**
     * Builds Activate IP. Once confirmed, activation enables the IP field and writes this
     * computer's line without the "#" prefix through updateIpAddress.
     */
    private static void createActivateIpAddressButton(JLayeredPane destPane) {
        m_activateBtn = new JButton(Resources.BTN_ACIVATE_IP);
        m_activateBtn.setToolTipText(Resources.TIP_ACTIVATE_IP);
        m_activateBtn.setBounds(590, 24, 130, 23);
        // The path is resolved here for the button's state. The listener resolves it again at each
        // click, so it reads the file of a config folder changed since, which updateIpAddress writes.
        String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, true);
        // With no IP in the file there is nothing to activate, so the button starts disabled.
        if (Utils.readIpFromPath(path).isEmpty()) {
            m_activateBtn.setEnabled(false);
        }
        else {
            // With an IP present, the button starts enabled only when Utils.isIpEnabled reports
            // false for the file.
            m_activateBtn.setEnabled(!Utils.isIpEnabled(path));
        }
        m_activateBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String path = Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, true);
                try {
                    File configFile = new File(path);
                    // The file is created empty first so the IP read below has a file to read.
                    if(!configFile.exists()) {
                        Utils.createEmptyEthConfigFile(configFile, Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, false));
                    }
                    Object[] options = {Resources.PROMPT_IP_ENABLE, Resources.PROMPT_CANCEL};
                    String device = Resources.PROSENSOR;
                    // There are two custom options, enable and cancel, and cancel is the default.
                    // YES_OPTION is the index of the first one, so only the enable choice
                    // continues.
                    int response = JOptionPane.showOptionDialog(null, Resources.PROMPT_IP_MSG_INTRA, Resources.PROMPT_IP_TITLE1+device+Resources.PROMPT_IP_TITLE2,
                                                                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
                    if(response == JOptionPane.YES_OPTION) {
                        m_activateIpPushed = true;
                        Utils.disableIp(device);
                        // Unlocks the IP field that a first write left disabled.
                        m_ipAddress.setEnabled(true);
                        String ip = Utils.readIpFromPath(path);
                        if(!ip.isEmpty()) {
                            // This fires the IP field's listener, which enables Activate IP.
                            // updateIpAddress then disables it again, because activation skips the
                            // first-IP branch that would leave it enabled.
                            m_ipAddress.setText(ip);
                        }

                        // Ping is enabled before the write. updateIpAddress then rewrites the line
                        // and sets the Activate IP button.
                        m_ping.enablePingButton(true);
                        // Runs with m_activateIpPushed set, so the line is rewritten even though
                        // the IP text is unchanged.
                        updateIpAddress();
                    }
                } catch (IOException e) {
                    // Only IOException is caught here. It clears the one-shot flag so a later
                    // updateIpAddress is not forced.
                    System.out.println("createActivateIpAddressButton listener throws: "+e.getMessage());
                    m_activateIpPushed = false;
                    Utils.accessRightsPromt(path);
                }
            }
          });
        destPane.add(m_activateBtn);
    }
    
    /* These are common methods    */
    
    private void addIp(JLayeredPane ethSettingsPane) {
        // Read-only label placed above the IP input.
        m_txtIpAddress = new JTextField();
        m_txtIpAddress.setFocusable(false);
        m_txtIpAddress.setEditable(false);
        m_txtIpAddress.setBackground(Color.WHITE);
        m_txtIpAddress.setBorder(null);
        m_txtIpAddress.setText(Resources.SUMMARY_IP);
        m_txtIpAddress.setBounds(50, 25, 81, 22);
        m_txtIpAddress.setColumns(10);
        ethSettingsPane.add(m_txtIpAddress);

        // The IP field's enabled state follows the file: an empty IP leaves it editable, and
        // otherwise Utils.isIpEnabled decides.
        m_ipAddress = new JFormattedTextField();
        m_ipAddress.setBounds(70, 50, 170, 20);
        // The file is read up to three times here through the same path lookup.
        if (Utils.readIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, true)).isEmpty()) {
            m_ipAddress.setEnabled(true);
        }
        else {
            m_ipAddress.setEnabled(Utils.isIpEnabled(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, true)));
            m_ipAddress.setText(Utils.readIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, true)));
        }
        ethSettingsPane.add(m_ipAddress);

        // The listener is added after the initial setText, so loading the file's IP does not mark
        // the page dirty.
        m_ipAddress.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                m_isDirty = true;
                Footer.enableApplyButton();
                // update and enable ping button
                m_ping.setNewIp(m_ipAddress.getText());
                m_ping.enablePingButton(true);
                m_activateBtn.setEnabled(true);
            }
            // Every removal updates the ping target. Ping and Activate IP are disabled only when
            // the field ends up empty, and replacing the text with setText fires a removal and
            // then an insertion, which enables them again.
            public void removeUpdate(DocumentEvent e) {
                m_isDirty = true;
                Footer.enableApplyButton();
                // update and disable ping -button if needed
                m_ping.setNewIp(m_ipAddress.getText());
                if(m_ipAddress.getText().isEmpty()) {
                    m_ping.enablePingButton(false);
                    m_activateBtn.setEnabled(false);
                }
            }
            // Any insertion enables ping and Activate IP for the new text. updateIpAddress may
            // change the Activate IP state afterwards.
            public void insertUpdate(DocumentEvent e) {
                m_isDirty = true;
                Footer.enableApplyButton();
                // update and enable ping button
                m_ping.setNewIp(m_ipAddress.getText());
                m_ping.enablePingButton(true);
                m_activateBtn.setEnabled(true);
            }
          });
    }
    
    /**
     * Order matters here. The IP field comes first, because the ping button's initial state reads
     * its text. The ping button must exist before any edit fires the IP field's listener.
     */
    private void createEthSettingsPanel(JPanel networkTab) {
        JLayeredPane ethSettingsPane = new JLayeredPane();
        ethSettingsPane.setBounds(10, 10, 760, 100);
        ethSettingsPane.setBorder(new TitledBorder(null, Resources.NETWORK_ETH_SETTINGS, TitledBorder.LEADING, TitledBorder.TOP, null, null));
        networkTab.add(ethSettingsPane);
        
        addIp(ethSettingsPane);
        
        // Ping button
        m_ping = new PingButton(270, 48, ethSettingsPane, Utils.readIpFromPath(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, true)));
        // Ping starts enabled only when the file's IP is active and the field shows an address.
        if(Utils.isIpEnabled(Utils.getEthConfigFilePath(m_newConfigPath, BasePage.page.PROSENSOR, true)) && !m_ipAddress.getText().isEmpty()) {
            m_ping.enablePingButton(true);
        }
        else {
            m_ping.enablePingButton(false);
        }
        
        // Activate IP button
        createActivateIpAddressButton(ethSettingsPane);
    }
    
    /**
     * setSelected fires the DICE listener only when the state changes. That listener then marks
     * the page dirty.
     */
    private void updateDice() {
        m_chckbxDice.setSelected(ProsensorIni.Ini_LogFilter);
    }
    
    /**
     * A change fires the auto levels listener, which also runs the coupling.
     */
    private void updateAutoLevelsEnabled() {
        m_autoLevels.setSelected(ProsensorIni.Ini_AutoLevelsEnabled);
    }
    
    /**
     * A change fires the log mapping listener, which also runs the coupling.
     */
    private void updateUseLogarithm() {
        m_logMap.setSelected(ProsensorIni.Ini_UseLogarithm);
    }

    private void updateFmh() {
        m_chckbxFmh.setSelected(ProsensorIni.Ini_Fmh);
    }
    
    /**
     * Uses the same guard as the initial selection. setSelectedIndex fires the combo listener,
     * which marks the page dirty.
     */
    private void updateSelectedSCurve() {
        if(ProsensorIni.Ini_NoSCurves>ProsensorIni.Ini_SelectedSCurve) {
            m_scurveValue.setSelectedIndex(ProsensorIni.Ini_SelectedSCurve);
        }
    }
    
    /**
     * Windows gets its own help text. Every other system reported by Utils.checkOs gets the MAC
     * text.
     */
    private static void planetHelpPromt() {
        if(Utils.checkOs().equals("WIN"))
            JOptionPane.showMessageDialog(null, Resources.PLANET_HELP_WIN, Resources.PLANET_HELP, JOptionPane.INFORMATION_MESSAGE);
        else {
            JOptionPane.showMessageDialog(null, Resources.PLANET_HELP_MAC, Resources.PLANET_HELP, JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
