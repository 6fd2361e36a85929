package common;

import com.dornelio.tv.live.PlayBillView;
import com.tv.core.entity.ContentEntity;

import java.util.List;

/** Puts the loaded programmes (now and next) into the playbill. */
public class PlayBillLoadCallback {
    private final PlayBillView view;

    public PlayBillLoadCallback(PlayBillView view) {
        this.view = view;
    }

    public void onLoaded(List<ContentEntity> programs) {
        view.setPrograms(programs == null ? null : ProgramRepository.instance.toProgramTitles(programs));
    }
}
