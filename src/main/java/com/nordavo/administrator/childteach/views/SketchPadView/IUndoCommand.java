/*
 * Commands that can be undone, redone or replayed from history, each with a matching can-query,
 * plus hooks for when the command is dropped from the undo or redo stack.
 */
package com.nordavo.administrator.childteach.views.SketchPadView;

/**
 * Undo/Redo接口
 */
public interface IUndoCommand {
    boolean canRedo();

    boolean canUndo();

    boolean canHistorydo();

    void undo();

    void redo();

    void historydo();

    void onDeleteFromUndoStack();

    void onDeleteFromRedoStack();

}
