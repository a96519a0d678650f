/*
 * Moves the group that holds the selected object one place up in the object table model's project,
 * swapping it with the group before it. It then refreshes the affected rows, reselects the moved
 * group's rows and notifies StudioModel. The action is enabled only when exactly one element is
 * selected and ObjectTableModel.canMoveUp agrees; any project or image change disables it.
 */
package talberen.actions;

import talberen.UiUtils;
import talberen.model.ObjectTableModel;
import talberen.model.Project;
import talberen.model.StudioModel;

import com.experitest.image.Element2;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Move selected object up
 */
public final class MoveObjectUpAction extends ActionBase {
    
    private static MoveObjectUpAction instance;
    
    private MoveObjectUpAction() {
        super(UiUtils.getString("move.Element.Up.Action.text"), 
                "MoveObjectUpAction");
        
        putValue(Action.SHORT_DESCRIPTION, text);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_U));    
        putValue(Action.ACCELERATOR_KEY, 
                KeyStroke.getKeyStroke(KeyEvent.VK_U, 
                InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        setEnabled(false);
    }
    
    public static MoveObjectUpAction getInstance() {
        return instance;
    }
    
    @Override
    public final void performAction(ActionEvent anEvent) {
        ObjectTableModel model = ObjectTableModel.getInstance();
        ImageElement element = (ImageElement)model.project.getElements().
                get(model.selectedRow);
        int groupIndex = model.project.groupIndexOf(element);
        
        // The selected row is mapped to its group through the flat element list. Reinserting the
        // group at groupIndex-1 puts it ahead of the group that preceded it, so the two swap
        // places.
        Element2 movingGroup = 
                (Element2)model.project.getGroups().remove(groupIndex);
        List groupElements = movingGroup.getObjects();
        
        model.project.getGroups().add(groupIndex-1, movingGroup);
        // The displaced group now follows the moved one; its last row ends the refreshed range.
        List displacedElements = ((Element2)model.project.getGroups().get(groupIndex)).getObjects();
        int lastGroupIndex = model.project.rowOf(
                ((ImageElement)displacedElements.get(displacedElements.size() - 1)));
        model.selectedRow = model.project.rowOf(element);
        model.project.setChanged (true);
        StudioModel.getInstance().fireImageChanged(model.project);
        // suppressSelection stays true while the rows and the selection are changed from code, and
        // it is cleared before fireSelectedObjects reports the element.
        model.suppressSelection = true;
        // The refresh starts at the moved group's new first row. Example: group A on rows 0-2 and
        // B on rows 3-4; moving B up puts B on rows 0-1 and A on rows 2-4, so rows 0-4 are
        // refreshed and rows 0-1 selected.
        model.fireTableRowsUpdated(model.project.rowOf(
                (ImageElement)groupElements.get(0)), lastGroupIndex);
        
        int firstSelection = model.project.rowOf(
                (ImageElement)movingGroup.getObjects().get(0));
        int lastSelection = model.project.rowOf(
                (ImageElement)groupElements.get(groupElements.size() - 1));
        model.selectionModel.setSelectionInterval(
                firstSelection, lastSelection);
        model.suppressSelection = false;
        StudioModel.getInstance().fireSelectedObjects(element);
    }
    
    @Override
    public final void onSelectionChanged(ImageElement[] element) {
        // Moving needs exactly one selected element; a null selection or several elements disable
        // the action.
        if ((element == null) || (element.length != 1)) {
            setEnabled(false);
        } else {
            setEnabled(ObjectTableModel.getInstance().canMoveUp());
        }
    }
    
    @Override
    public final void onProjectChanged(Project aProject, ChangeEvent2 anEvent) {
        setEnabled(false);
    }
    
    @Override
    public final void onImageChanged(ImageDocument anImage) {
        setEnabled(false);
    }
    
    static {
        instance = new MoveObjectUpAction();
    }
}
