/*
 * Lets the user edit the log level, log folder, workstation ID and calibration folder, keeping
 * every edit in static fields until saveAllIniValues writes them out. Construction reads the
 * stored values through readLogIniValues, then builds two bordered panes whose listeners update
 * those fields, set m_isDirty and enable the footer's Apply button. Saving first passes any
 * pending calibration path to BasePage, then writes the three LOGFILE keys and recomputes the log
 * file name from the workstation ID. getDidapiLogPath rereads the handler before building a path,
 * so unsaved edits in the static fields are replaced by the stored values whenever it runs.
 */
package UI;

import exceptions.EmptyIniStringException;

import ini.IniHandler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import res.PmCalibrationFileFilter;
import res.Resources;
import res.Utils;

/**
 * Panel for log file and calibration settings. All state is static, so saveAllIniValues and
 * getDidapiLogPath work without an instance and use the handler given at the start or to the
 * most recently constructed panel.
 */
public class LogPanel extends JPanel
{
	private static final long serialVersionUID = -5226635090935896075L;
	/**
	 * Set by every edit listener and by the log level correction; only cleanDirty clears it, and
	 * saveAllIniValues leaves it set.
	 */
	private static boolean m_isDirty = false;
	private static IniHandler m_iniHandler = null;
	/**
	 * -1 means nothing has been read yet; createChooseLogLvPane replaces any value outside 0..1
	 * with defIni_LogLevel before the radio buttons are set.
	 */
	private static int Ini_LogLevel = -1;
	/**
	 * An empty string stands for the default folder, both here and in the ini file.
	 */
	private static String Ini_LogFilePath = "";
	private static String Ini_WorkstationID = "";
	public static final int defIni_LogLevel = 1;
	/**
	 * Computed once when the class loads, so later changes to BasePage's default are not seen
	 * here.
	 */
	public static final String defIni_LogFilePath = BasePage.getDidapiLogPathDefault();
	public static final String defIni_WorkstationID = "";
	/**
	 * Stays empty until readLogIniValues or saveAllIniValues runs; for example, workstation ID " A
	 * 7 " gives the prefixed name ending in "A7.log".
	 */
	private static String m_logFileName = "";
	/**
	 * null means no calibration change is pending; an empty string, set by the default button,
	 * asks BasePage to store the default folder.
	 */
	private static String m_newCalibPath = null;
	
	// Panel constructor
	public LogPanel(IniHandler iniHandler)
	{
		// Drops a pending calibration edit from an earlier panel, so only edits made in this panel
		// get saved.
		m_newCalibPath = null;
		if (iniHandler != null)
		{
			m_iniHandler = iniHandler;
			// Runs before the components are built so the fields and radio buttons start from the
			// stored values.
			readLogIniValues();
		}
		else
		{
			// Without a handler the static fields keep whatever values they already had, starting
			// with level -1 and empty strings.
			System.out.println("ERROR, cannot read/write to Didapi.in file");
		}
		
		// Create this panel
		setBounds(0, 120, 800, 540);
		// With no layout manager, every child below is placed by its absolute setBounds values.
		setLayout(null);
		setBackground(Color.WHITE);
		setFocusable(false);
		
		// UI components
		createLogFilePanel();
		createCalibPanel();
	}
	
	// The start hands over Didapi.ini's handler, so getDidapiLogPath reads the log settings before
	// any panel is built.
	public static void setIniHandler(IniHandler iniHandler)
	{
		m_iniHandler = iniHandler;
	}
	
