package com.obtafen.android.app.data.response;

/** The same upload request as GetMonitoringUploadReponse, for a report picture. */
public class GetReportUploadReponse extends GetMonitoringUploadReponse {
}
