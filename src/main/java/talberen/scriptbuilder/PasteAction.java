/*
 * Singleton action that pastes the held ScriptBuilderState items into the open scenario's command
 * list at the first selected row. It records a PasteRowsEdit with the undo manager and enables
 * Undo. It then refreshes the table and selects the row just after the pasted block. As a runner
 * listener it is disabled on reset and re-enabled on finish. As an items listener it is enabled
 * whenever the held items are non-null.
 */
package talberen.scriptbuilder;

import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public final class PasteAction extends ActionBase implements ScriptResultListener, ItemsListener, ValidationListener {
   /**
    * Created eagerly, so the listener registrations in the constructor happen when the class first
    * loads.
    */
   private static PasteAction instance = new PasteAction();

   public static PasteAction getInstance() {
      return instance;
   }

   private PasteAction() {
      super(UiUtils.getString("paste.Action.text"), "PasteCommandsAction");
      ScriptRunner.getInstance().addListener(this);
      ScriptBuilderState.getInstance().listeners.add(this);
      // Key code 86 is the V key, combined with the platform's menu shortcut modifier.
      this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(86, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
      this.putValue("ShortDescription", this.text);
      this.setEnabled(false);
   }

   @Override
   public final void performAction(ActionEvent event) {
      ScenarioTableModel model = ScenarioTableModel.getInstance();
      // With no selected rows the paste goes to the top of the list.
      int insertIndex = 0;
      ListSelectionModel selectionModel = model.table.getSelectionModel();
      ArrayList selectedRows = new ArrayList();
      int minIndex = selectionModel.getMinSelectionIndex();
      int maxIndex = selectionModel.getMaxSelectionIndex();
      if (minIndex != -1) {
         // Only the selected indices between the lowest and highest selection are collected. The
         // first of them becomes the insertion point, so rows 3 and 5 selected gives 3.
         for (int row = minIndex; row <= maxIndex; row++) {
            if (selectionModel.isSelectedIndex(row)) {
               selectedRows.add(row);
            }
         }
      }

      if (selectedRows.size() != 0) {
         insertIndex = (Integer)selectedRows.get(0);
      }

      TestScript script = model.scenarioModel;
      script.modified = true;
      ArrayList commands = model.scenarioModel.commands;
      ScriptBuilderState.getInstance().getItems();
      ArrayList overlapped = new ArrayList();
      // Gathers the existing commands in the span the pasted block will cover, clamped to the list
      // length: inserting 4 items at row 3 into 5 commands collects rows 3 and 4.
      int end = insertIndex + ScriptBuilderState.getInstance().getItems().size();
      int limit = Math.min(end, commands.size());

      for (int row = insertIndex; row < limit; row++) {
         overlapped.add(commands.get(row));
      }

      // The edit is built and registered before the list changes, so it captures the insertion
      // index and items ahead of the insert.
      PasteRowsEdit edit = new PasteRowsEdit(model, insertIndex, ScriptBuilderState.getInstance().getItems());
      model.undoManager.addEdit(edit);
      UndoAction.getInstance().setEnabled(true);
      // addAll shifts the existing rows at and after insertIndex down by the number of pasted
      // items.
      commands.addAll(insertIndex, ScriptBuilderState.getInstance().getItems());
      model.fireTableDataChanged();
      // Pasting 2 items at row 3 selects row 5, the first original row after the block.
      int selection = insertIndex + ScriptBuilderState.getInstance().getItems().size();
      model.table.getSelectionModel().setSelectionInterval(selection, selection);
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final boolean reset() {
      this.setEnabled(false);
      return true;
   }

   @Override
   public final void onFinish() {
      this.setEnabled(true);
   }

   @Override
   public final void onResult(Map<String, Object> result) {
   }

   @Override
   public final void stop() {
   }

   @Override
   public final void onInputEdited(String text) {
   }

   @Override
   public final void onSelectionChanged(int index) {
   }

   @Override
   public final void onSceneLoaded() {
   }

   @Override
   public final void onParameterChanged() {
   }

   @Override
   public final void onCommandsChanged() {
   }

   @Override
   public final void onSessionReset() {
   }

   @Override
   public final void onItemsChanged(ArrayList<ScriptCommand> items) {
      // Only null disables the action; an empty item list still enables it.
      boolean hasItems = items != null;
      this.setEnabled(hasItems);
   }
}
