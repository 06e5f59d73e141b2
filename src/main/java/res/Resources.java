/*
 * Holds the program's fixed user-facing text and colors as public static constants, grouped by
 * where they appear: frame title, footer status line, buttons, tooltips, summary, settings pages,
 * file choosers, prompts and error messages. Other classes read them directly; PingButton, for
 * one, takes its caption, tooltip and footer messages from here. Every String constant here is
 * initialized from literals only, so Java inlines its value into each class that reads it; after
 * editing a text, recompile those classes as well. The three Color constants are ordinary objects,
 * created once when the class loads.
 */
package res;

import java.awt.Color;

/**
 * Every member is static, so the texts are read as Resources.NAME and so on, with no instance
 * needed.
 */
public class Resources {

	// Frame title // 
	public final static String NAME							= "PLANMECA Didapi Configuration ";
	public final static String VER							= "ver. ";
	/**
	 * Device family names, each kept in one constant so its spelling is set in a single place.
	 */
	public final static String PROMAX						= "ProMax";
	public final static String PROONE						= "ProOne";
	public final static String PROLINE						= "Proline";
	public final static String PROSENSOR					= "ProSensor";
	public final static String DIXI							= "Dixi1/2/3";

	// Footer statuses //
	public final static String FOOTER_TEXT_SELECT_DEV		= "Please, select device or Log";
	/**
	 * PingButton shows this as soon as a click is handled, before the ping process starts, so it
	 * stays visible for the whole wait.
	 */
	public final static String FOOTER_TEXT_PINGIG			= "Pinging IP address";
	/**
	 * Both ping result texts start with a space because PingButton puts the target IP string in
	 * front of them; for an IP string s, the footer reads s, a space, then the rest of the
	 * message.
	 */
	public final static String FOOTER_TEXT_PING_OK			= " ping OK, answer received.";
	public final static String FOOTER_TEXT_PING_FAIL		= " ping failed, did not respond.";
	public final static String FOOTER_CLEAR					= "";

	// Buttons, text fields, labels, other components //
	public final static String BTN_OK						= "OK";
	public final static String BTN_BACK						= "Back";
	public final static String BTN_CLOSE					= "Close";
	public final static String BTN_APPLY					= "Apply";
	public final static String BTN_SET_DEFAULTS				= "Set defaults";
	public final static String BTN_BROWSE					= "Browse...";
	public final static String BTN_SET_TMP					= "Set %TEMP%";
	public final static String BTN_OPEN						= "Open";
	/**
	 * A caption ending in three dots is still just text; nothing in this class opens a dialog.
	 */
	public final static String BTN_SAVE_AS					= "Save copy as...";
	public final static String BTN_DEFAULT_LOC				= "Default location";
	public final static String BTN_OTHER_LOC				= "Browse other destination";
	public final static String BTN_OPEN_INI					= "Open ini -file";
	public final static String BTN_OPEN_IMAGES				= "Open images -folder";
	public final static String BTN_DEL_CALIB				= "Delete calibration files";
	public final static String BTN_INSTALL_CALIB			= "Install calibration files";
	public final static String BTN_SCURVE_GUIDE				= "SCurve quick guide";
	public final static String BTN_ACIVATE_IP				= "Activate IP";
	public final static String BTN_HELP						= "Help";

	// Tool tips
	public final static String TIP_RESTORE_DEFAULTS			= "Restores default values";
	public final static String TIP_THRESH_DEFAULT			= "Restores sensor threshold default values";
	public final static String TIP_OK_BTN					= "Save and exit program";
	public final static String TIP_CANCEL_BTN				= "Cancel made changes";
	public final static String TIP_BACK_BTN					= "Cancel made changes and returns to front page";
	public final static String TIP_APPLY_BTN				= "Saves made changes, don't exit program";
	public final static String TIP_CLOSE_BTN				= "Exit program";
	public final static String TIP_BROWSE_BTN				= "Browse alternative location for a file";
	public final static String TIP_BROWSE_LOG_BTN			= "Browse alternative location for Didapi.log -file";
	public final static String TIP_BROWSE_CALIB_BTN			= "Browse alternative location for sensor calibration files";
	public final static String TIP_BROWSE_ETHCONFIG_BTN		= "Browse alternative location for Ethernet configuration file";
	public final static String TIP_OPEN_LOGFILE				= "Open Didapi.log -file to default editor";
	public final static String TIP_OPEN_ETHCONFIG			= "Open Ethernet configuration file to default editor";
	public final static String TIP_SAVE_LOG_AS_BTN			= "Save and rename Didapi.log -file to chosen folder";
	public final static String TIP_DEFAULT_FOLDER			= "Sets path to Didapi default folder";
	public final static String TIP_OPEN_INI					= "Open Didapi.ini file to default editor";
	public final static String TIP_OPEN_IMAGES				= "Open images -folder where raw images are temporarily stored";
	public final static String TIP_DEL_CALIB				= "Delete calibration (*.dark) file(s) from didapi folder";
	public final static String TIP_INSTALL_CALIB			= "Copies selected calibration file(s) to correct folder";
	public final static String TIP_SCURVE_GUIDE				= "Copies ScurveQuickGuide.pdf into didapi.ini -folder and opens it with system default pdf-reader";
	public final static String TIP_ACTIVATE_IP				= "Activates this device's IP address";
	/**
	 * TIP_PING pairs with the SUMMARY_PING caption; both belong to the button PingButton builds.
	 */
	public final static String TIP_PING						= "Sends Ping to device's IP address";

