// Stand-in for the support mediarouter's MediaRouter (not served here): one per application, knows only the routes added to it.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one router per application context and knows only routes given to addRoute, which the
 * library's MediaRouter has no such method for; addCallback ignores selector and flags, and
 * unselect leaves nothing selected, where the library selects the default route.
 */
public final class MediaRouter {

    public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;
    public static final int UNSELECT_REASON_UNKNOWN = 0;

    private static MediaRouter instance;
    private final Context application;
    private final List<Callback> callbacks = new ArrayList<>();
    private final List<RouteInfo> routes = new ArrayList<>();
    private RouteInfo selected;

    private MediaRouter(Context application) {
        this.application = application;
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new MediaRouter(context.getApplicationContext());
        }
        return instance;
    }

    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public RouteInfo addRoute(String name, Bundle extras) {
        RouteInfo route = new RouteInfo(name, extras);
        routes.add(route);
        return route;
    }

    public List<RouteInfo> getRoutes() {
        return routes;
    }

    public void selectRoute(RouteInfo route) {
        if (selected != null) unselect(UNSELECT_REASON_UNKNOWN);
        selected = route;
        for (Callback callback : new ArrayList<>(callbacks)) callback.onRouteSelected(this, route);
    }

    public void unselect(int reason) {
        RouteInfo route = selected;
        if (route == null) return;
        selected = null;
        for (Callback callback : new ArrayList<>(callbacks)) callback.onRouteUnselected(this, route);
    }

    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }

    public static class RouteInfo {
        private final String name;
        private final Bundle extras;

        RouteInfo(String name, Bundle extras) {
            this.name = name;
            this.extras = extras;
        }

        public String getName() {
            return name;
        }

        public Bundle getExtras() {
            return extras;
        }
    }
}