	/**
	 * Writes the edited values into the handler; the caller is expected to call cleanDirty
	 * afterwards, since this method does not clear the flag.
	 */
	public static void saveAllIniValues()
	{
		if (m_iniHandler == null)
		{
			System.out.println("ERROR, cannot write to Didapi.ini file");
		}
		else
		{
			// Write properties to IniHandler 
			updateCalibPath();
			// LOGFILE
			m_iniHandler.addTo("LOGFILE","LogLevel", Ini_LogLevel);
			// A path equal to the default is stored as empty, so the ini entry keeps following the
			// default instead of pinning today's value.
			if (Ini_LogFilePath.equals(defIni_LogFilePath))
			{
				Ini_LogFilePath = "";
			}
			m_iniHandler.addTo("LOGFILE","LogFilePath", Ini_LogFilePath);
			// Only a custom folder is created here; the default folder is created later by
			// createLogFilePath when the log is opened or copied.
			if (Ini_LogFilePath.isEmpty())
			{
				// Cannot create if null/empty
			}
			else
			{
				File newLogFilePath = new File(Ini_LogFilePath);
				if (!newLogFilePath.exists())
				{
					newLogFilePath.mkdirs();
				}
			}
			m_iniHandler.addTo("LOGFILE","WorkstationID", Ini_WorkstationID);
			// Whitespace is stripped before the check, so an ID of only spaces gives the plain
			// file name, matching readLogIniValues.
			if (!Ini_WorkstationID.replaceAll("\\s", "").isEmpty())
			{
				m_logFileName = "Didapi_" + Ini_WorkstationID.replaceAll("\\s", "") + ".log";
			}
			else
			{
				m_logFileName = "Didapi.log";
			}
		}
	}
	
	// To track is something changed which needs to be save to settings
	public static boolean isDirty()
	{
		return m_isDirty;
	}
	
	// If something changed, then changes needs to be write to .ini file and clean "dirty" flag
	public static void cleanDirty()
	{
		m_isDirty = false;
	}
	
	public static String getDidapiLogPath()
	{
		// Reads log file names if they does not, exists then returns default values
		readLogIniValues();
		String path = Ini_LogFilePath;
		// An empty stored path means the default folder, so the result always names a folder
		// before the file name is appended.
		if (Ini_LogFilePath.isEmpty())
		{
			path = defIni_LogFilePath;
		}
		path = Utils.addFilenameToEndOfPath(path, m_logFileName);
		
		return path;
	}

	// ************* Private UI functions *******************
	
	private void createLogFilePanel()
	{
		// Log file panel
		final JLayeredPane logFilePane = new JLayeredPane();
		logFilePane.setBounds(10, 10, 760, 300);
		logFilePane.setBorder(new TitledBorder(null, Resources.LOG_FILE, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(logFilePane);

		// Select log level panel
		createChooseLogLvPane();
		
		// Text fields
		final JTextField pathLog = createLogPath(logFilePane);
		
		// Buttons
		createOpenLogButton(logFilePane);
		createSaveAsButton(logFilePane);
		createBrowseLogButton(logFilePane, pathLog);
		createDefaultLogPathButton(logFilePane, pathLog);
		
		// Workstation ID
		createWorkstationId(logFilePane);
	}

	private void createSaveAsButton(final JLayeredPane logFilePane)
	{
		JButton btnSaveCopyAs = new JButton(Resources.BTN_SAVE_AS);
		btnSaveCopyAs.setToolTipText(Resources.TIP_SAVE_LOG_AS_BTN);
		btnSaveCopyAs.setBounds(575, 162, 130, 23);
		
		final JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(Resources.SAVE_LOG_AS);
		// Each chooser in this panel starts at the first filesystem root.
		fc.setCurrentDirectory(File.listRoots()[0]);
		
		btnSaveCopyAs.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{

				int retVal = fc.showSaveDialog(null);
				if (retVal == JFileChooser.APPROVE_OPTION)
				{
					File saveAsfile = fc.getSelectedFile();
					// createLogFilePath may create the log folder and an empty log file before the
					// copy, and returns an empty string if file creation failed.
					String path = createLogFilePath();
					if (path.isEmpty())
					{
						System.out.println("ERROR: Cannot create log file path.");
					}
					else
					{
						File logFile = new File(path);
						// saveFileFromTo returns false on any read or write failure, which is
						// reported only on the console.
						if (!saveFileFromTo(logFile, saveAsfile))
						{
							System.out.println("ERROR: Save copy as -button failed to read or write a file.");
						}
					} 
				}
				// Nothing to do if file not selected
			}
		});
		
		logFilePane.add(btnSaveCopyAs);
	}
	