	// Start tab and summary information 
	public final static String SUMMARY						= "Summary";
	public final static String SUMMARY_SYSTEM				= "System information";
	public final static String SUMMARY_OS					= "Operating system: ";
	public final static String SUMMARY_PROCESSOR			= "Processor: ";
	public final static String SUMMARY_RAM					= "Physical memory (RAM): ";
	public final static String SUMMARY_WINDIR				= "Windows directory: ";
	public final static String SUMMARY_SYSDIR				= "System directory: ";
	public final static String SUMMARY_TMPDIR				= "Temp. directory: ";
	public final static String SUMMARY_CMPNAME				= "Computer name: ";
	public final static String SUMMARY_CLIENT_NAME			= "Client name: ";
	public final static String SUMMARY_USER_NAME			= "User name: ";
	public final static String SUMMARY_DIDAPI				= "Didapi";
	public final static String SUMMARY_DIDAPI_VRS			= "Didapi version: ";
	public final static String SUMMARY_PROSENSOR			= "ProSensor settings";
	public final static String SUMMARY_DIXI					= "Dixi1/2/3 settings";
	public final static String SUMMARY_SENSOR_TH			= "Sensor threshold values: ";
	public final static String SUMMARY_SENSOR_TH_B			= "Dixi2/3 sensor threshold values: ";
	public final static String SUMMARY_SENSOR_TH_A			= "Dixi1 sensor threshold values: ";
	public final static String SUMMARY_AUTOLV				= "Auto Levels enabled";
	public final static String SUMMARY_LOG					= "Logarithmic mapping enabled";
	public final static String SUMMARY_FMH					= "FMH filter ";
	public final static String SUMMARY_PLANET				= "Planmeca intra connected via Planet cable: ";
	public final static String SUMMARY_IP					= "IP address: ";
	/**
	 * SUMMARY_PING is the caption of PingButton's button, whose bounds are fixed at 89 by 23
	 * pixels; Swing cuts off a caption too long for that width and ends it with an ellipsis.
	 */
	public final static String SUMMARY_PING					= "Ping IP";
	public final static String SUMMARY_EXP_MODE				= "Exposure mode: ";
	public final static String SUMMARY_EXP_TIME				= "Exposure time: ";
	public final static String SUMMARY_PREH_TIME			= "Pre heat time: ";
	public final static String SUMMARY_DIXI_AUTOLV			= "Dixi1 auto levels enabled";
	public final static String SUMMARY_DIXI23_AUTOLV		= "Dixi2 and Dixi3 auto levels enabled";
	public final static String SUMMARY_DIXI_LOG				= "Dixi2/3 logarithmic mapping enabled";
	public final static String SUMMARY_DIXI_FMH				= "Dixi2/3 FMH filtering enabled";
	public final static String SUMMARY_DIXI_DICE			= "Dixi2/3 DICE enabled with scurve: ";
	public final static String SUMMARY_DLL_PATH				= "Didapi.dll path: ";
	public final static String SUMMARY_DYLIB_PATH			= "libDidapi.dylib path: ";
	public final static String SUMMARY_ETH_CONFIG_PATH		= "Ethernet configuration file path: ";
	public final static String SUMMARY_CALIB_PATH			= "Calibration file(s) path: ";
	public final static String SUMMARY_LOG_PATH				= "Didapi.log file path: ";
	public final static String SUMMARY_INI_PATH				= "Didapi.ini file path: ";
	/**
	 * The \" escapes put literal double quotes around the word images in this label and the next.
	 */
	public final static String SUMMARY_IMAGES_PATH			= "\"images\" -folder path: ";
	public final static String SUMMARY_IMAG_AVAILABLE		= "Free space available in \"images\" -folder: ";

