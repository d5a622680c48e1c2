package com.obtafen.android.app.data.request;

public class GetTalentRecommend {


}
