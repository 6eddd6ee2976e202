/*
 * Finds the URL of the first sub-menu entry whose native screen code equals the given code.
 */
package com.qualeza.providerapps.template;

import com.qualeza.providerapps.template.entities.ProviderSubMenu;
import com.qualeza.providerapps.template.entities.ProviderWrapper;

public class SubMenuUtil {
    public static String GetSubMenuUrl(ProviderWrapper pw, int nativeScreenCode) {
        // The empty string is returned when nothing matches or when the loop throws, for example
        // on a null SubMenuList.
        String url = "";
        try{
            for(ProviderSubMenu sm : pw.SubMenuList) {
                if(sm.NativeScreenCode == nativeScreenCode) {
                    url = sm.Url;
                    break;
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