	// Image processing
	public final static String IMAGEP						= "Image processing";
	public final static String IMAGEP_FILTERING 			= "Filtering";
	public final static String IMAGEP_DIXI_FILTERING 		= "Dixi1 image processing";
	public final static String IMAGEP_DIXI23_FILTERING 		= "Dixi2/3 image processing";
	public final static String IMAGEP_DICE					= "DICE";
	public final static String IMAGEP_AUTOLEVELS			= "Auto Levels Enabled";
	/**
	 * Units sit inside the label text, here (%) and gamma, and later (ms) and (mm.), so changing a
	 * field's unit means changing its label too.
	 */
	public final static String IMAGEP_WHITE					= "White(%):";
	public final static String IMAGEP_BLACK					= "Black(%):";
	public final static String IMAGEP_MID					= "Midtones (gamma):";
	public final static String IMAGEP_FMH					= "FMH";
	public final static String IMAGEP_LOGMAP 				= "Logarithmic mapping";
	public final static String IMAGEP_SCURVE				= "SCurve:";
	public final static String IMAGEP_THRESHOLDS 			= "Auto exposure threshold values";
	/**
	 * The three size thresholds are numbered 0 to 2, matching the S0 to S2 names in the text.
	 */
	public final static String IMAGEP_THS0					= "Sensor size 0 (S0) threshold:";
	public final static String IMAGEP_THS1					= "Sensor size 1 (S1) threshold:";
	public final static String IMAGEP_THS2					= "Sensor size 2 (S2) threshold:";
	public final static String IMAGEP_CALIBRATION			= "Calibration";
	public final static String IMAGEP_PATH_CALIB			= "Calibration file path:";
	public final static String IMAGEP_PAN 					= "Panoramic";
	public final static String IMAGEP_PAN_FULL				= "Dimax2/3/4 and SmartPan PANORAMIC settings";
	public final static String IMAGEP_BW 					= "Bitewing";
	public final static String IMAGEP_BW_FULL 				= "Dimax2/3/4 and SmartPan Bitewing settings";
	public final static String IMAGEP_TOMO 					= "TOMO and TMJ";
	public final static String IMAGEP_TOMO_FULL 			= "Dimax2/3/4 and SmartPan TOMO and TMJ settings";
	public final static String IMAGEP_CEPH 					= "Cephalostatic"; 
	public final static String IMAGEP_CEPH_FULL 			= "Dimax2/3/4 CEPHALOSTATIC settings";
	public final static String IMAGEP_DIMAX1_PAN 			= "Dimax1 Panoramic";
	public final static String IMAGEP_DIMAX1_PAN_FULL 		= "Dimax1 Panoramic settings";
	public final static String IMAGEP_AGC 					= "Use AGC";
	public final static String IMAGEP_STF 					= "Soft tissue filter enabled";
	public final static String IMAGEP_STF_SCALE 			= "Soft tissue filter scale:";
	public final static String IMAGEP_PROCEPH 				= "ProCeph";
	public final static String IMAGEP_PROCEPH_FULL 			= "ProCeph settings";
	public final static String IMAGEP_SETTINGS 				= "Settings";

	// Exposure
	public final static String EXP							= "Exposure settings";
	public final static String EXP_MODE						= "Exposure mode";
	public final static String EXP_AUTO						= "Auto exposure";
	public final static String EXP_SYNC						= "Sync. cable exposure (w/ PCI or Ethernet interface)";
	public final static String EXP_DIXI23_TH 				= "Dixi2/3 sensor (B series) thresholds:";
	public final static String EXP_DIXI1_TH 				= "Dixi1 sensor (A series) thresholds:";
	public final static String EXP_THB0 					= "B0:";
	public final static String EXP_THB1 					= "B1:";
	public final static String EXP_THB2 					= "B2:";
	public final static String EXP_THA0 					= "A0:";
	public final static String EXP_THA1 					= "A1:";
	public final static String EXP_THA2 					= "A2:";
	public final static String EXP_SYNC_SETTINGS			= "Synchronization settings";
	/**
	 * Both timing labels give milliseconds as the unit.
	 */
	public final static String EXP_SYNC_EXPTIME				= "Exposure time (ms):";
	public final static String EXP_SYNC_PREHTIME			= "Preheat time (ms):";

