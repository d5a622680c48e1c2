/*
 * An empty type: Gson ignores every JSON key when parsing into it, so instances carry no data.
 */
package com.obtafen.android.app.data.parameter;

public class ADRewardParameter {


}
