package ec.gob.senescyt.sniese.commons.exception_mappers;

import io.dropwizard.jersey.errors.ErrorMessage;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.hibernate.exception.ConstraintViolationException;

/**
 * Responde con un error de solicitud cuando la base de datos rechaza una entidad por violar una restricción.
 */
@Provider
public class DBConstraintViolationMapper implements ExceptionMapper<ConstraintViolationException> {

    private static final int BAD_REQUEST = 400;
    private static final String MENSAJE = "La entidad viola la restricción %s de la base de datos";

    @Override
    public Response toResponse(ConstraintViolationException exception) {
        ErrorMessage message = new ErrorMessage(String.format(MENSAJE, exception.getConstraintName()));
        return Response.status(BAD_REQUEST).entity(message).build();
    }
}
