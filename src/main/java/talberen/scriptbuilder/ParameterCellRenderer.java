/*
 * Renders a ScriptCommand cell as a horizontal row of labels: an icon when the command is invalid,
 * the text pieces of commandString, and for each {n} placeholder a view of parameter n. Element
 * parameters are looked up in the zone named by a nearby zone parameter and are shown as a
 * thumbnail, a name or "TEXT:" plus the value; other parameters show their value. The renderer
 * then forces the row height to 24 and picks colours for a drop target, a selection, the running
 * command or alternate rows. On any exception it logs the step held in location and returns the
 * partly built panel.
 */
package talberen.scriptbuilder;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.ImageUtils;

import talberen.ErrorLogger;
import talberen.app.widget.infra.FocusHighlightCellRenderer;
import talberen.lookandfeel.LookAndFeelConfig;
import talberen.model.ZoneComboBoxModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;

public final class ParameterCellRenderer extends DefaultTableCellRenderer {
 
	public ParameterCellRenderer() {
		setOpaque(true);
	}
 
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Color foreground = null;
		Color background = null;
		JPanel             panel       = new JPanel();
		// For a non-null value, this border is replaced by an empty border at the start of the try
		// block.
		FocusHighlightCellRenderer.applyCellBorder(isSelected, hasFocus, panel);

        BoxLayout boxLayout = new BoxLayout(panel,BoxLayout.X_AXIS);
        panel.setLayout(boxLayout);
        
        ScriptCommand cmd = null;
        // A null value returns the bordered, empty panel with no colours applied.
        if (null == (cmd = (ScriptCommand) value)) return panel;
        
