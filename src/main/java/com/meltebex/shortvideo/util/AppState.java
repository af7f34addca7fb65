package com.meltebex.shortvideo.util;

/**
 * In-memory flags for edit mode and for unlocked manual editing, false until set and not
 * persisted.
 */
public class AppState {

    private static AppState instance = new AppState();
    private boolean manualEditingFlag;
    private boolean editingFlag;

    private AppState() {
    }

    public static AppState getInstance() {
        return instance;
    }

    public void setEditing(boolean editing) {
        editingFlag = editing;
    }

    public void setManualEditingEnabled(boolean enabled) {
        manualEditingFlag = enabled;
    }

    public boolean isManualEditingEnabled() {
        return manualEditingFlag;
    }

    public boolean isEditing() {
        return editingFlag;
    }
}
