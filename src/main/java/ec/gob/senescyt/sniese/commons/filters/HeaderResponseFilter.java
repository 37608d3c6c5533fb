/*
 * Jersey response filter that appends a fixed charset parameter to the Content-Type header of
 * responses that have a media type but no charset yet.
 */
package ec.gob.senescyt.sniese.commons.filters;

import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerResponse;
import com.sun.jersey.spi.container.ContainerResponseFilter;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

/**
 * Agrega el juego de caracteres indicado al Content-Type de cada respuesta.
 */
public class HeaderResponseFilter implements ContainerResponseFilter {

    private static final String PARAMETRO_CHARSET = "charset";
    private final String charset;

    public HeaderResponseFilter(String charset) {
        this.charset = charset;
    }

    @Override
    public ContainerResponse filter(ContainerRequest request, ContainerResponse response) {
        MediaType tipo = response.getMediaType();
        // Responses without a media type are left alone and an existing charset is never replaced;
        // with UTF-8, application/json becomes application/json;charset=UTF-8.
        if (tipo != null && !tipo.getParameters().containsKey(PARAMETRO_CHARSET)) {
            response.getHttpHeaders().putSingle(HttpHeaders.CONTENT_TYPE, tipo + ";" + PARAMETRO_CHARSET + "=" + charset);
        }
        return response;
    }
}
