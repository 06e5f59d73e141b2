/*
 * Builds the bottom bar of the main window: a panel with no layout manager holding Ok, Close,
 * Apply and Back buttons and a status message area. updateFooter is called with the page being
 * shown and swaps the buttons. The device-selection page shows only Close, and device pages show
 * Ok, Back and Apply. Ok and Apply save the current device page's changed settings to its ini
 * store, run the page's update methods and save the log panel settings; Ok then ends the process,
 * while Apply disables itself. The static helpers use fields the constructor sets, so a Footer
 * must be built before any of them is called.
 */
package UI;

import ini.DimaxImageProcessingTabIni;
import ini.DixiIni;
import ini.ProsensorIni;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

import res.Resources;

/**
 * Displays footer of main SW UI.
 */
public class Footer extends JPanel {
    private JButton m_btnOk = null;
    private JButton m_btnClose = null;
    /**
     * Static so enableApplyButton and disableApplyButton can reach it without an instance; it
     * stays null until a Footer is constructed, and a second Footer would replace it.
     */
    private static JButton m_btnApply = null;
    private JButton m_btnBack = null;

    /**
     * Null until updateFooter is first called; while null, Ok, Apply and Back skip all
     * page-specific work.
     */
    private BasePage.page m_currentPage = null;
	private static final long serialVersionUID = 924183020555729148L;
	
	/**
	 * Shared status area set by the constructor; the static statusMsg and clearStatusMsg methods
	 * all delegate to it.
	 */
	private static FooterStatusMsg m_statusMsg = null;
    /**
     * Constructor for Footer.
     */
	public Footer() {
		setBorder(UIManager.getBorder("ComboBox.border"));
		setBackground(Resources.BACKGROUND_COLOR_FOOTER);
		setBounds(0, 660, 800, 80);
		// With a null layout every button is placed by its own setBounds call, so moving one means
		// editing its coordinates.
		setLayout(null);
		
		// The buttons are only created here, not added; updateFooter decides which of them go on
		// the panel.
		addOkButton();
		addCloseButton();
		addApplyButton();
		addBackButton();
		m_statusMsg = new FooterStatusMsg(this);
	}
	
	public static void statusMsg(String str) {
            m_statusMsg.changeMsg(str);
	}
	
	/**
	 * The source string is passed through to FooterStatusMsg, so clearStatusMsg can later remove a
	 * message by that same source.
	 */
	public static void statusMsg (String msgSource, String msg) {
                m_statusMsg.changeMsg(msgSource, msg);
	}
	
