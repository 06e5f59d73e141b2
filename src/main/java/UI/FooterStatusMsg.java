package UI;

import javax.swing.JLabel;

/**
 * The status text shown on the footer between Back and Apply. A message can name its source, and
 * only that source can then clear it.
 */
public class FooterStatusMsg extends JLabel {

	private static final long serialVersionUID = -3064245419580870172L;
	private String m_msgSource = null;

	public FooterStatusMsg(Footer footer) {
		setBounds(100, 20, 500, 23);
		footer.add(this);
	}

	public void changeMsg(String msg) {
		m_msgSource = null;
		setText(msg);
	}

	public void changeMsg(String msgSource, String msg) {
		m_msgSource = msgSource;
		setText((msgSource + " " + msg).trim());
	}

	/**
	 * Clears the text only when it came from msgSource.
	 */
	public void clearMsg(String msgSource) {
		if (msgSource.equals(m_msgSource)) {
			changeMsg("");
		}
	}
}
