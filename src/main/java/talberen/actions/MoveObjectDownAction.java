/*
 * Moves the group that holds the selected object one place down in the object table model's
 * project, swapping it with the next group. It then refreshes the affected rows, reselects the
 * moved group's rows and notifies StudioModel. The action is enabled only when exactly one element
 * is selected and ObjectTableModel.canMoveDown agrees; any project or image change disables it.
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
 * Move selected object down
 */
public final class MoveObjectDownAction extends ActionBase {
    
    private static MoveObjectDownAction instance;
    
    private MoveObjectDownAction() {
        super(UiUtils.getString("move.Element.Down.Action.text"), 
                "MoveObjectDownAction");
        
        putValue(Action.SHORT_DESCRIPTION, text);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_J));    
        putValue(Action.ACCELERATOR_KEY, 
                KeyStroke.getKeyStroke(KeyEvent.VK_J, 
                InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        setEnabled(false);
    }
    
    public static MoveObjectDownAction getInstance() {
        return instance;
    }
    
    @Override
    public final void performAction(ActionEvent anEvent) {
        ObjectTableModel model = ObjectTableModel.getInstance();
        // selectedRow indexes the project's flat element list, and groupIndexOf maps that element
        // to its group. Removing the group and reinserting it at groupIndex+1 places it after the
        // group that used to follow it.
        ImageElement element = (ImageElement)model.project.getElements().
                get(model.selectedRow);
        int groupIndex = model.project.groupIndexOf(element);
        
        Element2 movingGroup = 
                (Element2)model.project.getGroups().remove(groupIndex);
        List groupElements = movingGroup.getObjects();
        ImageElement firstGroupElement = 
                (ImageElement)movingGroup.getObjects().get(0);
        
        model.project.getGroups().add(groupIndex+1, movingGroup);
        // After the swap, the group that was next sits at groupIndex, so the refreshed range runs
        // from its first row to the moved group's last row. Example: group A on rows 0-1 and B on
        // rows 2-4; moving A down puts B on rows 0-2 and A on rows 3-4, so rows 0-4 are refreshed
        // and rows 3-4 selected.
        int firstIndex = model.project.rowOf((ImageElement)((Element2)model.project.
                getGroups().get(groupIndex)).getObjects().get(0));
        model.selectedRow = model.project.rowOf(element);
        model.project.setChanged (true);
        // suppressSelection stays true while the rows and the selection are changed from code, and
        // it is cleared before fireSelectedObjects reports the element.
        model.suppressSelection = true;
        StudioModel.getInstance().fireImageChanged(model.project);
        model.fireTableRowsUpdated(firstIndex, model.project.rowOf(
                (ImageElement)groupElements.get(groupElements.size() - 1)));
        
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
            setEnabled(ObjectTableModel.getInstance().canMoveDown());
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
        instance = new MoveObjectDownAction();
    }
}
