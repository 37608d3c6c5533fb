/*
 * Sends non-secure requests to an https URL with the same host, path and query, using the port
 * read at init; secure requests pass through unchanged.
 */
package ec.gob.senescyt.sniese.commons.filters;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Redirige las solicitudes HTTP a la misma URL en HTTPS, en el puerto del parámetro de inicio httpsPort.
 */
public class RedireccionadorFilter implements Filter {

    private String puertoHttps;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        puertoHttps = filterConfig.getInitParameter("httpsPort");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest solicitud = (HttpServletRequest) request;
        // Returning right after the chain keeps secure requests from also getting a redirect.
        if (solicitud.isSecure()) {
            chain.doFilter(request, response);
            return;
        }
        String consulta = solicitud.getQueryString() == null ? "" : "?" + solicitud.getQueryString();
        String url = "https://" + solicitud.getServerName() + ":" + puertoHttps + solicitud.getRequestURI() + consulta;
        ((HttpServletResponse) response).sendRedirect(url);
    }

    @Override
    public void destroy() {
    }
}