	// Save existing Didapi.log file to chosen folder
	private boolean saveFileFromTo(File fileToRead, File fileToWrite) 
	{
		// Becomes true only after every line has been copied and both streams have closed.
		boolean retVal = false;
		try
		{
			// The target is always recreated empty before writing, so an existing file is fully
			// replaced.
			if (!fileToWrite.exists())
			{
				fileToWrite.createNewFile();
			}
			else
			{
				// Need to delete and create new, simple to use writer and prevent duplicate data
				fileToWrite.delete();
				fileToWrite.createNewFile();
			}
			// The streams are closed also when a read or write fails partway.
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileToRead)));
					PrintWriter writer = new PrintWriter(new FileWriter(fileToWrite)))
			{
			String strLine;
			
		  //Read line by line of the file  
		  while ((strLine = reader.readLine()) != null)   
		  {  
			  // Copying line by line writes the platform line separator after every line,
			  // including the last, and uses the platform default charset for reading and writing.
			  writer.println(strLine);
		  }  
			}
			retVal = true;
		}
		catch (FileNotFoundException e)
		{
			// FileNotFoundException is a subclass of IOException, so it must be caught first to
			// get its own message.
			System.out.println("ERROR: saveFileFromTo() throws FileNotFoundException: " + e.getMessage());
		} 
		catch (IOException e)
		{
			System.out.println("ERROR: saveFileFromTo() throws IOException: " + e.getMessage());
		}
		return retVal;
	}
	
	private void createOpenLogButton(final JLayeredPane logFilePane)
	{
		JButton btnOpen = new JButton(Resources.BTN_OPEN);
		btnOpen.setToolTipText(Resources.TIP_OPEN_LOGFILE);
		btnOpen.setBounds(575, 134, 130, 23);
		btnOpen.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// createLogFilePath creates a missing log file, so the exists check normally fails
				// only when createNewFile returned false without throwing.
				String path = createLogFilePath();
				if (path.isEmpty())
				{
					System.out.println("ERROR: Cannot create log file path.");
				}
				else
				{
					File logFile = new File(path);
					if (logFile.exists())
					{
						Utils.openFile(logFile);
					}
					else
					{
						System.out.println("ERROR: Cannot open or create log-file: " + path);
					}
				}
			}
		});
		logFilePane.add(btnOpen);
	}
	
	private void createDefaultLogPathButton(final JLayeredPane logFilePane, final JTextField pathLog)
	{
		JButton btnDefaultLocation = new JButton(Resources.BTN_DEFAULT_LOC);
		btnDefaultLocation.setToolTipText(Resources.TIP_DEFAULT_FOLDER);
		btnDefaultLocation.setBounds(575, 218, 130, 23);
		btnDefaultLocation.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// setText then fires the path field's listener, which copies the default text back
				// into Ini_LogFilePath and marks the panel dirty; saveAllIniValues turns that
				// value back into an empty entry.
				Ini_LogFilePath = "";
				pathLog.setText(defIni_LogFilePath);
			}
		});
		logFilePane.add(btnDefaultLocation);
	}
	
	private void createBrowseLogButton(final JLayeredPane logFilePane, final JTextField pathLog)
	{
		JButton btnBrowseLogPath = new JButton(Resources.BTN_BROWSE);
		final JFileChooser fc;
		fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle(Resources.BROWSE_LOG_PATH);
		fc.setCurrentDirectory(File.listRoots()[0]);
		fc.setApproveButtonText(Resources.SELECT_PATH);
		btnBrowseLogPath.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Only folders can be chosen, so the stored path is always a directory path.
				int returnVal = fc.showOpenDialog(pathLog);
				if (returnVal == JFileChooser.APPROVE_OPTION) 
				{
					Footer.enableApplyButton();
					m_isDirty = true;
					// The following setText fires the field listener as well, which stores the
					// same text again.
					Ini_LogFilePath = fc.getSelectedFile().toString();
					pathLog.setText(Ini_LogFilePath);
				}
			}
		});
		btnBrowseLogPath.setBounds(575, 190, 130, 23);
		btnBrowseLogPath.setToolTipText(Resources.TIP_BROWSE_LOG_BTN);
		logFilePane.add(btnBrowseLogPath);
	}
	
	private JTextField createLogPath(final JLayeredPane logFilePane)
	{
		JTextField txtLogPath = new JTextField();
		// A read-only, borderless text field serves as the label above the path field.
		txtLogPath.setEditable(false);
		txtLogPath.setFocusable(false);
		txtLogPath.setBorder(null);
		txtLogPath.setBackground(Color.WHITE);
		txtLogPath.setText(Resources.LOG_PATH);
		txtLogPath.setBounds(50, 110, 250, 22);
		logFilePane.add(txtLogPath);
		txtLogPath.setColumns(10);
		
		final JTextField pathLog = new JTextField();
		// An empty stored path is shown as the default folder so the user sees where the log
		// actually goes.
		if (!Ini_LogFilePath.isEmpty())
		{
			pathLog.setText(Ini_LogFilePath);
		}
		else
		{
			pathLog.setText(defIni_LogFilePath);
		}
		pathLog.setBounds(70, 135, 500, 22);
		logFilePane.add(pathLog);
		pathLog.setColumns(10);
		// The listener is attached after the initial text is set, so filling the field does not
		// mark the panel dirty; every later change, including setText from the buttons, does.
		pathLog.getDocument().addDocumentListener(new DocumentListener(){
		public void changedUpdate(DocumentEvent e){
			Footer.enableApplyButton();
			m_isDirty = true;
			Ini_LogFilePath = pathLog.getText();
			}
		public void removeUpdate(DocumentEvent e){
			Footer.enableApplyButton();
			m_isDirty = true;
			Ini_LogFilePath = pathLog.getText();
			}
		public void insertUpdate(DocumentEvent e){
			Footer.enableApplyButton();
			m_isDirty = true;
			Ini_LogFilePath = pathLog.getText();
			}});
		return pathLog;
	}
	
	private void createChooseLogLvPane()
	{
		final JLayeredPane logLvlPane = new JLayeredPane();
		// These bounds are relative to this panel, not to the log file pane.
		logLvlPane.setBounds(57, 30, 150, 85);
		logLvlPane.setBorder(new TitledBorder(null, Resources.LOG_CHOOSE_LVL, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(logLvlPane);

		final JRadioButton rdbtnNormal = new JRadioButton(Resources.LOG_NORMAL);
		rdbtnNormal.setBackground(Color.WHITE);
		rdbtnNormal.setBounds(10, 20, 119, 25);
		final JRadioButton rdbtnFull = new JRadioButton(Resources.LOG_FULL);
		rdbtnFull.setBackground(Color.WHITE);
		rdbtnFull.setBounds(10, 40, 119, 25);
		logLvlPane.add(rdbtnFull);

		ButtonGroup group = new ButtonGroup();
		group.add(rdbtnNormal);
		group.add(rdbtnFull);

		// Default is "Full/debug" if the level read from .ini is not valid
		if (Ini_LogLevel < 0 || Ini_LogLevel > 1)
		{
			Ini_LogLevel = defIni_LogLevel;
			// Marking dirty makes a corrected level get written on the next save, although the
			// Apply button is not enabled here.
			m_isDirty = true;
		}
		setLogLvRdioButton(rdbtnNormal, rdbtnFull);
		logLvlPane.add(rdbtnNormal);

		// *************Listeners for RadioButtons ************
		rdbtnNormal.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				rdbtnNormal.setSelected(true);
				// Level 0 goes with the "normal" button and 1 with the "full" button, the only two
				// values readLogLevel accepts.
				Ini_LogLevel = 0;
				m_isDirty = true;
				Footer.enableApplyButton();
			}
		});
		rdbtnFull.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				rdbtnFull.setSelected(true);
				Ini_LogLevel = 1;
				m_isDirty = true;
				Footer.enableApplyButton();
			}
		});
	}
	
	/**
	 * A level other than 0 or 1 leaves both buttons as they were; createChooseLogLvPane normalises
	 * the level before calling this.
	 */
	private void setLogLvRdioButton(JRadioButton rdbtnNormal, JRadioButton rdbtnFull)
	{
		if (Ini_LogLevel == 0)
		{
			rdbtnNormal.setSelected(true);
			rdbtnFull.setSelected(false);
		}
		else if (Ini_LogLevel == 1)
		{
			rdbtnFull.setSelected(true);
			rdbtnNormal.setSelected(false);
		}
	}

	private void createWorkstationId(final JLayeredPane logFilePane)
	{
		JTextField txtWorkstationId = new JTextField();
		txtWorkstationId.setEditable(false);
		txtWorkstationId.setFocusable(false);
		txtWorkstationId.setBorder(null);
		txtWorkstationId.setBackground(Color.WHITE);
		txtWorkstationId.setText(Resources.LOG_WRKST_ID);
		txtWorkstationId.setBounds(50, 230, 250, 22);
		logFilePane.add(txtWorkstationId);
		txtWorkstationId.setColumns(10);
		
		final JTextField workstationId = new JTextField();
		// As with the log path, the listener is added after the initial text, so filling the field
		// is not counted as an edit.
		workstationId.setText(Ini_WorkstationID);
		workstationId.setBounds(70, 255, 500, 22);
		logFilePane.add(workstationId);
		workstationId.setColumns(10);
		workstationId.getDocument().addDocumentListener(new DocumentListener(){
		public void changedUpdate(DocumentEvent e){
			Footer.enableApplyButton();
			m_isDirty = true;
			Ini_WorkstationID = workstationId.getText();
			}
		public void removeUpdate(DocumentEvent e){
			Footer.enableApplyButton();
			m_isDirty = true;
			Ini_WorkstationID = workstationId.getText();
			}
		public void insertUpdate(DocumentEvent e){
			Footer.enableApplyButton();
			m_isDirty = true;
			Ini_WorkstationID = workstationId.getText();
			}});
	}

	// ********************* Calibration panel ***********************
	private void createCalibPanel()
	{
		JLayeredPane calibPane = new JLayeredPane();
		calibPane.setBounds(10, 320, 760, 150);
		calibPane.setBorder(new TitledBorder(null, Resources.IMAGEP_CALIBRATION, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(calibPane);
		
		// Calibration file path
		JTextField pathCalib = createCalibFilePathTextfields(calibPane);
		// Buttons
		createBrowseCalibFilesBtn(calibPane, pathCalib);
		createDefaultLocationButton(calibPane, pathCalib);
		createInstallCalibrationFilesButton(calibPane);
	}

	private JTextField createCalibFilePathTextfields(final JLayeredPane calibPane)
	{
		JTextField txtPathCalib = new JTextField();
		txtPathCalib.setEditable(false);
		txtPathCalib.setFocusable(false);
		txtPathCalib.setBorder(null);
		txtPathCalib.setBackground(Color.WHITE);
		txtPathCalib.setText(Resources.IMAGEP_PATH_CALIB);
		txtPathCalib.setBounds(50, 25, 158, 22);
		calibPane.add(txtPathCalib);
		txtPathCalib.setColumns(10);
		
		final JTextField pathCalib = new JTextField();
		// Shows the calibration folder BasePage currently holds; edits stay pending in
		// m_newCalibPath until updateCalibPath passes them on at save time.
		pathCalib.setText(BasePage.getCalibFiles());
		pathCalib.setBounds(70, 50, 500, 22);
		pathCalib.setColumns(10);
		pathCalib.getDocument().addDocumentListener(new DocumentListener(){
		public void changedUpdate(DocumentEvent e){
			Footer.enableApplyButton();
			m_isDirty = true;
			m_newCalibPath = pathCalib.getText();
			}
		public void removeUpdate(DocumentEvent e){
			Footer.enableApplyButton();
			m_isDirty = true;
			m_newCalibPath = pathCalib.getText();
			}
		public void insertUpdate(DocumentEvent e){
			Footer.enableApplyButton();
			m_isDirty = true;
			m_newCalibPath = pathCalib.getText();
			}});
		calibPane.add(pathCalib);
		return pathCalib;
	}

	private void createBrowseCalibFilesBtn(final JLayeredPane calibPane, final JTextField txtPathCalib)
	{
		JButton btnBrowseCalibPath = new JButton(Resources.BTN_BROWSE);
		btnBrowseCalibPath.setToolTipText(Resources.TIP_BROWSE_CALIB_BTN);
		btnBrowseCalibPath.setBounds(575, 49, 130, 23);
		
		final JFileChooser fc;
		fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle(Resources.BROWSE_CALIB_PATH);
		fc.setCurrentDirectory(File.listRoots()[0]);
		fc.setApproveButtonText(Resources.SELECT_PATH);
		btnBrowseCalibPath.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int returnVal = fc.showOpenDialog(txtPathCalib);
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					Footer.enableApplyButton();
					m_isDirty = true;
					// The setText below fires the field listener, which stores the same text in
					// m_newCalibPath.
					m_newCalibPath = fc.getSelectedFile().toString();
					txtPathCalib.setText(m_newCalibPath);
				}
			}
		});
		
		calibPane.add(btnBrowseCalibPath);
	}

	
	private void createDefaultLocationButton(final JLayeredPane calibPane, final JTextField pathCalib)
	{
		JButton btnDefaultLocation = new JButton(Resources.BTN_DEFAULT_LOC);
		btnDefaultLocation.setToolTipText(Resources.TIP_DEFAULT_FOLDER);
		btnDefaultLocation.setBounds(575, 77, 130, 23);
		btnDefaultLocation.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// setText fires the field listener, which enables Apply and stores the default
				// text in m_newCalibPath; the next line must run after it so the pending value
				// becomes an empty string.
				m_isDirty = true;
				pathCalib.setText(BasePage.getCalibFilesDefault());
				m_newCalibPath = "";
			}
		});
		calibPane.add(btnDefaultLocation);
	}

	// Copy selected calibration files to the sensor calibration path
	private void createInstallCalibrationFilesButton(final JLayeredPane calibPane)
	{
		JButton btnInstallCalib = new JButton(Resources.BTN_INSTALL_CALIB);
		btnInstallCalib.setToolTipText(Resources.TIP_INSTALL_CALIB);
		btnInstallCalib.setBounds(70, 77, 170, 23);
		final JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(Resources.INSTALL_TITLE);
		// The PmCalibrationFileFilter is added as an extra choice; the chooser's accept-all filter
		// stays available.
		fc.addChoosableFileFilter(new PmCalibrationFileFilter());
		fc.setCurrentDirectory(File.listRoots()[0]);
		fc.setMultiSelectionEnabled(true);
		btnInstallCalib.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// The dialog uses a custom approve button label and is centred on this panel.
				int retVal = fc.showDialog(LogPanel.this, Resources.INSTALL);
				if (retVal == JFileChooser.APPROVE_OPTION)
				{
					// Files go to the folder BasePage holds now, not to an unsaved path still
					// pending in m_newCalibPath.
					String path = BasePage.getCalibFiles();
					// Adds a separator only when missing; for example "calib" becomes "calib" plus
					// File.separatorChar, while "calib/" is kept as it is.
					if (!path.endsWith("\\") && !path.endsWith("/"))
					{
						path += File.separatorChar;
					}
					File[] files =  fc.getSelectedFiles();
					for (int ii = 0; ii < files.length; ii++)
					{
						// Each selected file keeps its own name in the calibration folder; copy
						// failures are handled inside Utils.copyfile.
						Utils.copyfile(files[ii].toString(), path + files[ii].getName());
					}
					// Clearing the selection makes the next installation start with no files
					// selected.
					fc.setSelectedFile(null);
				}
				else if (retVal == JFileChooser.CANCEL_OPTION)
				{
					System.out.println("Operation cancelled");
				}
			}
		});
		calibPane.add(btnInstallCalib);
	}
	
	/**
	 * Overwrites all three static log values and the file name from the handler; with no handler
	 * it returns and leaves them unchanged.
	 */
	private static void readLogIniValues()
	{
		if (m_iniHandler == null)
		{
			return;
		}
		Ini_LogLevel = readLogLevel();
		Ini_LogFilePath = readLogFilePath("LOGFILE");
		Ini_WorkstationID = readWorkstationID("LOGFILE");
		// Same naming rule as in saveAllIniValues; both copies must change together or the saved
		// and the opened file names will differ.
		if (!Ini_WorkstationID.replaceAll("\\s", "").isEmpty())
		{
			m_logFileName = "Didapi_" + Ini_WorkstationID.replaceAll("\\s", "") + ".log";
		}
		else
		{
			m_logFileName = "Didapi.log";
		}
	}

	/**
	 * Returns defIni_LogLevel when the key is missing, its value is empty or it lies outside 0..1;
	 * for example a stored 5 is read as 1.
	 */
	private static int readLogLevel()
	{
		// This starting value is always replaced by one of the branches below.
		int retVal = 0;
		String sect = "LOGFILE";
		String key = "LogLevel";
		if (m_iniHandler.isKey(sect, key))
		{
			try
			{
				retVal = m_iniHandler.getIntKeyValue(sect, key);
				// Values can be 0 or 1, this prevents "random" working values
				if (retVal < 0 || retVal > 1)
				{
					retVal = defIni_LogLevel;
				}
			}
			catch (EmptyIniStringException e)
			{
				System.out.println(e.getMessage());
				retVal = defIni_LogLevel; // Default is "Full" if empty or missing
			}
		}
		else
		{
			retVal = defIni_LogLevel; // Default 
		}
		return retVal;
	}

	/**
	 * An empty value is mapped to the default folder path, so after reading, Ini_LogFilePath holds
	 * that path rather than an empty string.
	 */
	private static String readLogFilePath(String sect)
	{
		String retVal = "";
		String key = "LogFilePath";
		try
		{
			retVal = m_iniHandler.getStringKeyValue(sect, key);
		}
		catch (EmptyIniStringException e)
		{
			retVal = defIni_LogFilePath;
		}
		return retVal;
	}
	
	private static String readWorkstationID(String sect)
	{
		String retVal = "";
		String key = "WorkstationID";
		try
		{
			retVal = m_iniHandler.getStringKeyValue(sect, key);
		}
		catch (EmptyIniStringException e)
		{
			// An empty value gives an empty ID, which selects the plain log file name.
			retVal = defIni_WorkstationID;
		}
		return retVal;
	}
	
	// Create full log file path, includes path and log file name
	private String createLogFilePath()
	{
		// Falls back to the default folder when the edited path trims to empty.
		String path = Utils.trimPath(Ini_LogFilePath);
		if (path.isEmpty())
		{
			path = Utils.trimPath(defIni_LogFilePath);
		}
		
		File newFolder = new File(path);
		if (!newFolder.exists())
		{
			// Creates the whole folder chain; the result is not checked, so a failure shows up
			// only when the file is created below.
			newFolder.mkdirs();
		}
		
		// The file name is still empty if no read or save has run yet, for example when the panel
		// was built without a handler.
		if (m_logFileName.isEmpty())
		{
			// Read values from .ini file to name correct file
			readLogIniValues();
		}
		path = Utils.addFilenameToEndOfPath(path, m_logFileName);
		
		// Tries to create new file if it does not exists
		File newLogFile = new File(path);
		if (!newLogFile.exists())
		{
			try
			{
				newLogFile.createNewFile();
			} 
			catch (IOException e)
			{
				System.out.println("ERROR: cannot create new log file: " + path);
				System.out.println("Throws: " + e.getMessage());
				// An empty return tells both button handlers that no usable log file path exists.
				path = "";
			}
		}
		// If path is correct but does not have rights to write/read log file then prompt for access
		else if (!newLogFile.canRead() || !newLogFile.canWrite())
		{
			// An existing but unreadable or unwritable file only triggers the prompt; its path is
			// still returned to the caller.
			Utils.accessRightsPromt(newLogFile.getPath());
		}
		return path;
	}
	
	/**
	 * Passes a pending calibration path to BasePage; null means nothing changed since the last
	 * save or since construction.
	 */
	private static void updateCalibPath()
	{
		// Writing to actual Didapi settings file
		if (m_newCalibPath != null)
		{
			BasePage.saveCalibFilesPath(m_newCalibPath);
			// Reset so that a later save without new edits does not store the path again.
			m_newCalibPath = null;
		}
	}
}
