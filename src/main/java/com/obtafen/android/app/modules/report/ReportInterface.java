/*
 * Declares no members; SimpleReportListener implements it as a marker type.
 */
package com.obtafen.android.app.modules.report;

public interface ReportInterface {

}
