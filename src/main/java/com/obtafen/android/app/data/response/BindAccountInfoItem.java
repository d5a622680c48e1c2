package com.obtafen.android.app.data.response;

public class BindAccountInfoItem {


}