	// Network 
	public final static String NETWORK						= "Network settings";
	public final static String NETWORK_PATH_CONFIG			= "Path to Ethernet configuration file:";
	public final static String NETWORK_ENABLE_IP			= "Enable IP address";
	public final static String NETWORK_ETH_SETTINGS			= "Ethernet settings";
	public final static String NETWORK_NAME					= "Network name:";
	public final static String NETWORK_OPEN_ETH_CONFIG		= "Open Ethernet configuration file";
	public final static String NETWORK_REFRESH				= "Refresh values from the system";
	public final static String NETWORK_PROMAX_SMARTPAN 		= "ProMax with SmartPan";
	public final static String NETWORK_PORT					= "IP port:";
	public final static String NETWORK_BOXPORT				= "Box port:";
	public final static String NETWORK_RECOIP				= "Reco IP for SmartPan:";
	public final static String NETWORK_RECONAME				= "Reco PC network name:";
	public final static String NETWORK_RECOPORT				= "Reco IP port for SmartPan:";
	public final static String NETWORK_PLANET 				= "Planet connection settings";
	public final static String NETWORK_PLANET_CHECKBOX 		= "Planmeca Planet cable connected";

	// Misc
	public final static String MISC							= "Misc. settings";
	public final static String MISC_GUI						= "ProMax color GUI preview";
	public final static String MISC_SLICES					= "Space between slices with Dimax2/3 sensors";
	public final static String MISC_NORMAL					= "Normal";
	public final static String MISC_GRAY					= "Gray";
	public final static String MISC_LINES					= "Lines";
	public final static String MISC_BG 						= "Bg color (%):";
	public final static String MISC_DIST 					= "Distance (mm.):";
	public final static String MISC_LINECOLOR 				= "Line color (%):";
	public final static String MISC_PCI 					= "PCI interface";
	public final static String MISC_PLANET_ENABLED 			= "Planet support enabled (IRQ)";

	// Log
	public final static String LOG							= "Log";
	public final static String LOG_FILE						= "Log file";
	public final static String LOG_CHOOSE_LVL				= "Choose log level:";
	public final static String LOG_PATH						= "Log file (Dipapi.log) path:";
	public final static String LOG_LVL						= "Log level";
	public final static String LOG_NORMAL					= "Normal";
	public final static String LOG_FULL						= "Full/debug";
	public final static String LOG_OPEN						= "Open Didapi.log.txt file";
	public final static String LOG_SAVEAS					= "Save Didapi.log file to chosen location";
	public final static String LOG_TEMP						= "Set Didapi.log location to user %TEMP% path";
	public final static String LOG_BROWSE					= "Browse destination for Didapi.log file";
	public final static String LOG_WRKST_ID					= "Workstation ID:";

	// Info texts
	public final static String NOTE_IMAGEP					= "NOTE! All image processing settings below are shared with ProMax, ProOne and Proline";
	public final static String NOTE_AGC						= "NOTE! AGC setting is shared between PAN, bitewing, TOMO/TMJ and CEPH -tabs";
	public final static String INSTALL_TITLE 				= "Select Planmeca calibration file(s) to install";

	// JFileChooser 
	public final static String INSTALL						= "Install";
	public final static String BROWSE_ETH_PATH				= "Browse ethrnet config file path";
	public final static String SELECT_PATH					= "Select path";
	public final static String SAVE_LOG_AS					= "Save Didapi.log file as...";
	public final static String SAVE_LOG						= "Save log file";
	public final static String BROWSE_CALIB_PATH 			= "Browse calibration file path";
	/**
	 * public static final means the same as the public final static used elsewhere; the order of
	 * modifiers has no effect in Java.
	 */
	public static final String BROWSE_LOG_PATH 				= "Browse Didapi.log file path";