	public static void clearStatusMsg(String msgSource) {
            m_statusMsg.clearMsg(msgSource);
    }
	/**
     * Creates the Ok button and its click listener.
     */
	void addOkButton () {
		m_btnOk = new JButton(Resources.BTN_OK);
		// Shares its bounds with the Close button; the two never appear together because
		// updateFooter removes one whenever it adds the other.
		m_btnOk.setBounds(695, 20, 80, 23);
		m_btnOk.setToolTipText(Resources.TIP_OK_BTN);
                
		m_btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no page set, the switch is skipped, yet the log panel is still saved and
				// the process still exits.
				if (m_currentPage != null) {
					switch(m_currentPage) {
					//	-Attention: When changing case, remember to change same case (switch case) for Apply Button.
					
						case PROSENSOR : {
							// Saves only when the page reports unsaved changes: the ini values are
							// written first, then the page's update methods run, then its dirty
							// flag is cleared.
							if (ProsensorPage.isDirty() == true) {
								ProsensorIni.saveAllIniValues();
								ProsensorPage.updateConfigPath();
								ProsensorPage.updateIpAddress();
								ProsensorPage.cleanDirty();
							}
							break;
						}
						case DIXI : {
							if (DixiPage.isDirty() == true) {
								DixiIni.saveAllIniValues();
								DixiPage.updateConfigPath();
				
								DixiPage.updateIpAddress();
								DixiPage.cleanDirty();
							}
							break;
						}

						case PROMAX : {
							// For Promax, Proone and Proline, a dirty image processing tab
							// triggers the save even when the page itself is unchanged.
							if ((PromaxPage.isDirty() == true) || (DimaxImageProcessingTab.isDirty())) {
								DimaxImageProcessingTabIni.saveAllIniValues();
                                PromaxPage.updateConfigPath();
								PromaxPage.updateIpAddress();
								PromaxPage.updateRecoIpSettings();
                                PromaxPage.updateColorGUIPreviewGammaValue();
                                PromaxPage.updateSliceSpaceMode();
                                PromaxPage.updateSliceSpaceBgColorValue();
                                PromaxPage.updateSliceSpacemm();
                                PromaxPage.updateSliceSpaceLineColor();

								DimaxImageProcessingTabIni.saveMiscTabIniValues();
                                updateDimaxImageProcessingTab();

								PromaxPage.isDirty();
								DimaxImageProcessingTab.cleanDirty();
							}
							break;
						}

						case PROONE : {
							if ((ProonePage.isDirty() == true) || (DimaxImageProcessingTab.isDirty())) {
								DimaxImageProcessingTabIni.saveAllIniValues();
                ProonePage.updateConfigPath();
								ProonePage.updateIpAddress();

                                updateDimaxImageProcessingTab();

								ProonePage.isDirty();
								DimaxImageProcessingTab.cleanDirty();
							}
							break;
						}

						case PROLINE : {
							if ((ProlinePage.isDirty() == true) || (DimaxImageProcessingTab.isDirty())) {
								DimaxImageProcessingTabIni.saveAllIniValues();
								ProlinePage.updateConfigPath();
								ProlinePage.updateIpAddress();
								updateDimaxImageProcessingTab();

								ProlinePage.isDirty();
								DimaxImageProcessingTab.cleanDirty();
							}
							break;
						}

						case DEVICE_SELECTION : {
							// The device-selection case ends the process at once, so the log panel
							// save below never runs for it.
							System.exit(0);
						}
				}
				}
				
				//Saves Advanced parameters.
				
				if (LogPanel.isDirty()) {
						LogPanel.saveAllIniValues();
						LogPanel.cleanDirty();
					}
				
				System.exit(0);
			}
		});

	}
		
	
	void addApplyButton() {
		m_btnApply = new JButton(Resources.BTN_APPLY);
		m_btnApply.setToolTipText(Resources.TIP_APPLY_BTN);
		m_btnApply.setBounds(608, 20, 80, 23);
		
		m_btnApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Covers the same cases as Ok but keeps the window open, so each case must leave
				// its dirty flags cleared for the next click.
				if (m_currentPage != null) {
					switch(m_currentPage) {
					//	-Attention: When changing case, remember to change same case (switch case) for Ok Button.
					
						case PROSENSOR : {
							if (ProsensorPage.isDirty() == true) {
								ProsensorIni.saveAllIniValues();
								ProsensorPage.updateConfigPath();
								
								// Apply also calls the Black, White and Mid update methods, which
								// the Ok path for this page does not call.
								ProsensorPage.updateBlack();
								ProsensorPage.updateWhite();
								ProsensorPage.updateMid();
								ProsensorPage.updateIpAddress();
								ProsensorPage.cleanDirty();
							}
							break;
						}
						case DIXI : {
							if (DixiPage.isDirty() == true) {
								DixiIni.saveAllIniValues();
								DixiPage.updateConfigPath();
								
								DixiPage.updateWhiteDixi1();
								DixiPage.updateBlackDixi1();
								DixiPage.updateMidDixi1();
								
								DixiPage.updateWhiteDixi23();
								DixiPage.updateBlackDixi23();
								DixiPage.updateMidDixi23();
																
								DixiPage.updateIpAddress();
								DixiPage.cleanDirty();
							}
							break;
						}
						case PROMAX : {
							// Page and image tab are checked separately here, so each is saved
							// only when its own flag is set; there is no device-selection case
							// because Apply is never shown on that page.
							if (PromaxPage.isDirty() == true) {
                PromaxPage.updateConfigPath();
								PromaxPage.updateIpAddress();
								PromaxPage.updateRecoIpSettings();
                PromaxPage.updateColorGUIPreviewGammaValue();
                PromaxPage.updateSliceSpaceMode();
                PromaxPage.updateSliceSpaceBgColorValue();
                PromaxPage.updateSliceSpacemm();
                PromaxPage.updateSliceSpaceLineColor();
								DimaxImageProcessingTabIni.saveMiscTabIniValues();
                
								PromaxPage.cleanDirty();
							}
							if (DimaxImageProcessingTab.isDirty() == true) {
								updateDimaxImageProcessingTab();
								DimaxImageProcessingTab.cleanDirty();
							}
							break;
						}
						case PROONE : {
							if (ProonePage.isDirty() == true) {
								ProonePage.updateConfigPath();
								ProonePage.updateIpAddress();

								ProonePage.cleanDirty();
							}
							if (DimaxImageProcessingTab.isDirty() == true) {
								updateDimaxImageProcessingTab();
								DimaxImageProcessingTab.cleanDirty();
							}
							break;
						}
						case PROLINE : {
							if (ProlinePage.isDirty() == true) {
								ProlinePage.updateConfigPath();
								ProlinePage.updateIpAddress();

								ProlinePage.cleanDirty();
							}
							if (DimaxImageProcessingTab.isDirty() == true) {
								updateDimaxImageProcessingTab();
								DimaxImageProcessingTab.cleanDirty();
							}
							break;
						}
				}
		  // Saves Advanced parameters.
				if (LogPanel.isDirty()) {
					LogPanel.saveAllIniValues();
					LogPanel.cleanDirty();
				}
			}
			//Disables Apply button.
			m_btnApply.setEnabled(false);
		}
		});
	
	}
	
	void addCloseButton() {
		m_btnClose = new JButton(Resources.BTN_CLOSE);
		m_btnClose.setToolTipText(Resources.TIP_CLOSE_BTN);
		m_btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		
		m_btnClose.setBounds(695, 20, 80, 23);
		
	}
	
	void addBackButton () {
		m_btnBack = new JButton(Resources.BTN_BACK);
		m_btnBack.setToolTipText(Resources.TIP_BACK_BTN);
		 m_btnBack.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Does nothing until a page has been set through updateFooter.
					if (m_currentPage != null) {
						BasePage.switchPageToDeviceSelection();
					}
				}
			});		    
		m_btnBack.setBounds(10, 20, 80, 23);
	}
	

	
	/**
	 * Called on each page change. Removing a button that is not on the panel does nothing, so the
	 * calls are safe to repeat. For example, moving from a device page to selection leaves only
	 * Close.
	 */
	public void updateFooter (BasePage.page newPage) {
		m_currentPage = newPage;
		if (m_currentPage == BasePage.page.DEVICE_SELECTION) {
			remove(m_btnOk);
			remove(m_btnApply);
			remove(m_btnBack);
			add(m_btnClose);
		}
		else {
			remove(m_btnClose);
			add(m_btnOk);
			add(m_btnBack);
			add(m_btnApply);
			
			//Disables Apply button when entering any device page. 
			m_btnApply.setEnabled(false);
			statusMsg(Resources.FOOTER_CLEAR);
		}
	    // Refreshes the panel so that the added and removed buttons take effect.
	    this.updateUI();
	}
	
	//Enables apply button.
    public static void enableApplyButton () {
            m_btnApply.setEnabled(true);
    }
	
  //Disables apply button.
    public static void disableApplyButton () {
            m_btnApply.setEnabled(false);
    }
    
    /**
     * Writes the whole image processing ini and then runs the tab's update methods group by group,
     * with the white, black and mid values for each group and the soft tissue scale for PC and
     * D2C.
     */
    private void updateDimaxImageProcessingTab() {
		DimaxImageProcessingTabIni.saveAllIniValues();
		
		DimaxImageProcessingTab.updateWhite_D2P();
		DimaxImageProcessingTab.updateBlack_D2P();
		DimaxImageProcessingTab.updateMid_D2P();
		
		DimaxImageProcessingTab.updateWhite_D2B();
		DimaxImageProcessingTab.updateBlack_D2B();
		DimaxImageProcessingTab.updateMid_D2B();
		
		DimaxImageProcessingTab.updateWhite_D2T();
		DimaxImageProcessingTab.updateBlack_D2T();
		DimaxImageProcessingTab.updateMid_D2T();
		
		DimaxImageProcessingTab.updateSoftTissueScale_PC();
		
		DimaxImageProcessingTab.updateWhite_PC();
		DimaxImageProcessingTab.updateBlack_PC();
		DimaxImageProcessingTab.updateMid_PC();
		DimaxImageProcessingTab.updateSoftTissueScale_D2C();
		
		DimaxImageProcessingTab.updateWhite_D2C();
		DimaxImageProcessingTab.updateBlack_D2C();
		DimaxImageProcessingTab.updateMid_D2C();
		
		DimaxImageProcessingTab.updateWhite_D();
		DimaxImageProcessingTab.updateBlack_D();
		DimaxImageProcessingTab.updateMid_D();
	}

}
