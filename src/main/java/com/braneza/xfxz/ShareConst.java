/*
 * Shared constants: two integer codes and the comma-separated permission scope requested when
 * authorising third-party login.
 */
package com.braneza.xfxz;

public class ShareConst {
    public static final int WEIXIN_PAY = 4;

    public static final int SPECIFICATION_VALUE = 5;


    // 第三方登录授权
    // follow_app_official_microblog 关注官方APP账号
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog" ;


}
