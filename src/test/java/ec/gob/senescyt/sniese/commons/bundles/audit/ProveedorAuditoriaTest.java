/*
 * Builds Jersey's resource model of SimuladorMetodoAuditoria and passes two of its methods to
 * ProveedorAuditoria.create, expecting each to be refused with an AnnotationFormatError whose
 * message is the matching constant of the provider.
 */
package ec.gob.senescyt.sniese.commons.bundles.audit;

import com.sun.jersey.api.model.AbstractResourceMethod;
import com.sun.jersey.server.impl.modelapi.annotation.IntrospectionModeller;

import java.lang.annotation.AnnotationFormatError;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Un método @Auditable mal anotado detiene el arranque del microservicio.
 */
public class ProveedorAuditoriaTest {

    private final ProveedorAuditoria proveedor = new ProveedorAuditoria(metodo -> null, null, null);

    @Test
    public void detieneElArranqueConAuditableSinRecursoSeguroOEnUnGet() {
        assertEquals(ProveedorAuditoria.MENSAJE_RECURSO_SEGURO, error("metodoConAnotacionAuditableYSinRecursoSeguro"));
        assertEquals(ProveedorAuditoria.MENSAJE_VERBOS, error("metodoConAnotacionAuditableYVerboGet"));
    }

    /**
     * Returns the message of the error that create throws for the named method; findFirst().get()
     * throws if no method has that name, and fail() ends the test if create returns normally, so
     * the final return is never reached.
     */
    private String error(String nombreMetodo) {
        AbstractResourceMethod metodo = IntrospectionModeller.createResource(SimuladorMetodoAuditoria.class).getResourceMethods().stream()
                .filter(m -> m.getMethod().getName().equals(nombreMetodo))
                .findFirst().get();
        try {
            proveedor.create(metodo);
        } catch (AnnotationFormatError error) {
            return error.getMessage();
        }
        fail("El método " + nombreMetodo + " debía detener el arranque");
        return null;
    }
}
