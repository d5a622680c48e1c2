/*
 * Supplies empty bodies for every report lifecycle and item callback, so a subclass can override
 * just the ones it needs.
 */
package com.obtafen.android.app.modules.report;

public class SimpleReportListener implements ReportInterface {

    public void onReportStateChanged(boolean clearable, boolean finished) {}
    public void onReportFinished() {}
    public void onItemSelected(Item item) {}
    public void onReportStarted() {}
    public void onReportCleared() {}
    public void onItemReported(Item item, boolean reported) {}

}
