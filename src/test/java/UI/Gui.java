package UI;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Drives the program's real window for the tests. The tests run in the driver folder that the
 * build gives them (target/driver), each test class in a JVM of its own. Every call that touches
 * Swing runs on the event thread; a modal dialog is answered from another thread before the click
 * that opens it.
 */
class Gui {

	static final File DRIVER = new File(System.getProperty("user.dir"));
	static final File INI = new File(DRIVER, "Didapi.ini");

	/**
	 * Empties the driver folder, writes the given Didapi.ini lines (none: no file) and starts the
	 * program as its main does.
	 */
	static void start(String... iniLines) throws Exception {
		onEdt(new Callable<Void>() {
			public Void call() {
				for (Window window : Window.getWindows()) {
					window.dispose();
				}
				return null;
			}
		});
		deleteContents(DRIVER);
		if (iniLines.length > 0) {
			write(INI, iniLines);
		}
		BasePage.main(new String[0]);
		for (int ii = 0; ii < 100 && find(AbstractButton.class, "Close") == null; ii++) {
			Thread.sleep(50);
		}
	}

	private static void deleteContents(File folder) {
		File[] files = folder.listFiles();
		for (int ii = 0; files != null && ii < files.length; ii++) {
			deleteContents(files[ii]);
			files[ii].delete();
		}
	}

	static void write(File file, String... lines) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), java.util.Arrays.asList(lines), StandardCharsets.ISO_8859_1);
	}

	static String read(File file) throws IOException {
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1) : "";
	}

	static String ini() throws IOException {
		return read(INI);
	}

	static String host() {
		return res.Utils.getComputerName();
	}

	static <T> T onEdt(final Callable<T> task) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> error = new AtomicReference<Exception>();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						result.set(task.call());
					} catch (Exception e) {
						error.set(e);
					}
				}
			});
		} catch (InvocationTargetException e) {
			throw new Exception(e.getCause());
		}
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/**
	 * The showing components of the type, in the order of the windows' hierarchies.
	 */
	static <T extends Component> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				collect(window, type, found);
			}
		}
		return found;
	}

	private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c) && c.isShowing()) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, type, found);
			}
		}
	}

	static String textOf(Component c) {
		if (c instanceof AbstractButton) {
			return ((AbstractButton) c).getText();
		}
		if (c instanceof JLabel) {
			return ((JLabel) c).getText();
		}
		return c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
	}

	/**
	 * The showing component of the type with the text, or null.
	 */
	static <T extends Component> T find(Class<T> type, String text) {
		for (T c : all(type)) {
			if (text.equals(textOf(c))) {
				return c;
			}
		}
		return null;
	}

	static <T extends Component> T get(Class<T> type, String text) {
		T c = find(type, text);
		if (c == null) {
			fail("No " + type.getSimpleName() + " \"" + text + "\" showing");
		}
		return c;
	}

	/**
	 * The first component of the type that follows the label among its siblings, as a value field
	 * follows its label on the pages.
	 */
	static <T extends Component> T after(String label, Class<T> type) {
		Component c = get(Component.class, label);
		boolean passed = false;
		for (Component sibling : c.getParent().getComponents()) {
			passed |= sibling == c;
			if (passed && type.isInstance(sibling)) {
				return type.cast(sibling);
			}
		}
		fail("No " + type.getSimpleName() + " after \"" + label + "\"");
		return null;
	}

	/**
	 * The showing button with the text inside the pane with the titled border.
	 */
	static AbstractButton in(String paneTitle, String text) {
		for (JComponent pane : all(JComponent.class)) {
			if (pane.getBorder() instanceof TitledBorder && paneTitle.equals(((TitledBorder) pane.getBorder()).getTitle())) {
				for (AbstractButton button : all(AbstractButton.class)) {
					if (text.equals(button.getText()) && SwingUtilities.isDescendingFrom(button, pane)) {
						return button;
					}
				}
			}
		}
		fail("No \"" + text + "\" in \"" + paneTitle + "\"");
		return null;
	}

	static void click(String text) throws Exception {
		click(get(AbstractButton.class, text));
	}

	static void click(final AbstractButton button) throws Exception {
		assertTrue(button.isEnabled(), button.getText() + " is disabled");
		onEdt(new Callable<Void>() {
			public Void call() {
				button.doClick(0);
				return null;
			}
		});
	}

	/**
	 * Selects the tab with the title in whichever showing tabbed pane has it.
	 */
	static void tab(final String title) throws Exception {
		onEdt(new Callable<Void>() {
			public Void call() {
				for (JTabbedPane tabs : all(JTabbedPane.class)) {
					if (tabs.indexOfTab(title) >= 0) {
						tabs.setSelectedIndex(tabs.indexOfTab(title));
						return null;
					}
				}
				fail("No tab " + title);
				return null;
			}
		});
	}

	/**
	 * Types the text into the field and leaves it, which commits a formatted field's value.
	 */
	static void type(final JTextComponent field, final String text) throws Exception {
		onEdt(new Callable<Void>() {
			public Void call() throws Exception {
				field.setText(text);
				if (field instanceof JFormattedTextField) {
					JFormattedTextField formatted = (JFormattedTextField) field;
					formatted.commitEdit();
					formatted.setValue(formatted.getValue());
				}
				return null;
			}
		});
	}

	static void spin(final JSpinner spinner, final int value) throws Exception {
		onEdt(new Callable<Void>() {
			public Void call() {
				spinner.setValue(value);
				return null;
			}
		});
	}

	/**
	 * Clicks the button with the text in the next modal dialog; call before the click that opens
	 * it.
	 */
	static void answer(final String buttonText) {
		onDialog(new Callable<Boolean>() {
			public Boolean call() {
				AbstractButton button = find(AbstractButton.class, buttonText);
				if (button == null || !(SwingUtilities.getWindowAncestor(button) instanceof JDialog)) {
					return false;
				}
				button.doClick(0);
				return true;
			}
		});
	}

	/**
	 * Chooses the files in the next file chooser dialog, or cancels it with none.
	 */
	static void choose(final File... files) {
		onDialog(new Callable<Boolean>() {
			public Boolean call() {
				List<JFileChooser> choosers = all(JFileChooser.class);
				if (choosers.isEmpty()) {
					return false;
				}
				JFileChooser chooser = choosers.get(0);
				if (files.length == 0) {
					chooser.cancelSelection();
				} else {
					if (chooser.isMultiSelectionEnabled()) {
						chooser.setSelectedFiles(files);
					}
					chooser.setSelectedFile(files[0]);
					chooser.approveSelection();
				}
				return true;
			}
		});
	}

	private static void onDialog(final Callable<Boolean> action) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					for (int ii = 0; ii < 200 && !onEdt(action); ii++) {
						Thread.sleep(50);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	static String footer() {
		return all(FooterStatusMsg.class).get(0).getText();
	}

	static AbstractButton apply() {
		return get(AbstractButton.class, "Apply");
	}

	/**
	 * Runs the click with System.exit trapped, and gives the exit status, or null when it didn't
	 * exit.
	 */
	static Integer exitStatusOf(String button) throws Exception {
		final AtomicReference<Integer> status = new AtomicReference<Integer>();
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status.set(code);
				throw new SecurityException("exit trapped");
			}
		});
		try {
			click(button);
		} catch (Exception e) {
			// The trapped exit ends the click
		} finally {
			System.setSecurityManager(previous);
		}
		return status.get();
	}
}
