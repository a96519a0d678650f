/*
 * Combo box model that fetches the zone names for its owner's current action from the shared
 * ZoneComboBoxModel on each size and element request, so the list follows whichever command the
 * owner is editing.
 */
package talberen.scriptbuilder;

import javax.swing.DefaultComboBoxModel;

import talberen.model.ZoneComboBoxModel;

final class ParameterChoiceModel extends DefaultComboBoxModel<Object>
{
	private ParameterTableModel owner;

	ParameterChoiceModel( ParameterTableModel owner )
	{
		this.owner = owner;
	}

	@Override
	public final int getSize()
	{
		return ZoneComboBoxModel.getInstance().getZoneNames(owner.currentAction).size();
	}
	
	@Override
	public final Object getElementAt(int index)
	{
		return ZoneComboBoxModel.getInstance().getZoneNames(owner.currentAction).get( index );
	}
	
}
