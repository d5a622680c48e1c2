/*
 * Holds a MatchBanBean with a limit timestamp and decides whether the ban counts as expired by
 * comparing the two values. The timestamp is multiplied by 1000 only in the constructor.
 */
package com.obtafen.android.app.data.parameter;

import com.obtafen.android.app.helper.MatchBanBean;

public class TeamMatchFilterBanParameter {

  private MatchBanBean matchBanBean;
  private long limitStartTs;

  public TeamMatchFilterBanParameter(MatchBanBean matchBanBean, long limitStartTs) {
    this.matchBanBean = matchBanBean;
    // Example: 1700 is stored as 1700000. The setter below stores its argument as given.
    this.limitStartTs = limitStartTs * 1000;
  }

  public long getLimitStartTs() {
    return limitStartTs;
  }

  public MatchBanBean getMatchBanBean() {
    return matchBanBean;
  }

  public boolean isExpired() {
    // True only when the bean is non-null, limitStartTs is positive and limitStartTs is below the
    // bean's limit start. For example, 5000 against 6000 gives -1000, so the result is true.
    boolean result =
        matchBanBean != null
            && limitStartTs > 0
            && limitStartTs - matchBanBean.getLimitStart() < 0;
    return result;
  }

  public void setLimitStartTs(long limitStartTs) {
    this.limitStartTs = limitStartTs;
  }

  public void setMatchBanBean(MatchBanBean matchBanBean) {
    this.matchBanBean = matchBanBean;
  }
}
