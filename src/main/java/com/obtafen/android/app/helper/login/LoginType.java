/*
 * Login methods, each paired with a string value and an int type code, with lookups from either
 * one back to a constant.
 */
package com.obtafen.android.app.helper.login;

public enum LoginType{
    nullData("",-1),
    accountKit("accountKit",1),
    inHouse("monkey_account_kit",1),
    fireBase("firebase",1),
    facebook("fb",0),
    Google("google",2);
    private final String value;
    private final int type;
    LoginType(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public static final String LOGIN_TYPE = "login_type";

    /**
     * Matches the string exactly; null or unknown values throw instead of yielding nullData.
     */
    public static LoginType fromValue(String value) {
        if (value != null) {
            for (LoginType loginType : LoginType.values()) {
                if (loginType.value.equals(value)) {
                    return loginType;
                }
            }
        }
        throw new IllegalArgumentException("Invalid LoginType: " + value);
    }
    public String toValue() {
        return value;
    }


    /**
     * Type codes repeat: 1 belongs to accountKit, inHouse and fireBase, so fromType(1) returns
     * accountKit, the first in declaration order; unmatched codes give nullData.
     */
    public static LoginType fromType(int type) {
        for(LoginType loginType : LoginType.values()){
            if(loginType.type == type){
                return loginType;
            }
        }
        return nullData;
    }
    public int getType(){return type;}
}
