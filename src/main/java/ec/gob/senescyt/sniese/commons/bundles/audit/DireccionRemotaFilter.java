package ec.gob.senescyt.sniese.commons.bundles.audit;

import com.google.common.annotations.VisibleForTesting;
import com.sun.jersey.core.header.InBoundHeaders;
import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;

/**
 * Clase utilizada para extraer la dirección IP de donde se realizó una petición al recurso
 *
 */
public class DireccionRemotaFilter implements ContainerRequestFilter {

    /**
     * Injected by Jersey; the no-argument constructor depends on this injection.
     */
    @Context
    HttpServletRequest req;

    public DireccionRemotaFilter() {

    }

    @VisibleForTesting
    public DireccionRemotaFilter(HttpServletRequest req) {
        this.req = req;
    }

    @Override
    public ContainerRequest filter(ContainerRequest request) {
        MultivaluedMap<String, String> requestHeaders = request.getRequestHeaders();
        // Reemplaza cualquier valor enviado por el cliente con la dirección real
        requestHeaders.putSingle("X-Remote-Addr", req.getRemoteAddr());
        // The cast assumes Jersey's header map is InBoundHeaders; any other map type fails here.
        request.setHeaders((InBoundHeaders) requestHeaders);
        return request;
    }
}
