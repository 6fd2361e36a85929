/*
 * Contract between the time-shift panels and their host. Selections, commands, tab changes and
 * shown panels reach the host through the first group of methods. The second group lets callers
 * set content, seek, play, reset, and show programs or errors on the host.
 */
package live.timeshift.ui;

import api.live.ProgramOuterClass;

import com.norrovex.base.entity.ContentEntity;

import app.live.dialog.DateItem;

public interface ShiftView {
    void onItemSelected(DateItem item, int pos);
    void onCommand(int cmd);
    void onPanelShown(ShiftPanelBase panel);
    void onTabChange(int tab);
    void onRemoteCommand(int cmd);
    void showLoading();

    void setContent(ContentEntity entity, long defaultStart, boolean isLive);
    long getCurrentPosition();
    void seekTo(long pos);
    void playEntity(ContentEntity entity, boolean toLive);
    void toggleReplay();
    void reset();
    void showProgram(ProgramOuterClass.Program prog);
    void showError(String error, long playPoint);
}
