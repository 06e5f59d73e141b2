package UI;

import ini.IniHandler;

import res.Resources;

/**
 * Proline settings page. Its Panoramic subtab also has the Dimax1 settings.
 */
public class ProlinePage extends PanDevicePage {

	private static final long serialVersionUID = -7893519467163032745L;
	public static final String ethConfigFile = "ProlineEthernetConfig.txt";

	public ProlinePage(IniHandler iniHandler) {
		super(iniHandler, BasePage.page.PROLINE, Resources.PROLINE);
	}

	public static String getEthConfigFilename() {
		return ethConfigFile;
	}
}
