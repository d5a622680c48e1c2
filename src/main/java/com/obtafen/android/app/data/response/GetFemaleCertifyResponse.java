package com.obtafen.android.app.data.response;

/** The same upload request as GetMonitoringUploadReponse, for the female certification picture. */
public class GetFemaleCertifyResponse extends GetMonitoringUploadReponse {
}
