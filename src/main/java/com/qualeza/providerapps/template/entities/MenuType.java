/*
 * Gives integer codes for kinds of menu screens.
 */
package com.qualeza.providerapps.template.entities;

/**
 * The values are spaced out and not in declaration order, since Products 220 comes after
 * DefaultGallery 221, so compare by constant rather than by position.
 */
public class MenuType {
    public static final int Home = 200;
    public static final int Staff = 201;

    public static final int ServiceGroup = 210;
    public static final int ClassGroup = 211;
    public static final int Service = 212;
    public static final int Classes = 213;
    public static final int DefaultGallery = 221;
    public static final int Products = 220;
    public static final int Profile = 600;
    public static final int Custom = 290;
    public static final int Location = 9999;
    public static final int ShareApp = 10000;
}
