// Stand-in server: routes a request on its path plus fixed parameters (act, type, method, my, c, a ...), ignoring the host.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Router {
    public interface Handler { Resp handle(Req r) throws Exception; }

    private static final class Route {
        final Map<String, String> fixed = new LinkedHashMap<>();
        Handler handler;
    }

    private final Map<String, List<Route>> routes = new HashMap<>();

    /** spec: "/path?act=x&type=y"; the query names the parameters (in query or body) a request must carry. */
    public Router on(String spec, Handler h) {
        return add(spec, h, false);
    }

    /** Like on(), but ahead of the routes already there for the same parameters. */
    public Router first(String spec, Handler h) {
        return add(spec, h, true);
    }

    private Router add(String spec, Handler h, boolean first) {
        int q = spec.indexOf('?');
        Route r = new Route();
        r.handler = h;
        if (q >= 0) for (String kv : spec.substring(q + 1).split("&")) { String[] p = kv.split("=", 2); r.fixed.put(p[0], p.length > 1 ? p[1] : ""); }
        List<Route> l = routes.computeIfAbsent(q < 0 ? spec : spec.substring(0, q), k -> new ArrayList<>());
        l.add(first ? 0 : l.size(), r);
        return this;
    }

    /** The route of the path whose fixed parameters all match, the most specific first; null if none. */
    public Handler find(Req req) {
        Route best = null;
        for (Route r : routes.getOrDefault(req.path, List.of())) {
            boolean ok = true;
            for (Map.Entry<String, String> e : r.fixed.entrySet()) ok &= req.params(e.getKey()).contains(e.getValue());
            if (ok && (best == null || r.fixed.size() > best.fixed.size())) best = r;
        }
        return best == null ? null : best.handler;
    }
}
