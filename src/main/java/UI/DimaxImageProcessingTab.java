/*
 * Builds the Imaging settings tab as Swing sub-tabs and binds each widget both ways to static
 * fields of DimaxImageProcessingTabIni. Construction reads those fields into the widgets. Every
 * listener writes the user's change back, sets isDirty and calls Footer.enableApplyButton. The
 * sub-tabs repeat one pattern per image group (suffixes D2P, D2B, D2T, PC, D2C, plus a smaller _D
 * group on PROLINE): autolevels with White, Black and Mid fields, log map with an S-curve list,
 * and DICE; PC and D2C add a soft tissue scale. A per-group coupling method keeps autolevels and
 * log map exclusive and must run after that group's widgets exist. All state is static, so only
 * one tab instance is supported at a time.
 */
package UI;

import ini.DimaxImageProcessingTabIni;
import ini.IniHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import res.Resources;
import res.Utils;

/**
 * Creates tab for image processing settings
 *
 */
public class DimaxImageProcessingTab {
	/**
	 * Ini wrapper built by createImagepTab. Only the S-curve list getters and most
	 * restore-defaults calls go through this instance. Every individual setting is read and
	 * written as a static field of DimaxImageProcessingTabIni.
	 */
	private static DimaxImageProcessingTabIni m_iniValues = null;
	/**
	 * Set by every listener in the class whenever a setting changes. It stays true until
	 * cleanDirty resets it, and callers outside the class read it through isDirty().
	 */
	private static boolean isDirty = false;

	/**
	 * Widgets of the D2P group on the Panoramic sub-tab. Each stays null until its create method
	 * runs, which is why the update methods and the initialization checks test for null before
	 * use.
	 */
	private static JCheckBox m_chckbxDice_D2P = null;
	private static JCheckBox m_autoLevels_D2P = null;
	private static JTextField m_txtWhite_D2P = null;
	private static JFormattedTextField m_whiteValue_D2P = null;
	private static JTextField m_txtBlack_D2P = null;
	private static JFormattedTextField m_blackValue_D2P = null;
	private static JTextField m_txtMid_D2P = null;
	private static JFormattedTextField m_midValue_D2P = null;
	private static JCheckBox m_logMap_D2P = null;
	private static JTextField m_txtScurve_D2P = null;
	private static JComboBox m_scurveValue_D2P = null;
	private static JCheckBox m_chckbxAgc_D2P = null;

	/**
	 * Widgets of the D2B group on the Bitewing sub-tab. They use the same positions and listener
	 * rules as the D2P group, bound to the _D2B ini fields.
	 */
	private static JCheckBox m_chckbxDice_D2B = null;
	private static JCheckBox m_autoLevels_D2B = null;
	private static JTextField m_txtWhite_D2B = null;
	private static JFormattedTextField m_whiteValue_D2B = null;
	private static JTextField m_txtBlack_D2B = null;
	private static JFormattedTextField m_blackValue_D2B = null;
	private static JTextField m_txtMid_D2B = null;
	private static JFormattedTextField m_midValue_D2B = null;
	private static JCheckBox m_logMap_D2B = null;
	private static JTextField m_txtScurve_D2B = null;
	private static JComboBox m_scurveValue_D2B = null;
	private static JCheckBox m_chckbxAgc_D2B = null;

	/**
	 * Widgets of the D2T group on the TOMO sub-tab. They are laid out like the D2P group and bound
	 * to the _D2T ini fields.
	 */
	private static JCheckBox m_chckbxDice_D2T = null;
	private static JCheckBox m_autoLevels_D2T = null;
	private static JTextField m_txtWhite_D2T = null;
	private static JFormattedTextField m_whiteValue_D2T = null;
	private static JTextField m_txtBlack_D2T = null;
	private static JFormattedTextField m_blackValue_D2T = null;
	private static JTextField m_txtMid_D2T = null;
	private static JFormattedTextField m_midValue_D2T = null;
	private static JCheckBox m_logMap_D2T = null;
	private static JTextField m_txtScurve_D2T = null;
	private static JComboBox m_scurveValue_D2T = null;
	private static JCheckBox m_chckbxAgc_D2T = null;

	/**
	 * Widgets of the PC group, created only when the current page is PROMAX. On other pages they
	 * stay null and the PC update methods do nothing. This group adds a soft tissue checkbox and
	 * scale, and it ties DICE to log map.
	 */
	private static JCheckBox m_SoftTissueEnabled_PC = null;
	private static JTextField m_SoftTissueTxt_PC = null;
	private static JFormattedTextField m_softTissueScale_PC = null;
	private static JCheckBox m_logMap_PC = null;
	private static JTextField m_txtScurve_PC = null;
	private static JComboBox m_scurveValue_PC = null;
	private static JCheckBox m_chckbxDice_PC = null;
	private static JCheckBox m_autoLevels_PC = null;
	private static JTextField m_txtWhite_PC = null;
	private static JFormattedTextField m_whiteValue_PC = null;
	private static JTextField m_txtBlack_PC = null;
	private static JFormattedTextField m_blackValue_PC = null;
	private static JTextField m_txtMid_PC = null;
	private static JFormattedTextField m_midValue_PC = null;

	/**
	 * Widgets of the D2C group on the Cephalostatic sub-tab, which is skipped on the PROONE page.
	 * In that case these fields, m_chckbxAgc_D2C included, remain null.
	 */
	private static JCheckBox m_SoftTissueEnabled_D2C = null;
	private static JTextField m_SoftTissueTxt_D2C = null;
	private static JFormattedTextField m_softTissueScale_D2C = null;
	private static JCheckBox m_logMap_D2C = null;
	private static JTextField m_txtScurve_D2C = null;
	private static JComboBox m_scurveValue_D2C = null;
	private static JCheckBox m_chckbxDice_D2C = null;
	private static JCheckBox m_autoLevels_D2C = null;
	private static JTextField m_txtWhite_D2C = null;
	private static JFormattedTextField m_whiteValue_D2C = null;
	private static JTextField m_txtBlack_D2C = null;
	private static JFormattedTextField m_blackValue_D2C = null;
	private static JTextField m_txtMid_D2C = null;
	private static JFormattedTextField m_midValue_D2C = null;
	private static JCheckBox m_chckbxAgc_D2C = null;

	//Elements for Dimax1
	private static JCheckBox m_autoLevels_D = null;
	/**
	 * The _D group exists only on the PROLINE page, where createPanSubTab adds its box. It has no
	 * log map or S-curve list, so the autolevels listener sets the enabled state of these fields
	 * directly instead of going through a coupling method.
	 */
	private static JTextField m_txtWhite_D = null;
	private static JFormattedTextField m_whiteValue_D = null;
	private static JTextField m_txtBlack_D = null;
	private static JFormattedTextField m_blackValue_D = null;
	private static JTextField m_txtMid_D = null;
	private static JFormattedTextField m_midValue_D = null;

	/**
	 * Method to create image processing tab.
	 * @param iniHandler Reference to iniHandler
	 * @param promaxTabbedPane Reference to parent tab pane
	 */
	public static void createImagepTab(IniHandler iniHandler, JTabbedPane promaxTabbedPane) {
		//Init ini values
		m_iniValues = new DimaxImageProcessingTabIni(iniHandler);

		// m_iniValues must be assigned before any sub-tab is built, because the S-curve lists call
		// its getters while they are constructed. The panel uses a null layout, so every child
		// below is placed with absolute setBounds coordinates.
		JPanel imagepMainTab = new JPanel();
		promaxTabbedPane.addTab(Resources.IMAGEP, null, imagepMainTab, null);
		imagepMainTab.setBorder(null);
		imagepMainTab.setBackground(Resources.BACKGROUND_COLOR_IMAGETAB);
		imagepMainTab.setLayout(null);

		// The sub-tab pane starts at y 40. That leaves the strip above it for the note field,
		// which sits at y 5 with height 33 and so ends at y 38.
		JTabbedPane imagepSubTab = new JTabbedPane(JTabbedPane.TOP);
		imagepSubTab.setBounds(0,  40, 782,  487);
		imagepSubTab.setBackground(Color.LIGHT_GRAY);
		imagepMainTab.add(imagepSubTab);

		// The sub-tab order is fixed. Panoramic, Bitewing and TOMO are always added. ProCeph is
		// added only on PROMAX, and Cephalostatic on every page except PROONE, so PROMAX shows
		// five sub-tabs and PROONE three.
		createPanSubTab(imagepSubTab);
		createBwSubTab(imagepSubTab);
		createTomoSubTab(imagepSubTab);
		if (BasePage.currentPage == BasePage.page.PROMAX) {
			createProCephTab(imagepSubTab);
		}
		//In ProOne hide cephalostatic tab
		if (BasePage.currentPage != BasePage.page.PROONE) {
			createCephSubTab(imagepSubTab);
		}

		// This note is a read-only, unfocusable text field used as a bold label. It takes the tab
		// background so that it blends into the main panel.
		JTextField txtImagepNote = new JTextField();
		txtImagepNote.setBorder(null);
		txtImagepNote.setFocusable(false);
		txtImagepNote.setEditable(false);
		txtImagepNote.setFont(new Font("Tahoma", Font.BOLD, 11));
		txtImagepNote.setText(Resources.NOTE_IMAGEP);
		txtImagepNote.setBounds(115, 5, 640, 33);
		imagepMainTab.add(txtImagepNote);
		txtImagepNote.setBackground(Resources.BACKGROUND_COLOR_IMAGETAB);
		txtImagepNote.setColumns(10);
	}

	/**
	 * Method to create "Panoramic" subtab under "Imaging" tab
	 * @param imagepSubTab Reference to "Imaging" tab
	 */
	private static void createPanSubTab(JTabbedPane imagepSubTab) {
		JPanel panPane = new JPanel();
		panPane.setBackground(Color.WHITE);
		panPane.setLayout(null);
		imagepSubTab.addTab(Resources.IMAGEP_PAN, null, panPane, null);
		createPanSettingsPane(panPane);
		// The plain settings box normally sits at y 190, just below the 170-high group box that
		// starts at y 10. On PROLINE the _D box fills y 190 to 310 (height 120), so the plain box
		// moves to 320 and keeps the 10-pixel gap.
		int y = 190;
		if (BasePage.currentPage == BasePage.page.PROLINE) {
			createDimax1SettingsPane(panPane);
			y = 320;
		}
		createPanPlainSettigsPane(panPane, y);
	}

