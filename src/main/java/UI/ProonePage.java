package UI;

import ini.IniHandler;

import res.Resources;

/**
 * ProOne settings page. Its image processing has no Cephalostatic subtab.
 */
public class ProonePage extends PanDevicePage {

	private static final long serialVersionUID = 5370402178815640926L;
	public static final String ethConfigFile = "ProOneEthernetConfig.txt";

	public ProonePage(IniHandler iniHandler) {
		super(iniHandler, BasePage.page.PROONE, Resources.PROONE);
	}

	public static String getEthConfigFilename() {
		return ethConfigFile;
	}
}
