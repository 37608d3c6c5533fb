/*
 * Turns a bean-validation ConstraintViolationException into an HTTP 400 response whose body is
 * Dropwizard's ValidationErrorMessage built from the violations.
 */
package ec.gob.senescyt.sniese.commons.exception_mappers;

import io.dropwizard.jersey.validation.ValidationErrorMessage;

import javax.validation.ConstraintViolationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ValidacionExceptionMapper implements ExceptionMapper<ConstraintViolationException> {

    private static final int BAD_REQUEST = 400;

    @Override
    public Response toResponse(ConstraintViolationException exception) {

        ValidationErrorMessage message = new ValidationErrorMessage(exception.getConstraintViolations());
        return Response.status(BAD_REQUEST).entity(message).build();
    }
}