	/**
	 * Method to create back jpanel for "Panoramic" tab
	 * @param panPane Reference to "Panoramic" tab
	 */
	private static void createPanSettingsPane(JPanel panPane) {
		// Group box for the D2P settings. All later widgets of this group use coordinates relative
		// to this pane.
		JLayeredPane settingsPane = new JLayeredPane();
		settingsPane.setBounds(10, 10, 748, 170);
		settingsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_PAN_FULL, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPane.setBackground(Color.WHITE);
		panPane.add(settingsPane);

		// The level fields, the log map checkbox with its S-curve list, and the DICE checkbox must
		// all exist before updateAutolvLogmapCoupling_D2P runs. That call sets the first selection
		// of the autolevels and log map checkboxes from the ini flags, which their create methods
		// leave unset.
		createAutoLevelsCheckbox_D2P(settingsPane);
		createLogMapCheckbox_D2P(settingsPane);
		createDiceCheckbox_D2P(settingsPane);
		updateAutolvLogmapCoupling_D2P();

		JButton button = new JButton(Resources.BTN_SET_DEFAULTS);
		button.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		button.setBounds(625, 135, 110, 23);
		button.addActionListener(new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent arg0) {
				// isDirty is not set here directly. Each update call pushes a restored ini value
				// into a widget, and that widget's listener marks the tab dirty when its state or
				// text changes. The autolevels checkbox is refreshed first, so its listener may
				// clear Ini_UseLogarithm_D2P before updateUseLogarithm_D2P reads the flag.
				m_iniValues.restoreD2PDefaults();
				updateDice_D2P();
				updateAutoLevelsEnabled_D2P();
				updateWhite_D2P();
				updateBlack_D2P();
				updateMid_D2P();
				updateUseLogarithm_D2P();
				updateSelectedSCurve_D2P();
	    	}
		});
		settingsPane.add(button);
	}

	/**
	 * Method to create logmap checkbox
	 * @param destPane Destination JPanel
	 */
	private static void createLogMapCheckbox_D2P(JLayeredPane destPane) {
		// Created with no selection. updateAutolvLogmapCoupling_D2P later selects it from
		// Ini_UseLogarithm_D2P once every D2P widget exists.
		m_logMap_D2P = new JCheckBox(Resources.IMAGEP_LOGMAP);
		m_logMap_D2P.setBackground(Color.WHITE);
		m_logMap_D2P.setBounds(50, 75, 200, 23);
		destPane.add(m_logMap_D2P);

		// Turning log map on also clears the autolevels flag. Turning it off leaves the autolevels
		// flag unchanged. The coupling method then brings both checkboxes, the S-curve list and
		// the level fields in line with the two flags.
		m_logMap_D2P.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_logMap_D2P.isSelected()) {
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2P = true;
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2P = false;
				} else {
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2P = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_D2P();
			}
		});

		// The S-curve label and list are built here rather than by the caller. This guarantees
		// they exist whenever the log map checkbox does, which the coupling method relies on.
		createScurveSelect_D2P(destPane);
	}

	/**
	 * Method to create SCurve selection
	 * @param filteringPane Destination JPanel
	 */
	private static void createScurveSelect_D2P(JLayeredPane filteringPane) {
		// Unfocusable, read-only text field used as the S-curve label. The coupling method enables
		// and disables it together with the list.
		m_txtScurve_D2P = new JTextField();
		m_txtScurve_D2P.setFocusable(false);
		m_txtScurve_D2P.setBackground(Color.WHITE);
		m_txtScurve_D2P.setEditable(false);
		m_txtScurve_D2P.setBorder(null);
		m_txtScurve_D2P.setText(Resources.IMAGEP_SCURVE);
		m_txtScurve_D2P.setBounds(90, 100, 62, 20);
		m_txtScurve_D2P.setColumns(10);
		filteringPane.add(m_txtScurve_D2P);

		m_scurveValue_D2P = new JComboBox();
		// Entries come from m_iniValues.getPanScurves, and the stored index is applied only when
		// it is below Ini_NoSCurves_D2P. With 3 curves, index 2 selects the third entry. Index 3
		// is ignored, and the list keeps its model's initial selection.
		m_scurveValue_D2P.setModel(new DefaultComboBoxModel(m_iniValues.getPanScurves()));
		if (DimaxImageProcessingTabIni.Ini_NoSCurves_D2P > DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2P) {
			m_scurveValue_D2P.setSelectedIndex(DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2P);
		}
		m_scurveValue_D2P.setBounds(160, 100, 160, 20);
		// The listener is attached after the initial selection, so building the list does not mark
		// the tab dirty. A pick is stored only when its index is below Ini_NoSCurves_D2P; entries
		// at or past that count change nothing.
		m_scurveValue_D2P.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int selected = m_scurveValue_D2P.getSelectedIndex();
				if (selected < DimaxImageProcessingTabIni.Ini_NoSCurves_D2P) {
					DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2P = selected;
					isDirty = true;
					Footer.enableApplyButton();
				}
			}
		});
		filteringPane.add(m_scurveValue_D2P);
		// Quick guide button beside the list. The list spans x 160 to 320, so x 330 leaves a
		// 10-pixel gap, and y 98 aligns it with the list at y 100.
		Utils.createQuickGuideButton(filteringPane, 330, 98);
	}

	/**
	 * Method to create autolevels panel
	 * @param destPane Destination JPanel
	 */
	private static void createAutoLevelsCheckbox_D2P(JLayeredPane destPane) {
		// Gets no initial selection here. The coupling method selects it from
		// Ini_AutoLevelsEnabled_D2P after the rest of the group exists.
		m_autoLevels_D2P = new JCheckBox(Resources.IMAGEP_AUTOLEVELS);
		m_autoLevels_D2P.setBackground(Color.WHITE);
		m_autoLevels_D2P.setBounds(50, 25, 200, 23);
		destPane.add(m_autoLevels_D2P);
		// White, Black and Mid are built before the listener is attached and before the log map
		// checkbox. They therefore exist whenever the coupling method's initialization check can
		// pass.
		autoLvWhite_D2P(destPane);
		autoLvBlack_D2P(destPane);
		autoLvMid_D2P(destPane);

		// This listener mirrors the log map listener. Enabling autolevels clears
		// Ini_UseLogarithm_D2P, and disabling it touches no other flag. The coupling method then
		// updates both checkboxes and which fields can be edited.
		m_autoLevels_D2P.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_autoLevels_D2P.isSelected()) {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2P = true;
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2P = false;
				} else {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2P = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_D2P();
			}
		});
	}

	/**
	 * Method to create DICE checkbox
	 * @param settingsPane Destination JPanel
	 */
	private static void createDiceCheckbox_D2P(JLayeredPane settingsPane) {
		m_chckbxDice_D2P = new JCheckBox(Resources.IMAGEP_DICE);
		// Unlike autolevels and log map, DICE is selected straight from Ini_LogFilter_D2P here.
		// This happens before its listener exists, so the initial state does not mark the tab
		// dirty. In this group DICE does not depend on log map.
		if (DimaxImageProcessingTabIni.Ini_LogFilter_D2P) {
			m_chckbxDice_D2P.setSelected(true);
		} else {
			m_chckbxDice_D2P.setSelected(false);
		}
		m_chckbxDice_D2P.setBackground(Color.WHITE);
		m_chckbxDice_D2P.setBounds(50, 125, 62, 23);
		// Each toggle writes only Ini_LogFilter_D2P and marks the tab dirty. No other widget is
		// enabled or disabled in response.
		m_chckbxDice_D2P.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_chckbxDice_D2P.isSelected()) {
					DimaxImageProcessingTabIni.Ini_LogFilter_D2P = true;
				} else {
					DimaxImageProcessingTabIni.Ini_LogFilter_D2P = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
			}
		});
		settingsPane.add(m_chckbxDice_D2P);
	}

	/**
	 * Method to create "Bitewing" subtab under "Imaging" tab
	 * @param imagepSubTab Reference to "Imaging" tab
	 */
	private static void createBwSubTab(JTabbedPane imagepSubTab) {
		// The Bitewing sub-tab uses the same two boxes as Panoramic: a 170-high group box at y 10
		// and a 90-high plain box at y 190, with no _D box between them.
		JPanel bwPane = new JPanel();
		imagepSubTab.addTab(Resources.IMAGEP_BW, null, bwPane, null);
		bwPane.setBackground(Color.WHITE);
		bwPane.setLayout(null);
		createBwSettingsPane(bwPane);
		createBwPlainSettigsPane(bwPane);
	}

	/**
	 * Method to create settings pane under "Bitewing" tab
	 * @param bwPane Reference to "Bitewing" tab
	 */
	private static void createBwPlainSettigsPane(JPanel bwPane) {
		// Plain settings box holding the AGC checkbox, its note and its own restore button.
		JLayeredPane settingsPane = new JLayeredPane();
		settingsPane.setBounds(10, 190, 748, 90);
		settingsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_SETTINGS, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPane.setBackground(Color.WHITE);
		bwPane.add(settingsPane);

		// AGC is one shared flag, Ini_Agc. The Panoramic, Bitewing, TOMO and Cephalostatic plain
		// boxes each show a checkbox for it, and each checkbox starts from the same value.
		m_chckbxAgc_D2B = new JCheckBox(Resources.IMAGEP_AGC);
		m_chckbxAgc_D2B.setBackground(Color.WHITE);
		m_chckbxAgc_D2B.setBounds(50, 25, 200, 23);
		m_chckbxAgc_D2B.setSelected(DimaxImageProcessingTabIni.Ini_Agc);
		settingsPane.add(m_chckbxAgc_D2B);

		// After Ini_Agc is written, updateAgcChechboxes copies it into the other AGC checkboxes.
		// Their listeners fire only if a checkbox actually changes, and they write the same value,
		// so the chain ends after one round.
		m_chckbxAgc_D2B.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_chckbxAgc_D2B.isSelected()) {
					DimaxImageProcessingTabIni.Ini_Agc = true;
				} else {
					DimaxImageProcessingTabIni.Ini_Agc = false;
				}
				updateAgcChechboxes();
				isDirty = true;
				Footer.enableApplyButton();
			}
		});

		// Bold, unfocusable, read-only text field used as the AGC note label.
		JTextField txtAgcNote = new JTextField();
		txtAgcNote.setBorder(null);
		txtAgcNote.setFocusable(false);
		txtAgcNote.setEditable(false);
		txtAgcNote.setFont(new Font("Tahoma", Font.BOLD, 11));
		txtAgcNote.setText(Resources.NOTE_AGC);
		txtAgcNote.setBounds(75, 50, 500, 33);
		txtAgcNote.setBackground(Color.WHITE);
		txtAgcNote.setColumns(10);
		settingsPane.add(txtAgcNote);

		JButton button = new JButton(Resources.BTN_SET_DEFAULTS);
		button.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		button.setBounds(625, 55, 110, 23);
		button.addActionListener(new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent arg0) {
				// Because Ini_Agc is shared, restoring it refreshes every AGC checkbox. isDirty is
				// set explicitly, so the Apply button is enabled even when no checkbox changed
				// state.
				m_iniValues.restoreAgcDefault();
				updateAgcChechboxes();
				isDirty = true;
				Footer.enableApplyButton();
	    	}
		});
		settingsPane.add(button);
	}

	/**
	 * Method to create back jpanel for "Bitewing" tab
	 * @param bwPane Reference to "Bitewing" tab
	 */
	private static void createBwSettingsPane(JPanel bwPane) {
		// Group box for the D2B settings, at the same position and size as the Panoramic one.
		JLayeredPane settingsPane = new JLayeredPane();
		settingsPane.setBounds(10, 10, 748, 170);
		settingsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_BW_FULL, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPane.setBackground(Color.WHITE);
		bwPane.add(settingsPane);

		// The build order matches the Panoramic group: level fields, then log map with the S-curve
		// list, then DICE. updateAutolvLogmapCoupling_D2B then sets both checkbox selections and
		// the enabled states.
		createAutoLevelsCheckbox_D2B(settingsPane);
		createLogMapCheckbox_D2B(settingsPane);
		createDiceCheckbox_D2B(settingsPane);
		updateAutolvLogmapCoupling_D2B();

		JButton button = new JButton(Resources.BTN_SET_DEFAULTS);
		button.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		button.setBounds(625, 135, 110, 23);
		button.addActionListener(new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent arg0) {
				// Restores the D2B defaults through m_iniValues, then refreshes each D2B widget
				// from the restored fields. The tab becomes dirty only through the listeners of
				// widgets that change.
				m_iniValues.restoreD2BDefaults();
				updateDice_D2B();
				updateAutoLevelsEnabled_D2B();
				updateWhite_D2B();
				updateBlack_D2B();
				updateMid_D2B();
				updateUseLogarithm_D2B();
				updateSelectedSCurve_D2B();
	    	}
		});
		settingsPane.add(button);
	}

	/**
	 * Method to create logmap checkbox for Dimax 2 bitewing images
	 * @param destPane Destination JPanel
	 */
	private static void createLogMapCheckbox_D2B(JLayeredPane destPane) {
		// Created unselected. updateAutolvLogmapCoupling_D2B selects it from Ini_UseLogarithm_D2B
		// after the whole group is built.
		m_logMap_D2B = new JCheckBox(Resources.IMAGEP_LOGMAP);
		m_logMap_D2B.setBackground(Color.WHITE);
		m_logMap_D2B.setBounds(50, 75, 200, 23);
		destPane.add(m_logMap_D2B);

		// The rule is the same as for D2P. Log map on forces Ini_AutoLevelsEnabled_D2B off, log
		// map off leaves it alone, and the coupling method syncs the widgets.
		m_logMap_D2B.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_logMap_D2B.isSelected()) {
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2B = true;
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2B = false;
				} else {
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2B = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_D2B();
			}
		});
		// Builds the D2B S-curve label and list, which the coupling method enables and disables.
		createScurveSelect_D2B(destPane);
	}

	/**
	 * Method to create SCurve selection for Dimax2 bitewing images
	 * @param filteringPane Destination JPanel
	 */
	private static void createScurveSelect_D2B(JLayeredPane filteringPane) {
		m_txtScurve_D2B = new JTextField();
		m_txtScurve_D2B.setFocusable(false);
		m_txtScurve_D2B.setBackground(Color.WHITE);
		m_txtScurve_D2B.setEditable(false);
		m_txtScurve_D2B.setBorder(null);
		m_txtScurve_D2B.setText(Resources.IMAGEP_SCURVE);
		m_txtScurve_D2B.setBounds(90, 100, 62, 20);
		m_txtScurve_D2B.setColumns(10);
		filteringPane.add(m_txtScurve_D2B);

		m_scurveValue_D2B = new JComboBox();
		// Entries come from getBwScurves. The stored index is applied only when Ini_NoSCurves_D2B
		// is larger, so with 4 curves indices 0 to 3 select an entry and 4 or more are ignored.
		m_scurveValue_D2B.setModel(new DefaultComboBoxModel(m_iniValues.getBwScurves()));
		if (DimaxImageProcessingTabIni.Ini_NoSCurves_D2B > DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2B) {
			m_scurveValue_D2B.setSelectedIndex(DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2B);
		}
		m_scurveValue_D2B.setBounds(160, 100, 160, 20);
		// Attached after the initial selection so that construction does not mark the tab dirty.
		// Indices at or beyond Ini_NoSCurves_D2B are not stored.
		m_scurveValue_D2B.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int selected = m_scurveValue_D2B.getSelectedIndex();
				if (selected < DimaxImageProcessingTabIni.Ini_NoSCurves_D2B) {
					DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2B = selected;
					isDirty = true;
					Footer.enableApplyButton();
				}
			}
		});
		filteringPane.add(m_scurveValue_D2B);
		// The quick guide button sits 10 pixels right of the list, which ends at x 320.
		Utils.createQuickGuideButton(filteringPane, 330, 98);
	}

	/**
	 * Method to create autolevels checkbox for Dimax2 bitewing images
	 * @param destPane Destination JPanel
	 */
	private static void createAutoLevelsCheckbox_D2B(JLayeredPane destPane) {
		// No initial selection here. The coupling method sets it from Ini_AutoLevelsEnabled_D2B.
		m_autoLevels_D2B = new JCheckBox(Resources.IMAGEP_AUTOLEVELS);
		m_autoLevels_D2B.setBackground(Color.WHITE);
		m_autoLevels_D2B.setBounds(50, 25, 200, 23);
		destPane.add(m_autoLevels_D2B);
		// The three value fields must exist before the coupling method runs, because its
		// initialization check requires them.
		autoLvWhite_D2B(destPane);
		autoLvBlack_D2B(destPane);
		autoLvMid_D2B(destPane);

		// Enabling autolevels clears Ini_UseLogarithm_D2B, and disabling it changes only its own
		// flag. The coupling method then refreshes both checkboxes and the enabled fields.
		m_autoLevels_D2B.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_autoLevels_D2B.isSelected()) {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2B = true;
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2B = false;
				} else {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2B = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_D2B();
			}
		});
	}

	/**
	 * Method to create DICE checkbox for Dimax 2 bitewing images
	 * @param settingsPane Destination JPanel
	 */
	private static void createDiceCheckbox_D2B(JLayeredPane settingsPane) {
		m_chckbxDice_D2B = new JCheckBox(Resources.IMAGEP_DICE);
		// Selected from Ini_LogFilter_D2B before the listener is added, so the starting state does
		// not count as a change.
		if (DimaxImageProcessingTabIni.Ini_LogFilter_D2B) {
			m_chckbxDice_D2B.setSelected(true);
		} else {
			m_chckbxDice_D2B.setSelected(false);
		}
		m_chckbxDice_D2B.setBackground(Color.WHITE);
		m_chckbxDice_D2B.setBounds(50, 125, 62, 23);
		// Writes Ini_LogFilter_D2B on each toggle. As in D2P, DICE here is independent of the log
		// map and autolevels coupling.
		m_chckbxDice_D2B.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_chckbxDice_D2B.isSelected()) {
					DimaxImageProcessingTabIni.Ini_LogFilter_D2B = true;
				} else {
					DimaxImageProcessingTabIni.Ini_LogFilter_D2B = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
			}
		});
		settingsPane.add(m_chckbxDice_D2B);
	}

	/**
	 * Method to create "TOMO and TMJ" subtab under "Imaging" tab
	 * @param imagepSubTab Reference to "Imaging" tab
	 */
	private static void createTomoSubTab(JTabbedPane imagepSubTab) {
		// The TOMO sub-tab repeats the Bitewing layout: a group box at y 10 and a plain AGC box at
		// y 190.
		JPanel tomoPane = new JPanel();
		imagepSubTab.addTab(Resources.IMAGEP_TOMO, null, tomoPane, null);
		tomoPane.setBackground(Color.WHITE);
		tomoPane.setLayout(null);
		createTomoSettingsPane(tomoPane);
		createTomoPlainSettigsPane(tomoPane);
	}

	/**
	 * Method to create settings pane under "TOMO and TMJ" tab
	 * @param tomoPane Reference to "TOMO and TMJ" tab
	 */
	private static void createTomoPlainSettigsPane(JPanel tomoPane) {
		JLayeredPane settingsPane = new JLayeredPane();
		settingsPane.setBounds(10, 190, 748, 90);
		settingsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_SETTINGS, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPane.setBackground(Color.WHITE);
		tomoPane.add(settingsPane);

		// Another view of the shared Ini_Agc flag. Its initial selection is read directly, before
		// the listener exists.
		m_chckbxAgc_D2T = new JCheckBox(Resources.IMAGEP_AGC);
		m_chckbxAgc_D2T.setBackground(Color.WHITE);
		m_chckbxAgc_D2T.setBounds(50, 25, 200, 23);
		m_chckbxAgc_D2T.setSelected(DimaxImageProcessingTabIni.Ini_Agc);
		settingsPane.add(m_chckbxAgc_D2T);

		// Writes the shared flag and then syncs the AGC checkboxes on the other sub-tabs through
		// updateAgcChechboxes.
		m_chckbxAgc_D2T.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_chckbxAgc_D2T.isSelected()) {
					DimaxImageProcessingTabIni.Ini_Agc = true;
				} else {
					DimaxImageProcessingTabIni.Ini_Agc = false;
				}
				updateAgcChechboxes();
				isDirty = true;
				Footer.enableApplyButton();
			}
		});

		JTextField txtAgcNote = new JTextField();
		txtAgcNote.setBorder(null);
		txtAgcNote.setFocusable(false);
		txtAgcNote.setEditable(false);
		txtAgcNote.setFont(new Font("Tahoma", Font.BOLD, 11));
		txtAgcNote.setText(Resources.NOTE_AGC);
		txtAgcNote.setBounds(75, 50, 500, 33);
		txtAgcNote.setBackground(Color.WHITE);
		txtAgcNote.setColumns(10);
		settingsPane.add(txtAgcNote);

		JButton button = new JButton(Resources.BTN_SET_DEFAULTS);
		button.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		button.setBounds(625, 55, 110, 23);
		button.addActionListener(new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent arg0) {
				// Restores the shared AGC default, refreshes every AGC checkbox and forces the tab
				// dirty.
				m_iniValues.restoreAgcDefault();
				updateAgcChechboxes();
				isDirty = true;
				Footer.enableApplyButton();
	    	}
		});
		settingsPane.add(button);
	}

	/**
	 * Method to create back jpanel for "TOMO and TMJ" tab
	 * @param tomoPane Reference to "TOMO and TMJ" tab
	 */
	private static void createTomoSettingsPane(JPanel tomoPane) {
		JLayeredPane settingsPane = new JLayeredPane();
		settingsPane.setBounds(10, 10, 748, 170);
		settingsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_TOMO_FULL, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPane.setBackground(Color.WHITE);
		tomoPane.add(settingsPane);

		// The D2T widgets are built in the same order as the other D2 groups, and the coupling
		// call comes last so it finds all of them.
		createAutoLevelsCheckbox_D2T(settingsPane);
		createLogMapCheckbox_D2T(settingsPane);
		createDiceCheckbox_D2T(settingsPane);
		updateAutolvLogmapCoupling_D2T();

		JButton button = new JButton(Resources.BTN_SET_DEFAULTS);
		button.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		button.setBounds(625, 135, 110, 23);
		button.addActionListener(new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent arg0) {
				// Restores the D2T defaults via m_iniValues and pushes them into the widgets.
				// Autolevels is refreshed before log map, so its listener can clear the log map
				// flag first.
				m_iniValues.restoreD2TDefaults();
				updateDice_D2T();
				updateAutoLevelsEnabled_D2T();
				updateWhite_D2T();
				updateBlack_D2T();
				updateMid_D2T();
				updateUseLogarithm_D2T();
				updateSelectedSCurve_D2T();
	    	}
		});
		settingsPane.add(button);
	}

	/**
	 * Method to create DICE checkbox for Dimax 2 Tomo or TMJ images
	 * @param settingsPane Destination JPanel
	 */
	private static void createDiceCheckbox_D2T(JLayeredPane settingsPane) {
		// DICE starts from Ini_LogFilter_D2T, set before its listener is attached.
		m_chckbxDice_D2T = new JCheckBox(Resources.IMAGEP_DICE);
		if (DimaxImageProcessingTabIni.Ini_LogFilter_D2T) {
			m_chckbxDice_D2T.setSelected(true);
		} else {
			m_chckbxDice_D2T.setSelected(false);
		}
		m_chckbxDice_D2T.setBackground(Color.WHITE);
		m_chckbxDice_D2T.setBounds(50, 125, 62, 23);
		// Each toggle writes Ini_LogFilter_D2T and leaves every other widget unchanged.
		m_chckbxDice_D2T.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_chckbxDice_D2T.isSelected()) {
					DimaxImageProcessingTabIni.Ini_LogFilter_D2T = true;
				} else {
					DimaxImageProcessingTabIni.Ini_LogFilter_D2T = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
			}
		});
		settingsPane.add(m_chckbxDice_D2T);
	}

	/**
	 * Method to create autolevels checkbox for Dimax2 Tomo or TMJ images
	 * @param destPane Destination JPanel
	 */
	private static void createAutoLevelsCheckbox_D2T(JLayeredPane destPane) {
		m_autoLevels_D2T = new JCheckBox(Resources.IMAGEP_AUTOLEVELS);
		m_autoLevels_D2T.setBackground(Color.WHITE);
		m_autoLevels_D2T.setBounds(50, 25, 200, 23);
		destPane.add(m_autoLevels_D2T);
		// White, Black and Mid for D2T are created before the listener, so the coupling method's
		// initialization check can pass later.
		autoLvWhite_D2T(destPane);
		autoLvBlack_D2T(destPane);
		autoLvMid_D2T(destPane);

		// Enabling autolevels clears Ini_UseLogarithm_D2T. The coupling method then selects and
		// enables widgets to match the flags.
		m_autoLevels_D2T.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_autoLevels_D2T.isSelected()) {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2T = true;
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2T = false;
				} else {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2T = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_D2T();
			}
		});
	}

	/**
	 * Method to create "White" setting for Dimax2 Tomo or TMJ images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvWhite_D2T(JLayeredPane destPane) {
		// Unfocusable text field used as the White label. The coupling method enables and disables
		// it together with the value field.
		m_txtWhite_D2T = new JTextField();
		m_txtWhite_D2T.setBorder(null);
		m_txtWhite_D2T.setFocusable(false);
		m_txtWhite_D2T.setText(Resources.IMAGEP_WHITE);
		m_txtWhite_D2T.setBounds(90, 50, 62, 20);
		destPane.add(m_txtWhite_D2T);
		m_txtWhite_D2T.setColumns(10);

		// Each value field gets its own NumberFormat for the default locale, limited to five
		// fraction digits for display. A value of 0.123456 is shown as 0.12346.
		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_whiteValue_D2T = new JFormattedTextField(autoLvFormat);
		// The field starts from Ini_ClipLowPct_D2T. The document listener is added afterwards, so
		// this initial text does not mark the tab dirty.
		m_whiteValue_D2T.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_D2T);
		m_whiteValue_D2T.setBounds(163, 51, 41, 20);
		destPane.add(m_whiteValue_D2T);
		// Every edit marks the tab dirty, but only insertions run the range check and update
		// Ini_ClipLowPct_D2T. setValue replaces the text with a removal followed by an insertion,
		// so values pushed by updateWhite_D2T also pass the check.
		m_whiteValue_D2T.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetWhite_D2T();
			}

			private void checkAndSetWhite_D2T()
			{
				// Reads the field's committed value through getValue, not the document text. The
				// cast to Number holds because the field's formatter is built from a NumberFormat.
				double newValue = ((Number)m_whiteValue_D2T.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new white level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamps the value into 0.0 to 10.0, so 12.5 becomes 10.0 and -1 becomes 0.0.
				// Double.compare orders NaN above every number, so a NaN would also clamp to 10.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// The ini field is written only when the clamped value differs from it. The stored
				// value is rounded to two decimals: 3.14159 gives Math.round(314.159) = 314, which
				// stores 3.14.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipLowPct_D2T);
				if (comparsion != 0) {
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipLowPct_D2T = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Black" setting for Dimax2 Tomo or TMJ images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvBlack_D2T(JLayeredPane destPane) {
		// Unfocusable text field used as the Black label. It is enabled and disabled with the
		// Black value field.
		m_txtBlack_D2T = new JTextField();
		m_txtBlack_D2T.setBorder(null);
		m_txtBlack_D2T.setFocusable(false);
		m_txtBlack_D2T.setText(Resources.IMAGEP_BLACK);
		m_txtBlack_D2T.setBounds(229, 50, 62, 20);
		destPane.add(m_txtBlack_D2T);
		m_txtBlack_D2T.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_blackValue_D2T = new JFormattedTextField(autoLvFormat);
		// The Black field is bound to Ini_ClipHighPct_D2T, while White uses Ini_ClipLowPct_D2T.
		// The value is set before the listener exists.
		m_blackValue_D2T.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_D2T);
		m_blackValue_D2T.setBounds(302, 51, 41, 20);
		destPane.add(m_blackValue_D2T);
		// Insertions run checkAndSetBlack_D2T. Removals and attribute changes only mark the tab
		// dirty.
		m_blackValue_D2T.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetBlack_D2T();
			}

			private void checkAndSetBlack_D2T()
			{
				double newValue = ((Number)m_blackValue_D2T.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new black level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Same 0.0 to 10.0 clamp as White: 15 becomes 10.0, and a negative entry becomes
				// 0.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Stores a two-decimal value, and only when it differs from the current
				// Ini_ClipHighPct_D2T. For example, 2.347 becomes 2.35.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipHighPct_D2T);
				if (comparsion != 0) {
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipHighPct_D2T = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Mid" setting for Dimax2 Tomo or TMJ images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvMid_D2T(JLayeredPane destPane) {
		// Wider label field (124 pixels) for the Mid text. It is enabled and disabled with the Mid
		// value field.
		m_txtMid_D2T = new JTextField();
		m_txtMid_D2T.setBorder(null);
		m_txtMid_D2T.setFocusable(false);
		m_txtMid_D2T.setText(Resources.IMAGEP_MID);
		m_txtMid_D2T.setBounds(405, 50, 124, 20);
		destPane.add(m_txtMid_D2T);
		m_txtMid_D2T.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_midValue_D2T = new JFormattedTextField(autoLvFormat);
		// Mid is bound to Ini_Gamma_D2T and shares the five-fraction-digit display format with
		// White and Black.
		m_midValue_D2T.setValue(DimaxImageProcessingTabIni.Ini_Gamma_D2T);
		m_midValue_D2T.setBounds(540, 51, 41, 20);
		destPane.add(m_midValue_D2T);
		// Only insertions, including those caused by updateMid_D2T's setValue, reach the range
		// check.
		m_midValue_D2T.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetMid_D2T();
			}
			private void checkAndSetMid_D2T()
			{
				double newValue = ((Number)m_midValue_D2T.getValue()).doubleValue();
				double lowLimit = 0.1;
				double highLimit = 2.0;
				//Check the range and set new midtones level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Mid uses a narrower range, 0.1 to 2.0: 0.05 becomes 0.1 and 2.5 becomes 2.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}
				// Writes Ini_Gamma_D2T only on a real change, rounded to two decimals. For
				// example, 1.256 stores 1.26.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_Gamma_D2T);
				if (comparsion != 0) {
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_Gamma_D2T = rounded;
				}
			}
		});
	}

	/**
	 * Method to update autolevels and logmapping couplings for Dimax2 Tomo or TMJ images
	 */
	private static void updateAutolvLogmapCoupling_D2T() {
		// Acts only once all eight level and checkbox widgets exist, and does nothing before that.
		// This ordering lets the create methods run in any sequence without a null dereference
		// here.
		if (isAutoLvAndLogFilteringInitialized_D2T()) {
			// Autolevels wins when both flags are set. This branch clears Ini_UseLogarithm_D2T, so
			// the log map branch below then takes its else path. Tracing both flags false:
			// autolevels is unselected and the S-curve list is enabled here, then the else branch
			// unselects log map and enables the level fields, leaving both sets editable.
			if (DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2T) {
				// setSelected fires the checkbox's item listener only on a change. That listener
				// writes the same flags and calls this method again, and the nested run and the
				// rest of the outer run reach the same widget state.
				m_autoLevels_D2T.setSelected(true);
				m_autoLevels_D2T.setEnabled(true);
				m_whiteValue_D2T.setEnabled(true);
				m_txtWhite_D2T.setEnabled(true);
				m_blackValue_D2T.setEnabled(true);
				m_txtBlack_D2T.setEnabled(true);
				m_midValue_D2T.setEnabled(true);
				m_txtMid_D2T.setEnabled(true);
				DimaxImageProcessingTabIni.Ini_UseLogarithm_D2T = false;
				m_logMap_D2T.setSelected(false);
				m_txtScurve_D2T.setEnabled(false);
				m_scurveValue_D2T.setEnabled(false);
			} else {
				m_autoLevels_D2T.setSelected(false);
				m_txtScurve_D2T.setEnabled(true);
				m_scurveValue_D2T.setEnabled(true);
			}

			// Reached with the flag true only when autolevels is off. The log map view enables the
			// S-curve list and disables White, Black, Mid and their labels.
			if (DimaxImageProcessingTabIni.Ini_UseLogarithm_D2T) {
				m_logMap_D2T.setSelected(true);
				m_logMap_D2T.setEnabled(true);
				m_txtScurve_D2T.setEnabled(true);
				m_scurveValue_D2T.setEnabled(true);
				DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2T = false;
				m_autoLevels_D2T.setSelected(false);
				m_whiteValue_D2T.setEnabled(false);
				m_txtWhite_D2T.setEnabled(false);
				m_blackValue_D2T.setEnabled(false);
				m_txtBlack_D2T.setEnabled(false);
				m_midValue_D2T.setEnabled(false);
				m_txtMid_D2T.setEnabled(false);
			} else {
				// With log map off, the level fields are always re-enabled, whatever the first
				// branch did.
				m_logMap_D2T.setSelected(false);
				m_whiteValue_D2T.setEnabled(true);
				m_txtWhite_D2T.setEnabled(true);
				m_blackValue_D2T.setEnabled(true);
				m_txtBlack_D2T.setEnabled(true);
				m_midValue_D2T.setEnabled(true);
				m_txtMid_D2T.setEnabled(true);
			}
		}
	}

	/**
	 * Method to check if all autolevels and logmap setings are created for Dimax2 Tomo or TMJ images
	 * @return True if all elements are created and false otherwise
	 */
	private static boolean isAutoLvAndLogFilteringInitialized_D2T() {
		// The S-curve label and list are not checked. createLogMapCheckbox_D2T builds them right
		// after the log map checkbox, so they exist whenever it does.
		if (m_autoLevels_D2T != null && m_logMap_D2T != null && m_txtWhite_D2T != null &&
			m_txtBlack_D2T != null && m_txtMid_D2T != null && m_whiteValue_D2T != null &&
			m_blackValue_D2T != null && m_midValue_D2T != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method to create checkbox for Dimax2 Tomo or TMJ images
	 * @param destPane Destination JPanel
	 */
	private static void createLogMapCheckbox_D2T(JLayeredPane destPane) {
		m_logMap_D2T = new JCheckBox(Resources.IMAGEP_LOGMAP);
		m_logMap_D2T.setBackground(Color.WHITE);
		m_logMap_D2T.setBounds(50, 75, 200, 23);
		destPane.add(m_logMap_D2T);

		// Log map on clears Ini_AutoLevelsEnabled_D2T, and log map off leaves it. The coupling
		// method then restores a consistent view.
		m_logMap_D2T.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_logMap_D2T.isSelected()) {
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2T = true;
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2T = false;
				} else {
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2T = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_D2T();
			}
		});
		// The S-curve widgets are built here so that the coupling method can use them.
		createScurveSelect_D2T(destPane);
	}

	/**
	 * Method to create SCurve selection for Dimax2 Tomo or TMJ images
	 * @param filteringPane Destination JPanel
	 */
	private static void createScurveSelect_D2T(JLayeredPane filteringPane) {
		m_txtScurve_D2T = new JTextField();
		m_txtScurve_D2T.setFocusable(false);
		m_txtScurve_D2T.setBackground(Color.WHITE);
		m_txtScurve_D2T.setEditable(false);
		m_txtScurve_D2T.setBorder(null);
		m_txtScurve_D2T.setText(Resources.IMAGEP_SCURVE);
		m_txtScurve_D2T.setBounds(90, 100, 62, 20);
		m_txtScurve_D2T.setColumns(10);
		filteringPane.add(m_txtScurve_D2T);

		m_scurveValue_D2T = new JComboBox();
		// Entries come from getTomoScurves. The stored index is applied only when it is smaller
		// than Ini_NoSCurves_D2T.
		m_scurveValue_D2T.setModel(new DefaultComboBoxModel(m_iniValues.getTomoScurves()));
		if (DimaxImageProcessingTabIni.Ini_NoSCurves_D2T > DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2T) {
			m_scurveValue_D2T.setSelectedIndex(DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2T);
		}
		m_scurveValue_D2T.setBounds(160, 100, 160, 20);
		// Registered after the initial selection so that construction does not mark the tab dirty.
		// Indices at or beyond Ini_NoSCurves_D2T are not stored.
		m_scurveValue_D2T.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int selected = m_scurveValue_D2T.getSelectedIndex();
				if (selected < DimaxImageProcessingTabIni.Ini_NoSCurves_D2T) {
					DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2T = selected;
					isDirty = true;
					Footer.enableApplyButton();
				}
			}
		});
		filteringPane.add(m_scurveValue_D2T);
		// Quick guide button at x 330, just right of the list, which ends at x 320.
		Utils.createQuickGuideButton(filteringPane, 330, 98);
	}

	/**
	 * Method to create "ProCeph" subtab under "Imaging" tab
	 * @param imagepSubTab Reference to "Imaging" tab
	 */
	private static void createProCephTab(JTabbedPane imagepSubTab) {
		// Called only on PROMAX. The ProCeph sub-tab has a single 240-high box and no plain AGC
		// box, so AGC is not shown on this sub-tab.
		JPanel proCephPane = new JPanel();
		imagepSubTab.addTab(Resources.IMAGEP_PROCEPH, null, proCephPane, null);
		proCephPane.setBackground(Color.WHITE);
		proCephPane.setLayout(null);
		createProCephSettingsPane(proCephPane);
	}

	/**
	 * Method to create back jpanel for "ProCeph" tab
	 * @param cephPane Reference to "ProCeph" tab
	 */
	private static void createProCephSettingsPane(JPanel cephPane) {
		// Group box 240 pixels high to make room for the soft tissue row at y 150 to 196 below
		// DICE.
		JLayeredPane settingsPane = new JLayeredPane();
		settingsPane.setBounds(10, 10, 748, 240);
		settingsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_PROCEPH_FULL, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPane.setBackground(Color.WHITE);
		cephPane.add(settingsPane);

		// Build order matters here. The coupling method uses the DICE checkbox, so DICE is created
		// before updateAutolvLogmapCoupling_PC runs. The soft tissue widgets take no part in the
		// coupling.
		createAutoLevelsCheckbox_PC(settingsPane);
		createLogMapCheckbox_PC(settingsPane);
		createDiceCheckbox_PC(settingsPane);
		createSoftTissueFilter_PC(settingsPane);
		updateAutolvLogmapCoupling_PC();

		JButton button = new JButton(Resources.BTN_SET_DEFAULTS);
		button.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		button.setBounds(625, 205, 110, 23);
		button.addActionListener(new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent arg0) {
				// Uses the static restorePcDefaults rather than the m_iniValues instance. DICE is
				// refreshed before log map, and the DICE listener runs the coupling method. That
				// method clears Ini_LogFilter_PC and unselects DICE whenever log map is off at
				// that moment.
				DimaxImageProcessingTabIni.restorePcDefaults();
				updateSoftTissueScale_PC();
				updateDice_PC();
				updateUseLogarithm_PC();
				updateSelectedSCurve_PC();
				updateAutoLevelsEnabled_PC();
				updateWhite_PC();
				updateBlack_PC();
				updateMid_PC();
	    	}
		});
		settingsPane.add(button);
	}

	/**
	 * Method to create soft tissue filter checkbox for ProCeph images
	 * @param settingsPane Destination JPanel
	 */
	private static void createSoftTissueFilter_PC(JLayeredPane settingsPane) {
		m_SoftTissueEnabled_PC = new JCheckBox(Resources.IMAGEP_STF);
		// Selected from the ini flag before its listener is attached. This first setSelected
		// therefore neither marks the tab dirty nor touches the label and scale field, which do
		// not exist yet.
		if (DimaxImageProcessingTabIni.Ini_SoftTissueFilterEnabled_PC) {
			m_SoftTissueEnabled_PC.setSelected(true);
		} else {
			m_SoftTissueEnabled_PC.setSelected(false);
		}
		m_SoftTissueEnabled_PC.setBackground(Color.WHITE);
		m_SoftTissueEnabled_PC.setBounds(50, 150, 200, 23);
		settingsPane.add(m_SoftTissueEnabled_PC);

		// Uses the label and scale field created below. It fires only on later state changes, by
		// which time both exist.
		m_SoftTissueEnabled_PC.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_SoftTissueEnabled_PC.isSelected()) {
					DimaxImageProcessingTabIni.Ini_SoftTissueFilterEnabled_PC = true;
					m_SoftTissueTxt_PC.setEnabled(true);
					m_softTissueScale_PC.setEnabled(true);
				} else {
					DimaxImageProcessingTabIni.Ini_SoftTissueFilterEnabled_PC = false;
					m_SoftTissueTxt_PC.setEnabled(false);
					m_softTissueScale_PC.setEnabled(false);
				}
				isDirty = true;
				Footer.enableApplyButton();
			}
		});

		// This label text field has neither setFocusable(false) nor setEditable(false), unlike the
		// other labels; its enabled state follows the checkbox.
		m_SoftTissueTxt_PC = new JTextField();
		m_SoftTissueTxt_PC.setBorder(null);
		m_SoftTissueTxt_PC.setText(Resources.IMAGEP_STF_SCALE);
		m_SoftTissueTxt_PC.setBounds(90, 175, 150, 20);
		m_SoftTissueTxt_PC.setColumns(10);
		settingsPane.add(m_SoftTissueTxt_PC);

		// No format is passed. When the numeric value is set next, the field picks a number
		// formatter for it, so getValue later yields a Number.
		m_softTissueScale_PC = new JFormattedTextField();
		m_softTissueScale_PC.setValue(DimaxImageProcessingTabIni.Ini_SoftTissueFilterScale_PC);
		m_softTissueScale_PC.setBounds(250, 176, 41, 20);
		settingsPane.add(m_softTissueScale_PC);

		// The initial enabled state of the label and field follows the checkbox, matching what its
		// listener does on later changes.
		if (m_SoftTissueEnabled_PC.isSelected()) {
			m_SoftTissueTxt_PC.setEnabled(true);
			m_softTissueScale_PC.setEnabled(true);
		} else {
			m_SoftTissueTxt_PC.setEnabled(false);
			m_softTissueScale_PC.setEnabled(false);
		}
		// Same listener pattern as the level fields. Insertions check the value and store it,
		// while removals and attribute changes only mark the tab dirty.
		m_softTissueScale_PC.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetScale_PC();
			}

			private void checkAndSetScale_PC() {
				// The cast to Number relies on the formatter chosen from the initial numeric
				// value.
				double newValue = ((Number)m_softTissueScale_PC.getValue()).doubleValue();
				double lowLimit = 1.5;
				double highLimit = 10.0;

				//Check the range
				int comparsion = Double.compare(newValue, lowLimit);
				// The scale range is 1.5 to 10.0: 1.0 becomes 1.5 and 12 becomes 10.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				//compare with the current setting and update if these are different
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_SoftTissueFilterScale_PC);
				// Stored only when it differs from the current setting, rounded to two decimals.
				// For example, 2.347 stores 2.35.
				if (comparsion != 0) {
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_SoftTissueFilterScale_PC = rounded;
				}
			}
		});
	}

	/**
	 * Method to create logmap checkbox for ProCeph images
	 * @param destPane Destination JPanel
	 */
	private static void createLogMapCheckbox_PC(JLayeredPane destPane) {
		// Created unselected. updateAutolvLogmapCoupling_PC selects it from Ini_UseLogarithm_PC.
		m_logMap_PC = new JCheckBox(Resources.IMAGEP_LOGMAP);
		m_logMap_PC.setBackground(Color.WHITE);
		m_logMap_PC.setBounds(50, 75, 200, 23);
		destPane.add(m_logMap_PC);

		// Log map on clears autolevels. In this group the coupling method also enables DICE only
		// while log map is on, and clears Ini_LogFilter_PC when log map goes off.
		m_logMap_PC.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_logMap_PC.isSelected()) {
					DimaxImageProcessingTabIni.Ini_UseLogarithm_PC = true;
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_PC = false;
				} else {
					DimaxImageProcessingTabIni.Ini_UseLogarithm_PC = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_PC();
			}
		});
		// The PC S-curve label and list are built here, before DICE and the coupling call.
		createScurveSelect_PC(destPane);
	}

	/**
	 * Method to create DICE checkbox for ProCeph images
	 * @param settingsPane Destination JPanel
	 */
	private static void createDiceCheckbox_PC(JLayeredPane settingsPane) {
		// Unlike the first three groups, DICE gets no selection from Ini_LogFilter_PC here.
		// updateAutolvLogmapCoupling_PC sets it from that flag, and only while log map is on.
		m_chckbxDice_PC = new JCheckBox(Resources.IMAGEP_DICE);
		m_chckbxDice_PC.setBackground(Color.WHITE);
		m_chckbxDice_PC.setBounds(50, 125, 62, 23);
		// The DICE listener also runs the coupling method, which re-applies the rule that DICE
		// needs log map.
		m_chckbxDice_PC.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_chckbxDice_PC.isSelected()) {
					DimaxImageProcessingTabIni.Ini_LogFilter_PC = true;
				} else {
					DimaxImageProcessingTabIni.Ini_LogFilter_PC = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_PC();
			}
		});
		settingsPane.add(m_chckbxDice_PC);
	}


	/**
	 * Method to create autolevels checkbox for ProCeph images
	 * @param destPane Destination JPanel
	 */
	private static void createAutoLevelsCheckbox_PC(JLayeredPane destPane) {
		m_autoLevels_PC = new JCheckBox(Resources.IMAGEP_AUTOLEVELS);
		m_autoLevels_PC.setBackground(Color.WHITE);
		m_autoLevels_PC.setBounds(50, 25, 200, 23);
		destPane.add(m_autoLevels_PC);
		// The value fields must exist before the coupling method's check passes.
		autoLvWhite_PC(destPane);
		autoLvBlack_PC(destPane);
		autoLvMid_PC(destPane);

		// Enabling autolevels clears Ini_UseLogarithm_PC. The coupling method then also clears
		// Ini_LogFilter_PC and disables DICE.
		m_autoLevels_PC.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_autoLevels_PC.isSelected()) {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_PC = true;
					DimaxImageProcessingTabIni.Ini_UseLogarithm_PC = false;
				} else {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_PC = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_PC();
			}
		});
	}

	/**
	 * Method to create "White" for autolevels for ProCeph images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvWhite_PC(JLayeredPane destPane) {
		// Unfocusable White label text field, toggled together with the PC White value field.
		m_txtWhite_PC = new JTextField();
		m_txtWhite_PC.setBorder(null);
		m_txtWhite_PC.setFocusable(false);
		m_txtWhite_PC.setText(Resources.IMAGEP_WHITE);
		m_txtWhite_PC.setBounds(90, 50, 62, 20);
		destPane.add(m_txtWhite_PC);
		m_txtWhite_PC.setColumns(10);

		// Per-field NumberFormat for the default locale, limited to five fraction digits for
		// display.
		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_whiteValue_PC = new JFormattedTextField(autoLvFormat);
		// The initial value is set before the listener exists, so it does not mark the tab dirty.
		m_whiteValue_PC.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_PC);
		m_whiteValue_PC.setBounds(163, 51, 41, 20);
		destPane.add(m_whiteValue_PC);
		// Only insertions call checkAndSetWhite_PC. Deletions alone mark the tab dirty but leave
		// Ini_ClipLowPct_PC unchanged.
		m_whiteValue_PC.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent arg0) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			public void removeUpdate(DocumentEvent arg0) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			public void insertUpdate(DocumentEvent arg0) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetWhite_PC();
			}

			private void checkAndSetWhite_PC()
			{
				// Reads the committed value of the field rather than its raw text.
				double newValue = ((Number)m_whiteValue_PC.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new white level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.0 to 10.0. For example, 11 becomes 10.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Written only on a real change, rounded to hundredths: 0.125 is 12.5 after
				// multiplying by 100, Math.round gives 13, and 0.13 is stored.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipLowPct_PC);
				if (comparsion != 0) {
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipLowPct_PC = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Black" for autolevels for ProCeph images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvBlack_PC(JLayeredPane destPane) {
		// Unfocusable Black label text field, toggled with the PC Black value field.
		m_txtBlack_PC = new JTextField();
		m_txtBlack_PC.setBorder(null);
		m_txtBlack_PC.setFocusable(false);
		m_txtBlack_PC.setText(Resources.IMAGEP_BLACK);
		m_txtBlack_PC.setBounds(229, 50, 62, 20);
		destPane.add(m_txtBlack_PC);
		m_txtBlack_PC.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_blackValue_PC = new JFormattedTextField(autoLvFormat);
		// Black binds to Ini_ClipHighPct_PC and is filled before its listener is registered.
		m_blackValue_PC.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_PC);
		m_blackValue_PC.setBounds(302, 51, 41, 20);
		destPane.add(m_blackValue_PC);
		// Insertions validate and store the value, and every change marks the tab dirty.
		m_blackValue_PC.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent arg0) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent arg0) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent arg0) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetBlack_PC();
			}

			private void checkAndSetBlack_PC()
			{
				double newValue = ((Number)m_blackValue_PC.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new black level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// The same 0.0 to 10.0 clamp as White.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Stores a two-decimal value into Ini_ClipHighPct_PC, and only when the clamped
				// value differs.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipHighPct_PC);
				if (comparsion != 0) {
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipHighPct_PC = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Mid" for autolevels for ProCeph images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvMid_PC(JLayeredPane destPane) {
		// Wider label for Mid, toggled with the PC Mid value field.
		m_txtMid_PC = new JTextField();
		m_txtMid_PC.setBorder(null);
		m_txtMid_PC.setFocusable(false);
		m_txtMid_PC.setText(Resources.IMAGEP_MID);
		m_txtMid_PC.setBounds(405, 50, 124, 20);
		destPane.add(m_txtMid_PC);
		m_txtMid_PC.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_midValue_PC = new JFormattedTextField(autoLvFormat);
		// Mid binds to Ini_Gamma_PC and starts from that value without marking the tab dirty.
		m_midValue_PC.setValue(DimaxImageProcessingTabIni.Ini_Gamma_PC);
		m_midValue_PC.setBounds(540, 51, 41, 20);
		destPane.add(m_midValue_PC);
		// Only insertions run checkAndSetMid_PC.
		m_midValue_PC.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent arg0) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent arg0) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent arg0) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetMid_PC();
			}
			private void checkAndSetMid_PC()
			{
				double newValue = ((Number)m_midValue_PC.getValue()).doubleValue();
				double lowLimit = 0.1;
				double highLimit = 2.0;
				//Check the range and set new midtones level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// The Mid range is 0.1 to 2.0: 0 becomes 0.1 and 3 becomes 2.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}
				// Writes Ini_Gamma_PC only when the clamped value differs, rounded to two
				// decimals.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_Gamma_PC);
				if (comparsion != 0) {
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_Gamma_PC = rounded;
				}
			}
		});
	}

	/**
	 * Method to create scurve selection panel for ProCeph images
	 * @param filteringPane Destination JPanel
	 */
	private static void createScurveSelect_PC(JLayeredPane filteringPane) {
		m_txtScurve_PC = new JTextField();
		m_txtScurve_PC.setFocusable(false);
		m_txtScurve_PC.setBackground(Color.WHITE);
		m_txtScurve_PC.setEditable(false);
		m_txtScurve_PC.setBorder(null);
		m_txtScurve_PC.setText(Resources.IMAGEP_SCURVE);
		m_txtScurve_PC.setBounds(90, 100, 62, 20);
		m_txtScurve_PC.setColumns(10);
		filteringPane.add(m_txtScurve_PC);

		m_scurveValue_PC = new JComboBox();
		// Entries come from getProCephScurves. The stored index is applied only when
		// Ini_NoSCurves_PC exceeds it.
		m_scurveValue_PC.setModel(new DefaultComboBoxModel(m_iniValues.getProCephScurves()));
		if (DimaxImageProcessingTabIni.Ini_NoSCurves_PC > DimaxImageProcessingTabIni.Ini_SelectedSCurve_PC) {
			m_scurveValue_PC.setSelectedIndex(DimaxImageProcessingTabIni.Ini_SelectedSCurve_PC);
		}
		m_scurveValue_PC.setBounds(160, 100, 160, 20);
		// Added after the initial selection. Picks at or beyond Ini_NoSCurves_PC are not stored.
		m_scurveValue_PC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int selected = m_scurveValue_PC.getSelectedIndex();
				if (selected < DimaxImageProcessingTabIni.Ini_NoSCurves_PC) {
					DimaxImageProcessingTabIni.Ini_SelectedSCurve_PC = selected;
					isDirty = true;
					Footer.enableApplyButton();
				}
			}
		});
		filteringPane.add(m_scurveValue_PC);
		// Quick guide button 10 pixels right of the list, which ends at x 320.
		Utils.createQuickGuideButton(filteringPane, 330, 98);
	}

	/**
	 * Method to create "Cephalostatic" subtab under "Imaging" tab
	 * @param imagepSubTab Reference to "Imaging" tab
	 */
	private static void createCephSubTab(JTabbedPane imagepSubTab) {
		// Built on every page except PROONE. Like ProCeph, its group box is 240 high, so the plain
		// AGC box sits lower than on the other sub-tabs.
		JPanel cephPane = new JPanel();
		imagepSubTab.addTab(Resources.IMAGEP_CEPH, null, cephPane, null);
		cephPane.setBackground(Color.WHITE);
		cephPane.setLayout(null);
		createCephSettingPane(cephPane);
		createCephPlainSettigsPane(cephPane);
	}

	/**
	 * Method to create settings pane under "Cephalostatic" tab
	 * @param cephPane Reference to "Cephalostatic" tab
	 */
	private static void createCephPlainSettigsPane(JPanel cephPane) {
		// y 260 is the 240-high group box starting at y 10, plus a 10-pixel gap.
		JLayeredPane settingsPane = new JLayeredPane();
		settingsPane.setBounds(10, 260, 748, 90);
		settingsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_SETTINGS, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPane.setBackground(Color.WHITE);
		cephPane.add(settingsPane);

		// Fourth view of the shared Ini_Agc flag. m_chckbxAgc_D2C stays null on PROONE, where this
		// method is never called.
		m_chckbxAgc_D2C = new JCheckBox(Resources.IMAGEP_AGC);
		m_chckbxAgc_D2C.setBackground(Color.WHITE);
		m_chckbxAgc_D2C.setBounds(50, 25, 200, 23);
		m_chckbxAgc_D2C.setSelected(DimaxImageProcessingTabIni.Ini_Agc);
		settingsPane.add(m_chckbxAgc_D2C);

		// Writes Ini_Agc and then syncs the AGC checkboxes on the other sub-tabs.
		m_chckbxAgc_D2C.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_chckbxAgc_D2C.isSelected()) {
					DimaxImageProcessingTabIni.Ini_Agc = true;
				} else {
					DimaxImageProcessingTabIni.Ini_Agc = false;
				}
				updateAgcChechboxes();
				isDirty = true;
				Footer.enableApplyButton();
			}
		});

		JTextField txtAgcNote = new JTextField();
		txtAgcNote.setBorder(null);
		txtAgcNote.setFocusable(false);
		txtAgcNote.setEditable(false);
		txtAgcNote.setFont(new Font("Tahoma", Font.BOLD, 11));
		txtAgcNote.setText(Resources.NOTE_AGC);
		txtAgcNote.setBounds(75, 50, 500, 33);
		txtAgcNote.setBackground(Color.WHITE);
		txtAgcNote.setColumns(10);
		settingsPane.add(txtAgcNote);

		JButton button = new JButton(Resources.BTN_SET_DEFAULTS);
		button.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		button.setBounds(625, 55, 110, 23);
		button.addActionListener(new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent arg0) {
				// Resets the shared AGC flag, refreshes every AGC checkbox and marks the tab dirty
				// explicitly.
				m_iniValues.restoreAgcDefault();
				updateAgcChechboxes();
				isDirty = true;
				Footer.enableApplyButton();
	    	}
		});
		settingsPane.add(button);
	}

	/**
	 * Method to create back jpanel for "Cephalostatic" tab
	 * @param cephPane Reference to "Cephalostatic" tab
	 */
	private static void createCephSettingPane(JPanel cephPane) {
		// Group box for the D2C settings, sized like the ProCeph one.
		JLayeredPane settingsPane = new JLayeredPane();
		settingsPane.setBounds(10, 10, 748, 240);
		settingsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_CEPH_FULL, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPane.setBackground(Color.WHITE);
		cephPane.add(settingsPane);

		// As in ProCeph, DICE must exist before updateAutolvLogmapCoupling_D2C, which reads and
		// changes it. The soft tissue row is independent of the coupling.
		createAutoLevelsCheckbox_D2C(settingsPane);
		createLogMapCheckbox_D2C(settingsPane);
		createDiceCheckbox_D2C(settingsPane);
		createSoftTissueFilter_D2C(settingsPane);
		updateAutolvLogmapCoupling_D2C();

		JButton button = new JButton(Resources.BTN_SET_DEFAULTS);
		button.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		button.setBounds(625, 205, 110, 23);
		button.addActionListener(new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent arg0) {
				// Restores the D2C defaults via m_iniValues. DICE is refreshed before log map, so
				// its listener's coupling run may clear Ini_LogFilter_D2C while log map is still
				// off.
				m_iniValues.restoreD2CDefaults();
				updateSoftTissueScale_D2C();
				updateDice_D2C();
				updateUseLogarithm_D2C();
				updateSelectedSCurve_D2C();
				updateAutoLevelsEnabled_D2C();
				updateWhite_D2C();
				updateBlack_D2C();
				updateMid_D2C();
	    	}
		});
		settingsPane.add(button);
	}

	/**
	 * Method to create soft tissue filter checkbox for Dimax2/3/4 Cephalostatic images
	 * @param settingsPane Destination JPanel
	 */
	private static void createSoftTissueFilter_D2C(JLayeredPane settingsPane) {
		m_SoftTissueEnabled_D2C = new JCheckBox(Resources.IMAGEP_STF);
		// Selected from the ini flag before its listener is attached, so the label and scale field
		// do not need to exist yet.
		if (DimaxImageProcessingTabIni.Ini_SoftTissueFilterEnabled_D2C) {
			m_SoftTissueEnabled_D2C.setSelected(true);
		} else {
			m_SoftTissueEnabled_D2C.setSelected(false);
		}
		m_SoftTissueEnabled_D2C.setBackground(Color.WHITE);
		m_SoftTissueEnabled_D2C.setBounds(50, 150, 200, 23);
		settingsPane.add(m_SoftTissueEnabled_D2C);

		// Enables or disables the scale label and field along with the flag. Both are created
		// below, before any user event can reach this listener.
		m_SoftTissueEnabled_D2C.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_SoftTissueEnabled_D2C.isSelected()) {
					DimaxImageProcessingTabIni.Ini_SoftTissueFilterEnabled_D2C = true;
					m_SoftTissueTxt_D2C.setEnabled(true);
					m_softTissueScale_D2C.setEnabled(true);
				} else {
					DimaxImageProcessingTabIni.Ini_SoftTissueFilterEnabled_D2C = false;
					m_SoftTissueTxt_D2C.setEnabled(false);
					m_softTissueScale_D2C.setEnabled(false);
				}
				isDirty = true;
				Footer.enableApplyButton();
			}
		});

		// Label text field for the scale, enabled only while the soft tissue checkbox is selected.
		m_SoftTissueTxt_D2C = new JTextField();
		m_SoftTissueTxt_D2C.setBorder(null);
		m_SoftTissueTxt_D2C.setText(Resources.IMAGEP_STF_SCALE);
		m_SoftTissueTxt_D2C.setBounds(90, 175, 150, 20);
		m_SoftTissueTxt_D2C.setColumns(10);
		settingsPane.add(m_SoftTissueTxt_D2C);

		// No format is given. The field chooses a number formatter from the numeric value set
		// next.
		m_softTissueScale_D2C = new JFormattedTextField();
		m_softTissueScale_D2C.setValue(DimaxImageProcessingTabIni.Ini_SoftTissueFilterScale_D2C);
		m_softTissueScale_D2C.setBounds(250, 176, 41, 20);
		settingsPane.add(m_softTissueScale_D2C);

		// The initial enabled state mirrors the checkbox, as the listener does on later changes.
		if (m_SoftTissueEnabled_D2C.isSelected()) {
			m_SoftTissueTxt_D2C.setEnabled(true);
			m_softTissueScale_D2C.setEnabled(true);
		} else {
			m_SoftTissueTxt_D2C.setEnabled(false);
			m_softTissueScale_D2C.setEnabled(false);
		}
		// Insertions validate the scale and store it; other document changes only mark the tab
		// dirty.
		m_softTissueScale_D2C.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetScale_D2C();
			}

			private void checkAndSetScale_D2C()
			{
				// Reads the committed value as a Number, matching the formatter picked from the
				// initial value.
				double newValue = ((Number)m_softTissueScale_D2C.getValue()).doubleValue();
				double lowLimit = 1.5;
				double highLimit = 10.0;

				//Check the range
				int comparsion = Double.compare(newValue, lowLimit);
				// The scale range is 1.5 to 10.0: 0.8 becomes 1.5.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				//Compare with the current setting and update if these are different
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_SoftTissueFilterScale_D2C);
				// Written only on a real change, rounded to two decimals. For example, 4.999
				// stores 5.0.
				if (comparsion != 0) {
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_SoftTissueFilterScale_D2C = rounded;
				}
			}
		});
	}

	/**
	 * Method to create logmap checkbox for Dimax2/3/4 Cephalostatic images
	 * @param destPane Destination JPanel
	 */
	private static void createLogMapCheckbox_D2C(JLayeredPane destPane) {
		// Created unselected. The coupling method selects it from Ini_UseLogarithm_D2C.
		m_logMap_D2C = new JCheckBox(Resources.IMAGEP_LOGMAP);
		m_logMap_D2C.setBackground(Color.WHITE);
		m_logMap_D2C.setBounds(50, 75, 200, 23);
		destPane.add(m_logMap_D2C);

		// Log map on clears autolevels. The coupling method then also enables DICE, or disables it
		// and clears Ini_LogFilter_D2C when log map goes off.
		m_logMap_D2C.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_logMap_D2C.isSelected()) {
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2C = true;
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2C = false;
				} else {
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2C = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_D2C();
			}
		});
		// Builds the S-curve widgets, which the coupling method needs.
		createScurveSelect_D2C(destPane);
	}

	/**
	 * Method to create SCurve selection for Dimax2/3/4 Cephalostatic images
	 * @param filteringPane Destination JPanel
	 */
	private static void createScurveSelect_D2C(JLayeredPane filteringPane) {
		m_txtScurve_D2C = new JTextField();
		m_txtScurve_D2C.setFocusable(false);
		m_txtScurve_D2C.setBackground(Color.WHITE);
		m_txtScurve_D2C.setEditable(false);
		m_txtScurve_D2C.setBorder(null);
		m_txtScurve_D2C.setText(Resources.IMAGEP_SCURVE);
		m_txtScurve_D2C.setBounds(90, 100, 62, 20);
		m_txtScurve_D2C.setColumns(10);
		filteringPane.add(m_txtScurve_D2C);

		m_scurveValue_D2C = new JComboBox();
		// Entries come from getCephScurves. The stored index is applied only when it is below
		// Ini_NoSCurves_D2C.
		m_scurveValue_D2C.setModel(new DefaultComboBoxModel(m_iniValues.getCephScurves()));
		if (DimaxImageProcessingTabIni.Ini_NoSCurves_D2C > DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2C) {
			m_scurveValue_D2C.setSelectedIndex(DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2C);
		}
		// This list is 170 wide instead of 160, so it ends at x 330. That is why its quick guide
		// button moves from x 330 to 340, keeping the usual 10-pixel gap.
		m_scurveValue_D2C.setBounds(160, 100, 170, 20);
		// Registered after the initial selection. Picks at or beyond Ini_NoSCurves_D2C are not
		// stored.
		m_scurveValue_D2C.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int selected = m_scurveValue_D2C.getSelectedIndex();
				if (selected < DimaxImageProcessingTabIni.Ini_NoSCurves_D2C) {
					DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2C = selected;
					isDirty = true;
					Footer.enableApplyButton();
				}
			}
		});
		filteringPane.add(m_scurveValue_D2C);
		Utils.createQuickGuideButton(filteringPane, 340, 98);
	}

	/**
	 * Method to create DICE checkbox for Dimax2/3/4 Cephalostatic images
	 * @param settingsPane Destination JPanel
	 */
	private static void createDiceCheckbox_D2C(JLayeredPane settingsPane) {
		// No selection is taken from Ini_LogFilter_D2C here. The coupling method sets DICE from
		// that flag only while log map is on.
		m_chckbxDice_D2C = new JCheckBox(Resources.IMAGEP_DICE);
		m_chckbxDice_D2C.setBackground(Color.WHITE);
		m_chckbxDice_D2C.setBounds(50, 125, 62, 23);
		// Runs the coupling method after each toggle, so DICE stays subject to the log map rule.
		m_chckbxDice_D2C.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_chckbxDice_D2C.isSelected()) {
					DimaxImageProcessingTabIni.Ini_LogFilter_D2C = true;
				} else {
					DimaxImageProcessingTabIni.Ini_LogFilter_D2C = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_D2C();
			}
		});
		settingsPane.add(m_chckbxDice_D2C);
	}

	/**
	 * Method to create autolevels checkbox for Dimax2/3/4 Cephalostatic images
	 * @param destPane Destination JPanel
	 */
	private static void createAutoLevelsCheckbox_D2C(JLayeredPane destPane) {
		m_autoLevels_D2C = new JCheckBox(Resources.IMAGEP_AUTOLEVELS);
		m_autoLevels_D2C.setBackground(Color.WHITE);
		m_autoLevels_D2C.setBounds(50, 25, 200, 23);
		destPane.add(m_autoLevels_D2C);
		// The three value fields are created before the coupling method needs them.
		autoLvWhite_D2C(destPane);
		autoLvBlack_D2C(destPane);
		autoLvMid_D2C(destPane);

		// Enabling autolevels clears Ini_UseLogarithm_D2C. The coupling method then also clears
		// Ini_LogFilter_D2C.
		m_autoLevels_D2C.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_autoLevels_D2C.isSelected()) {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2C = true;
					DimaxImageProcessingTabIni.Ini_UseLogarithm_D2C = false;
				} else {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2C = false;
				}
				isDirty = true;
				Footer.enableApplyButton();
				updateAutolvLogmapCoupling_D2C();
			}
		});
	}

	/**
	 * Method to create "White" for autolevels for Dimax2/3/4 Cephalostatic images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvWhite_D2C(JLayeredPane destPane) {
		// Unfocusable White label text field for D2C.
		m_txtWhite_D2C = new JTextField();
		m_txtWhite_D2C.setBorder(null);
		m_txtWhite_D2C.setFocusable(false);
		m_txtWhite_D2C.setText(Resources.IMAGEP_WHITE);
		m_txtWhite_D2C.setBounds(90, 50, 62, 20);
		destPane.add(m_txtWhite_D2C);
		m_txtWhite_D2C.setColumns(10);

		// Five fraction digits for display, using the default locale's number format.
		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_whiteValue_D2C = new JFormattedTextField(autoLvFormat);
		// Initial value from Ini_ClipLowPct_D2C, set before the listener exists.
		m_whiteValue_D2C.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_D2C);
		m_whiteValue_D2C.setBounds(163, 51, 41, 20);
		destPane.add(m_whiteValue_D2C);
		// Only insertions reach checkAndSetWhite_D2C.
		m_whiteValue_D2C.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetWhite_D2C();
			}

			private void checkAndSetWhite_D2C()
			{
				double newValue = ((Number)m_whiteValue_D2C.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new white level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.0 to 10.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Written only when the clamped value differs from Ini_ClipLowPct_D2C.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipLowPct_D2C);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipLowPct_D2C = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Black" for autolevels for Dimax2/3/4 Cephalostatic images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvBlack_D2C(JLayeredPane destPane) {
		// Unfocusable Black label text field for D2C.
		m_txtBlack_D2C = new JTextField();
		m_txtBlack_D2C.setBorder(null);
		m_txtBlack_D2C.setFocusable(false);
		m_txtBlack_D2C.setText(Resources.IMAGEP_BLACK);
		m_txtBlack_D2C.setBounds(229, 50, 62, 20);
		destPane.add(m_txtBlack_D2C);
		m_txtBlack_D2C.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_blackValue_D2C = new JFormattedTextField(autoLvFormat);
		// Black binds to Ini_ClipHighPct_D2C.
		m_blackValue_D2C.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_D2C);
		m_blackValue_D2C.setBounds(302, 51, 41, 20);
		destPane.add(m_blackValue_D2C);
		// Only insertions validate and store the value; every change marks the tab dirty.
		m_blackValue_D2C.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetBlack_D2C();
			}

			private void checkAndSetBlack_D2C()
			{
				double newValue = ((Number)m_blackValue_D2C.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new black level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.0 to 10.0. For example, -0.5 becomes 0.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Stored only on a real change.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipHighPct_D2C);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipHighPct_D2C = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Mid" for autolevels for Dimax2/3/4 Cephalostatic images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvMid_D2C(JLayeredPane destPane) {
		// Wider label for the D2C Mid value.
		m_txtMid_D2C = new JTextField();
		m_txtMid_D2C.setBorder(null);
		m_txtMid_D2C.setFocusable(false);
		m_txtMid_D2C.setText(Resources.IMAGEP_MID);
		m_txtMid_D2C.setBounds(405, 50, 124, 20);
		destPane.add(m_txtMid_D2C);
		m_txtMid_D2C.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_midValue_D2C = new JFormattedTextField(autoLvFormat);
		// Mid binds to Ini_Gamma_D2C.
		m_midValue_D2C.setValue(DimaxImageProcessingTabIni.Ini_Gamma_D2C);
		m_midValue_D2C.setBounds(540, 51, 41, 20);
		destPane.add(m_midValue_D2C);
		// Insertions call checkAndSetMid_D2C.
		m_midValue_D2C.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetMid_D2C();
			}

			private void checkAndSetMid_D2C()
			{
				double newValue = ((Number)m_midValue_D2C.getValue()).doubleValue();
				double lowLimit = 0.1;
				double highLimit = 2.0;

				//Check the range and set new midtones level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.1 to 2.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Written only when it differs from Ini_Gamma_D2C. For example, 0.555 is clamped
				// to nothing new and rounded to two decimals before storing.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_Gamma_D2C);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_Gamma_D2C = rounded;
				}
			}
		});
	}

	/**
	 * Method to update autolevels and logmap couplings for ProCeph images
	 */
	private static void updateAutolvLogmapCoupling_PC() {
		// Acts only after the eight level and checkbox widgets exist. DICE and the S-curve widgets
		// are not checked, but createProCephSettingsPane builds both before its first call.
		if (isAutoLvAndLogFilteringInitialized_PC()) {
			// Autolevels wins when both flags are set. Besides clearing log map, this branch
			// clears Ini_LogFilter_PC and unselects and disables DICE.
			if (DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_PC) {
				m_autoLevels_PC.setSelected(true);
				m_autoLevels_PC.setEnabled(true);
				m_whiteValue_PC.setEnabled(true);
				m_txtWhite_PC.setEnabled(true);
				m_blackValue_PC.setEnabled(true);
				m_txtBlack_PC.setEnabled(true);
				m_midValue_PC.setEnabled(true);
				m_txtMid_PC.setEnabled(true);
				DimaxImageProcessingTabIni.Ini_UseLogarithm_PC = false;
				m_logMap_PC.setSelected(false);
				// DICE is cleared whenever autolevels is on. Its setSelected(false) fires the DICE
				// listener on a change, which re-enters this method with the same flags.
				DimaxImageProcessingTabIni.Ini_LogFilter_PC = false;
				m_chckbxDice_PC.setEnabled(false);
				m_chckbxDice_PC.setSelected(false);
				m_txtScurve_PC.setEnabled(false);
				m_scurveValue_PC.setEnabled(false);
				m_chckbxDice_PC.setEnabled(false);
			} else {
				m_autoLevels_PC.setSelected(false);
				m_txtScurve_PC.setEnabled(true);
				m_scurveValue_PC.setEnabled(true);
			}

			// Reached with the flag true only when autolevels is off. DICE is enabled and shows
			// Ini_LogFilter_PC, while the level fields are disabled.
			if (DimaxImageProcessingTabIni.Ini_UseLogarithm_PC) {
				m_logMap_PC.setSelected(true);
				m_logMap_PC.setEnabled(true);
				m_txtScurve_PC.setEnabled(true);
				m_scurveValue_PC.setEnabled(true);
				m_chckbxDice_PC.setEnabled(true);
				// DICE reflects the stored Ini_LogFilter_PC only in this log map branch, so this
				// is where it first gets its value after construction.
				if (DimaxImageProcessingTabIni.Ini_LogFilter_PC) {
					m_chckbxDice_PC.setSelected(true);
				} else {
					m_chckbxDice_PC.setSelected(false);
				}
				DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_PC = false;
				m_autoLevels_PC.setSelected(false);
				m_whiteValue_PC.setEnabled(false);
				m_txtWhite_PC.setEnabled(false);
				m_blackValue_PC.setEnabled(false);
				m_txtBlack_PC.setEnabled(false);
				m_midValue_PC.setEnabled(false);
				m_txtMid_PC.setEnabled(false);
			} else {
				// With log map off, DICE is disabled and Ini_LogFilter_PC is forced false. With
				// both flags false, the level fields and the S-curve list end up enabled and DICE
				// disabled.
				m_logMap_PC.setSelected(false);
				m_chckbxDice_PC.setEnabled(false);
				m_chckbxDice_PC.setSelected(false);
				DimaxImageProcessingTabIni.Ini_LogFilter_PC = false;
				m_whiteValue_PC.setEnabled(true);
				m_txtWhite_PC.setEnabled(true);
				m_blackValue_PC.setEnabled(true);
				m_txtBlack_PC.setEnabled(true);
				m_midValue_PC.setEnabled(true);
				m_txtMid_PC.setEnabled(true);
			}
		}
	}

	/**
	 * Method to check if autolevels and logmap checkboxes are initialized for ProCeph images
	 * @return True if initialized and false otherwise
	 */
	private static boolean isAutoLvAndLogFilteringInitialized_PC() {
		// Checks the eight level and checkbox widgets only, so a call before they all exist is
		// ignored.
		if (m_autoLevels_PC != null && m_logMap_PC != null && m_txtWhite_PC != null &&
			m_txtBlack_PC != null && m_txtMid_PC != null && m_whiteValue_PC != null &&
			m_blackValue_PC != null && m_midValue_PC != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method to update autolevels and logmap couplings for Dimax2/3/4 Cephalostatic images
	 */
	private static void updateAutolvLogmapCoupling_D2C() {
		// Same rules as the PC coupling. Autolevels beats log map, and DICE is enabled and keeps
		// Ini_LogFilter_D2C only while log map is on.
		if (isAutoLvAndLogFilteringInitialized_D2C()) {
			if (DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2C) {
				//Update autolevels values to UI
				m_autoLevels_D2C.setSelected(true);
				m_autoLevels_D2C.setEnabled(true);
				m_whiteValue_D2C.setEnabled(true);
				m_txtWhite_D2C.setEnabled(true);
				m_blackValue_D2C.setEnabled(true);
				m_txtBlack_D2C.setEnabled(true);
				m_midValue_D2C.setEnabled(true);
				m_txtMid_D2C.setEnabled(true);
				// Clearing log map here also forces Ini_LogFilter_D2C off and disables DICE. The
				// log map branch below then takes its else path.
				DimaxImageProcessingTabIni.Ini_UseLogarithm_D2C = false;
				m_logMap_D2C.setSelected(false);
				DimaxImageProcessingTabIni.Ini_LogFilter_D2C = false;
				m_chckbxDice_D2C.setEnabled(false);
				m_chckbxDice_D2C.setSelected(false);
				m_txtScurve_D2C.setEnabled(false);
				m_scurveValue_D2C.setEnabled(false);
			} else {
				m_autoLevels_D2C.setSelected(false);
				m_txtScurve_D2C.setEnabled(true);
				m_scurveValue_D2C.setEnabled(true);
			}

			// Only reachable with the flag true when autolevels is off. It enables the S-curve
			// list and DICE and disables the level fields.
			if (DimaxImageProcessingTabIni.Ini_UseLogarithm_D2C) {
				m_logMap_D2C.setSelected(true);
				m_logMap_D2C.setEnabled(true);
				m_txtScurve_D2C.setEnabled(true);
				m_scurveValue_D2C.setEnabled(true);
				m_chckbxDice_D2C.setEnabled(true);
				if (DimaxImageProcessingTabIni.Ini_LogFilter_D2C) {
					m_chckbxDice_D2C.setSelected(true);
				} else {
					m_chckbxDice_D2C.setSelected(false);
				}
				DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2C = false;
				m_autoLevels_D2C.setSelected(false);
				m_whiteValue_D2C.setEnabled(false);
				m_txtWhite_D2C.setEnabled(false);
				m_blackValue_D2C.setEnabled(false);
				m_txtBlack_D2C.setEnabled(false);
				m_midValue_D2C.setEnabled(false);
				m_txtMid_D2C.setEnabled(false);
			} else {
				// Log map off means DICE is disabled and Ini_LogFilter_D2C is set false,
				// regardless of what the first branch did.
				m_logMap_D2C.setSelected(false);
				m_chckbxDice_D2C.setEnabled(false);
				m_chckbxDice_D2C.setSelected(false);
				DimaxImageProcessingTabIni.Ini_LogFilter_D2C = false;
				m_whiteValue_D2C.setEnabled(true);
				m_txtWhite_D2C.setEnabled(true);
				m_blackValue_D2C.setEnabled(true);
				m_txtBlack_D2C.setEnabled(true);
				m_midValue_D2C.setEnabled(true);
				m_txtMid_D2C.setEnabled(true);
			}
		}
	}

	/**
	 * Method to check if autolevels and logmap checkboxes are initialized for Dimax2/3/4 Cephalostatic images
	 * @return True if initialized and false otherwise
	 */
	private static boolean isAutoLvAndLogFilteringInitialized_D2C() {
		// DICE and the S-curve widgets are not part of this check. createCephSettingPane builds
		// them before its coupling call.
		if (m_autoLevels_D2C != null && m_logMap_D2C != null && m_txtWhite_D2C != null &&
			m_txtBlack_D2C != null && m_txtMid_D2C != null && m_whiteValue_D2C != null &&
			m_blackValue_D2C != null && m_midValue_D2C != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method to create Dimax1 settings panel for panoramic images
	 * @param dimax1PanPane Destination JPanel
	 */
	private static void createDimax1SettingsPane(JPanel dimax1PanPane) {
		// Built only on PROLINE, at y 190 between the Panoramic group box and the plain box. Its
		// height of 120 is why createPanSubTab moves the plain box to y 320.
		JLayeredPane settingsPane = new JLayeredPane();
		settingsPane.setBounds(10, 190, 748, 120);
		settingsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_DIMAX1_PAN_FULL, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPane.setBackground(Color.WHITE);
		dimax1PanPane.add(settingsPane);

		// Only the autolevels checkbox and its three value fields make up this group; there is no
		// log map, S-curve list or DICE.
		createAutoLevelsCheckbox_D(settingsPane);

		JButton button = new JButton(Resources.BTN_SET_DEFAULTS);
		button.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		button.setBounds(625, 85, 110, 23);
		button.addActionListener(new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent arg0) {
				// Restores the _D defaults. Refreshing the autolevels checkbox fires its listener
				// on a change, which enables or disables the three value fields.
				m_iniValues.restoreDDefaults();
				updateAutoLevelsEnabled_D();
				updateWhite_D();
				updateBlack_D();
				updateMid_D();
	    	}
		});
		settingsPane.add(button);
	}

	/**
	 * Method to create settings pane for panoramic images
	 * @param panPane Reference to "Panoramic" tab
	 * @param y Y position where new panel is created
	 */
	private static void createPanPlainSettigsPane(JPanel panPane, int y) {
		// y comes from createPanSubTab: 190 normally, or 320 when the _D box is present.
		JLayeredPane settingsPane = new JLayeredPane();
		settingsPane.setBounds(10, y, 748, 90);
		settingsPane.setBorder(new TitledBorder(null, Resources.IMAGEP_SETTINGS, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPane.setBackground(Color.WHITE);
		panPane.add(settingsPane);

		// This AGC checkbox is 100 wide instead of 200 and is also bound to the shared Ini_Agc.
		m_chckbxAgc_D2P = new JCheckBox(Resources.IMAGEP_AGC);
		m_chckbxAgc_D2P.setBackground(Color.WHITE);
		m_chckbxAgc_D2P.setBounds(50, 25, 100, 23);
		m_chckbxAgc_D2P.setSelected(DimaxImageProcessingTabIni.Ini_Agc);
		settingsPane.add(m_chckbxAgc_D2P);

		// Writes Ini_Agc and then copies it into the other AGC checkboxes.
		m_chckbxAgc_D2P.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_chckbxAgc_D2P.isSelected()) {
					DimaxImageProcessingTabIni.Ini_Agc = true;
				} else {
					DimaxImageProcessingTabIni.Ini_Agc = false;
				}
				updateAgcChechboxes();
				isDirty = true;
				Footer.enableApplyButton();
			}
		});

		JTextField txtAgcNote = new JTextField();
		txtAgcNote.setBorder(null);
		txtAgcNote.setFocusable(false);
		txtAgcNote.setEditable(false);
		txtAgcNote.setFont(new Font("Tahoma", Font.BOLD, 11));
		txtAgcNote.setText(Resources.NOTE_AGC);
		txtAgcNote.setBounds(75, 50, 500, 33);
		txtAgcNote.setBackground(Color.WHITE);
		txtAgcNote.setColumns(10);
		settingsPane.add(txtAgcNote);

		JButton button = new JButton(Resources.BTN_SET_DEFAULTS);
		button.setToolTipText(Resources.TIP_RESTORE_DEFAULTS);
		button.setBounds(625, 55, 110, 23);
		button.addActionListener(new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent arg0) {
				// Resets the shared AGC flag for all sub-tabs and marks the tab dirty.
				m_iniValues.restoreAgcDefault();
				updateAgcChechboxes();
				isDirty = true;
				Footer.enableApplyButton();
	    	}
		});
		settingsPane.add(button);
	}

	/**
	 * Method to create autolevels checkbox for Dimax1 images
	 * @param destPane Destination JPanel
	 */
	private static void createAutoLevelsCheckbox_D(JLayeredPane destPane) {
		m_autoLevels_D = new JCheckBox(Resources.IMAGEP_AUTOLEVELS);
		m_autoLevels_D.setBackground(Color.WHITE);
		m_autoLevels_D.setBounds(50, 25, 200, 23);
		// Unlike the D2 groups, this checkbox is selected from Ini_AutoLevelsEnabled_D at
		// creation, before its listener exists. The value fields set their own enabled state from
		// the same flag.
		m_autoLevels_D.setSelected(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D);
		destPane.add(m_autoLevels_D);
		autoLvWhite_D(destPane);
		autoLvBlack_D(destPane);
		autoLvMid_D(destPane);

		// Because there is no coupling method for this group, the listener enables or disables all
		// three labels and value fields itself.
		m_autoLevels_D.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (m_autoLevels_D.isSelected()) {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D = true;
					m_txtWhite_D.setEnabled(true);
					m_whiteValue_D.setEnabled(true);
					m_txtBlack_D.setEnabled(true);
					m_blackValue_D.setEnabled(true);
					m_txtMid_D.setEnabled(true);
					m_midValue_D.setEnabled(true);
				} else {
					DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D = false;
					m_txtWhite_D.setEnabled(false);
					m_whiteValue_D.setEnabled(false);
					m_txtBlack_D.setEnabled(false);
					m_blackValue_D.setEnabled(false);
					m_txtMid_D.setEnabled(false);
					m_midValue_D.setEnabled(false);
				}
				isDirty = true;
				Footer.enableApplyButton();
			}
		});
	}

	/**
	 * Method to create "White" for autolevels for Dimax1 images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvWhite_D(JLayeredPane destPane) {
		// Unfocusable White label for the _D group.
		m_txtWhite_D = new JTextField();
		m_txtWhite_D.setBorder(null);
		m_txtWhite_D.setFocusable(false);
		m_txtWhite_D.setText(Resources.IMAGEP_WHITE);
		m_txtWhite_D.setBounds(90, 50, 62, 20);
		destPane.add(m_txtWhite_D);
		m_txtWhite_D.setColumns(10);

		// Five fraction digits for display, using the default locale.
		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_whiteValue_D = new JFormattedTextField(autoLvFormat);
		m_whiteValue_D.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_D);
		m_whiteValue_D.setBounds(163, 51, 41, 20);
		destPane.add(m_whiteValue_D);
		// The enabled state comes straight from Ini_AutoLevelsEnabled_D, since no coupling method
		// exists for this group.
		m_txtWhite_D.setEnabled(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D);
		m_whiteValue_D.setEnabled(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D);

		// Only insertions run the check. Deletions alone mark the tab dirty.
		m_whiteValue_D.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetWhite_D();
			}

			private void checkAndSetWhite_D()
			{
				// The cast to Number follows from the NumberFormat-based field.
				double newValue = ((Number)m_whiteValue_D.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new white level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.0 to 10.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Written to Ini_ClipLowPct_D only when the clamped value differs, rounded to two
				// decimals.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipLowPct_D);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipLowPct_D = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Black" for autolevels for Dimax1 images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvBlack_D(JLayeredPane destPane) {
		// Unfocusable Black label for the _D group.
		m_txtBlack_D = new JTextField();
		m_txtBlack_D.setBorder(null);
		m_txtBlack_D.setFocusable(false);
		m_txtBlack_D.setText(Resources.IMAGEP_BLACK);
		m_txtBlack_D.setBounds(229, 50, 62, 20);
		destPane.add(m_txtBlack_D);
		m_txtBlack_D.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_blackValue_D = new JFormattedTextField(autoLvFormat);
		m_blackValue_D.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_D);
		m_blackValue_D.setBounds(302, 51, 41, 20);
		destPane.add(m_blackValue_D);
		// Enabled from the same autolevels flag as the value field, at creation time.
		m_txtBlack_D.setEnabled(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D);
		m_blackValue_D.setEnabled(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D);
		// Insertions call checkAndSetBlack_D; every change marks the tab dirty.
		m_blackValue_D.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetBlack_D();
			}

			private void checkAndSetBlack_D() {
				double newValue = ((Number)m_blackValue_D.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new black level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.0 to 10.0. For example, 20 becomes 10.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Written to Ini_ClipHighPct_D only when the value changes.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipHighPct_D);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipHighPct_D = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Mid" for autolevels for Dimax1 images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvMid_D(JLayeredPane destPane) {
		// Wider Mid label for the _D group.
		m_txtMid_D = new JTextField();
		m_txtMid_D.setBorder(null);
		m_txtMid_D.setFocusable(false);
		m_txtMid_D.setText(Resources.IMAGEP_MID);
		m_txtMid_D.setBounds(405, 50, 124, 20);
		destPane.add(m_txtMid_D);
		m_txtMid_D.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_midValue_D = new JFormattedTextField(autoLvFormat);
		m_midValue_D.setValue(DimaxImageProcessingTabIni.Ini_Gamma_D);
		m_midValue_D.setBounds(540, 51, 41, 20);
		destPane.add(m_midValue_D);
		// Starts enabled only if Ini_AutoLevelsEnabled_D is true.
		m_txtMid_D.setEnabled(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D);
		m_midValue_D.setEnabled(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D);
		// Only insertions reach checkAndSetMid_D.
		m_midValue_D.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetMid_D();
			}

			private void checkAndSetMid_D() {
				double newValue = ((Number)m_midValue_D.getValue()).doubleValue();
				double lowLimit = 0.1;
				double highLimit = 2.0;
				//Check the range and set new midtones level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.1 to 2.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}
				// Written to Ini_Gamma_D only on a real change, rounded to hundredths.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_Gamma_D);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_Gamma_D = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "White" for autolevels for Dimax2/3/4 Panoramic images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvWhite_D2P(JLayeredPane destPane) {
		// Unfocusable White label for D2P. The coupling method enables and disables it.
		m_txtWhite_D2P = new JTextField();
		m_txtWhite_D2P.setBorder(null);
		m_txtWhite_D2P.setFocusable(false);
		m_txtWhite_D2P.setText(Resources.IMAGEP_WHITE);
		m_txtWhite_D2P.setBounds(90, 50, 62, 20);
		destPane.add(m_txtWhite_D2P);
		m_txtWhite_D2P.setColumns(10);

		// Five fraction digits for display, using the default locale.
		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_whiteValue_D2P = new JFormattedTextField(autoLvFormat);
		// Set before the listener exists, so the starting text does not mark the tab dirty.
		m_whiteValue_D2P.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_D2P);
		m_whiteValue_D2P.setBounds(163, 51, 41, 20);
		destPane.add(m_whiteValue_D2P);
		// Only insertions call checkAndSetWhite_D2P. Values pushed by updateWhite_D2P arrive as an
		// insertion and are checked too.
		m_whiteValue_D2P.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetWhite_D2P();
			}

			private void checkAndSetWhite_D2P()
			{
				// Reads the committed value, cast to Number.
				double newValue = ((Number)m_whiteValue_D2P.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new white level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.0 to 10.0. For example, 10.5 becomes 10.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Written to Ini_ClipLowPct_D2P only when the clamped value differs.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipLowPct_D2P);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipLowPct_D2P = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Black" for autolevels for Dimax2/3/4 Panoramic images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvBlack_D2P(JLayeredPane destPane) {
		// Unfocusable Black label for D2P.
		m_txtBlack_D2P = new JTextField();
		m_txtBlack_D2P.setBorder(null);
		m_txtBlack_D2P.setFocusable(false);
		m_txtBlack_D2P.setText(Resources.IMAGEP_BLACK);
		m_txtBlack_D2P.setBounds(229, 50, 62, 20);
		destPane.add(m_txtBlack_D2P);
		m_txtBlack_D2P.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_blackValue_D2P = new JFormattedTextField(autoLvFormat);
		// Black binds to Ini_ClipHighPct_D2P.
		m_blackValue_D2P.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_D2P);
		m_blackValue_D2P.setBounds(302, 51, 41, 20);
		destPane.add(m_blackValue_D2P);
		// Insertions validate the value and store it.
		m_blackValue_D2P.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetBlack_D2P();
			}

			private void checkAndSetBlack_D2P()
			{
				double newValue = ((Number)m_blackValue_D2P.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new black level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.0 to 10.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Stored rounded to two decimals, and only on a change.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipHighPct_D2P);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipHighPct_D2P = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Mid" for autolevels for Dimax2/3/4 Panoramic images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvMid_D2P(JLayeredPane destPane) {
		// Wider Mid label for D2P.
		m_txtMid_D2P = new JTextField();
		m_txtMid_D2P.setBorder(null);
		m_txtMid_D2P.setFocusable(false);
		m_txtMid_D2P.setText(Resources.IMAGEP_MID);
		m_txtMid_D2P.setBounds(405, 50, 124, 20);
		destPane.add(m_txtMid_D2P);
		m_txtMid_D2P.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_midValue_D2P = new JFormattedTextField(autoLvFormat);
		// Mid binds to Ini_Gamma_D2P.
		m_midValue_D2P.setValue(DimaxImageProcessingTabIni.Ini_Gamma_D2P);
		m_midValue_D2P.setBounds(540, 51, 41, 20);
		destPane.add(m_midValue_D2P);
		// Only insertions run checkAndSetMid_D2P.
		m_midValue_D2P.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetMid_D2P();
			}

			private void checkAndSetMid_D2P()
			{
				double newValue = ((Number)m_midValue_D2P.getValue()).doubleValue();
				double lowLimit = 0.1;
				double highLimit = 2.0;
				//Check the range and set new midtones level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.1 to 2.0. For example, 0.09 becomes 0.1.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}
				// Written to Ini_Gamma_D2P only on a real change.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_Gamma_D2P);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_Gamma_D2P = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "White" for autolevels for Dimax2/3/4 Bitewing images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvWhite_D2B(JLayeredPane destPane) {
		// Unfocusable White label for D2B.
		m_txtWhite_D2B = new JTextField();
		m_txtWhite_D2B.setBorder(null);
		m_txtWhite_D2B.setFocusable(false);
		m_txtWhite_D2B.setText(Resources.IMAGEP_WHITE);
		m_txtWhite_D2B.setBounds(90, 50, 62, 20);
		destPane.add(m_txtWhite_D2B);
		m_txtWhite_D2B.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_whiteValue_D2B = new JFormattedTextField(autoLvFormat);
		// White binds to Ini_ClipLowPct_D2B, set before the listener exists.
		m_whiteValue_D2B.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_D2B);
		m_whiteValue_D2B.setBounds(163, 51, 41, 20);
		destPane.add(m_whiteValue_D2B);
		// Only insertions reach checkAndSetWhite_D2B.
		m_whiteValue_D2B.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetWhite_D2B();
			}

			private void checkAndSetWhite_D2B()
			{
				double newValue = ((Number)m_whiteValue_D2B.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new white level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.0 to 10.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Written only when it differs from Ini_ClipLowPct_D2B.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipLowPct_D2B);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipLowPct_D2B = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Black" for autolevels for Dimax2/3/4 Bitewing images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvBlack_D2B(JLayeredPane destPane) {
		// Unfocusable Black label for D2B.
		m_txtBlack_D2B = new JTextField();
		m_txtBlack_D2B.setBorder(null);
		m_txtBlack_D2B.setFocusable(false);
		m_txtBlack_D2B.setText(Resources.IMAGEP_BLACK);
		m_txtBlack_D2B.setBounds(229, 50, 62, 20);
		destPane.add(m_txtBlack_D2B);
		m_txtBlack_D2B.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_blackValue_D2B = new JFormattedTextField(autoLvFormat);
		// Black binds to Ini_ClipHighPct_D2B.
		m_blackValue_D2B.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_D2B);
		m_blackValue_D2B.setBounds(302, 51, 41, 20);
		destPane.add(m_blackValue_D2B);
		// Insertions validate the value and store it; all edits mark the tab dirty.
		m_blackValue_D2B.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetBlack_D2B();
			}

			private void checkAndSetBlack_D2B() {
				double newValue = ((Number)m_blackValue_D2B.getValue()).doubleValue();
				double lowLimit = 0.0;
				double highLimit = 10.0;

				//Check the range and set new black level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.0 to 10.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}

				// Written only on a real change, rounded to two decimals.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_ClipHighPct_D2B);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_ClipHighPct_D2B = rounded;
				}
			}
		});
	}

	/**
	 * Method to create "Mid" for autolevels for Dimax2/3/4 Bitewing images
	 * @param destPane Destination JPanel
	 */
	private static void autoLvMid_D2B(JLayeredPane destPane) {
		// Wider Mid label for D2B.
		m_txtMid_D2B = new JTextField();
		m_txtMid_D2B.setBorder(null);
		m_txtMid_D2B.setFocusable(false);
		m_txtMid_D2B.setText(Resources.IMAGEP_MID);
		m_txtMid_D2B.setBounds(405, 50, 124, 20);
		destPane.add(m_txtMid_D2B);
		m_txtMid_D2B.setColumns(10);

		NumberFormat autoLvFormat = NumberFormat.getNumberInstance();
		autoLvFormat.setMaximumFractionDigits(5);
		m_midValue_D2B = new JFormattedTextField(autoLvFormat);
		// Mid binds to Ini_Gamma_D2B.
		m_midValue_D2B.setValue(DimaxImageProcessingTabIni.Ini_Gamma_D2B);
		m_midValue_D2B.setBounds(540, 51, 41, 20);
		destPane.add(m_midValue_D2B);
		// Only insertions call checkAndSetMid_D2B.
		m_midValue_D2B.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isDirty = true;
				Footer.enableApplyButton();
				checkAndSetMid_D2B();
			}

			private void checkAndSetMid_D2B()
			{
				double newValue = ((Number)m_midValue_D2B.getValue()).doubleValue();
				double lowLimit = 0.1;
				double highLimit = 2.0;
				//Check the range and set new midtones level if it is valid
				int comparsion = Double.compare(newValue, lowLimit);
				// Clamped into 0.1 to 2.0.
				if (comparsion < 0) {
					newValue = lowLimit;
				} else 	{
					comparsion = Double.compare(newValue, highLimit);
					if (comparsion > 0) {
						newValue = highLimit;
					}
				}
				// Written to Ini_Gamma_D2B only on a real change.
				comparsion = Double.compare(newValue, DimaxImageProcessingTabIni.Ini_Gamma_D2B);
				if (comparsion != 0) {
					//Round the new value
					double rounded = Math.round(newValue * 100d) / 100d;
					DimaxImageProcessingTabIni.Ini_Gamma_D2B = rounded;
				}
			}
		});
	}

	/**
	 * Method to update autolevels and logmap couplings for Dimax2/3/4 Panoramic images
	 */
	private static void updateAutolvLogmapCoupling_D2P() {
		// Does nothing until all eight D2P level and checkbox widgets exist. createPanSettingsPane
		// calls it once they do.
		if (isAutoLvAndLogFilteringInitialized_D2P()) {
			// Autolevels wins when both flags are set. Clearing Ini_UseLogarithm_D2P here makes
			// the log map branch below take its else path. With both flags false, autolevels is
			// unselected and the S-curve list enabled, and the else branch below also enables the
			// level fields.
			if (DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2P) {
				// A selection change fires the checkbox listener, which writes the same flags and
				// re-enters this method. The nested run and the rest of this run produce the same
				// widget state.
				m_autoLevels_D2P.setSelected(true);
				m_autoLevels_D2P.setEnabled(true);
				m_whiteValue_D2P.setEnabled(true);
				m_txtWhite_D2P.setEnabled(true);
				m_blackValue_D2P.setEnabled(true);
				m_txtBlack_D2P.setEnabled(true);
				m_midValue_D2P.setEnabled(true);
				m_txtMid_D2P.setEnabled(true);
				DimaxImageProcessingTabIni.Ini_UseLogarithm_D2P = false;
				m_logMap_D2P.setSelected(false);
				m_txtScurve_D2P.setEnabled(false);
				m_scurveValue_D2P.setEnabled(false);
			} else {
				m_autoLevels_D2P.setSelected(false);
				m_txtScurve_D2P.setEnabled(true);
				m_scurveValue_D2P.setEnabled(true);
			}

			// Reached with the flag true only when autolevels is off. It shows the log map view:
			// S-curve enabled, level fields and labels disabled.
			if (DimaxImageProcessingTabIni.Ini_UseLogarithm_D2P) {
				m_logMap_D2P.setSelected(true);
				m_logMap_D2P.setEnabled(true);
				m_txtScurve_D2P.setEnabled(true);
				m_scurveValue_D2P.setEnabled(true);
				DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2P = false;
				m_autoLevels_D2P.setSelected(false);
				m_whiteValue_D2P.setEnabled(false);
				m_txtWhite_D2P.setEnabled(false);
				m_blackValue_D2P.setEnabled(false);
				m_txtBlack_D2P.setEnabled(false);
				m_midValue_D2P.setEnabled(false);
				m_txtMid_D2P.setEnabled(false);
			} else {
				// With log map off, the level fields are enabled again. In this group DICE is
				// untouched by the coupling.
				m_logMap_D2P.setSelected(false);
				m_whiteValue_D2P.setEnabled(true);
				m_txtWhite_D2P.setEnabled(true);
				m_blackValue_D2P.setEnabled(true);
				m_txtBlack_D2P.setEnabled(true);
				m_midValue_D2P.setEnabled(true);
				m_txtMid_D2P.setEnabled(true);
			}
		}
	}

	/**
	 * Method to update AGC settings for all images
	 */
	private static void updateAgcChechboxes() {
		// Copies the shared Ini_Agc into each AGC checkbox that exists. The null checks cover
		// sub-tabs that were never built, such as Cephalostatic on PROONE, where m_chckbxAgc_D2C
		// stays null.
		if (m_chckbxAgc_D2P != null) {
			m_chckbxAgc_D2P.setSelected(DimaxImageProcessingTabIni.Ini_Agc);
		}
		if (m_chckbxAgc_D2B != null) {
			m_chckbxAgc_D2B.setSelected(DimaxImageProcessingTabIni.Ini_Agc);
		}
		if (m_chckbxAgc_D2T != null) {
			m_chckbxAgc_D2T.setSelected(DimaxImageProcessingTabIni.Ini_Agc);
		}
		if (m_chckbxAgc_D2C != null) {
			m_chckbxAgc_D2C.setSelected(DimaxImageProcessingTabIni.Ini_Agc);
		}
	}

	/**
	 * Method to check if autolevels and logmap checkboxes are created for Dimax2/3/4 Panoramic images
	 * @return True if all elements are created and false otherwise
	 */
	private static boolean isAutoLvAndLogFilteringInitialized_D2P() {
		// Covers the autolevels and log map checkboxes plus the six level widgets. The S-curve
		// widgets are built alongside the log map checkbox.
		if (m_autoLevels_D2P != null && m_logMap_D2P != null && m_txtWhite_D2P != null &&
			m_txtBlack_D2P != null && m_txtMid_D2P != null && m_whiteValue_D2P != null &&
			m_blackValue_D2P != null && m_midValue_D2P != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method to update autolevels and logmap couplings for Dimax2/3/4 Bitewing images
	 */
	private static void updateAutolvLogmapCoupling_D2B() {
		// Same rules as the D2P coupling, applied to the D2B flags and widgets.
		if (isAutoLvAndLogFilteringInitialized_D2B()) {
			// Autolevels takes priority: this branch clears Ini_UseLogarithm_D2B and disables the
			// S-curve list.
			if (DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2B) {
				m_autoLevels_D2B.setSelected(true);
				m_autoLevels_D2B.setEnabled(true);
				m_whiteValue_D2B.setEnabled(true);
				m_txtWhite_D2B.setEnabled(true);
				m_blackValue_D2B.setEnabled(true);
				m_txtBlack_D2B.setEnabled(true);
				m_midValue_D2B.setEnabled(true);
				m_txtMid_D2B.setEnabled(true);
				DimaxImageProcessingTabIni.Ini_UseLogarithm_D2B = false;
				m_logMap_D2B.setSelected(false);
				m_txtScurve_D2B.setEnabled(false);
				m_scurveValue_D2B.setEnabled(false);
			} else {
				m_autoLevels_D2B.setSelected(false);
				m_txtScurve_D2B.setEnabled(true);
				m_scurveValue_D2B.setEnabled(true);
			}

			// True here only when autolevels is off. It enables the S-curve list and disables the
			// level fields.
			if (DimaxImageProcessingTabIni.Ini_UseLogarithm_D2B) {
				m_logMap_D2B.setSelected(true);
				m_logMap_D2B.setEnabled(true);
				m_txtScurve_D2B.setEnabled(true);
				m_scurveValue_D2B.setEnabled(true);
				DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2B = false;
				m_autoLevels_D2B.setSelected(false);
				m_whiteValue_D2B.setEnabled(false);
				m_txtWhite_D2B.setEnabled(false);
				m_blackValue_D2B.setEnabled(false);
				m_txtBlack_D2B.setEnabled(false);
				m_midValue_D2B.setEnabled(false);
				m_txtMid_D2B.setEnabled(false);
			} else {
				// With log map off, the White, Black and Mid fields are always re-enabled.
				m_logMap_D2B.setSelected(false);
				m_whiteValue_D2B.setEnabled(true);
				m_txtWhite_D2B.setEnabled(true);
				m_blackValue_D2B.setEnabled(true);
				m_txtBlack_D2B.setEnabled(true);
				m_midValue_D2B.setEnabled(true);
				m_txtMid_D2B.setEnabled(true);
			}
		}
	}

	/**
	 * Method to check if autolevels and logmapping checkboxes are created Dimax2/3/4 Bitewing images
	 * @return True if all elements are created and false otherwise
	 */
	private static boolean isAutoLvAndLogFilteringInitialized_D2B() {
		// A call before all eight D2B widgets exist is ignored.
		if (m_autoLevels_D2B != null && m_logMap_D2B != null && m_txtWhite_D2B != null &&
			m_txtBlack_D2B != null && m_txtMid_D2B != null && m_whiteValue_D2B != null &&
			m_blackValue_D2B != null && m_midValue_D2B != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method to update DICE setting for Dimax 2 Panoramic images
	 */
	private static void updateDice_D2P() {
		// The null check lets this run before the Panoramic sub-tab exists. setSelected fires the
		// DICE listener only on a change, which writes the flag back and marks the tab dirty.
		if (m_chckbxDice_D2P != null) {
			m_chckbxDice_D2P.setSelected(DimaxImageProcessingTabIni.Ini_LogFilter_D2P);
		}
	}

	/**
	 * Method to update autolevels setting for Dimax 2 Panoramic images
	 */
	private static void updateAutoLevelsEnabled_D2P() {
		// Selecting autolevels here fires its listener, which clears Ini_UseLogarithm_D2P and runs
		// the coupling method.
		if (m_autoLevels_D2P != null) {
			m_autoLevels_D2P.setSelected(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2P);
		}
	}

	/**
	 * Method to update autolevels white setting for Dimax 2 Panoramic images
	 */
	public static void updateWhite_D2P() {
		// Public so code outside the class can push Ini_ClipLowPct_D2P into the field. The text
		// replacement goes through the field's insertion check and marks the tab dirty when the
		// text changes.
		if (m_whiteValue_D2P != null) {
			m_whiteValue_D2P.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_D2P);
		}
	}

	/**
	 * Method to update autolevels black setting for Dimax 2 Panoramic images
	 */
	public static void updateBlack_D2P() {
		// Pushes Ini_ClipHighPct_D2P into the Black field. The field's listener then re-checks the
		// value.
		if (m_blackValue_D2P != null) {
			m_blackValue_D2P.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_D2P);
		}
	}

	/**
	 * Method to update autolevels mid setting for Dimax 2 Panoramic images
	 */
	public static void updateMid_D2P() {
		// Pushes Ini_Gamma_D2P into the Mid field, where the 0.1 to 2.0 check runs on insertion.
		if (m_midValue_D2P != null) {
			m_midValue_D2P.setValue(DimaxImageProcessingTabIni.Ini_Gamma_D2P);
		}
	}

	/**
	 * Method to update logarithm setting for Dimax 2 Panoramic images
	 */
	private static void updateUseLogarithm_D2P() {
		// A change fires the log map listener. Selecting log map clears the autolevels flag
		// through that listener.
		if (m_logMap_D2P != null) {
			m_logMap_D2P.setSelected(DimaxImageProcessingTabIni.Ini_UseLogarithm_D2P);
		}
	}

	/**
	 * Method to update selected scurve setting for Dimax 2 Panoramic images
	 */
	private static void updateSelectedSCurve_D2P() {
		// Uses the same bound as at construction. The index is applied only below
		// Ini_NoSCurves_D2P; otherwise the list keeps its current selection.
		if (m_scurveValue_D2P != null && DimaxImageProcessingTabIni.Ini_NoSCurves_D2P > DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2P) {
			m_scurveValue_D2P.setSelectedIndex(DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2P);
		}
	}

	/**
	 * Method to update DICE setting for Dimax 2 Bitewing images
	 */
	private static void updateDice_D2B() {
		// Safe to call before the Bitewing sub-tab exists, because of the null check. A change
		// fires the DICE listener.
		if (m_chckbxDice_D2B != null) {
			m_chckbxDice_D2B.setSelected(DimaxImageProcessingTabIni.Ini_LogFilter_D2B);
		}
	}

	/**
	 * Method to update autolevels setting for Dimax 2 Bitewing images
	 */
	private static void updateAutoLevelsEnabled_D2B() {
		// A change fires the autolevels listener, which runs updateAutolvLogmapCoupling_D2B.
		if (m_autoLevels_D2B != null) {
			m_autoLevels_D2B.setSelected(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2B);
		}
	}

	/**
	 * Method to update autolevels white setting for Dimax 2 Bitewing images
	 */
	public static void updateWhite_D2B() {
		// Public refresh of the D2B White field from Ini_ClipLowPct_D2B.
		if (m_whiteValue_D2B != null) {
			m_whiteValue_D2B.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_D2B);
		}
	}

	/**
	 * Method to update autolevels black setting for Dimax 2 Bitewing images
	 */
	public static void updateBlack_D2B() {
		// Public refresh of the D2B Black field from Ini_ClipHighPct_D2B.
		if (m_blackValue_D2B != null) {
			m_blackValue_D2B.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_D2B);
		}
	}

	/**
	 * Method to update autolevels mid setting for Dimax 2 Bitewing images
	 */
	public static void updateMid_D2B() {
		// Public refresh of the D2B Mid field from Ini_Gamma_D2B.
		if (m_midValue_D2B != null) {
			m_midValue_D2B.setValue(DimaxImageProcessingTabIni.Ini_Gamma_D2B);
		}
	}

	/**
	 * Method to update logarithm setting for Dimax 2 Bitewing images
	 */
	private static void updateUseLogarithm_D2B() {
		// A change fires the log map listener and its coupling run.
		if (m_logMap_D2B != null) {
			m_logMap_D2B.setSelected(DimaxImageProcessingTabIni.Ini_UseLogarithm_D2B);
		}
	}

	/**
	 * Method to update selected scurve setting for Dimax 2 Bitewing images
	 */
	private static void updateSelectedSCurve_D2B() {
		// Skips indices that are not below Ini_NoSCurves_D2B.
		if (m_scurveValue_D2B != null && DimaxImageProcessingTabIni.Ini_NoSCurves_D2B > DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2B) {
			m_scurveValue_D2B.setSelectedIndex(DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2B);
		}
	}

	/**
	 * Method to update DICE setting for Dimax 2 Tomo or TMJ images
	 */
	private static void updateDice_D2T() {
		// Refreshes DICE from Ini_LogFilter_D2T when the TOMO sub-tab exists.
		if (m_chckbxDice_D2T != null) {
			m_chckbxDice_D2T.setSelected(DimaxImageProcessingTabIni.Ini_LogFilter_D2T);
		}
	}

	/**
	 * Method to update autolevels setting for Dimax 2 Tomo or TMJ images
	 */
	private static void updateAutoLevelsEnabled_D2T() {
		// A change fires the autolevels listener and the D2T coupling.
		if (m_autoLevels_D2T != null) {
			m_autoLevels_D2T.setSelected(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2T);
		}
	}

	/**
	 * Method to update autolevels white setting for Dimax 2 Tomo or TMJ images
	 */
	public static void updateWhite_D2T() {
		// Public refresh of the D2T White field. The pushed text is then range-checked by the
		// field's listener.
		if (m_whiteValue_D2T != null) {
			m_whiteValue_D2T.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_D2T);
		}
	}

	/**
	 * Method to update autolevels black setting for Dimax 2 Tomo or TMJ images
	 */
	public static void updateBlack_D2T() {
		// Public refresh of the D2T Black field.
		if (m_blackValue_D2T != null) {
			m_blackValue_D2T.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_D2T);
		}
	}

	/**
	 * Method to update autolevels mid setting for Dimax 2 Tomo or TMJ images
	 */
	public static void updateMid_D2T() {
		// Public refresh of the D2T Mid field.
		if (m_midValue_D2T != null) {
			m_midValue_D2T.setValue(DimaxImageProcessingTabIni.Ini_Gamma_D2T);
		}
	}

	/**
	 * Method to update logarithm setting for Dimax 2 Tomo or TMJ images
	 */
	private static void updateUseLogarithm_D2T() {
		// A change fires the log map listener, which clears autolevels when log map is selected.
		if (m_logMap_D2T != null) {
			m_logMap_D2T.setSelected(DimaxImageProcessingTabIni.Ini_UseLogarithm_D2T);
		}
	}

	/**
	 * Method to update selected scurve setting for Dimax 2 Tomo or TMJ images
	 */
	private static void updateSelectedSCurve_D2T() {
		// Applied only while Ini_SelectedSCurve_D2T is below Ini_NoSCurves_D2T.
		if (m_scurveValue_D2T != null && DimaxImageProcessingTabIni.Ini_NoSCurves_D2T > DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2T) {
			m_scurveValue_D2T.setSelectedIndex(DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2T);
		}
	}

	/**
	 * Method to update softtissue filter for ProCeph images
	 */
	public static void updateSoftTissueScale_PC() {
		// Sets the scale first, then the checkbox. A checkbox change fires its listener, which
		// enables or disables the scale field and label to match.
		if (m_softTissueScale_PC != null) {
			m_softTissueScale_PC.setValue(DimaxImageProcessingTabIni.Ini_SoftTissueFilterScale_PC);
		}
		if (m_SoftTissueEnabled_PC != null) {
			m_SoftTissueEnabled_PC.setSelected(DimaxImageProcessingTabIni.Ini_SoftTissueFilterEnabled_PC);
		}
	}

	/**
	 * Method to update DICE setting for ProCeph images
	 */
	private static void updateDice_PC() {
		// In this group the DICE listener runs the coupling method. That method unselects DICE
		// again and clears Ini_LogFilter_PC when log map is off at that point.
		if (m_chckbxDice_PC != null) {
			m_chckbxDice_PC.setSelected(DimaxImageProcessingTabIni.Ini_LogFilter_PC);
		}
	}

	/**
	 * Method to update logarithm setting for ProCeph images
	 */
	private static void updateUseLogarithm_PC() {
		// A change fires the log map listener. The coupling method then enables or disables DICE
		// with log map.
		if (m_logMap_PC != null) {
			m_logMap_PC.setSelected(DimaxImageProcessingTabIni.Ini_UseLogarithm_PC);
		}
	}

	/**
	 * Method to update selected scurve setting for ProCeph images
	 */
	private static void updateSelectedSCurve_PC() {
		// Applied only when the stored index is below Ini_NoSCurves_PC.
		if (m_scurveValue_PC != null && DimaxImageProcessingTabIni.Ini_NoSCurves_PC > DimaxImageProcessingTabIni.Ini_SelectedSCurve_PC) {
			m_scurveValue_PC.setSelectedIndex(DimaxImageProcessingTabIni.Ini_SelectedSCurve_PC);
		}
	}

	/**
	 * Method to update autolevels setting for ProCeph images
	 */
	private static void updateAutoLevelsEnabled_PC() {
		// Refreshed after log map in the PC restore. If the restored flag is true, its listener
		// clears log map and DICE last.
		if (m_autoLevels_PC != null) {
			m_autoLevels_PC.setSelected(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_PC);
		}
	}

	/**
	 * Method to update autolevels white setting for ProCeph images
	 */
	public static void updateWhite_PC() {
		// Public refresh of the PC White field from Ini_ClipLowPct_PC.
		if (m_whiteValue_PC != null) {
			m_whiteValue_PC.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_PC);
		}
	}

	/**
	 * Method to update autolevels black setting for ProCeph images
	 */
	public static void updateBlack_PC() {
		// Public refresh of the PC Black field from Ini_ClipHighPct_PC.
		if (m_blackValue_PC != null) {
			m_blackValue_PC.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_PC);
		}
	}

	/**
	 * Method to update autolevels mid setting for ProCeph images
	 */
	public static void updateMid_PC() {
		// Public refresh of the PC Mid field from Ini_Gamma_PC.
		if (m_midValue_PC != null) {
			m_midValue_PC.setValue(DimaxImageProcessingTabIni.Ini_Gamma_PC);
		}
	}

	/**
	 * Method to update softtissue filter for Dimax2/3/4 Cephalostatic images
	 */
	public static void updateSoftTissueScale_D2C() {
		// The scale value goes first. The checkbox change then drives the enabled state of the
		// scale widgets through its listener.
		if (m_softTissueScale_D2C != null) {
			m_softTissueScale_D2C.setValue(DimaxImageProcessingTabIni.Ini_SoftTissueFilterScale_D2C);
		}
		if (m_SoftTissueEnabled_D2C != null) {
			m_SoftTissueEnabled_D2C.setSelected(DimaxImageProcessingTabIni.Ini_SoftTissueFilterEnabled_D2C);
		}
	}

	/**
	 * Method to update DICE setting for Dimax2/3/4 Cephalostatic images
	 */
	private static void updateDice_D2C() {
		// The D2C DICE listener runs the coupling method, which may reverse this selection while
		// log map is off.
		if (m_chckbxDice_D2C != null) {
			m_chckbxDice_D2C.setSelected(DimaxImageProcessingTabIni.Ini_LogFilter_D2C);
		}
	}

	/**
	 * Method to update logarithm setting for Dimax2/3/4 Cephalostatic images
	 */
	private static void updateUseLogarithm_D2C() {
		// A change fires the log map listener, which updates DICE and the autolevels flag through
		// the coupling method.
		if (m_logMap_D2C != null) {
			m_logMap_D2C.setSelected(DimaxImageProcessingTabIni.Ini_UseLogarithm_D2C);
		}
	}

	/**
	 * Method to update selected scurve setting for Dimax2/3/4 Cephalostatic images
	 */
	private static void updateSelectedSCurve_D2C() {
		// Skips indices that are not below Ini_NoSCurves_D2C.
		if (m_scurveValue_D2C != null && DimaxImageProcessingTabIni.Ini_NoSCurves_D2C > DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2C) {
			m_scurveValue_D2C.setSelectedIndex(DimaxImageProcessingTabIni.Ini_SelectedSCurve_D2C);
		}
	}

	/**
	 * Method to update autolevels setting for Dimax2/3/4 Cephalostatic images
	 */
	private static void updateAutoLevelsEnabled_D2C() {
		// Refreshed last among the checkboxes in the D2C restore, so a true flag here clears log
		// map and DICE through the coupling.
		if (m_autoLevels_D2C != null) {
			m_autoLevels_D2C.setSelected(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D2C);
		}
	}

	/**
	 * Method to update autolevels white setting for Dimax2/3/4 Cephalostatic images
	 */
	public static void updateWhite_D2C() {
		// Public refresh of the D2C White field.
		if (m_whiteValue_D2C != null) {
			m_whiteValue_D2C.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_D2C);
		}
	}

	/**
	 * Method to update autolevels black setting for Dimax2/3/4 Cephalostatic images
	 */
	public static void updateBlack_D2C() {
		// Public refresh of the D2C Black field.
		if (m_blackValue_D2C != null) {
			m_blackValue_D2C.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_D2C);
		}
	}

	/**
	 * Method to update autolevels mid setting for Dimax2/3/4 Cephalostatic images
	 */
	public static void updateMid_D2C() {
		// Public refresh of the D2C Mid field.
		if (m_midValue_D2C != null) {
			m_midValue_D2C.setValue(DimaxImageProcessingTabIni.Ini_Gamma_D2C);
		}
	}

	/**
	 * Method to update autolevels setting for Dimax1 Panoramic images
	 */
	private static void updateAutoLevelsEnabled_D() {
		// A change fires the _D listener, which enables or disables the White, Black and Mid
		// fields and their labels.
		if (m_autoLevels_D != null) {
			m_autoLevels_D.setSelected(DimaxImageProcessingTabIni.Ini_AutoLevelsEnabled_D);
		}
	}

	/**
	 * Method to update autolevels white setting for Dimax1 Panoramic images
	 */
	public static void updateWhite_D() {
		// Public refresh of the _D White field from Ini_ClipLowPct_D. Does nothing when the field
		// was never built, as off PROLINE.
		if (m_whiteValue_D != null) {
			m_whiteValue_D.setValue(DimaxImageProcessingTabIni.Ini_ClipLowPct_D);
		}
	}

	/**
	 * Method to update autolevels black setting for Dimax1 Panoramic images
	 */
	public static void updateBlack_D() {
		// Public refresh of the _D Black field from Ini_ClipHighPct_D.
		if (m_blackValue_D != null) {
			m_blackValue_D.setValue(DimaxImageProcessingTabIni.Ini_ClipHighPct_D);
		}
	}

	/**
	 * Method to update autolevels mid setting for Dimax1 Panoramic images
	 */
	public static void updateMid_D() {
		// Public refresh of the _D Mid field from Ini_Gamma_D.
		if (m_midValue_D != null) {
			m_midValue_D.setValue(DimaxImageProcessingTabIni.Ini_Gamma_D);
		}
	}

	/**
	 * Reports whether any listener or AGC restore has recorded a change since the last cleanDirty
	 * call.
	 */
	public static boolean isDirty() {
		return isDirty;
	}

	/**
	 * Resets only the flag. The widgets and ini fields keep their current values.
	 */
	public static void cleanDirty() {
		isDirty = false;
	}
}
