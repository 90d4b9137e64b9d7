package com.belvimex.sidebar;

/**
*  R文件分离
*   
*/
public final class R {

    public static final class string {
        public static final int app_name = 0x7f080055;
    }
}
