/*
 * Stand-in for AMap navigation's com.amap.api.navi.AmapNaviPage (native route planning and
 * guidance): opens the given route activity with the route parameters in extra "params".
 */
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AmapNaviPage {
    public static final String EXTRA_PARAMS = "params";
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /** callback: AMap's navigation-info listener; callers pass null and the stand-in sends no events. */
    public void showRouteActivity(Context context, AmapNaviParams params, Object callback, Class<?> routeActivity) {
        Intent intent = new Intent(context, routeActivity);
        intent.putExtra(EXTRA_PARAMS, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
