// Stand-in for the image library's report view: an empty panel with a header that holds the controls.
package com.experitest.image.report.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReportView {
	public static class Header extends JPanel {
		public final JPanel controls = new JPanel();

		Header() {
			super(new BorderLayout());
			add(controls, BorderLayout.EAST);
		}
	}

	public static class Content extends JPanel {
		public final Header header = new Header();

		Content() {
			super(new BorderLayout());
			add(header, BorderLayout.NORTH);
			add(new JLabel("No report"), BorderLayout.CENTER);
		}
	}

	public final Frame owner;
	public final Content content = new Content();
	public final JPanel panel = new JPanel(new BorderLayout());

	public ReportView(Frame owner) {
		this.owner = owner;
		panel.add(content, BorderLayout.CENTER);
	}
}