	// Error prompts
	public final static String PROMPT_WARNING				= "Warning!";
	public final static String PROMPT_DEL_CAL				= "Do you really want to delete calibration (*.dark) files?";
	public final static String PROMPT_DELETE				= "Delete";
	public final static String PROMPT_CANCEL				= "Cancel";
	public final static String PROMPT_IP_ENABLE				= "Enable IP address";
	/**
	 * PROMPT_IP_TITLE1 ends with a space and PROMPT_IP_TITLE2 starts with one, so in TITLE1 + name
	 * + TITLE2 the name stays a separate word on both sides.
	 */
	public final static String PROMPT_IP_TITLE1				= "Enable ";
	public final static String PROMPT_IP_TITLE2				= " IP address";
	/**
	 * The PAN and INTRA messages differ only in the device group they name; a change to one likely
	 * belongs in the other as well.
	 */
	public final static String PROMPT_IP_MSG_PAN			= "Note that enabling this IP address disables all other PAN device's IP adresses (if any of them set).";
	public final static String PROMPT_IP_MSG_INTRA			= "Note that enabling this IP address disables all other INTRA device's IP adresses (if any of them set).";
	/**
	 * Three variants of the missing-library message, each naming a different library file.
	 */
	public final static String PROMPT_NO_DLL64				= "Cannot find Didapi_64.dll or correct Java Runtime Environment. Check dll path and system JRE.";
	public final static String PROMPT_NO_DLL				= "Cannot find Didapi.dll or correct Java Runtime Environment. Check dll path and system JRE.";
	public final static String PROMPT_NO_DYLIB				= "Cannot find libDidapi.dylib or Java runtime. Check dylib path and system Java.";
	public final static String PROMPT_DIDAPI_VERSION		= "Check Didapi version number. Must be at least 5.0.R, or later";

	public final static String ERROR						= "ERROR";
	/**
	 * Ends with a colon and a space so a file path concatenated after it reads as the subject of
	 * the warning.
	 */
	public final static String ACCESS_RIGHTS_WARNING		= "No access (read/write) rights for file: ";
	public final static String PLANET_HELP					= "Planet setup help";
	/**
	 * A + between string literals still forms one constant expression, so this long text is a
	 * single constant; \n starts a new line and \n\n leaves a blank line between paragraphs.
	 */
	public final static String PLANET_HELP_WIN = "Available COM ports can be found from Windows Device manager:\n"+
			"1.) Open Device Manager (usually Start - Control Panel - Device Manager)\n"+
			"2.) Check what COM ports are present: Ports(COM & LPT)\n\n"+
			"As default COM-port is COM1. If Planet is connected to any other\n"+
			"COM port, write correct COM port to text field instead of COM1.\n" + 
			"Save changes with Apply or OK.";
	/**
	 * Same layout as PLANET_HELP_WIN, for systems where the serial port is a device file path
	 * rather than a COM name; the command quoted inside is escaped with \" so its quotes show
	 * literally.
	 */
	public final static String PLANET_HELP_MAC = "Available USB-COM port adapter devices can be found from Terminal:\n"+
			"1.) Open terminal program (spotlight search: Terminal).\n"+
			"2.) Write: \"ls /dev/tty.*\" to the terminal program\n"+
			"3.) Find out which device is your USB - COM port adapter of the devices listed.\n"+
			"This can be done by plugging in and unplugging device and checking\n"+
			"which device appears and disappears.\n\n"+
			"Path can be for example: /dev/tty.usbserial-FTFWVI7G\n\n"+
			"Write this full path of the device to the text field and save with Apply or OK.";

	/**
	 * Each error prompt gives the error code in parentheses on its first line, then the cause on a
	 * second line after \n.
	 */
	public final static String DIDAPI_OS_ERROR_PROMPT 				= "Didapi -dll operating system error occured (DIDAPI_OS_ERROR).\nWinsock initialization failed.";
	public final static String DIDAPI_FILE_NOT_OPENED_PROMPT 		= "Didapi -dll file not open error occured (DIDAPI_FILE_NOT_OPENED).\nCould not verify that didapi.ini exists.";
	public final static String DIDAPI_FILE_DIDAPILOG_ERROR_PROMPT 	= "Didapi -dll didapi.log error occured (DIDAPI_FILE_DIDAPILOG_ERROR).\nCould not verify write access to Logs -dir or open didapi.log-file there.";
	public final static String DIDAPI_FILE_IMAGEDIR_ERROR_PROMPT 	= "Didapi -dll image dir error occured (DIDAPI_FILE_IMAGEDIR_ERROR).\nCould not verify write access images -dir.";
	public final static String DIDAPI_FILE_TEMPDIR_ERROR_PROMPT 	= "Didapi -dll temp dir error occured (DIDAPI_FILE_TEMPDIR_ERROR).\nCould not verify write access to user's temp -dir.";

	// frame background color
	public final static Color BACKGROUND_COLOR_HEADER 	= new Color(151, 169, 207);
	/**
	 * Color objects are immutable, so one shared instance can back every component that uses it.
	 */
	public final static Color BACKGROUND_COLOR_FOOTER 	= new Color(196, 207, 230);
	public final static Color BACKGROUND_COLOR_IMAGETAB = new Color(240, 240, 240);
}
