/*
 * Holds this app's C2D_MESSAGE permission name as a string constant.
 */
package com.lantavel.styleos10.pro;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.lantavel.styleos10.pro.permission.C2D_MESSAGE";
    }
}