        // location names the current step; the catch block puts it in the logged message.
        String location = "Init";
    	String tmpZoneName = null; // keeping the last zone for the elements
    	try
    	{
    		ScriptCommand      command    = cmd;
    		ArrayList<ScriptParameter> params     = command.parameters;
    		panel.setBorder(BorderFactory.createEmptyBorder(0,0, 0, 0));    		  				

            //Add error or warning mark to cell if command is invalid.
	        JLabel validitySign = new JLabel("");
	        // A valid command keeps this empty label, whose 17-pixel right border takes up space
	        // where the icon would be.
	        validitySign.setBorder(BorderFactory.createEmptyBorder(0,0, 0, 17));	        
		    // A command without a commandString gets no labels, only the row height and colours
		    // below.
		    if (cmd != null && cmd.commandString != null) {
		    	if (!cmd.valid) {
		    		validitySign = new JLabel(new ImageIcon(getClass().getResource("/talberen/resources/exclamation_small.png"))); 
		    		validitySign.setBorder(BorderFactory.createEmptyBorder(0,0, 0, 2));
		    	}
				panel.add(validitySign);
		    	
		        // Each loop pass below shows one text piece, then the next placeholder. Example:
		        // "Click {0} in {1}" splits into "Click ", " in " and "", and both placeholders still
		        // render because a piece comes before each one, trailing empty pieces included.
		        String[] splited = cmd.commandString.split("\\{\\d+\\}", -1);
		    
			     // find zoneName at the beginning, so no elements will be linked to wrong zone, in case if they include in text
		        Pattern pattern = Pattern.compile("\\{(\\d+)\\}");		 	
		        Matcher matcher = null;
		        // indexCursor holds the offset just past the last matched placeholder, so each new
		        // matcher resumes from there.
		        int indexCursor = 0;
		        location = "Find Zone";
			    // First pass: keeps the value of the first placeholder whose parameter is a zone.
			    // With n placeholders the split has n+1 pieces, so the last pass finds nothing.
			    for (int i = 0; i < splited.length; i++) {			       			      
			        matcher = pattern.matcher(cmd.commandString);
			        if (matcher.find(indexCursor)) {
			        	indexCursor = matcher.end();	
				        int pos = Integer.parseInt(matcher.group(1));
				        // A placeholder number at or beyond the parameter count is skipped rather
				        // than throwing; the second pass checks the same.
				        if ( pos < params.size() && params.get(pos).type == ParameterType.zone )
			        	{
				        	tmpZoneName = params.get(pos).getValue();
				        	break;
				        }
			        }
			    }
			    // Reset so the second pass walks the placeholders from the start of commandString
			    // again.
			    indexCursor = 0;
			    location = "Loop the parameters";
                // Second pass: adds piece i, then the view of the placeholder after it. For "Click
                // {0} in {1}" that gives "Click ", param 0, " in ", param 1, then "" alone.
                for (int i=0; i<splited.length; i++)
                {
    		        JLabel label = new JLabel(splited[i]);
    		        label.setForeground( LookAndFeelConfig.getInstance().foreground );
    		        label.setFont( LookAndFeelConfig.getInstance().tableFont );
    		       
    		       	panel.add(label);
    		       	matcher = pattern.matcher(cmd.commandString);
    		        if (matcher.find(indexCursor)) {
    		        	indexCursor = matcher.end();
    	                int pos = Integer.parseInt(matcher.group(1));
    			        
    			        if ( pos < params.size() )
    			        {	
    				        ScriptParameter parameter = params.get(pos);
    	                	  location = "Check param type";
    	                    if (parameter.type == ParameterType.element)
			              	{
    	                    	  // The search runs backwards through the parameter list from pos
    	                    	  // down to 0 for the nearest zone. If none is found, tmpZoneName
    	                    	  // keeps its earlier value from the first pass or from an earlier
    	                    	  // zone placeholder.
    	                    	  location = "Param type object";
	                    		//find last availble zone
	                    		for ( int k = pos;  k >= 0;  k-- )
	                    		{
	    	                    	if ( params.get(k).type == ParameterType.zone )
	    			        		{
	    	                    		tmpZoneName = params.get(k).getValue();
	    	                    		break;
	    			        		}	    			        		
	                    		}
	    		        		// missing zoneName 
	    		        		if ( tmpZoneName == null || tmpZoneName.isEmpty() )
	    	                    	 continue;
	    		        		
    			        		location = "Last zone is not empty";    		     
	    		        		
	    		        	    // When the zone has no document, the else branch below shows the
	    		        	    // raw value with the same 13-pixel gap.
	    		        	    ImageDocument doc = ZoneComboBoxModel.getInstance().getElement(tmpZoneName);			                    		
	    		        	    if (doc != null)
	    		        	    {
	    		        	    	List<ImageElement> searchElements = doc.findElements(parameter.getValue());
	                        		JLabel lb = null;
	                        		// No matching element: a non-empty value is shown as, for
	                        		// example, "TEXT:OK", and an empty value adds nothing.
	                        		if (searchElements == null || searchElements.size() <= 0)
	                        		{
	                        			if ( parameter.getValue() != null && !parameter.getValue().isEmpty() )
	                        			{
	    		        				   lb = new JLabel("TEXT:"+ parameter.getValue());
	    			        		       lb.setForeground( LookAndFeelConfig.getInstance().foreground );
	    			        		       lb.setFont( LookAndFeelConfig.getInstance().tableFont );
	    			        		       lb.setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));
		                    		       panel.add(lb);
	    			        		    }
	                        			continue;
	                        		}
	                        	    
	                        		// Only the first match is shown. Its image is passed to
	                        		// ImageUtils.resize with 150 and 22 when it is wider than 150
	                        		// or taller than 22 pixels.
	                        		ImageElement elm = searchElements.get(0);
	                        		ImageItem item = elm.getItem();
	                        		if(item != null) {
	                        			BufferedImage img = item.imageSource.getImage();
	    			              	  	if (img.getWidth() > 150 || img.getHeight() > 22) {
	    	     			               img = ImageUtils.resize(img, 150, 22);
	    			              	  	}
	    			              	  	lb = new JLabel(new ImageIcon(img));
	                        		}
	            	                	 
	    			              	// An element without an item falls back to a label with its
	    			              	// name.
	    			              	if(lb==null) 
	    			              		lb = new JLabel(searchElements.get(0).getName());    	                            
	    			              	
	    			              	lb.setForeground( LookAndFeelConfig.getInstance().foreground );
	    			              	lb.setFont( LookAndFeelConfig.getInstance().tableFont );
	    			              	lb.setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));	    			              	
	    			              	panel.add(lb);    	                 
	    		        	    }
	                        		else
	                        		{
	                        			 String paramValue = parameter.getValue();
	    		        		         JLabel lb = new JLabel(paramValue);
	    			        		     lb.setForeground( LookAndFeelConfig.getInstance().foreground );
	    			        		     lb.setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));
	                       		         lb.setFont( LookAndFeelConfig.getInstance().tableFont );
	                       		         panel.add(lb);
	                        		}  
			              	}
    	                    else
    	                    {
                        		 // A zone value updates tmpZoneName, which later element
                        		 // placeholders use when their backward search finds no zone.
                        		 location = "Param type not object";
			              		 if (parameter.type == ParameterType.zone )
			              			 tmpZoneName = parameter.getValue();
			              		 
	                        	 // Non-element values get a plain label, without the table font,
	                        	 // the foreground or the left gap given to element labels.
	                        	 String paramValue = parameter.getValue();

	                        	 JLabel lb = new JLabel(paramValue);
    		                     panel.add(lb);
	                    	}
    			        }
		            }	
	            }
		    }
		    
		    location = "Set hight by image";
	 	    // Every rendered row is forced to 24 pixels; the check avoids setting a height that is
	 	    // already in place.
	 	    if (24 != table.getRowHeight(row)) {
			   table.setRowHeight(row, 24);
		    }
			location = "End section";
		
			// A drop that falls on this exact cell, not between rows or columns, paints it as
			// selected with the drop colours, or with the selection colours when those are null.
			JTable.DropLocation dropLocation = table.getDropLocation();
			if (dropLocation != null
			  && !dropLocation.isInsertRow()
			  && !dropLocation.isInsertColumn()
			  && dropLocation.getRow() == row
			  && dropLocation.getColumn() == column) {
			  foreground = UIManager.getColor("Table.dropCellForeground");
			  background = UIManager.getColor("Table.dropCellBackground");
			  isSelected = true;
			}
			  		
			if( isSelected) {
				panel.setForeground(foreground == null ? table.getSelectionForeground()  : foreground);
				panel.setBackground(background == null ? table.getSelectionBackground() : background);
			} else {
				// The row ScriptRunner reports as running gets a fixed grey-blue background and is
				// scrolled toward the middle of the view.
				if(ScriptRunner.getInstance().currentIndex == row) {// highlight the currently running command
					panel.setForeground(table.getForeground());
					Color bgc = new Color(204, 204, 218);
					panel.setBackground(bgc);
					Object parent = table.getParent();
					if( parent instanceof JViewport ){	
						JViewport parentVP = (JViewport)parent; 					
						Rectangle rectCellTable = table.getCellRect(row, column, true);
						Rectangle rectView = parentVP.getViewRect(); // visible table rectangle
						// Makes the cell rectangle relative to the visible area before the offsets
						// are computed.
						rectCellTable.setLocation(rectCellTable.x - rectView.x, rectCellTable.y - rectView.y);
						// Example: with a 400-pixel view and a 24-pixel row, centerY is 188. A
						// cell whose relative y is below 188 is moved up by 188 instead of down.
						int centerX = (rectView.width-rectCellTable.width)/2;
						int centerY = (rectView.height-rectCellTable.height)/2; 
						if( rectCellTable.x < centerX )
							centerX = -centerX ;
						if( rectCellTable.y < centerY )
							centerY = -centerY;
						rectCellTable.translate(centerX, centerY);
						((JViewport)parent).scrollRectToVisible(rectCellTable);					 
					}				
				}
				else {
					Color c = table.getBackground();
					Color alternate;
					// Only even rows (0, 2, …) take Table.alternateRowColor, and only when the
					// table background is null or a UIResource and that colour is defined.
					if ((c == null || c instanceof javax.swing.plaf.UIResource)
							&& (alternate = UIManager.getColor("Table.alternateRowColor")) != null && row % 2 == 0) {
						c = alternate;
					}
					panel.setForeground(table.getForeground());
					panel.setBackground(c);
				}
			}
			
			panel.setFont(table.getFont());
			location = "Focus";
			// Focus colours apply only to an editable cell that has focus and is not selected; a
			// drop-target cell counts as selected here.
			if (hasFocus && !isSelected && table.isCellEditable(row, column)) {
				Color col;
				if ((col = UIManager.getColor("Table.focusCellForeground")) != null) {
					panel.setForeground(col);
				}
				if ((col = UIManager.getColor("Table.focusCellBackground")) != null) {
					panel.setBackground(col);
				}
			}
			return panel;
		}
		catch ( Exception e ) { 
			e.printStackTrace(); 
			ErrorLogger.getInstance().logException(new Exception(location + " " + e.getMessage()));
			return panel;
		}
	}
}
