package com.norrovex.base.entity;

/**
 * Button texts of the exit and upgrade dialogs.
 */
public class ExitDialogData {
    private final String sureContent;
    private final String cancleContent;

    public ExitDialogData(String sureContent, String cancleContent) {
        this.sureContent = sureContent;
        this.cancleContent = cancleContent;
    }

    public String getSureContent() {
        return sureContent;
    }

    public String getCancleContent() {
        return cancleContent;
    }
}
