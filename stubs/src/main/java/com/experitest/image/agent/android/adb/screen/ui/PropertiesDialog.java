// Stand-in for the dialog of an element dump's properties: shows the properties model as a table.
package com.experitest.image.agent.android.adb.screen.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class PropertiesDialog extends JDialog {
	public final Object dump;
	public final Component canvas;

	public PropertiesDialog(Frame owner, Object dump, Object selection, Component canvas) {
		super(owner, "Properties");
		this.dump = dump;
		this.canvas = canvas;
		setLayout(new BorderLayout());
		setSize(400, 500);
	}

	public void setModel(Object model) {
		getContentPane().removeAll();
		add(model instanceof TableModel ? new JScrollPane(new JTable((TableModel) model)) : new JLabel(String.valueOf(model)),
				BorderLayout.CENTER);
		validate();
	}
}
