/*
 * Shared string constants: app IDs for WeChat and QQ, and the preference file name and key that
 * hold privacy consent.
 */
package com.elnotro.learncolor;

public class Constants
{
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String PRIVACY_SAVE_KEY = "agreedPrivacy";
}
