/*
 * Declares no fields of its own, so only BaseRequest's fields are serialized.
 */
package com.obtafen.android.app.data.request;

public class GetAddFriendsLinksRequest extends BaseRequest {


}
