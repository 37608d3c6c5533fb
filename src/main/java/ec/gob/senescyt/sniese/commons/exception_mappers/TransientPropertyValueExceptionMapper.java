package ec.gob.senescyt.sniese.commons.exception_mappers;

import io.dropwizard.jersey.errors.ErrorMessage;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.hibernate.TransientPropertyValueException;

/**
 * Responde con un error de solicitud cuando una entidad hace referencia a otra que no ha sido guardada.
 */
@Provider
public class TransientPropertyValueExceptionMapper implements ExceptionMapper<TransientPropertyValueException> {

    private static final int BAD_REQUEST = 400;
    private static final String MENSAJE = "La propiedad %s hace referencia a una entidad que no ha sido guardada";

    @Override
    public Response toResponse(TransientPropertyValueException exception) {
        ErrorMessage message = new ErrorMessage(String.format(MENSAJE, exception.getPropertyName()));
        return Response.status(BAD_REQUEST).entity(message).build();
    }
}
