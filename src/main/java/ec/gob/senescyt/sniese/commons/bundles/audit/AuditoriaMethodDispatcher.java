/*
 * Wraps a Jersey RequestDispatcher so that after the resource method runs, any 2xx response is
 * written as an audit record through an AuditoriaWriter. The record combines the client address
 * from the X-Remote-Addr header, the request path and HTTP verb, the user from the
 * PrincipalProvider, the current time and the response entity serialized to JSON.
 */
package ec.gob.senescyt.sniese.commons.bundles.audit;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.core.HttpContext;
import com.sun.jersey.spi.dispatch.RequestDispatcher;

import ec.gob.senescyt.sniese.commons.security.PrincipalProvider;
import ec.gob.senescyt.sniese.commons.security.Usuario;

import io.dropwizard.jackson.Jackson;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase que realiza la auditoría de un método.
 * 
 * Construir el dispatcher indicando el dispatcher que atenderá la solicitud, el AuditoriaWriter que realizará la escritura en el log y el
 * PrincipalProvider, que se encarga del manejo de usuario.
 *
 * Definir el dispatcher mediante un ResourceMethodDispatchProvider y registrarlo como adapter.
 */
public class AuditoriaMethodDispatcher implements RequestDispatcher {
    /**
     * Name written when the provider returns no user or a user whose name is null.
     */
    public static final String USUARIO_DESCONOCIDO = "USUARIO DESCONOCIDO";
    private static final Logger LOGGER = LoggerFactory.getLogger(AuditoriaMethodDispatcher.class);
    private static final ObjectMapper MAPPER = Jackson.newObjectMapper();

    private RequestDispatcher dispatcher;
    private AuditoriaWriter auditoriaWriter;
    private PrincipalProvider principalProvider;

    public AuditoriaMethodDispatcher(RequestDispatcher dispatcher, AuditoriaWriter auditoriaWriter, PrincipalProvider principalProvider) {
        this.dispatcher = dispatcher;
        this.auditoriaWriter = auditoriaWriter;
        this.principalProvider = principalProvider;
    }

    @Override
    public void dispatch(final Object resource, final HttpContext context) {
        // The wrapped dispatch runs first so the response status and entity exist; if it throws,
        // the exception propagates and nothing is audited.
        dispatcher.dispatch(resource, context);

        int codigoRespuesta = context.getResponse().getStatus();
        // The range check is inclusive: 200, 201 and 204 are audited, while 302, 400 and 500
        // return without writing.
        if (codigoRespuesta < 200 || codigoRespuesta > 299) {
            return;
        }

        // Set by DireccionRemotaFilter from the servlet's remote address; getFirst gives null if
        // the header is missing.
        String direccionRemota = context.getRequest().getRequestHeaders().getFirst("X-Remote-Addr");
        String ruta = context.getRequest().getPath();
        String verboMetodo = context.getRequest().getMethod();

        Usuario usuario = principalProvider.obtenerUsuario();
        String nombreUsuario = USUARIO_DESCONOCIDO;
        if (usuario != null && usuario.getNombreUsuario() != null) {
            nombreUsuario = usuario.getNombreUsuario();
        }

        DateTime fecha = DateTime.now();
        String entidad = null;
        try {
            // A serialization failure is only logged: entidad stays null and the record is still
            // written. A null entity is serialized as the text "null".
            entidad = MAPPER.writeValueAsString(context.getResponse().getEntity());
        } catch (JsonProcessingException e) {
            LOGGER.error("Error en el parseado de la entidad a auditar. \n Mensaje: " +  e.getMessage());
        }

        auditoriaWriter.escribir(direccionRemota, entidad, nombreUsuario, fecha, ruta, codigoRespuesta, verboMetodo);
    }
}
