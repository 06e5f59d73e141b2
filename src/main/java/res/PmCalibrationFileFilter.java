package res;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for calibration (*.dark) files. Folders stay visible so that they can be
 * browsed. It also serves File.listFiles.
 */
public class PmCalibrationFileFilter extends FileFilter implements java.io.FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".dark");
	}

	@Override
	public String getDescription() {
		return "Calibration files (*.dark)";
	}
}
