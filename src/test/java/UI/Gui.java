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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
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

import exceptions.EmptyIniStringException;
import ini.IniHandler;

/**
 * Drives the program's real window for the tests. The tests run in the driver folder that the
 * build gives them (target/driver), each test class in a JVM of its own. Every call that touches
 * Swing runs on the event thread; a modal dialog is answered from another thread, set up before
 * the click that opens it.
 */
class Gui {

	static final File DRIVER = new File(System.getProperty("user.dir"));
	static final File INI = new File(DRIVER, "Didapi.ini");

	/**
	 * Empties the driver folder, writes the Didapi.ini lines given (none: no file) and starts the
	 * program as its main does.
	 */
	static void start(String... iniLines) throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
			return null;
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
		Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.ISO_8859_1);
	}

	static List<String> lines(File file) throws IOException {
		return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1) : new ArrayList<String>();
	}

	/**
	 * The value of the key in Didapi.ini, or "" where it has none.
	 */
	static String value(String sect, String key) throws Exception {
		try {
			return new IniHandler(INI).getStringKeyValue(sect, key);
		} catch (EmptyIniStringException e) {
			return "";
		}
	}

	static String host() {
		return res.Utils.getComputerName();
	}

	static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(task.call());
				} catch (Throwable e) {
					error.set(e);
				}
			});
		} catch (InvocationTargetException e) {
			error.set(e.getCause());
		}
		if (error.get() instanceof Error) {
			throw (Error) error.get();
		}
		if (error.get() != null) {
			throw (Exception) error.get();
		}
		return result.get();
	}

	/**
	 * The showing components of the type, in the order of the windows' hierarchies.
	 */
	static <T extends Component> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Window window : Window.getWindows()) {
			collect(window, type, found);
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
	 * The showing component of the type with the text, inside the pane titled paneTitle unless it
	 * is null; or null.
	 */
	static <T extends Component> T find(String paneTitle, Class<T> type, String text) {
		for (T c : all(type)) {
			if ((text == null || text.equals(textOf(c))) && (paneTitle == null || inPane(c, paneTitle))) {
				return c;
			}
		}
		return null;
	}

	static <T extends Component> T find(Class<T> type, String text) {
		return find(null, type, text);
	}

	private static boolean inPane(Component c, String paneTitle) {
		for (Component pane = c; pane != null; pane = pane.getParent()) {
			if (pane instanceof JComponent && ((JComponent) pane).getBorder() instanceof TitledBorder
					&& paneTitle.equals(((TitledBorder) ((JComponent) pane).getBorder()).getTitle())) {
				return true;
			}
		}
		return false;
	}

	static <T extends Component> T get(String paneTitle, Class<T> type, String text) {
		T c = find(paneTitle, type, text);
		if (c == null) {
			fail("No " + type.getSimpleName() + " \"" + text + "\" showing in " + paneTitle);
		}
		return c;
	}

	static <T extends Component> T get(Class<T> type, String text) {
		return get(null, type, text);
	}

	/**
	 * The first component of the type that follows the label among its siblings, as a value field
	 * follows its label on the pages.
	 */
	static <T extends Component> T after(String paneTitle, String label, Class<T> type) {
		Component c = get(paneTitle, Component.class, label);
		boolean passed = false;
		for (Component sibling : c.getParent().getComponents()) {
			if (passed && type.isInstance(sibling)) {
				return type.cast(sibling);
			}
			passed |= sibling == c;
		}
		fail("No " + type.getSimpleName() + " after \"" + label + "\"");
		return null;
	}

	static <T extends Component> T after(String label, Class<T> type) {
		return after(null, label, type);
	}

	static void click(String text) throws Exception {
		click(get(AbstractButton.class, text));
	}

	static void click(String paneTitle, String text) throws Exception {
		click(get(paneTitle, AbstractButton.class, text));
	}

	static void click(AbstractButton button) throws Exception {
		assertTrue(button.isEnabled(), button.getText() + " is disabled");
		onEdt(() -> {
			button.doClick(0);
			return null;
		});
	}

	/**
	 * Selects the tab with the title in whichever showing tabbed pane has it.
	 */
	static void tab(String title) throws Exception {
		onEdt(() -> {
			for (JTabbedPane tabs : all(JTabbedPane.class)) {
				if (tabs.indexOfTab(title) >= 0) {
					tabs.setSelectedIndex(tabs.indexOfTab(title));
					return null;
				}
			}
			return fail("No tab " + title);
		});
	}

	/**
	 * Types the text into the field and leaves it, which commits a formatted field's value.
	 */
	static void type(JTextComponent field, String text) throws Exception {
		onEdt(() -> {
			assertTrue(field.isEnabled(), "the field is disabled");
			field.setText(text);
			if (field instanceof JFormattedTextField) {
				JFormattedTextField formatted = (JFormattedTextField) field;
				formatted.commitEdit();
				formatted.setValue(formatted.getValue());
			}
			return null;
		});
	}

	static void type(String label, String text) throws Exception {
		type(after(label, JTextComponent.class), text);
	}

	static void spin(JSpinner spinner, int value) throws Exception {
		onEdt(() -> {
			assertTrue(spinner.isEnabled(), "the spinner is disabled");
			spinner.setValue(value);
			return null;
		});
	}

	static void select(JComboBox<?> combo, int index) throws Exception {
		onEdt(() -> {
			assertTrue(combo.isEnabled(), "the combo box is disabled");
			combo.setSelectedIndex(index);
			return null;
		});
	}

	/**
	 * Clicks the button with the text in the next modal dialog; call before the click that opens
	 * it.
	 */
	static void answer(String buttonText) {
		onDialog(() -> {
			AbstractButton button = find(AbstractButton.class, buttonText);
			if (button == null || !(SwingUtilities.getWindowAncestor(button) instanceof JDialog)) {
				return false;
			}
			button.doClick(0);
			return true;
		});
	}

	/**
	 * Chooses the files in the next file chooser dialog, or cancels it with none.
	 */
	static void choose(File... files) {
		onDialog(() -> {
			JFileChooser chooser = find(JFileChooser.class, null);
			if (chooser == null) {
				return false;
			}
			if (files.length == 0) {
				chooser.cancelSelection();
			} else {
				if (chooser.isMultiSelectionEnabled()) {
					chooser.setSelectedFiles(files);
				} else {
					chooser.setSelectedFile(files[0]);
				}
				chooser.approveSelection();
			}
			return true;
		});
	}

	private static void onDialog(Callable<Boolean> action) {
		Thread thread = new Thread(() -> {
			try {
				for (int ii = 0; ii < 200 && !onEdt(action); ii++) {
					Thread.sleep(50);
				}
			} catch (Exception e) {
				e.printStackTrace();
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
	 * Clicks the button with System.exit trapped, and gives the exit status, or null when it
	 * didn't exit.
	 */
	static Integer exitStatusOf(String button) throws Exception {
		AtomicReference<Integer> status = new AtomicReference<Integer>();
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
		} catch (SecurityException e) {
			// The trapped exit ends the click
		} finally {
			System.setSecurityManager(previous);
		}
		return status.get();
	}
}
