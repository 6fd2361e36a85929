/*
 * Handles clicks on the head card's play button and product button; one instance serves both, and
 * onClick tells them apart by view id. A play click sends a tracking event and asks EpgCache for
 * the programmes around the match time, and HeadProgramCallback finishes the work. Any other view
 * reports a product click to the row presenter.
 */
package app.live.special.row;

import android.text.TextUtils;
import android.view.View;

import api.live.Channel;
import api.live.Special;

import app.core.EpgCache;
import app.special.SpecialManager;

public class HeadClickListener implements android.view.View.OnClickListener {

    public final SpecialRowPresenter.HeadPresenter presenter;
    public final SpecialRowPresenter.HeadViewHolder holder;
    public final Special.SubjectMatchRel rel;
    public final Channel.PinDao dao;

    public HeadClickListener(SpecialRowPresenter.HeadPresenter presenter, SpecialRowPresenter.HeadViewHolder holder, Special.SubjectMatchRel rel, Channel.PinDao dao) {
        this.presenter = presenter;
        this.holder = holder;
        this.rel = rel;
        this.dao = dao;
    }

    @Override
    public void onClick(final View v) {
        //播放点击
        if (v.getId() == holder.playView.getId()) {
            // Match time is the programme start plus the rel's seconds offset; for example, start
            // 5,000 and offset 300 give 5,300. It is multiplied by 1000 for the lookup and passed
            // to the callback as it is.
            final long time = rel.getProgram().getStartTime() + rel.getSeconds();
            //播放节目赛事埋点
            SpecialManager.getInstance().trackRecommendClick(rel.getMatchId(), 0,
                    !TextUtils.isEmpty(rel.getPid()) && rel.getProgram().getStartTime() > 0);
            //获取节目单
            EpgCache.getInstance().loadProgramsByPid(rel.getPid(), time * 1000L, new HeadProgramCallback(this, time, v));
            return;
        }
        SpecialManager.getInstance().trackMemberClick();
        presenter.rowPresenter.notifyEvent("type_click_product", null, 0);
    }
}
