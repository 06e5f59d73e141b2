/*
 * Builds a ping button placed at a fixed spot on a layered pane. Clicking it runs the operating
 * system's ping command once against the stored IP string on a background thread, then reports the
 * outcome in the footer status line. The button starts disabled; callers turn it on with
 * enablePingButton and change the target with setNewIp, which the next click reads.
 */
package res;

import UI.Footer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

public class PingButton extends JButton {

	static final long serialVersionUID = 6897454166593343001L;
	JButton m_pingButton = null;
	String m_ipToPing = "";

	public PingButton (int x, int y, JLayeredPane destPane, String ip) {

		m_ipToPing = ip;
		m_pingButton = new JButton(Resources.SUMMARY_PING);
		m_pingButton.setBounds(x, y, 89, 23);
		m_pingButton.setToolTipText(Resources.TIP_PING);
		// ping() waits for the process to exit, so it runs on a thread of its own and the window
		// keeps responding; the answer is shown on the Swing event thread.
		m_pingButton.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				Footer.statusMsg (Resources.FOOTER_TEXT_PINGIG);
				new Thread (new Runnable () {
					public void run () {
						final String ip = m_ipToPing;
						final boolean ok = ping();
						SwingUtilities.invokeLater (new Runnable () {
							public void run () {
								if (ok)
									Footer.statusMsg (ip + Resources.FOOTER_TEXT_PING_OK);
								else
									Footer.statusMsg (ip + Resources.FOOTER_TEXT_PING_FAIL);
							}
						});
					}
				}).start();
			}
		});
		m_pingButton.setEnabled (false);
		destPane.add (m_pingButton);
	}

	public void enablePingButton (boolean enable) {
		m_pingButton.setEnabled (enable);
	}

	public void setNewIp (String ip) {
		m_ipToPing = ip;
	}

	private boolean ping () {

		boolean retVal = false;

		try {
			if(!m_ipToPing.isEmpty()) {
				String[] cmd;
				// The -n option on Windows and -c elsewhere both limit ping to a single echo
				// request, so the wait in waitFor stays short.
				if(System.getProperty("os.name").startsWith("Windows")) {   
					// For Windows
					cmd = new String[] { "ping", "-n", "1", m_ipToPing };
				} else {
					// For Linux, mac and Unix
					cmd = new String[] { "ping", "-c", "1", m_ipToPing };
				}
				Process myProcess = Runtime.getRuntime().exec(cmd);
				myProcess.waitFor();
				// Exit code 0 means a reply came back; any other code leaves retVal false, and the
				// footer then shows the failure text.
				if (myProcess.exitValue() == 0)
					retVal = true;
				// Closing the three process streams releases the pipes the Process object holds
				// open.
				myProcess.getInputStream().close();
				myProcess.getErrorStream().close();
				myProcess.getOutputStream().close();
			} else {
				System.out.println("ERROR empty IP");
			}
		} catch (Exception e) {
			System.out.println("ERROR Ping throws: " + e.getMessage());
		}
		return retVal;
	}
}
