/*
 * Draws each list cell as a swatch filled with the Color it holds, with blank text and a matte
 * border that marks selection. The swatch color is set through super because this class's own
 * setBackground ignores every call, so no later setBackground call can replace the color. Selected
 * cells get a border in the list's selection background and other cells one in its normal
 * background.
 */
package talberen.panels;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.border.Border;

/**
 * 
 * A list cell renderer that paints each cell with the color it holds.
 */
public class ColoredCellRendererNew extends DefaultListCellRenderer {
	/**
	 * Both borders are built on first use and then reused, so they keep the list colors seen at
	 * that time.
	 */
	private Border plainBorder = null;
    private Border selectedBorder = null;
    private boolean paintBorders = true;
    
	public ColoredCellRendererNew()
	{
		super();
	}

	/* (non-Javadoc)
	 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus)
	{
		
        // A single space rather than empty text keeps the label one text line high.
        setText(" ");
        
		// The list must hold Color values; any other type fails this cast.
		Color color = ( Color )value;
        
        super.setBackground(  color);
        
        // Nothing in this class sets this flag to false, so borders are always painted.
        if(paintBorders){
            if(isSelected){
                if(selectedBorder == null){
                    selectedBorder = BorderFactory.createMatteBorder(
                            2,5,2,5, list.getSelectionBackground());
                }
                setBorder( selectedBorder);
            } else {
                if(plainBorder == null){
                    plainBorder = BorderFactory.createMatteBorder(
                            2,5,2,5, list.getBackground());
                }
                setBorder( plainBorder);
            }
        }
              
		return this;
	}

	/**
	 * Ignored, so that the cell keeps the color it renders
	 */
	@Override
	public void setBackground( Color bg) {
	}

	public static void main(String... args) {
	}
}
