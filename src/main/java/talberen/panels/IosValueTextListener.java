/*
 * Keeps the element's iOS value in step with the text field: insertions, removals and attribute
 * changes each copy the full field text into the element.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class IosValueTextListener implements DocumentListener {
		
		private ElementDialog owner;
		
		IosValueTextListener(ElementDialog owner) {
			this.owner = owner;
		}

		public final void removeUpdate(DocumentEvent arg0) {
			process();
		}

		public final void insertUpdate(DocumentEvent arg0) {
			process();
		}

		public final void changedUpdate(DocumentEvent arg0) {
			process();
		}

		private void process() {
			owner.getElement().setIosValue(owner.iosValueField.getText());
		}
	}
